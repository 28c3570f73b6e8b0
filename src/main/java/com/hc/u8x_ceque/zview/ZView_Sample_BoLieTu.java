/*
 * Draws a stack of waveform traces, one per row, into an off-screen bitmap and then copies that
 * bitmap to the screen. Row labels and the row count come from mDataStList. The traces come from
 * m_PointsList, each drawn as 1024 samples from a shared horizontal offset, with the selected row
 * in red. Repeated steps of the cursor, the trace offset and the vertical zoom come from
 * background threads that only post message codes; UpdateUIHandler applies each step on its own
 * thread and invalidates the view. On release a touch selects a row, and the gesture callbacks
 * either place the cursor or, in capture mode, change the amplitude and delay held by
 * Bean_SocketDataOp.
 */
package com.hc.u8x_ceque.zview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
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

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * @Description: 波列图
 */
public class ZView_Sample_BoLieTu extends View implements OnGestureListener{
    /**
     * Bound to the looper of the thread that builds the view. The loop threads post to it, and it
     * is set to null on detach, so their null check stops any further posts.
     */
    private UpdateUIHandler m_UpdateUIHandler = null;
    /**
     * Message codes posted by the loop threads and read by UpdateUIHandler.
     */
    private static final int UPDATE_CURSOR_ZUOYI = 1;
    private static final int UPDATE_CURSOR_ZUOYI_WAVE = 2;
    private static final int UPDATE_CURSOR_YOUYI_WAVE = 3;
    private static final int UPDATE_FANGDA_WAVE = 4;
    private static final int UPDATE_SUOXIAO_WAVE = 5;
    private static final int UPDATE_CURSOR_YOUYI = 0;
    /**
     * Static, so every instance of the view shares it. drawGraph sets it to 1024 on each draw, and
     * the cursor step and index math use it.
     */
    private static int m_DrawWaveLength = Const_SampleParam.DATA_LENTH[0];
    /**
     * Sample count of the row that drawGraph draws last; the wave-offset step uses it as its upper
     * bound.
     */
    private int m_listXSize;

    /**
     * Height of one row in px, the plot height divided by the row count of mDataStList, recomputed
     * on every draw. With an empty list the float division gives Infinity instead of throwing.
     */
    float mfBYGap = 0;
    //间隙
    float mBxYGap = 0;

    /**
     * Loop flags for the worker threads. Each thread runs only while its flag stays true, so
     * clearing a flag ends that loop when it next checks the flag.
     */
    private boolean m_bZuoWave = false;
    private boolean m_bYouWave = false;
    private boolean m_bFangDaWave = false;
    private boolean m_bSuoXiaoWave = false;
    private boolean m_bZuo = false;
    private boolean m_bYou = false;

    /**
     * True in capture mode, set through setCursorFlag. When true, cursor steps, zoom steps and tap
     * placement are skipped, and onScroll acts only while it is true.
     */
    private boolean m_isCj;

    private FangDaThread mFangDa = null;
    private SuoXiaoThread mSuoXiao = null;
    private MoveLeftThread mMoveLeft = null;
    private MoveRightThread mMoveRight = null;
    private MoveLeftWaveThread mMoveLeftWave = null;
    private MoveRightWaveThread mMoveRightWave = null;
    private GestureDetector mGestureDetector = null;

    //线
    private float mfLineWidth;
    //字体
    private float mfTextSize;
    private float mfWidth ;
    private float mfHeight;
    private float mfCoordLeft;
    private float mfCoordTop;
    private float mfCoordRight;
    private float mfCoordBottom;

    /**
     * Delay value read from Bean_SocketDataOp and written back to it during a horizontal scroll.
     */
    private int m_nMoveDisX = 0;
    private float m_fDensityX;
    private float m_fDensityY;
    private float m_fDensityZLY = 1.0f;
    private Context m_context;

    private Base_App AppDatPara = null;
    /**
     * Cursor x in px, counted from the plot's left edge. Handler ticks step it and taps set it.
     */
    private float m_fCMoveDisX = 0.0f;
    /**
     * Index of the first sample drawn in every row. The handler changes it only in steps of 6, so
     * it stays a multiple of 6 and comes back exactly to 0.
     */
    private int m_nCMoveWaveDisX = 0;
    private float m_distanceX = 0;
    private float m_distanceY = 0;
    private short m_sAmp = 0;

