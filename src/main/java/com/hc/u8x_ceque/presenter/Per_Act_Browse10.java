/*
 * Presents a two-level list of projects and their component files loaded from the app database,
 * and carries out open, delete, upload, copy-to-USB, unmount and sort actions on it. m_ListProject
 * is the shared model: SearchGjFile fills it, the selection methods rewrite its project state
 * (nIsSelect 0 none, 1 some, 2 all) and component flags, and the copy, delete and upload paths
 * read those flags. Copying runs on a worker thread that reports to the main thread through
 * m_CopyUHandler. When a target file already exists, the worker blocks on m_objWaitSync until a
 * button in the clash dialog sets m_nFuGaiOrTiaoGuo and calls notify. Most actions read
 * m_ListProject without a null check, so initData has to run first.
 */
package com.hc.u8x_ceque.presenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.StatFs;
import android.os.storage.IMountService;
import android.os.storage.StorageManager;
import android.support.v4.provider.DocumentFile;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.hc.u8x_ceque.R;
import com.hc.u8x_ceque.activity.Act_Browse10;
import com.hc.u8x_ceque.base.Base_App;
import com.hc.u8x_ceque.base.Base_Presenter;
import com.hc.u8x_ceque.bean.Bean_CeQueInfoOP;
import com.hc.u8x_ceque.bean.Bean_GJFileInfo;
import com.hc.u8x_ceque.bean.Bean_ProjFileInfo;
import com.hc.u8x_ceque.bean.Bean_ProjectInfoOP;
import com.hc.u8x_ceque.constant.Const_Browse_Type;
import com.hc.u8x_ceque.dialog.DLG_Comm_Upload;
import com.hc.u8x_ceque.dialog.Dlg_Act_Browse10_UnmountU;
import com.hc.u8x_ceque.dialog.Dlg_Comm_MsgAlert10;
import com.hc.u8x_ceque.dialog.Dlg_Comm_MsgAlert20;
import com.hc.u8x_ceque.dialog.Dlg_Comm_MsgAlert_File_FuGai;
import com.hc.u8x_ceque.path.File_Path;
import com.hc.u8x_ceque.utils.ElementSort;
import com.hc.u8x_ceque.utils.SpUtils;
import com.hc.u8x_ceque.utils.Util_FileUtil;
import com.hc.u8x_ceque.utils.Util_ThreadSleep;

import java.io.File;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Through Base_Presenter, getView() returns the Act_Browse10 screen, which is the Context for
 * every dialog and the target of every list refresh.
 */
public class Per_Act_Browse10 extends Base_Presenter<Act_Browse10> {

    /**
     * Application singleton, used here only to hand the chosen component directory back in
     * BrowseGjFile.
     */
    private Base_App mBaseApplication = null;
    /**
     * Each dialog field keeps the last instance, so a second request made while that dialog is
     * still showing is dropped instead of stacking a duplicate.
     */
    private Dlg_Comm_MsgAlert10 m_UIAlertDialog;
    private Dlg_Comm_MsgAlert20 m_DelUIDialog;
    private Dlg_Comm_MsgAlert10 m_Errordialog;
    private ProgressDialog m_waitProgress;

    // 时间设置的格式
    private SimpleDateFormat m_DateFormat;
    /**
     * Created together with m_DateFormat in initData; only null-guarded, so repeated initData
     * calls keep the same instances.
     */
    private SimpleDateFormat m_TimeFormat;

    /**
     * Created once and then reused: SearchGjFile passes this same instance to the database query,
     * so a reference already held by the view stays the live model.
     */
    private List<Bean_ProjFileInfo> m_ListProject = null;

    /**
     * Set during deletion when a removed file matches the project and component names saved in
     * SpUtils. It is never cleared here, and ExitBrowse sends it back to the caller.
     */
    private boolean isCurrentProject = false;

    /**
     * Tells initListView whether the last delete removed a whole project record, as opposed to
     * only some of its components.
     */
    private boolean mDelfolder = false;

    /**
     * Each sort flag is flipped on every click, so repeated clicks on the same header switch
     * between the two orders.
     */
    private boolean mbProjectNameOrderType = false;
    private boolean mbProjectTimeOrderType = false;
    private boolean mbComponentNameOrderType = false;
    private boolean mbComponentTimeOrderType = false;

    /**
     * Copy-progress dialog. Its cancel button sets m_bcopyFileCancel and its unload button asks
     * the handler to unmount the USB volume.
     */
    private Dlg_Act_Browse10_UnmountU m_ProgressDialog;
    /**
     * Byte total of the selected components, computed before the copy starts. setProgress compares
     * incoming progress against it to detect completion.
     */
    private long m_LTotalfileSize = 0;
    /**
     * USB target folder: the volume root plus SAVE_FILE_PATH[nSoftType]. Every copied project gets
     * its own subfolder here.
     */
    public String m_UPath = "";

    /**
     * Filled by checkSelect: the number of projects with any selection, and the number of selected
     * components across them. Both are passed to the upload dialog.
     */
    int m_nProTotal = 0;
    int m_nTotal = 0;

    private DLG_Comm_Upload m_Dlg_Upload;

    private Dlg_Comm_MsgAlert_File_FuGai m_FileSameDialog;
    /**
     * Written by the copy thread just before it posts message 1, so showFileSameDialog can display
     * the clashing component name.
     */
    private String m_strUExistfileName;

    //值为0时，跳过相同文件；值为1时，覆盖相同文件
    private int m_nFuGaiOrTiaoGuo = -1;
    //true:为全部覆盖和跳过；false:为单个覆盖和跳过
    private boolean m_bAllFile = false;
    /**
     * Checked before each component, so a cancel lets the file in progress finish and stops the
     * loop before the next one.
     */
    private boolean m_bcopyFileCancel = false;

