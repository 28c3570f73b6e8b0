/*
 * Lets the user enter a project name, component name, point spacing, spacing increment, test type
 * and row and column counts, then checks and stores them. initData reads the stored values from
 * SpUtils and initView pushes them into the bound views. The row, column, spacing and increment
 * fields are edited only through Dlg_CommKeyboard, and its onKeyOk callback writes the chosen
 * value back. On confirm, checkParamChanged validates every field and settles a clash with an
 * existing component file. saveData then writes the values to the shared beans and SpUtils, and
 * the host listener receives a result code.
 */
package com.hc.u8x_ceque.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hc.u8x_ceque.R;
import com.hc.u8x_ceque.activity.Act_Sample_ParaSetting;
import com.hc.u8x_ceque.adapter.Adt_Frag_ParaSet10_ProjName;
import com.hc.u8x_ceque.adapter.Adt_TestTypeSpinnerGrid;
import com.hc.u8x_ceque.base.Base_App;
import com.hc.u8x_ceque.base.Base_Fragment;
import com.hc.u8x_ceque.bean.Bean_CeQueInfoOP;
import com.hc.u8x_ceque.bean.Bean_ProjectInfoOP;
import com.hc.u8x_ceque.constant.Cons_EditTextType;
import com.hc.u8x_ceque.constant.Const_Comm_ActResultCode;
import com.hc.u8x_ceque.constant.Const_SampleParam;
import com.hc.u8x_ceque.dialog.Dlg_CommKeyboard;
import com.hc.u8x_ceque.dialog.Dlg_Comm_MsgAlert10;
import com.hc.u8x_ceque.dialog.Dlg_Comm_MsgAlert_YesOrNo;
import com.hc.u8x_ceque.listener.Lsn_OnKeyOkClick;
import com.hc.u8x_ceque.path.File_Path;
import com.hc.u8x_ceque.presenter.Pre_Frag_Para;
import com.hc.u8x_ceque.utils.SpUtils;
import com.hc.u8x_ceque.utils.Util_CheckSymbolUtil;
import com.hc.u8x_ceque.utils.Util_FileUtil;
import com.hc.u8x_ceque.utils.Util_Str;
import com.hc.u8x_ceque.utils.Util_TextChangedListener;
import com.hc.u8x_ceque.utils.Utl_YiQiType;
import com.hc.u8x_ceque.zview.ZView_Act_Comm_Title;
import com.hc.u8x_ceque.zview.ZView_TestTypeSpinner;

import java.io.File;
import java.io.UnsupportedEncodingException;

/**
 * The generic arguments tie the fragment to its Pre_Frag_Para presenter. The fragment is also the
 * keyboard dialog's callback and the click handler that ButterKnife wires to ten views.
 */
public class Fra_Sample_Para extends Base_Fragment<Fra_Sample_Para, Pre_Frag_Para> implements Lsn_OnKeyOkClick, View.OnClickListener {

    @BindView(R.id.btn_netSetting)
    Button btnNetSetting;
    @BindView(R.id.btn_seniorSetting)
    Button btnSeniorSetting;
    @BindView(R.id.btn_ensure)
    Button btnEnsure;
    @BindView(R.id.btn_back)
    Button btnBack;
    /**
     * This field holds the column count (lie, 列), and its keyboard dialog uses type 4. It is
     * never focusable, so input arrives only through the custom keyboard.
     */
    @BindView(R.id.et_msr_point)
    EditText etLieNum;
    @BindView(R.id.viewShunxu)
    LinearLayout viewShunxu;

    //顶部通用测项实现类
    @BindView(R.id.toolbar)
    ZView_Act_Comm_Title toolbar;
    //测量类型
    @BindView(R.id.sp_test_type)
    ZView_TestTypeSpinner spTestType;
    //软键盘弹窗
    private Dlg_CommKeyboard mKeyboardDialog = null;
    /**
     * Created on the first initView only and reused by later runs.
     */
    private Adt_TestTypeSpinnerGrid mSpinnerGrid;

    //工程名称
    @BindView(R.id.at_et_proName)
    AppCompatAutoCompleteTextView atEtProName;
    @BindView(R.id.et_goujian_name)
    EditText etGoujianName;
    @BindView(R.id.et_interval_test)
    EditText etIntervalTest;
    @BindView(R.id.et_zengliang_test)
    EditText etZengliangTest;
    @BindView(R.id.bt_new_create)
    Button tvNewCreate;
    //检测窗口对象
    private Dlg_Comm_MsgAlert_YesOrNo m_UIAlertDialog = null;

