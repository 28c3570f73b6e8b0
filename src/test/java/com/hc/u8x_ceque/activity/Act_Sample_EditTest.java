/*
 * Robolectric tests drive the sampling screen through the shared Act_SampleTest helper. Each test
 * first calls start and sample, then saves points, stops, and works the edit and adjust popups,
 * their dialogs and the wave views. Results are checked three ways: in the table rows and labels,
 * in process-wide singletons (Bean_CursorInfo, Bean_SocketDataOp, Math_ZhaoShouBo,
 * Bean_CeQueData), and in the bytes written to Act_SampleTest.UQ. The static helpers build raw
 * touch sequences, render views into bitmaps, and read records back from that file, so the tests
 * need no real screen.
 */
package com.hc.u8x_ceque.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hc.u8x_ceque.R;
import com.hc.u8x_ceque.base.Base_App;
import com.hc.u8x_ceque.bean.Bean_CeQueData;
import com.hc.u8x_ceque.bean.Bean_CeQueInfoOP;
import com.hc.u8x_ceque.bean.Bean_CursorInfo;
import com.hc.u8x_ceque.bean.Bean_SampleDataInfo;
import com.hc.u8x_ceque.bean.Bean_SocketDataOp;
import com.hc.u8x_ceque.math.Math_RuleManager;
import com.hc.u8x_ceque.math.Math_ZhaoShouBo;
import com.hc.u8x_ceque.utils.SpUtils;
import com.hc.u8x_ceque.zview.ZView_Sample_BoLieTu;
import com.hc.u8x_ceque.zview.ZView_Sample_SingleWaveForm;
import com.hc.u8x_ceque.zview.ZView_Sample_WaveFormListView;
import com.hc.u8x_ceque.zview.ZView_Sample_YingXiangTu;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import hc.service.Srv_U9DeviceStub;

