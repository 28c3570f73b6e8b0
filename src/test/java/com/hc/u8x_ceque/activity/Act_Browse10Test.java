/*
 * Drives the browse screen from the sampling screen. start() captures and stops one point so the
 * default component file exists, and can add project 工程B with two components and fixed dates.
 * openBrowse() clicks the open-file button, pauses the sampling screen and builds Act_Browse10
 * from the intent it requested. back() hands the browse result to the sampling screen and resumes
 * it. The helpers turn list rows and open dialogs into visible text, click buttons on the top
 * dialog, and read upload marks straight from the database.
 */
package com.hc.u8x_ceque.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.os.storage.IMountService;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hc.u8x_ceque.AppStart;
import com.hc.u8x_ceque.R;
import com.hc.u8x_ceque.base.Base_App;
import com.hc.u8x_ceque.base.TestBase_App;
import com.hc.u8x_ceque.bean.Bean_CeQueData;
import com.hc.u8x_ceque.bean.Bean_CeQueDataOP;
import com.hc.u8x_ceque.bean.Bean_CeQueInfoOP;
import com.hc.u8x_ceque.bean.Bean_GJFileInfo;
import com.hc.u8x_ceque.bean.Bean_ProjFileInfo;
import com.hc.u8x_ceque.bean.Bean_ProjectInfoOP;
import com.hc.u8x_ceque.db.Db_Manager;
import com.hc.u8x_ceque.dialog.Dlg_Act_Browse10_UnmountU;
import com.hc.u8x_ceque.fragment.Fra_Sample_ParaTest;
import com.hc.u8x_ceque.path.File_Path;
import com.hc.u8x_ceque.utils.SpUtils;

