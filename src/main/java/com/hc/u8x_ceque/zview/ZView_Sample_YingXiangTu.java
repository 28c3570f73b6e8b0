/*
 * A custom Android view that draws a stack of rows, one row for each Bean_CeQueData entry in
 * mDataStList, each row split into 1024 colored columns chosen by sample amplitude, with a labeled
 * Y axis. Everything is drawn first into the off-screen cacheBitmap through m_curCanvas, and
 * onDraw then copies it to the screen. Taps and drags go through a GestureDetector: outside m_isCj
 * mode a tap moves the cursor sample index held in Bean_CursorInfo; in m_isCj mode drags change
 * AMP or AdDelay in Bean_SocketDataOp. Background loop threads post message codes to
 * UpdateUIHandler, which steps the cursor, the wave offset or the zoom on the handler's thread.
 * initSingleWaveViewHandler must be called first, or those posts are skipped.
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
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.hc.u8x_ceque.R;
import com.hc.u8x_ceque.base.Base_App;
import com.hc.u8x_ceque.bean.Bean_CeQueData;
import com.hc.u8x_ceque.bean.Bean_CursorInfo;
import com.hc.u8x_ceque.bean.Bean_SampleDataInfo;
import com.hc.u8x_ceque.bean.Bean_SocketDataOp;
import com.hc.u8x_ceque.constant.Const_SampleParam;
import com.hc.u8x_ceque.listener.Lsn_OnSonicAndZFChanged;
import com.hc.u8x_ceque.utils.Util_AutoDimens;
import com.hc.u8x_ceque.utils.Util_BytesTransUtil;
import com.hc.u8x_ceque.utils.Util_ThreadSleep;
import com.hc.u8x_ceque.utils.YingXiangTuColor;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The view itself is the gesture listener handed to its GestureDetector, so the on* gesture
 * methods below receive the events that onTouchEvent forwards.
 */
public class ZView_Sample_YingXiangTu extends View implements GestureDetector.OnGestureListener
{
    private Context m_appContext;
    private float mfWidth = 0f;
    private float mfHeight = 0f;
    /**
     * Created at the first draw with the size known at that time; onDetachedFromWindow recycles it
     * and sets it to null, so the next draw creates a new one.
     */
    Bitmap cacheBitmap = null;
    private Paint Tpaint = null;
    private Canvas m_curCanvas = new Canvas();
    private List<Bean_SampleDataInfo> m_PointsList = null;
    /**
     * Left as the index of the last row by drawYingxiangtu; DrawCursor reads it.
     */
    private int m_Position = 0;
    /**
     * Message codes for UpdateUIHandler; each loop thread posts exactly one of them.
     */
    private final static int UPDATE_SUOXIAO_WAVE = 5;
    private final static int UPDATE_FANGDA_WAVE = 4;
    private final static int UPDATE_CURSOR_YOUYI_WAVE = 3;
    private final static int UPDATE_CURSOR_ZUOYI_WAVE = 2;
    private final static int UPDATE_CURSOR_ZUOYI = 1;
    private final static int UPDATE_CURSOR_YOUYI = 0;
    /**
     * Loop flags: each background thread keeps posting while its flag is true, and the cancel
     * methods only clear the flag.
     */
    private boolean m_bZuoWave = false;
    private boolean m_bYouWave = false;
    private boolean m_bFangDaWave = false;
    private boolean m_bSuoXiaoWave = false;
    private boolean m_bZuo = false;
    private boolean m_bYou = false;
    private boolean m_isCj = false;
    private UpdateUIHandler m_UpdateUIHandler = null;
    private GestureDetector mGestureDetector = null;
    /**
     * Static, so every instance shares it; drawYingxiangtu sets it to 1024, and the cursor math
     * converts between pixels and samples with it.
     */
    private static int m_DrawWaveLength = Const_SampleParam.DATA_LENTH[0]; //绘制波形长度
    private float m_fDensityX;//x坐标所占密度
    private float m_fDensityY;//增益密度
    /**
     * m_nMoveDisX holds the AdDelay value being built during a horizontal drag in m_isCj mode.
     */
    private int m_nMoveDisX = 0, m_listXSize;
    /**
     * Vertical zoom factor used in m_fDensityY; the handler steps it by 0.2 and setfDensityZLY
     * sets it back to 1.
     */
    private float m_fDensityZLY = 1;
    /**
     * Filled by setPointsAndDrawType; SetPaint with a non-zero text size and GetThemeColor both
     * read it.
     */
    private Base_App AppDatPara = null;

