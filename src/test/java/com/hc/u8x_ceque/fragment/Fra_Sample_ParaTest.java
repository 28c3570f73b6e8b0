/*
 * Tests the main parameter page and provides the static helpers idle(), alert() and pick() that
 * the other test classes import. setUp makes two project folders, each with one empty .UQ file,
 * giving the second folder the newer time. It then launches the sampling screen, clicks its
 * parameter button and keeps the recorded intent after checking request code 101 and the missing
 * hasData flag. Each test calls open() to build a settings activity from a copy of that intent and
 * fills or reads the form. It then checks the result code, the stored preferences, the shared
 * beans, database rows and files.
 */
package com.hc.u8x_ceque.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.hc.u8x_ceque.AppStart;
import com.hc.u8x_ceque.R;
import com.hc.u8x_ceque.activity.Act_Sample;
import com.hc.u8x_ceque.activity.Act_Sample_ParaSetting;
import com.hc.u8x_ceque.base.Base_App;
import com.hc.u8x_ceque.base.TestBase_App;
import com.hc.u8x_ceque.bean.Bean_CeQueInfoOP;
import com.hc.u8x_ceque.constant.Const_SampleParam;
import com.hc.u8x_ceque.utils.SpUtils;
import com.hc.u8x_ceque.zview.ZView_TestTypeSpinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

