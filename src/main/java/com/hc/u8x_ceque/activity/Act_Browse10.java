/*
 * Shows a two-level browser of projects and their component files, and on first entry can import
 * data files from removable storage before the list is used. onCreate reads the softType extra,
 * builds the views, runs CheckDaoRu and then asks the presenter to load data. The public methods
 * initListView, updateGjList, caoZuoOrQuXiao and the title and select-all setters refresh the
 * screen from outside this class. m_nProJPos and m_nGjPos hold the current project and component
 * indexes and are passed to the presenter on most clicks. Operate mode, held in m_bIsCaoZuo,
 * decides which buttons are visible or enabled and whether list clicks also update the presenter's
 * selection state.
 */
package com.hc.u8x_ceque.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hc.u8x_ceque.R;
import com.hc.u8x_ceque.adapter.Adt_Act_Browse10_GJ;
import com.hc.u8x_ceque.adapter.Adt_Act_Browse10_Proj;
import com.hc.u8x_ceque.base.Base_Activity;
import com.hc.u8x_ceque.base.Base_App;
import com.hc.u8x_ceque.bean.Bean_CeQueDataOP;
import com.hc.u8x_ceque.bean.Bean_CeQueInfoOP;
import com.hc.u8x_ceque.bean.Bean_ProjFileInfo;
import com.hc.u8x_ceque.bean.Bean_ProjectInfoOP;
import com.hc.u8x_ceque.constant.Const_HandlerWhat_Upload;
import com.hc.u8x_ceque.listener.Lis_Act_Browse10_BrowseList;
import com.hc.u8x_ceque.path.File_Path;
import com.hc.u8x_ceque.presenter.Per_Act_Browse10;
import com.hc.u8x_ceque.utils.ThreadSleep;
import com.hc.u8x_ceque.utils.ToastUtils;
import com.hc.u8x_ceque.utils.Util_FileUtil;
import com.hc.u8x_ceque.zview.ZView_Act_Comm_Title;

import hc.service.RemoteListener;
import hc.service.RemoteManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Gets mPresenter from Base_Activity through createPresenter, and implements the browse-list
 * listener so initGjCheckBoxSelect can be called on this screen.
 */
public class Act_Browse10  extends Base_Activity<Act_Browse10, Per_Act_Browse10> implements View.OnClickListener, Lis_Act_Browse10_BrowseList{

	private ListView m_LVProject;
	private ListView m_LVGJ;
	private Adt_Act_Browse10_Proj m_ProjectAdapter = null;
	private Adt_Act_Browse10_GJ m_GJAdapter = null;
	private Button m_bt_back = null;
	private Button m_bt_copyToU = null;
	private Button m_bt_del = null;
	private TextView m_tv_projectName = null;
	private TextView m_tv_projectTime = null;
	private TextView m_tv_ComponentName = null;
	private TextView m_tv_ComponentTime = null;
	/**
	 * Index of the selected project in the list last given to initListView; reset to 0 when
	 * initListView runs with bDelfolder.
	 */
	private int m_nProJPos = 0;
	/**
	 * Index of the selected component within the selected project; initListView sets it back to 0
	 * when it no longer fits that project's mstrArrFileGJ.
	 */
	private int m_nGjPos = 0;
	/**
	 * True while in operate mode. Only caoZuoOrQuXiao sets it; the list click listeners read it to
	 * decide whether to update presenter selection.
	 */
	private boolean m_bIsCaoZuo = false;
	private Button m_bt_browse = null;
	private Button m_bt_upLoad = null;
	private Button m_bt_caozuo = null;
	private Button m_bt_cancel = null;
	private TextView m_tv_pro_all_select = null;
	private TextView m_tv_gj_all_select = null;
	/**
	 * Folder scanned for import files: HC_DR under the last storage path. CheckDaoRu sets it.
	 */
	String m_UPanCZPath;
	private ZView_Act_Comm_Title m_zview_act_comm_title;

	/**
	 * Plain column titles: 0 project name, 1 project time, 2 component name, 3 component update
	 * time. setProJTitleText and setGJTitleText add a sort arrow to one of them.
	 */
	private String[] m_StringTvResName = new String[]{
			Base_App.getInstance().getString(R.string.browse_list_projname),
			Base_App.getInstance().getString(R.string.browse_list_createdata2),
			Base_App.getInstance().getString(R.string.browse_list_gjname2),
			Base_App.getInstance().getString(R.string.browse_list_updatetime2)
	};

