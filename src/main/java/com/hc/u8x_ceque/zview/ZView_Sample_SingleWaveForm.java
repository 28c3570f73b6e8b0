/*
 * Draws one stored waveform record into an offscreen bitmap and copies it to the screen, with a
 * centre line, an amplitude bar at the right edge, a red vertical cursor, a blue marker at the SA
 * site and, when enabled, two dashed threshold lines. Worker threads started by the start* methods
 * post message codes every 300 ms while their flag stays set. UpdateUIHandler then changes the
 * shared scroll start, cursor pixel or vertical zoom and redraws. m_isCj selects the input mode:
 * when it is true, drags change amplitude or delay; when it is false, taps and cursor messages
 * move the cursor. setPointsAndDrawType must run before any data is drawn, because it sets
 * AppDatPara, which the theme lookup reads.
 */
package com.hc.u8x_ceque.zview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.hc.u8x_ceque.R;
import com.hc.u8x_ceque.base.Base_App;
import com.hc.u8x_ceque.bean.Bean_CursorInfo;
import com.hc.u8x_ceque.bean.Bean_SampleDataInfo;
import com.hc.u8x_ceque.bean.Bean_SocketDataOp;
import com.hc.u8x_ceque.constant.Const_SampleParam;
import com.hc.u8x_ceque.listener.Lsn_OnSonicAndZFChanged;
import com.hc.u8x_ceque.math.Math_ZhaoShouBo;
import com.hc.u8x_ceque.utils.Util_AutoDimens;
import com.hc.u8x_ceque.utils.Util_ThreadSleep;

import java.util.List;

/**
 * 功能描述：采样回放界面波形显示
 *
 */
@SuppressLint("HandlerLeak")
public class ZView_Sample_SingleWaveForm extends View implements GestureDetector.OnGestureListener {


    /**
     * Total vertical drag since the gesture began, measured from the first event, not from the
     * previous one.
     */
    private float mfScrollDistanceY;
    /**
     * Portion of the vertical drag already applied to the amplitude; onDown resets it, so each
     * onScroll applies only the new part.
     */
    private float fOldScrollDistanceY;
    /**
     * Amplitude units per pixel of drag, set in onDraw as 30 / height; for example, a height of
     * 600 gives 0.05, so a 100 px drag is 5 units.
     */
    private float m_fScrollDensityY;
    /**
     * Message codes handled by UpdateUIHandler; each worker thread posts exactly one of them.
     */
    private static final int UPDATE_CURSOR_YOUYI = 0;//右移
    private static final int UPDATE_CURSOR_ZUOYI = 1;//左移
    private static final int UPDATE_CURSOR_ZUOYI_WAVE = 2;//波形左移
    private static final int UPDATE_CURSOR_YOUYI_WAVE = 3;//波形右移
    private static final int UPDATE_FANGDA_WAVE = 4;//放大
    private static final int UPDATE_SUOXIAO_WAVE = 5;//缩小


    /**
     * Long press is disabled, so onLongPress is never called and a held finger can still turn into
     * a scroll.
     */
    public ZView_Sample_SingleWaveForm(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.m_appContext = context;
        if (mGestureDetector == null) {
            mGestureDetector = new GestureDetector(context, this);
            mGestureDetector.setIsLongpressEnabled(false);
        }

        // The handler is created on the thread that builds the view, so handleMessage runs there
        // rather than on the worker threads.
        initSingleWaveViewHandler();

    }

    /**
     * Creates the handler only when it is null; onDetachedFromWindow nulls it, and until this runs
     * again the worker threads skip their posts.
     */
    public void initSingleWaveViewHandler() {
        if (m_UpdateUIHandler == null) {
            m_UpdateUIHandler = new UpdateUIHandler();
        }
    }

    /**
     * Only the first listener is kept; later calls are ignored while one is set.
     */
    public void nSASiteChangeListener(Lsn_OnSonicAndZFChanged listener) {
        if (m_listener == null) {
            m_listener = listener;
        }

    }