/**
 * 采样界面的编辑弹窗、调整弹窗、规则统计、参数返回后的重算与打开文件（共用 Act_SampleTest 的启动与等待）。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class Act_Sample_EditTest {
    /**
     * JUnit 4 makes a new test-class instance for every test, so each test gets its own helper
     * with its own activity (a) and controller (c).
     */
    final Act_SampleTest s = new Act_SampleTest();

    @After
    public void tearDown() {
        // The helper's tearDown runs first, before the singleton is reset.
        s.tearDown();
        Math_ZhaoShouBo.getInstance().sBaseLineOffset = 0; // 基线偏移留在进程里，不带给别的测试
    }

    /** 画一帧：Robolectric 不绘制界面，而波形图的宽高与游标的像素位置是在 onDraw 里得到的 */
    static void draw(View v) {
        // The bitmap takes the view's current size, so the view must already be laid out with a
        // non-zero width and height, or createBitmap throws.
        v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** 按住 ms 毫秒再抬起（按下时起线程重复动作），再等可能多出的一步 */
    static void hold(View v, long ms) throws Exception {
        // The UP event reuses the DOWN time as its downTime and is stamped ms later, so the view
        // sees a single press lasting ms.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The condition never turns true, so this wait is only a pause while the repeating thread
        // keeps stepping.
        Act_SampleTest.waitFor(() -> false, ms);
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + ms, MotionEvent.ACTION_UP, 5, 5, 0));
        // The extra 400 ms lets a step that was already in flight at release land before the
        // caller reads the value.
        Act_SampleTest.waitFor(() -> false, 400);
    }

    /** 在视图上拖动 (dx, dy) 像素 */
    static void drag(View v, float dx, float dy) throws Exception {
        long t = SystemClock.uptimeMillis();
        // The drag starts at the view's centre, which keeps it inside the view for small offsets.
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            // There are four evenly spaced MOVE events, 20 ms apart. For dx = -100 the x positions
            // are centre-25, -50, -75 and -100, and UP follows at t+100 on the final point.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x + dx * i / 4, y + dy * i / 4, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        Act_SampleTest.waitFor(() -> false, 200);
    }

    /**
     * Finds a popup button by its shown text, for buttons found by label rather than view id. It
     * searches only two levels deep: the children of the content root, then their children.
     */
    View popupButton(PopupWindow pop, int textId) {
        String text = s.a.getString(textId);
        ViewGroup root = (ViewGroup) pop.getContentView();
        for (int i = 0; i < root.getChildCount(); i++) {
            View row = root.getChildAt(i);
            if (row instanceof ViewGroup) {
                for (int j = 0; j < ((ViewGroup) row).getChildCount(); j++) {
                    View b = ((ViewGroup) row).getChildAt(j);
                    // Matching uses the localized string, so the test follows whatever language
                    // the resources resolve to.
                    if (b instanceof TextView && text.equals(((TextView) b).getText().toString())) {
                        return b;
                    }
                }
            }
        }
        // A missing label fails the test and names the label it looked for.
        throw new AssertionError(text);
    }

    /** 对话框里填 value 后按确定 */
    static void enter(Dialog d, int editId, String value) throws Exception {
        ((EditText) d.findViewById(editId)).setText(value);
        // Clicking confirm leaves the dialog open when validation fails, so callers can type again
        // into the same dialog.
        d.findViewById(R.id.bt_yes).performClick();
        Act_SampleTest.waitFor(() -> false, 50);
    }

    /** 看到提示 text 后按它的确定关掉 */
    static void expectAlert(String text) throws Exception {
        assertEquals(text, Act_SampleTest.alertText());
        // The alert is dismissed through its own confirm button so the next dialog lookup sees the
        // input dialog again.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_yes).performClick();
        Act_SampleTest.waitFor(() -> false, 50);
    }

    /**
     * Reads the displayed transit time (tv_fST) as a float; each cursor-move assertion compares
     * two readings.
     */
    float fst() {
        return Float.parseFloat(s.text(R.id.tv_fST));
    }

    /** 文件里第 i 条记录的测距与声时 */
    static float[] fileRecord(int i) throws Exception {
        try (RandomAccessFile f = new RandomAccessFile(Act_SampleTest.UQ, "r")) {
            // The seek offset grows by 8500 per record. For record 1 it is 2076 + 8500 + 80 =
            // 10656.
            f.seek(2076 + 8500L * i + 80);
            // Integer.reverseBytes turns the little-endian int in the file into the big-endian
            // value readInt expects.
            int dist = Integer.reverseBytes(f.readInt());
            f.skipBytes(8);
            // The time is read the same byte-swapped way and reinterpreted as IEEE float bits.
            float time = Float.intBitsToFloat(Integer.reverseBytes(f.readInt()));
            return new float[]{dist, time};
        }
    }

    /** 编辑弹窗：游标左右移、波形移动、缩放、保存游标；测距对话框的空值、越界与有效值 */
    @Test
    public void editPopupMovesCursorAndSetsDistance() throws Exception {
        // Three points are configured, but only two are saved; the first two rows then have
        // distances 100 and 150.
        s.start(1, 3);
        s.sample();
        s.click(R.id.btn_saveDot);
        s.click(R.id.btn_saveDot);
        s.click(R.id.btn_stopSample);
        RecyclerView rv = (RecyclerView) s.a.findViewById(R.id.rv_ceQData);
        rv.getChildAt(0).performClick();
        View wave = s.a.findViewById(R.id.clasGraphView);
        // The wave view must be drawn once before the edit popup opens, because its sizes and
        // cursor pixels are only set during drawing.
        draw(wave);
        s.click(R.id.btn_bianji);
        PopupWindow pop = shadowOf(s.a.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        View cv = pop.getContentView();

        float t0 = fst();
        // A 450 ms press of the right button must strictly increase the time, so at least one
        // repeat step has to land inside the hold.
        hold(cv.findViewById(R.id.bt_right), 450);
        float t1 = fst();
        assertTrue(t0 + " -> " + t1, t1 > t0);
        hold(cv.findViewById(R.id.bt_left), 450);
        assertTrue(fst() < t1);
        // A longer hold puts the cursor on a time different from t0. That value, t2, is what the
        // save must write later.
        hold(cv.findViewById(R.id.bt_right), 650);
        float t2 = fst();

        hold(cv.findViewById(R.id.bt_left_wave), 450);
        float wz = Bean_CursorInfo.getInstance().getfCeDianWZ();
        // Left wave moves advance the point position in steps of 6, so after a hold it is a
        // positive multiple of 6.
        assertTrue(wz > 0 && wz % 6 == 0);
        hold(cv.findViewById(R.id.bt_right_wave), 450);
        assertTrue(Bean_CursorInfo.getInstance().getfCeDianWZ() < wz);
        // 起点是不为 6 的倍数的测点位置（如 4）时右移：停在 0，波形照常画
        ZView_Sample_SingleWaveForm single = (ZView_Sample_SingleWaveForm) wave;
        List<Bean_SampleDataInfo> pts = (List<Bean_SampleDataInfo>) Act_SampleTest.field(wave, "m_PointsList");
        pts.get(0).fMeasurePointSite = 4;
        single.setPointsAndDrawType(pts);
        Bean_CursorInfo.getInstance().setfCeDianWZ((short) 4);
        single.startRightMoveWaveThread();
        // Starting at 4, one right step of 6 would give -2; the position is clamped to 0 instead.
        // The wait ends as soon as it leaves 4.
        Act_SampleTest.waitFor(() -> Bean_CursorInfo.getInstance().getfCeDianWZ() != 4, 1000);
        assertEquals(0, Bean_CursorInfo.getInstance().getfCeDianWZ(), 0);
        draw(wave);
        single.cancelRightMoveWaveThread();
        // Cancelling the thread and then pausing keeps a late step from changing the state the
        // zoom checks read.
        Act_SampleTest.waitFor(() -> false, 400);
        hold(cv.findViewById(R.id.bt_fangda), 450);
        float zoom = (Float) Act_SampleTest.field(wave, "m_fDensityZLY");
        // After a zoom-in hold the density must be above 1.1, so more than a trace of zoom has to
        // be applied.
        assertTrue(zoom > 1.1f);
        hold(cv.findViewById(R.id.bt_suoxiao), 450);
        assertTrue((Float) Act_SampleTest.field(wave, "m_fDensityZLY") < zoom);

        // 保存游标：第 1 行的声时与声速换成游标处的值并写入文件
        assertEquals(t2, fst(), 0.001f);
        cv.findViewById(R.id.bt_save).performClick();
        Act_SampleTest.waitFor(() -> false, 100);
        assertFalse(pop.isShowing());
        List<String[]> r = s.rows();
        assertEquals(t2, Float.parseFloat(r.get(0)[2]), 0.001f);
        // The speed column is distance ÷ time at the cursor, for example 100 / t2, formatted with
        // F3.
        assertEquals(Act_SampleTest.F3.format(100 / t2), r.get(0)[4]);
        // The new time must also reach the file, not just the table; index 1 of fileRecord is the
        // time.
        assertEquals(t2, fileRecord(0)[1], 0.001f);

        // 测距：空值与越界给提示，120 写进第 1 行
        s.click(R.id.btn_bianji);
        // cv is reused because the edit popup shows the same content view again.
        cv.findViewById(R.id.bt_ceju).performClick();
        Act_SampleTest.waitFor(() -> false, 50);
        Dialog ceju = ShadowDialog.getLatestDialog();
        // The dialog starts with the selected row's current distance, 100.
        assertEquals("100", ((EditText) ceju.findViewById(R.id.et_ceju)).getText().toString());
        enter(ceju, R.id.et_ceju, "");
        expectAlert(s.a.getString(R.string.collect_inputgap));
        // An empty entry is rejected; 5001 is out of range and keeps the dialog open; 120 is
        // accepted and closes it.
        enter(ceju, R.id.et_ceju, "5001");
        expectAlert(s.a.getString(R.string.collect_point_instance_fanwei));
        assertTrue(ceju.isShowing());
        enter(ceju, R.id.et_ceju, "120");
        assertFalse(ceju.isShowing());
        r = s.rows();
        assertEquals("120", r.get(0)[1]);
        assertEquals(Act_SampleTest.F3.format(120 / t2), r.get(0)[4]);
        assertEquals(120, fileRecord(0)[0], 0);
        // Only the selected row changes; row 2 keeps its 150.
        assertEquals("150", r.get(1)[1]);
    }

    /** 调整弹窗：延时对话框（空值、越界、有效值）、增益/阈值/基线按钮、在波形上拖动；下一条采集命令带新值 */
    @Test
    public void adjustPopupChangesNextCommand() throws Exception {
        s.start(1, 1);
        s.sample();
        s.click(R.id.btn_adjust);
        PopupWindow pop = shadowOf(s.a.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(R.id.bt_delay_time).performClick();
        Act_SampleTest.waitFor(() -> false, 50);
        Dialog delay = ShadowDialog.getLatestDialog();
        // A single space counts as empty and gets the not-null alert, not the range alert.
        enter(delay, R.id.et_delay, " ");
        expectAlert(s.a.getString(R.string.alert_delay_name) + s.a.getString(R.string.alert_notnull));
        enter(delay, R.id.et_delay, "10001");
        // The range is [0,10000], so 10001 is the first rejected integer above the top.
        expectAlert(s.a.getString(R.string.data_range) + "[0,10000]");
        enter(delay, R.id.et_delay, "1.5"); //小数也只提示范围
        expectAlert(s.a.getString(R.string.data_range) + "[0,10000]");
        enter(delay, R.id.et_delay, "50");
        assertFalse(delay.isShowing());
        // 替身按命令里的延时放波形：声时不变、波形前移，说明下一帧的命令带的是 50
        Act_SampleTest.waitFor(() -> s.text(R.id.tv_ts).equals("50"), 1000);
        Act_SampleTest.waitFor(() -> false, 200);
        assertEquals("50", s.text(R.id.tv_ts));
        // The stub places the wave by the delay in the command, so the transit time stays near
        // T_TRANSIT (within 0.6) while tv_ts shows 50.
        assertEquals(Srv_U9DeviceStub.T_TRANSIT, fst(), 0.6f);

        // The peak is recorded before the gain step so the next frame's peak can be compared with
        // it.
        int peak = peak();
        short amp = Bean_SocketDataOp.getInstance().getAMP();
        hold(popupButton(pop, R.string.senior_setting_t0_amp_add), 200);
        assertTrue(Bean_SocketDataOp.getInstance().getAMP() > amp);
        // This 200 ms wait lets a frame sent with the raised AMP arrive before the peak is read
        // again.
        Act_SampleTest.waitFor(() -> false, 200);
        assertTrue(peak() > peak);

        int yuZhi = Math_ZhaoShouBo.getInstance().nYuZhi;
        hold(popupButton(pop, R.string.pop_threshold_value_add), 200);
        assertTrue(Math_ZhaoShouBo.getInstance().nYuZhi > yuZhi);
        // 按下后被取消（如父视图接管手势）：与抬起一样停止步进
        View add = popupButton(pop, R.string.pop_threshold_value_add);
        long t = SystemClock.uptimeMillis();
        // A DOWN starts the repeating threshold step and a CANCEL ends it, with no UP sent.
        add.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        Act_SampleTest.waitFor(() -> false, 100);
        add.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_CANCEL, 5, 5, 0));
        Act_SampleTest.waitFor(() -> false, 100);
        // The sample is taken only after the cancel has settled. An unchanged value 300 ms later
        // shows that no thread is still stepping.
        yuZhi = Math_ZhaoShouBo.getInstance().nYuZhi;
        Act_SampleTest.waitFor(() -> false, 300);
        assertEquals(yuZhi, Math_ZhaoShouBo.getInstance().nYuZhi);

        hold(popupButton(pop, R.string.collect_tiaozheng_shangyibo), 200);
        short off = Math_ZhaoShouBo.getInstance().sBaseLineOffset;
        // The base-line hold drives the offset negative.
        assertTrue(off < 0);
        Act_SampleTest.waitFor(() -> false, 200);
        // The screen's baseline equals the stub's BASE_LINE × 4 plus the negative offset, so the
        // offset is applied on the display side.
        assertEquals(Srv_U9DeviceStub.BASE_LINE * 4 + off, Bean_CeQueData.getInstance().baseLine);

        // 拖动波形：竖向改增益，横向改延时；延时对话框可设到 10000
        View wave = s.a.findViewById(R.id.clasGraphView);
        draw(wave);
        amp = Bean_SocketDataOp.getInstance().getAMP();
        // A 60 px downward drag lowers the gain (AMP).
        drag(wave, 0, 60);
        assertTrue(Bean_SocketDataOp.getInstance().getAMP() < amp);
        // A 100 px leftward drag raises the delay above the 50 set earlier.
        drag(wave, -100, 0);
        assertTrue(Bean_SocketDataOp.getInstance().getAdDelay() > 50);
        pop.getContentView().findViewById(R.id.bt_delay_time).performClick();
        enter(ShadowDialog.getLatestDialog(), R.id.et_delay, "10000");
        // 10000 is accepted, which shows the top of the range is inclusive.
        assertEquals(10000, Bean_SocketDataOp.getInstance().getAdDelay());
        Act_SampleTest.waitFor(() -> s.text(R.id.tv_ts).equals("10000"), 1000);
        assertEquals("10000", s.text(R.id.tv_ts));
    }

    /** 装配式的波列图与影像图：画出内容；点行中间只选中该行；点图按绘图区换算声时点位；波列图随波形偏移滚动 */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void boLieAndYingXiangViews() throws Exception {
        // The lambda runs during start, so the preferences are in place before the screen reads
        // them.
        s.start(1, 3, () -> {
            SpUtils.putStringToSp("zhuangpeishi", "0");
            SpUtils.putIntToSp("waveform_num", 2); // 2048 点，波形可左移
        });
        s.sample();
        for (int i = 0; i < 3; i++) {
            s.click(R.id.btn_saveDot);
        }
        s.click(R.id.btn_stopSample);
        s.click(R.id.btnXianshi);
        PopupWindow pop = shadowOf(s.a.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.btnBoLie).performClick();
        Act_SampleTest.waitFor(() -> false, 100);
        ZView_Sample_BoLieTu bl = s.a.viewSampleBoLieTu;
        // A frame made of one colour would mean nothing was drawn.
        Bitmap shot = shot(bl);
        assertFalse(uniform(shot));

        // 3 行：点第 2 行中间，只选中第 2 行
        float w = bl.getWidth(), top = bl.getHeight() / 12f, gap = (bl.getHeight() - 2 * top) / 3;
        int[] clicks = {0};
        bl.setBoLieViewClick((v, o, pos) -> clicks[0]++);
        tap(bl, w / 2, top + gap * 1.5f);
        assertEquals(1, clicks[0]);
        // checkPosition is zero-based, so 1 means the second row.
        assertEquals(1, Act_SampleTest.field(bl, "checkPosition"));
        // 绘图区左起 1/4 处 = 第 256 点
        tap(bl, w / 20 + (w - w / 10) / 4, top + gap / 2);
        // A tolerance of 1 allows for rounding in the pixel-to-point conversion.
        assertEquals(256, Bean_CursorInfo.getInstance().getnSTSite(), 1);

        // 波形左移后，波列随偏移滚动
        shot = shot(bl);
        Bean_CursorInfo.getInstance().setfCeDianWZ((short) 0);
        bl.startLeftMoveWaveThread();
        // Reaching 12 takes at least two 6-point steps.
        Act_SampleTest.waitFor(() -> Bean_CursorInfo.getInstance().getfCeDianWZ() >= 12, 2000);
        bl.cancelLeftMoveWaveThread();
        // The pause after cancelling lets the last step finish before the redraw.
        Act_SampleTest.waitFor(() -> false, 400);
        // sameAs compares pixels; any scroll must change at least one of them.
        assertFalse(shot.sameAs(shot(bl)));

        s.click(R.id.btnXianshi);
        pop.getContentView().findViewById(R.id.btnYingXiang).performClick();
        Act_SampleTest.waitFor(() -> false, 100);
        ZView_Sample_YingXiangTu yx = s.a.portraitView;
        assertFalse(uniform(shot(yx)));
        w = yx.getWidth();
        // The image view uses the same plot-area margins, so the same quarter-width tap gives
        // point 256.
        tap(yx, w / 20 + (w - w / 10) / 4, yx.getHeight() / 2f);
        assertEquals(256, Bean_CursorInfo.getInstance().getnSTSite(), 1);

        // 波形列表视图离开窗口后再放回：照常绘制
        ZView_Sample_WaveFormListView list = new ZView_Sample_WaveFormListView(s.a, null);
        list.setPointsAndDrawType((List<Bean_SampleDataInfo>) Act_SampleTest.field(bl, "m_PointsList"));
        ViewGroup root = (ViewGroup) bl.getParent();
        // The view is detached and re-attached twice to show that drawing survives more than one
        // cycle.
        for (int i = 0; i < 2; i++) {
            root.removeView(list);
            root.addView(list);
            // An explicit layout gives a 300×200 size, because shot needs non-zero dimensions.
            list.layout(0, 0, 300, 200);
            assertFalse(uniform(shot(list)));
        }
    }

    /** 视图画成的图 */
    static Bitmap shot(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    /**
     * Every pixel is compared with the top-left one, and the first difference returns false; a
     * one-colour bitmap returns true.
     */
    static boolean uniform(Bitmap b) {
        for (int x = 0; x < b.getWidth(); x++) {
            for (int y = 0; y < b.getHeight(); y++) {
                if (b.getPixel(x, y) != b.getPixel(0, 0)) {
                    return false;
                }
            }
        }
        return true;
    }

    /** 在 (x, y) 轻点（按下即抬起） */
    static void tap(View v, float x, float y) {
        // DOWN and UP come at the same spot 50 ms apart, with no MOVE, so the view takes it as a
        // tap and not a drag.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** 当前帧偏离基线的最大值 */
    static int peak() {
        // Only the first 1000 samples are scanned, so waveFormData must hold at least that many.
        // If every sample sits on the baseline, the result is 0.
        Bean_CeQueData d = Bean_CeQueData.getInstance();
        int max = 0;
        for (int i = 0; i < 1000; i++) {
            max = Math.max(max, Math.abs(d.waveFormData[i] - d.baseLine));
        }
        return max;
    }

    /** 规则统计：声速/幅度的平均、标准差、临界值与异常标记按工程规则（SP RULE_TYPE=2）计算，改测距后随之更新 */
    @Test
    public void ruleStatisticsFollowEditedValues() throws Exception {
        // The rule type is set before start, so statistics use rule 2 from the first saved point.
        s.start(1, 4, () -> SpUtils.putIntToSp("RULE_TYPE", 2));
        s.sample();
        for (int i = 0; i < 4; i++) {
            s.click(R.id.btn_saveDot);
        }
        s.click(R.id.btn_stopSample);
        List<String[]> r = s.rows();
        float t = Float.parseFloat(r.get(0)[2]);
        // With distances 100, 150, 200 and 250 over the same time, no point is flagged.
        assertTrue(speedStats(new int[]{100, 150, 200, 250}, t).isEmpty());
        // The mean speed is (100+150+200+250) / (4t) = 700 / (4t).
        assertEquals(Act_SampleTest.F3.format(700 / (4 * t)), s.text(R.id.tv_Vm));
        assertEquals(r.get(0)[3], s.text(R.id.tv_Am));
        // Every point has the same amplitude, so its standard deviation shows 0.00.
        assertEquals("0.00", s.text(R.id.tv_As));

        // 长按第 1 行，键盘常用值选 20：该点声速低于临界值，标为异常，统计按其余各点重算
        RecyclerView rv = (RecyclerView) s.a.findViewById(R.id.rv_ceQData);
        rv.getChildAt(0).performLongClick();
        Act_SampleTest.waitFor(() -> false, 100);
        android.widget.GridView grid = (android.widget.GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gv_nomal);
        // Grid position 1 holds 20.
        grid.performItemClick(grid.getChildAt(1), 1, 1); // "20"
        assertEquals("20", s.rows().get(0)[1]);
        assertEquals(java.util.Arrays.asList(0), speedStats(new int[]{20, 150, 200, 250}, t));
        // Point 0 is excluded, so the mean becomes (150+200+250) / (3t) = 600 / (3t).
        assertEquals(Act_SampleTest.F3.format(600 / (3 * t)), s.text(R.id.tv_Vm));
        ViewGroup row0 = (ViewGroup) rv.getChildAt(0);
        ViewGroup row1 = (ViewGroup) rv.getChildAt(1);
        // An abnormal row's speed turns 0xFF0580F9, while normal rows stay black.
        assertEquals(0xFF0580F9, ((TextView) row0.findViewById(R.id.tv_shengsu)).getCurrentTextColor());
        assertEquals(0xFF000000, ((TextView) row1.findViewById(R.id.tv_shengsu)).getCurrentTextColor());
    }

    /** 按 Math_RuleManager 对各点声速（测距÷声时）计算，比对界面上的平均、标准差、临界值，返回异常点 */
    ArrayList<Integer> speedStats(int[] dist, float t) {
        // Every point shares the single time t, so each speed is d / t.
        LinkedList<Float> v = new LinkedList<>();
        for (int d : dist) {
            v.add(d * 1.00f / t);
        }
        // The rule manager runs on the same speeds; the returned indices are the flagged points.
        ArrayList<Integer> except = Math_RuleManager.getInstance().ExceptionValue(v, 0);
        Bean_CeQueInfoOP info = Bean_CeQueInfoOP.getInstance();
        // The screen text must match what Bean_CeQueInfoOP holds after that call: average,
        // standard deviation and critical value, all in F3 format.
        assertEquals(Act_SampleTest.F3.format(info.getfShengSuAvg()), s.text(R.id.tv_Vm));
        assertEquals(Act_SampleTest.F3.format(info.getfShengSuStDev()), s.text(R.id.tv_Vs));
        assertEquals(Act_SampleTest.F3.format(info.getfShengSuPD1()), s.text(R.id.tv_Vc));
        return except;
    }

    /** 参数界面以 0（更新）返回：测距按起点与增量重排、声速重算；失波点声速仍为 0 */
    @Test
    public void settingUpdateRecomputesSpeeds() throws Exception {
        s.start(1, 3);
        s.sample();
        // A null point saved first makes row 1 a lost-wave row.
        s.click(R.id.btn_saveNullDot);
        s.click(R.id.btn_saveDot);
        s.click(R.id.btn_stopSample);
        s.click(R.id.btn_paraSet);
        Intent para = shadowOf(s.a).getNextStartedActivityForResult().intent;
        SpUtils.putIntToSp("measure_point_distance", 200);
        // The activity is stopped before the result arrives and restarted after, matching the real
        // order when returning from another screen.
        s.c.pause().stop();
        // Result code 0 is the update path, which renumbers distances from the new start of 200.
        shadowOf(s.a).receiveResult(para, 0, null);
        s.c.restart().resume();
        List<String[]> r = s.rows();
        assertEquals("200", r.get(0)[1]);
        // The lost-wave row keeps a speed of 0.000 even after its distance changes.
        assertEquals("0.000", r.get(0)[4]);
        // Row 2 becomes 200 + 50 = 250, and its speed is recomputed from its own time.
        assertEquals("250", r.get(1)[1]);
        assertEquals(Act_SampleTest.F3.format(250 / Float.parseFloat(r.get(1)[2])), r.get(1)[4]);
        assertEquals(250, fileRecord(1)[0], 0);
    }

    /** 打开文件后的波形列表：每条波形按自己的基线画（两点采集时基线偏移不同） */
    @Test
    public void openedFileWavesUseOwnBaseline() throws Exception {
        s.start(1, 2);
        s.sample();
        s.click(R.id.btn_saveDot);
        s.click(R.id.btn_adjust);
        PopupWindow pop = shadowOf(s.a.getApplication()).getLatestPopupWindow();
        // The offset is raised between the two saves, so the two waves carry different baselines.
        hold(popupButton(pop, R.string.collect_tiaozheng_shangyibo), 200);
        pop.dismiss();
        Act_SampleTest.waitFor(() -> false, 200);
        s.click(R.id.btn_saveDot);
        s.click(R.id.btn_stopSample);
        List<?> waves = (List<?>) Act_SampleTest.field(s.a.viewSampleBoLieTu, "m_PointsList");
        float y0 = ((Bean_SampleDataInfo) waves.get(0)).m_ListY.get(10);
        float y1 = ((Bean_SampleDataInfo) waves.get(1)).m_ListY.get(10);
        // Point 10 of each wave's y list must differ, or the reload check below proves nothing.
        assertTrue(y0 + " " + y1, y0 != y1);

        // 如浏览界面选中该构件后返回
        s.click(R.id.btn_Openfile);
        Intent browse = shadowOf(s.a).getNextStartedActivityForResult().intent;
        s.c.pause().stop();
        // The file directory is pointed at the file just written, standing in for what the browse
        // screen would choose.
        Base_App.getInstance().setFileDir(Act_SampleTest.UQ.getPath());
        // Result code 2 with result = BrowseFile sends the screen down its open-file path.
        shadowOf(s.a).receiveResult(browse, 2, new Intent().putExtra("result", "BrowseFile"));
        s.c.restart().resume();
        assertEquals(2, s.rows().size());
        waves = (List<?>) Act_SampleTest.field(s.a.viewSampleBoLieTu, "m_PointsList");
        assertEquals(y0, ((Bean_SampleDataInfo) waves.get(0)).m_ListY.get(10), 0);
        // Exact equality shows that each reloaded wave is drawn with its own stored baseline.
        assertEquals(y1, ((Bean_SampleDataInfo) waves.get(1)).m_ListY.get(10), 0);
    }

    /** 删去最后一行后打开测距对话框：显示新的最后一行的测距 */
    @Test
    public void distanceDialogAfterDeletingTheLastRow() throws Exception {
        s.collectThreePoints();
        ((RecyclerView) s.a.findViewById(R.id.rv_ceQData)).getChildAt(2).performClick();
        s.click(R.id.btn_delete);
        assertEquals(2, s.rows().size());
        s.click(R.id.btn_bianji);
        PopupWindow pop = shadowOf(s.a.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.bt_ceju).performClick();
        Act_SampleTest.waitFor(() -> false, 50);
        // After the 3rd row is deleted, the dialog shows the new last row's 150, not the removed
        // row's distance.
        assertEquals("150", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_ceju)).getText().toString());
    }
}