    public ZView_Sample_YingXiangTu(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        m_appContext = context;
        if (mGestureDetector == null) {
            // Long press is turned off because GestureDetector stops reporting scrolls and the
            // tap-up once a long press has fired, and a slow drag would otherwise stop moving AMP
            // or the delay.
            mGestureDetector = new GestureDetector(context, this);
            mGestureDetector.setIsLongpressEnabled(false);
        }
    }

    /**
     * The handler is bound to the looper of the calling thread, so this has to run on the UI
     * thread before any start*Thread call; until it does, the threads post nothing.
     */
    public void initSingleWaveViewHandler()
    {
        if (m_UpdateUIHandler == null)
            m_UpdateUIHandler = new UpdateUIHandler();
    }

    Lsn_OnSonicAndZFChanged m_listener = null;

    /**
     * Only the first listener is kept; later calls are ignored because the field is never cleared.
     */
    public void nSASiteChangeListener(Lsn_OnSonicAndZFChanged listener)
    {
        if (m_listener == null)
            m_listener = listener;
    }
    private LinkedList<Bean_CeQueData> mDataStList = new LinkedList<>();

    /**
     * 设置数据源
     */
    public void setPointsAndDrawType(LinkedList<Bean_CeQueData> points)
    {
        // The caller's list itself is kept, so later changes to it appear at the next redraw.
        mDataStList = points;

        if (AppDatPara == null) {
            // The application object is fetched here only once; setsAmpList does not fetch it.
            AppDatPara = (Base_App) m_appContext.getApplicationContext();
        }
        invalidate();//引发View组件重绘
    }

    private ArrayList<Short> m_sAmpList = new ArrayList<>();

    public void setsAmpList(ArrayList<Short> sAmp, LinkedList<Bean_CeQueData> DataStList)
    {
        m_sAmpList = sAmp;
        mDataStList = DataStList;
        invalidate();
    }

    @Override
    public void onDetachedFromWindow()
    {
        // Clearing the flags lets each loop thread leave its loop; dropping the handler afterwards
        // makes any post still under way be skipped.
        m_bZuoWave = false;
        m_bYouWave = false;
        m_bZuo = false;
        m_bYou = false;
        if (null != m_UpdateUIHandler) {
            m_UpdateUIHandler.removeMessages(UPDATE_CURSOR_YOUYI);
            m_UpdateUIHandler.removeMessages(UPDATE_CURSOR_ZUOYI);
            m_UpdateUIHandler.removeMessages(UPDATE_CURSOR_ZUOYI_WAVE);
            m_UpdateUIHandler.removeMessages(UPDATE_CURSOR_YOUYI_WAVE);
            m_UpdateUIHandler.removeMessages(UPDATE_FANGDA_WAVE);
            m_UpdateUIHandler.removeMessages(UPDATE_SUOXIAO_WAVE);
            // After a reattach, initSingleWaveViewHandler has to be called again before the
            // threads can move anything.
            m_UpdateUIHandler = null;
        }
        if (null != cacheBitmap && !cacheBitmap.isRecycled()) {
            cacheBitmap.recycle();
            cacheBitmap = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility)
    {
        super.onWindowVisibilityChanged(visibility);
    }

    private float mfLineWidth;
    private float mfTextSize;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        mfWidth = w;
        mfHeight = h;
        // Margins scale with the view: for 1000 x 600 the plot spans x 50 to 950 and y 50 to 550,
        // the line width is about 3.3 and the text size is 20.
        mfLineWidth = mfWidth / 300;
        mfTextSize = mfWidth / 50;
        mfCoordLeft = mfWidth / 20;
        mfCoordRight = mfWidth - mfWidth / 20;
        mfCoordTop = mfHeight / 12;
        mfCoordBottom = mfHeight - mfCoordTop;
    }