    /**
     * Monitor shared by the copy thread, which waits on it, and the skip and overwrite buttons,
     * which notify it.
     */
    Object m_objWaitSync = new Object();

    /**
     * Root path of the USB volume, taken from the storage-path list at index
     * File_Path.nUPanPathNidx. It is read again on unmount.
     */
    private String m_URootPath = "";


    public Per_Act_Browse10() {
        // Caches the application singleton once per presenter.
        if (mBaseApplication == null) {
            mBaseApplication = Base_App.getInstance();
        }
    }


    /**
     * Loads the project list, then shows it with the first project at position 0, no
     * folder-deleted state, and the last flag false, which differs from the refresh after a
     * delete.
     */
    public void initData(int nSoftType) {
        if (m_DateFormat == null) {
            m_DateFormat = new SimpleDateFormat("yyyy-MM-dd");
        }

        if (m_TimeFormat == null) {
            m_TimeFormat = new SimpleDateFormat("yyyy-MM-dd hh-mm-ss");
        }

        SearchGjFile(nSoftType);
        getView().initListView(0, m_ListProject, mDelfolder, false);
        getView().updateAdapter();
    }

    // 搜索文件
    public void SearchGjFile(int nSoftType) {

        // Lazily creates the list and has the database fill it for the given software type. Delete
        // calls this again afterwards to reload.
        if (m_ListProject == null) {
            m_ListProject = new ArrayList<Bean_ProjFileInfo>();
        }
        Base_App.m_db.queryProJList(getView(), m_ListProject,nSoftType);
    }

    /*-----------------------------------------------------公共方法-----------------------------------------------------*/

    // 公共的提示对话框
    public void UiDialog(String strPro) {
        // If the shared alert is already visible, the new message is dropped rather than replacing
        // the current one.
        if (m_UIAlertDialog == null || !m_UIAlertDialog.isShowing()) {
            String strTitle = getView().getString(R.string.alert_title);

            m_UIAlertDialog = new Dlg_Comm_MsgAlert10(getView(), strTitle,
                    strPro, false);
            // Both buttons only dismiss the dialog, so this is a plain notice with no follow-up
            // action.
            m_UIAlertDialog.setCanceledOnTouchOutside(true);
            m_UIAlertDialog.show();
            m_UIAlertDialog.SetButtonYes(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    m_UIAlertDialog.dismiss();
                }
            });

