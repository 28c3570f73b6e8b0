/*
 * Draws a vertically scrollable list of sampled waveforms, one row per Bean_SampleDataInfo, first
 * onto an offscreen bitmap and then onto the screen. Row height fGps is the view height divided by
 * fWsNum and is only computed in onDraw, so scrolling and tap maths depend on at least one draw
 * having happened. One scroll offset, m_fMoveDistance, is written by the gesture listener and
 * setYMoveDistance, clamped by resetLocation, and read by drawGraph and tap hit-testing.
 * setPointsAndDrawType must be called before anything is drawn; it also fetches the Base_App whose
 * theme getThemeColor reads. A tap maps its Y position to a row, highlights that row and reports
 * its index to the item click listener.
 */
package com.hc.u8x_ceque.zview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.hc.u8x_ceque.R;
import com.hc.u8x_ceque.base.Base_App;
import com.hc.u8x_ceque.bean.Bean_SampleDataInfo;
import com.hc.u8x_ceque.bean.Bean_SocketDataOp;
import com.hc.u8x_ceque.constant.Const_SampleParam;
import com.hc.u8x_ceque.math.Math_RuleManager;

import java.text.DecimalFormat;
import java.util.List;

public class ZView_Sample_WaveFormListView extends View {

    /**
     * Identity matrix, so the bitmap is copied to the screen unscaled.
     */
    Matrix mMatrix = new Matrix();
    private static final String 								TAG = "ZView_list";
    private Context 											m_appContext;
    private float 											    m_fWidth;
    private float 											    m_fHeight;
    /**
     * Row height in pixels, recomputed on each draw as height / fWsNum.
     */
    private float 											    fGps;
    private Paint 											    m_PaintDrawGraph;
    private Paint                                               m_PaintSTSite;
    /**
     * Vertical scroll offset added to every row's Y. Once settled it is zero or negative, and more
     * negative means scrolled further down the list.
     */
    private float                                               m_fMoveDistance;
    private Bitmap           								    m_bitMap;    							// 画布bitmap
    private Canvas           								    m_curCanvas = new Canvas();
    private List<Bean_SampleDataInfo>                            m_PointList;
    private float                                            m_fDensityX;//x轴放大倍数
    private float                                            m_fYSpace;

    private GestureDetector 								    m_GestureDetector;						// 手势事件探测
    private GestureListener 								    m_GestureListener = new GestureListener();

    private Base_App 	                      				    AppDatPara = null;



