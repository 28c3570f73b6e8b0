/*
 * Tests the advanced settings page, entered from the parameter page, and its T0 measuring dialog.
 * open() launches the sampling screen once per test and opens the parameter page from the intent
 * its button records. It can flag existing data, then switches to the advanced page; a second
 * open() in the same test reuses that sampling screen. choose() opens a spinner's list dialog,
 * picks a row and confirms it. The tests check which choices are stored at once and which only on
 * the ensure button, and how the channel and wave-length choices restrict each other. They also
 * cover the view-only mode with data and that T0 measuring stops collection however its dialog
 * closes.
 */
package com.hc.u8x_ceque.fragment;

import static com.hc.u8x_ceque.fragment.Fra_Sample_ParaTest.alert;
import static com.hc.u8x_ceque.fragment.Fra_Sample_ParaTest.idle;
import static com.hc.u8x_ceque.fragment.Fra_Sample_ParaTest.pick;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.hc.u8x_ceque.AppStart;
import com.hc.u8x_ceque.R;
import com.hc.u8x_ceque.activity.Act_Sample;
import com.hc.u8x_ceque.activity.Act_Sample_ParaSetting;
import com.hc.u8x_ceque.base.Base_App;
import com.hc.u8x_ceque.base.TestBase_App;
import com.hc.u8x_ceque.bean.Bean_CeQueInfoOP;
import com.hc.u8x_ceque.bean.Bean_ProjectInfoOP;
import com.hc.u8x_ceque.bean.Bean_SocketDataOp;
import com.hc.u8x_ceque.constant.Const_SampleParam;
import com.hc.u8x_ceque.dialog.Dlg_ParaSet10_Senior_T0;
import com.hc.u8x_ceque.eventbus.EvtB_Frag_ParaSet10_Senior_T0Chg;
import com.hc.u8x_ceque.utils.SpUtils;
import com.hc.u8x_ceque.zview.ZView_ParaSpinnerTst;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** 高级设置页（Fra_Sample_Para_SeniorSetting）与获取 T0（Dlg_ParaSet10_Senior_T0） */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class Fra_Sample_Para_SeniorSettingTest {
    private ActivityController<Act_Sample> mSample;
    private Act_Sample_ParaSetting mAct;

    // Robolectric 的 Spinner 默认在每次 setSelection 时同步回调（真机只在选中项改变后的布局时回调），
    // 发射/接收管的监听器里又调 setSelection，会无限递归：改用真实行为。
    @BeforeClass
    public static void realSpinner() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @AfterClass
    public static void fakeSpinner() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    private void open(boolean bHasData) {
        // A test that needs the sampling screen earlier launches it itself, and this reuse keeps
        // that instance.
        if (mSample == null) mSample = AppStart.launch();
        mSample.get().findViewById(R.id.btn_paraSet).performClick();
        Intent intent = shadowOf(mSample.get()).getNextStartedActivityForResult().intent;
        // The extra is added to the intent just recorded, so each call starts without it.
        if (bHasData) intent.putExtra("hasData", true);
        mAct = Robolectric.buildActivity(Act_Sample_ParaSetting.class, intent).setup().visible().get();
        idle();
        click(R.id.btn_seniorSetting);
    }

    private void click(int id) {
        mAct.findViewById(id).performClick();
        idle();
    }

    private void choose(int spinner, int pos) {
        click(spinner);
        Dialog d = ShadowDialog.getLatestDialog();
        pick(d, R.id.lv_para, pos);
        // The spinner only changes after the dialog's yes button.
        d.findViewById(R.id.bt_yes).performClick();
        idle();
    }

    private int sel(int spinner) {
        return ((AdapterView<?>) mAct.findViewById(spinner)).getSelectedItemPosition();
    }

    private String text(int id) {
        return ((TextView) mAct.findViewById(id)).getText().toString();
    }

    @Test
    public void seniorPageSavesToPrefsBeansAndSocket() {
        open(false);
        choose(R.id.sp_rule_curve, 2);
        assertEquals(2, SpUtils.getSpInt("RULE_TYPE")); //规程立即保存
        // The rule goes to the preferences and the project bean as soon as it is chosen, without
        // the ensure button.
        assertEquals(2, Bean_ProjectInfoOP.getInstance().getRule());
        choose(R.id.sp_caiyang_cycle, 7);
        choose(R.id.sp_vol_send, 3);
        choose(R.id.sp_bo_lenth, 2);
        choose(R.id.sp_receive_guan, 0);
        choose(R.id.sp_send_guan, 1); //发射管 > 接收管
        assertEquals("发射通道不能大于接收通道！", alert());
        ShadowDialog.getLatestDialog().dismiss();
        // After the alert the send channel falls back to row 0.
        assertEquals(0, sel(R.id.sp_send_guan));
        choose(R.id.sp_receive_guan, 2);
        // With receive channel 2, send channel 1 is accepted.
        choose(R.id.sp_send_guan, 1);
        // The limit fields stay disabled until the judging type is set to custom.
        assertFalse(mAct.findViewById(R.id.et_Vc1).isEnabled());
        choose(R.id.sp_decide, 1); //自定义判定值
        assertTrue(mAct.findViewById(R.id.et_Vc1).isEnabled());
        // The custom fields start from 4.100 and 101.00.
        assertEquals("4.100", text(R.id.et_Vc1));
        assertEquals("101.00", text(R.id.et_Ac2));
        assertEquals(0, SpUtils.getSpInt("transmit_channel")); //确定前未保存

        click(R.id.btn_para_senior_ensure);
        // Ensure returns to the main parameter page.
        assertTrue(mAct.findViewById(R.id.btn_ensure).isShown()); //回到主页
        assertEquals(7, SpUtils.getSpInt("collect_period"));
        assertEquals(3, SpUtils.getSpInt("transmit_voltage"));
        assertEquals(2, SpUtils.getSpInt("waveform_num"));
        assertEquals(1, SpUtils.getSpInt("transmit_channel"));
        assertEquals(2, SpUtils.getSpInt("receive_channel"));
        assertEquals(1, SpUtils.getSpInt("pan_ding_type"));
        Bean_CeQueInfoOP info = Bean_CeQueInfoOP.getInstance();
        assertEquals(7, info.getPeriod());
        assertEquals(3, info.getTransmitVoltage());
        // The info bean receives the send and receive channels as bytes 1 and 2, and the socket
        // bean the text "12".
        assertArrayEquals(new byte[]{1, 2}, new byte[]{info.getChannelNO()[0], info.getChannelNO()[1]});
        assertEquals(4.1f, info.getfShengSuPD1(), 1e-6);
        assertEquals("12", Bean_SocketDataOp.getInstance().getbChannelNo());
        assertEquals(2, Bean_SocketDataOp.getInstance().getnWaveLenthIndex());
        assertEquals(7, Bean_SocketDataOp.getInstance().getPeriod());
        click(R.id.btn_back); //高级设置确定过：返回也报 98
        assertEquals(98, shadowOf(mAct).getResultCode());
    }

    /** 带图标的参数选择多于 6 项：对话框高为 7 行加上标题 */
    @Test
    public void iconSpinnerDialogHoldsTitle() {
        open(false);
        ZView_ParaSpinnerTst sp = new ZView_ParaSpinnerTst(mAct, null);
        sp.setStrData(new String[]{"1", "2", "3", "4", "5", "6", "7", "8"});
        // Eight rows, more than six, with the same icon on each.
        int[] img = new int[8];
        java.util.Arrays.fill(img, R.drawable.wifi0);
        sp.setnImgData(img);
        sp.performClick();
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        View title = d.findViewById(R.id.tv_title);
        // For example a list 450 high gives rows7 = 50 * 7 = 350; the title's container must be
        // taller than that.
        int rows7 = d.findViewById(R.id.lv_para).getLayoutParams().height / 9 * 7;
        assertTrue(((View) title.getParent()).getLayoutParams().height > rows7);
    }

    @Test
    public void defaultsWaveLength3AndLockWithData() {
        open(false);
        // Non-default values first, so the default button has something to reset.
        choose(R.id.sp_caiyang_cycle, 9);
        choose(R.id.sp_send_guan, 2);
        // The default button resets the shown values: T0 to 10.00, wave length row 1, period row
        // 5, voltage row 2 and channel rows 0 and 2.
        click(R.id.btn_para_senior_default);
        assertEquals("10.00", text(R.id.et_belling_reset));
        assertEquals(1, sel(R.id.sp_bo_lenth));
        assertEquals(5, sel(R.id.sp_caiyang_cycle));
        assertEquals(2, sel(R.id.sp_vol_send));
        assertEquals(0, sel(R.id.sp_send_guan));
        assertEquals(2, sel(R.id.sp_receive_guan));
        assertEquals(5, SpUtils.getSpInt("collect_period")); //默认值未保存
        choose(R.id.sp_bo_lenth, 3); //4096 点：通道固定 1-2/1-4
        assertFalse(mAct.findViewById(R.id.sp_send_guan).isEnabled());
        assertFalse(mAct.findViewById(R.id.sp_receive_guan).isEnabled());
        click(R.id.btn_para_senior_back); //返回不保存
        // Back discards the choices, so the stored wave length and send channel keep 1 and 0.
        assertEquals(1, SpUtils.getSpInt("waveform_num"));
        assertEquals(0, SpUtils.getSpInt("transmit_channel"));

        open(true); //已有数据：只能查看
        // With data the ensure button, the spinners and the T0 button are disabled.
        assertFalse(mAct.findViewById(R.id.btn_para_senior_ensure).isEnabled());
        assertFalse(mAct.findViewById(R.id.sp_caiyang_cycle).isEnabled());
        assertFalse(mAct.findViewById(R.id.btn_gainT0).isEnabled());
    }

    @Test
    public void assembledSwitchOnU91LocksRowsOnTheBasicPage() throws Exception {
        // A type.txt holding "U91" makes the assembled switch visible; the finally block deletes
        // it so later tests do not see it.
        File type = new File(Environment.getExternalStorageDirectory(), "HC-U9/type.txt");
        type.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(type)) {
            out.write("U91".getBytes("GBK"));
        }
        try {
            open(false);
            CheckBox zps = (CheckBox) mAct.findViewById(R.id.TogBtnZhaungpei);
            assertTrue(zps.isShown());
            zps.performClick();
            // The switch writes "0" to the preferences on its own click.
            assertEquals("0", SpUtils.getSpString("zhuangpeishi"));
            click(R.id.btn_para_senior_back);
            // Back on the basic page the row count is fixed at 1 and locked.
            assertEquals("1", text(R.id.et_max_row));
            assertFalse(mAct.findViewById(R.id.et_max_row).isEnabled());
        } finally {
            type.delete();
        }
    }

    @Test
    public void t0IsMeasuredAndPutInTheField() throws Exception {
        open(false);
        // The stored T0 as text, to show later that the dialog alone does not save it.
        String strT0 = SpUtils.getSpFloat("t0") + "";
        click(R.id.btn_gainT0);
        Dialog t0 = ShadowDialog.getLatestDialog();
        assertTrue(t0 instanceof Dlg_ParaSet10_Senior_T0);
        TextView fST = t0.findViewById(R.id.tv_fST);
        // The measurement fills fST from background work, so the test waits up to 150 rounds of 20
        // ms, running the main looper each round.
        for (int i = 0; i < 150 && fST.getText().length() == 0; i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(Base_App.getInstance().isCollectStart);
        assertEquals(3, TestBase_App.mDevice.mnGaoYaXuHao); //电压序号 2 + 1
        String strST = fST.getText().toString();
        assertTrue(strST, Float.parseFloat(strST) > 30 && Float.parseFloat(strST) < 40); //25 µs + 换能器 10 µs
        // The amplitude scale is filled along with the time.
        assertFalse(((TextView) t0.findViewById(R.id.tv_fsa_scale)).getText().length() == 0);
        t0.findViewById(R.id.t0_sure).performClick();
        idle();
        assertFalse(t0.isShowing());
        // The dialog's confirm copies the measured time into the T0 field.
        assertEquals(strST, text(R.id.et_belling_reset));
        assertStopped();
        assertEquals(strT0, SpUtils.getSpFloat("t0") + ""); //确定前未保存
        click(R.id.btn_para_senior_ensure);
        // Only the page's ensure button saves the new T0.
        assertEquals(Float.parseFloat(strST), SpUtils.getSpFloat("t0"), 1e-6);

        // 用返回键离开同样停止采集
        click(R.id.btn_seniorSetting);
        click(R.id.btn_gainT0);
        t0 = ShadowDialog.getLatestDialog();
        // Collection runs briefly before back closes the dialog.
        Thread.sleep(100);
        idle();
        t0.onBackPressed();
        idle();
        assertFalse(t0.isShowing());
        assertStopped();
    }

    /** 已有数据只看：波形长度按存的采样长度选回；判定类型 1 的记录显示存的判定值，不被默认值换掉 */
    @Test
    public void viewModeShowsSavedWaveLengthAndLimits() {
        open(false);
        choose(R.id.sp_bo_lenth, 2);
        click(R.id.btn_para_senior_ensure);
        // Wave length row 2 gives a collect length of 2048 points.
        assertEquals(2048, Bean_CeQueInfoOP.getInstance().getCollectLength());
        Bean_CeQueInfoOP info = Bean_CeQueInfoOP.getInstance();
        // Puts stored-looking limits into the info bean with this flag at 1, which the page later
        // shows as judging row 1.
        info.setbShengParamLJZ((byte) 1);
        info.setfShengSuPD1(3.5f);
        info.setfShengSuPD2(3.6f);
        info.setfBoFuPD1(90f);
        info.setfBoFuPD2(99f);
        Const_SampleParam.m_bZiDingYi = true; //此前选过类型 0

        open(true);
        // Shown from the info bean: wave length row 2, judging row 1 and its limits.
        assertEquals(2, sel(R.id.sp_bo_lenth));
        assertEquals(1, sel(R.id.sp_decide));
        assertEquals("3.500", text(R.id.et_Vc1));
        assertEquals("99.00", text(R.id.et_Ac2));
        // Opening in view mode does not overwrite the bean's limit.
        assertEquals(3.5f, info.getfShengSuPD1(), 1e-6);
    }

    /** 判定类型 1、只填了临界值1、其余仍是 "---"：确定时提示范围，不崩溃 */
    @Test
    public void placeholderLimitIsRefusedOnEnsure() {
        // Launched before the preferences are set; open() then reuses this instance.
        mSample = AppStart.launch();
        SpUtils.putIntToSp("pan_ding_type", 1);
        Bean_CeQueInfoOP info = Bean_CeQueInfoOP.getInstance();
        // All limits zero and the flag false make the page show "---" placeholders.
        info.setfShengSuPD1(0f);
        info.setfShengSuPD2(0f);
        info.setfBoFuPD1(0f);
        info.setfBoFuPD2(0f);
        Const_SampleParam.m_bZiDingYi = false;
        try {
            open(false);
            assertEquals("---", text(R.id.et_Vc2));
            ((TextView) mAct.findViewById(R.id.et_Vc1)).setText("4.100");
            click(R.id.btn_para_senior_ensure);
            // The alert shows the range text from that string resource.
            assertEquals(mAct.getString(R.string.senior_setting_shengsu_pandingtwo_range), alert());
            // The ensure button is still shown, so the page did not leave.
            assertTrue(mAct.findViewById(R.id.btn_para_senior_ensure).isShown()); //仍在高级设置
        } finally {
            // The flag is static, so it is put back to true for later tests.
            Const_SampleParam.m_bZiDingYi = true;
        }
    }

    /** 视图重建（分离后再挂上）：不重复注册；T0 事件填进新的输入框 */
    @Test
    public void recreatedViewStillGetsT0() {
        open(false);
        FragmentManager fm = mAct.getSupportFragmentManager();
        Fragment senior = null;
        // The advanced page fragment is found by its type among the activity's fragments.
        for (Fragment f : fm.getFragments()) {
            if (f instanceof Fra_Sample_Para_SeniorSetting) senior = f;
        }
        // Detach then attach destroys and recreates the fragment's view while keeping the
        // fragment; commitNow makes each step finish before the next line.
        fm.beginTransaction().detach(senior).commitNow();
        fm.beginTransaction().attach(senior).commitNow();
        idle();
        // The event must reach the input field of the recreated view.
        EventBus.getDefault().post(new EvtB_Frag_ParaSet10_Senior_T0Chg("12.34"));
        idle();
        assertEquals("12.34", text(R.id.et_belling_reset));
    }

    /**
     * Collection is stopped: high-voltage index 255, both flags off, and the socket bean back to
     * channel "02" and period 5.
     */
    private void assertStopped() {
        assertEquals(255, TestBase_App.mDevice.mnGaoYaXuHao);
        assertFalse(Base_App.getInstance().isCollectStart);
        assertFalse(Base_App.getInstance().bfT0Flag);
        assertEquals("02", Bean_SocketDataOp.getInstance().getbChannelNo()); //采样参数已恢复
        assertEquals(5, Bean_SocketDataOp.getInstance().getPeriod());
    }
}