    /**
     * These fields start at placeholder defaults until initData replaces them with stored values,
     * and checkParamChanged updates them again before saveData writes them out.
     */
    private String m_strProjName = "";
    private String m_strPileNo = "";
    /**
     * A stored spacing of 0 is shown as 200 by initView, so an unset value still shows a usable
     * default.
     */
    private short m_sMeasureStep = 0;
    private short m_sMesrIncre = 0;
    private short m_sLieMax = 20; //最大测量列
    private short mMaxRow = 1;//最大测量行
    /**
     * mLieNum and mRowNum are written only in onKeyOk, and nothing shown reads them. Case 4 (the
     * column field) writes mLieNum, and case 6 (the row field) writes mRowNum.
     */
    private short mLieNum = 1;//列数
    private short mRowNum = 1;//行数
    /**
     * This is the spinner position. When data exists, positions 0 and 1 leave the row field
     * editable, and higher positions leave the column field editable instead.
     */
    private int m_nTestType = 0;                //测量类型
    private int m_nLiangDu = 0;//量度
    /**
     * Set from the "hasData" argument. When it is true, the name fields and the test type are
     * locked, and confirm can report CHG_PARA instead of XINJIAN.
     */
    private boolean mHasData;//是否已有数据
    @BindView(R.id.cl_base)
    LinearLayout clBase;
    @BindView(R.id.et_max_row)
    EditText etRowNum;

    Unbinder unbinder;
    /**
     * Holds every project name returned by the presenter. It can be null, and in that case the
     * adapter is given null.
     */
    private String[] autoProjectName;
    private Adt_Frag_ParaSet10_ProjName mProNameArrayAdapter;
    /**
     * Suggestions shown while the name field is empty. Until initData runs it is five empty slots.
     */
    private String[] lastFiveProjectName = new String[5];
    /**
     * Set only by Create New. The flag is passed to the senior settings page and makes confirm
     * report XINJIAN even when data exists.
     */
    private boolean isCreateNewButtonClicked = false;
    /**
     * This is true only when the stored "zhuangpeishi" value is "0" and the instrument type is
     * F900 or U91 (the types whose senior page offers the switch). In this mode rows are fixed
     * at 1, rows and columns are capped at 50, and the ordering view is hidden.
     */
    private boolean isZhuangPeiShi;//是否是装配式

    /**
     * hasData travels in the arguments Bundle, which survives fragment re-creation, and
     * onCreateView reads it back with a default of false.
     */
    public static Fra_Sample_Para getInstance(boolean isHasdata) {
        Fra_Sample_Para fra_sample_para = new Fra_Sample_Para();
        Bundle bundle = new Bundle();
        bundle.putBoolean("hasData", isHasdata);
        fra_sample_para.setArguments(bundle);
        return fra_sample_para;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fra_para_new, container, false);
        unbinder = ButterKnife.bind(this, view);
        mHasData = getArguments().getBoolean("hasData", false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The flag is read again each time the fragment is shown, so a change to the stored value
        // made while it was hidden takes effect. Hiding does nothing.
        if (!hidden) {
            isZhuangPeiShi = SpUtils.getSpString("zhuangpeishi").equals("0");
            if (!Utl_YiQiType.getYiQiType().equals("F900") && !Utl_YiQiType.getYiQiType().equals("U91")) {
                //非F900、U91默认是非装配式
                isZhuangPeiShi = false;
            }
            changeZhuangPeiShi(isZhuangPeiShi);
        }
    }

    @Override
    public void onDestroy() {
        // The ButterKnife bindings made in onCreateView are released here in onDestroy, not in
        // onDestroyView.
        unbinder.unbind();
        super.onDestroy();
        Frag_Manager.getInstance().exit();
    }