import hc.service.IU9Interface;
import hc.service.RemoteManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.LinkedList;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/**
 * 文件浏览界面（从采样界面的“打开文件”打开）：列表、打开、操作与删除、拷贝到U盘、上传、导入。
 * 数据由采样界面采一个点并停止存成 默认工程/默认构件.UQ，其余构件用 Pre_Sample.saveDataToFile
 * 所用的存储方法存（记录复制采到的那一条）。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class Act_Browse10Test {

    /**
     * Kept for the whole test so back() can deliver the result to, and resume, the same sampling
     * activity.
     */
    private ActivityController<Act_Sample> sample;
    private Intent browseIntent;
    /**
     * Folder under the test SD root where the .UQ files are written and compared.
     */
    private final File data = new File(TestBase_App.SD, "HC-U9/测缺数据");

    /**
     * Advances the paused main looper's clock by ms and runs every task that falls due in that
     * span, delayed posts included.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Polls every 20 ms, sleeping the test thread so worker threads progress and idling the main
     * looper so their posted results run. With ms 8000 there are at most 400 rounds, and the final
     * assert fails if the condition never held.
     */
    static void waitFor(BooleanSupplier done, long ms) throws InterruptedException {
        for (long t = 0; t < ms && !done.getAsBoolean(); t += 20) {
            Thread.sleep(20);
            idle(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** 启动采样界面，采一个点并停止（存成 默认工程/默认构件.UQ）；工程B 再存 B1（2条）、B2（3条） */
    private void start(boolean withB) throws Exception {
        sample = AppStart.launch();
        Act_Sample act = sample.get();
        act.findViewById(R.id.btn_sample).performClick();
        // 第一次采样先自动找头
        waitFor(() -> !Base_App.getInstance().m_bFindHead, 8000);
        Thread.sleep(300);
        idle(300);
        // Saving a point before stopping puts in the captured list the record that save() later
        // copies.
        act.findViewById(R.id.btn_saveDot).performClick();
        idle(50);
        act.findViewById(R.id.btn_stopSample).performClick();
        idle(300);
        assertTrue(new File(data, "默认工程/默认构件.UQ").exists());
        if (withB) {
            // Both are registered in the database as soft type 2, the type openBrowse() expects in
            // the intent.
            save(data, "工程B", "B1", 2, true);
            save(data, "工程B", "B2", 3, true);
            // 各自的创建、修改时间
            try (SQLiteDatabase db = SQLiteDatabase.openDatabase(File_Path.DB_PATH_NAME, null, 0)) {
                // These dates make 工程B the newer project but B1 the newer component, so date order
                // and name order give different first rows in the list test.
                db.execSQL("update CUProJ set strProJCreateTime='2024/01/02 08:00:00' where strProJName='默认工程'");
                db.execSQL("update CUProJ set strProJCreateTime='2024/03/04 09:00:00' where strProJName='工程B'");
                db.execSQL("update CUGJ set strGJUpdateTime='2024/03/05 10:00:00' where strGJName='B1'");
                db.execSQL("update CUGJ set strGJUpdateTime='2024/03/04 12:00:00' where strGJName='B2'");
            }
        }
    }

    /** Pre_Sample.saveDataToFile 的存储方法：n 条记录（采到的那一条）存到 dir/proj/gj.UQ，并按需记入数据库 */
    static File save(File dir, String proj, String gj, int n, boolean db) {
        // Needs start() to have captured a point. Every saved record is this same object.
        Bean_CeQueData record = Bean_CeQueDataOP.getInstance().getDetectionDefectDataList().get(0);
        LinkedList<Bean_CeQueData> list = new LinkedList<>();
        for (int i = 0; i < n; i++)
            list.add(record);
        // The save calls below receive only a path and a file name, so the name, component, count
        // and records are set on the singletons first.
        Bean_ProjectInfoOP.getInstance().setProjectName(proj);
        Bean_CeQueInfoOP.getInstance().setComponentNO(gj);
        Bean_CeQueInfoOP.getInstance().setRecordNum((short) n);
        Bean_CeQueDataOP.getInstance().setDetectionDefectDataList(list);
        String strProPath = dir + File.separator + proj;
        // The three writers fill the same gj.UQ in turn.
        Bean_ProjectInfoOP.getInstance().saveProjectInfo2File(strProPath, gj + ".UQ");
        Bean_CeQueInfoOP.getInstance().saveDetectionDefectInfo2File(strProPath, gj + ".UQ");
        Bean_CeQueDataOP.getInstance().saveDetectionDefectData2File(strProPath, gj + ".UQ");
        // db is false for files that must have no database row, such as the ones placed on the USB
        // drive for import.
        if (db) {
            // The project row is added once, so a second component of the same project does not
            // duplicate it.
            if (!Base_App.m_db.queryProJId(proj, 2))
                Base_App.m_db.insertProJ(proj, 2);
            Base_App.m_db.insertGJ(proj, gj, n, 2);
        }
        return new File(strProPath, gj + ".UQ");
    }

    /** 采样界面的“打开文件”按钮 */
    private Act_Browse10 openBrowse() {
        sample.get().findViewById(R.id.btn_Openfile).performClick();
        // Robolectric records the requested start instead of launching, so the intent is read from
        // the shadow and the activity is built here.
        browseIntent = shadowOf(sample.get()).getNextStartedActivityForResult().intent;
        assertEquals(2, browseIntent.getIntExtra("softType", 0));
        // Pausing puts the sampling screen in the background while browse is in front.
        sample.pause();
        Act_Browse10 b = Robolectric.buildActivity(Act_Browse10.class, browseIntent).setup().get();
        // Gives the browse screen 100 ms to load its lists.
        idle(100);
        return b;
    }

    /** 浏览界面结束：把结果交回采样界面 */
    private Intent back(Act_Browse10 b) {
        assertTrue(b.isFinishing());
        // receiveResult matches the pending request by the same intent that was started, and
        // passes result code 2 on.
        assertEquals(2, shadowOf(b).getResultCode());
        Intent result = shadowOf(b).getResultIntent();
        shadowOf(sample.get()).receiveResult(browseIntent, 2, result);
        sample.resume();
        // Lets the resumed sampling screen reload the chosen component before the assertions.
        idle(600);
        return result;
    }

    /**
     * Collects, depth first, the text of each TextView that is itself VISIBLE (buttons included),
     * each followed by a space. The visibility of ancestors is not checked.
     */
    static String texts(View v) {
        if (v instanceof TextView)
            return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText() + " " : "";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    /** 列表各行所显示的文字，行间用 | 分开 */
    static String rows(Act_Browse10 b, int listId) {
        // Each row is built through the adapter with no recycled view, so rows outside the visible
        // area count too, e.g. "1 B1 24-03-05 2条 未上传|".
        ListView lv = (ListView) b.findViewById(listId);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < lv.getAdapter().getCount(); i++)
            sb.append(texts(lv.getAdapter().getView(i, null, lv)).trim()).append("|");
        return sb.toString();
    }

    static void tapRow(Act_Browse10 b, int listId, int pos) {
        ListView lv = (ListView) b.findViewById(listId);
        // pos serves as both the position and the row id.
        lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
    }

    static void click(Act_Browse10 b, int id) {
        b.findViewById(id).performClick();
        // Runs the handlers that the click posted.
        idle(50);
    }

    /** 正显示的对话框 */
    static List<Dialog> showing() {
        // ShadowDialog keeps every dialog ever shown, dismissed ones included, so only those still
        // showing are returned.
        List<Dialog> list = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing())
                list.add(d);
        return list;
    }

    /** 正显示的对话框上的文字 */
    static String dialogText() {
        StringBuilder sb = new StringBuilder();
        for (Dialog d : showing())
            sb.append(texts(d.getWindow().getDecorView()));
        return sb.toString();
    }

    /** 点正显示的对话框上的按钮（最上面的那个） */
    static void clickInDialog(int id) {
        List<Dialog> list = showing();
        // Searching from the newest dialog makes the top one win when an older dialog has a button
        // with the same id, such as bt_yes.
        for (int i = list.size() - 1; i >= 0; i--) {
            View v = list.get(i).findViewById(id);
            if (v != null) {
                v.performClick();
                idle(50);
                return;
            }
        }
        throw new AssertionError("没有这个按钮");
    }

    static String text(Act_Browse10 b, int id) {
        return ((TextView) b.findViewById(id)).getText().toString();
    }

    /** 数据库 CUGJ 里的上传标记，没有这一行为 -1 */
    static int uploadMark(String proj, String gj) {
        // Reads the database file directly. -1 lets the delete tests tell a removed row from a
        // mark of 0.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(File_Path.DB_PATH_NAME, null, 0);
             Cursor c = db.rawQuery("select nGJUpLoadStatus from CUGJ where strProJName=? and strGJName=?", new String[]{proj, gj})) {
            return c.moveToNext() ? c.getInt(0) : -1;
        }
    }

    @Test
    public void listShowsProjectsComponentsFreeSpaceAndSortsByHeaders() throws Exception {
        start(true);
        Act_Browse10 b = openBrowse();
        // A row reads: number, name, creation date as yy-MM-dd, and component count.
        assertEquals("1 工程B 24-03-04 2个|2 默认工程 24-01-02 1个|", rows(b, R.id.ui_selete_folder));
        assertEquals("1 B1 24-03-05 2条 未上传|2 B2 24-03-04 3条 未上传|", rows(b, R.id.ui_selete_file));
        // SD 卡 8192 块中 6144 块可用
        assertEquals("75%", text(b, R.id.tv_memory_percentage));
        assertEquals("剩余空间：24MB", text(b, R.id.tv_memory_surplus));
        assertEquals(25, ((ProgressBar) b.findViewById(R.id.pro_memory)).getProgress());

        // Each header click flips its own ▼/▲, and a click on the other header clears it.
        click(b, R.id.tv_projectName);
        assertEquals("工程名称▼", text(b, R.id.tv_projectName));
        assertTrue(rows(b, R.id.ui_selete_folder).startsWith("1 默认工程"));
        click(b, R.id.tv_projectName);
        assertEquals("工程名称▲", text(b, R.id.tv_projectName));
        assertTrue(rows(b, R.id.ui_selete_folder).startsWith("1 工程B"));
        click(b, R.id.tv_projectTime);
        assertEquals("工程名称", text(b, R.id.tv_projectName));
        assertEquals("创建日期▼", text(b, R.id.tv_projectTime));
        assertTrue(rows(b, R.id.ui_selete_folder).startsWith("1 工程B"));
        click(b, R.id.tv_projectTime);
        assertEquals("创建日期▲", text(b, R.id.tv_projectTime));
        assertTrue(rows(b, R.id.ui_selete_folder).startsWith("1 默认工程"));

        // After the last sort, 默认工程 is row 0, so row 1 selects 工程B.
        tapRow(b, R.id.ui_selete_folder, 1);
        click(b, R.id.tv_ComponentName);
        assertEquals("构件名称▼", text(b, R.id.tv_ComponentName));
        assertEquals("1 B2 24-03-04 3条 未上传|2 B1 24-03-05 2条 未上传|", rows(b, R.id.ui_selete_file));
        click(b, R.id.tv_ComponentName);
        assertTrue(rows(b, R.id.ui_selete_file).startsWith("1 B1"));
        click(b, R.id.tv_ComponentTime);
        assertEquals("构件名称", text(b, R.id.tv_ComponentName));
        assertEquals("修改时间▼", text(b, R.id.tv_ComponentTime));
        assertTrue(rows(b, R.id.ui_selete_file).startsWith("1 B1"));
        click(b, R.id.tv_ComponentTime);
        assertTrue(rows(b, R.id.ui_selete_file).startsWith("1 B2"));

        // The current project was left alone, so the result is BrowseExit with isCurrentProject
        // false.
        click(b, R.id.bt_quit);
        Intent result = back(b);
        assertEquals("BrowseExit", result.getStringExtra("result"));
        assertFalse(result.getBooleanExtra("isCurrentProject", true));
    }

    @Test
    public void browseOpensTheChosenComponentInTheSamplingScreen() throws Exception {
        start(true);
        Act_Browse10 b = openBrowse();
        // In the starting order, folder row 0 is 工程B and file row 1 is B2.
        tapRow(b, R.id.ui_selete_folder, 0);
        tapRow(b, R.id.ui_selete_file, 1);
        // Read before opening, because every B2 record is a copy of this captured record.
        float speed = Bean_CeQueDataOP.getInstance().getDetectionDefectDataList().get(0).sonicSpeed;
        click(b, R.id.bt_browse);
        assertEquals("BrowseFile", back(b).getStringExtra("result"));

        Act_Sample act = sample.get();
        assertEquals("工程：工程B   构件：B2", ((TextView) act.findViewById(R.id.title_name)).getText().toString());
        assertEquals("B2", SpUtils.getSpString("component_name"));
        assertEquals(3, ((RecyclerView) act.findViewById(R.id.rv_ceQData)).getAdapter().getItemCount());
        // 三条记录都是采到的那一条：平均声速就是它的声速
        assertEquals(speed, Float.parseFloat(((TextView) act.findViewById(R.id.tv_Vm)).getText().toString()), 0.001);
    }

    @Test
    public void operateModeSelectsAndDeletesFilesAndRows() throws Exception {
        start(true);
        Act_Browse10 b = openBrowse();
        click(b, R.id.bt_caozuo);
        // Browsing is disabled while operate mode is on.
        assertFalse(b.findViewById(R.id.bt_browse).isEnabled());
        assertEquals("全选", text(b, R.id.tv_pro_all_select));
        // 进入操作时选中当前构件（工程B 的 B1）；再点 B2：工程B 全选
        tapRow(b, R.id.ui_selete_file, 1);
        assertEquals("取消全选", text(b, R.id.tv_gj_all_select));
        // Tapping B1 again deselects it, so only B2 is deleted.
        tapRow(b, R.id.ui_selete_file, 0);
        click(b, R.id.bt_collect_delete);
        assertTrue(dialogText().contains("确定删除所选文件吗？"));
        clickInDialog(R.id.bt_yes);
        assertFalse(new File(data, "工程B/B2.UQ").exists());
        assertTrue(new File(data, "工程B/B1.UQ").exists());
        // -1 means the CUGJ row went together with the file.
        assertEquals(-1, uploadMark("工程B", "B2"));
        assertEquals("1 B1 24-03-05 2条 未上传|", rows(b, R.id.ui_selete_file));

        // 整个工程：当前构件所在的 默认工程
        tapRow(b, R.id.ui_selete_folder, 1);
        // Deleting the project holding the current component removes its folder and all of its
        // rows.
        click(b, R.id.bt_collect_delete);
        clickInDialog(R.id.bt_yes);
        assertFalse(new File(data, "默认工程").exists());
        assertEquals(-1, uploadMark("默认工程", "默认构件"));
        // 工程B now has only B1, hence 1个.
        assertEquals("1 工程B 24-03-04 1个 ◀|", rows(b, R.id.ui_selete_folder));

        click(b, R.id.bt_quit);
        // The current component's project was deleted, so the sampling screen is told and empties
        // its table.
        assertTrue(back(b).getBooleanExtra("isCurrentProject", false));
        assertEquals(0, ((RecyclerView) sample.get().findViewById(R.id.rv_ceQData)).getAdapter().getItemCount());
    }

    @Test
    public void copyToUsbAsksBeforeOverwritingAndUnmounts() throws Exception {
        start(true);
        Act_Browse10 b = openBrowse();
        click(b, R.id.bt_caozuo);
        // Selects every project, so all three .UQ files are copied.
        click(b, R.id.tv_pro_all_select);
        click(b, R.id.bt_copyToU);
        // Copying runs off the main thread, and waitFor keeps idling until the success text
        // appears.
        waitFor(() -> dialogText().contains("拷贝成功！"), 8000);
        File usb = new File(TestBase_App.USB, "测缺数据");
        for (String f : new String[]{"默认工程/默认构件.UQ", "工程B/B1.UQ", "工程B/B2.UQ"})
            assertArrayEquals(Files.readAllBytes(new File(data, f).toPath()), Files.readAllBytes(new File(usb, f).toPath()));
        clickInDialog(R.id.bt_cancel);

        // 再拷一次：已存在的文件逐个问，跳过的不动
        new File(usb, "工程B/B1.UQ").delete();
        // B1 is missing and gets copied without a question. B2 and 默认构件 become one byte long, so
        // they exist and differ from the source.
        Files.write(new File(usb, "工程B/B2.UQ").toPath(), new byte[]{1});
        Files.write(new File(usb, "默认工程/默认构件.UQ").toPath(), new byte[]{1});
        click(b, R.id.bt_copyToU);
        waitFor(() -> dialogText().contains("B2在U盘中已存在，是否覆盖？"), 8000);
        // Skipping leaves the one-byte B2, checked below by its length of 1. Overwriting restores
        // 默认构件 byte for byte.
        clickInDialog(R.id.bt_tiaoguo);
        waitFor(() -> dialogText().contains("默认构件在U盘中已存在"), 8000);
        clickInDialog(R.id.bt_fugai);
        waitFor(() -> dialogText().contains("拷贝成功！"), 8000);
        assertTrue(new File(usb, "工程B/B1.UQ").exists());
        assertEquals(1, new File(usb, "工程B/B2.UQ").length());
        assertArrayEquals(Files.readAllBytes(new File(data, "默认工程/默认构件.UQ").toPath()),
                Files.readAllBytes(new File(usb, "默认工程/默认构件.UQ").toPath()));

        // After success the dialog offers to unmount. IMountService.Stub.sUnmountedPath holds the
        // path it was asked to unmount.
        View unload = showing().get(0).findViewById(R.id.bt_save_unload);
        assertEquals(View.VISIBLE, unload.getVisibility());
        unload.performClick();
        idle(50);
        assertEquals(TestBase_App.USB.getPath(), IMountService.Stub.sUnmountedPath);
    }

    @Test
    public void copyProgressShowsThePercentWithACommaLocaleAndOnlyEmptyFiles() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        Locale def = Locale.getDefault();
        // German writes decimals with a comma, and 512 of 1024 must still read 50%.
        Locale.setDefault(Locale.GERMANY); // 小数点为逗号
        try {
            Dlg_Act_Browse10_UnmountU d = new Dlg_Act_Browse10_UnmountU(a, 1024);
            d.show();
            d.setProgressValue(512L);
            assertEquals("50%", ((TextView) d.findViewById(R.id.tv_progress_value)).getText().toString());
            // 只拷空文件：总大小为 0，跳过已存在的空文件时报进度 0
            d = new Dlg_Act_Browse10_UnmountU(a, 0);
            d.show();
            d.setProgressValue(0L);
            // With a total of 0, a full bar of 100 is expected.
            assertEquals(100, ((ProgressBar) d.findViewById(R.id.progressBar1)).getProgress());
        } finally {
            Locale.setDefault(def);
        }
    }

    @Test
    public void uploadSetsTheMarkAndOffersRetryAfterAFailure() throws Exception {
        start(true);
        // The device must end up with this saved server address, as checked after the upload.
        SpUtils.putStringToSp("net_server_ip", "127.0.0.1");
        SpUtils.putIntToSp("net_server_port", 2345);
        Act_Browse10 b = openBrowse();
        click(b, R.id.bt_caozuo);
        // Adds B2 to the B1 that operate mode preselects.
        tapRow(b, R.id.ui_selete_file, 1);
        // B2 的文件暂时拿开：服务读不到，上传失败
        File b2 = new File(data, "工程B/B2.UQ"), away = new File(data, "B2.away");
        // The rename must succeed, or no read failure would happen.
        assertTrue(b2.renameTo(away));
        click(b, R.id.bt_upLoad);
        Dialog upload = ShadowDialog.getLatestDialog();
        // 还没保存网络：先请用户连接 Wi-Fi，选好网络、输入密码后上传继续
        assertTrue(texts(upload.getWindow().getDecorView()).contains("请先连接WiFi！"));
        upload.findViewById(R.id.sel_wifi).performClick();
        Dialog con = ShadowDialog.getLatestDialog();
        // Picking row 1 of the Wi-Fi list opens the password dialog that is read next.
        Fra_Sample_ParaTest.pick(con, R.id.wifi_list, 1);
        Dialog pwd = ShadowDialog.getLatestDialog();
        ((TextView) pwd.findViewById(R.id.et_gj_name)).setText("secret");
        pwd.findViewById(R.id.bt_yes).performClick();
        idle(100);
        // Connecting to the chosen network lets the upload waiting on Wi-Fi continue.
        con.findViewById(R.id.rb_con).performClick();
        waitFor(() -> texts(upload.getWindow().getDecorView()).contains("上传失败！"), 10000);
        assertTrue(texts(upload.getWindow().getDecorView()).contains("文件读取失败"));
        // B1 is uploaded and marked 1, while B2 fails and keeps 0.
        assertEquals(1, uploadMark("工程B", "B1"));
        assertEquals(0, uploadMark("工程B", "B2"));

        assertTrue(away.renameTo(b2));
        // The retry runs with B2's file back in place.
        upload.findViewById(R.id.btn_again).performClick();
        waitFor(() -> texts(upload.getWindow().getDecorView()).contains("上传成功！"), 10000);
        assertEquals(1, uploadMark("工程B", "B2"));
        assertEquals("127.0.0.1", TestBase_App.mDevice.mStrServerIp);
        assertEquals(2345, TestBase_App.mDevice.mnServerPort);
        // Two files in all, B1 from the first attempt and B2 from the retry.
        assertEquals(2, TestBase_App.mDevice.mUploadedFiles.size());
        assertEquals("完成", ((TextView) upload.findViewById(R.id.btn_cancel)).getText().toString());
        upload.findViewById(R.id.btn_cancel).performClick();
        idle(100);
        // Closing the dialog refreshes the list from the updated marks.
        assertEquals("1 B1 24-03-05 2条 已上传|2 B2 24-03-04 3条 已上传|", rows(b, R.id.ui_selete_file));
    }

    @Test
    public void uploadStaysStoppedAfterCancelFailsWithoutTheServiceAndEndsOnClose() throws Exception {
        start(true);
        Act_Browse10 b = openBrowse();
        click(b, R.id.bt_caozuo);
        tapRow(b, R.id.ui_selete_file, 1);
        // 保存的网络暂时连不上：取消连接后网络才连上，排队的查询不能照样开始上传
        TestBase_App.mDevice.setNetWorkWiFiName("HC-Guest");
        click(b, R.id.bt_upLoad);
        Dialog upload = ShadowDialog.getLatestDialog();
        // The saved network cannot be reached, so the dialog is still waiting on a connection.
        assertTrue(texts(upload.getWindow().getDecorView()).contains("正在连接WiFi"));
        upload.findViewById(R.id.btn_cancel).performClick();
        // The network comes up only after the cancel. 1500 ms lets the queued check run, and the
        // dialog must still say the upload was interrupted.
        TestBase_App.mDevice.SetWifiPara("HC-Office", "secret");
        idle(1500);
        assertTrue(texts(upload.getWindow().getDecorView()).contains("上传已中断"));

        // 继续：上传线程开始后采集服务断开，报上传失败、可重试
        IU9Interface proxy = RemoteManager.mProxy;
        upload.findViewById(R.id.btn_again).performClick();
        idle(50);
        // A null proxy makes the sampling service look disconnected after the upload thread has
        // started. finally puts it back for the rest of the test.
        RemoteManager.mProxy = null;
        try {
            waitFor(() -> texts(upload.getWindow().getDecorView()).contains("上传失败！"), 5000);
        } finally {
            RemoteManager.mProxy = proxy;
        }
        // Nothing reached the device, because the service was gone.
        assertTrue(TestBase_App.mDevice.mUploadedFiles.isEmpty());

        // 停在失败处时关掉对话框：上传线程结束，浏览界面收到通知刷新列表
        int[] changed = {0};
        ((ListView) b.findViewById(R.id.ui_selete_file)).getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changed[0]++;
            }
        });
        // Closing while stopped at the failure must end the upload thread and notify the list
        // adapter. The counter is an array so the anonymous observer can change it.
        upload.findViewById(R.id.btn_return).performClick();
        waitFor(() -> changed[0] > 0, 3000);
        assertTrue(TestBase_App.mDevice.mUploadedFiles.isEmpty());
    }

    @Test
    public void firstOpenImportsUqFilesFromTheUsbDrive() throws Exception {
        start(false);
        Bean_CeQueInfoOP.getInstance().setTestDate("2024-03-05 10:00:00");
        // Written under HC_DR/2024 on the USB drive with no database row. The first open imports
        // from this place.
        File uq = save(new File(TestBase_App.USB, "HC_DR/2024"), "导入工程", "D1", 2, false);
        Bean_CeQueInfoOP.getInstance().setTestDate("2000-01-01 08:00:00"); // 上次保存留下的时间不写进导入的文件
        sample.get().findViewById(R.id.btn_Openfile).performClick();
        Intent intent = shadowOf(sample.get()).getNextStartedActivityForResult().intent;
        // Unlike openBrowse(), the sampling screen is not paused here.
        Act_Browse10 b = Robolectric.buildActivity(Act_Browse10.class, intent).setup().get();
        assertTrue(dialogText().contains("正在从U盘拷贝数据"));
        // The browse screen closes itself when the import is done.
        waitFor(b::isFinishing, 8000);
        assertEquals("数据导入完成", ShadowToast.getTextOfLatestToast());
        // Byte equality shows the import copies the file unchanged.
        assertArrayEquals(Files.readAllBytes(uq.toPath()), Files.readAllBytes(new File(data, "导入工程/D1.UQ").toPath()));
        // The import adds a database row with mark 0.
        assertEquals(0, uploadMark("导入工程", "D1"));

        // 再打开不再导入，列表里有导入的工程与构件
        Act_Browse10 again = openBrowse();
        assertEquals("", dialogText());
        // The imported project and component show today's date, not the 2024-03-05 inside the
        // file.
        String today = new SimpleDateFormat("yy-MM-dd").format(new Date());
        String projects = rows(again, R.id.ui_selete_folder);
        assertTrue(projects.contains("导入工程 " + today + " 1个|"));
        // 默认工程 was also created today, so the order of the two projects is not fixed and the row
        // is chosen from the text.
        tapRow(again, R.id.ui_selete_folder, projects.startsWith("1 导入工程") ? 0 : 1);
        assertEquals("1 D1 " + today + " 2条 未上传|", rows(again, R.id.ui_selete_file));
    }

    @Test
    public void operationsWithNothingSelectedOrNothingToOpenGetAlerts() throws Exception {
        start(false);
        Act_Browse10 b = openBrowse();
        click(b, R.id.bt_caozuo);
        tapRow(b, R.id.ui_selete_file, 0); // 取消预选的当前构件
        click(b, R.id.bt_collect_delete);
        assertTrue(dialogText().contains("请选择要操作的文件！"));
        clickInDialog(R.id.bt_yes);
        click(b, R.id.bt_copyToU);
        assertTrue(dialogText().contains("请先选择文件！"));
        clickInDialog(R.id.bt_yes);
        click(b, R.id.bt_upLoad);
        assertTrue(dialogText().contains("请先选择文件！"));
        clickInDialog(R.id.bt_yes);
        assertTrue(new File(data, "默认工程/默认构件.UQ").exists());
        // Nothing was copied, so the USB folder stays empty.
        assertArrayEquals(new String[0], TestBase_App.USB.list());

        // 工程的文件夹不在了：列表为空，浏览与操作都只得到提示
        click(b, R.id.bt_cancel);
        // Removing the file and then the now empty folder leaves a project with no folder.
        new File(data, "默认工程/默认构件.UQ").delete();
        new File(data, "默认工程").delete();
        // A fresh browse screen built from the saved intent loads its lists again.
        Act_Browse10 empty = Robolectric.buildActivity(Act_Browse10.class, browseIntent).setup().get();
        click(empty, R.id.bt_browse);
        assertTrue(dialogText().contains("文件打开失败！"));
        clickInDialog(R.id.bt_yes);
        click(empty, R.id.bt_caozuo);
        assertTrue(dialogText().contains("没有可操作的文件！"));
        // Both alerts leave the screen open.
        assertFalse(empty.isFinishing());
    }

    @Test
    public void dbListsOnlyProjectsAndComponentsWhoseFilesExist() throws Exception {
        Db_Manager db = Base_App.m_db;
        for (String p : new String[]{"P1", "P2", "P3"})
            db.insertProJ(p, 2);
        db.insertGJ("P1", "G1", 5, 2);
        db.insertGJ("P1", "G2", 4, 2);
        db.insertGJ("P2", "G1", 3, 2);
        db.insertGJ("P3", "G3", 2, 2);
        try (SQLiteDatabase sql = SQLiteDatabase.openDatabase(File_Path.DB_PATH_NAME, null, 0)) {
            // Concatenating nProJId gives each project a day equal to its id, e.g. 2024/01/03
            // 08:00:00 for id 3. With ids 1 to 3, P3 is the newest.
            sql.execSQL("update CUProJ set strProJCreateTime='2024/01/0'||nProJId||' 08:00:00'");
        }
        // P2 的文件夹不在；P1 的 G2 没有文件
        new File(data, "P1").mkdirs();
        // Empty files are enough, since only their existence is checked.
        new File(data, "P1/G1.UQ").createNewFile();
        new File(data, "P3").mkdirs();
        new File(data, "P3/G3.UQ").createNewFile();

        List<Bean_ProjFileInfo> list = new ArrayList<>();
        db.queryProJList(Base_App.getInstance(), list, 2);
        // P2 is dropped because its folder is missing. P3, the newest, comes first.
        assertEquals(2, list.size());
        assertEquals("P3", list.get(0).mFileProjectName);
        assertEquals("P1", list.get(1).mFileProjectName);
        // Only G1 of P1 has a file, so the count is 1 even though G2 keeps its row.
        assertEquals(1, list.get(1).mFileProjectNum);
        Bean_GJFileInfo g1 = list.get(1).mstrArrFileGJ.get(0);
        assertEquals("G1", g1.mFileGJName);
        assertEquals(5, g1.mGJRecordNum);
        assertEquals(new File(data, "P1/G1.UQ").getPath(), g1.mFileGJDir);
        // 文件夹不在的工程连同构件从数据库删去；只缺文件的构件留着
        assertFalse(db.queryProJId("P2", 2));
        assertFalse(db.queryGJId("P2", "G1", 2));
        assertTrue(db.queryGJId("P1", "G2", 2));

        // Returns the number of rows updated.
        assertEquals(1, db.updateGJStatus("P1", "G1", 1, 2));
        db.deleteSingleGJ("P3", "G3", 2);
        db.queryProJList(Base_App.getInstance(), list, 2);
        // P3 stays listed with no components after its only one is deleted.
        assertEquals(0, list.get(0).mstrArrFileGJ.size());
        assertEquals(1, list.get(1).mstrArrFileGJ.get(0).bIsUpload);
        // Only components in the given list are deleted. G2 was not listed, so its row survives.
        db.deleteAllGJ("P1", list.get(1).mstrArrFileGJ, 2);
        db.deleteProJ("P1", 2);
        assertFalse(db.queryGJId("P1", "G1", 2));
        assertFalse(db.queryProJId("P1", 2));
        assertTrue(db.queryGJId("P1", "G2", 2));
    }

    /** 整个工程选中后删除，而它的文件夹已不在：数据库里的行照样删去 */
    @Test
    public void deletingAProjectWhoseFolderIsGone() throws Exception {
        start(true);
        Act_Browse10 b = openBrowse();
        click(b, R.id.bt_caozuo);
        click(b, R.id.tv_pro_all_select);
        // The files go first because File.delete() removes only empty folders.
        for (File f : new File(data, "工程B").listFiles())
            f.delete();
        assertTrue(new File(data, "工程B").delete());
        click(b, R.id.bt_collect_delete);
        clickInDialog(R.id.bt_yes);
        assertEquals(-1, uploadMark("工程B", "B1"));
        assertEquals(-1, uploadMark("默认工程", "默认构件"));
        // Select all covered both projects, so both sets of rows go and the list is empty.
        assertEquals("", rows(b, R.id.ui_selete_folder));
    }

    /** Android 5.0 以下（API 20：U 盘是第 2 个卷）没插 U 盘时拷贝：提示 U 盘有误 */
    @Test
    public void copyBeforeLollipopWithoutUsbDriveGetsAlert() throws Exception {
        start(false);
        Act_Browse10 b = openBrowse();
        click(b, R.id.bt_caozuo);
        StorageManager sm = (StorageManager) b.getSystemService(Context.STORAGE_SERVICE);
        // Leaving only the primary SD volume means there is no second volume for the USB drive.
        shadowOf(sm).resetStorageVolumeList();
        shadowOf(sm).addStorageVolume(new StorageVolume.Builder("sd", TestBase_App.SD, "sd",
                Process.myUserHandle(), "mounted").setPrimary(true).build());
        int sdk = Build.VERSION.SDK_INT;
        int nUPan = File_Path.nUPanPathNidx;
        // SDK 20 and index 1 make the copy look for the USB drive as the second volume. Both are
        // restored in finally.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 20);
        File_Path.nUPanPathNidx = 1;
        try {
            click(b, R.id.bt_copyToU);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
            File_Path.nUPanPathNidx = nUPan;
        }
        assertTrue(dialogText().contains(b.getString(R.string.alert_copyu_err)));
    }
}