/** 参数设置主页（Fra_Sample_Para）：从采样界面的“参数设置”打开，填表、检查、保存、返回 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class Fra_Sample_ParaTest {
    /**
     * Root of the project folders on the simulated storage; each project is a folder holding one
     * .UQ file per component.
     */
    static final File DATA = new File(TestBase_App.SD, "HC-U9/测缺数据");
    private ActivityController<Act_Sample> mSample;
    private Intent mIntent; //采样界面发出的 intent
    private Act_Sample_ParaSetting mAct;

    @Before
    public void setUp() throws Exception {
        // Modification times 1000 and 2000 ms make 新工程 newer, so it is listed first in the project
        // dropdown.
        mkComp("旧工程", "A1", 1000);
        mkComp("新工程", "B1", 2000);
        mSample = AppStart.launch();
        mSample.get().findViewById(R.id.btn_paraSet).performClick();
        ShadowActivity.IntentForResult started = shadowOf(mSample.get()).getNextStartedActivityForResult();
        assertEquals(101, started.requestCode);
        assertFalse(started.intent.hasExtra("hasData"));
        mIntent = started.intent;
    }

    static void mkComp(String proj, String comp, long time) throws Exception {
        File dir = new File(DATA, proj);
        dir.mkdirs();
        new File(dir, comp + ".UQ").createNewFile();
        // The time is set last because creating the file inside the folder would otherwise change
        // the folder's modification time.
        dir.setLastModified(time);
    }

    private void open(boolean bHasData) {
        // A copy keeps the hasData extra out of mIntent, so later open() calls start without it.
        Intent intent = new Intent(mIntent);
        if (bHasData) intent.putExtra("hasData", true);
        mAct = Robolectric.buildActivity(Act_Sample_ParaSetting.class, intent).setup().visible().get();
        idle();
    }

    public static void idle() {
        // Advances the main looper's clock by 20 ms and runs every task due by then, so posted UI
        // work and short delays finish before the next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private TextView tv(int id) {
        return (TextView) mAct.findViewById(id);
    }

    private void click(int id) {
        mAct.findViewById(id).performClick();
        idle();
    }

    /** 最新对话框里的提示文字 */
    public static String alert() {
        // Works only when the newest dialog contains a tv_message_value text view.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_value)).getText().toString();
    }

    public static void pick(Dialog d, int gridOrList, int pos) {
        AdapterView<?> v = d.findViewById(gridOrList);
        // getChildAt counts only laid-out rows, so pos matches the child only while the list is at
        // its top; the position also serves as the item id.
        v.performItemClick(v.getChildAt(pos), pos, pos);
        idle();
    }

    @Test
    public void formIsFilledCheckedSavedAndHandedBack() {
        open(false);
        assertEquals("默认工程", tv(R.id.at_et_proName).getText().toString());
        assertEquals("默认构件1", tv(R.id.et_goujian_name).getText().toString()); //新构件名
        assertEquals("100", tv(R.id.et_interval_test).getText().toString());
        // 清空工程名：下拉列出已有工程，新的在前
        AutoCompleteTextView proj = (AutoCompleteTextView) tv(R.id.at_et_proName);
        proj.setText("");
        idle();
        // An empty project name opens the dropdown of existing projects.
        assertTrue(proj.isPopupShowing());
        assertEquals("新工程", proj.getAdapter().getItem(0));
        assertEquals("旧工程", proj.getAdapter().getItem(1));
        proj.setText("新工程");
        tv(R.id.et_goujian_name).setText("B2");
        // 测试方式：选第 3 种后取消，再选第 4 种确定
        click(R.id.sp_test_type);
        pick(ShadowDialog.getLatestDialog(), R.id.gl_test, 2);
        // Cancelling the third type leaves the first type shown.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_cancel).performClick();
        assertEquals(Const_SampleParam.m_strTestTypeTv[0], ((ZView_TestTypeSpinner) mAct.findViewById(R.id.sp_test_type)).getText());
        click(R.id.sp_test_type);
        Dialog types = ShadowDialog.getLatestDialog();
        // Confirming right away keeps type 0, proving the cancelled pick was not remembered.
        types.findViewById(R.id.bt_yes).performClick(); //取消的选择不再带入
        idle();
        assertEquals(0, ((AdapterView<?>) mAct.findViewById(R.id.sp_test_type)).getSelectedItemPosition());
        click(R.id.sp_test_type);
        pick(ShadowDialog.getLatestDialog(), R.id.gl_test, 3);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_yes).performClick();
        idle();
        // 测距：常用值表格里点 150
        click(R.id.et_interval_test);
        // Cell 6 of the common-value grid is 150 and fills the field without the keypad.
        pick(ShadowDialog.getLatestDialog(), R.id.gv_nomal, 6);
        assertEquals("150", tv(R.id.et_interval_test).getText().toString());

        click(R.id.btn_ensure);
        assertTrue(mAct.isFinishing());
        // The page finishes with result code 98 after saving these changes.
        assertEquals(98, shadowOf(mAct).getResultCode());
        assertEquals("新工程", SpUtils.getSpString("project_name"));
        assertEquals("B2", SpUtils.getSpString("component_name"));
        assertEquals(150, SpUtils.getSpInt("measure_point_distance"));
        assertEquals(3, SpUtils.getSpInt("test_type"));
        assertEquals("B2", Bean_CeQueInfoOP.getInstance().getValidComponentNo());
        assertEquals(150, Bean_CeQueInfoOP.getInstance().getsCeJu());
        // 交回采样界面
        mSample.pause();
        shadowOf(mSample.get()).receiveResult(mIntent, 98, null);
        mSample.resume();
        idle();
        assertEquals("工程：新工程   构件：B2", ((TextView) mSample.get().findViewById(R.id.title_name)).getText().toString());
    }

    /** 清空工程名：下拉列出最近的工程并停留（窗口可见时输入框的刷新不关掉它），点选后填入 */
    @Test
    public void emptyProjectFieldShowsRecentProjects() {
        open(false);
        mAct.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        idle();
        AutoCompleteTextView at = (AutoCompleteTextView) tv(R.id.at_et_proName);
        at.setText("");
        idle();
        assertTrue(at.isPopupShowing());
        // Selecting the first row and completing copies the newest project name into the field.
        at.setListSelection(0);
        at.performCompletion();
        assertEquals("新工程", at.getText().toString());
    }

    @Test
    public void nameMistakesAreShownAnd24BytesPass() {
        open(false);
        // Each row holds project name, component name and the expected alert, or null when saving
        // must pass; only the last row passes.
        String[][] cases = {
                {"", "C1", "工程名称不能为空！"},
                {"新工程", " ", "构件名称不能为空！"},
                {"a/b", "C1", "工程名称不能包含以下字符：\n \\ / : * ? \" < > |"},
                {"新工程", "C|1", "构件名称不能包含以下字符：\n \\ / : * ? \" < > |"},
                {"新工程", "一二三四五六七八九十一二三", "构件名称长度超出限制！"}, //26 字节 > 24
                {"新工程", "一二三四五六七八九十一二", null}, //24 字节
        };
        for (String[] c : cases) {
            tv(R.id.at_et_proName).setText(c[0]);
            tv(R.id.et_goujian_name).setText(c[1]);
            // After a rejected row the page stays open, so the next row just overwrites both
            // fields.
            click(R.id.btn_ensure);
            if (c[2] != null) {
                assertEquals(c[2], alert());
                ShadowDialog.getLatestDialog().dismiss();
            }
        }
        assertTrue(mAct.isFinishing());
        assertEquals("一二三四五六七八九十一二", SpUtils.getSpString("component_name"));
    }

    @Test
    public void rowsTimesColumnsOver2500IsRefused() {
        open(false);
        // 100 columns with 30 rows gives 3000, over the 2500 limit.
        tv(R.id.et_msr_point).setText("100");
        click(R.id.et_max_row);
        pick(ShadowDialog.getLatestDialog(), R.id.gv_nomal, 5); //常用值 30 不经范围检查
        assertEquals("30", tv(R.id.et_max_row).getText().toString());
        click(R.id.btn_ensure);
        assertEquals("行列乘积范围[1,2500]", alert());
        assertFalse(mAct.isFinishing());
        // Nothing was saved, so the stored component name keeps its default.
        assertEquals("默认构件", SpUtils.getSpString("component_name"));
    }

    @Test
    public void overwritingAComponentDeletesItsFileAndRows() {
        Base_App.m_db.insertProJ("新工程", 2);
        // Together with the B1.UQ file from setUp, these rows make component B1 already exist.
        Base_App.m_db.insertGJ("新工程", "B1", 3, 2);
        open(false);
        tv(R.id.at_et_proName).setText("新工程");
        tv(R.id.et_goujian_name).setText("B1");
        click(R.id.btn_ensure);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("构件 B1 已存在，是否覆盖？", alert());
        // Declining keeps the page open and the file in place.
        ask.findViewById(R.id.bt_no).performClick();
        assertFalse(mAct.isFinishing());
        assertTrue(new File(DATA, "新工程/B1.UQ").exists());
        click(R.id.btn_ensure);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_yes).performClick();
        idle();
        assertFalse(new File(DATA, "新工程/B1.UQ").exists());
        // Accepting deletes the component's file and its database row.
        assertFalse(Base_App.m_db.queryGJId("新工程", "B1", 2));
        assertFalse(Base_App.m_db.queryProJId("新工程", 2)); //工程目录已空
        assertEquals(98, shadowOf(mAct).getResultCode());
        assertEquals("B1", SpUtils.getSpString("component_name"));
    }

    @Test
    public void withDataNamesAreLockedUntilNew() throws Exception {
        // These names are shown in locked fields when the page opens with data; an extra B2 file
        // is created so that the new-component button has to skip it.
        SpUtils.putStringToSp("project_name", "新工程");
        SpUtils.putStringToSp("component_name", "B1");
        mkComp("新工程", "B2", 2000);
        open(true);
        assertEquals("B1", tv(R.id.et_goujian_name).getText().toString());
        assertFalse(tv(R.id.at_et_proName).isEnabled());
        assertFalse(tv(R.id.et_goujian_name).isEnabled());
        assertFalse(mAct.findViewById(R.id.sp_test_type).isEnabled());
        assertTrue(tv(R.id.et_max_row).isEnabled()); //测试方式 0：只能改行数
        assertFalse(tv(R.id.et_msr_point).isEnabled());
        click(R.id.btn_back);
        // Back without saving returns 1 and keeps the stored names.
        assertEquals(1, shadowOf(mAct).getResultCode());
        assertEquals("B1", SpUtils.getSpString("component_name"));

        open(true);
        click(R.id.btn_ensure); //名称不变，不问覆盖
        // Ensuring with unchanged names asks nothing and returns 0.
        assertEquals(0, shadowOf(mAct).getResultCode());

        open(true);
        // B1 is current and B2 exists, so the next free name is B3, and the locked fields open up.
        click(R.id.bt_new_create); //B2 已存在，取 B3
        assertEquals("B3", tv(R.id.et_goujian_name).getText().toString());
        assertTrue(tv(R.id.et_goujian_name).isEnabled());
        assertTrue(tv(R.id.et_msr_point).isEnabled());
        click(R.id.btn_ensure);
        assertEquals(98, shadowOf(mAct).getResultCode());
        assertEquals("B3", SpUtils.getSpString("component_name"));
    }

    /** 已有数据、测试方式 2 及以上：行数锁定、列数可改（非装配式时也不重新放开行数） */
    @Test
    public void withDataTestType2LocksRows() {
        SpUtils.putIntToSp("test_type", 2);
        open(true);
        assertFalse(tv(R.id.et_max_row).isEnabled());
        assertTrue(tv(R.id.et_msr_point).isEnabled());
    }

    /** 返回时各页由 FragmentManager 移除（onDetach 由框架调用一次） */
    @Test
    public void exitRemovesThePages() {
        open(false);
        click(R.id.btn_back);
        assertTrue(mAct.isFinishing());
        // After leaving, the default fragment container holds no fragment.
        assertEquals(null, mAct.getSupportFragmentManager().findFragmentById(R.id.fg_default));
    }
}
