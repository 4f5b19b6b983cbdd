/*
 * Draws a bar chart on a canvas: gray x and y axes with arrowheads, three horizontal grid lines, y
 * labels, and one colored bar per entry with its value above it. updateData copies the entries and
 * axis titles and requests a redraw. onDraw takes the y scale from sortValue and the four labels
 * from createCoordinateTuple. The top scale value sits on the third grid line, three quarters of
 * the way up the axis, which leaves headroom above the bars for the value labels.
 */
package com.evmeren.enterprice.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.evmeren.enterprice.bean.performance.BasicPerformance;
import com.evmeren.enterprice.util.Utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * description: 直方图
 */
public class HistogramView extends View {

    /**
     * The view's own copy of the entries, replaced in full by updateData and read on every draw.
     */
    private List<BasicPerformance> src;
    private int screenWidth;
    private int screenHeight;
    private String xStr;
    private String yStr;
    /**
     * Bar value labels use two decimals rounded half up, so 7.5 prints as "7.50".
     */
    private DecimalFormat format;

    public HistogramView(Context context) {
        super(context);
        init();
    }

    public HistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HistogramView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both dimensions keep the parent's mode but are capped: the width at the first
        // getDeviceWH entry and the height at a quarter of the second.
        int width = Math.min(MeasureSpec.getSize(widthMeasureSpec), screenWidth);

