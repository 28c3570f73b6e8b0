/*
 * A Button that, while it is held down, keeps stepping one shared setting every 50 ms on a
 * background thread. onTouchEvent raises the m_bWork flag on press and lowers it on release or
 * cancel, and starts the worker if none is alive. The worker polls that flag until a detach clears
 * m_bThreadRun. The setting to change is chosen by matching the button's text against string
 * resources: the AD delay (0 to 10000), the baseline offset (-20 to 20), the threshold nYuZhi (10
 * to 200, in steps of 2), or AMP (between Base_App.nMinAmp and nMaxAmp). Hitting a delay or AMP
 * limit calls initSysMedia.
 */
package com.hc.u8x_ceque.zview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.hc.u8x_ceque.R;
import com.hc.u8x_ceque.base.Base_App;
import com.hc.u8x_ceque.bean.Bean_SocketDataOp;
import com.hc.u8x_ceque.math.Math_ZhaoShouBo;

@SuppressLint("AppCompatCustomView")
public class ZView_Sample_LongButton extends Button {
    /**
     * Marked volatile because the UI thread writes it and the worker reads it; it is set to false
     * on detach, which ends the worker loop.
     */
    private volatile boolean m_bThreadRun = true;
    /**
     * True only between a press and its release or cancel; the worker steps only while it is set.
     */
    private volatile boolean m_bWork = false;
    private WorkThread m_WorkThread = null;

    private short  m_sMoveDisX;
    int   m_nDrawType;
    private short   mZengyi = 0;
    /**
     * Field initializers run after the super constructor, so this captures the text from the XML
     * attributes; a later setText does not change which action runs.
     */
    String   m_strName = "" + getText();

    Base_App app;

    Math_ZhaoShouBo m_SiteUtil;

    public ZView_Sample_LongButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        app = (Base_App)context.getApplicationContext();
        m_SiteUtil = Math_ZhaoShouBo.getInstance();
    }



    @Override
    protected void onDetachedFromWindow() {
        m_bThreadRun = false;
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // While m_bFindHead is set the touch is not consumed and no stepping starts.
        if (app.m_bFindHead) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            m_bWork = true;
            // At most one live worker per button; a new one is started only if the previous one
            // has ended, for example after a detach.
            if (m_WorkThread == null || !m_WorkThread.isAlive()) {
                m_WorkThread = new WorkThread();
                m_WorkThread.start();
            }
        }
        // A cancelled press (e.g. a parent takes over the gesture) ends the stepping like a release.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
        {
            m_bWork = false;
        }
        return super.onTouchEvent(event);
    }


    // Repeats the button's action every 50 ms while it is held down
    class WorkThread extends Thread {
        @Override
        public void run() {
            // Set back to true so that a worker started after a detach keeps running.
            m_bThreadRun = true;
            while (m_bThreadRun) {
                if (m_bWork) {

                    // On every tick, each block whose resource text equals m_strName runs.
                    if (getContext().getString(R.string.collect_bianji_zuoyibo).equals(m_strName)) {
                        m_sMoveDisX = (short)Bean_SocketDataOp.getInstance().getAdDelay();
                        // For example, at 9999 the next tick gives 10000; after that the value
                        // stays at 10000 and initSysMedia is called on every tick while the button
                        // is held.
                        if (m_sMoveDisX > 9999)
                        {
                            m_sMoveDisX = 10000;
                            Base_App.getInstance().initSysMedia();
                        } else {
                            m_sMoveDisX++;
                        }
                        Bean_SocketDataOp.getInstance().setAdDelay(m_sMoveDisX);
                    }
                    if (getContext().getString(R.string.collect_bianji_youyibo).equals(m_strName)) {
                        m_sMoveDisX = (short)Bean_SocketDataOp.getInstance().getAdDelay();
                        // The lower bound is 0, and the same initSysMedia call happens on each
                        // tick spent at the limit.
                        if (m_sMoveDisX < 1) {
                            m_sMoveDisX = 0;
                            Base_App.getInstance().initSysMedia();
                        } else
                            m_sMoveDisX--;
                        Bean_SocketDataOp.getInstance().setAdDelay(m_sMoveDisX);
                    }

                    if (getContext().getString(R.string.collect_tiaozheng_shangyibo).equals(m_strName)) {
                        // One unit per tick, so going from 0 to -20 takes about 20 ticks, roughly
                        // 1 s.
                        if(Math_ZhaoShouBo.getInstance().sBaseLineOffset > -20) {
                            Math_ZhaoShouBo.getInstance().sBaseLineOffset--;
                        }
                    }
                    if (getContext().getString(R.string.collect_tiaozheng_xiayibo).equals(m_strName)) {
                        if(Math_ZhaoShouBo.getInstance().sBaseLineOffset < 20) {
                            Math_ZhaoShouBo.getInstance().sBaseLineOffset++;
                        }
                    }

                    if (getContext().getString(R.string.pop_threshold_value_add).equals(m_strName)) {
                        if(null != m_SiteUtil) {
                            m_SiteUtil.nYuZhi+=2;
                        }
                        // The clamp comes after the step, so 199 becomes 201 and is then cut back
                        // to 200.
                        if(m_SiteUtil.nYuZhi >200)
                            m_SiteUtil.nYuZhi =200;
                    }

                    if (getContext().getString(R.string.pop_threshold_value_reduce).equals(m_strName)) {
                        if(null != m_SiteUtil) {
                            m_SiteUtil.nYuZhi-=2;
                        }
                        // For example, 11 becomes 9 and is then raised back to 10.
                        if(m_SiteUtil.nYuZhi <10)
                            m_SiteUtil.nYuZhi =10;
                    }

                    if (getContext().getString(R.string.senior_setting_t0_amp_add).equals(m_strName)) {
                        mZengyi = Bean_SocketDataOp.getInstance().getAMP();
                        // Only the low byte of AMP is compared with nMaxAmp; at the limit the
                        // whole value, high byte included, is replaced with nMaxAmp.
                        if(((short)(mZengyi&0xff)) >= Base_App.nMaxAmp)
                        {
                            mZengyi = (short) Base_App.nMaxAmp;
                            Base_App.getInstance().initSysMedia();
                        }
                        else
                        {
                            mZengyi++;
                        }
                        Bean_SocketDataOp.getInstance().setAMP(mZengyi);
                    }
                    if (getContext().getString(R.string.senior_setting_t0_amp_minus).equals(m_strName)) {
                        mZengyi = Bean_SocketDataOp.getInstance().getAMP();
                        // Here the whole value is compared, so anything at or below nMinAmp is
                        // clamped to nMinAmp.
                        if(mZengyi <Base_App.nMinAmp+1)
                        {
                            mZengyi = (short) Base_App.nMinAmp;
                            Base_App.getInstance().initSysMedia();
                        }
                        else
                            mZengyi--;
                        Bean_SocketDataOp.getInstance().setAMP(mZengyi);
                    }

                }
                try {
                    // Sets the 50 ms step rate; the thread keeps polling even when the button is
                    // not pressed, until a detach.
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            super.run();
        }
    }
}