    private float                                               fWsNum = 13;//要显示波形的个数
    private int                                                 m_nClickPosition = 0;//选定位置
    /**
     * Last position seen by setYMoveDistance, used to tell whether the selection moved down or up.
     */
    private int 											    nhPos = m_nClickPosition;
    private DecimalFormat 				dfs = new DecimalFormat("00");
    public ZView_Sample_WaveFormListView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        m_appContext = context;
        if (m_GestureDetector == null) {
            m_GestureDetector = new GestureDetector(context, m_GestureListener);
        }
    }

    AdapterView.OnItemClickListener m_listener;
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        m_listener = listener;
    }

    /**
     * A null list is ignored and the previous list is kept. The list is held by reference, so the
     * caller's later changes show up on the next draw.
     */
    public void setPointsAndDrawType(List<Bean_SampleDataInfo> points) {
        if (points == null) {
            return;
        }
        m_PointList = points;
        if (AppDatPara == null) {
            AppDatPara = (Base_App)m_appContext.getApplicationContext();
        }

        invalidate();
    }

    public void setClickPosition(int position) {
        m_nClickPosition = position;
        invalidate();
    }

    /**
     * Scrolls just enough to bring row position into view. The first visible row is (int)(|offset|
     * / fGps). Example with fGps 50 and offset -100: rows 2..14 are visible; position 16 shifts
     * the offset by -(16-13+1-2)*50 to -200, so rows 4..16 are visible. Going up from there to
     * position 2 adds -(2-1-4)*50, giving -50. nhPos is then taken from m_nClickPosition, not from
     * the argument.
     */
    public void setYMoveDistance(int position) {
        if (position > nhPos) {
            if (position > (int) fWsNum - 1 + (int) (Math.abs(m_fMoveDistance) / fGps)) {
                m_fMoveDistance += -(position - (int) fWsNum + 1 - (int) (Math.abs(m_fMoveDistance) / fGps)) * fGps;
            }
        }
        if (position < nhPos) {
            if (position < (int) (Math.abs(m_fMoveDistance) / fGps)) {
                m_fMoveDistance += -(position - 1 - (int) (Math.abs(m_fMoveDistance) / fGps)) * fGps;
            }
        }
        nhPos = m_nClickPosition;
        resetLocation();
        invalidate();
    }

    /**
     * Clamps the offset between 0 and minus (rows / fWsNum - 1) screen heights. Example: 26 rows
     * and height 650 give a floor of -650, which leaves rows 13..25 on screen.
     */
    private void resetLocation() {
        if (m_fMoveDistance >= 0) {
            m_fMoveDistance = 0;
        } else if (m_fMoveDistance <= -m_fHeight * (m_PointList.size() / fWsNum - 1)) {
            m_fMoveDistance = -m_fHeight * (m_PointList.size() / fWsNum - 1);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While the app-wide m_bFindHead flag is set, touches are refused and no gesture starts.
        if (Base_App.getInstance().m_bFindHead) {
            return false;
        }
        // onScroll lets the offset overshoot by up to one row at either end; lifting the finger
        // snaps it back into range.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            resetLocation();
        }
        invalidate();
        return m_GestureDetector.onTouchEvent(event);
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        super.onSizeChanged(w, h, oldw, oldh);

    }

    /**
     * 1.重写OnDraw函数
     * 2.new float()数组 填充点数据
     * 3.开始绘制
     * @param canvas
     */
    protected void onDraw(Canvas canvas) {
        if (m_PointList == null  || m_PointList.size() == 0) {
            return;
        }

        m_fWidth = this.getWidth();
        m_fHeight = this.getHeight();
        fGps = m_fHeight/fWsNum;

        // 创建位图
        if (m_bitMap == null || m_bitMap.getWidth() != this.getWidth() || m_bitMap.getHeight() != this.getHeight()) {
            // The bitmap is created at the first drawn size and rebuilt when the view size
            // changes.
            m_bitMap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_4444);// 注意参数高宽的数
            m_curCanvas.setBitmap(m_bitMap);
        }
        // The bitmap is reused across frames, so it is cleared to transparent first or the rows
        // from the last frame would remain.
        m_curCanvas.drawColor(0, PorterDuff.Mode.CLEAR);

        int dataIndex = Bean_SocketDataOp.getInstance().getnWaveLenthIndex();
        // Horizontal scale chosen so that DATA_LENTH[dataIndex] sample positions span the view
        // width. The shared socket-data singleton decides which length applies.
        m_fDensityX = (float) getWidth() / Const_SampleParam.DATA_LENTH[dataIndex];
        drawGraph(m_curCanvas);

    /*设置位图显示方式*/
        canvas.drawBitmap(m_bitMap, mMatrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        super.onDraw(canvas);

    }

    private void drawGraph(Canvas canvas) {
        float[]            point_data = null;
        Bean_SampleDataInfo m_PointInfo;

        // Every size is a fraction of the view height, so text, line widths and margins scale with
        // the view.
        float fTextSize = m_fHeight / 35;  //text
        float fWaveSizeRed = m_fHeight / 240;
        float fSTSiteSize = m_fHeight / 160;
        float fWaveSize = m_fHeight / 600;
        float fTSpace = m_fHeight / 35;
        float fPSpace = m_fHeight / 35;
        float fCSpace = m_fHeight / 60;
        // Both paints are created once, so their text size comes from the height at the first
        // draw. The stroke width and colour of m_PaintDrawGraph are reset each row by
        // getThemeColor.
        if (m_PaintDrawGraph == null) {
            m_PaintDrawGraph = getPaint(Paint.Style.FILL, fWaveSize, Color.WHITE, fTextSize);
        }
        if (m_PaintSTSite == null) {
            m_PaintSTSite = getPaint(Paint.Style.FILL, (int) fSTSiteSize, Color.GREEN, fTextSize);
        }

        m_PaintDrawGraph.setAntiAlias(true);
        getThemeColor(fWaveSize);

        // A Y sample of 1024 maps to one full row height; samples are offset from the row centre
        // nSpace.
        float m_fDensityY = fGps/1024;
        for (int i = 0; i < m_PointList.size(); i++) {
            // 当前波形行的垂直中心
            float nSpace = m_fMoveDistance + fGps * i + fGps / 2;
            m_PointInfo = m_PointList.get(i);
            // drawLines takes four floats per segment, so n points make n-1 segments. Example: 3
            // points give 8 floats, (x0,y0,x1,y1) then (x1,y1,x2,y2).
            point_data = new float[(m_PointInfo.m_ListX.size() - 1) * 4];
            int point_index = 0;
            for (int j = 0; j < m_PointInfo.m_ListX.size()-1; j++) {
                // Every X is pushed right by fTSpace + fPSpace, which leaves room for the row
                // label drawn centred at fTSpace.
                point_data[point_index] = m_PointInfo.m_ListX.get(j) * m_fDensityX + fTSpace + fPSpace;
                point_data[point_index+1] = m_PointInfo.m_ListY.get(j)*m_fDensityY + nSpace;
                point_data[point_index+2] = m_PointInfo.m_ListX.get(j+1) * m_fDensityX + fTSpace + fPSpace;
                point_data[point_index+3] = m_PointInfo.m_ListY.get(j+1)*m_fDensityY + nSpace;
                point_index += 4;
            }

            // Compares against the bean's listIndex, while taps store the loop index i. The tapped
            // row turns red only when the two match.
            if (m_nClickPosition == m_PointInfo.listIndex) {
                m_PaintDrawGraph.setColor(Color.RED);
                m_PaintDrawGraph.setStrokeWidth(fWaveSizeRed);
            } else {
                // The paint is shared across rows, so a row after the red one must restore the
                // theme colour and width.
                getThemeColor(fWaveSize);
            }
            Log.d(TAG, Math_RuleManager.calculateIndex(m_PointInfo.listIndex));
            canvas.drawText(Math_RuleManager.calculateIndex(m_PointInfo.listIndex),
                    fTSpace, nSpace + fCSpace-6, m_PaintDrawGraph);

            canvas.drawLines(point_data, m_PaintDrawGraph);

            // Green vertical marker, half a row tall, at the nSTSite sample. With the positive
            // scale it is drawn only when nSTSite is greater than zero.
            float nSTx = m_PointList.get(i).nSTSite * m_fDensityX + fTSpace + fPSpace;
            if (nSTx > fTSpace + fPSpace) {
                canvas.drawLine(nSTx, nSpace - fGps / 4, nSTx, nSpace + fGps / 4, m_PaintSTSite);
            }
        }
    }

    public Paint getPaint(Paint.Style style, float strokeWdith, int color, float textSize) {
        Paint paint = new Paint();
        paint.setStyle(style);
        paint.setStrokeWidth(strokeWdith);
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        // A textSize of 0 keeps the Paint default text size.
        if (0 != textSize) {
            paint.setTextSize(textSize);
        }
        return paint;
    }

    private void getThemeColor(float linewidth) {
        // Reads AppDatPara, which is set only in setPointsAndDrawType. The white theme draws black
        // lines, and any other theme draws white lines.
        if (AppDatPara.nTheme == R.style.AppTheme_White) {
            m_PaintDrawGraph.setColor(Color.BLACK);
            m_PaintDrawGraph.setStrokeWidth(linewidth);
        } else {
            m_PaintDrawGraph.setColor(Color.WHITE);
            m_PaintDrawGraph.setStrokeWidth(linewidth);
        }
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        //@param     e1 The first down motion event that started the scrolling.
        //@param     e2 The move motion event that triggered the current onScroll.
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            // distanceY is positive when the finger moves up, which lowers the offset and reveals
            // later rows.
            m_fMoveDistance -= distanceY;
            if (distanceY <= 0) {
                // Dragging down stops once the list sits one row below its top.
                if (m_fMoveDistance > fGps) {
                    m_fMoveDistance = fGps;
                }
            } else {
                // Dragging up with more rows than fit may go one row past the bottom bound. With
                // fewer rows the offset is held at 0.
                if (m_PointList != null && m_PointList.size() > fWsNum) {
                    if (m_fMoveDistance < -m_fHeight * (m_PointList.size() / fWsNum - 1) - fGps) {
                        m_fMoveDistance = -m_fHeight * (m_PointList.size() / fWsNum - 1) - fGps;
                    }
                } else {
                    m_fMoveDistance = 0;
                }
            }
            invalidate();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            //计算点击在哪个区域
            float cY = e.getY() - m_fMoveDistance;
            if (m_PointList == null) {
                return super.onSingleTapUp(e);
            }
            for (int i = 0; i < m_PointList.size(); i++) {
                // Both ends are inclusive, but the break means a Y exactly on a border picks the
                // upper row. A tap below the last row matches nothing.
                if (cY >= fGps * i && cY <= fGps * (i + 1)) {
                    m_nClickPosition = i;
                    if (m_listener != null) {
                        // The listener gets null parent and view, with the row index passed as
                        // both position and id.
                        m_listener.onItemClick(null, null, m_nClickPosition, m_nClickPosition);
                    }
                    break;
                }
            }
            invalidate();
            return super.onSingleTapUp(e);
        }

        @Override
        public void onShowPress(MotionEvent e) {
            super.onShowPress(e);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The bitmap is recycled and cleared here; onDraw creates a new one after re-attach.
        if (m_bitMap != null && !m_bitMap.isRecycled()) {
            m_bitMap.recycle();
            m_bitMap = null;
        }
        super.onDetachedFromWindow();
    }
}