    private ArrayList<Short> m_sAmpList = new ArrayList<Short>();
    private List<Bean_SampleDataInfo> m_PointsList = null;
    private LinkedList<Bean_CeQueData> mDataStList = new LinkedList<Bean_CeQueData>();

    /**
     * Row being processed. drawGraph leaves it at the last row, and DrawCursor reads the row it
     * points to.
     */
    private int m_Position = 0;
    private float mfAmpWidth ;
    /**
     * Amplitude units per px of vertical drag, 30 divided by the view height, set on each draw.
     */
    private float m_fScrollDensityY;
    private float mfScrollDistanceY;
    private float mfScrollDistanceX;
    /**
     * Drag y at the last amplitude update. It is reset on each touch down, so every drag starts
     * from zero.
     */
    private float fOldScrollDistanceY;
    private int m_nSASite;
    /**
     * Row drawn in red, set by taps and by setClickPosition.
     */
    private int checkPosition = 0;

    PathEffect m_Path52 = new DashPathEffect(new float[] {6,8}, 1);

    PathEffect m_Path50 = new DashPathEffect(new float[] {5,0},0);

    private Paint Tpaint = null;
    private Canvas m_curCanvas = new Canvas();

    /**
     * Off-screen image that each frame is built in. It is created at the current size on the first
     * draw and recycled on detach, so the next draw builds a new one.
     */
    Bitmap cacheBitmap = null;

    private Paint mTextPaint = null;

    private Path mPath = null;

    public interface OnBoLieTuItemClickListener{
        void onBoLieTuViewItemClick(View view, Object data, int position);
    }
    OnBoLieTuItemClickListener mBolietuListener;

    /**
     * The gesture detector reports to this view's own callbacks, and the handler is built here, so
     * both exist before any touch or loop thread uses them.
     */
    public ZView_Sample_BoLieTu(Context context,
                                @Nullable AttributeSet attrs) {
        super(context, attrs);
        m_context = context;

        if(null == mGestureDetector){
            mGestureDetector = new GestureDetector(context, this);
            mGestureDetector.setIsLongpressEnabled(false);
        }
        initSingleWaveViewHandler();
    }

    public void initSingleWaveViewHandler() {
        if (null == m_UpdateUIHandler) {
            m_UpdateUIHandler = new UpdateUIHandler();
        }
    }

    Lsn_OnSonicAndZFChanged m_listener = null;
    /**
     * Only the first listener is kept; later calls are ignored.
     */
    public void nSASiteChangeListener(
            Lsn_OnSonicAndZFChanged listener) {
        if (null == m_listener) {
            m_listener = listener;
        }
    }

    public void setBoLieViewClick(OnBoLieTuItemClickListener listener){
        mBolietuListener = listener;
    }

    public void setClickPosition(int position) {
        checkPosition = position;
        invalidate();
    }

    /**
     * Resets the row index and sets the vertical zoom back to 1. Also fetches the application
     * object that GetThemeColor and SetPaint read. drawGraph draws nothing until this has been
     * given a non-empty list.
     */
    public void setPointsAndDrawType(List<Bean_SampleDataInfo> points) {
        m_PointsList = points;
        m_Position = 0;
        setfDensityZLY();
        if (null == AppDatPara) {
            AppDatPara = ((Base_App) m_context.getApplicationContext());
        }
        invalidate();
    }

    /**
     * The new row list sets the row count, the labels, the row height and the tap hit test, so the
     * next draw lays the rows out again.
     */
    public void setsAmpList(ArrayList<Short> changeAMPList,
                            LinkedList<Bean_CeQueData> fakongList_zhurentou_pubianfuzhen) {
        m_sAmpList = changeAMPList;
        mDataStList = fakongList_zhurentou_pubianfuzhen;
        invalidate();
    }

    @Override
    public void onDetachedFromWindow() {
        // Clearing the four move flags ends those loops. The handler's queued steps are removed
        // and the handler is dropped, so initSingleWaveViewHandler must be called again before
        // steps work after a reattach.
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
            m_UpdateUIHandler = null;
        }

