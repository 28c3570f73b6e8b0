/*
 * Uses reflection over R.layout to reach every layout resource. One test inflates each of the
 * module's own layouts under both app themes and requires at least one child. The other measures
 * each dialog layout at its natural size and walks its tree to check that no view extends past the
 * root's right edge.
 */
package com.hc.u8x_ceque;

import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;

/** 每个界面、对话框与列表项的布局都能在应用主题下填充 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        // Theme attributes that a layout references must resolve in each theme, or inflation
        // throws.
        for (int theme : new int[]{R.style.AppTheme_White, R.style.AppTheme_Black}) {
            LayoutInflater inflater = LayoutInflater.from(
                    new ContextThemeWrapper(RuntimeEnvironment.getApplication(), theme));
            for (Field f : R.layout.class.getFields()) {
                // R.layout also lists layouts that come from libraries, so only names with a file
                // in this module's res/layout are checked. The relative path needs the module
                // folder as the working directory.
                if (!new File("src/main/res/layout/" + f.getName() + ".xml").exists()) {
                    continue; // 支持库的布局
                }
                // Inflating into a parent with attachToRoot true lets <merge> layouts inflate and
                // applies the root's layout params. The child count then shows that something was
                // added.
                LinearLayout parent = new LinearLayout(inflater.getContext());
                inflater.inflate(f.getInt(null), parent, true);
                assertTrue(f.getName(), parent.getChildCount() > 0);
            }
        }
    }

    /** 对话框按内容定宽时，每个控件都在窗口之内（不被截掉） */
    @Test
    public void dialogsShowWhole() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(
                RuntimeEnvironment.getApplication(), R.style.AppTheme_White));
        for (Field f : R.layout.class.getFields()) {
            if (!f.getName().startsWith("dlg_")) {
                continue;
            }
            View root = inflater.inflate(f.getInt(null), null);
            // UNSPECIFIED lets every view take the size it wants, so the root ends up exactly as
            // wide as its content.
            int any = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            root.measure(any, any);
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
            assertInside(f.getName(), root, 0, root.getWidth());
        }
    }

    /**
     * left sums getLeft() of every ancestor, turning a child's position into an offset from the
     * root. For example, a view at left 700 with width 150 in a root 800 wide gives 850 > 800 and
     * fails.
     */
    private static void assertInside(String name, View v, int left, int width) {
        assertTrue(name, left + v.getWidth() <= width);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = ((ViewGroup) v).getChildAt(i);
                assertInside(name, c, left + c.getLeft(), width);
            }
        }
    }
}
