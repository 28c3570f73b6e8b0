/*
 * Draws a scrollable grid of sample points whose size comes from the column and row counts in
 * Bean_CeQueInfoOP. Each point is a dot, with an optional ring and square marker taken from the
 * list given to setFlags. setClickPosition turns a linear index into a cell under one of four
 * numbering orders, stores that cell's centre as the touch point and scrolls it into view. onDown
 * stores a finger position the same way. Each onDraw recomputes the layout and paints axes, points
 * and scroll bars into a cached bitmap. The point pass hit-tests the touch point to update
 * mClickPosition, which ACTION_UP reports to the listener.
 */
package com.hc.u8x_ceque.zview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.hc.u8x_ceque.R;
import com.hc.u8x_ceque.adapter.Adt_Sample_SampleDataList;
import com.hc.u8x_ceque.base.Base_App;
import com.hc.u8x_ceque.bean.Bean_CeQueInfoOP;
import com.hc.u8x_ceque.bean.Bean_MatrixPointInfo;
import com.hc.u8x_ceque.utils.Util_AutoDimens;

import java.util.ArrayList;

/**
 * The view is also its own gesture listener: onTouchEvent hands every event to the detector, which
 * calls back onDown and onScroll below.
 */
@SuppressLint("ResourceAsColor")
public class ZView_Sample_MatrixGraph extends View implements  GestureDetector.OnGestureListener  {
    private static final String TAG = "Dlg_Sample_Setting";

    /**
     * Set by setChiCun from the view size; the plotting area runs from mXLineLeft to mXLineRight
     * across and from mYLinefTop to mYLineBottom down.
     */
    private float mXLineLeft, mXLineRight, mYLinefTop, mYLineBottom;// 坐标轴x\y两端坐标

    /**
     * Copied from the view in onDraw; setChiCun and caclGap read them, so layout computed before
     * the first draw works with 0.
     */
    private float fWidth = 0, fHeight = 0;
    /**
     * Off-screen bitmap that cacheCanvas draws into; it is copied to the view at the end of
     * onDraw.
     */
    private Bitmap cacheBitmap = null;
    private Paint Tpaint = null, TExcePaint, TLinePaint, TLineCubePaint, TProgressPaint;
    private Canvas cacheCanvas = null;
    private Base_App AppDatPara = null;// 应用主题数据

    /**
     * Point data indexed by linear cell position; drawFlags skips positions at or beyond its size.
     */
    private ArrayList<Bean_MatrixPointInfo> m_PointList = null;
    /**
     * Linear index of the selected cell, set by setClickPosition and by any hit found in
     * drawPoint.
     */
    private int mClickPosition = 0;// 点击到哪一块矩阵单元

    /**
     * fGox and fGoy are the column and row pitch from caclGap. Before scrolling, cell (row i,
     * column j) is centred at fGox*j across and fGoy*i + mYLinefTop down.
     */
    private float nTextSize = 0, fGox = 0, fGoy = 0, fmarginTop = 0;// 图形的间隙
    /**
     * Scroll offsets, which onScroll and the calcTest methods keep at or below 0. Drawing adds
     * them, while stored touch points have them subtracted, so touches stay in unscrolled grid
     * coordinates.
     */
    private float mfXScrollDistance, mfYScrollDistance,// 分别为xy轴的滑动距离
            fXProgressHeight = 0, fYProgressWitdth = 0;// 底部定位矩阵点进度条
    private GestureDetector mGestureDetector = null;
    /**
     * Set once a scroll gesture starts and cleared on ACTION_DOWN and in setFlags. While it is
     * set, setClickPosition returns early so an outside selection cannot move the grid mid-drag.
     */
    private boolean mbTuoDong;

    private float fSpacingTop = 0, fXSpacing = 100, fYSpacing = 0, fSpacingLeft = 0;
    private float mfMeasureText;
    /**
     * nTestType picks the numbering order (0 to 3). mnXCoordMax and mnYCoordMax are the last
     * counts passed to caclGap; onScroll and drawProgress read them.
     */
    private int nTestType = 0, mnXCoordMax, mnYCoordMax;
    /**
     * Selected point in unscrolled grid coordinates, hit-tested in drawPoint.
     */
    private float fTouchX = 0, fTouchY = 0;
    private int oldPosition = -1;
    private int oldClickPosition = 100;

