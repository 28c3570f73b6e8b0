package com.hc.u8x_ceque;

import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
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
        for (int theme : new int[]{R.style.AppTheme_White, R.style.AppTheme_Black}) {
            LayoutInflater inflater = LayoutInflater.from(
                    new ContextThemeWrapper(RuntimeEnvironment.getApplication(), theme));
            for (Field f : R.layout.class.getFields()) {
                if (!new File("src/main/res/layout/" + f.getName() + ".xml").exists()) {
                    continue; // 支持库的布局
                }
                LinearLayout parent = new LinearLayout(inflater.getContext());
                inflater.inflate(f.getInt(null), parent, true);
                assertTrue(f.getName(), parent.getChildCount() > 0);
            }
        }
    }
}