    /**
     * Pixels per sample index and per amplitude unit, recomputed in every drawGraph from the view
     * size, window length and zoom.
     */
    private float m_fDensityX, m_fDensityY;// 波形图下x与y的比例
    /**
     * Static, so it is shared by every instance; drawGraph only lowers it to the list size and no
     * shown code raises it again.
     */
    private static int m_DrawWaveLength = Const_SampleParam.DATA_LENTH[0];// 当前显示的波形长度
    private float mfWidth = 0, mfHeight = 0;
    /**
     * Created once at the size of the first draw and recycled on detach; the next draw creates a
     * new one.
     */
    Bitmap cacheBitmap = null;
    private Paint Tpaint = null;
    private Canvas m_curCanvas = new Canvas();
    private List<Bean_SampleDataInfo> m_PointsList = null; // 波形数据显示
    /**
     * Index of the record in m_PointsList that is shown; no shown code changes it from 0.
     */
    private int m_Position = 0; // 当前显示第几个波形
    private boolean m_bZuoWave = false, m_bYouWave = false;
    private boolean m_bFangDaWave = false, m_bSuoXiaoWave = false;
    private boolean m_bZuo = false, m_bYou = false;
    /**
     * Acquisition mode, set by setCursorFlag; when true, cursor messages, zoom messages and tap
     * placement are ignored, and onScroll acts.
     */
    private boolean m_isCj = false;
    private UpdateUIHandler m_UpdateUIHandler = null;
    private GestureDetector mGestureDetector = null;
    private int m_nMoveDisX = 0;
    /**
     * Vertical zoom factor: the handler keeps it in steps of 0.2 between 0.2 and 2.0, and
     * setfDensityZLY resets it to 1.0.
     */
    private float m_fDensityZLY = 1.0f;
    private Base_App AppDatPara = null;
    private float mfScrollDistanceX;
    private int m_listXSize;
    private float m_fCMoveDisX = 0;//电标线基于View的X轴位置
    private int m_nCMoveWaveDisX = 0;//波形显示的起始点位置
    private float m_distanceX = 0, m_distanceY = 0;//移动距离
    /**
     * DrawAmp reloads this from Bean_SocketDataOp on each draw, so the bar always shows that
     * value.
     */
    private short m_sAmp = 0;
    private FangDaThread mFangDa = null;
    private SuoXiaoThread mSuoXiao = null;
    private MoveLeftThread mMoveLeft = null;
    private MoveRightThread mMoveRight = null;
    private MoveLeftWaveThread mMoveLeftWave = null;
    private MoveRightWaveThread mMoveRightWave = null;
    /**
     * m_Path52 draws 6 px dashes with 8 px gaps; m_Path50 has no gap and acts as solid, and onDraw
     * uses it to undo the dashes.
     */
    PathEffect m_Path52 = new DashPathEffect(new float[]{6, 8}, 1);
    PathEffect m_Path50 = new DashPathEffect(new float[]{5, 0}, 0);
    Lsn_OnSonicAndZFChanged m_listener = null;

    private Context m_appContext;
    private float mfAmpWidth = 0;
    private int m_nSASite = 0;

