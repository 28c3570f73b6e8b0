/*
 * Exercises the numeric keypad dialog through the parameter setting activity. setUp opens the
 * sampling screen, clicks its parameter button and builds the activity from the intent that click
 * recorded. open() clicks a field and stores the newest dialog in mKbd. input(), keysShown() and
 * keys() all read mKbd, so they work only after open() or after a test assigns mKbd itself. keys()
 * presses keys by label with touch events, so the keyboard view's own hit-testing decides which
 * key fires.
 */
package com.hc.u8x_ceque.dialog;

import static com.hc.u8x_ceque.fragment.Fra_Sample_ParaTest.alert;
import static com.hc.u8x_ceque.fragment.Fra_Sample_ParaTest.idle;
import static com.hc.u8x_ceque.fragment.Fra_Sample_ParaTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.inputmethodservice.Keyboard;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.hc.u8x_ceque.AppStart;
import com.hc.u8x_ceque.R;
import com.hc.u8x_ceque.activity.Act_Sample;
import com.hc.u8x_ceque.activity.Act_Sample_ParaSetting;
import com.hc.u8x_ceque.zview.ZView_CommMyKeyboard;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** 数字键盘（Dlg_CommKeyboard + R.xml.number）：参数设置页每个数字输入框都经它输入 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class Dlg_CommKeyboardTest {
    private Act_Sample_ParaSetting mAct;
    /**
     * The keypad currently under test; replaced by every open() call.
     */
    private Dialog mKbd;

    // 高级设置页的通道监听器在 Robolectric 默认的同步 setSelection 回调下会无限递归：用真实行为
    @BeforeClass
    public static void realSpinner() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @AfterClass
    public static void fakeSpinner() {
        // Cleared after the class so later test classes run with Robolectric's default spinner
        // behaviour again.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Before
    public void setUp() {
        Act_Sample sample = AppStart.launch().get();
        sample.findViewById(R.id.btn_paraSet).performClick();
        // Under Robolectric the click only records the started intent, so the settings activity
        // must be built from it here.
        mAct = Robolectric.buildActivity(Act_Sample_ParaSetting.class,
                shadowOf(sample).getNextStartedActivityForResult().intent).setup().visible().get();
        idle();
    }

    private String text(int id) {
        return ((TextView) mAct.findViewById(id)).getText().toString();
    }

    /** 点输入框打开键盘 */
    private void open(int id) {
        mAct.findViewById(id).performClick();
        idle();
        mKbd = ShadowDialog.getLatestDialog();
        assertTrue(mKbd instanceof Dlg_CommKeyboard);
    }

    private String input() {
        return ((TextView) mKbd.findViewById(R.id.et_keyInput)).getText().toString();
    }

    private boolean keysShown() {
        return mKbd.findViewById(R.id.keyboard_view).getVisibility() == View.VISIBLE;
    }

    /** 在键盘上按下并抬起标签为 label 的键 */
    private void keys(String... labels) {
        ZView_CommMyKeyboard kv = mKbd.findViewById(R.id.keyboard_view);
        // The label lets a found key jump straight to the next label; fail(label) is reached only
        // when no key on the keyboard carries that label.
        next:
        for (String label : labels) {
            for (Keyboard.Key k : kv.getKeyboard().getKeys()) {
                if (label.contentEquals(k.label)) {
                    // Key coordinates are relative to the view's content area, so the padding is
                    // added to hit the key's centre.
                    float x = kv.getPaddingLeft() + k.x + k.width / 2f, y = kv.getPaddingTop() + k.y + k.height / 2f;
                    long t = SystemClock.uptimeMillis();
                    kv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                    // The up event comes 50 ms after the down at the same point, forming a plain
                    // tap.
                    kv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
                    idle();
                    continue next;
                }
            }
            fail(label);
        }
    }

    /** 关掉提示框，回到键盘 */
    private void dismissAlert(String expected) {
        assertEquals(expected, alert());
        ShadowDialog.getLatestDialog().dismiss();
        idle();
    }

    @Test
    public void keypadFillsTheFieldsWithinTheirRanges() {
        // 有常用值：先显示常用值表格，最后一项“其他”切换到键盘
        open(R.id.et_interval_test);
        assertEquals(View.VISIBLE, mKbd.findViewById(R.id.ll_nomal).getVisibility());
        assertFalse(keysShown());
        assertEquals("测距:", ((TextView) mKbd.findViewById(R.id.et_keyTitle)).getText().toString());
        // Position 8 is the last cell of the common-value grid, the one that switches to the keys.
        pick(mKbd, R.id.gv_nomal, 8);
        assertTrue(keysShown());
        assertEquals(View.GONE, mKbd.findViewById(R.id.ll_nomal).getVisibility());
        assertEquals("", input());
        keys("-");
        dismissAlert("测距不能为负数！");
        keys(".");
        dismissAlert("测距不能为小数！");
        keys("6", "0", "0", "0"); //6000 超出 [1,5000]：最后一位不要
        dismissAlert("测距取值范围：\n[1 , 5000]");
        // The fourth digit was dropped, leaving 600.
        assertEquals("600", input());
        // Two deletes leave "6", then 5 gives "65", and OK closes the keypad and writes it into
        // the field.
        keys("DEL", "DEL", "5", "OK");
        assertFalse(mKbd.isShowing());
        assertEquals("65", text(R.id.et_interval_test));

        open(R.id.et_zengliang_test);
        pick(mKbd, R.id.gv_nomal, 8);
        // CANCEL discards the typed 7; the field keeps its previous value 50.
        keys("7", "CANCEL");
        assertFalse(mKbd.isShowing());
        assertEquals("50", text(R.id.et_zengliang_test));

        open(R.id.et_msr_point);
        pick(mKbd, R.id.gv_nomal, 8);
        keys("1", "0", "0", "OK");
        assertEquals("100", text(R.id.et_msr_point));
        open(R.id.et_max_row); //行数上限 = 2500 / 列数 = 25
        pick(mKbd, R.id.gv_nomal, 8);
        // 30 exceeds the upper limit 25, so the 0 is dropped and only 3 stays.
        keys("3", "0");
        dismissAlert("行数取值范围：\n[1 , 25]");
        keys("OK");
        assertEquals("3", text(R.id.et_max_row));

        // 高级设置：没有常用值，直接显示键盘；小数、负数
        mAct.findViewById(R.id.btn_seniorSetting).performClick();
        idle();
        open(R.id.et_belling_reset);
        assertTrue(keysShown());
        assertEquals("10.0", input());
        keys("-", "1", "2", ".", "3", "4", "6"); //第一个键替换原值
        assertEquals("-12.346", input());
        keys("OK");
        // OK rounds the typed -12.346 to two decimals.
        assertEquals("-12.35", text(R.id.et_belling_reset));
    }

    /** 只有图标、没有标签的键：键盘照常绘制 */
    @Test
    public void iconOnlyKeyDraws() {
        open(R.id.et_interval_test);
        pick(mKbd, R.id.gv_nomal, 8);
        ZView_CommMyKeyboard kv = mKbd.findViewById(R.id.keyboard_view);
        Keyboard.Key k = kv.getKeyboard().getKeys().get(0);
        // The first key loses its label and gets a drawable; the test passes as long as drawing
        // does not throw.
        k.label = null;
        k.icon = mAct.getDrawable(R.drawable.key_ok_up);
        kv.invalidateAllKeys();
        kv.draw(new Canvas(Bitmap.createBitmap(kv.getWidth(), kv.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void okChecksTheWholeValueAndEmptyDoesNothing() {
        mAct.findViewById(R.id.btn_seniorSetting).performClick();
        idle();
        open(R.id.et_belling_reset);
        // Four deletes clear the four characters of "10.0".
        keys("DEL", "DEL", "DEL", "DEL", "OK"); //空：不报告也不提示
        assertTrue(mKbd.isShowing());
        // No alert dialog appeared, so the keypad is still the newest dialog.
        assertSame(mKbd, ShadowDialog.getLatestDialog());
        keys("-", "OK"); //只有负号
        dismissAlert("零声时T0取值范围：\n[-99.99 , 99.99]");
        assertTrue(mKbd.isShowing());
        keys("CANCEL");
        assertEquals("10.0", text(R.id.et_belling_reset));
        // 输入途中的小数检查：超出 [-99.99, 99.99] 的一位被去掉
        open(R.id.et_belling_reset);
        // 999 exceeds 99.99, so the third 9 is dropped and 99 remains; adding ".5" gives 99.5,
        // which is in range.
        keys("9", "9", "9");
        dismissAlert("零声时T0取值范围：\n[-99.99 , 99.99]");
        keys(".", "5", "OK");
        assertEquals("99.5", text(R.id.et_belling_reset));
    }

    @Test
    public void prefixBelowAMultiDigitMinimumIsKept() {
        // 下限 100：先输的 "12" 低于下限，不能去掉，否则 120 永远输不进
        Dlg_CommKeyboard k = new Dlg_CommKeyboard(mAct, 1, "", null, new String[]{"100", "5000"}, false, false);
        k.SetKeyTitle("测距");
        k.show();
        idle();
        mKbd = k;
        keys("1", "2", "0");
        assertEquals("120", input());
        // 12000 is over 5000, so the last 0 is dropped.
        keys("0", "0"); //12000 仍去掉超出上限的一位
        dismissAlert("测距取值范围：\n[100 , 5000]");
        assertEquals("1200", input());
        // 小数下限 1.5："1." 低于下限，同样保留
        mKbd = new Dlg_CommKeyboard(mAct, 1, "", null, new String[]{"1.5", "10.0"}, false, true);
        mKbd.show();
        idle();
        // "1" and "1." are below 1.5 but stay, and 1.6 falls inside 1.5 to 10.0.
        keys("1", ".", "6");
        assertEquals("1.6", input());
    }
}