    @Override
    protected Pre_Frag_Para createPresenter() {
        return new Pre_Frag_Para();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView() {
        // initData runs first so that every field set below shows the stored values.
        initData();
        toolbar.InitTitle(getString(R.string.seting_testpara), false, null);
        if (spTestType != null) {
            spTestType.setTitle(getString(R.string.seting_testtype));
            spTestType.setStrData(Const_SampleParam.m_strTestTypeTv);
            spTestType.setImageData(Const_SampleParam.m_nTestTypeImgNorMal);
            if (mSpinnerGrid == null) {
                mSpinnerGrid = new Adt_TestTypeSpinnerGrid(getActivity(), Const_SampleParam.m_strTestTypeTv, Const_SampleParam.m_nTestTypeImgNorMal);
            }
            spTestType.setAdapter(mSpinnerGrid);
            // Selects the stored test type. Later picks update m_nTestType at once, and
            // checkParamChanged reads the spinner again before saving.
            spTestType.setSelection(m_nTestType);
            spTestType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    m_nTestType = position;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }

        atEtProName.setOnKeyListener(new View.OnKeyListener() {
            @TargetApi(21)
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the ACTION_DOWN of Enter is consumed; it closes the keyboard and drops
                // focus. The matching ACTION_UP and all other keys get normal handling.
                if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                    hideSoftInput(atEtProName);
                    atEtProName.clearFocus();
                    return true;
                } else {
                    return false;
                }
            }
        });
        if (atEtProName != null) {
            atEtProName.setText(m_strProjName);
            mProNameArrayAdapter = new Adt_Frag_ParaSet10_ProjName(getActivity(), R.layout.adt_frag_paraset10_li_projname, autoProjectName);
            atEtProName.setAdapter(mProNameArrayAdapter);
            // A threshold of 0 lets the drop-down open while the field is empty, which the
            // empty-text branches below depend on.
            atEtProName.setThreshold(0);
            atEtProName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Any text switches the suggestions to all project names. Clearing the field
                    // swaps back to the recent names and reopens the list.
                    if (s.length() >= 1) {
                        mProNameArrayAdapter.setData(autoProjectName);
                    } else {
                        mProNameArrayAdapter.setData(lastFiveProjectName);
                        showHotSearchKeywords();
                    }
                }
            });
            atEtProName.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A touch on an empty field shows the recent names. Returning false lets the
                    // touch still place the cursor and take focus.
                    if (TextUtils.isEmpty(atEtProName.getText().toString())) {
                        mProNameArrayAdapter.setData(lastFiveProjectName);
                        showHotSearchKeywords();
                    }
                    return false;
                }
            });
        }
        if (etGoujianName != null) {
            etGoujianName.setText("" + m_strPileNo);
        }
        if (etIntervalTest != null) {
            Util_TextChangedListener.getInstance().addTextChangedListener(etIntervalTest, 2);
            etIntervalTest.setText(String.valueOf(m_sMeasureStep == 0 ? 200 : m_sMeasureStep));
        }
        if (etZengliangTest != null) {
            Util_TextChangedListener.getInstance().addTextChangedListener(etZengliangTest, 3);
            etZengliangTest.setText(String.valueOf(m_sMesrIncre));
        }
        if (etRowNum != null) {
            etRowNum.setText(String.valueOf(mMaxRow));
        }
        if (etLieNum != null) {
            etLieNum.setText(String.valueOf(m_sLieMax));
            etLieNum.setFocusable(false);
        }
        // When data exists, only one of rows or columns stays editable, chosen by test type, and
        // the locked one is greyed with #999999.
        if (mHasData) {
            spTestType.setEnabled(false);
            if (m_nTestType <= 1) {
                etRowNum.setEnabled(true);
                etRowNum.setTextColor(Color.BLACK);
                etLieNum.setEnabled(false);
                etLieNum.setTextColor(Color.parseColor("#999999"));
            } else {
                etRowNum.setEnabled(false);
                etRowNum.setTextColor(Color.parseColor("#999999"));
                etLieNum.setEnabled(true);
                etLieNum.setTextColor(Color.BLACK);
            }
        } else {
            spTestType.setEnabled(true);
            etRowNum.setEnabled(true);
            etLieNum.setEnabled(true);
            etRowNum.setTextColor(Color.BLACK);
            etLieNum.setTextColor(Color.BLACK);
        }
        // These two run last so that the name-field locks and the row lock of the isZhuangPeiShi
        // mode override the enable settings made above.
        disableView();
        changeZhuangPeiShi(isZhuangPeiShi);
    }

    /**
     * Applies the mode to the ordering view and the row field. The non-isZhuangPeiShi branch
     * leaves the row text as it is, so a "1" written earlier stays until the user changes it.
     */
    private void changeZhuangPeiShi(boolean zhuangPeiShi) {
        if (zhuangPeiShi) {
            //如果是装配式，不显示
            viewShunxu.setVisibility(View.GONE);
            etRowNum.setText("1");
            etRowNum.setEnabled(false);
            etRowNum.setTextColor(Color.parseColor("#999999"));
        } else {
            viewShunxu.setVisibility(View.VISIBLE);
            // 已有数据且测试类型为 2 及以上时行数锁定，不在此重新放开
            if (!mHasData || m_nTestType <= 1) {
                etRowNum.setEnabled(true);
                etRowNum.setTextColor(Color.BLACK);
            }
        }
    }

    private void initData() {
        // These keys are the same ones saveData writes, so the fragment reopens with the last
        // saved values.
        m_strProjName = SpUtils.getSpString("project_name");
        // When data exists, the stored component name is shown unchanged; otherwise it is first
        // passed through GetDigitalPile.
        if (mHasData) {
            m_strPileNo = SpUtils.getSpString("component_name");
        } else {
            m_strPileNo = Base_App.getInstance().GetDigitalPile(SpUtils.getSpString("component_name"));
        }
        m_sMeasureStep = (short) SpUtils.getSpInt("measure_point_distance");
        m_sMesrIncre = (short) SpUtils.getSpInt("measure_distance_increment");
        // The stored int is narrowed to short before it is widened back into the int field.
        m_nTestType = (short) SpUtils.getSpInt("test_type");
        mMaxRow = (short) SpUtils.getSpInt("test_hang_num");
        m_sLieMax = (short) SpUtils.getSpInt("test_lie_num");
        m_nLiangDu = Bean_CeQueInfoOP.getInstance().getnLiangDu();
        // This call still sees isZhuangPeiShi from before the refresh below; the call at the end
        // of initView applies the refreshed value.
        changeZhuangPeiShi(isZhuangPeiShi);
        autoProjectName = mPresenter.checkProjectNameFromFile();
        if (autoProjectName != null) {
            // With 3 names, lastFiveProjectName becomes that same 3-element array. With 8 names,
            // the first 5 are copied into the existing five slots.
            if (autoProjectName.length <= 5) {
                lastFiveProjectName = autoProjectName;
            } else {
                System.arraycopy(autoProjectName, 0, lastFiveProjectName, 0, 5);
            }
        }
        isZhuangPeiShi = SpUtils.getSpString("zhuangpeishi").equals("0");
        if (!Utl_YiQiType.getYiQiType().equals("F900") && !Utl_YiQiType.getYiQiType().equals("U91")) {
            //非F900、U91默认是非装配式
            isZhuangPeiShi = false;
        }
    }

    /**
     * With data, the project name, component name and test type are locked and greyed; otherwise
     * all three are enabled in black.
     */
    private void disableView() {
        if (mHasData) {
            atEtProName.setEnabled(false);
            atEtProName.setTextColor(Color.parseColor("#999999"));
            etGoujianName.setEnabled(false);
            etGoujianName.setTextColor(Color.parseColor("#999999"));
            spTestType.setEnabled(false);
        } else {
            atEtProName.setEnabled(true);
            atEtProName.setTextColor(Color.BLACK);
            etGoujianName.setEnabled(true);
            etGoujianName.setTextColor(Color.BLACK);
            spTestType.setEnabled(true);
        }
    }

    private void showHotSearchKeywords() {
        // setData 让输入框投递一次刷新（空文本时会关掉下拉），所以在它之后再弹出
        atEtProName.post(new Runnable() {
            @Override
            public void run() {
                atEtProName.showDropDown();
            }
        });
    }

    @Override
    @OnClick({R.id.btn_netSetting, R.id.btn_back, R.id.btn_ensure, R.id.btn_seniorSetting, R.id.bt_new_create, R.id.cl_base, R.id.et_interval_test, R.id.et_zengliang_test, R.id.et_msr_point, R.id.et_max_row})
    public void onClick(View view) {
        // One handler serves every bound clickable id. Ids not listed in the switch are ignored.
        switch (view.getId()) {
            case R.id.et_max_row:
                onHangNumEditTextFocusChangedView();
                break;
            case R.id.et_msr_point:
                onLieNumEditTextFocusChangedView();
                break;
            case R.id.bt_new_create:
                onCreateNewProjectButtonClickView();
                break;
            case R.id.btn_back:
                onCancelButtonClickView();
                break;
            case R.id.btn_ensure:
                onEnsureButtonClickView();
                break;
            case R.id.btn_netSetting:
                onNetSettingBtnClick();
                break;
            case R.id.btn_seniorSetting:
                onSeniorSettingBtnClick();
                break;
            case R.id.cl_base:
                // Tapping the background hides the soft keyboard for both text fields, since
                // either one may hold focus.
                hideSoftInput(atEtProName);
                hideSoftInput(etGoujianName);
                break;
            case R.id.et_interval_test:
                onMeasurePointDistanceEditTextFocusChangedView();
                break;
            case R.id.et_zengliang_test:
                onMeasureDistanceIncrementEditTextFocusChangedView();
                break;
        }
    }

    public void onHangNumEditTextFocusChangedView() {
        hideSoftInput(etRowNum);
        String[] rangValue;
        // The limit keeps rows × columns within 2500. With 20 columns the keyboard accepts rows
        // from 1 to 125, because 2500 / 20 = 125. In the isZhuangPeiShi mode the range is 1 to 50.
        // The column text must parse as an int for the division.
        if (isZhuangPeiShi) {
            rangValue = new String[]{"1", "50"};
        } else {
            rangValue = new String[]{"1", "" + 2500 / Integer.parseInt(etLieNum.getText().toString().trim())};
        }
        // Eight quick-pick values plus an entry labelled "other".
        String[] defaultRangType = {"5", "10", "15", "20", "25", "30", "35", "40", getString(R.string.other)};
        showKeyBoard(getString(R.string.seting_row), etRowNum.getText().toString(), defaultRangType, Cons_EditTextType.MAX_ROW, rangValue, false, false);
    }

    public void onLieNumEditTextFocusChangedView() {
        hideSoftInput(etLieNum);
        String[] rangValue;
        // This mirrors the row case: with 10 rows, columns may go up to 2500 / 10 = 250.
        if (isZhuangPeiShi) {
            rangValue = new String[]{"1", "50"};
        } else {
            rangValue = new String[]{"1", "" + 2500 / Integer.parseInt(etRowNum.getText().toString().trim())};
        }
        String[] defaultRangType = {"5", "10", "15", "20", "25", "30", "35", "40", getString(R.string.other)};
        showKeyBoard(getString(R.string.seting_column), etLieNum.getText().toString(), defaultRangType, Cons_EditTextType.MSRPOINT, rangValue, false, false);
    }

    private void onNetSettingBtnClick() {
        // listener is inherited. When it is null, the button does nothing.
        if (listener != null) {
            listener.showNetWorkSettingFragment();
        }
    }

    private void onSeniorSettingBtnClick() {
        if (listener != null) {
            listener.showSeniorSettingFragment(isCreateNewButtonClicked);
        }
    }

    /**
     * 新建按钮事件
     */
    private void onCreateNewProjectButtonClickView() {
        String proName = atEtProName.getText().toString();
        String pileNo = etGoujianName.getText().toString();

        //当构件名已存在时循环生成新的构件名
        do {
            // The loop runs at least once, so even an unused name passes through GetDigitalPile.
            // It repeats while checkFileExist finds a file with that name under the project
            // folder.
            pileNo = Base_App.getInstance().GetDigitalPile(pileNo);
        } while (checkFileExist(proName, pileNo));

        etGoujianName.setText(pileNo);
        // Create New unlocks the fields that were locked for existing data, enables confirm, and
        // marks the session so that confirm reports XINJIAN.
        atEtProName.setEnabled(true);
        atEtProName.setTextColor(Color.BLACK);
        etGoujianName.setEnabled(true);
        etGoujianName.setTextColor(Color.BLACK);
        //焦点和色彩
        etGoujianName.requestFocus();
        btnEnsure.setEnabled(true);
        btnEnsure.setTextColor(mButtonEnableColor);
        //标志点为true
        isCreateNewButtonClicked = true;
        //点击新建按钮，3个测量参数部分可编辑
        etIntervalTest.setEnabled(true);
        etIntervalTest.setTextColor(Color.BLACK);
        etZengliangTest.setEnabled(true);
        etZengliangTest.setTextColor(Color.BLACK);
        spTestType.setEnabled(true);
        // The mode is applied before the column field is enabled, so in the isZhuangPeiShi mode
        // the row field stays at 1 and locked.
        changeZhuangPeiShi(isZhuangPeiShi);
        etLieNum.setEnabled(true);
        etLieNum.setTextColor(Color.BLACK);
        //弹出软键盘
        showSoftInput();
    }

    /**
     * 构件文件是否已存在
     */
    public boolean checkFileExist(String m_strProjName, String m_strPileNo) {
        // Only the direct children of the project folder are compared, each against the component
        // name plus FILE_SAVE_TYPE. A folder that is missing or cannot be listed gives false.
        String strProPath = File_Path.getFileSavePath(Base_App.getInstance()) + File.separator + m_strProjName;
        File mMulu = new File(strProPath);
        if (mMulu.exists()) {
            if (mMulu.list() != null)
                for (String childName : mMulu.list()) {
                    if ((m_strPileNo + File_Path.FILE_SAVE_TYPE).equals(childName)) {
                        return true;
                    }
                }
        }

        return false;
    }

    /**
     * 参数设置界面确定事件
     */
    public void onEnsureButtonClickView() {
        checkParamChanged();

    }

    /**
     * 参数设置界面返回事件
     */
    public void onCancelButtonClickView() {
        if (listener != null) {
            // The host must be Act_Sample_ParaSetting. If its mbGaoJiSetYes flag is set, back
            // still reports XINJIAN. The flag is reset even when no listener is set.
            if (((Act_Sample_ParaSetting) getActivity()).mbGaoJiSetYes) {
                listener.onComplete(Const_Comm_ActResultCode.SETTING_ACTIVITY_RESULT_XINJIAN);
            } else {
                listener.onComplete(Const_Comm_ActResultCode.SETTING_ACTIVITY_RESULT_UNCHG_PARA);
            }

        }
        ((Act_Sample_ParaSetting) getActivity()).mbGaoJiSetYes = false;
    }

    /**
     * 测量点间距输入框事件
     */
    public void onMeasurePointDistanceEditTextFocusChangedView() {
        hideSoftInput(etIntervalTest);
        // This range, 1 to 5000, matches the check in checkParamChanged.
        String[] rangValue = new String[]{"1", "5000"};
        String[] defaultRangType = {"10", "20", "30", "50", "80", "100", "150", "200", getString(R.string.other)};
        showKeyBoard(getString(R.string.seting_point_distance), etIntervalTest.getText().toString(), defaultRangType, Cons_EditTextType.CEJU, rangValue, false, false);

    }

    /**
     * 测量距离增量事件
     */
    public void onMeasureDistanceIncrementEditTextFocusChangedView() {
        hideSoftInput(etZengliangTest);
        // The increment may be 0, unlike the spacing; the range is 0 to 5000.
        String[] rangValue = new String[]{"0", "5000"};
        String[] defaultRangType = {"10", "20", "30", "40", "50", "70", "80", "100", getString(R.string.other)};
        showKeyBoard(getString(R.string.seting_distance_zengliang), etZengliangTest.getText().toString(), defaultRangType, Cons_EditTextType.SRMESRINCRE, rangValue, false, false);

    }

    /**
     * 弹出软键盘
     */
    private void showKeyBoard(String strKeyTitle, String strValue, String[] strType, int nEtType, String[] strRangValue, boolean bMinus, boolean bPoint) {
        // A new dialog is built only when none is showing, so a second tap while it is open is
        // ignored. onKeyOk switches on the same type constant passed here as nEtType.
        if (mKeyboardDialog == null || !mKeyboardDialog.isShowing()) {
            mKeyboardDialog = new Dlg_CommKeyboard(getActivity(), nEtType, strValue, strType, strRangValue, bMinus, bPoint);
            mKeyboardDialog.show();
            mKeyboardDialog.SetKeyTitle(strKeyTitle);
            mKeyboardDialog.OnKeyOkListener(this);
        }
    }

    /**
     * 收起软键盘
     */
    private void hideSoftInput(EditText etView) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // isActive() with no argument reports whether the input method is active at all. Hiding
        // uses the given field's window token, so any view in this window gives the same result.
        boolean isOpen = imm.isActive();
        if (isOpen) {
            imm.hideSoftInputFromWindow(etView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * 打开输入法
     */
    private void showSoftInput() {
        InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown.
        im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 检测窗口事件
     */
    private void checkParamChanged() {
        // The checks run in a fixed order. The first failure shows a dialog and returns without
        // saving, and nothing is stored until every check passes.
        getWidgetValue();
        m_strProjName = atEtProName.getText().toString().trim();
        m_strPileNo = etGoujianName.getText().toString().trim();

        if (TextUtils.isEmpty(m_strProjName)) {
            uiDialog(getString(R.string.seting_proj_name) + getString(R.string.alert_notnull));
            return;
        }
        if (Util_CheckSymbolUtil.checkSymbol(m_strProjName)) {
            uiDialog(getString(R.string.seting_proj_name) + getString(R.string.alert_filename_limit) + "\n \\ / : * ? \" < > |");
            return;
        }
        //工程名加起来最长是80个字节长度
        try {
            // Length is counted in GBK bytes: an ASCII character takes 1 byte and a Chinese
            // character takes 2, so 40 Chinese characters (80 bytes) pass and 41 do not. If GBK is
            // unsupported, the exception is printed and this check is skipped.
            if (m_strProjName.getBytes("GBK").length > 80) {
                uiDialog(getString(R.string.seting_proj_name) + getString(R.string.alert_name_toolong));
                return;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        if (TextUtils.isEmpty(m_strPileNo)) {
            uiDialog(getString(R.string.seting_gj_name) + getString(R.string.alert_notnull));
            return;
        }
        if (Util_CheckSymbolUtil.checkSymbol(m_strPileNo)) {
            uiDialog(getString(R.string.seting_gj_name) + getString(R.string.alert_filename_limit) + "\n \\ / : * ? \" < > |");
            return;
        }
        //构件编号加起来最长是24个字节长度
        try {
            // The same rule with a 24-byte limit, which allows 12 Chinese characters or 24 ASCII
            // characters.
            if (m_strPileNo.getBytes("GBK").length > 24) {
                uiDialog(getString(R.string.seting_gj_name) + getString(R.string.alert_name_toolong));
                return;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(etIntervalTest.getText().toString().trim())) {
            uiDialog(getString(R.string.seting_point_distance) + getString(R.string.alert_notnull));
            return;
        }
        if (TextUtils.isEmpty(etZengliangTest.getText().toString().trim())) {
            uiDialog(getString(R.string.seting_distance_zengliang) + getString(R.string.alert_notnull));
            return;
        }


        if (TextUtils.isEmpty(etLieNum.getText().toString().trim())) {
            uiDialog(getString(R.string.seting_column) + getString(R.string.alert_notnull));
            return;
        }

        if (TextUtils.isEmpty(etRowNum.getText().toString().trim())) {
            uiDialog(getString(R.string.seting_row) + getString(R.string.alert_notnull));
            return;
        }

        // Spacing must be between 1 and 5000. It is stored in the field only after the check
        // passes.
        if (Short.parseShort(etIntervalTest.getText().toString().trim()) < 1 || Short.parseShort(etIntervalTest.getText().toString().trim()) > 5000) {
            uiDialog(getString(R.string.collect_point_instance_fanwei));
            return;
        }
        m_sMeasureStep = Short.parseShort(etIntervalTest.getText().toString().trim());

        if (Short.parseShort(etZengliangTest.getText().toString().trim()) < 0 || Short.parseShort(etZengliangTest.getText().toString().trim()) > 5000) {
            uiDialog(getString(R.string.collect_instance_zengliang_fanwei));
            return;
        }
        m_sMesrIncre = Short.parseShort(etZengliangTest.getText().toString().trim());

        if (isZhuangPeiShi) {
            //装配式的其他判定
            if (Short.parseShort(etLieNum.getText().toString().trim()) < 1 || Short.parseShort(etLieNum.getText().toString().trim()) > 50) {
                uiDialog(getString(R.string.collect_column_fanwei));
                return;
            }
            if (Short.parseShort(etLieNum.getText().toString().trim()) < m_sLieMax && mHasData && !etRowNum.isEnabled()) {
                uiDialog(getString(R.string.collect_column_fanwei_name) + "[" + m_sLieMax + ",50]");
                return;
            }
            m_sLieMax = Short.parseShort(etLieNum.getText().toString().trim());

            // Rows follow the same rule, with the floor taken from mMaxRow when the column field
            // is locked.
            if (Short.parseShort(etRowNum.getText().toString().trim()) < 1 || Short.parseShort(etRowNum.getText().toString().trim()) > 50) {
                uiDialog(getString(R.string.collect_row_fanwei));
                return;
            }
            if (Short.parseShort(etRowNum.getText().toString().trim()) < mMaxRow && mHasData && !etLieNum.isEnabled()) {
                uiDialog(getString(R.string.collect_row_fanwei_name) + "[" + mMaxRow + ",50]");
                return;
            }
            mMaxRow = Short.parseShort(etRowNum.getText().toString().trim());

        } else {
            //非装配式的判定
            if (Short.parseShort(etLieNum.getText().toString().trim()) < 1 || Short.parseShort(etLieNum.getText().toString().trim()) > 2500) {
                uiDialog("列数取值范围[1,2500]");
                return;
            }
            if (Short.parseShort(etLieNum.getText().toString().trim()) * Short.parseShort(etRowNum.getText().toString().trim()) > 2500) {
                uiDialog("行列乘积范围[1,2500]");
                return;
            }
            m_sLieMax = Short.parseShort(etLieNum.getText().toString().trim());

            if (Short.parseShort(etRowNum.getText().toString().trim()) < 1 || Short.parseShort(etRowNum.getText().toString().trim()) > 2500) {
                uiDialog("行数取值范围[1,2500]");
                return;
            }
            if (Short.parseShort(etLieNum.getText().toString().trim()) * Short.parseShort(etRowNum.getText().toString().trim()) > 2500) {
                uiDialog("行列乘积范围[1,2500]");
                return;
            }
            mMaxRow = Short.parseShort(etRowNum.getText().toString().trim());
        }

        // The test type is taken from the spinner's current position rather than from the
        // listener's last value.
        m_nTestType = spTestType.getSelectedItemPosition();


        //检测构件是否重名
        String mProFilePath = File_Path.getFileSavePath(getContext()) + File.separator + m_strProjName + File.separator;
        File mProFile = new File(mProFilePath);
        // A clashing component file counts as a duplicate only when both name fields are enabled,
        // which means no existing data or Create New was pressed. With the names locked, confirm
        // saves over the current component.
        if (atEtProName.isEnabled() && etGoujianName.isEnabled() && mProFile.exists()) {
            for (String childName : mProFile.list()) {
                if ((m_strPileNo + File_Path.FILE_SAVE_TYPE).equals(childName)) {
                    String tips = getString(R.string.seting_gj) + " " + m_strPileNo + " " + getString(R.string.alert_repeat);
                    showSameNameTips(tips);
                    return;
                }
            }
        }


        // Saving comes before the result code so that whatever the listener does next sees the new
        // values.
        saveData();

        if (listener != null) {
            // The result is XINJIAN for a new measurement, after Create New, or when the host's
            // mbGaoJiSetYes flag is set. Otherwise, with data present, it is CHG_PARA.
            if (mHasData) {
                //获取值变更判定，加入点击了新建按钮
                if (isCreateNewButtonClicked || ((Act_Sample_ParaSetting) getActivity()).mbGaoJiSetYes) {
                    listener.onComplete(Const_Comm_ActResultCode.SETTING_ACTIVITY_RESULT_XINJIAN);
                } else {
                    listener.onComplete(Const_Comm_ActResultCode.SETTING_ACTIVITY_RESULT_CHG_PARA);
                }

            } else {
                listener.onComplete(Const_Comm_ActResultCode.SETTING_ACTIVITY_RESULT_XINJIAN);
            }
        }
        ((Act_Sample_ParaSetting) getActivity()).mbGaoJiSetYes = false;

    }

    private void getWidgetValue() {

    }

    private void uiDialog(String tips) {
        // Both buttons only dismiss the dialog, so the fields keep what was entered and the user
        // can correct it.
        final Dlg_Comm_MsgAlert10 tipsDialog = new Dlg_Comm_MsgAlert10(getActivity(), getString(R.string.alert_title), tips, false);
        tipsDialog.setCanceledOnTouchOutside(true);
        tipsDialog.show();
        tipsDialog.SetButtonYes(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tipsDialog.dismiss();
            }
        });

        tipsDialog.SetButtonCancel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipsDialog.dismiss();
            }
        });
    }

    private void showSameNameTips(String strtips) {
        // Only one confirmation dialog is shown at a time. No only dismisses it, and nothing is
        // saved.
        if (m_UIAlertDialog == null || !m_UIAlertDialog.isShowing()) {
            m_UIAlertDialog = new Dlg_Comm_MsgAlert_YesOrNo(getActivity(), getString(R.string.alert_title), strtips);
            m_UIAlertDialog.setCanceledOnTouchOutside(false);
            m_UIAlertDialog.show();

            m_UIAlertDialog.SetButtonYes(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This path is rebuilt from the fields that checkParamChanged has just set, so
                    // it names the clashing component file.
                    String strProPath = File_Path.getFileSavePath(getContext()) + File.separator + m_strProjName;
                    String strGjPath = m_strPileNo + File_Path.FILE_SAVE_TYPE;
                    String strGjDir = strProPath + File.separator + strGjPath;
                    boolean bExist = Util_FileUtil.getInstance().FileExist(strGjDir);

                    if (bExist) {
                        // The existing component path is passed to deleteSDAllFilesOfDir4_0, and
                        // deleteSingleGJ is called for the component.
                        Util_FileUtil.getInstance().deleteSDAllFilesOfDir4_0(new File(strGjDir));
                        Base_App.m_db.deleteSingleGJ(m_strProjName, m_strPileNo, 2);
                        File mDeletePro = new File(strProPath);
                        // deleteProJ is called only when the project folder lists no entries after
                        // the component is handled.
                        if (mDeletePro.list().length == 0) {
                            Base_App.m_db.deleteProJ(m_strProjName, 2);
                        }
                    }
                    // The save and the XINJIAN result follow whether or not the file was found.
                    saveData();
                    if (listener != null) {
                        listener.onComplete(Const_Comm_ActResultCode.SETTING_ACTIVITY_RESULT_XINJIAN);
                    }
                    m_UIAlertDialog.dismiss();
                }
            });
            // 设置否掉按钮事件
            m_UIAlertDialog.SetButtonNo(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    m_UIAlertDialog.dismiss();
                }
            });
        }
    }

    /**
     * 带参数保存数据
     *
     */
    private void saveData() {
        // Values go both to the in-memory singletons and to SpUtils under the keys initData reads.
        Bean_ProjectInfoOP.getInstance().setProjectName(m_strProjName);
        Bean_CeQueInfoOP.getInstance().setComponentNO(m_strPileNo);
        Bean_CeQueInfoOP.getInstance().setsCeJu(m_sMeasureStep);
        Bean_CeQueInfoOP.getInstance().setsCeJuZL(m_sMesrIncre);
        Bean_CeQueInfoOP.getInstance().setHangNumMax(mMaxRow);
        Bean_CeQueInfoOP.getInstance().setLieNumMax(m_sLieMax);
        Bean_CeQueInfoOP.getInstance().setnTestType(m_nTestType);

        SpUtils.putStringToSp("project_name", m_strProjName);
        SpUtils.putStringToSp("component_name", m_strPileNo);
        SpUtils.putIntToSp("measure_point_distance", m_sMeasureStep);
        SpUtils.putIntToSp("measure_distance_increment", m_sMesrIncre);
        Log.e("Para保存测点", mMaxRow + "-----" + m_sLieMax);
        SpUtils.putIntToSp("test_hang_num", mMaxRow);
        SpUtils.putIntToSp("test_lie_num", m_sLieMax);
        SpUtils.putIntToSp("test_type", m_nTestType);

    }

    @Override
    public void onKeyOk(int nByte) {
        // The case matches the nEtType that showKeyBoard passed to the dialog, so each value goes
        // back to the field that opened it.
        switch (nByte) {
            case Cons_EditTextType.CANCEL:
                if (mKeyboardDialog != null) {
                    mKeyboardDialog.dismiss();
                }
                break;
            case Cons_EditTextType.CEJU:
                if (mKeyboardDialog != null) {
                    if (etIntervalTest != null) {
                        // Leading zeros are stripped: "0050" becomes "50", while "0" becomes empty
                        // text, which checkParamChanged then reports as empty.
                        etIntervalTest.setText(mKeyboardDialog.getEdValue().replaceFirst("^0*", ""));
                    }
                    mKeyboardDialog.dismiss();
                }

                break;
            case Cons_EditTextType.SRMESRINCRE:
                if (mKeyboardDialog != null) {
                    if (etZengliangTest != null) {
                        String m_zengliang = mKeyboardDialog.getEdValue();
                        // Parsing through Integer turns "0050" into "50" and keeps "0" as "0". A
                        // non-numeric value leaves the field unchanged, but the dialog still
                        // closes.
                        if (m_zengliang != null && Util_Str.isNumeric(m_zengliang)) {
                            etZengliangTest.setText("" + Integer.parseInt(m_zengliang));
                        }
                    }
                    mKeyboardDialog.dismiss();
                }
                break;
            case Cons_EditTextType.MSRPOINT:
                if (mKeyboardDialog != null) {
                    if (etLieNum != null) {
                        // The same zero stripping as the spacing case. The row case below does the
                        // same for etRowNum.
                        etLieNum.setText(mKeyboardDialog.getEdValue().replaceFirst("^0*", ""));
                        mLieNum = Short.parseShort(mKeyboardDialog.getEdValue());
                    }
                    mKeyboardDialog.dismiss();
                }
                break;
            case Cons_EditTextType.MAX_ROW:
                etRowNum.setText(mKeyboardDialog.getEdValue().replaceFirst("^0*", ""));
                mRowNum = Short.parseShort(mKeyboardDialog.getEdValue());
                mKeyboardDialog.dismiss();
            default:
                break;
        }

    }
}