        if(cacheBitmap != null && !cacheBitmap.isRecycled())
        {
            cacheBitmap.recycle();
            cacheBitmap = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Layout comes from the new size. Example: 1000 x 600 gives a line width of 3.33, a text
        // size of 14.29, and a plot from x 50 to 950 and from y 50 to 550.
        mfWidth = w;
        mfHeight = h;

        mfLineWidth = mfWidth / 300;
        mfTextSize = mfWidth / 70f;

        mfCoordLeft = mfWidth/20f;
        mfCoordRight = mfWidth- mfWidth/20f;
        mfCoordTop = mfHeight/12f;
        mfCoordBottom = mfHeight-mfCoordTop;

        mfBYGap = (mfCoordBottom-mfCoordTop)/mDataStList.size();

    }

    @SuppressLint("DrawAllocation") @Override
    protected void onDraw(Canvas canvas) {
        if(null==m_curCanvas)
        {
            m_curCanvas = new Canvas();
        }

        if(null==cacheBitmap)
        {
            // Built only once and sized from mfWidth and mfHeight, so the first draw must come
            // after onSizeChanged; createBitmap rejects a zero width or height.
            cacheBitmap = Bitmap.createBitmap((int)mfWidth, (int)mfHeight, Config.ARGB_8888);
            m_curCanvas.setBitmap(cacheBitmap);
        }

        // CLEAR mode wipes the last frame to transparent, so nothing stacks up across redraws.
        m_curCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        if(null == Tpaint){
            Tpaint = new Paint();
        }

        // drawGraph leaves Tpaint with the trace settings, so the grey axis style at width 2
        // (after SetPaint's scaling) is restored at the start of each frame.
        SetPaint(Tpaint, Style.FILL, 2,Color.rgb(180,180,180), 0);

        if(null == mPath){
            mPath = new Path();
        }

        if(null == mTextPaint){
            mTextPaint = new Paint();
            // Text style is set only when this paint is made, using the layout sizes of that
            // moment.
            setPaint(mTextPaint, Style.FILL, mfLineWidth, mfTextSize, Color.BLACK);
        }

        // Example: a 600 px tall view gives 0.05, so a 100 px vertical drag changes the amplitude
        // by 5.
        m_fScrollDensityY = 30f/getHeight();

        // Order matters: drawYCoord computes mBxYGap, which drawGraph then uses for the stroke
        // width and the trace scale.
        drawXCoord();
        drawYCoord();
        drawGraph(m_curCanvas);

        // The cache goes on screen once the axes and traces are in it.
        canvas.drawBitmap(cacheBitmap, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
    }

    /**
     * Unlike SetPaint, this uses the width and text size as given, turns anti-aliasing on, and
     * takes the text size before the color.
     */
    public Paint setPaint(Paint paint, Style style, float widthAndSize, float textSize, int color) {
        paint.setStyle(style);
        paint.setStrokeWidth(widthAndSize);
        paint.setAntiAlias(true);
        paint.setDither(true);
        if (textSize!=0) {
            paint.setTextSize(textSize);
        }
        paint.setColor(color);
        return paint;
    }

    /**
     * 绘制X轴
     */
    private void drawXCoord() {
        float coordLineX = mfCoordBottom;
        float siteY = coordLineX + mfCoordTop / 1.2f;
        // Horizontal axis along the plot bottom, drawn with the grey axis paint set in onDraw.
        m_curCanvas.drawLine(mfCoordLeft, mfCoordBottom, mfCoordRight, mfCoordBottom, Tpaint);
    }

    /**
     * 绘制Y轴
     */
    private void drawYCoord() {
        // Row height and a band of one seventh of the plot height. Example: a plot height of 700
        // with 10 rows gives mfBYGap 70 and mBxYGap 100. mBxYGap does not depend on the row count.
        mfBYGap = (mfCoordBottom - mfCoordTop ) / mDataStList.size();

        mBxYGap = mfBYGap * mDataStList.size() / 7.f;

        //绘制Y轴
        m_curCanvas.drawLine(mfCoordLeft, mfCoordTop, mfCoordLeft, mfCoordBottom, Tpaint);
        for (int i = 0; i < mDataStList.size(); i++) {
            byte[] strIndex = mDataStList.get(i).sequenceNumber;
            // Labels and ticks sit at each row's vertical center. Example: row 2, with top 50 and
            // gap 70, is at 50 + 140 + 35 = 225.
            float fRowY = mfCoordTop + i * mfBYGap+mfBYGap /2.f;
            String strYValue = Util_BytesTransUtil.getInstance().getString(strIndex);
            // Each label is measured so it ends left of the axis, with a quarter of the left
            // margin as a gap. Each tick runs 7 px left of the axis.
            m_curCanvas.drawText(strYValue, mfCoordLeft - mTextPaint.measureText(strYValue) - mfCoordLeft / 4, fRowY, mTextPaint);
            m_curCanvas.drawLine(mfCoordLeft - 7, fRowY, mfCoordLeft, fRowY, Tpaint);
        }
    }

    private void drawGraph(Canvas canvas) {

        if (null == m_PointsList || m_PointsList.size() == 0) {
            return;
        }

        // Stroke width for the traces, one 220th of the band. A band of 100 gives about 0.45
        // before SetPaint's dimension scaling.
        float fWaveSize = mBxYGap/220.f;

        SetPaint(Tpaint, Style.FILL, 2, Color.parseColor("#000000"), 0);
        for (int j = 0; j <m_PointsList.size() ; j++) {
            m_Position = j;
            m_listXSize = m_PointsList.get(m_Position).m_ListX.size();
            // Always 1024 points are drawn from the wave offset m_nCMoveWaveDisX, so every m_ListY
            // must hold at least offset + 1024 values. Otherwise get(i + 1) throws.
            m_DrawWaveLength = 1024;
            List<Float> m_ListX = m_PointsList.get(m_Position).m_ListX;
            List<Float> yList = m_PointsList.get(m_Position).m_ListY;

            m_fDensityX = (mfCoordRight - mfCoordLeft)/ m_DrawWaveLength;
            // The last row scales by the row height, and every other row scales by the wider band
            // mBxYGap, both times the zoom. Example: with gap 70, band 100 and zoom 1, a sample of
            // 512 sits 35 px below the last row's center and 50 px below the center of the others.
            if (j == m_PointsList.size() - 1) {
                m_fDensityY = mfBYGap/1024.0f*m_fDensityZLY;
            } else {
                m_fDensityY = mBxYGap/1024.0f*m_fDensityZLY;
            }
            // drawLines takes four floats per segment (x0, y0, x1, y1), so 1023 segments join the
            // 1024 points.
            float[] fArr = new float[(m_DrawWaveLength-1)*4];
            int nAddr = 0;
            for (int i = 0; i < m_DrawWaveLength-1; i++) {
                // Example: a plot width of 900 gives 0.879 px per sample, so the segment for i =
                // 10 starts at left + 8.79.
                fArr[nAddr] = mfCoordLeft + i * m_fDensityX;
                // A sample of 0 lands on the row's center. Positive values are drawn lower, since
                // y grows downward.
                fArr[nAddr+1] = mfCoordTop +(yList.get(i + m_nCMoveWaveDisX) * m_fDensityY + mfBYGap/2.f) +m_Position*mfBYGap;
                fArr[nAddr+2] = mfCoordLeft + (i + 1) * m_fDensityX;
                fArr[nAddr+3] = mfCoordTop+(yList.get(i + 1 + m_nCMoveWaveDisX) * m_fDensityY+ mfBYGap/2.f)+m_Position*mfBYGap;
                nAddr += 4;
            }
            // Only the theme's stroke width takes effect, because the check below replaces the
            // color.
            GetThemeColor(fWaveSize);

            if (checkPosition == m_Position) {
                Tpaint.setColor(Color.parseColor("#E50000"));
            } else {
                Tpaint.setColor(Color.parseColor("#000000"));
            }

            canvas.drawLines(fArr, Tpaint);
        }
    }

    /**
     * 功能：画幅度条
     */
    private void DrawAmp() {
        m_sAmp = Bean_SocketDataOp.getInstance().getAMP();
        // Bar height is the amplitude's share of the range times the view height. Example: with a
        // range of 0 to 100 and a 600 px view, an amplitude of 50 gives a 300 px bar at the right
        // edge.
        float fAmpBiLi = (m_sAmp - Base_App.nMinAmp) * mfHeight / (Base_App.nMaxAmp - Base_App.nMinAmp);

        mfAmpWidth = mfWidth / 90;

        SetPaint(Tpaint, Style.FILL,mfAmpWidth, Color.parseColor("#44C102"), 0);
        m_curCanvas.drawLine(mfWidth - mfAmpWidth / 2, mfHeight, mfWidth
                - mfAmpWidth / 2, mfHeight - fAmpBiLi, Tpaint);
    }

    private void GetThemeColor(float fWaveSize) {
        // The white theme draws black and the other themes draw white; both set the stroke width
        // through SetPaint.
        if (AppDatPara.nTheme == R.style.AppTheme_White) {
            SetPaint(Tpaint, Style.FILL, fWaveSize, Color.BLACK, 0);
        } else {
            Tpaint.setColor(Color.WHITE);
            SetPaint(Tpaint, Style.FILL, fWaveSize, Color.WHITE, 0);
        }
    }

    /**
     * Width and text size pass through Util_AutoDimens.applyDimension for the application object
     * before use. Anti-aliasing is left as it was.
     */
    public Paint SetPaint(Paint paint, Style style, float widthAndSize, int color, float textSize) {
        paint.setStyle(style);
        paint.setStrokeWidth(Util_AutoDimens.getInstance(AppDatPara).applyDimension(
                widthAndSize));
        paint.setColor(color);
        paint.setDither(true);
        if (textSize!=0) {
            paint.setTextSize(Util_AutoDimens.getInstance(AppDatPara).applyDimension(textSize));
        }
        return paint;
    }

    /**
     * 功能：画声时游标
     */
    private void DrawCursor(float fWaveSizeGreen) {
        // Cursor x is the ST site minus the wave offset, in sample widths, counted from the view's
        // left edge. At or left of 0 nothing is drawn.
        m_fCMoveDisX = (Bean_CursorInfo.getInstance().getnSTSite() - m_nCMoveWaveDisX) * m_fDensityX;
        if (m_fCMoveDisX > 0) {
            SetPaint(Tpaint, Style.FILL, fWaveSizeGreen, Color.parseColor("#C60505"), 0);
            m_curCanvas.drawLine(m_fCMoveDisX, mfHeight / 5, m_fCMoveDisX,
                    mfHeight - mfHeight / 5, Tpaint);//画声时线
            //画线
            m_nSASite = Bean_CursorInfo.getInstance().getnSASite();
            // The index is checked against the current row's sample list, so an SA site out of
            // range draws no mark.
            if (m_nSASite >= 0 && m_nSASite < m_PointsList.get(m_Position).m_ListX.size()) {
                Float fSASite_x = (m_PointsList.get(m_Position).m_ListX.get(m_nSASite) - (m_nCMoveWaveDisX)) * m_fDensityX;
                // The mark's y is measured from the view's vertical middle, and the mark spans 50
                // px on each side.
                Float fSASite_y = m_PointsList.get(m_Position).m_ListY.get(m_nSASite) * m_fDensityY + mfHeight / 2;
                SetPaint(Tpaint, Style.FILL, fWaveSizeGreen, Color.parseColor("#064ECC"), 0);
                m_curCanvas.drawLine(fSASite_x - 50, fSASite_y, fSASite_x + 50, fSASite_y, Tpaint);//声程和声时一条线
            }

        }
    }

    /**
     * 循环向左移动
     */
    class MoveLeftWaveThread extends Thread {
        @Override
        public void run() {
            super.run();
            // Calls setSleepTime(300) and then posts one wave-offset step, on each pass while the
            // flag holds.
            while (m_bZuoWave) {
                Util_ThreadSleep.getInstance().setSleepTime(300);
                if (null != m_UpdateUIHandler) {
                    m_UpdateUIHandler
                            .sendEmptyMessage(UPDATE_CURSOR_ZUOYI_WAVE);
                }
            }
        }

    }

    public void startLeftMoveWaveThread() {
        m_bZuoWave = true;
        // The flag is set first, so a thread that is still alive keeps looping. A new thread
        // starts only when none is running.
        if (null == mMoveLeftWave || !mMoveLeftWave.isAlive()) {
            mMoveLeftWave = new MoveLeftWaveThread();
            mMoveLeftWave.start();
        }
    }

    /**
     * Only clears the flag. The loop ends when it next checks it, and steps already queued are
     * still handled.
     */
    public void cancelLeftMoveWaveThread() {
        m_bZuoWave = false;
    }

    /**
     * 循环向右移动
     */
    class MoveRightWaveThread extends Thread {
        @Override
        public void run() {
            super.run();
            // Same pattern as the left loop, posting the step that lowers the offset.
            while (m_bYouWave) {
                Util_ThreadSleep.getInstance().setSleepTime(300);
                if (null != m_UpdateUIHandler) {
                    m_UpdateUIHandler
                            .sendEmptyMessage(UPDATE_CURSOR_YOUYI_WAVE);
                }
            }
        }

    }

    public void startRightMoveWaveThread() {
        m_bYouWave = true;
        if (null == mMoveRightWave || !mMoveRightWave.isAlive()) {
            mMoveRightWave = new MoveRightWaveThread();
            mMoveRightWave.start();
        }
    }

    public void cancelRightMoveWaveThread() {
        m_bYouWave = false;
    }

    /**
     * 循环向右移动
     */
    class MoveRightThread extends Thread {
        @Override
        public void run() {
            super.run();
            // Posts a one-sample cursor step to the right on each pass.
            while (m_bYou) {
                Util_ThreadSleep.getInstance().setSleepTime(300);
                if (null != m_UpdateUIHandler) {
                    m_UpdateUIHandler.sendEmptyMessage(UPDATE_CURSOR_YOUYI);
                }
            }
        }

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

    /**
     * 循环向左移动
     */
    class MoveLeftThread extends Thread {
        @Override
        public void run() {
            super.run();
            // Posts a one-sample cursor step to the left on each pass.
            while (m_bZuo) {
                Util_ThreadSleep.getInstance().setSleepTime(300);
                if (null != m_UpdateUIHandler) {
                    m_UpdateUIHandler.sendEmptyMessage(UPDATE_CURSOR_ZUOYI);
                }
            }
        }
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
     * Turns the cursor px back into a sample index: 1024 * x / plot width + offset, cast to short.
     * Example: x 450 on a 900 px plot with offset 60 gives 572.
     */
    public void updateSonicTimeSite() {
        //声时点位
        Bean_CursorInfo.getInstance().setsonicTimeSite((short) ((m_DrawWaveLength * m_fCMoveDisX) / (mfCoordRight - mfCoordLeft) + m_nCMoveWaveDisX));
        invalidate();
        if (m_listener != null) {
            m_listener.update();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The base View handling runs first. The row hit test below runs on every release, whether
        // it ends a tap or a drag.
        super.onTouchEvent(event);

        if(event.getAction() == MotionEvent.ACTION_UP)
        {
            if(mBolietuListener != null)
            {
                float fposY = event.getY();
                for (int i = 0; i < mDataStList.size(); i++) {
                    int nNum = i;
                    // Each row's hit band is the row itself, from the plot top plus nNum row
                    // heights down one row height. The bands do not overlap, so a tap selects one row.
                    if (fposY<(mfCoordTop + nNum*mfBYGap + mfBYGap)&&fposY>=(mfCoordTop + nNum*mfBYGap)) {
                        checkPosition = nNum;
                        mBolietuListener.onBoLieTuViewItemClick(null, null, checkPosition);
                    }
                }
            }
            // Redraws so the red highlight follows the chosen row.
            invalidate();
        }

        // While the application flag m_bFindHead is set, events skip the gesture detector and
        // false is returned. A false on ACTION_DOWN makes Android stop sending the rest of that
        // gesture to this view.
        if( Base_App.getInstance().m_bFindHead ) {
            return false;//禁止
        }else {
            return mGestureDetector.onTouchEvent(event);
        }
    }

    /**
     * Runs each step the loops post on the handler's thread, so field changes and invalidate
     * happen there and not on the worker threads.
     */
    class UpdateUIHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case UPDATE_CURSOR_YOUYI:
                    if(!m_isCj)
                    {
                        // Each tick moves the cursor one sample width, the plot width / 1024 px.
                        // It is held at the plot's right edge and playback stops there.
                        if (m_fCMoveDisX < mfCoordRight - mfCoordLeft) {
                            // Example: a 900 px plot steps 0.879 px per tick, so about 1024 ticks
                            // cross it.
                            m_fCMoveDisX += ((mfCoordRight - mfCoordLeft) / m_DrawWaveLength);
                        } else {
                            m_fCMoveDisX = mfCoordRight - mfCoordLeft;
                            //最后停住播放
                            Base_App.getInstance().initSysMedia();
                        }
                        updateSonicTimeSite();
                    }
                    break;
                case UPDATE_CURSOR_ZUOYI:
                    if(!m_isCj)
                    {
                        // Below 1 px the cursor is held at 0 and initSysMedia is called; otherwise
                        // it moves one sample width left.
                        if (m_fCMoveDisX < 1) {
                            m_fCMoveDisX = 0;
                            //最后停住播放
                            Base_App.getInstance().initSysMedia();
                        } else {
                            m_fCMoveDisX -= ((mfCoordRight - mfCoordLeft) / m_DrawWaveLength);
                        }
                        updateSonicTimeSite();
                    }
                    break;
                case UPDATE_CURSOR_ZUOYI_WAVE:
                    // Adds 6 only while the next 1024 samples still fit inside m_listXSize.
                    // Example: with 2048 samples the offset climbs 0, 6, ..., 1020 and then holds,
                    // since 1020 + 1030 exceeds 2048.
                    if (m_nCMoveWaveDisX + m_DrawWaveLength + 6 < m_listXSize) {
                        m_nCMoveWaveDisX += 6;
                    } else {
                        //最后停住播放
                        Base_App.getInstance().initSysMedia();
                    }
                    // The offset is stored in Bean_CursorInfo and the listener is told on every
                    // tick, whether the offset moved or not.
                    Bean_CursorInfo.getInstance().setfCeDianWZ((short) m_nCMoveWaveDisX);
                    invalidate();
                    if (m_listener != null) {
                        m_listener.update();
                    }
                    break;
                case UPDATE_CURSOR_YOUYI_WAVE:
                    // Lowers the offset by 6 down to 0. At 0 it holds, and initSysMedia is called
                    // on each further tick.
                    if (m_nCMoveWaveDisX <= 0) {
                        m_nCMoveWaveDisX = 0;
                        //最后停住播放
                        Base_App.getInstance().initSysMedia();
                    } else {
                        m_nCMoveWaveDisX -= 6;
                    }
                    Bean_CursorInfo.getInstance().setfCeDianWZ((short) m_nCMoveWaveDisX);
                    invalidate();
                    if (m_listener != null) {
                        m_listener.update();
                    }
                    break;
                case UPDATE_FANGDA_WAVE:
                    if(!m_isCj)
                    {
                        // Example: from 1.0 each tick adds 0.2 while the factor is below 2; at 2
                        // or above it is set to 2.
                        if (m_fDensityZLY >= 0.2f && m_fDensityZLY < 2) {
                            m_fDensityZLY = m_fDensityZLY + 0.2f;
                        } else {
                            m_fDensityZLY = 2;
                        }
                        invalidate();
                    }

                    break;
                case UPDATE_SUOXIAO_WAVE:
                    if(!m_isCj)
                    {
                        // At or below 0.2 the factor is held at 0.2. From above 0.4 up to 2 it
                        // drops by 0.2. Values above 0.2 up to 0.4 are left as they are.
                        if (m_fDensityZLY <= 0.2f) {
                            m_fDensityZLY = 0.2f;
                        } else if (m_fDensityZLY > 0.4f && m_fDensityZLY <= 2) {
                            m_fDensityZLY = m_fDensityZLY - 0.2f;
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
     * 循环放大
     */
    class FangDaThread extends Thread {
        @Override
        public void run() {
            super.run();
            // Posts a zoom-in step on each pass while its flag holds.
            while (m_bFangDaWave) {
                Util_ThreadSleep.getInstance().setSleepTime(300);
                if (null != m_UpdateUIHandler) {
                    m_UpdateUIHandler.sendEmptyMessage(UPDATE_FANGDA_WAVE);
                }
            }
        }

    }

    /**
     * 循环缩小
     */
    class SuoXiaoThread extends Thread {
        @Override
        public void run() {
            super.run();
            // Posts a zoom-out step on each pass while its flag holds.
            while (m_bSuoXiaoWave) {
                Util_ThreadSleep.getInstance().setSleepTime(300);
                if (null != m_UpdateUIHandler) {
                    m_UpdateUIHandler.sendEmptyMessage(UPDATE_SUOXIAO_WAVE);
                }
            }
        }

    }

    @Override
    public boolean onDown(MotionEvent e) {
        m_distanceX = 0;
        fOldScrollDistanceY = 0;
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if(m_listener!=null)
        {
            // showBianJi is called on every single tap, in capture mode as well.
            m_listener.showBianJi();
        }
        // Outside capture mode, a tap moves the sonic-time cursor to the tap x and stores the
        // matching sample index. The traces span the plot from mfCoordLeft to mfCoordRight, so
        // the cursor x is counted from the plot's left edge.
        if(!m_isCj) // 不是采集状态下
        {
            m_fCMoveDisX = e.getX() - mfCoordLeft;
            Bean_CursorInfo.getInstance().setsonicTimeSite((short) ((m_DrawWaveLength * m_fCMoveDisX) / (mfCoordRight - mfCoordLeft) + m_nCMoveWaveDisX));
            invalidate();
            if(m_listener!=null)
            {
                m_listener.update();
            }
        }
        m_distanceX = 0;
        m_distanceY = 0;
        return true;
    }


    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if(m_isCj)
        {
            mfScrollDistanceX = e2.getX() - e1.getX();//x距离
            mfScrollDistanceY = e2.getY() - e1.getY();//y距离

            if(Math.abs(mfScrollDistanceX) < Math.abs(mfScrollDistanceY))
            {
                short sAmp = Bean_SocketDataOp.getInstance().getAMP();

                // Only the change since the last update is applied. Example: at a scale of 0.05, a
                // 100 px downward drag lowers the amplitude by 5, and dragging up raises it.
                float fScrollZhengYi =  ((mfScrollDistanceY-fOldScrollDistanceY)*m_fScrollDensityY);
                // An amplitude of -1, 0 or 1 is written back unchanged.
                if(Math.abs(sAmp)>1)
                {
                    fOldScrollDistanceY = mfScrollDistanceY;
                    // A result from min + 1 to max is applied. Above max the amplitude is set to
                    // max; below min + 1 it is set to min.
                    if(sAmp - fScrollZhengYi<=Base_App.nMaxAmp&&sAmp-fScrollZhengYi>=Base_App.nMinAmp+1)
                    {
                        sAmp = (short)(sAmp - fScrollZhengYi);
                    }
                    else if(sAmp-fScrollZhengYi>Base_App.nMaxAmp)
                    {
                        sAmp = (short)Base_App.nMaxAmp;
                    }
                    else if(Bean_SocketDataOp.getInstance().getAMP()-fScrollZhengYi<Base_App.nMinAmp+1)
                    {
                        sAmp = (short)Base_App.nMinAmp;
                    }
                }
                Bean_SocketDataOp.getInstance().setAMP(sAmp);
            }
            else
            {
                int nZhouQiIdx = Bean_SocketDataOp.getInstance().getPeriod();
                m_distanceX = distanceX;
                m_nMoveDisX = Bean_SocketDataOp.getInstance().getAdDelay();
                // GestureDetector gives distanceX as the previous x minus the new x, so dragging
                // left raises the delay. Example: a cycle string that parses to 2, a 1000 px view
                // and a distanceX of 10 add 20 (20.48 cut to a short).
                m_nMoveDisX += (short) ((Float.valueOf(Const_SampleParam.m_strCyCycle[nZhouQiIdx])*1024*m_distanceX) / mfWidth);
                // Below 0 the delay is held at 0 and initSysMedia is called, as it also is above
                // 9999.
                if( m_nMoveDisX < 0 ) {
                    m_nMoveDisX =0;
                    Base_App.getInstance().initSysMedia();//停止播放
                } else if( m_nMoveDisX > 9999 ){
                    m_nMoveDisX=30000;
                    Base_App.getInstance().initSysMedia();//停止播放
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
        // Flings are not consumed.
        return false;
    }

    /**
     * Sets the vertical zoom back to its starting factor of 1.
     */
    public void setfDensityZLY() {
        m_fDensityZLY = 1f;
    }

    //是不是采集状态
    public void setCursorFlag(boolean isCaiJi) {
        // Switching mode also resets the zoom to 1 and redraws.
        m_isCj=isCaiJi;
        setfDensityZLY();
        invalidate();
    }

    public void update() {
        invalidate();
    }
}