    private float m_fScrollDensityY;

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas)
    {
        // Canvas and paints are created lazily. The text paint keeps the size of its first draw,
        // because setPaint is not called on it again.
        if (null == m_curCanvas) {
            m_curCanvas = new Canvas();
        }
        if (null == cacheBitmap) {
            cacheBitmap = Bitmap.createBitmap((int) mfWidth, (int) mfHeight, Bitmap.Config.ARGB_8888);
            m_curCanvas.setBitmap(cacheBitmap);
        }
        // The cached bitmap is cleared to transparent each frame, because every frame redraws
        // everything.
        m_curCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        if (null == Tpaint) {
            Tpaint = new Paint();
        }
        SetPaint(Tpaint, Paint.Style.FILL, 1f, Color.rgb(180, 180, 180), 0);
        if (null == mPath) {
            mPath = new Path();
        }
        if (null == mTextPaint) {
            mTextPaint = new Paint();
            setPaint(mTextPaint, Paint.Style.FILL, mfLineWidth, mfTextSize, Color.BLACK);
        }
        // A drag over the whole view height changes AMP by 30; for a height of 600 this is 0.05
        // per pixel.
        m_fScrollDensityY = 30f / getHeight();
        // drawYCoord must run before drawYingxiangtu because it sets mfBYGap, the row height that
        // the image uses.
        drawXCoord();
        drawYCoord();
        drawYingxiangtu(m_curCanvas);
        // The cache bitmap is put on screen once the axes and the image are drawn into it.
        canvas.drawBitmap(cacheBitmap, 0f, 0f, new Paint(Paint.FILTER_BITMAP_FLAG));
    }

    /**
     * A text size of 0 keeps the paint's current size; the argument order differs from SetPaint,
     * where color comes before size.
     */
    public Paint setPaint(Paint paint, Paint.Style style, float mfLineWidth, float mfTextSize, int nColor)
    {
        paint.setStyle(style);
        paint.setStrokeWidth(mfLineWidth);
        paint.setAntiAlias(true);
        paint.setDither(true);
        if (mfTextSize != 0) {
            paint.setTextSize(mfTextSize);
        }
        paint.setColor(nColor);
        return paint;
    }

    private float mfCoordLeft = 0, mfCoordTop = 0, mfCoordRight = 0, mfCoordBottom = 0;

    /**
     * 画X轴
     */
    private void drawXCoord()
    {
        float fAMTHeight = mfCoordBottom + (mfCoordTop / 1.2f);
        //画内部波形坐标x轴
        m_curCanvas.drawLine(mfCoordLeft, mfCoordBottom, mfCoordRight, mfCoordBottom, Tpaint);
    }

    private Paint mTextPaint = null;
    private Path mPath;

    float mfBYGap = 0;

    private void drawYCoord()
    {
        // The plot height is split evenly among the rows: 500 px over 4 rows gives 125 px. An
        // empty list makes the float gap infinite, and the loop below then does not run.
        mfBYGap = (mfCoordBottom - mfCoordTop) / mDataStList.size();
        //画内部波形坐标y轴
        m_curCanvas.drawLine(mfCoordLeft, mfCoordTop, mfCoordLeft, mfCoordBottom, Tpaint);
        for (int i = 0; i < mDataStList.size(); i++)
        {
            byte[] strIndex = mDataStList.get(i).sequenceNumber;
            // The label sits at the row's middle: row 1 of the example above is at top + 125 +
            // 62.5.
            double dBX = mfCoordTop + (i * mfBYGap) + (mfBYGap / 2);

            String strYValue = Util_BytesTransUtil.getInstance().getString(strIndex);
            // The label is right-aligned so that it ends a quarter of the left margin before the
            // axis, followed by a 7 px tick.
            m_curCanvas.drawText(strYValue, mfCoordLeft - mTextPaint.measureText(strYValue) - (mfCoordLeft / 4), (float) dBX, mTextPaint);
            m_curCanvas.drawLine(mfCoordLeft - 7, (float) dBX, mfCoordLeft, (float) dBX, Tpaint);
        }
    }

    /**
     * Each row gets 1024 equal columns across the plot width and the row height from drawYCoord.
     * Each column's color comes from the YingXiangTuColor table, so sample arrays must hold at
     * least 1024 values.
     */
    private void drawYingxiangtu(Canvas canvas)
    {
        if (mDataStList != null) {
            if (mDataStList.size() != 0) {

                for (int j = 0; j < mDataStList.size(); j++)
                {
                    m_Position = j;
                    m_DrawWaveLength = 1024;

                    m_fDensityX = (mfCoordRight - mfCoordLeft) / m_DrawWaveLength;
                    // Computed from the current zoom; DrawCursor uses it for the vertical position
                    // of the marker.
                    m_fDensityY = mfBYGap / 1024 * m_fDensityZLY;
                    short[] sWsData = mDataStList.get(j).waveFormData;
                    short sBaseLine = mDataStList.get(j).baseLine;

                    float yTop = mfCoordTop + (j * mfBYGap);
                    float yEnd = yTop + mfBYGap;
                    float xRight, xLeft;
                    int nColorIndex, nColorValue;
                    xLeft = mfCoordLeft;
                    // Column edges are advanced by adding the width each time: with 900 px and
                    // 1024 samples each column is about 0.88 px wide.
                    xRight = xLeft + (mfCoordRight - mfCoordLeft) / m_DrawWaveLength;
                    for (int i = 0; i < m_DrawWaveLength; i++)
                    {
                        if (i != 0) {
                            xLeft = xRight;
                            xRight = xLeft + (mfCoordRight - mfCoordLeft) / m_DrawWaveLength;
                        }
                        // Any sample equal to the row's last sample is colored from the absolute
                        // baseline value instead.
                        if (sWsData[i] == sWsData[sWsData.length - 1]) {
                            nColorValue = Math.abs(sBaseLine);
                        }
                        else {
                            nColorValue = Math.abs(sWsData[i]);
                        }
                        // Integer division picks the color entry: a sample of -300 gives 300 / 16
                        // = 18, so the color is m_nColor[18]; -32768 reaches index 2048, so the
                        // table must cover each index that occurs.
                        nColorIndex = Math.round(nColorValue / 16);
                        nColorIndex = Math.round(nColorIndex);
                        Tpaint.setColor(YingXiangTuColor.getInstace().m_nColor[nColorIndex]);
                        canvas.drawRect(xLeft, yTop, xRight, yEnd, Tpaint);
                    }
                }
            }
        }
    }

    private short m_sAmp = 0;
    private float mfAmpWidth = 0;

    private void DrawAmp()
    {
        m_sAmp = Bean_SocketDataOp.getInstance().getAMP();
        // AMP is mapped linearly from the range nMinAmp to nMaxAmp onto the view height: with a
        // range of 0 to 100 and a height of 600, an AMP of 25 gives a bar 150 px tall.
        float fAmpBiLi = (m_sAmp - Base_App.nMinAmp) * mfHeight / (Base_App.nMaxAmp - Base_App.nMinAmp);
        mfAmpWidth = mfWidth / 90;
        SetPaint(Tpaint, Paint.Style.FILL, mfAmpWidth, Color.parseColor("#44C102"), 0);
        m_curCanvas.drawLine(mfWidth - mfAmpWidth / 2, mfHeight, mfWidth - mfAmpWidth / 2, mfHeight - fAmpBiLi, Tpaint);
    }

    /**
     * AppDatPara must be set first: the white theme draws in black, any other theme in white.
     */
    private void GetThemeColor(float fWaveSize)
    {
        if (AppDatPara.nTheme == R.style.AppTheme_White) {
            SetPaint(Tpaint, Paint.Style.FILL, fWaveSize, Color.BLACK, 0);
        }
        else {
            Tpaint.setColor(Color.WHITE);
            SetPaint(Tpaint, Paint.Style.FILL, fWaveSize, Color.WHITE, 0);
        }
    }


    public Paint SetPaint(Paint paint, Paint.Style style, float strokeWidth, int nColor, float textSize)
    {
        // 设置样式
        paint.setStyle(style);
        // 设置画笔宽度
        paint.setStrokeWidth(strokeWidth);
        // 设置画笔颜色
        paint.setColor(nColor);
        // 设置防抖动
        paint.setDither(true);
        // 设置抗锯齿
        paint.setAntiAlias(true);
        // 设置字体大小
        if (textSize != 0)
            paint.setTextSize(Util_AutoDimens.getInstance(AppDatPara).applyDimension(textSize));
        return paint;
    }

    private float m_fCMoveDisX = 0;
    private int m_nCMoveWaveDisX = 0;
    private int m_nSASite = 0;

    /**
     * 画游标
     */
    private void DrawCursor(float fWaveSizeGreen)
    {
        // Sample index minus the wave offset, times the pixels per sample, gives the cursor x; the
        // cursor line is drawn only when that x is above 0.
        m_fCMoveDisX = (Bean_CursorInfo.getInstance().getnSTSite() - m_nCMoveWaveDisX) * m_fDensityX;
        //画游标线
        if (m_fCMoveDisX > 0) {
            SetPaint(Tpaint, Paint.Style.FILL, fWaveSizeGreen, Color.parseColor("#C60505"), 0);
            m_curCanvas.drawLine(m_fCMoveDisX, mfHeight / 5, m_fCMoveDisX, mfHeight - mfHeight / 5, Tpaint);

            m_nSASite = Bean_CursorInfo.getInstance().getnSASite();
            // The marker is drawn only for an index inside the row's point list; it is a 100 px
            // line at the scaled Y value below the view's middle height.
            if (m_nSASite >= 0 && m_nSASite < m_PointsList.get(m_Position).m_ListX.size()) {
                Float fSASite_x = (m_PointsList.get(m_Position).m_ListX.get(m_nSASite) - m_nCMoveWaveDisX) * m_fDensityX;
                Float fSASite_y = (m_PointsList.get(m_Position).m_ListY.get(m_nSASite) * m_fDensityY) + (mfHeight / 2);

                SetPaint(Tpaint, Paint.Style.FILL, fWaveSizeGreen, Color.parseColor("#064ECC"), 0);
                m_curCanvas.drawLine(fSASite_x - 50, fSASite_y, fSASite_x + 50, fSASite_y, Tpaint);
            }
        }
    }

    /**
     * 开启游标波形左移线程
     */
    public void startLeftMoveWaveThread()
    {
        // The flag is set before the liveness check so that a thread that is still running keeps
        // going; a new thread is started only when none is alive. The other start methods follow
        // the same pattern.
        m_bZuoWave = true;
        if (null == mMoveLeftWave || !mMoveLeftWave.isAlive()) {
            mMoveLeftWave = new MoveLeftWaveThread();
            mMoveLeftWave.start();
        }
    }

    /**
     * 取消游标波形左移线程
     */
    public void cancelLeftMoveWaveThread()
    {
        // Each cancel method only clears the flag; the thread leaves its loop after its current
        // pass, so at most one more message may still arrive.
        m_bZuoWave = false;
    }

    /**
     * 开启游标波形右移线程
     */
    public void startRightMoveWaveThread()
    {
        m_bYouWave = true;
        if (null == mMoveRightWave || !mMoveRightWave.isAlive()) {
            mMoveRightWave = new MoveRightWaveThread();
            mMoveRightWave.start();
        }
    }

    /**
     * 取消游标波形右移线程
     */
    public void cancelRightMoveWaveThread()
    {
        m_bYouWave = false;
    }

    /**
     * 开启游标右移线程
     */
    public void startRightMoveThread()
    {
        m_bYou = true;
        if (null == mMoveRight || !mMoveRight.isAlive()) {
            mMoveRight = new MoveRightThread();
            mMoveRight.start();
        }
    }

    /**
     * 取消游标右移线程
     */
    public void cancelRightMoveThread()
    {
        m_bYou = false;
    }

    /**
     * 开启游标左移线程
     */
    public void startLeftMoveThread()
    {
        m_bZuo = true;
        if (null == mMoveLeft || !mMoveLeft.isAlive()) {
            mMoveLeft = new MoveLeftThread();
            mMoveLeft.start();
        }
    }

    /**
     * 取消游标左移线程
     */
    public void cancelLeftMoveThread()
    {
        m_bZuo = false;
    }

    public void updateSonicTimeSite()
    {
        // Turns a pixel x, counted from the plot's left edge, back into a sample index: with 1024
        // samples, x = 500 on a 1000 px plot and an offset of 12 give 512 + 12 = 524.
        Bean_CursorInfo.getInstance().setsonicTimeSite((short) (m_DrawWaveLength * m_fCMoveDisX / (mfCoordRight - mfCoordLeft) + m_nCMoveWaveDisX));
        // The listener is notified after the redraw is requested, so it reads the new index from
        // Bean_CursorInfo.
        invalidate();
        if (m_listener != null) {
            m_listener.update();
        }
    }

    /**
     * 手势监听
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // While m_bFindHead is set, touches are neither handled nor consumed.
        if (Base_App.getInstance().m_bFindHead)
            return false;
        super.onTouchEvent(event);
        // The detector's result is returned; since onDown returns true, the view keeps receiving
        // the rest of the gesture.
        return mGestureDetector.onTouchEvent(event);
    }

    private float m_distanceX = 0, m_distanceY = 0;

    /**
     * 手指轻触按下
     */
    @Override
    public boolean onDown(MotionEvent e)
    {
        // Resets the gain-drag baseline so that a vertical drag is measured from this touch-down.
        m_distanceX = 0;
        fOldScrollDistanceY = 0;
        return true;
    }

    /**
     * 手指按下，尚未移动或松开
     */
    @Override
    public void onShowPress(MotionEvent e)
    {

    }

    /**
     * 手指单击后松开
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e)
    {
        if (m_listener != null) {
            m_listener.showBianJi();
        }
        // A tap moves the cursor only outside m_isCj mode, while the edit callback fires in both
        // modes. The samples span the plot from mfCoordLeft to mfCoordRight, so the cursor x is
        // counted from the plot's left edge.
        if (!m_isCj) {
            // Example: with the plot at 50 to 950, a tap at x = 550 gives 500 * 1024 / 900 =
            // 568.9, which the cast turns into 568, plus the wave offset.
            m_fCMoveDisX = e.getX() - mfCoordLeft;
            Bean_CursorInfo.getInstance().setsonicTimeSite((short) (m_DrawWaveLength * m_fCMoveDisX / (mfCoordRight - mfCoordLeft) + m_nCMoveWaveDisX));
            invalidate();
            if (m_listener != null) {
                m_listener.update();
            }
        }
        m_distanceX = 0;
        m_distanceY = 0;
        return true;
    }

    //滚动距离
    private float mfScrollDistanceX;
    private float mfScrollDistanceY;
    private float fOldScrollDistanceY;

    /**
     * 手指按住拖动
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        if (m_isCj) {
            // e1 is the touch-down event, so these are totals since the gesture began; the larger
            // one decides whether the drag changes the gain or the delay.
            mfScrollDistanceX = e2.getX() - e1.getX();
            mfScrollDistanceY = e2.getY() - e1.getY();
            if (Math.abs(mfScrollDistanceX) < Math.abs(mfScrollDistanceY)) {
                short sAmp = Bean_SocketDataOp.getInstance().getAMP();
                // Only the part not yet applied counts: for a height of 600, a drag going 20 px
                // further down gives 20 * 0.05 = 1, so AMP drops by 1.
                float fScrollZhengYi = (mfScrollDistanceY - fOldScrollDistanceY) * m_fScrollDensityY;
                // When the absolute AMP is 1 or less, the baseline is not moved and AMP is written
                // back unchanged.
                if (Math.abs(sAmp) > 1) {
                    fOldScrollDistanceY = mfScrollDistanceY;
                    // The result is kept within nMinAmp + 1 to nMaxAmp; a step past the top gives
                    // nMaxAmp, a step below the bottom gives nMinAmp.
                    if (sAmp - fScrollZhengYi <= Base_App.nMaxAmp && (sAmp - fScrollZhengYi >= (Base_App.nMinAmp + 1))) {
                        sAmp = (short) (sAmp - fScrollZhengYi);
                    }
                    else if (sAmp - fScrollZhengYi > Base_App.nMaxAmp) {
                        sAmp = (short) Base_App.nMaxAmp;
                    }
                    else if (Bean_SocketDataOp.getInstance().getAMP() - fScrollZhengYi < (Base_App.nMinAmp + 1)) {
                        sAmp = (short) Base_App.nMinAmp;
                    }
                }
                Bean_SocketDataOp.getInstance().setAMP(sAmp);
            }
            else {
                int nZhouQiIdx = Bean_SocketDataOp.getInstance().getPeriod();
                // Unlike the vertical case, distanceX from GestureDetector is the change since the
                // previous scroll event, positive when the finger moves left.
                m_distanceX = distanceX;
                m_nMoveDisX = Bean_SocketDataOp.getInstance().getAdDelay();
                // The period's cycle string must parse as a float: a cycle of 2, a 50 px step and
                // a width of 1000 give 2 * 1024 * 50 / 1000 = 102.4, truncated to 102.
                m_nMoveDisX += (short) (Float.valueOf(Const_SampleParam.m_strCyCycle[nZhouQiIdx]) * 1024f *m_distanceX /mfWidth) ;
                // Out-of-range results are replaced by the bounds set here, and initSysMedia is
                // called, before AdDelay is written.
                if (m_nMoveDisX < 0) {
                    m_nMoveDisX = 0;
                    Base_App.getInstance().initSysMedia();
                }
                else if (m_nMoveDisX > 9999) {
                    m_nMoveDisX = 30000;
                    Base_App.getInstance().initSysMedia();
                }
                Bean_SocketDataOp.getInstance().setAdDelay(m_nMoveDisX);
            }
        }
        return true;
    }

    /**
     * 手指长按
     */
    @Override
    public void onLongPress(MotionEvent e)
    {

    }

    /**
     * 手指快速滑动
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        return false;
    }

    class UpdateUIHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg)
        {
            // Runs on the looper of the thread that called initSingleWaveViewHandler; each case
            // changes one piece of state, then requests a redraw.
            switch (msg.what) {
                case UPDATE_CURSOR_YOUYI:
                    if (!m_isCj) {
                        // The cursor moves by one sample column per tick and is held at the right
                        // edge of the plot.
                        if (m_fCMoveDisX < mfCoordRight - mfCoordLeft) {
                            m_fCMoveDisX += (mfCoordRight - mfCoordLeft) / m_DrawWaveLength;
                        }
                        else {
                            m_fCMoveDisX = mfCoordRight - mfCoordLeft;
                            Base_App.getInstance().initSysMedia();
                        }
                        updateSonicTimeSite();
                    }
                    break;
                case UPDATE_CURSOR_ZUOYI:
                    if (!m_isCj) {
                        // Below 1 px the cursor is pinned to 0; otherwise it moves back one sample
                        // column per tick.
                        if (m_fCMoveDisX < 1) {
                            m_fCMoveDisX = 0;
                            Base_App.getInstance().initSysMedia();
                        }
                        else {
                            m_fCMoveDisX -= (mfCoordRight - mfCoordLeft) / m_DrawWaveLength;
                        }
                        updateSonicTimeSite();
                    }
                    break;
                case UPDATE_CURSOR_ZUOYI_WAVE:
                    // The wave offset moves forward 6 samples per tick only while a full window
                    // plus 6 still fits below m_listXSize.
                    if (m_nCMoveWaveDisX + m_DrawWaveLength + 6 < m_listXSize)
                        m_nCMoveWaveDisX += 6;
                    else {
                        Base_App.getInstance().initSysMedia();
                    }
                    Bean_CursorInfo.getInstance().setfCeDianWZ((short) m_nCMoveWaveDisX);
                    invalidate();
                    if (m_listener != null) {
                        m_listener.update();
                    }
                    break;
                case UPDATE_CURSOR_YOUYI_WAVE:
                    // The offset moves back 6 samples per tick; at 0 or below it is held at 0 and
                    // initSysMedia is called.
                    if (m_nCMoveWaveDisX <= 0) {
                        m_nCMoveWaveDisX = 0;
                        Base_App.getInstance().initSysMedia();
                    }
                    else
                        m_nCMoveWaveDisX -= 6;
                    Bean_CursorInfo.getInstance().setfCeDianWZ((short) m_nCMoveWaveDisX);
                    invalidate();
                    if (m_listener != null) {
                        m_listener.update();
                    }
                    break;
                case UPDATE_FANGDA_WAVE:
                    if (!m_isCj) {
                        // Zoom steps up by 0.2 while it is in [0.2, 2); any other value is set to
                        // 2.
                        if (m_fDensityZLY < 2 && m_fDensityZLY >= 0.2f)
                            m_fDensityZLY += 0.2f;
                        else
                            m_fDensityZLY = 2;
                        invalidate();
                    }
                    break;
                case UPDATE_SUOXIAO_WAVE:
                    if (!m_isCj) {
                        // Zoom steps down by 0.2 only while above 0.4 and at most 2; values at or
                        // below 0.2 become 0.2.
                        if (m_fDensityZLY <= 0.2f)
                            m_fDensityZLY = 0.2f;
                        else if (m_fDensityZLY > 0.4f && m_fDensityZLY <= 2)
                            m_fDensityZLY -= 0.2f;
                        invalidate();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Each pass calls setSleepTime(300) and then posts UPDATE_CURSOR_YOUYI, as long as m_bYou is
     * true; the handler check skips posts once the view is detached.
     */
    class MoveRightThread extends Thread
    {

        @Override
        public void run()
        {
            while (m_bYou) {
                Util_ThreadSleep.getInstance().setSleepTime(300);
                if (null != m_UpdateUIHandler)
                    m_UpdateUIHandler.sendEmptyMessage(UPDATE_CURSOR_YOUYI);
            }
            super.run();
        }
    }

    /**
     * The same loop posts the zoom-out code while m_bSuoXiaoWave is true.
     */
    class SuoXiaoThread extends Thread
    {
        @Override
        public void run()
        {
            while (m_bSuoXiaoWave) {
                Util_ThreadSleep.getInstance().setSleepTime(300);
                if (null != m_UpdateUIHandler) {
                    m_UpdateUIHandler.sendEmptyMessage(UPDATE_SUOXIAO_WAVE);
                }
            }
            super.run();
        }
    }

    /**
     * The same loop posts the zoom-in code while m_bFangDaWave is true.
     */
    class FangDaThread extends Thread
    {
        @Override
        public void run()
        {
            while (m_bFangDaWave) {
                Util_ThreadSleep.getInstance().setSleepTime(300);
                if (null != m_UpdateUIHandler) {
                    m_UpdateUIHandler.sendEmptyMessage(UPDATE_FANGDA_WAVE);
                }
            }
            super.run();
        }
    }

    /**
     * The same loop posts UPDATE_CURSOR_ZUOYI while m_bZuo is true.
     */
    class MoveLeftThread extends Thread
    {

        @Override
        public void run()
        {
            while (m_bZuo) {
                Util_ThreadSleep.getInstance().setSleepTime(300);
                if (null != m_UpdateUIHandler)
                    m_UpdateUIHandler.sendEmptyMessage(UPDATE_CURSOR_ZUOYI);
            }
            super.run();
        }
    }

    /**
     * The same loop posts UPDATE_CURSOR_YOUYI_WAVE while m_bYouWave is true.
     */
    class MoveRightWaveThread extends Thread
    {
        @Override
        public void run()
        {
            while (m_bYouWave) {
                Util_ThreadSleep.getInstance().setSleepTime(300);
                if (null != m_UpdateUIHandler)
                    m_UpdateUIHandler.sendEmptyMessage(UPDATE_CURSOR_YOUYI_WAVE);
            }
            super.run();
        }
    }

    /**
     * The same loop posts UPDATE_CURSOR_ZUOYI_WAVE while m_bZuoWave is true.
     */
    class MoveLeftWaveThread extends Thread
    {
        @Override
        public void run()
        {
            while (m_bZuoWave) {
                Util_ThreadSleep.getInstance().setSleepTime(300);
                if (null != m_UpdateUIHandler)
                    m_UpdateUIHandler.sendEmptyMessage(UPDATE_CURSOR_ZUOYI_WAVE);
            }
            super.run();
        }
    }

    public void setfDensityZLY()
    {
        m_fDensityZLY = 1;
    }

    /**
     * Switching mode also resets the zoom to 1 before the redraw.
     */
    public void setCursorFlag(boolean m_isCj)
    {
        this.m_isCj = m_isCj;
        setfDensityZLY();
        invalidate();//引发View组件重绘
    }

    public void update()
    {
        invalidate();//引发View组件重绘
    }

    private MoveLeftWaveThread mMoveLeftWave = null;
    private MoveRightWaveThread mMoveRightWave = null;
    private MoveLeftThread mMoveLeft = null;
    private MoveRightThread mMoveRight = null;
    private FangDaThread mFangDa = null;
    private SuoXiaoThread mSuoXiao = null;
    //虚线
    PathEffect m_Path52 = new DashPathEffect(new float[]{6, 8}, 1);
    /**
     * 5 px on and 0 off, so the line is drawn solid.
     */
    PathEffect m_Path50 = new DashPathEffect(new float[]{5, 0}, 0);

}