    /**
     * Each case changes one piece of shared state and then redraws; any case that moves the cursor
     * or the scroll start also notifies the listener.
     */
    class UpdateUIHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_CURSOR_YOUYI:// 右移
                    if (!m_isCj) {
                        // Moves right by one sample width; for example, a width of 800 and a
                        // length of 400 give 2 px per tick. At the right edge it is clamped and
                        // Base_App.initSysMedia is called.
                        if (m_fCMoveDisX < mfWidth) {
                            m_fCMoveDisX += (mfWidth / m_DrawWaveLength);
                        } else {
                            m_fCMoveDisX = mfWidth;
                            Base_App.getInstance().initSysMedia();

                        }
                        // Converts the pixel back to a sample index for Bean_CursorInfo and
                        // redraws; DrawCursor recomputes the drawn pixel from getnSTSite.
                        updateSonicTimeSite();
                    }
                    break;
                case UPDATE_CURSOR_ZUOYI:// 左移
                    if (!m_isCj) {
                        if (m_fCMoveDisX < 1) {
                            m_fCMoveDisX = 0;
                            Base_App.getInstance().initSysMedia();
                        } else {
                            m_fCMoveDisX -= (mfWidth / m_DrawWaveLength);
                        }
                        updateSonicTimeSite();
                    }
                    break;
                case UPDATE_CURSOR_ZUOYI_WAVE:// 波形左移
                    // Advances the start by 6 only while the shifted window still fits; for
                    // example, with 1000 points and a length of 400, a start of 588 becomes 594,
                    // and 594 then stays at 594, since 594 + 400 + 6 is not below 1000.
                    if (m_nCMoveWaveDisX + m_DrawWaveLength + 6 < m_listXSize) {
                        m_nCMoveWaveDisX += 6;
                    } else {
                        Base_App.getInstance().initSysMedia();
                    }
                    // The start index is shared through Bean_CursorInfo as a short.
                    Bean_CursorInfo.getInstance().setfCeDianWZ((short) m_nCMoveWaveDisX);
                    invalidate();
                    if (m_listener != null) {
                        m_listener.update();
                    }
                    break;
                case UPDATE_CURSOR_YOUYI_WAVE:// 波形右移
                    // The start index moves in steps of 6 and stops at zero, e.g. 4 becomes 0;
                    // the next tick then holds it there.
                    if (m_nCMoveWaveDisX <= 0) {
                        m_nCMoveWaveDisX = 0;
                        Base_App.getInstance().initSysMedia();
                    } else {
                        m_nCMoveWaveDisX = Math.max(0, m_nCMoveWaveDisX - 6);
                    }
                    Bean_CursorInfo.getInstance().setfCeDianWZ((short) m_nCMoveWaveDisX);
                    invalidate();
                    if (m_listener != null) {
                        m_listener.update();
                    }
                    break;
                case UPDATE_FANGDA_WAVE:// 单个波形自动放大
                    if (!m_isCj) {
                        // Adds 0.2 per tick; values below 0.2, or at or above 2.0, snap to 2.0.
                        if (m_fDensityZLY < 0.2f || m_fDensityZLY >= 2.0f) {
                            m_fDensityZLY = 2.0f;
                        } else {
                            m_fDensityZLY += 0.2f;

                        }
                        invalidate();
                    }
                    break;
                case UPDATE_SUOXIAO_WAVE:// 单个波形自动缩小

                    if (!m_isCj) {
                        // Values at or below 0.2 clamp to 0.2; values above 0.2 but at or below
                        // 0.4, and values above 2.0, are left as they are.
                        if (m_fDensityZLY <= 0.2f) {
                            m_fDensityZLY = 0.2f;
                        } else if (m_fDensityZLY > 0.4f && m_fDensityZLY <= 2.0f) {
                            m_fDensityZLY -= 0.2f;
                        }
                        invalidate();
                    }
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * 功能描述：给View传递波形数据并绘制 用于静态显示
     *
     * @param pointsList
     */
    public void setPointsAndDrawType(List<Bean_SampleDataInfo> pointsList) {
        // Resets zoom to 1.0 and starts the window at the shown record's fMeasurePointSite,
        // truncated to int. drawGraph reads indices up to start + length - 1, so that site must
        // leave a full window inside the list.
        m_PointsList = pointsList;

        setfDensityZLY();
        if (m_PointsList != null) {
            if (m_PointsList.size() > 0) {
                m_nCMoveWaveDisX = (int) m_PointsList.get(m_Position).fMeasurePointSite;
            }
        }

        // The application context is kept as Base_App for the theme check and the text-dimension
        // helper in SetPaint.
        if (null == AppDatPara) {
            AppDatPara = (Base_App) m_appContext.getApplicationContext();
        }

        invalidate();
    }

    public void setsAmp(short sAmp) {
        this.m_sAmp = sAmp;
        invalidate();
    }