    /**
     * Rows and columns that fit on screen at once; any beyond these are reached by scrolling.
     */
    private int mnMinHang = 7, mnMinLie = 14;// 横纵轴最小个数

    /**
     * Receives mClickPosition on each ACTION_UP, with null for the first two arguments.
     */
    Adt_Sample_SampleDataList.OnRecyclerViewItemClickListener m_listener;
    public void setOnRecyclerViewItemClickListener(Adt_Sample_SampleDataList.OnRecyclerViewItemClickListener listener){
        m_listener=listener;
    }

    public ZView_Sample_MatrixGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Keeps the application object, which supplies the theme and dimension scaling.
        AppDatPara = (Base_App) context.getApplicationContext();
        if (mGestureDetector == null) {
            mGestureDetector = new GestureDetector(context, this);
        }
    }

    public void setFlags(ArrayList<Bean_MatrixPointInfo> PointList) {//设置点数据
        m_PointList = PointList;
        // Clearing the drag flag lets the next setClickPosition move the view again.
        mbTuoDong = false;
        invalidate();
    }

    public void setClickPosition(int nPosition) {// 点击报警信息之后
        if (mbTuoDong) {// 拖动中则不重新定位触摸点
            return;
        }
        mClickPosition = nPosition;
        // Refreshes margins from the size recorded by the last onDraw before the pitch is
        // computed.
        setChiCun();
        int nXCoordMax = 1, nYCoordMax = 1, nX = 0, nY = 0;
        if (Bean_CeQueInfoOP.getInstance().getLieNumMax() != 0) {// X横轴个数
            nXCoordMax = Bean_CeQueInfoOP.getInstance().getLieNumMax();
        }
        // Like the column count, a row count of 0 keeps the default of 1, so the column-first
        // layouts below never divide by zero.
        if (Bean_CeQueInfoOP.getInstance().getHangNumMax() != 0) {// Y纵轴个数
            nYCoordMax = Bean_CeQueInfoOP.getInstance().getHangNumMax();
        }
        nTestType = Bean_CeQueInfoOP.getInstance().getnTestType();
        // Row-first orders divide by the column count. Example with 5 columns and index 6: the row
        // is 6 / 5 + 1 = 2. Order 0 gives column 6 % 5 + 1 = 2, while order 1, whose even rows run
        // right to left, gives 5 - 6 % 5 = 4.
        if (nTestType == 0) {// 从左上角开始，从左到右
            nX = mClickPosition / nXCoordMax + 1;
            nY = mClickPosition % nXCoordMax + 1;
            calcTest1Site(nX, nY, nXCoordMax, nYCoordMax);
        } else if (nTestType == 1) {// 蛇形
            nX = mClickPosition / nXCoordMax + 1;
            if (nX % 2 != 0) {//奇数行数字为递增  从左到右
                nY = mClickPosition % nXCoordMax + 1;
            } else {//偶数行数字为递减  从右到左
                nY = nXCoordMax - mClickPosition % nXCoordMax;
            }
            calcTest2Site(nX, nY, nXCoordMax, nYCoordMax);
        } else if (nTestType == 2) {// 从左上角开始，从上往下
            // Column-first, so nX is the column and nY the row. With 4 rows, index 6 gives column
            // 2, row 3; order 3 reverses even columns, turning that into row 4 - 6 % 4 = 2.
            nX = mClickPosition / nYCoordMax + 1;
            nY = mClickPosition % nYCoordMax + 1;
            calcTest3Site(nX, nY, nXCoordMax, nYCoordMax);
        } else if (nTestType == 3) {// 蛇形
            nX = mClickPosition / nYCoordMax + 1;
            if (nX % 2 != 0) {
                nY = mClickPosition % nYCoordMax + 1;
            } else {
                nY = nYCoordMax - mClickPosition % nYCoordMax;
            }
            calcTest4Site(nX, nY, nXCoordMax, nYCoordMax);
        }
        // The redraw lets drawPoint hit-test the new touch point and paint that cell red.
        invalidate();
    }

    /**
     * Here mx is the row and my the column, and the touch point becomes the cell centre. If that
     * centre is outside the visible window, the offset puts the cell in the last visible column or
     * row: with fGox 50, column 18 gives -(50 * (18 - 14)) = -200, and columns up to 14 reset the
     * offset to 0.
     */
    private void calcTest1Site(int mx, int my, int nXCoordMax, int nYCoordMax) {// 计算从左到右时候的触摸点 x,y
        caclGap(nXCoordMax, nYCoordMax);
        fTouchX = fGox * my;
        fTouchY = fGoy * mx + mYLinefTop;
        if (!checkFanWei(fTouchX, fTouchY)) {// 不在可视范围中，移动xy
            if (my <= mnMinLie) {
                mfXScrollDistance = 0;
            } else {
                mfXScrollDistance = -(fGox * (my - mnMinLie));
            }
            if (mx <= mnMinHang) {
                mfYScrollDistance = 0;
            } else {
                mfYScrollDistance = -(fGoy * (mx - mnMinHang));
            }
        }
    }

    /**
     * Same rule as calcTest1Site; the caller has already folded the right-to-left order of even
     * rows into my.
     */
    private void calcTest2Site(int mx, int my, int nXCoordMax, int nYCoordMax) {// 计算蛇形往右时候的触摸点 x,y
        caclGap(nXCoordMax, nYCoordMax);
        fTouchX = fGox * my;
        fTouchY = fGoy * mx + mYLinefTop;
        if (!checkFanWei(fTouchX, fTouchY)) {// 不在可视范围中，移动xy
            if (my <= mnMinLie) {
                mfXScrollDistance = 0;
            } else {
                mfXScrollDistance = -(fGox * (my - mnMinLie));
            }
            if (mx <= mnMinHang) {
                mfYScrollDistance = 0;
            } else {
                mfYScrollDistance = -(fGoy * (mx - mnMinHang));
            }
        }
    }

    /**
     * Column-first: mx is the column and my the row, so the two indices swap roles compared with
     * calcTest1Site, while the scroll rule stays the same.
     */
    private void calcTest3Site(int mx, int my, int nXCoordMax, int nYCoordMax) {// 计算从上到下时候的触摸点 x,y
        caclGap(nXCoordMax, nYCoordMax);
        fTouchX = fGox * mx;
        fTouchY = fGoy * my + mYLinefTop;
        if (!checkFanWei(fTouchX, fTouchY)) {// 不在可视范围中，移动xy
            if (my <= mnMinHang) {
                mfYScrollDistance = 0;
            } else {
                mfYScrollDistance = -(fGoy * (my - mnMinHang));
            }
            if (mx <= mnMinLie) {
                mfXScrollDistance = 0;
            } else {
                mfXScrollDistance = -(fGox * (mx - mnMinLie));
            }
        }
    }

    /**
     * Same as calcTest3Site; the caller has already reversed even columns.
     */
    private void calcTest4Site(int mx, int my, int nXCoordMax, int nYCoordMax) {// 计算蛇形往下时候的触摸点 x,y
        caclGap(nXCoordMax, nYCoordMax);
        fTouchX = fGox * mx;
        fTouchY = fGoy * my + mYLinefTop;
        if (!checkFanWei(fTouchX, fTouchY)) {// 不在可视范围中，移动xy
            if (my <= mnMinHang) {
                mfYScrollDistance = 0;
            } else {
                mfYScrollDistance = -(fGoy * (my - mnMinHang));
            }
            if (mx <= mnMinLie) {
                mfXScrollDistance = 0;
            } else {
                mfXScrollDistance = -(fGox * (mx - mnMinLie));
            }
        }
    }

    /**
     * True when the point lies more than half a cell inside the plotting area on every side once
     * scrolling is applied. The offsets are at most 0, so subtracting them slides the test window
     * further along the grid.
     */
    private boolean checkFanWei(float x, float y) {// 是否已经在可视范围中
        if (x > mXLineLeft + fGox / 2 - mfXScrollDistance && x < mXLineRight - fGox / 2 - mfXScrollDistance
                && y > mYLinefTop + fGoy / 2 - mfYScrollDistance && y < mYLineBottom - fGoy / 2 - mfYScrollDistance) {
            return true;
        }
        return false;
    }

    /**
     * Splits the available length into count + 1 parts, with the count capped at 14 columns and 7
     * rows, so pitch is at least a fifteenth of the usable width. Example: width 800, mXLineLeft
     * 50 and 20 columns give 750 / 15 = 50. A count of 0 gives one full-length part. The counts
     * are also stored for scrolling and the progress bars.
     */
    private void caclGap(int nXCoordMax, int nYCoordMax) {
        mnXCoordMax = nXCoordMax;
        mnYCoordMax = nYCoordMax;
        if (nXCoordMax <= mnMinLie) {
            fGox = (fWidth - mXLineLeft) / (nXCoordMax + 1);
        } else {
            fGox = (fWidth - mXLineLeft) / (mnMinLie + 1);
        }
        if (nYCoordMax <= mnMinHang) {
            fGoy = (mYLineBottom - mYLinefTop) / (nYCoordMax + 1);
        } else {
            fGoy = (mYLineBottom - mYLinefTop) / (mnMinHang + 1);
        }
    }

    /**
     * When the column count is 0 the row count is not read either, so both stay 0 and caclGap uses
     * a single full-length gap.
     */
    public void initListView() {
        int nXCoordMax = 0, nYCoordMax = 0;
        if (Bean_CeQueInfoOP.getInstance().getLieNumMax() != 0) {// X横轴个数
            nXCoordMax = Bean_CeQueInfoOP.getInstance().getLieNumMax();
        }
        if (nXCoordMax != 0) {// Y纵轴个数
            nYCoordMax = Bean_CeQueInfoOP.getInstance().getHangNumMax();
        }
        caclGap(nXCoordMax, nYCoordMax);
        invalidate();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // super runs first so the View's own handling still happens. The return value comes from
        // the gesture detector; onDown returning true keeps the rest of the gesture coming here.
        super.onTouchEvent(event);
        // Reports whatever mClickPosition the last drawPoint pass left.
        if (event.getAction() == MotionEvent.ACTION_UP) {// 松开手指之后
            if (m_listener != null) {
                m_listener.onRecycelerViewItemClick(null,null, mClickPosition, 0);//RecyclerViewItem的点击事件
            }
            invalidate();
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {// 按下手指之后
            mbTuoDong = false;
        }
        return mGestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The size is read on every frame, and setChiCun derives all margins from it.
        fWidth = getWidth();
        fHeight = getHeight();
        setChiCun();
        if (Tpaint == null) {
            Tpaint = new Paint();
        }
        if (TExcePaint == null) {
            TExcePaint = new Paint();
        }
        if (TLinePaint == null) {
            TLinePaint = new Paint();
        }
        if (TLineCubePaint == null) {
            TLineCubePaint = new Paint();
        }
        if (TProgressPaint == null) {
            TProgressPaint = new Paint();
        }

        // Colours are re-applied on every frame, so a theme change shows on the next draw. The
        // progress paint's stroke width equals the bar height.
        getThemeColor(Tpaint, Paint.Style.FILL, 1, nTextSize);
        getThemeColor(TLineCubePaint, Paint.Style.FILL, 2, nTextSize);
        getThemeColor(TProgressPaint, Paint.Style.FILL, fXProgressHeight, nTextSize);
        setPaint(TLinePaint, Paint.Style.FILL, 2, Color.GRAY, nTextSize);
        getThemeColor(TExcePaint, Paint.Style.STROKE, 2, nTextSize);

        if (cacheCanvas == null) {
            this.cacheCanvas = new Canvas();
        }
        // The bitmap is created only while null, sized to the view at that draw.
        // onDetachedFromWindow recycles it and nulls it so a later draw makes a new one.
        if (cacheBitmap == null) {
            cacheBitmap = Bitmap.createBitmap((int) fWidth, (int) fHeight, Bitmap.Config.ARGB_8888);
            cacheCanvas.setBitmap(cacheBitmap);
        }
        // Wipes the previous frame, since the same bitmap is reused.
        cacheCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        Tpaint.setStrokeWidth(Util_AutoDimens.getInstance(AppDatPara).applyDimension(2));

        // Grid lines go first so dots cover them, and bars go last. drawPoint also updates
        // mClickPosition as it draws.
        drawZuoBiao(cacheCanvas);
        drawPoint(cacheCanvas);
        drawProgress(cacheCanvas);
        canvas.drawBitmap(cacheBitmap, 0, 0, Tpaint);
        super.onDraw(canvas);
    }
    @Override
    public void onDetachedFromWindow() {
        // Releases the bitmap's pixels once the view leaves the window; the null lets onDraw
        // rebuild it.
        if (cacheBitmap != null&&!cacheBitmap.isRecycled()) {
            cacheBitmap.recycle();
            cacheBitmap = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Black on the white theme and white on any other.
     */
    private void getThemeColor(Paint paint, Paint.Style style, float strokeWidth, float textSize) {
        if (AppDatPara.nTheme == R.style.AppTheme_White) {
            setPaint(paint, style, strokeWidth, Color.BLACK, textSize);
        } else {
            Tpaint.setColor(Color.WHITE);
            setPaint(paint, style, strokeWidth, Color.WHITE, textSize);
        }
    }

    /**
     * All margins are fixed fractions of the view size. For 800 by 520: text size 20, mXLineLeft
     * 20 + 3 * 10 = 50, mXLineRight 800 - 40 = 760, mYLinefTop 26 + 520 / 30 ≈ 43.3.
     */
    private void setChiCun() {
        nTextSize = fHeight / 26;// 文字大小
        fmarginTop = fHeight / 20;// 离上方间隙
        fSpacingTop = fHeight / 30;// 离上方间隙
        fYSpacing = nTextSize / 2;// 纵轴竖线与文字的间隙
        fSpacingLeft = fWidth / 40;// 离左方间隙
        fXProgressHeight = fHeight / 30;// 底部定位矩阵点进度条高度
        fYProgressWitdth = fWidth / 40;// 竖轴矩阵点进度条宽度

        mYLinefTop = fmarginTop + fSpacingTop;// 纵轴线距离顶部的高度
        mYLineBottom = fHeight - fSpacingTop * 2;// 纵轴线距离底部的高度
        mXLineLeft = nTextSize + fYSpacing * 3;// 横轴线距离左边的宽度
        mXLineRight = fWidth - fSpacingLeft * 2;// 横轴线距离右边的宽度
    }

    /**
     * Stroke width and text size pass through Util_AutoDimens.applyDimension; a text size of 0
     * leaves the paint's text size unchanged.
     */
    public void setPaint(Paint paint, Paint.Style style, float fLineWidth, int intColor, float fTextSize) {
        paint.setStyle(style);
        paint.setStrokeWidth(Util_AutoDimens.getInstance(AppDatPara).applyDimension(fLineWidth));
        paint.setColor(intColor);
        paint.setDither(true);
        if (fTextSize != 0) {// 有文字大小
            paint.setTextSize(Util_AutoDimens.getInstance(AppDatPara).applyDimension(fTextSize));
        }
    }

    private void drawZuoBiao(Canvas cacheCanvas) {
        Tpaint.setStrokeWidth(Util_AutoDimens.getInstance(AppDatPara).applyDimension(2));

        // Counts are re-read and the pitch recomputed on every frame, so the grid follows changes
        // in the singleton.
        int nXCoordMax = Bean_CeQueInfoOP.getInstance().getLieNumMax(), nYCoordMax = Bean_CeQueInfoOP.getInstance().getHangNumMax();
        caclGap(nXCoordMax, nYCoordMax);
        // 画坐标线
        for (int j = 1; j <= nXCoordMax; j++) {
            // A column is drawn only when its line, after scrolling, is more than half a cell
            // inside the area, so columns scrolled partly off vanish entirely.
            if (j * fGox + mXLineLeft + mfXScrollDistance > mXLineLeft + fGox / 2 && j * fGox + mfXScrollDistance < mXLineRight - fGox / 2) {
                // Labels below 10 get a leading zero, as in "X03" but "X12".
                if (j >= 1 && j <= 9) {// 10之前补0
                    mfMeasureText = TLineCubePaint.measureText("X0" + j);
                    cacheCanvas.drawText("X0" + j, mXLineLeft / 2 + fGox * j - mfMeasureText / 2 + mfXScrollDistance, fmarginTop, TLineCubePaint);
                } else {
                    cacheCanvas.drawText("X" + j, mXLineLeft / 2 + fGox * j - mfMeasureText / 2 + mfXScrollDistance, fmarginTop, TLineCubePaint);
                }
                cacheCanvas.drawLine(mXLineLeft / 2 + j * fGox + mfXScrollDistance, mYLinefTop, mfXScrollDistance + (mXLineLeft / 2 + fGox * j), fHeight - fSpacingTop * 2, TLinePaint);
            }
        }
        for (int j = 1; j <= nYCoordMax; j++) {
            // The same half-cell visibility rule applies to rows. Row labels sit at the left edge,
            // and each line spans mXLineLeft to mXLineRight.
            if (j * fGoy + mYLinefTop + mfYScrollDistance > fGoy / 2 + mYLinefTop && j * fGoy + mYLinefTop + mfYScrollDistance < mYLineBottom - fGoy / 2) {
                if (j >= 1 && j <= 9) {// 10之前补0
                    cacheCanvas.drawText("Y0" + j, 0, fGoy * j + fmarginTop * 1.9f + mfYScrollDistance, TLineCubePaint);
                } else {
                    cacheCanvas.drawText("Y" + j, 0, fGoy * j + fmarginTop * 1.9f + mfYScrollDistance, TLineCubePaint);
                }
                cacheCanvas.drawLine(mXLineLeft, j * fGoy + mYLinefTop + mfYScrollDistance, mXLineRight, mfYScrollDistance + (fGoy * j + mYLinefTop), TLinePaint);
            }
        }
    }

    /**
     * For each cell, computes its linear position in the active order and a box one pitch wide
     * around its unscrolled centre. A touch point inside the box makes that position
     * mClickPosition and paints the dot red; otherwise the dot takes the theme colour. The loops
     * continue after a hit, so a touch on a shared box edge goes to the later cell.
     */
    private void drawPoint(Canvas cacheCanvas) {// 画红心点
        if (m_PointList == null) {
            return;
        }
        int nXCoordMax = Bean_CeQueInfoOP.getInstance().getLieNumMax(), nYCoordMax = Bean_CeQueInfoOP.getInstance().getHangNumMax(), nPosition;

        nTestType = Bean_CeQueInfoOP.getInstance().getnTestType();
        if (nTestType == 0) {
            for (int i = 1; i <= nYCoordMax; i++) {
                float fheight1 = fGoy * i - fGoy / 2 + mYLinefTop;
                float fheight2 = fGoy * i + fGoy / 2 + mYLinefTop;
                for (int j = 1; j <= nXCoordMax; j++) {
                    float fwidth1 = fGox * j - fGox / 2;
                    float fwidth2 = fGox * j + fGox / 2;
                    nPosition = (i - 1) * nXCoordMax + j - 1;
                    if (fwidth1 <= fTouchX && fTouchX <= fwidth2 && fheight1 <= fTouchY && fTouchY <= fheight2) {//在接触面积中间
                        mClickPosition = nPosition;
                        Tpaint.setColor(Color.RED);
                    } else {
                        getThemeColor(Tpaint, Paint.Style.FILL, 1, 30);
                    }
                    drawFlags(cacheCanvas, i, j, nPosition);
                }
            }
        } else if (nTestType == 1) {
            for (int i = 1; i <= nYCoordMax; i++) {
                float fheight1 = fGoy * i - fGoy / 2 + mYLinefTop;
                float fheight2 = fGoy * i + fGoy / 2 + mYLinefTop;
                for (int j = 1; j <= nXCoordMax; j++) {
                    float fwidth1 = fGox * j - fGox / 2;
                    float fwidth2 = fGox * j + fGox / 2;
                    if (i % 2 != 0) {//奇数行数字为递增  从左到右
                        nPosition = (i - 1) * nXCoordMax + j - 1;
                    } else {//偶数行数字为递减  从右到左
                        // Even rows count down: with 5 columns, row 2 column 1 is 5 + 5 - 1 = 9.
                        nPosition = (i - 1) * nXCoordMax + nXCoordMax - j;
                    }
                    if (fwidth1 <= fTouchX && fTouchX <= fwidth2 && fheight1 <= fTouchY && fTouchY <= fheight2) {//在接触面积中间
                        mClickPosition = nPosition;
                        Tpaint.setColor(Color.RED);
                    } else {
                        getThemeColor(Tpaint, Paint.Style.FILL, 1, 30);
                    }
                    drawFlags(cacheCanvas, i, j, nPosition);
                }
            }
        } else if (nTestType == 2) {
            for (int j = 1; j <= nXCoordMax; j++) {
                float fwidth1 = fGox * j - fGox / 2;
                float fwidth2 = fGox * j + fGox / 2;
                for (int i = 1; i <= nYCoordMax; i++) {
                    float fheight1 = fGoy * i - fGoy / 2 + mYLinefTop;
                    float fheight2 = fGoy * i + fGoy / 2 + mYLinefTop;
                    // Column-first: with 4 rows, column 2 row 3 is 4 + 3 - 1 = 6.
                    nPosition = (j - 1) * nYCoordMax + i - 1;
                    if (fwidth1 <= fTouchX && fTouchX <= fwidth2 && fheight1 <= fTouchY && fTouchY <= fheight2) {//在接触面积中间
                        mClickPosition = nPosition;
                        Tpaint.setColor(Color.RED);
                    } else {
                        getThemeColor(Tpaint, Paint.Style.FILL, 1, 30);
                    }
                    drawFlags(cacheCanvas, i, j, nPosition);
                }
            }
        } else {
            for (int j = 1; j <= nXCoordMax; j++) {
                float fwidth1 = fGox * j - fGox / 2;
                float fwidth2 = fGox * j + fGox / 2;
                for (int i = 1; i <= nYCoordMax; i++) {
                    float fheight1 = fGoy * i - fGoy / 2 + mYLinefTop;
                    float fheight2 = fGoy * i + fGoy / 2 + mYLinefTop;
                    if (j % 2 != 0) {//奇数列数字为递增  从上到下
                        nPosition = (j - 1) * nYCoordMax + i - 1;
                    } else {//偶数列数字为递减  从下到上
                        // Even columns count up from the bottom: with 4 rows, column 2 row 1 is 4
                        // + 4 - 1 = 7.
                        nPosition = (j - 1) * nYCoordMax + nYCoordMax - i;
                    }
                    if (fwidth1 <= fTouchX && fTouchX <= fwidth2 && fheight1 <= fTouchY && fTouchY <= fheight2) {//在接触面积中间
                        mClickPosition = nPosition;
                        Tpaint.setColor(Color.RED);
                    } else {
                        getThemeColor(Tpaint, Paint.Style.FILL, 1, 30);
                    }
                    drawFlags(cacheCanvas, i, j, nPosition);
                }
            }
        }
    }

    /**
     * Draws one cell's dot in the colour drawPoint left on Tpaint, after the same visibility test
     * as the grid lines. A position with no data draws nothing.
     */
    private void drawFlags(Canvas cacheCanvas, int i, int j, int nPosition) {
        if (m_PointList == null || m_PointList.size() == 0 || nPosition >= m_PointList.size()) {//数据不合法
            return;
        }
        float fPointR = Util_AutoDimens.getInstance(AppDatPara).applyDimension(fHeight / 100);// 小红心半径
        // m_FsaException adds a red ring twice the dot radius, and m_FsvException adds a square;
        // both can show on the same cell.
        boolean bFsaException = m_PointList.get(nPosition).m_FsaException, bFsvException = m_PointList.get(nPosition).m_FsvException;
        if (j * fGox + mXLineLeft + mfXScrollDistance > fGox / 2 + mXLineLeft && j * fGox + mfXScrollDistance < mXLineRight - fGox / 2) {
            if (i * fGoy + mYLinefTop + mfYScrollDistance > mYLinefTop + fGoy / 2 && i * fGoy + mYLinefTop + mfYScrollDistance < mYLineBottom - fGoy / 2) {
                cacheCanvas.drawCircle(mXLineLeft / 2 + fGox * j + mfXScrollDistance, fGoy * i + mYLinefTop + mfYScrollDistance, fPointR, Tpaint);
                if (bFsaException) {
                    TExcePaint.setColor(Color.RED);
                    float fFlawFlagR = Util_AutoDimens.getInstance(AppDatPara).applyDimension(fHeight / 50);// 小红心外圆半径
                    cacheCanvas.drawCircle(mXLineLeft / 2 + fGox * j + mfXScrollDistance, fGoy * i + mYLinefTop + mfYScrollDistance, fFlawFlagR, TExcePaint);
                }
                if (bFsvException) {
                    TExcePaint.setColor(Color.parseColor("#28A7E1"));
                    float fFlawFlagR = Util_AutoDimens.getInstance(AppDatPara).applyDimension(fHeight / 40);// 异常方框半边长
                    cacheCanvas.drawRect(mXLineLeft / 2 + fGox * j - fFlawFlagR + mfXScrollDistance, fGoy * i - fFlawFlagR + mYLinefTop + mfYScrollDistance,
                            mfXScrollDistance + (mXLineLeft / 2 + fGox * j + fFlawFlagR), fGoy * i + fFlawFlagR + mYLinefTop + mfYScrollDistance, TExcePaint);
                }
            }
        }
    }

    /**
     * A bar appears only when there are more than 14 columns or more than 7 rows. The bottom bar's
     * start moves right as the offset falls: span 710, 20 columns of 50 and offset -300 give 50 +
     * 710 * 300 / 1000 = 263.
     */
    private void drawProgress(Canvas cacheCanvas) {// 画进度条
        if (mnXCoordMax > mnMinLie) {
            cacheCanvas.drawLine(mXLineLeft - (mXLineRight - mXLineLeft) * mfXScrollDistance / (mnXCoordMax * fGox), fHeight - fXProgressHeight, mXLineLeft + (mXLineRight - mXLineLeft) / ((mnXCoordMax * fGox) / (mXLineRight - mXLineLeft)) -
                    (mXLineRight - mXLineLeft) * mfXScrollDistance / (fGox * mnXCoordMax - 1), fHeight - fXProgressHeight, TProgressPaint);
        }
        if (mnYCoordMax > mnMinHang) {
            cacheCanvas.drawLine(fWidth - fYProgressWitdth, mYLinefTop + (mYLinefTop - mYLineBottom + fGox / 4) * mfYScrollDistance / (mnYCoordMax * fGoy), fWidth - fYProgressWitdth,
                    mYLinefTop + (mYLinefTop - mYLineBottom + fGox / 4) / ((mnYCoordMax * fGoy) / (mYLinefTop - mYLineBottom + fGox / 4)) + (mYLinefTop - mYLineBottom + fGox / 4) * mfYScrollDistance / (fGoy * mnYCoordMax - 1), TProgressPaint);
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Stored in unscrolled grid coordinates. With offset -300, a tap at x 120 becomes 420,
        // which falls in column 8 (400 ± 25) in drawPoint.
        fTouchX = e.getX() - mfXScrollDistance;// 加上滑动影响
        fTouchY = e.getY() - mfYScrollDistance;
        // The selection itself changes during the next draw, not here.
        invalidate();//点击之后重绘
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Taps need nothing here; selection comes from onDown and the ACTION_UP report.
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {// X方向与Y方向的滑动距离
        mbTuoDong = true;
        if (mnXCoordMax > mnMinLie) {
            if ((mfXScrollDistance - distanceX) > 0) {
                if (mfXScrollDistance - distanceX >= 0) {
                    mfXScrollDistance = 0;
                } else {
                    mfXScrollDistance -= distanceX;
                }
            } else if (mfXScrollDistance - distanceX <= -((mnXCoordMax - mnMinLie) * fGox)) {
                mfXScrollDistance = -(fGox * (mnXCoordMax - mnMinLie));
            } else {
                mfXScrollDistance -= distanceX;
            }
            invalidate();
        }
        if (mnYCoordMax > mnMinHang) {
            if ((mfYScrollDistance - distanceY) > 0) {
                if (mfYScrollDistance - distanceY >= 0) {
                    mfYScrollDistance = 0;
                } else {
                    mfYScrollDistance -= distanceY;
                }
            } else if ((mfYScrollDistance - distanceY) <= -((mnYCoordMax - mnMinHang) * fGoy)) {
                mfYScrollDistance = -(fGoy * (mnYCoordMax - mnMinHang));
            } else {
                mfYScrollDistance -= distanceY;
            }
            invalidate();
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