            m_UIAlertDialog.SetButtonCancel(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    m_UIAlertDialog.dismiss();
                }
            });
        }
    }

    /*弹出删除对话框*/
    protected void DelFiledialog(final int nSoftType,final int nProJPos) {
        // Confirmation before deleting. Yes runs DelFile, which reloads the list, and then asks
        // the view to refresh its free-space display, since deletion changes it.
        if (m_DelUIDialog == null || !m_DelUIDialog.isShowing()) {
            String strTitle = getView().getString(R.string.alert_title);
            String strMessage = getView().getString(R.string.alert_ensure_del);
            m_DelUIDialog = new Dlg_Comm_MsgAlert20(getView(), strTitle,
                    strMessage, true);
            m_DelUIDialog.setCanceledOnTouchOutside(false);
            m_DelUIDialog.show();
            m_DelUIDialog
                    .SetButtonYes(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            DelFile(nSoftType,nProJPos);
                            // 删除后刷新界面上现有空间的显示
                            getView().InitMemory();
                            m_DelUIDialog.dismiss();
                        }
                    });
            m_DelUIDialog.SetButtonCancel(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    m_DelUIDialog.dismiss();
                }
            });
        }
    }

    /*拷贝U盘出错提示*/
    public void Errordialog() {
        // Shown when no USB path is found, the target folder cannot be used, or the copy thread
        // reports a negative progress value.
        if (m_Errordialog == null || !m_Errordialog.isShowing()) {
            String strPro = getView().getString(R.string.alert_copyu_err);
            m_Errordialog = new Dlg_Comm_MsgAlert10(getView(),
                    getView().getString(R.string.alert_title), strPro, false);
            m_Errordialog.setCanceledOnTouchOutside(true);
            m_Errordialog.show();
            m_Errordialog.SetButtonYes(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    m_Errordialog.dismiss();
                }
            });
        }
    }

    /** 获得选中的 */
    public boolean ExistSelectFile() {

        // Only the project-level state is checked. A project with nIsSelect 1 or 2 counts as a
        // selection, whatever its component flags say.
        boolean bISSelect = false;

        for (int i = 0; i < m_ListProject.size(); i++) {
            if (m_ListProject.get(i).nIsSelect > 0) {
                bISSelect = true;
            }
        }

        return bISSelect;
    }

    //进度条
    private void waitProgress() {
        // Blocking, non-cancelable wait dialog. BrowseGjFile dismisses it before finishing the
        // screen.
        if (m_waitProgress == null || !m_waitProgress.isShowing()) {
            m_waitProgress = new ProgressDialog(getView(),
                    R.style.AddGjDialog);
            m_waitProgress.requestWindowFeature(Window.FEATURE_NO_TITLE);
            m_waitProgress.setCanceledOnTouchOutside(false);
            m_waitProgress.setMessage(getView().getString(R.string.alert_loading) + "...");
            m_waitProgress.setCancelable(false);
            m_waitProgress.show();
        }
    }
    /*-----------------------------------------------------公共方法-----------------------------------------------------*/
    /*-----------------------------------------------------获得组件-----------------------------------------------------*/

    // 获得组件
    public void BrowseGjFile(int nProJPos, int nGjPos) {

        // The catch also covers out-of-range project or component indexes, which end in the same
        // "nothing to browse" alert.
        try {
            String strgjDir = m_ListProject.get(nProJPos).mstrArrFileGJ
                    .get(nGjPos).mFileGJDir;

            if (strgjDir != null) {
                boolean bSDExist = File_Path.checkSDExist(getView());

                // The project and component names go into their singletons and the directory into
                // the application object, so the calling screen can read them after this one
                // finishes.
                if (bSDExist) {
                    waitProgress();
                    // 传递项目名称和组件名称
                    Bean_ProjectInfoOP.getInstance().setProjectName(
                            m_ListProject.get(nProJPos).mFileProjectName);
                    Bean_CeQueInfoOP.getInstance().setComponentNO(
                            m_ListProject.get(nProJPos).mstrArrFileGJ
                                    .get(nGjPos).mFileGJName);

                    mBaseApplication.setFileDir(strgjDir);

                    Intent intent = new Intent();
                    // Result code 2 with "BrowseFile" tells the caller that a component was
                    // chosen. ExitBrowse uses the same code with "BrowseExit".
                    intent.putExtra("result", "BrowseFile");
                    getView().setResult(2, intent);

                    if (m_waitProgress != null && m_waitProgress.isShowing()) {
                        m_waitProgress.dismiss();
                    }
                    getView().finish();
                } else {
                    UiDialog(getView().getString(R.string.collect_checksd));
                }
            } else {
                UiDialog(getView().getString(R.string.alert_no_browsefile));
            }
        } catch (Exception e) {
            UiDialog(getView().getString(R.string.alert_no_browsefile));
        }

    }
    /*-----------------------------------------------------获得组件-----------------------------------------------------*/
    /*-----------------------------------------------------拷贝-----------------------------------------------------*/

    /*拷贝U盘操作*/
    public void copyEvent(int nSoftType) {
        // checkSelect both verifies that something is selected and refreshes the project and
        // component counts.
        if (!checkSelect()) {
            UiDialog(getView().getString(R.string.alert_no_select));
            return;
        }

        //检查SD卡状态
        boolean bSDExist = File_Path.checkSDExist(getView());
        if (!bSDExist) {
            UiDialog(getView().getString(R.string.collect_checksd));
            return;
        }

        if (m_ListProject.size() <= 0) {
            return;
        }


        // API 21 and later write through a DocumentFile tree, and this branch treats fewer than
        // two storage paths as "no USB". Older versions use plain File access through checkU,
        // which needs at least three paths.
        if (Build.VERSION.SDK_INT >= 21) {
            //判断是否插入U盘
            if (File_Path.getSecondaryStoragePath(getView()).length < 2) {
                Errordialog();
                return;
            }
											/*复制路径 U盘*/
            m_URootPath = File_Path.getSecondaryStoragePath(getView())[File_Path.nUPanPathNidx];
            m_UPath = m_URootPath + File.separator + Const_Browse_Type.SAVE_FILE_PATH[nSoftType] ;
            // The text after "/storage/" becomes the volume id of the tree Uri, followed by an
            // encoded colon. For example, "/storage/ABCD-1234" gives ".../tree/ABCD-1234%3A".
            String[] pathStr = m_URootPath.split("/storage/");
            Uri treeUri = Uri.parse("content://com.android.externalstorage.documents/tree/"+ pathStr[pathStr.length-1] + "%3A");
            DocumentFile UpanFile = DocumentFile.fromTreeUri(getView(), treeUri);

            m_UPath = m_URootPath + File.separator + Const_Browse_Type.SAVE_FILE_PATH[nSoftType];
            File f = new File(m_UPath);
            // The existence check uses the File path, but the folder is created through the
            // DocumentFile tree.
            if(!f.exists()){
                UpanFile.createDirectory(Const_Browse_Type.SAVE_FILE_PATH[nSoftType]);
            }
            // A null result means the save folder is still missing under the tree, so the copy is
            // abandoned with the error alert.
            DocumentFile CZData = UpanFile.findFile(Const_Browse_Type.SAVE_FILE_PATH[nSoftType]);
            if (CZData == null){
                Errordialog();
                return;
            }

            copyFileToU(nSoftType, UpanFile);
        } else {
            if (checkU(nSoftType)) return;

            if (ExistSelectFile()) {
                copyFileToU(nSoftType, null);

            } else {
                UiDialog(getView().getString(R.string.alert_please_select));
            }
        }

    }

    /**
     * Returns true after showing the error alert, so copyEvent can stop with a single check. On
     * success it sets m_URootPath and m_UPath and makes sure the save folder exists.
     */
    private boolean checkU(int nSoftType) {
        //判断是否插入U盘
        if (File_Path.getSecondaryStoragePath(getView()).length < 3) {
            Errordialog();
            return true;
        }
        /*复制路径 U盘：先查过路径个数再取*/
        m_URootPath = File_Path.getSecondaryStoragePath(getView())[File_Path.nUPanPathNidx];

        m_UPath = m_URootPath + File.separator + Const_Browse_Type.SAVE_FILE_PATH[nSoftType];

        // The folder is created if it is missing. If it still cannot be both read and written
        // afterwards, the USB is treated as absent.
        File targetFile = new File(m_UPath);
        if (!targetFile.exists()) {
			/*创建文件夹*/
            targetFile.mkdirs();
        }

        /*判断U盘是否已插入*/
        if (!(targetFile.canRead() && targetFile.canWrite())) {
            Errordialog();
            return true;
        }
        return false;
    }

    /*复制U盘*/
    private void copyFileToU(final int nSoftType, final DocumentFile UpanFile) {
        // Resets the shared byte counter in Util_FileUtil before sizing the selection, then opens
        // the progress dialog. Both happen before the thread starts, so the first progress message
        // finds the dialog showing.
        Util_FileUtil.getInstance().mLfileSize = 0;
        m_LTotalfileSize = Util_FileUtil.getInstance().GetFileSize(m_ListProject);
        showCopyProgress();
        setCopyUAlert(true);
        // These three File fields are reassigned for each component and used only by this thread.
        new Thread() {
            File sourceGJF = null;
            File tarProJF = null;
            File targetF = null;

            @Override
            public void run() {
                // Cancel and "apply to all" are reset at the start of each run, so earlier choices
                // do not carry over.
                m_bcopyFileCancel = false;
                                /*如果有相同文件的选项，进行选择操作*/
                m_bAllFile = false;
                for (int i = 0; i < m_ListProject.size(); i++) {
                    Util_ThreadSleep.getInstance().setSleepTime(500);
                    // Only projects with some (1) or all (2) components selected are visited, and
                    // inside them only components whose flag is set.
                    if (m_ListProject.get(i).nIsSelect == 1 || m_ListProject.get(i).nIsSelect == 2) {
                        for (int j = 0; j < m_ListProject.get(i).mstrArrFileGJ.size(); j++) {
                            if (m_ListProject.get(i).mstrArrFileGJ.get(j).bIsSelect && !m_bcopyFileCancel) {
                                sourceGJF = new File(m_ListProject.get(i).mstrArrFileGJ.get(j).mFileGJDir);//源文件
                                tarProJF = new File(m_UPath + File.separator + m_ListProject.get(i).mFileProjectName);//U盘项目文件夹
                                // Target example: m_UPath/ProjA/GJ01 plus the FILE_TYPE extension
                                // for nSoftType.
                                targetF = new File(tarProJF.toString() + File.separator + m_ListProject.get(i).mstrArrFileGJ.get(j).mFileGJName + Const_Browse_Type.FILE_TYPE[nSoftType]);//目标文件组件文件
								/*U盘文件加是否存在*/

                                if (tarProJF.exists()) {
                                    // A clash exists only when both the project folder and the
                                    // target file are already present. Otherwise the copy goes
                                    // straight ahead.
                                    if (Util_FileUtil.getInstance().fileIsExists(targetF)) {
                                        // Without "apply to all", the clash dialog is shown
                                        // through the handler because only the main thread may
                                        // touch views, and this thread then waits until skip or
                                        // overwrite notifies.
                                        if (!m_bAllFile) {
                                            m_strUExistfileName = m_ListProject.get(i).mstrArrFileGJ.get(j).mFileGJName;
                                            m_CopyUHandler.sendEmptyMessage(1);
                                            synchronized (m_objWaitSync) {
                                                try {
                                                    m_objWaitSync.wait();//进程等待，不占用CPU，不影响UI
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            // Skip keeps the existing file and only calls
                                            // tiaoGuoFileSize with the handler. No bytes are
                                            // copied.
                                            if (m_nFuGaiOrTiaoGuo == 0) {  //跳过文件
                                                Util_FileUtil.getInstance().tiaoGuoFileSize(sourceGJF, m_CopyUHandler);
                                            } else if (m_nFuGaiOrTiaoGuo == 1) { //覆盖文件
                                                // Overwrite deletes the target through File or the
                                                // DocumentFile tree, pauses 500 ms, and then copies.
                                                Util_FileUtil.getInstance().deleteAllFilesOfU(targetF,UpanFile,tarProJF.getName());
                                                /*删除后稍等再复制*/
                                                try {
                                                    Thread.sleep(500);
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                                Util_FileUtil.getInstance().copyFile(sourceGJF, targetF, m_CopyUHandler,UpanFile,tarProJF.getName(),getView());
                                            }
                                        } else {
                                            // In "apply to all" mode the last answer stored in
                                            // m_nFuGaiOrTiaoGuo is reused without asking, and
                                            // overwrite copies right after deleting, with no
                                            // pause.
                                            if (m_nFuGaiOrTiaoGuo == 0) {
                                                Util_FileUtil.getInstance().tiaoGuoFileSize(sourceGJF, m_CopyUHandler);
                                            } else if (m_nFuGaiOrTiaoGuo == 1) {
                                                Util_FileUtil.getInstance().deleteAllFilesOfU(targetF,UpanFile,tarProJF.getName());
                                                Util_FileUtil.getInstance().copyFile(sourceGJF, targetF, m_CopyUHandler,UpanFile,tarProJF.getName(),getView());
                                            }
                                        }
                                    } else {
                                        Util_FileUtil.getInstance().copyFile(sourceGJF, targetF, m_CopyUHandler,UpanFile,tarProJF.getName(),getView());
                                    }
                                } else {
                                    // The project folder is missing. On API 21 and later it is
                                    // created under the save folder in the DocumentFile tree;
                                    // before that, with mkdirs.
                                    if (Build.VERSION.SDK_INT >= 21){
                                        DocumentFile CZData = UpanFile.findFile(Const_Browse_Type.SAVE_FILE_PATH[nSoftType]);
                                        if (!tarProJF.exists()){
                                            CZData.createDirectory(tarProJF.getName());
                                        }
                                    }else{
                                        tarProJF.mkdirs();
                                    }

                                    Util_FileUtil.getInstance().copyFile(sourceGJF, targetF, m_CopyUHandler,UpanFile,tarProJF.getName(),getView());
                                }
                                // 500 ms pause between components, after every copied or skipped
                                // file.
                                try {
                                    Thread.sleep(500);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }.start();
    }

    /**
     * Cancel only raises the flag, which the copy thread checks before the next component. The
     * unload button posts message 2, so the unmount runs from the handler.
     */
    private void showCopyProgress() {
        if (m_ProgressDialog == null || !m_ProgressDialog.isShowing()) {
            m_ProgressDialog = new Dlg_Act_Browse10_UnmountU(getView(), m_LTotalfileSize);
            m_ProgressDialog.setCanceledOnTouchOutside(false);
            m_ProgressDialog.show();
            m_ProgressDialog.setButtonCancel(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    m_bcopyFileCancel = true;
                    m_ProgressDialog.dismiss();
                }
            });
            m_ProgressDialog.setButtonSaveUnLoad(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    m_CopyUHandler.sendEmptyMessage(2);
                    m_ProgressDialog.dismiss();
                }
            });
        }
    }

    /*U盘UI切换*/
    private void setCopyUAlert(boolean bCopyUStatus) {
        // Does nothing once the progress dialog is gone, for example after a cancel.
        if (m_ProgressDialog != null && m_ProgressDialog.isShowing()) {
            m_ProgressDialog.setCopyUAlert(bCopyUStatus);
        }
    }

    public void setProgress(Long lProgressValue) {
        if (m_ProgressDialog != null && m_ProgressDialog.isShowing()) {
            m_ProgressDialog.setProgressValue(lProgressValue);
            // Completion is an exact match. With a 3,145,728-byte total, the dialog switches state
            // only when progress reports exactly 3,145,728.
            if (lProgressValue == m_LTotalfileSize) {
                setCopyUAlert(false);
            }
        }
    }

    /**
     * Formats megabytes with up to two decimals. For example, 1,572,864 bytes is 1.5 MB and is
     * shown as "1.5".
     */
    DecimalFormat df = new DecimalFormat("##.##");

    /**
     * Bound to the Looper of the thread that builds the presenter. Its UI work depends on that
     * being the main thread.
     */
    private Handler m_CopyUHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // msg.obj carries a Long byte count. Zero or more updates the progress; a negative
                // value is a failure that closes the progress dialog and shows the copy error.
                case 0:
                    Long lProgressValue =(Long) msg.obj;
                    if(lProgressValue >= 0){
                        setProgress(lProgressValue);
                    }else {
                        dissProgressDialog();
                        Errordialog();
                    }
                    break;
                // Posted by the copy thread just before it waits on m_objWaitSync.
                case 1:
                    showFileSameDialog();
                    break;
                // Posted by the progress dialog's unload button.
                case 2:
                    doUnMountU();
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * The choice is reset to -1 before the dialog opens. Skip stores 0 and overwrite stores 1;
     * each dismisses the dialog and then notifies the waiting copy thread.
     */
    public void showFileSameDialog() {
        m_nFuGaiOrTiaoGuo = -1;
        if (m_FileSameDialog == null || !m_FileSameDialog.isShowing()) {
            m_FileSameDialog = new Dlg_Comm_MsgAlert_File_FuGai(getView(), m_strUExistfileName);
            m_FileSameDialog.setCanceledOnTouchOutside(false);
            m_FileSameDialog.show();
            m_FileSameDialog.SetButtonTiaoGuo(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    m_nFuGaiOrTiaoGuo = 0;
                    m_FileSameDialog.dismiss();
                    synchronized (m_objWaitSync) {
                        m_objWaitSync.notify();
                    }
                }
            });
            m_FileSameDialog.SetButtonFuGai(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    m_nFuGaiOrTiaoGuo = 1;
                    m_FileSameDialog.dismiss();
                    synchronized (m_objWaitSync) {
                        m_objWaitSync.notify();
                    }
                }
            });
            // Toggles "apply to all" and updates the button background. It does not notify, so the
            // copy thread keeps waiting until skip or overwrite is pressed.
            m_FileSameDialog.setButtonAllSelect(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!m_bAllFile) {
                        m_bAllFile = true;
                    } else {
                        m_bAllFile = false;
                    }
                    m_FileSameDialog.setBtAllSelectBg(m_bAllFile);
                }
            });
        }
    }

    /*-----------------------------------------------------删除-----------------------------------------------------*/

    /*删除操作*/
    public void DelOperation(final int nSoftType, final int nProJPos) {
        // 检查SD状态
        boolean bSDExist = File_Path.checkSDExist(getView());

        // Checks storage and project selection before showing the confirm dialog. The delete
        // itself happens only on its yes button.
        if (!bSDExist) {
            UiDialog(getView().getString(R.string.collect_checksd));
            return;
        }
        if (ExistSelectFile()) {
            DelFiledialog(nSoftType,nProJPos);

        } else {
            UiDialog(getView().getString(R.string.alert_please_select));
        }
    }

    /**
     * A project with nIsSelect 2 is removed entirely: its directory and its project and component
     * database records. With 1, each selected component is removed on its own, and the project
     * folder goes too if nothing is left in it.
     */
    private void DelFile(int nSoftType, int nProJPos) {
        if (m_ListProject == null) {
            return;
        }
        for (int i = 0; i < m_ListProject.size(); i++) {
            File sourceProF = new File(m_ListProject.get(i).mFileProjectDir);
            if (m_ListProject.get(i).nIsSelect == 2) {
                // 工程文件夹已不在时 list() 为 null，没有可比的文件
                String[] arrFileName = sourceProF.list();
                for (String fileName : arrFileName != null ? arrFileName : new String[0]) {
                    // Marks the current project if the folder holds the SpUtils component name
                    // plus the FILE_TYPE extension and the project name also matches.
                    if (fileName.equals(SpUtils.getSpString("component_name") + Const_Browse_Type.FILE_TYPE[nSoftType])
                            && m_ListProject.get(i).mFileProjectName.equals(SpUtils.getSpString("project_name"))) {
                        isCurrentProject = true;
                    }
                }
                Util_FileUtil.getInstance().deleteSDAllFilesOfDir4_0(sourceProF);
                Base_App.m_db.deleteProJ(m_ListProject.get(i).mFileProjectName,nSoftType);
                Base_App.m_db.deleteAllGJ(m_ListProject.get(i).mFileProjectName, m_ListProject.get(i).mstrArrFileGJ,nSoftType);
                mDelfolder = true;
            } else if (m_ListProject.get(i).nIsSelect == 1) {
               for (int j = 0; j < m_ListProject.get(i).mstrArrFileGJ.size(); j++) {
                    if (m_ListProject.get(i).mstrArrFileGJ.get(j).bIsSelect) {
                        File sourceGJF = new File(m_ListProject.get(i).mstrArrFileGJ.get(j).mFileGJDir);
                        // Here the component name is compared without an extension, unlike the
                        // whole-project branch, which compares file names.
                        if (m_ListProject.get(i).mstrArrFileGJ.get(j).mFileGJName.equals(SpUtils.getSpString("component_name"))
                                && m_ListProject.get(i).mFileProjectName.equals(SpUtils.getSpString("project_name"))) {
                            isCurrentProject = true;
                        }
                        Util_FileUtil.getInstance().deleteSDAllFilesOfDir4_0(sourceGJF);
                       Base_App.m_db.deleteSingleGJ(m_ListProject.get(i).mFileProjectName, m_ListProject.get(i).mstrArrFileGJ.get(j).mFileGJName, nSoftType);
                       // The list is not changed inside the loop, so size() is the original
                       // component count. Only a single-component project has its project record
                       // deleted, and mDelfolder ends up with the value from the last selected
                       // component.
                       if (m_ListProject.get(i).mstrArrFileGJ.size() == 1) {

                            Base_App.m_db.deleteProJ(m_ListProject.get(i).mFileProjectName,nSoftType);
                            mDelfolder = true;
                        } else {
                            mDelfolder = false;
                        }
                    }
               }

                // listFiles returns null if the folder no longer exists, so only an existing,
                // empty project folder is deleted.
                File[] arrLeftFile = sourceProF.listFiles();
                if (arrLeftFile != null && arrLeftFile.length == 0) {
                    Util_FileUtil.getInstance().deleteSDAllFilesOfDir4_0(sourceProF);
                }
            }
        }
        // 删除后 文件重新加载
        SearchGjFile(nSoftType);

        // After reloading, the view is rebuilt at the caller's project position, with the
        // folder-deleted state and the last flag true.
        getView().initListView(nProJPos, m_ListProject, mDelfolder, true);
    }
    /*-----------------------------------------------------删除-----------------------------------------------------*/

    /*-----------------------------------------------------上传-----------------------------------------------------*/

    private boolean checkSelect() {
        // Example: project A has 2 of 3 components selected (nIsSelect 1) and project B has none,
        // so m_nProTotal is 1 and m_nTotal is 2.
        boolean bISSelect = false;
        m_nProTotal = 0;
        m_nTotal = 0;
        List<Bean_GJFileInfo> fileGJ;
        for (int i = 0; i < m_ListProject.size(); i++) {
            if (m_ListProject.get(i).nIsSelect > 0) {
                m_nProTotal++;
                fileGJ = m_ListProject.get(i).mstrArrFileGJ;
                for (int j = 0; j < fileGJ.size(); j++) {
                    if (fileGJ.get(j).bIsSelect) {
                        m_nTotal++;
                    }
                }
                bISSelect = true;
            }
        }

        return bISSelect;
    }

    /**
     * browseHandler is not used here; it is passed on to the upload dialog, which receives the
     * selection, the counts and the size in MB.
     */
    public void onUpLoad(Handler browseHandler, int nSoftType) {
        boolean bSDExist = File_Path.checkSDExist(getView());
        if (!bSDExist) {
            UiDialog(getView().getString(R.string.collect_checksd));
            return;
        }

        if (!checkSelect()) {
            UiDialog(getView().getString(R.string.alert_no_select));
            return;
        }
        Long nAllGJSize = Util_FileUtil.getInstance().GetFileSize(m_ListProject);
        String strAllGJSize = df.format(nAllGJSize / (1024.0F * 1024.0F));

        // If an upload dialog is already showing, or the selected size is zero, the storage-check
        // alert appears instead of a new dialog.
        if (m_Dlg_Upload != null && m_Dlg_Upload.isShowing() || nAllGJSize == 0) {
            UiDialog(getView().getString(R.string.collect_checksd));
        } else {
            m_Dlg_Upload = new DLG_Comm_Upload(getView(), browseHandler, m_ListProject, m_nProTotal, m_nTotal, strAllGJSize,nSoftType);
            m_Dlg_Upload.show();
        }
    }
    /*-----------------------------------------------------上传-----------------------------------------------------*/

    /* 退出浏览，返回结果 */
    public void ExitBrowse() {
        // isCurrentProject lets the caller know whether the open project or component may have
        // been deleted.
        Intent intent = new Intent();
        intent.putExtra("result", "BrowseExit");
        intent.putExtra("isCurrentProject", isCurrentProject);
        getView().setResult(2, intent);
        getView().finish();
    }

    /*项目名称排序*/
    public void projectNameSort() {
        // 获得当前状态
        if (mbProjectNameOrderType) {

            mbProjectNameOrderType = false;
        } else {
            mbProjectNameOrderType = true;
        }

        // The first argument picks the project name header (true) or the time header (false), and
        // the second gives the new direction to show.
        getView().setProJTitleText(true, mbProjectNameOrderType);

        // Sorts the shared list itself, then refreshes both the adapter and the component list
        // built from it.
        ElementSort.getInstance().projectOrderByName(m_ListProject,mbProjectNameOrderType);
        getView().updateAdapter();
        getView().updateGjList(m_ListProject);
    }

    /*项目时间排序*/
    public void projectTimeSort() {
        // 获得当前状态
        if (mbProjectTimeOrderType) {

            mbProjectTimeOrderType = false;
        } else {
            mbProjectTimeOrderType = true;
        }
        getView().setProJTitleText(false, mbProjectTimeOrderType);

        ElementSort.getInstance().projectOrderByTime(m_ListProject,mbProjectTimeOrderType);
        getView().updateAdapter();
        getView().updateGjList(m_ListProject);
    }

    /*组件名称排序*/
    public void componentNameSort(int nProJPos) {
        // 获得当前状态
        if (mbComponentNameOrderType) {

            mbComponentNameOrderType = false;
        } else {
            mbComponentNameOrderType = true;
        }

        // The header text changes even when nProJPos is out of range. Only the sort is skipped in
        // that case.
        getView().setGJTitleText(true, mbComponentNameOrderType);
        if (nProJPos < m_ListProject.size()) {
            ElementSort.getInstance().componentOrderByName(m_ListProject.get(nProJPos).mstrArrFileGJ,mbComponentNameOrderType);
        }

        getView().updateAdapter();
    }

    /*组件时间排序*/
    public void componentTimeSort(int nProJPos) {
        // 获得当前状态
        if (mbComponentTimeOrderType) {

            mbComponentTimeOrderType = false;
        } else {
            mbComponentTimeOrderType = true;
        }

        getView().setGJTitleText(false, mbComponentTimeOrderType);

        if (nProJPos < m_ListProject.size()) {
            ElementSort.getInstance().componentOrderByTime(m_ListProject.get(nProJPos).mstrArrFileGJ,mbComponentTimeOrderType);
        }

        getView().updateAdapter();
    }

    /*判断全选或全不选*/
    public void updateAllSel(int nProJPos) {
        // Returns early when there are no projects or the given project has no components.
        // Otherwise it computes two flags: at least one project with nIsSelect 0, and at least one
        // unselected component in that project.
        if (m_ListProject.size() <= 0)
            return;
        if (m_ListProject.get(nProJPos).mstrArrFileGJ.size() <= 0) {
            return;
        }
        boolean bProJAllSel = false;
        boolean bGJAllSel = false;
        for (int i = 0; i < m_ListProject.size(); i++) {
            if (m_ListProject.get(i).nIsSelect == 0) {
                bProJAllSel = true;
                break;
            }
        }
        List<Bean_GJFileInfo> strArrFileGJ = m_ListProject.get(nProJPos).mstrArrFileGJ;
        for (int i = 0; i < strArrFileGJ.size(); i++) {
            if (!strArrFileGJ.get(i).bIsSelect) {
                bGJAllSel = true;
                break;
            }
        }
        // The view uses the flags to decide what the select-all labels say.
        getView().setProJAllselText(bProJAllSel);
        getView().setGJAllselText(bGJAllSel);
    }

    /*项目栏全选或者全不选*/
    public void selectAllProJ(int nIsSelect, boolean bIsSelect) {
        // 项目栏全选 全不选 同时改变gj的状态
        for (int i = 0; i < m_ListProject.size(); i++) {
            // The caller passes a matching pair, for example 2 with true or 0 with false. Every
            // project and every component takes that state.
            m_ListProject.get(i).nIsSelect = nIsSelect;
            List<Bean_GJFileInfo> fileGJ = m_ListProject.get(i).mstrArrFileGJ;
            for (int j = 0; j < fileGJ.size(); j++) {
                fileGJ.get(j).bIsSelect = bIsSelect;
            }
        }

        // 项目栏选择后 刷新
        getView().updateAdapter();
    }

    /*组件栏全选或者全不选*/
    public void selectAllGJ(int nProjectSeleteNidx, int nIsSelect, boolean bIsSelect) {

        // Out-of-range indexes are ignored. Otherwise the project state is set and all of its
        // components are set to bIsSelect.
        if (nProjectSeleteNidx >= m_ListProject.size()) {
            return;
        }
        m_ListProject.get(nProjectSeleteNidx).nIsSelect = nIsSelect;
        // 将选中的项目栏所包含的GJ栏全选 不管多少个组件
        List<Bean_GJFileInfo> strArrFileGJ = m_ListProject.get(nProjectSeleteNidx).mstrArrFileGJ;
        for (int i = 0; i < strArrFileGJ.size(); i++) {
            strArrFileGJ.get(i).bIsSelect = bIsSelect;
        }

        // 组件栏选择后 刷新
        getView().updateAdapter();
    }

    /*点击项目栏所对应的组件栏选中状态变化*/
    public void updateProJandGjSelectByProJClick(int nPosition) {
        // A project with some (1) or all (2) components selected is cleared to 0. An unselected
        // project becomes fully selected (2) along with all its components.
        if (m_ListProject.get(nPosition).nIsSelect == 1
                || m_ListProject.get(nPosition).nIsSelect == 2) {

            m_ListProject.get(nPosition).nIsSelect = 0;
            for (Bean_GJFileInfo bean_GJFileInfo : m_ListProject.get(nPosition).mstrArrFileGJ) {
                bean_GJFileInfo.bIsSelect = false;
            }

        } else {
            m_ListProject.get(nPosition).nIsSelect = 2;
            for (Bean_GJFileInfo bean_GJFileInfo : m_ListProject.get(nPosition).mstrArrFileGJ) {
                bean_GJFileInfo.bIsSelect = true;
            }
        }

        updateAllSel(nPosition);
    }

    /*点击组件栏对应的项目栏状态变化*/
    public void updateProJandGjSelectByGJClick(int nProJMorePos, int nPosition) {
        // Toggles one component, then recomputes the project state from the counts. Example: with
        // 3 components, 2 selected gives 1, 3 gives 2, and 0 gives 0.
        if (!m_ListProject.get(nProJMorePos).mstrArrFileGJ.get(nPosition).bIsSelect) {
            m_ListProject.get(nProJMorePos).mstrArrFileGJ.get(nPosition).bIsSelect = true;

        } else {
            m_ListProject.get(nProJMorePos).mstrArrFileGJ.get(nPosition).bIsSelect = false;
        }

        int nTrue = 0;
        int nFalse = 0;
        for (int i = 0; i < m_ListProject.get(nProJMorePos).mstrArrFileGJ
                .size(); i++) {
            if (m_ListProject.get(nProJMorePos).mstrArrFileGJ.get(i).bIsSelect) {
                nTrue++;
            } else {
                nFalse++;
            }
        }

        if (nTrue == m_ListProject.get(nProJMorePos).mstrArrFileGJ.size()) {
            m_ListProject.get(nProJMorePos).nIsSelect = 2;
        }

        // The partial case is checked after the all-selected case, and the none-selected check
        // comes last, so the last matching rule decides the state.
        if (nTrue > 0 && nFalse > 0) {
            m_ListProject.get(nProJMorePos).nIsSelect = 1;
        }

        if (nFalse == m_ListProject.get(nProJMorePos).mstrArrFileGJ.size()) {
            m_ListProject.get(nProJMorePos).nIsSelect = 0;
        }

        updateAllSel(nProJMorePos);
    }

    /*初始化组件选中状态*/
    public void initSelect(int nProJPos, int nGjPos, boolean bIsCaoZuo) {

        // Selects exactly one component and clears every other selection. The owning project is
        // set to 1 even when that component is its only one.
        if (m_ListProject.size() != 0) {
            getView().caoZuoOrQuXiao(bIsCaoZuo);
            // 选中指定组件，其他全初始化。
            for (int i = 0; i < m_ListProject.size(); i++) {
                if (i == nProJPos) {
                    m_ListProject.get(i).nIsSelect = 1;
                    for (int j = 0; j < m_ListProject.get(i).mstrArrFileGJ.size(); j++) {
                        if (j == nGjPos) {
                            m_ListProject.get(i).mstrArrFileGJ.get(j).bIsSelect = true;
                        } else {
                            m_ListProject.get(i).mstrArrFileGJ.get(j).bIsSelect = false;
                        }
                    }
                } else {
                    m_ListProject.get(i).nIsSelect = 0;

                    for (int j = 0; j < m_ListProject.get(i).mstrArrFileGJ.size(); j++) {
                        m_ListProject.get(i).mstrArrFileGJ.get(j).bIsSelect = false;
                    }
                }
            }

        } else {
            if (bIsCaoZuo) {
                UiDialog(getView().getString(R.string.alert_no_caozuofile));
            }
        }

    }

    /*卸载U盘*/
    private void doUnMountU() {
        // The path list is read again here, and the volume matching m_URootPath is unmounted
        // through the mount service obtained from ServiceManager.
        m_URootPath = File_Path.getSecondaryStoragePath(getView())[File_Path.nUPanPathNidx];
        String[] arrStrPath = File_Path.getSecondaryStoragePath(getView());

        IMountService mountService = IMountService.Stub.asInterface(ServiceManager.getService("mount"));

        try {
            for (String path : arrStrPath) {
                if (path.equals(m_URootPath)) {
                    // The second argument is the force flag. Remote errors are only printed.
                    mountService.unmountVolume(path, true, false);//注意这里的第二个参数
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    /*获取所有的外部设备*/
    public static List<String> getStoragePaths(Context cxt) {
        // Uses reflection to call StorageManager's getVolumePaths and keeps only paths that exist
        // and report a non-zero block count times block size. Any exception falls back to the
        // primary external storage directory.
        List<String> pathsList = new ArrayList<String>();

        StorageManager storageManager = (StorageManager) cxt.getSystemService(Context.STORAGE_SERVICE);

        try {
            Method method = StorageManager.class.getDeclaredMethod("getVolumePaths");
            method.setAccessible(true);
            Object result = method.invoke(storageManager);
            if (result != null && result instanceof String[]) {
                String[] pathes = (String[]) result;
                for (String path : pathes) {
                    if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                        StatFs statFs = new StatFs(path);
                        if (statFs.getBlockCount() * statFs.getBlockSize() != 0) {
                            pathsList.add(path);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            File externalFolder = Environment.getExternalStorageDirectory();
            if (externalFolder != null) {
                pathsList.add(externalFolder.getAbsolutePath());
            }
        }
        return pathsList;
    }

    /**
     * Also called from the handler on a copy failure, and does nothing once the dialog is already
     * gone.
     */
    public void dissProgressDialog() {
        if (m_ProgressDialog != null && m_ProgressDialog.isShowing()) {
            m_ProgressDialog.dismiss();
        }
    }


}