        int height = Math.min(MeasureSpec.getSize(heightMeasureSpec), screenHeight / 4);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        super.onMeasure(MeasureSpec.makeMeasureSpec(width,
                widthMode), MeasureSpec.makeMeasureSpec(height, heightMode));
    }


    private void init() {
        src = new ArrayList<>();
        int[] screen = Utils.getDeviceWH(getContext());
        screenWidth = screen[0];
        screenHeight = screen[1];
        xStr = "楼盘";
        yStr = "业绩(万元)";
        format = new DecimalFormat("#0.00");
        format.setRoundingMode(RoundingMode.HALF_UP);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        int height = getHeight();// 直方图的实际高度
        int width = getWidth();

        //画两条线，一个是y轴，一个是x轴,都是有描边
        Paint pp = new Paint();
        pp.setColor(Color.parseColor("#dddddd"));
        pp.setAntiAlias(true);
        pp.setStyle(Paint.Style.FILL_AND_STROKE);
        pp.setStrokeWidth(3);
        float space = Utils.dp2px(getContext(), 10);//x轴和y轴的箭头的高度\宽度
        float triWidth = Utils.dp2px(getContext(), 5);//箭头的底边的宽度（底边为等腰三角形）
        float margin = Utils.dp2px(getContext(), 30);

        // Axis geometry: the x axis ends 40dp before the right edge, the y axis tops out 20dp
        // below the top, and the x axis sits 10dp above the bottom.
        float xx = (float) width - Utils.dp2px(getContext(), 40);
        float yy = Utils.dp2px(getContext(), 20);
        float xy = height - Utils.dp2px(getContext(), 10);

        // 画y轴的点
        canvas.drawLines(new float[]{
                margin, yy, margin, xy,
                //画X轴的点
                margin, xy, xx, xy
        }, pp);

        //画y轴的箭头
        Path path = new Path();
        path.moveTo(margin, yy);
        path.lineTo(margin - triWidth, yy + space);
        path.lineTo(margin + triWidth, yy + space);
        path.setFillType(Path.FillType.WINDING);
        canvas.drawPath(path, pp);

        //画x轴的箭头
        Path pathx = new Path();
        pathx.moveTo(xx, xy);
        pathx.lineTo(xx - space, xy - triWidth);
        pathx.lineTo(xx - space, xy + triWidth);
        pathx.setFillType(Path.FillType.WINDING);
        canvas.drawPath(pathx, pp);
//      Y轴的数据
        Paint yNumberPP = new Paint();
        yNumberPP.setColor(Color.parseColor("#808080"));
        yNumberPP.setAntiAlias(true);
        yNumberPP.setStyle(Paint.Style.FILL_AND_STROKE);
        yNumberPP.setStrokeWidth(1);
        yNumberPP.setTextSize(Utils.dp2px(getContext(), 10));
        yNumberPP.setTextAlign(Paint.Align.CENTER);



        Paint titlePP = new Paint();
        titlePP.setColor(Color.parseColor("#808080"));
        titlePP.setAntiAlias(true);
        titlePP.setStyle(Paint.Style.FILL_AND_STROKE);
        titlePP.setStrokeWidth(1);
        titlePP.setTextSize(Utils.dp2px(getContext(), 12));
        titlePP.setTextAlign(Paint.Align.CENTER);

        // Room for three lines of four floats each, the grid lines for labels 1 to 3; label 0 lies
        // on the x axis, so it gets no grid line.
        float[] pts = new float[4 * 3];
        int pta = 0;
        double sortY = sortValue();
        String[] yStrArr = createCoordinateTuple(sortY);
        // The axis span is split into four steps, but only steps 0 to 3 get labels, so the top
        // label sits three quarters of the way up.
        float perY = ((float) (xy - yy)) / 4;//y轴上的4个数字之间的间隔

        for (int i = 0; i < 4; i++) {
            float x = xy - perY * i;
            if (0 != i) {
                pts[pta++] = margin;
                pts[pta++] = x;
                pts[pta++] = xx - space;
                pts[pta++] = x;
            }
            // Labels are centered halfway between the left edge and the y axis and nudged down by
            // half the arrow base so they line up with their grid line.
            canvas.drawText(yStrArr[i], margin / 2, x + triWidth / 2, yNumberPP);
        }

        canvas.drawLines(pts, pp);

        // Each slot is one seventh of the x axis length, and the gap is one fifth of a slot. Bar i
        // runs from margin+slot*(i+1)+gap*i to margin+(slot+gap)*(i+1), so every bar is one gap
        // wide: with slot 50 and gap 10, bar 0 spans margin+50 to margin+60 and bar 1 spans
        // margin+110 to margin+120.
        float oriItemWidth = ((float) (xx - margin)) / 7;
        float mx_gap = oriItemWidth / 5;
        for (int i = 0; i < src.size(); i++) {
            //用每条数据自己的颜色画矩形
            Paint pp1 = new Paint();
            pp1.setColor(Color.parseColor(src.get(i).getColor()));
            pp1.setAntiAlias(true);
            pp1.setStyle(Paint.Style.FILL_AND_STROKE);
            pp1.setStrokeWidth(3);

            float left = margin + oriItemWidth * (i + 1) + mx_gap * i;
            // The height scales value over sortY onto three quarters of the axis span: with a
            // 400px span, sortY 45 and value 30, the bar rises 30/45*300 = 200px. sortY is at
            // least 15, so the division never divides by zero.
            float top = xy - ((float) (src.get(i).getModeyDouble() / sortY)) * (((float) (xy - yy)) / 4 * 3);
            // The bottom stops 3px above the x axis so the bar doesn't cover the axis stroke.
            RectF f = new RectF(left, top, margin + (oriItemWidth + mx_gap) * (i + 1), xy - 3);
            canvas.drawRect(f, pp1);
            if (src.get(i).getModeyDouble() > 0) {
                // The label is centered at left plus half a gap, which is the bar's midpoint, and
                // drawn 10px above its top; zero and negative values get no label.
                canvas.drawText(format.format(src.get(i).getModeyDouble()), left + mx_gap / 2, top - 10, yNumberPP);
            }
        }
        canvas.drawText(yStr, margin + 10, yy - 10, titlePP);
        titlePP.setTextAlign(Paint.Align.RIGHT);
        // With right alignment, the x title's right edge is placed its estimated width past the
        // arrow tip, so the text starts near the tip.
        canvas.drawText(xStr, xx + titlePP.getTextSize() * xStr.length(), xy + titlePP.getTextSize() / 3, titlePP);
    }


    /**
     * The incoming list must not be null; its entries are copied, so later changes to the caller's
     * list don't show until the next call.
     */
    public void updateData(List<? extends BasicPerformance> mData, String xStr, String yStr) {
        src.clear();
        src.addAll(mData);
        this.xStr = xStr;
        this.yStr = yStr;
        invalidate();
    }

    /**
     * y轴上的最大值，向上取整为15的倍数，最小为15
     */
    private double sortValue() {
        double max = 0;
        for (int i = 0; i < src.size(); i++) {
            if (src.get(i).getModeyDouble() > max) {
                max = src.get(i).getModeyDouble();
            }
        }
        // Any maximum up to 15, including the 0 of an empty list, gives 15. Above that, the value
        // rounds up to a multiple of 15: 40 has remainder 10 and becomes 45, while 45 stays 45.
        if (max <= 15) {
            return 15;
        }
        double yu = max % 15;
        if (0 == yu) {
            return max;
        }
        return max + (15 - yu);
    }

    /**
     * 根据y轴上设置的最大值，返回成一个坐标数组
     */
    private String[] createCoordinateTuple(double max) {
        // Labels are cast to int; because sortValue returns a multiple of 15, the thirds come out
        // whole, so a max of 45 gives 0, 15, 30, 45.
        String[] arr = new String[4];
        arr[0] = "0";
        arr[1] = (int) (max / 3) + "";
        arr[2] = (int) (max / 3 * 2) + "";
        arr[3] = (int) max + "";
        return arr;
    }

}