	/**
	 * Comes from the softType intent extra and defaults to 2. It picks the list layout in initView
	 * and is passed to the component adapter and to the presenter.
	 */
	public int m_nSoftType = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_browse10);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Must be read before initView, which chooses the included layout from it.
		this.m_nSoftType = getIntent().getIntExtra("softType", 2);
		initView();
		// Runs before the presenter loads data. If it starts an import, the activity finishes when
		// that import ends, through handler message 0.
		CheckDaoRu();
		mPresenter.initData(m_nSoftType);

	}

	@Override
	protected int getLayoutId() {
		return R.layout.act_browse10;
	}

	/**
	 * Returns true only when it has started a background import thread. It returns false when an
	 * earlier import already set nDaoRuTime, or when no matching files were found.
	 */
	public boolean CheckDaoRu(){
		if(Base_App.getInstance().nDaoRuTime>0){
			return false;
		}
		String[] arrStrPath = File_Path.getSecondaryStoragePath(this);
		// Uses the last entry of the returned paths; with two paths returned, the second one is
		// scanned.
		String ExtUP_PATH = arrStrPath[arrStrPath.length-1];
		m_UPanCZPath = ExtUP_PATH + File.separator+ "HC_DR";

		File f = new File(m_UPanCZPath);
		final List<File> list = getDaoRuFile(f);
		// getDaoRuFile gives an empty list for a missing folder, so an import needs both an
		// existing folder and at least one matching file.
		if(f.exists() && list.size()!= 0){
			// The dialog is created here on the UI thread; the worker thread changes it only by
			// sending messages to handler.
			showProgressDialog("正在从U盘拷贝数据");

			new Thread(){
				@Override
				public void run() {
					boolean bDaoRuOk = false;
					try {
						ThreadSleep.getInstance().setSleepTime(1000);
						for(int i=0;i<list.size();i++){
							Log.i("kby", "**********  " + list.get(i).getPath());
							// Message 1 carries the current file name so the UI thread can update
							// the dialog text.
							Message msg = Message.obtain();
							msg.what = 1;
							msg.obj = list.get(i).getName();
							handler.sendMessage(msg);
							String filePath = list.get(i).getPath();
							long offset = 0;
							// Parses the project header once per file; gjNum then tells how many
							// component records are read from that same file.
							Bean_ProjectInfoOP.getInstance().Parse(filePath);
							final String strProjName = Bean_ProjectInfoOP.getInstance().getValidProjectName();
							int gjNum = Bean_ProjectInfoOP.getInstance().gjNum;
							// A project row is inserted only when queryProJId reports it missing,
							// so importing the same file again adds no second project row.
							boolean bExistProJ = Base_App.getInstance().m_db.queryProJId(strProjName, 2);
							if (!bExistProJ) {
								Base_App.getInstance().m_db.insertProJ(strProjName, 2);
							}
							for(int j=0;j<gjNum;j++){
								// Clears the data list before each record so the list is not
								// carried over from the previous record.
								Bean_CeQueDataOP.getInstance().setDetectionDefectDataList(null);
								Bean_CeQueInfoOP.getInstance().parse(filePath, offset);
								// The data parse returns a position; stepping back 1600 from it
								// gives the start of the next record. For example, a returned 5000
								// makes the next record start at 3400.
								offset = Bean_CeQueDataOP.getInstance().parse(filePath, offset);
								offset -= 1600;
								final String strPileNo = Bean_CeQueInfoOP.getInstance().getValidComponentNo();
								String strSaveRoot = File_Path.getFileSavePath(Act_Browse10.this);
								String strProPath = strSaveRoot + File.separator + strProjName;
								String strGjPath = strPileNo + File_Path.FILE_SAVE_TYPE;
								Log.i("kby", "Pro = "+ strProjName + " , pile = " + strPileNo + " , 构建个数" + (j+1));
								// Skips the record when the project folder or the component file
								// would resolve outside the save root, for example through a name
								// containing "..".
								if (!isInsideFolder(new File(strSaveRoot), new File(strProPath))
										|| !isInsideFolder(new File(strSaveRoot), new File(strProPath + File.separator + strGjPath))) {
									continue;
								}
								// An existing component file is left as it is and gets no new
								// database row.
								boolean isComponentExist = Util_FileUtil.getInstance().FileExist(strProPath + File.separator + strGjPath);

								if(!isComponentExist){
									Bean_ProjectInfoOP.getInstance().saveProjectInfo2File(strProPath, strGjPath);
									Bean_CeQueInfoOP.getInstance().saveDetectionDefectInfo2File(strProPath, strGjPath);
									Bean_CeQueDataOP.getInstance().saveDetectionDefectData2File(strProPath, strGjPath);
									Base_App.getInstance().m_db.insertGJ(strProjName, strPileNo,
											Bean_CeQueDataOP.getInstance().getDetectionDefectDataList().size(), 2);
								}
							}
							// Set after each file, so any later CheckDaoRu call returns early.
							Base_App.getInstance().nDaoRuTime = new Date().getTime();
							System.gc();
						}
						// Reached only when every file was processed; an exception stops the
						// remaining files and reports failure.
						bDaoRuOk = true;
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						// Message 0 is sent whether the import succeeded or threw. It dismisses
						// the dialog and finishes this activity in both cases; arg1 tells which.
						handler.obtainMessage(0, bDaoRuOk ? 1 : 0, 0).sendToTarget();
					}
				}
			}.start();
			return true;
		}
		Log.i("kby", "**********  CheckDaoRu return");
		return false;
	}

	/**
	 * Compares canonical paths, which resolve ".." and links; getCanonicalPath may throw
	 * IOException, which ends the import as failed. A separator is appended to the base before the
	 * prefix test, so with base /a/save the target /a/save/p/x passes but /a/save2/x does not, and
	 * the base itself does not pass either.
	 */
	private static boolean isInsideFolder(File base, File target) throws IOException {
		String basePath = base.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return targetPath.startsWith(prefix);
	}

	/**
	 * Walks f recursively and collects each file whose name contains either save-type text
	 * anywhere in it, not only at the end. A null or missing f gives an empty list, and the order
	 * follows listFiles.
	 */
	public List<File> getDaoRuFile(File f){
		List<File> list = new ArrayList<>();
		if(f == null || !f.exists()){
			return list;
		}

		File[] arr = f.listFiles();
		for(File file : arr){
			if(file.isDirectory()){
				list.addAll(getDaoRuFile(file));
			}else{
				if(file.getName().contains(File_Path.FILE_SAVE_TYPE) || file.getName().contains(File_Path.FILE_SAVE_TYPE2)){
					list.add(file);
				}
			}
		}
		return list;
	}
	ProgressDialog m_pDialog;
	/**
	 * Builds a new non-cancelable spinner only when none is showing; otherwise it keeps the open
	 * dialog and changes only its message.
	 */
	public void showProgressDialog(String msg) {
		if (m_pDialog == null || !m_pDialog.isShowing()) {
			m_pDialog = new ProgressDialog(Act_Browse10.this);
			m_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			m_pDialog.setIndeterminate(false);
			m_pDialog.setCancelable(false);
			m_pDialog.show();
		}
		m_pDialog.setMessage(msg);
	}

	public void dissProgressDialog() {
		if (m_pDialog != null && m_pDialog.isShowing()) {
			m_pDialog.dismiss();
		}
	}

	/**
	 * Runs on the UI thread, so the import thread uses it to touch the dialog. Message 0 shows a
	 * success or failure toast from arg1, closes the dialog and finishes the screen; message 1
	 * updates the dialog text. Exceptions thrown here are swallowed.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what){
					case 0:
						ToastUtils.showToast(Base_App.getInstance(), msg.arg1 == 1 ? "数据导入完成" : "数据导入失败");
						dissProgressDialog();
						finish();
						break;
					case 1:
						showProgressDialog("正在从U盘拷贝数据:"+msg.obj);
						break;
				}
			} catch (Exception e) {
			}
		}
	};

	private void initView() {
		ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		int msketchMapRes;
		// softType 0 uses the cz include and any other value uses the cs include; it is added to
		// ll_listView before the view lookups below.
		if (m_nSoftType == 0) {
			msketchMapRes = R.layout.act_browse10_include_cz;
		} else {
			msketchMapRes = R.layout.act_browse10_include_cs;
		}
		LinearLayout ll_sketchMap = (LinearLayout) findViewById(R.id.ll_listView);
		View sketchMapView = View.inflate(this, msketchMapRes, null);
		sketchMapView.setLayoutParams(mLayoutParams);
		ll_sketchMap.addView(sketchMapView);

		m_zview_act_comm_title = (ZView_Act_Comm_Title)findViewById(R.id.zview_act_comm_title);
		m_zview_act_comm_title.InitTitle(getString(R.string.browse_tilte), true, null);

		m_LVProject = (ListView) findViewById(R.id.ui_selete_folder);
		m_LVGJ = (ListView) findViewById(R.id.ui_selete_file);

		// 操作全选按钮实例
		m_tv_pro_all_select = (TextView) findViewById(R.id.tv_pro_all_select);
		m_tv_pro_all_select.setOnClickListener(this);
		m_tv_gj_all_select = (TextView) findViewById(R.id.tv_gj_all_select);
		m_tv_gj_all_select.setOnClickListener(this);

		// 浏览按钮实例
		m_bt_browse = (Button) findViewById(R.id.bt_browse);
		m_bt_browse.setOnClickListener(this);
		// 上传按钮实例
		m_bt_upLoad = (Button)findViewById(R.id.bt_upLoad);
		m_bt_upLoad.setOnClickListener(this);
		// U盘按钮实例
		m_bt_copyToU = (Button) findViewById(R.id.bt_copyToU);
		m_bt_copyToU.setOnClickListener(this);
		// 操作按钮实例
		m_bt_caozuo = (Button) findViewById(R.id.bt_caozuo);
		m_bt_caozuo.setOnClickListener(this);
		// 取消按钮实例
		m_bt_cancel = (Button) findViewById(R.id.bt_cancel);
		m_bt_cancel.setOnClickListener(this);
		// 删除按钮实例
		m_bt_del = (Button)findViewById(R.id.bt_collect_delete);
		m_bt_del.setOnClickListener(this);
		
		m_bt_back = (Button) findViewById(R.id.bt_quit);
		m_bt_back.setOnClickListener(this);
		
		m_tv_projectName = (TextView) findViewById(R.id.tv_projectName);
		m_tv_projectName.setOnClickListener(this);
		m_tv_projectTime = (TextView) findViewById(R.id.tv_projectTime);
		m_tv_projectTime.setOnClickListener(this);
		
		m_tv_ComponentName = (TextView) findViewById(R.id.tv_ComponentName);
		m_tv_ComponentName.setOnClickListener(this);
		m_tv_ComponentTime = (TextView) findViewById(R.id.tv_ComponentTime);
		m_tv_ComponentTime.setOnClickListener(this);

		// Both adapters start without data; initListView later replaces the project adapter with
		// one built from the project list.
		m_ProjectAdapter = new Adt_Act_Browse10_Proj(this, null, false);
		m_GJAdapter = new Adt_Act_Browse10_GJ(this, null, m_nSoftType, false);


		// --------------- 初始化不允许操作界面 ------------------ //
		caoZuoOrQuXiao(false);
	}

	/**
	 * Points the component adapter at the project at m_nProJPos and selects its first row, so
	 * m_nProJPos must be a valid index into listProject.
	 */
	public void updateGjList(List<Bean_ProjFileInfo> listProject){
		if(m_LVGJ != null && listProject.size() > 0){
			m_GJAdapter.setProject(listProject.get(m_nProJPos));

			m_GJAdapter.setSelect(0);
		} else {
			m_GJAdapter.setProject(null);
			m_LVGJ.setAdapter(m_GJAdapter);
		}
	}

	/**
	 * Rebuilds the project adapter, restores or resets both selection indexes, then installs click
	 * listeners bound to this listProject. With bDelfolder both indexes go to 0; otherwise only an
	 * out-of-range component index does, e.g. m_nGjPos 5 for a project with 3 components becomes
	 * 0. bIsCaoZuo goes only to the new project adapter and does not change m_bIsCaoZuo.
	 */
	public void initListView(int nProjectSeleteNidx, final List<Bean_ProjFileInfo> listProject, boolean bDelfolder, boolean bIsCaoZuo) {
		// 变量初始化
		m_nProJPos = nProjectSeleteNidx;

		if(listProject != null) {
			// 项目信息
			if (m_LVProject != null) {
				m_ProjectAdapter = new Adt_Act_Browse10_Proj(this, listProject, bIsCaoZuo);
				m_LVProject.setAdapter(m_ProjectAdapter);
				if (bDelfolder) {
					m_nProJPos = 0;
				}

				m_ProjectAdapter.setSelect(m_nProJPos);
			}

			// 构件信息
			if (m_LVGJ != null && listProject.size() > 0) {
				m_GJAdapter.setProject(listProject.get(m_nProJPos));

				if (bDelfolder) {
					m_nGjPos = 0;
				} else {
					if (m_nGjPos >= listProject.get(m_nProJPos).mstrArrFileGJ.size()) {
						m_nGjPos = 0;
					}
				}

				m_GJAdapter.setSelect(m_nGjPos);

			} else {
				m_GJAdapter.setProject(null);
				m_LVGJ.setAdapter(m_GJAdapter);
			}
			// Set after both branches so the component list shows the project and selection just
			// given to the adapter.
			m_LVGJ.setAdapter(m_GJAdapter);

			// ----------- 项目浏览事件 -----------//
			m_LVProject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// 构件 adapter 切换
					m_GJAdapter.setProject(listProject.get(position));
					m_GJAdapter.setSelect(0);
					m_LVGJ.setAdapter(m_GJAdapter);

					if (m_bIsCaoZuo) {
						mPresenter.updateProJandGjSelectByProJClick(position);
						m_ProjectAdapter.notifyDataSetChanged();
					}
					m_nGjPos = 0;
					m_nProJPos = position;
					// 更新项目选中位置
					m_ProjectAdapter.setSelect(m_nProJPos);
				}
			});
			// ----------- 构件浏览事件 -----------//
			m_LVGJ.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
					// In operate mode the click also changes the presenter's selection for this
					// component in the current project.
					if (m_bIsCaoZuo) {
						mPresenter.updateProJandGjSelectByGJClick(m_nProJPos, position);
						m_GJAdapter.notifyDataSetChanged();
					}
					m_nGjPos = position;
					m_GJAdapter.setSelect(m_nGjPos);
					updateAdapter();
				}
			});
		}

		// An empty or missing project list forces the screen back out of operate mode.
		if (listProject == null || listProject.size() == 0) {
			caoZuoOrQuXiao(false);
		}
	}

	@Override
	protected void onResume() {
		// Initialises the remote listener on every resume but binds only while no proxy exists.
		// InitMemory refreshes the storage figures each time the screen returns.
		RemoteListener.getInstance().Init(this, null);
		if(RemoteManager.mProxy == null){
			RemoteManager.bind(this);
		}
		InitMemory();
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Removes pending Upload_SetView messages so mBrowseHandler does not redraw the adapter
		// after destroy.
		if(mBrowseHandler !=null) {
			mBrowseHandler.removeMessages(Const_HandlerWhat_Upload.Upload_SetView);
		}
		this.finish();
		super.onDestroy();
	}

	// 初始化 P层
	@Override
	protected Per_Act_Browse10 createPresenter() {
		return new Per_Act_Browse10();
	}

	/**
	 * Redraws both lists from their current data; each adapter is skipped if null.
	 */
	public void updateAdapter() {
		if (m_ProjectAdapter != null) {
			m_ProjectAdapter.notifyDataSetChanged();
		}
		if (m_GJAdapter != null) {
			m_GJAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void initGjCheckBoxSelect(boolean bIsSelect) {
		m_GJAdapter.initSelect(bIsSelect);
	}

	// -------------------------- 操作，取消操作 ------------------------//
	public void caoZuoOrQuXiao(boolean bIsCaoZuo) {
		m_bIsCaoZuo = bIsCaoZuo;

		if(m_bIsCaoZuo == false) {
			if (m_bt_caozuo != null) {
				m_bt_caozuo.setVisibility(View.VISIBLE);
			}
			if (m_bt_cancel != null) {
				m_bt_cancel.setVisibility(View.GONE);
			}

			if (m_tv_pro_all_select != null) {
				m_tv_pro_all_select.setVisibility(View.GONE);
			}
			if (m_tv_gj_all_select != null) {
				m_tv_gj_all_select.setVisibility(View.GONE);
			}

			if (m_bt_browse != null) {
				m_bt_browse.setEnabled(true);
			}
			if (m_bt_del != null) {
				m_bt_del.setEnabled(false);
			}
			if (m_bt_upLoad != null) {
				m_bt_upLoad.setEnabled(false);
			}
			if (m_bt_copyToU != null) {
				m_bt_copyToU.setEnabled(false);
			}

			if (m_ProjectAdapter != null) {
				m_ProjectAdapter.setCaoZuoFlag(false);
			}
			if (m_GJAdapter != null) {
				m_GJAdapter.setCaoZuoFlag(false);
			}

		} else {
			setProJAllselText(true);
			setGJAllselText(true);

			if (m_bt_caozuo != null) {
				m_bt_caozuo.setVisibility(View.GONE);
			}
			if (m_bt_cancel != null) {
				m_bt_cancel.setVisibility(View.VISIBLE);
			}
			if (m_tv_pro_all_select != null) {
				m_tv_pro_all_select.setVisibility(View.VISIBLE);
			}
			if (m_tv_gj_all_select != null) {
				m_tv_gj_all_select.setVisibility(View.VISIBLE);
			}
			if (m_bt_browse != null) {
				m_bt_browse.setEnabled(false);
			}
			if (m_bt_del != null) {
				m_bt_del.setEnabled(true);
			}
			if (m_bt_upLoad != null) {
				m_bt_upLoad.setEnabled(true);
			}
			if (m_bt_copyToU != null) {
				m_bt_copyToU.setEnabled(true);
			}

			if (m_ProjectAdapter != null) {
				m_ProjectAdapter.setCaoZuoFlag(true);
			}
			if (m_GJAdapter != null) {
				m_GJAdapter.setCaoZuoFlag(true);
			}

		}
	}

	// ---------------------------全选，取消全选按钮点击事件---------------------------//
	private void allSelectProJ() {
		if (m_tv_pro_all_select.getText().toString().equals(this.getString(R.string.browse_list_allsel))) {
			mPresenter.selectAllProJ(2,true);
		} else {
			mPresenter.selectAllProJ(0,false);
		}
		mPresenter.updateAllSel(m_nProJPos);
	}

	/**
	 * Same rule as allSelectProJ, applied to the components of the current project only.
	 */
	private void allSelectGJ() {
		if (m_tv_gj_all_select.getText().toString().equals(this.getString(R.string.browse_list_allsel))) {
			mPresenter.selectAllGJ(m_nProJPos, 2,true);
		} else {
			mPresenter.selectAllGJ(m_nProJPos, 0,false);
		}
		mPresenter.updateAllSel(m_nProJPos);
	}

	/**
	 * true shows the select-all text and false the deselect-all text; allSelectProJ reads this
	 * text back to pick its action.
	 */
	public void setProJAllselText(boolean isProJAllSel) {
		if(isProJAllSel) {
			if(m_tv_pro_all_select != null){
				m_tv_pro_all_select.setText(getString(R.string.browse_list_allsel));
			}
		} else {
			if(m_tv_pro_all_select != null) {
				m_tv_pro_all_select.setText(getString(R.string.browse_list_notallsel));
			}
		}
	}

	/**
	 * Same rule as setProJAllselText for the component label, which allSelectGJ reads.
	 */
	public void setGJAllselText(boolean isGJAllSel) {
		if(isGJAllSel) {
			if(m_tv_gj_all_select != null) {
				m_tv_gj_all_select.setText(getString(R.string.browse_list_allsel));
			}
		} else {
			if(m_tv_gj_all_select != null) {
				m_tv_gj_all_select.setText(getString(R.string.browse_list_notallsel));
			}
		}
	}

	// ---------------------- 显示剩余空间 ----------------------- //
	public void InitMemory()
	{
		ProgressBar mBar = (ProgressBar) findViewById(R.id.pro_memory);
		TextView mTvmMemoryBFB = (TextView) findViewById(R.id.tv_memory_percentage);
		TextView mTvmMemoryLast = (TextView) findViewById(R.id.tv_memory_surplus);

		long nTotal = File_Path.getTotalSize(this);
		long nLast = File_Path.getAvailableSize(this);
		// The free percentage is truncated to an integer: 30 free of 128 total gives 3000/128 =
		// 23, so the label shows 23% and the bar fills to 77, the used share.
		int nBFB = (int)((100*nLast)/nTotal);
		mBar.setIndeterminate(false);
		mBar.setMax(100);
		mBar.setProgress(100-nBFB);

		mTvmMemoryBFB.setText(nBFB + "%");
		mTvmMemoryLast.setText(this.getString(R.string.browse_remaining_space) + nLast + "MB");
	}

	/**
	 * Passed to the presenter's upload call; Upload_SetView messages redraw the component list on
	 * the UI thread.
	 */
	@SuppressLint("HandlerLeak")
	Handler mBrowseHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == Const_HandlerWhat_Upload.Upload_SetView) {
				if (m_GJAdapter != null) {
					m_GJAdapter.notifyDataSetChanged();
				}
			}
		}
	};

	/**
	 * Marks the sorted column with an arrow and shows the other column plain: bIsASC gives ▼,
	 * otherwise ▲. For example, (true, false) shows the component name with ▲ and a plain time
	 * title.
	 */
	public void setGJTitleText(boolean bIsGjName, boolean bIsASC) {
		if(bIsGjName) {
			if (m_tv_ComponentName != null) {
				if(bIsASC) {
					m_tv_ComponentName.setText(m_StringTvResName[2] + "▼");
				} else {
					m_tv_ComponentName.setText(m_StringTvResName[2] + "▲");
				}
			}
			if (m_tv_ComponentTime != null) {
				m_tv_ComponentTime.setText(m_StringTvResName[3]);
			}
		} else {
			if (m_tv_ComponentName != null) {
				m_tv_ComponentName.setText(m_StringTvResName[2]);
			}
			if (m_tv_ComponentTime != null) {
				if(bIsASC) {
					m_tv_ComponentTime.setText(m_StringTvResName[3] + "▼");
				} else {
					m_tv_ComponentTime.setText(m_StringTvResName[3] + "▲");
				}
			}
		}
	}

	/**
	 * Same scheme as setGJTitleText, applied to the project name and project time headers.
	 */
	public void setProJTitleText(boolean bIsProjName, boolean bIsASC) {
		if(bIsProjName) {
			if (m_tv_projectName != null) {
				if(bIsASC) {
					m_tv_projectName.setText(m_StringTvResName[0] + "▼");
				} else {
					m_tv_projectName.setText(m_StringTvResName[0] + "▲");
				}
			}
			if (m_tv_projectTime != null) {
				m_tv_projectTime.setText(m_StringTvResName[1]);
			}
		} else {
			if (m_tv_projectName != null) {
				m_tv_projectName.setText(m_StringTvResName[0]);
			}
			if (m_tv_projectTime != null) {
				if(bIsASC) {
					m_tv_projectTime.setText(m_StringTvResName[1] + "▼");
				} else {
					m_tv_projectTime.setText(m_StringTvResName[1] + "▲");
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bt_browse: {
				mPresenter.BrowseGjFile(m_nProJPos, m_nGjPos);
			}
				break;
			case R.id.bt_caozuo :{
				mPresenter.initSelect(m_nProJPos, m_nGjPos, true);

			}
				break;
			case R.id.bt_cancel : {
				mPresenter.initSelect(m_nProJPos, m_nGjPos, false);
			}
				break;
			case R.id.bt_upLoad :{
				mPresenter.onUpLoad(mBrowseHandler, m_nSoftType);
			}
				break;
			case R.id.bt_copyToU :{
				mPresenter.copyEvent(m_nSoftType);
			}
				break;
			case R.id.bt_collect_delete :{
				mPresenter.DelOperation(m_nSoftType, m_nProJPos);
			}
				break;

			// 返回按钮
			case R.id.bt_quit : {
				mPresenter.ExitBrowse();
			}
				break;
			// 项目排序按钮
			case R.id.tv_projectName :{
				mPresenter.projectNameSort();
			}
				break;
			case R.id.tv_projectTime :{
				mPresenter.projectTimeSort();
			}
				break;
			// 全选
			case R.id.tv_pro_all_select :{
				allSelectProJ();
			}
				break;
			case R.id.tv_gj_all_select :{
				allSelectGJ();
			}
				break;
			// 构件排序按钮
			case R.id.tv_ComponentName :  {
				mPresenter.componentNameSort(m_nProJPos);
			}
				break;
			case R.id.tv_ComponentTime : {
				mPresenter.componentTimeSort(m_nProJPos);
			}
				break;
			default:
				break;
		}
	}
}
