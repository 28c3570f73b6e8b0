/*
 * Drives the sampling screen end to end under Robolectric: each test launches the activity, clicks
 * its buttons and reads back the screen, the chart views' private lists, the saved .UQ file and
 * the SQLite component table. The shared helpers carry the state between steps. start() sets the
 * controller and activity fields, and waitFor() advances both real time and the main looper so
 * that the stubbed acquisition service and the posted UI work can make progress. A typical test
 * starts the screen, samples, saves points and stops, then checks the rows, the file length (2076
 * bytes plus 8500 per saved row) and the record count. Some tests take over process-wide state
 * such as the security manager or the popup and dialog shadows, and restore it or leave it for
 * tearDown.
 */
package com.hc.u8x_ceque.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hc.u8x_ceque.AppStart;
import com.hc.u8x_ceque.R;
import com.hc.u8x_ceque.base.Base_App;
import com.hc.u8x_ceque.base.TestBase_App;
import com.hc.u8x_ceque.bean.Bean_CeQueData;
import com.hc.u8x_ceque.bean.Bean_SampleDataInfo;
import com.hc.u8x_ceque.bean.Bean_SocketDataOp;
import com.hc.u8x_ceque.dialog.Dlg_CommKeyboard;
import com.hc.u8x_ceque.path.File_Path;
import com.hc.u8x_ceque.utils.SpUtils;
import com.hc.u8x_ceque.utils.Util_BytesTransUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.text.DecimalFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import hc.service.Srv_U9DeviceStub;