    @Override
    public void onDetachedFromWindow() {
        // Clearing these flags ends the four move loops after their current sleep; the zoom loops
        // stop only when cancelled. Any post made after this point is skipped because the handler
        // is nulled below.
        m_bZuoWave = false;
        m_bYouWave = false;
        m_bZuo = false;
        m_bYou = false;
        if (m_UpdateUIHandler != null) {
            m_UpdateUIHandler.removeMessages(UPDATE_CURSOR_YOUYI);
            m_UpdateUIHandler.removeMessages(UPDATE_CURSOR_ZUOYI);
            m_UpdateUIHandler.removeMessages(UPDATE_CURSOR_ZUOYI_WAVE);
            m_UpdateUIHandler.removeMessages(UPDATE_CURSOR_YOUYI_WAVE);
            m_UpdateUIHandler.removeMessages(UPDATE_FANGDA_WAVE);
            m_UpdateUIHandler.removeMessages(UPDATE_SUOXIAO_WAVE);
            m_UpdateUIHandler = null;
        }
        // Recycling frees the pixels now; onDraw creates a new bitmap if the view is attached
        // again.
        if (null != cacheBitmap && !cacheBitmap.isRecycled()) {
            cacheBitmap.recycle();
            cacheBitmap = null;
        }
        super.onDetachedFromWindow();

    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        // The size is read on every draw, but the bitmap is created only when it is null, so it
        // keeps the size of the first draw. Bitmap.createBitmap throws if either dimension is 0.
        mfWidth = getWidth();
        mfHeight = getHeight();

        if (m_curCanvas == null) {
            m_curCanvas = new Canvas();
        }
        if (cacheBitmap == null) {
            cacheBitmap = Bitmap.createBitmap((int) mfWidth, (int) mfHeight, Bitmap.Config.ARGB_8888);
            m_curCanvas.setBitmap(cacheBitmap);
        }

        //模拟EraseBkgnd事件,刷新、置0背景
        m_curCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        if (Tpaint == null) {
            Tpaint = new Paint();
        }

        //最原始网格
        SetPaint(Tpaint, Paint.Style.FILL, 1.0F, Color.rgb(180, 180, 180), 0.0F);
        m_curCanvas.drawLine(0, mfHeight / 2, mfWidth, mfHeight / 2, Tpaint);
        m_fScrollDensityY = 30.0f / getHeight();//滑动像素点与波形比例

        drawGraph(m_curCanvas);


        // The threshold lines are skipped when bfT0Flag is set or nYuZhi is 0. Otherwise they are
        // drawn at plus and minus nYuZhi times m_fDensityY around the centre, using the density
        // left by the latest drawGraph.
        if (Base_App.getInstance().bfT0Flag || Math_ZhaoShouBo.getInstance().nYuZhi == 0) {
        } else {
            Tpaint.setStyle(Paint.Style.STROKE);
            Tpaint.setStrokeWidth(1);
            Tpaint.setColor(Color.rgb(150, 150, 150));
            Tpaint.setAntiAlias(false);

            Path path = new Path();
            path.moveTo(0, mfHeight / 2 + Math_ZhaoShouBo.getInstance().nYuZhi * m_fDensityY);
            path.lineTo(getWidth(), mfHeight / 2 + Math_ZhaoShouBo.getInstance().nYuZhi * m_fDensityY);
            Tpaint.setPathEffect(m_Path52);
            m_curCanvas.drawPath(path, Tpaint);

            Path path1 = new Path();
            path1.moveTo(0, mfHeight / 2 - Math_ZhaoShouBo.getInstance().nYuZhi * m_fDensityY);
            path1.lineTo(getWidth(), mfHeight / 2 - Math_ZhaoShouBo.getInstance().nYuZhi * m_fDensityY);
            m_curCanvas.drawPath(path1, Tpaint);
            // SetPaint does not reset the path effect, so this restores solid strokes; without it
            // later lines would stay dashed.
            Tpaint.setPathEffect(m_Path50);
        }

        // Bitmap filtering is enabled for the copy; the cached bitmap is drawn at the origin.
        canvas.drawBitmap(cacheBitmap, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));

