/*
 * Opens the sampling screen and checks its start-up state. launch() is the starting point that
 * other tests reuse. start() reads the title, prints the buttons, checks that TestBase_App.mDevice
 * got a listener, and renders the decor view into a PNG.
 */
package com.hc.u8x_ceque;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.hc.u8x_ceque.activity.Act_Sample;
import com.hc.u8x_ceque.base.TestBase_App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * 启动：像仪器的启动器那样带着 strDevNo、Voice、nZhuTi 打开采样界面，打印界面所示，
 * 并把窗口存成 target/app_start.png。运行：mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * setup() runs create, start, resume and visible. The main looper then runs 600 ms of posted
     * and delayed work, so callers get a screen that has handled its start-up messages.
     */
    public static ActivityController<Act_Sample> launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setClassName("com.hc.u8x_ceque", Act_Sample.class.getName());
        intent.putExtra("strDevNo", "U8X0001");
        intent.putExtra("Voice", true);
        intent.putExtra("nZhuTi", 0);
        ActivityController<Act_Sample> controller =
                Robolectric.buildActivity(Act_Sample.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return controller;
    }

    @Test
    public void start() throws Exception {
        Act_Sample act = launch().get();
        TextView title = (TextView) act.findViewById(R.id.title_name);
        System.out.println("标题: " + title.getText());
        printButtons(act.getWindow().getDecorView());
        assertEquals("工程：默认工程   构件：默认构件", title.getText().toString());
        assertNotNull(TestBase_App.mDevice.mListener);

        View root = act.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which at mdpi (one dp per pixel) is
        // about 800 by 480. NATIVE graphics mode is what lets draw() paint real pixels into it.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bmp));
        // The path is relative to the working directory, so the target folder must already exist
        // or the stream constructor throws.
        try (FileOutputStream out = new FileOutputStream(new File("target/app_start.png"))) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Walks the tree depth first. isShown() also needs every ancestor to be visible, and disabled
     * buttons get a marker after their label.
     */
    private static void printButtons(View v) {
        if (v instanceof Button && v.isShown()) {
            System.out.println("按钮 " + ((Button) v).getText() + (v.isEnabled() ? "" : "（不可用）"));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                printButtons(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