/**
 * 采样界面的采集类作业：从按钮经 Pre_Sample 到界面与文件，数据来自采集服务的替身
 * （声时 25 µs，默认测距 100 mm、增量 50 mm）。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class Act_SampleTest {
    /**
     * The component file that cover, stop, save-last and delete write. Tests check whether it
     * exists and compare its length with 2076 + n×8500 for n saved rows.
     */
    static final File UQ = new File(TestBase_App.SD, "HC-U9/测缺数据/默认工程/默认构件.UQ");
    /**
     * Same three-decimal format the screen uses for speed; for example, 100 mm ÷ 25.0 µs gives
     * "4.000".
     */
    static final DecimalFormat F3 = new DecimalFormat("0.000");

    /**
     * Replaced by every start() call and by the theme test, so helpers always act on the latest
     * launch.
     */
    ActivityController<Act_Sample> c;
    Act_Sample a;

    // ---------- 共用 ----------

    /** 跑完点击后排队的任务（ButterKnife 的防连点开关是静态的，留在队列里会挡住下一个测试的点击） */
    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 启动采样界面；rows×cols 不是 1×1 时先存入测点行列数（如参数界面所做）再重新启动 */
    void start(int rows, int cols) {
        start(rows, cols, null);
    }

    /** more：重新启动前再存入的设置 */
    void start(int rows, int cols, Runnable more) {
        c = AppStart.launch();
        // A 1×1 grid with no extra settings skips the relaunch. A 0×3 grid has a product of 0, so
        // only a non-null `more` forces the relaunch there.
        if (rows * cols > 1 || more != null) {
            SpUtils.putIntToSp("test_hang_num", rows);
            SpUtils.putIntToSp("test_lie_num", cols);
            if (more != null) {
                more.run();
            }
            // The first instance is fully torn down before the second launch, so only one sampling
            // screen is live while the stored settings are read.
            c.pause().stop().destroy();
            c = AppStart.launch();
        }
        a = c.get();
    }

    /**
     * Polls the condition every ~20 ms and returns silently on timeout, so callers must assert
     * afterwards. With `() -> false` it is simply a fixed wait; 150 ms is about seven rounds.
     */
    static void waitFor(BooleanSupplier cond, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (!cond.getAsBoolean() && System.currentTimeMillis() < end) {
            // The real sleep lets background threads such as the device stub run, and idleFor
            // advances the fake clock so that posted and delayed UI tasks fire.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    void click(int id) throws Exception {
        a.findViewById(id).performClick();
        waitFor(() -> false, 150);
    }

    String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** 按采样，等首次找首波结束、读数随新帧刷新 */
    void sample() throws Exception {
        click(R.id.btn_sample);
        // The reading "0.0" means no new frame has been shown yet. The 8 s limit covers the whole
        // head search, and the extra 200 ms lets one more frame refresh the readings.
        waitFor(() -> !Base_App.getInstance().m_bFindHead && !text(R.id.tv_fST).equals("0.0"), 8000);
        waitFor(() -> false, 200);
        assertFalse(Base_App.getInstance().m_bFindHead);
        // The collect button group shown here is what distinguishes the sampling state from the
        // stopped state (rg_tc).
        assertEquals(View.VISIBLE, a.findViewById(R.id.rg_cj).getVisibility());
    }

    /** 1×3 测点：采样、存满三点后停止采样 */
    void collectThreePoints() throws Exception {
        start(1, 3);
        sample();
        click(R.id.btn_saveDot);
        click(R.id.btn_saveDot);
        click(R.id.btn_saveDot);
        click(R.id.btn_stopSample);
    }

    /** 列表各行的文字：序号、测距、声时、幅度、声速、频率 */
    List<String[]> rows() throws Exception {
        // The short wait lets adapter changes lay out as child views before they are read.
        waitFor(() -> false, 100);
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv_ceQData);
        List<String[]> list = new ArrayList<>();
        // Only attached children are read. The count check below makes the helper fail, rather
        // than quietly return fewer rows, if some items are not laid out.
        for (int i = 0; i < rv.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) rv.getChildAt(i);
            String[] t = new String[row.getChildCount()];
            for (int j = 0; j < t.length; j++) {
                t[j] = ((TextView) row.getChildAt(j)).getText().toString();
            }
            list.add(t);
        }
        assertEquals(rv.getAdapter().getItemCount(), list.size());
        return list;
    }

    static String alertText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns null both when no dialog was ever shown and when the latest one has been
        // dismissed.
        return d != null && d.isShowing() ? ((TextView) d.findViewById(R.id.tv_message_value)).getText().toString() : null;
    }

    static Object field(Object o, String name) throws Exception {
        // getDeclaredField looks only at the runtime class, so a field declared in a superclass
        // throws NoSuchFieldException.
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    static int gjRecords() {
        // When no row matches, gj returns "-1", so this yields -1 rather than throwing.
        return Integer.parseInt(gj("nRecordNum"));
    }

    static String gj(String column) {
        // A fresh read-only connection is opened per query and closed in finally, so checks never
        // hold the app's database open between steps.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(File_Path.DB_PATH_NAME, null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor cur = db.rawQuery("SELECT " + column + " FROM " + com.hc.u8x_ceque.constant.Const_Browse_Type.DB_GJ_TYPE[2]
                + " WHERE strProJName = ? AND strGJName = ?", new String[]{"默认工程", "默认构件"})) {
            // Only the first matching row is read.
            return cur.moveToNext() ? cur.getString(0) : "-1";
        } finally {
            db.close();
        }
    }

    /** .UQ 构件块（从 1600 起）第 96 字节起的 24 字节检测时间 */
    static String fileTime() throws Exception {
        // Byte 1600 + 96 = 1696, through 1720 exclusive, gives the 24 bytes.
        return Util_BytesTransUtil.getInstance().getString(Arrays.copyOfRange(Files.readAllBytes(UQ.toPath()), 1696, 1720));
    }

    // ---------- 作业 ----------

    /** 采样：首次采样先找首波（进度浮窗出现后关闭），然后实时显示声时、声速（测距÷声时）、幅度与延时 */
    @Test
    public void sampleFindsHeadThenShowsLiveValues() throws Exception {
        start(1, 1);
        click(R.id.btn_sample);
        // The progress overlay is added straight to the window manager, not shown as a dialog, so
        // it is found through the window manager shadow.
        ShadowWindowManagerImpl wm = Shadow.extract(a.getSystemService(android.content.Context.WINDOW_SERVICE));
        waitFor(() -> overlay(wm) != null, 2000);
        TextView progress = overlay(wm);
        assertNotNull("找首波进度浮窗", progress);
        // The TextView fetched earlier keeps its last text after removal, which is why "100" can
        // still be read from it.
        waitFor(() -> overlay(wm) == null, 8000);
        assertEquals("100", progress.getText().toString());
        waitFor(() -> false, 300);

        List<?> live = (List<?>) field(a.findViewById(R.id.clasGraphView), "m_PointsList");
        // One live trace with 1024 samples.
        assertEquals(1024, ((Bean_SampleDataInfo) live.get(0)).m_ListY.size());
        float t = Float.parseFloat(text(R.id.tv_fST));
        assertEquals(Srv_U9DeviceStub.T_TRANSIT, t, 0.6f);
        // Speed is the default 100 mm distance over the displayed time; a time of 25.0 would give
        // "4.000".
        assertEquals(F3.format(100 / t), text(R.id.tv_bosu));
        assertTrue(Float.parseFloat(text(R.id.tv_fSA)) > 0);
        // 找首波调好增益（首波偏离基线超过 200）并把延时调到首波（偏离 ≥200 的第一点）落在第 200 点附近
        assertEquals(String.valueOf(Bean_SocketDataOp.getInstance().getAdDelay()), text(R.id.tv_ts));
        Bean_CeQueData d = Bean_CeQueData.getInstance();
        int head = 0;
        while (Math.abs(d.waveFormData[head] - d.baseLine) < 200) {
            head++;
        }
        assertTrue("首波 " + head, head >= 190 && head <= 210);
        assertEquals(3, TestBase_App.mDevice.mnGaoYaXuHao); // 默认发射电压序号 2 + 1
    }

    static TextView overlay(ShadowWindowManagerImpl wm) {
        for (View v : wm.getViews()) {
            if (v.findViewById(R.id.bt_cancel) != null && v.findViewById(R.id.tv_message_value) != null) {
                return (TextView) v.findViewById(R.id.tv_message_value);
            }
        }
        return null;
    }

    /** 保存点、保存空点、覆盖、停止、保存末点：行、方格、波列与影像数据随之增加；停止写 .UQ 与数据库 */
    @Test
    public void savePointsCoverStopAndSaveLast() throws Exception {
        // A 2×3 grid allows six points, so three saves and a later save-last stay under the limit.
        start(2, 3);
        sample();
        click(R.id.btn_saveDot);
        click(R.id.btn_saveNullDot);
        assertEquals(5, TestBase_App.mDevice.mnBeepTime); // 存空点时仪器蜂鸣
        click(R.id.btn_saveDot);
        List<String[]> r = rows();
        assertEquals(3, r.size());
        assertEquals("Y01-X01", r.get(0)[0]);
        assertEquals("Y01-X02", r.get(1)[0]);
        assertEquals("Y01-X03", r.get(2)[0]);
        assertEquals("0.00", r.get(1)[2]); // 空点：无声时
        // Rows 0 and 2 are real points. The distance is 100 + 50·i, so row 2 expects 200: the
        // empty row in between still used up one increment.
        for (int i : new int[]{0, 2}) {
            int dist = 100 + 50 * i;
            assertEquals(String.valueOf(dist), r.get(i)[1]);
            float t = Float.parseFloat(r.get(i)[2]);
            assertEquals(Srv_U9DeviceStub.T_TRANSIT, t, 0.6f);
            assertEquals("行 " + i, F3.format(dist / t), r.get(i)[4]);
        }
        // All three views hold one entry per saved row, the empty point included.
        assertEquals(3, ((List<?>) field(a.matrixGraphView, "m_PointList")).size());
        assertEquals(3, ((List<?>) field(a.viewSampleBoLieTu, "m_PointsList")).size());
        assertEquals(3, ((List<?>) field(a.portraitView, "mDataStList")).size());
        assertFalse("保存点不写文件", UQ.exists());

        // 覆盖：点第 1 行后覆盖，该行换成当前波形，选中移到下一行，文件随即写出
        ((RecyclerView) a.findViewById(R.id.rv_ceQData)).getChildAt(1).performClick();
        // Row 1, the empty point, was selected just above.
        click(R.id.btn_cover);
        assertEquals(a.getString(R.string.alert_cover_success), ShadowToast.getTextOfLatestToast());
        r = rows();
        assertEquals(3, r.size());
        // The covered row keeps its distance of 150 (100 + 50·1); only its time and speed come
        // from the current wave.
        assertEquals("150", r.get(1)[1]);
        assertEquals(F3.format(150 / Float.parseFloat(r.get(1)[2])), r.get(1)[4]);
        // 2076 + 3×8500 = 27576 bytes.
        assertEquals(2076 + 3 * 8500, UQ.length());
        // The database stores the time with '/' separators while the file uses '-', hence the
        // replace.
        assertEquals(gj("strGJUpdateTime").replace('/', '-'), fileTime()); // 文件里是这次保存的时间

        click(R.id.btn_stopSample);
        assertEquals(View.VISIBLE, a.findViewById(R.id.rg_tc).getVisibility());
        assertEquals(0xFF, TestBase_App.mDevice.mnGaoYaXuHao); // 高压关闭
        // Stopping rewrites the same three rows, so the length is unchanged.
        assertEquals(2076 + 3 * 8500, UQ.length());
        assertEquals(3, gjRecords());

        // 停止后保存末点：再加一行并写文件，按钮随即不可用
        assertTrue(a.findViewById(R.id.btn_saveLastDot).isEnabled());
        waitFor(() -> false, 250);
        click(R.id.btn_saveLastDot);
        // The fourth point in a 3-column grid wraps to row 2, column 1.
        assertEquals(4, rows().size());
        assertEquals("Y02-X01", rows().get(3)[0]);
        // 2076 + 4×8500 = 36076 bytes.
        assertEquals(2076 + 4 * 8500, UQ.length());
        assertEquals(4, gjRecords());
        assertFalse(a.findViewById(R.id.btn_saveLastDot).isEnabled());
    }

    /** 测点数超过 行×列：停止采集、写文件并提示 collect_maxdian */
    @Test
    public void pointLimitStopsWithAlert() throws Exception {
        // With a 1×1 grid the second save exceeds the single allowed point.
        start(1, 1);
        sample();
        click(R.id.btn_saveDot);
        click(R.id.btn_saveDot);
        assertEquals(a.getString(R.string.collect_maxdian), alertText());
        assertFalse(Base_App.getInstance().isCollectStart);
        assertEquals(View.VISIBLE, a.findViewById(R.id.rg_tc).getVisibility());
        assertEquals(1, rows().size());
        // One row was written: 2076 + 8500 bytes.
        assertEquals(2076 + 8500, UQ.length());
        assertEquals(1, gjRecords());
    }

    /** 寻找首波按钮：延时调到 3000 µs 时收不到首波（失波：声时 0、声速 ---），按寻找后延时重新调好 */
    @Test
    public void searchButtonRetunesAfterLostWave() throws Exception {
        start(1, 1);
        sample();
        click(R.id.btn_adjust);
        // The adjust popup's delay button opens the delay input dialog, which is taken as the
        // latest dialog.
        shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.bt_delay_time).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_delay)).setText("3000");
        d.findViewById(R.id.bt_yes).performClick();
        click(R.id.btn_adjust); // 关掉调整窗口
        // Waits until the 3000 µs delay is shown and the speed reads "---".
        waitFor(() -> text(R.id.tv_ts).equals("3000") && text(R.id.tv_bosu).equals("---"), 2000);
        assertEquals("0.0", text(R.id.tv_fST));
        assertEquals("---", text(R.id.tv_bosu));
        assertEquals("0.00", text(R.id.tv_fSA));

        click(R.id.btn_search);
        ShadowWindowManagerImpl wm = Shadow.extract(a.getSystemService(android.content.Context.WINDOW_SERVICE));
        // The search starts the same progress overlay as the first sampling does.
        assertNotNull(overlay(wm));
        waitFor(() -> overlay(wm) == null, 8000);
        waitFor(() -> !text(R.id.tv_fST).equals("0.0"), 2000);
        waitFor(() -> false, 200);
        assertEquals(Srv_U9DeviceStub.T_TRANSIT, Float.parseFloat(text(R.id.tv_fST)), 0.6f);
        // After retuning, the delay is back near the start of the trace.
        assertTrue(Bean_SocketDataOp.getInstance().getAdDelay() <= 20);
        assertEquals(String.valueOf(Bean_SocketDataOp.getInstance().getAdDelay()), text(R.id.tv_ts));
    }

    /** 删除：选中行删去、序号重排、文件重写；删到最后一行时删去文件与空的工程目录 */
    @Test
    public void deleteRenumbersAndRemovesFile() throws Exception {
        collectThreePoints();
        assertEquals(2076 + 3 * 8500, UQ.length());

        ((RecyclerView) a.findViewById(R.id.rv_ceQData)).getChildAt(1).performClick();
        click(R.id.btn_delete);
        List<String[]> r = rows();
        assertEquals(2, r.size());
        assertEquals("Y01-X01", r.get(0)[0]);
        assertEquals("Y01-X02", r.get(1)[0]);
        // Numbers are renumbered but distances are not: the former third row keeps 200.
        assertEquals("200", r.get(1)[1]);
        assertEquals(2076 + 2 * 8500, UQ.length());
        assertEquals(2, gjRecords());

        // 另有一个工程时，删空的当前工程目录同样删去
        File other = new File(UQ.getParentFile().getParentFile(), "工程B");
        other.mkdirs();
        Base_App.m_db.insertProJ("工程B", 2);
        // Deletes the two remaining rows; the selection stays on a valid row after each delete.
        click(R.id.btn_delete);
        click(R.id.btn_delete);
        assertEquals(0, rows().size());
        assertFalse(UQ.exists());
        assertFalse(UQ.getParentFile().exists());
        assertTrue(other.exists());
        // With no rows left there is nothing to delete, so the button is disabled.
        assertFalse(a.findViewById(R.id.btn_delete).isEnabled());
    }

    /** 删除在重新载入构件后删的是新列表里的行（选中行序号不能沿用旧列表的） */
    @Test
    public void deleteAfterReloadHitsNewRow() throws Exception {
        start(1, 3);
        sample();
        click(R.id.btn_saveDot);
        click(R.id.btn_saveDot);
        click(R.id.btn_stopSample);
        ((RecyclerView) a.findViewById(R.id.rv_ceQData)).getChildAt(1).performClick();
        // 参数界面以 98（设置已改）返回：新构件，列表清空后重新载入
        click(R.id.btn_paraSet);
        // The parameter screen's intent is captured so that a result can be delivered for it.
        Intent para = shadowOf(a).getNextStartedActivityForResult().intent;
        // Pause and stop, then the result, then restart and resume: the order in which a real
        // return from another activity arrives.
        c.pause().stop();
        shadowOf(a).receiveResult(para, 98, null);
        c.restart().resume();
        waitFor(() -> false, 100);
        assertEquals(0, rows().size());

        click(R.id.btn_sample);
        waitFor(() -> !text(R.id.tv_fST).equals("0.0"), 2000);
        click(R.id.btn_saveDot);
        click(R.id.btn_stopSample);
        assertEquals(1, rows().size());
        click(R.id.btn_delete);
        assertEquals(0, rows().size());
        // Deleting the only row of the reloaded list removes the file as well.
        assertFalse(UQ.exists());
    }

    /** 装配式（SP zhuangpeishi = "0"）：显示按钮切换波列图、影像图、缺陷图 */
    @Test
    public void displayModesSwitchViews() throws Exception {
        // Stored before launch so the layout shows the display button.
        SpUtils.putStringToSp("zhuangpeishi", "0");
        start(1, 1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.btnXianshi).getVisibility());
        sample();
        click(R.id.btn_saveDot);
        click(R.id.btn_stopSample);
        click(R.id.btnXianshi);
        PopupWindow pop = shadowOf(a.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(R.id.btnBoLie).performClick();
        assertFalse(pop.isShowing());
        assertEquals(View.VISIBLE, a.viewSampleBoLieTu.getVisibility());
        assertEquals(View.GONE, a.portraitView.getVisibility());
        assertEquals(View.GONE, a.matrixGraphView.getVisibility());

        // Reuses the PopupWindow from the first click, so this relies on the same instance being
        // shown again.
        click(R.id.btnXianshi);
        pop.getContentView().findViewById(R.id.btnYingXiang).performClick();
        assertEquals(View.GONE, a.viewSampleBoLieTu.getVisibility());
        assertEquals(View.VISIBLE, a.portraitView.getVisibility());

        click(R.id.btnXianshi);
        pop.getContentView().findViewById(R.id.btnQueXian).performClick();
        assertEquals(View.GONE, a.portraitView.getVisibility());
        assertEquals(View.VISIBLE, a.matrixGraphView.getVisibility());
    }

    /** 标题栏：每 2 秒从仪器读电量与 Wi-Fi 状态 */
    @Test
    public void titleBarShowsDeviceBatteryAndWifi() throws Exception {
        start(1, 1);
        TestBase_App.mDevice.mnBatDianLiang = -55; // 充电中
        TestBase_App.mDevice.SetWifiPara("HC-Office", "12345678");
        // 2100 ms covers one 2-second refresh.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // The negative value marks charging; the text shows its magnitude.
        assertEquals("55%", text(R.id.title_dl));
        assertEquals(R.drawable.dl_60_cd, shadowOf(((ImageView) a.findViewById(R.id.title_dl_pic)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.wifi3, shadowOf(((ImageView) a.findViewById(R.id.title_wifi_state)).getDrawable()).getCreatedFromResId());
        assertTrue(text(R.id.title_time).matches("\\d{4}-\\d{2}-\\d{2}\\s+\\d{2}:\\d{2}"));
        // 电量停在 1%：连续 4 次以上的刷新后置低电量提示标志
        TestBase_App.mDevice.mnBatDianLiang = 1;
        // Six refreshes of 2 s each, more than the four needed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000 * 6));
        assertTrue(Base_App.getInstance().m_bShowDLWarn);
    }

    /** 缺陷图：按列排的测试方式而行数为 0 时，定位点击的测点 */
    @Test
    public void matrixColumnFirstWithNoRows() throws Exception {
        start(0, 3, () -> SpUtils.putIntToSp("test_type", 2));
        // Passes as long as no exception is thrown.
        a.matrixGraphView.setClickPosition(1);
    }

    /** 退出：交给启动器应用 com.u8x.start 并结束进程 */
    @Test
    public void quitHandsOverToLauncher() throws Exception {
        start(1, 1);
        ComponentName launcher = new ComponentName("com.u8x.start", "com.u8x.start.Act_Main");
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        // An array, so the anonymous security manager can record the exit status.
        int[] exit = {-1};
        SecurityManager old = System.getSecurityManager();
        // Every permission is allowed, but exit becomes a SecurityException, so the JVM keeps
        // running and the status is recorded.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                exit[0] = status;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            a.findViewById(R.id.btn_quit).performClick();
            // Reached only if the click returned without calling System.exit.
            fail("System.exit 未调用");
        } catch (SecurityException e) {
            assertEquals(0, exit[0]);
        } finally {
            // Restored in finally so later tests run without the exit trap.
            System.setSecurityManager(old);
        }
        // The launcher activity was started before exit was attempted.
        Intent started = shadowOf(a.getApplication()).getNextStartedActivity();
        assertEquals(launcher, started.getComponent());
    }

    /** U 盘插入/拔出：提示并记住/忘记 U 盘路径 */
    @Test
    public void usbDriveMountedAndEjected() throws Exception {
        start(1, 1);
        a.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(TestBase_App.USB)));
        // A short wait lets the receiver run and show its toast.
        waitFor(() -> false, 50);
        assertEquals(a.getString(R.string.upan_insert), ShadowToast.getTextOfLatestToast());
        assertEquals(TestBase_App.USB.getPath(), Base_App.getInstance().getExternalStorageDirectory());
        a.sendBroadcast(new Intent(Intent.ACTION_MEDIA_EJECT, Uri.fromFile(TestBase_App.USB)));
        waitFor(() -> false, 50);
        assertEquals(a.getString(R.string.upan_pullout), ShadowToast.getTextOfLatestToast());
        assertNull(Base_App.getInstance().getExternalStorageDirectory());
    }

    /** 带 nZhuTi=1 启动：窗口与布局按所选的黑色主题建出，布局里是兼容控件 */
    @Test
    public void themeExtraAppliesToTheLayout() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // Built directly, not through AppStart, so that the theme extra is on the launch intent.
        intent.setClassName("com.hc.u8x_ceque", Act_Sample.class.getName());
        intent.putExtra("nZhuTi", 1);
        c = Robolectric.buildActivity(Act_Sample.class, intent).setup();
        a = c.get();
        waitFor(() -> false, 300);
        // The dark background set from the theme.
        assertEquals(0xFF303030, ((ColorDrawable) a.getWindow().getDecorView().getBackground()).getColor());
        assertTrue(a.findViewById(R.id.btn_sample) instanceof AppCompatRadioButton);
    }

    /** 长按一行只打开测距键盘，抬起时不再当作点击：选中的行不变 */
    @Test
    public void longPressIsNotAlsoAClick() throws Exception {
        collectThreePoints();
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv_ceQData);
        // Row 2 is selected first, so a stray click on row 0 would change the recorded speed.
        rv.getChildAt(2).performClick();
        waitFor(() -> false, 50);
        float speed = Bean_CeQueData.getInstance().sonicSpeed;
        View row = rv.getChildAt(0);
        long t = SystemClock.uptimeMillis();
        // Holds the press for 800 ms, longer than the platform's long-press timeout, before
        // lifting.
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, 5, 5, 0));
        waitFor(() -> false, 100);
        assertTrue(ShadowDialog.getLatestDialog() instanceof Dlg_CommKeyboard);
        // The speed is unchanged, so row 0 did not become the selected row.
        assertEquals(speed, Bean_CeQueData.getInstance().sonicSpeed, 0);
    }

    /** 停止时文件写不出（工程目录的位置上是个文件）：提示保存失败，不无休止地重存 */
    @Test
    public void saveFailureIsReported() throws Exception {
        start(1, 1);
        sample();
        click(R.id.btn_saveDot);
        File proj = UQ.getParentFile();
        // The project directory is emptied and removed, and then replaced by a plain file of the
        // same name, so the file cannot be created under it.
        File[] old = proj.listFiles();
        if (old != null) {
            for (File f : old) {
                f.delete();
            }
        }
        proj.delete();
        assertTrue(proj.createNewFile());
        click(R.id.btn_stopSample);
        assertEquals(a.getString(R.string.alert_savefile_fail_please_checksd), alertText());
        // No file was written, and the single alert shows that the save failure was reported.
        assertFalse(UQ.exists());
    }
}