        super.onDraw(canvas);
    }

    /**
     * 功能描述：绘制波形图 用于静态显示
     *
     * @param canvas
     */
    private void drawGraph(Canvas canvas) {
        // With no data only the centre line and threshold lines are drawn, and the sizes,
        // densities and cursor are not updated.
        if ((m_PointsList == null) || m_PointsList.size() == 0) {
            return;
        }

        // Stroke widths scale with height; for example, a height of 440 gives a 2 px trace and a
        // cursor about 3.7 px wide.
        float fWaveSize = mfHeight / 220.0f;
        float fWaveSizeGreen = mfHeight / 120.0f;
        m_listXSize = m_PointsList.get(m_Position).m_ListX.size();
        if (m_DrawWaveLength > m_listXSize) {
            m_DrawWaveLength = m_listXSize;
        }

        List<Float> tListX = m_PointsList.get(m_Position).m_ListX;
        List<Float> tListY = m_PointsList.get(m_Position).m_ListY;

        // For example, a width of 800 and a length of 400 give 2 px per index, and a height of 512
        // at zoom 1 gives 0.5 px per unit, so Y = 100 is drawn 50 px below the centre.
        m_fDensityX = mfWidth / m_DrawWaveLength;
        m_fDensityY = mfHeight / 1024 * m_fDensityZLY;

        // The amplitude bar and cursor are drawn before the trace, so the trace lies on top of
        // them.
        DrawAmp();
        DrawCursor(fWaveSizeGreen);

        // drawLines takes 4 coordinates per segment, and a window of n points has n - 1 segments.
        float[] wavepoints = new float[(m_DrawWaveLength - 1) * 4];
        int k = 0;
        for (int i = m_nCMoveWaveDisX; i < m_DrawWaveLength + m_nCMoveWaveDisX - 1; i++) {//一共绘制m_DrawWaveLength个点
            // X values are shifted by the start index, which assumes the X list holds sample
            // indices.
            wavepoints[k] = (tListX.get(i) - m_nCMoveWaveDisX) * m_fDensityX;
            wavepoints[k + 1] = tListY.get(i) * m_fDensityY + mfHeight / 2;
            wavepoints[k + 2] = (tListX.get(i + 1) - m_nCMoveWaveDisX) * m_fDensityX;
            wavepoints[k + 3] = tListY.get(i + 1) * m_fDensityY + mfHeight / 2;
            k += 4;
        }

        // The paint must be set again here because DrawAmp and DrawCursor left it with their own
        // colour and width.
        GetThemeColor(fWaveSize);
        canvas.drawLines(wavepoints, Tpaint);

    }

    /**
     * 功能描述：功放线
     */
    private void DrawAmp() {
        // The bar height is linear between nMinAmp (height 0) and nMaxAmp (full height); an
        // amplitude halfway between them reaches half the height.
        m_sAmp = Bean_SocketDataOp.getInstance().getAMP();
        float fAmpBiLi = (m_sAmp - Base_App.nMinAmp) * mfHeight / (Base_App.nMaxAmp - Base_App.nMinAmp);
        // The bar is width / 90 wide and is centred half its width from the right edge, so the
        // whole stroke stays inside the view.
        mfAmpWidth = mfWidth / 90;
        SetPaint(Tpaint, Paint.Style.FILL, mfAmpWidth, Color.parseColor("#44C102"), 0.0F);
        m_curCanvas.drawLine(mfWidth - mfAmpWidth / 2, mfHeight, mfWidth - mfAmpWidth / 2, mfHeight - fAmpBiLi, Tpaint);
    }

    /**
     * 功能描述：获取颜色主题及画笔
     *
     * @param fWaveSize
     */
    private void GetThemeColor(float fWaveSize) {
        // A black trace on the white theme and a white trace on any other theme.
        if (AppDatPara.nTheme == R.style.AppTheme_White) {
            SetPaint(Tpaint, Paint.Style.FILL, fWaveSize, Color.BLACK, 0.0F);
        } else {
            Tpaint.setColor(Color.WHITE);
            SetPaint(Tpaint, Paint.Style.FILL, fWaveSize, Color.WHITE, 0.0F);
        }
    }

    /**
     * 功能描述：给画笔设置属性 粗细 颜色
     *
     * @param paint
     * @param style
     * @param size
     * @param color
     * @param textSize
     * @return
     */
    public Paint SetPaint(final Paint paint, Paint.Style style, float size, int color, float textSize) {
        // Changes and returns the same Paint, so callers share one mutable paint; the path effect
        // is not touched.
        paint.setStyle(style);
        paint.setStrokeWidth(size); //线宽
        paint.setColor(color);
        paint.setDither(true);
        paint.setAntiAlias(true); //去锯齿
        // A text size of 0 leaves the paint's text size as it is.
        if (textSize != 0.0F) {
            paint.setTextSize(Util_AutoDimens.getInstance(AppDatPara).applyDimension(textSize));//字体大小
        }

        return paint;
    }

    /**
     * 功能描述：电标线 停止时可移动
     *
     * @param fWaveSizeGreen
     */
    private void DrawCursor(float fWaveSizeGreen) {
        // Converts the sample index to a window pixel; for example, site 250, start 50 and 2 px
        // per index give 400 px. At 0 px or to the left of it, neither the cursor nor the SA
        // marker is drawn.
        m_fCMoveDisX = (Bean_CursorInfo.getInstance().getnSTSite() - m_nCMoveWaveDisX) * m_fDensityX;

        if (m_fCMoveDisX > 0) {//绘制固定红色T线
            SetPaint(Tpaint, Paint.Style.FILL, fWaveSizeGreen, Color.parseColor("#C60505"), 0.0F);
            m_curCanvas.drawLine(m_fCMoveDisX, mfHeight / 5, m_fCMoveDisX, mfHeight - mfHeight / 5, Tpaint);

            m_nSASite = Bean_CursorInfo.getInstance().getnSASite();
            // The SA index is range-checked against the X list; the marker is a 100 px horizontal
            // line centred on that sample's trace point.
            if (m_nSASite >= 0 && m_nSASite < m_PointsList.get(m_Position).m_ListX.size()) {
                Float fSASite_x = (m_PointsList.get(m_Position).m_ListX.get(m_nSASite) - m_nCMoveWaveDisX) * m_fDensityX;
                Float fSASite_y = (m_PointsList.get(m_Position).m_ListY.get(m_nSASite) * m_fDensityY + mfHeight / 2);
                SetPaint(Tpaint, Paint.Style.FILL, fWaveSizeGreen, Color.parseColor("#064ECC"), 0.0F);
                m_curCanvas.drawLine(fSASite_x - 50, fSASite_y, fSASite_x + 50, fSASite_y, Tpaint);
            }
        }
    }

    /**
     * Sets the flag before checking the thread, so a start soon after a cancel keeps the old
     * thread running if it is still sleeping; for each kind, only one thread is created at a time.
     */
    public void startLeftMoveWaveThread() {
        m_bZuoWave = true;
        if (null == mMoveLeftWave || !mMoveLeftWave.isAlive()) {
            mMoveLeftWave = new MoveLeftWaveThread();
            mMoveLeftWave.start();
        }
    }

    /**
     * Clearing the flag stops the loop after its current sleep; one more message may still be
     * posted.
     */
    public void cancelLeftMoveWaveThread() {
        m_bZuoWave = false;
    }

    public void startRightMoveWaveThread() {
        m_bYouWave = true;
        if (null == mMoveRightWave || !mMoveRightWave.isAlive()) {
            mMoveRightWave = new MoveRightWaveThread();
            mMoveRightWave.start();
        }
    }

    public void cancelFangDaThread() {
        m_bFangDaWave = false;
    }

    public void startFangDaThread() {
        m_bFangDaWave = true;
        if (null == mFangDa || !mFangDa.isAlive()) {
            mFangDa = new FangDaThread();
            mFangDa.start();
        }
    }

    public void cancelSuoXiaoThread() {
        m_bSuoXiaoWave = false;
    }

    public void startSuoXiaoThread() {
        m_bSuoXiaoWave = true;
        if (null == mSuoXiao || !mSuoXiao.isAlive()) {
            mSuoXiao = new SuoXiaoThread();
            mSuoXiao.start();
        }
    }

    public void cancelRightMoveWaveThread() {
        m_bYouWave = false;
    }

    public void startRightMoveThread() {
        m_bYou = true;
        if (null == mMoveRight || !mMoveRight.isAlive()) {
            mMoveRight = new MoveRightThread();
            mMoveRight.start();
        }
    }

    public void cancelRightMoveThread() {
        m_bYou = false;
    }

    public void startLeftMoveThread() {
        m_bZuo = true;
        if (null == mMoveLeft || !mMoveLeft.isAlive()) {
            mMoveLeft = new MoveLeftThread();
            mMoveLeft.start();
        }
    }

    public void cancelLeftMoveThread() {
        m_bZuo = false;
    }

    /**
     * Each loop sleeps through Util_ThreadSleep and then posts its code. Because the flag is
     * checked before the sleep, a cancel during the sleep still lets one message through.
     */
    class FangDaThread extends Thread {
        @Override
        public void run() {
            while (m_bFangDaWave) {
                Util_ThreadSleep.getInstance().setSleepTime(300);
                if (m_UpdateUIHandler != null) {
                    m_UpdateUIHandler.sendEmptyMessage(UPDATE_FANGDA_WAVE);
                }
            }
            super.run();
        }
    }

    class SuoXiaoThread extends Thread {
        @Override
        public void run() {
            while (m_bSuoXiaoWave) {
                Util_ThreadSleep.getInstance().setSleepTime(300);
                if (m_UpdateUIHandler != null) {
                    m_UpdateUIHandler.sendEmptyMessage(UPDATE_SUOXIAO_WAVE);
                }
            }
            super.run();
        }
    }

    class MoveLeftWaveThread extends Thread {
        @Override
        public void run() {
            while (m_bZuoWave) {
                Util_ThreadSleep.getInstance().setSleepTime(300);
                if (m_UpdateUIHandler != null) {
                    m_UpdateUIHandler.sendEmptyMessage(UPDATE_CURSOR_ZUOYI_WAVE);
                }
            }
            super.run();
        }
    }

    class MoveRightWaveThread extends Thread {
        @Override
        public void run() {
            while (m_bYouWave) {
                Util_ThreadSleep.getInstance().setSleepTime(300);
                if (m_UpdateUIHandler != null) {
                    m_UpdateUIHandler.sendEmptyMessage(UPDATE_CURSOR_YOUYI_WAVE);
                }
            }
            super.run();
        }
    }

    class MoveLeftThread extends Thread {
        @Override
        public void run() {
            while (m_bZuo) {
                Util_ThreadSleep.getInstance().setSleepTime(300);
                if (m_UpdateUIHandler != null) {
                    m_UpdateUIHandler.sendEmptyMessage(UPDATE_CURSOR_ZUOYI);
                }
            }
            super.run();
        }
    }

    class MoveRightThread extends Thread {
        @Override
        public void run() {
            while (m_bYou) {
                Util_ThreadSleep.getInstance().setSleepTime(300);
                if (m_UpdateUIHandler != null) {
                    m_UpdateUIHandler.sendEmptyMessage(UPDATE_CURSOR_YOUYI);
                }
            }
            super.run();
        }
    }


    /**
     * Pixel back to index: 400 px with a length of 400 and a width of 800 gives 200, plus start 50
     * gives 250, stored as a short.
     */
    public void updateSonicTimeSite() {
        Bean_CursorInfo.getInstance().setsonicTimeSite((short) ((m_fCMoveDisX * (float) m_DrawWaveLength / mfWidth) + m_nCMoveWaveDisX));
        invalidate();
        if (m_listener != null) {
            m_listener.update();
        }
    }


    /**
     * 触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // While m_bFindHead is set, touches are refused, so no gestures reach the detector.
        if (Base_App.getInstance().m_bFindHead) {
            return false;
        } else {
            super.onTouchEvent(event);
            return mGestureDetector.onTouchEvent(event);
        }

    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returns true so the detector gets the rest of the gesture. The drag baselines are reset
        // so that the first onScroll measures from zero.
        m_distanceX = 0;
        fOldScrollDistanceY = 0;
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    /**
     * 功能描述：单击获取系统声速补点所在位置
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // showBianJi is called on every tap. The cursor moves to the tap position only outside
        // acquisition mode, using the same conversion as updateSonicTimeSite.
        if (m_listener != null) {
            m_listener.showBianJi();
        }
        if (!m_isCj) {
            m_fCMoveDisX = e.getX();
            Bean_CursorInfo.getInstance().setsonicTimeSite((short) ((m_fCMoveDisX * (float) m_DrawWaveLength / mfWidth) + m_nCMoveWaveDisX));
            invalidate();

            if (m_listener != null) {
                m_listener.update();
            }
        }
        m_distanceX = 0;
        m_distanceY = 0;
        return true;
    }

    /**
     * 功能描述：采集状态时，波形随时间变化
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        // Acts only in acquisition mode; a mainly vertical drag changes the amplitude, and any
        // other drag changes the delay.
        if (m_isCj) {
            mfScrollDistanceX = e2.getX() - e1.getX();
            mfScrollDistanceY = e2.getY() - e1.getY();
            if (Math.abs(mfScrollDistanceX) < Math.abs(mfScrollDistanceY)) {
                short sAmp = Bean_SocketDataOp.getInstance().getAMP();
                // Dragging down lowers the amplitude; for example, a height of 600 and 100 new px
                // give 5, so 40 becomes 35. The compound subtraction truncates the result to a
                // short.
                float fScrollZhengYi = (mfScrollDistanceY - fOldScrollDistanceY) * m_fScrollDensityY;
                // When the amplitude's absolute value is at most 1, it is written back unchanged
                // and the baseline does not advance.
                if (Math.abs(sAmp) <= 1) {// 绝对值小于等于１时增益值不变
                } else {
                    fOldScrollDistanceY = mfScrollDistanceY;
                    // Results above nMaxAmp are set to nMaxAmp, and results below nMinAmp + 1 are
                    // set to nMinAmp.
                    if (sAmp - fScrollZhengYi <= Base_App.nMaxAmp && sAmp - fScrollZhengYi >= (Base_App.nMinAmp + 1)) {
                        sAmp -= fScrollZhengYi;
                    } else if (sAmp - fScrollZhengYi > Base_App.nMaxAmp) {
                        sAmp = (short) Base_App.nMaxAmp;
                    } else if (Bean_SocketDataOp.getInstance().getAMP() - fScrollZhengYi < (Base_App.nMinAmp + 1)) {
                        sAmp = (short) (Base_App.nMinAmp);
                    }
                }
                Bean_SocketDataOp.getInstance().setAMP(sAmp);
            } else {
                int nZhouQiIdx = Bean_SocketDataOp.getInstance().getPeriod();
                m_distanceX = distanceX;
                m_nMoveDisX = Bean_SocketDataOp.getInstance().getAdDelay();
                // The delay step is the cycle value for the current period index × 1024 × the
                // detector's incremental distanceX ÷ the width; distanceX is positive when the
                // finger moves left.
                m_nMoveDisX += (short) (Float.valueOf(Const_SampleParam.m_strCyCycle[nZhouQiIdx]) * 1024 * m_distanceX / mfWidth);


                // A negative delay is set to 0, and a delay above 9999 is set to 30000; both cases
                // call initSysMedia.
                if (m_nMoveDisX < 0) {
                    m_nMoveDisX = 0;
                    Base_App.getInstance().initSysMedia();
                } else if (m_nMoveDisX > 9999) {
                    m_nMoveDisX = 30000;
                    Base_App.getInstance().initSysMedia();
                }
                Bean_SocketDataOp.getInstance().setAdDelay(m_nMoveDisX);
            }
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        return false;
    }

    /**
     * Resets the vertical zoom to 1.0; called when new data arrives and when the mode changes.
     */
    public void setfDensityZLY() {
        m_fDensityZLY = 1.0f;
    }

    /**
     * Switches between acquisition and cursor mode, resets the zoom and redraws.
     */
    public void setCursorFlag(boolean bFlag) {
        m_isCj = bFlag;
        setfDensityZLY();
        invalidate();
    }

    public void update() {
        invalidate();
    }
}
