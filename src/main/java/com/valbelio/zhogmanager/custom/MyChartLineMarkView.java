/*
 * A MarkerView popup for an MPAndroidChart chart. One of the setData overloads stores one to three
 * series, and for bar charts also x-axis names and a bar series. refreshContent then fills up to
 * four text rows with the values found at the highlighted x. draw paints a dot at the touch point
 * and a rounded box with a pointer arrow, placed below or above the dot and shifted sideways to
 * stay inside the chart. setData must be called before the first highlight because refreshContent
 * reads entryList directly, and the number of series stored decides how many rows are filled.
 */
package com.valbelio.zhogmanager.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.util.NullUtil;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class MyChartLineMarkView extends MarkerView {

    /**
     * 折线图数据
     */
    private List<List<Entry>> entryList;
    /**
     * 条图数据
     */
    private List<BarEntry> barEntryList;
    /**
     * x轴数据
     */
    private List<String> mXNames;
    /**
     * Title N and unit N label row N; units pass through NullUtil.nullToStr when shown, while
     * titles are concatenated exactly as stored.
     */
    private String title1, title2, title3, title4, unit1, unit2, unit3, unit4;
    /**
     * Recomputed on every refreshContent call: each starts empty and keeps the last matching
     * entry's formatted value, so a series with no point at the highlighted x shows only its
     * title, a colon and its unit.
     */
    private String value1, value2, value3, value4;
    /**
     * X轴单位显示
     */
    private IAxisValueFormatter xAxisValueFormatter;
    private LinearLayout markerContainerView;
    private Context mContext;
    DecimalFormat df = new DecimalFormat(".00");
    /**
     * Scratch references to the inner lists of entryList, reassigned inside each refreshContent
     * branch that reads them.
     */
    private List<Entry> entries01;
    private List<Entry> entries03;
    private List<Entry> entries02;
    /**
     * Field initializers like this one and the dp2px calls below run after the MarkerView
     * constructor returns, so getResources() is usable; the same color fills both the arrow and
     * the box so they read as one shape.
     */
    private final int DEFAULT_INDICATOR_COLOR = getResources().getColor(R.color.colorChartBg);

    private final int ARROW_HEIGHT = dp2px(10);                      // 箭头高度
    private final int ARROW_WIDTH = dp2px(15);                        // 箭头宽度
    /**
     * Used only in the near-edge cases, where it moves the arrow tip this far sideways and this
     * far further from the box.
     */
    private final float ARROW_OFFSET = dp2px(2);                     // 箭头偏移量
    /**
     * The arrow base is placed this far inside the box edge so the triangle overlaps the rounded
     * rectangle instead of meeting it at the curved corner.
     */
    private final float BG_CORNER = dp2px(2);                        // 边框圆角半径
    private TextView tv_value_01;
    private TextView tv_value_02;
    private TextView tv_value_03;
    private TextView tv_value_04;

    /**
     * Rasterized once in the constructor and drawn centred on the touch point in every draw; its
     * height also enters the above/below decision and the vertical shifts.
     */
    private Bitmap bitmapForDot;
    private int bitmapWidth;
    private int bitmapHeight;

    /**
     * super inflates R.layout.view_chart_text into this view, so the findViewById calls below
     * search that layout and return null for any row it lacks.
     */
    public MyChartLineMarkView(Context context) {
        super(context, R.layout.view_chart_text);
        mContext = context;

        markerContainerView = (LinearLayout) findViewById(R.id.markerContainerView);
        tv_value_01 = (TextView) findViewById(R.id.tv_value_01);
        tv_value_02 = (TextView) findViewById(R.id.tv_value_02);
        tv_value_03 = (TextView) findViewById(R.id.tv_value_03);
        tv_value_04 = (TextView) findViewById(R.id.tv_value_04);

        bitmapForDot = getBitmap(context, R.drawable.ic_cricle);
        bitmapWidth = bitmapForDot.getWidth();
        bitmapHeight = bitmapForDot.getHeight();
    }

    /**
     * 设置坐标轴数据
     *
     * @param xAxisValueFormatter X轴数据
     */
    public void setIAxisValueFormatter(IAxisValueFormatter xAxisValueFormatter) {
        this.xAxisValueFormatter = xAxisValueFormatter;
    }

    /**
     * 趋势图，单种时1,两种时2，三种时3
     */
    public void setData(List<List<Entry>> mdata, String title01, String title02, String title03, String unit01, String unit02, String unit03) {
        // Replaces entryList with fresh lists of BarEntry copies holding only x and y. One series
        // gives two rows: title1 for its x and title2 for its y. Two series give three rows, with
        // title3 for the second series' y. mXNames and barEntryList keep whatever they held
        // before.
        entryList = new ArrayList<>();
        for (List<Entry> list : mdata) {
            List<Entry> entryArrayList01 = new ArrayList<>();
            for (Entry data : list) {
                BarEntry barEntry = new BarEntry(data.getX(), data.getY());
                entryArrayList01.add(barEntry);
            }
            entryList.add(entryArrayList01);
        }
        this.title1 = title01;
        this.title2 = title02;
        this.title3 = title03;
        this.unit1 = unit01;
        this.unit2 = unit02;
        this.unit3 = unit03;
    }

    /**
     * 显示四种
     */
    public void setData(List<List<Entry>> mdata, String title01, String title02, String title03, String title04, String unit01, String unit02, String unit03, String unit04) {
        // Same copying as above; with three series refreshContent fills all four rows, the fourth
        // showing the third series' y under title4.
        entryList = new ArrayList<>();
        for (List<Entry> list : mdata) {
            List<Entry> entryArrayList01 = new ArrayList<>();
            for (Entry data : list) {
                BarEntry barEntry = new BarEntry(data.getX(), data.getY());
                entryArrayList01.add(barEntry);
            }
            entryList.add(entryArrayList01);
        }
        this.title1 = title01;
        this.title2 = title02;
        this.title3 = title03;
        this.title4 = title04;
        this.unit1 = unit01;
        this.unit2 = unit02;
        this.unit3 = unit03;
        this.unit4 = unit04;
    }

    /**
     * 类型条图第一种是String
     * 条图
     */
    public void setData(List<String> mXNames, List<BarEntry> inflowList, List<List<Entry>> mdata, String title01, String title02, String title03, String unit01, String unit02, String unit03) {
        // Copies mdata like the other overloads but keeps the caller's own mXNames and inflowList
        // lists by reference. Once mXNames is set, refreshContent takes its label branch, which
        // acts only when mdata holds exactly one series: row 1 shows the x-axis name, row 2 the
        // bar value and row 3 the line value.
        entryList = new ArrayList<>();
        for (List<Entry> list : mdata) {
            List<Entry> entryArrayList01 = new ArrayList<>();
            for (Entry data : list) {
                BarEntry barEntry = new BarEntry(data.getX(), data.getY());
                entryArrayList01.add(barEntry);
            }
            entryList.add(entryArrayList01);
        }

        this.barEntryList = inflowList;
        this.mXNames = mXNames;
        this.title1 = title01;
        this.title2 = title02;
        this.title3 = title03;
        this.unit1 = unit01;
        this.unit2 = unit02;
        this.unit3 = unit03;

    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Shows up to four decimals with trailing zeros dropped: 12.5 stays 12.5, 3.14159 becomes
        // 3.1416, and 7.0 becomes 7.
        NumberFormat nf = new DecimalFormat("#.####");

        // Without names, the branch follows entryList.size(); sizes outside 1 to 3 update nothing,
        // and rows a branch skips keep their earlier text and visibility.
        if (NullUtil.isNull(mXNames)) {
            //此处表示单位是第一个值，数据在第二个值
            if (entryList.size() == 2) {
                entries01 = entryList.get(0);
                entries02 = entryList.get(1);

                value1 = "";
                for (Entry data : entries01) {
                    // An entry matches when e.x - 1 < data.x <= e.x: for a highlight at 3.5, an
                    // entry at 3 matches and one at 2.5 does not. With whole-number x values, only
                    // the entry at exactly e.x matches. If several match, the loop keeps the last.
                    if (data.getX() + 1 > e.getX() && data.getX() <= e.getX()) {
                        // Row 1 carries the matched entry's x, not its y, formatted the same way.
                        value1 = NullUtil.nullToStr(nf.format(data.getX()));
                    }
                }
                value2 = "";
                for (Entry data : entries01) {
                    if (data.getX() + 1 > e.getX() && data.getX() <= e.getX()) {
                        value2 = NullUtil.nullToStr(nf.format(data.getY()));
                    }
                }
                value3 = "";
                for (Entry data : entries02) {
                    if (data.getX() + 1 > e.getX() && data.getX() <= e.getX()) {
                        value3 = NullUtil.nullToStr(nf.format(data.getY()));
                    }
                }
                // Rows are only ever switched to VISIBLE in this method, so a row turned on for a
                // larger series count stays visible, with its old text, when fewer series are
                // shown.
                tv_value_01.setVisibility(View.VISIBLE);
                tv_value_02.setVisibility(View.VISIBLE);
                tv_value_03.setVisibility(View.VISIBLE);
                tv_value_01.setText(title1 + ":" + value1 + NullUtil.nullToStr(unit1));
                tv_value_02.setText(title2 + ":" + value2 + NullUtil.nullToStr(unit2));
                tv_value_03.setText(title3 + ":" + value3 + NullUtil.nullToStr(unit3));
            } else if (entryList.size() == 3) {
                entries01 = entryList.get(0);
                entries02 = entryList.get(1);
                entries03 = entryList.get(2);

                value1 = "";
                for (Entry data : entries01) {
                    if (data.getX() + 1 > e.getX() && data.getX() <= e.getX()) {
                        value1 = NullUtil.nullToStr(nf.format(data.getX()));
                    }
                }
                value2 = "";
                for (Entry data : entries01) {
                    if (data.getX() + 1 > e.getX() && data.getX() <= e.getX()) {
                        value2 = NullUtil.nullToStr(nf.format(data.getY()));
                    }
                }
                value3 = "";
                for (Entry data : entries02) {
                    if (data.getX() + 1 > e.getX() && data.getX() <= e.getX()) {
                        value3 = NullUtil.nullToStr(nf.format(data.getY()));
                    }
                }
                value4 = "";
                for (Entry data : entries03) {
                    if (data.getX() + 1 > e.getX() && data.getX() <= e.getX()) {
                        value4 = NullUtil.nullToStr(nf.format(data.getY()));
                    }
                }

                tv_value_01.setVisibility(View.VISIBLE);
                tv_value_02.setVisibility(View.VISIBLE);
                tv_value_03.setVisibility(View.VISIBLE);
                tv_value_04.setVisibility(View.VISIBLE);
                tv_value_01.setText(title1 + ":" + value1 + NullUtil.nullToStr(unit1));
                tv_value_02.setText(title2 + ":" + value2 + NullUtil.nullToStr(unit2));
                tv_value_03.setText(title3 + ":" + value3 + NullUtil.nullToStr(unit3));
                tv_value_04.setText(title4 + ":" + value4 + NullUtil.nullToStr(unit4));
            } else if (entryList.size() == 1) {
                entries01 = entryList.get(0);
                value1 = "";
                for (Entry data : entries01) {
                    if (data.getX() + 1 > e.getX() && data.getX() <= e.getX()) {
                        value1 = NullUtil.nullToStr(nf.format(data.getX()));
                    }
                }
                value2 = "";
                for (Entry data : entries01) {
                    if (data.getX() + 1 > e.getX() && data.getX() <= e.getX()) {
                        value2 = NullUtil.nullToStr(nf.format(data.getY()));
                    }
                }

                tv_value_01.setVisibility(View.VISIBLE);
                tv_value_02.setVisibility(View.VISIBLE);
                tv_value_01.setText(title1 + ":" + value1 + NullUtil.nullToStr(unit1));
                tv_value_02.setText(title2 + ":" + value2 + NullUtil.nullToStr(unit2));
            }
        } else if (entryList.size() == 1) {
            // Names are indexed from x = 0: i runs from 1 to size and matches when e.x < i <= e.x
            // + 1. So e.x = 0 picks get(0) and e.x = 2.4 picks get(2); if nothing matches, row 1
            // keeps its previous text.
            for (int i = 1; i <= mXNames.size(); i++) {
                if (i > e.getX() && i <= e.getX() + 1) {
                    String weatherType = mXNames.get(i - 1);
                    tv_value_01.setText(title1 + ":" + weatherType + NullUtil.nullToStr(unit1));
                }
            }
            value2 = "";
            // barEntryList is read here without a check, so the bar overload must have supplied
            // it.
            for (Entry data : barEntryList) {
                if (data.getX() + 1 > e.getX() && data.getX() <= e.getX()) {
                    value2 = NullUtil.nullToStr(nf.format(data.getY()));
                }
            }
            value3 = "";
            entries01 = entryList.get(0);
            for (Entry data : entries01) {
                if (data.getX() + 1 > e.getX() && data.getX() <= e.getX()) {
                    value3 = NullUtil.nullToStr(nf.format(data.getY()));
                }
            }
            tv_value_01.setVisibility(View.VISIBLE);
            tv_value_02.setVisibility(View.VISIBLE);
            tv_value_03.setVisibility(View.VISIBLE);
            // Row 1 was already written inside the name loop, so only rows 2 and 3 are set here.
            tv_value_02.setText(title2 + ":" + value2 + NullUtil.nullToStr(unit2));
            tv_value_03.setText(title3 + ":" + value3 + NullUtil.nullToStr(unit3));
        }

        // Called last because MarkerView measures and lays itself out here from the new text, and
        // draw relies on the resulting getWidth() and getHeight().
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Centres the marker above the point: x moves left by half the width (integer division)
        // and y up by the full height. The draw override below places itself, so this offset
        // matters only through its super.draw fallback.
        return new MPPointF(-(getWidth() / 2), -getHeight());

    }


    @Override
    public void draw(Canvas canvas, float posX, float posY) {

        // The edge checks need the chart's width; without a chart view, the library's default
        // drawing is used instead.
        Chart chartView = getChartView();

        if (chartView == null) {
            super.draw(canvas, posX, posY);
            return;
        }
        Paint mTextViewPaint = new Paint();
        mTextViewPaint.setStyle(Paint.Style.FILL);
        mTextViewPaint.setAntiAlias(true);
        mTextViewPaint.setColor(DEFAULT_INDICATOR_COLOR);

        Paint mpaint = new Paint();
        mpaint.setStyle(Paint.Style.FILL);
        mpaint.setAntiAlias(true);
        mpaint.setColor(DEFAULT_INDICATOR_COLOR);

        final float width = this.getWidth();
        final float height = this.getHeight();
        // save and restoreToCount bracket every translate below, so drawing after this marker sees
        // an unchanged canvas.
        int saveId = canvas.save();// 保存画布状态
        // 移动画布, 因为要在viewport生效前提下绘制, 返回到图表的位置，需要位移
        canvas.translate(posX, posY);
        // The origin is now the touch point, and the dot bitmap is centred on it.
        canvas.drawBitmap(bitmapForDot, -bitmapWidth / 2.0f, -bitmapHeight / 2.0f, null);
        Path path = new Path();
        // The box goes below when there is too little room above for the box, the arrow and half
        // the dot. For example, with height 120, ARROW_HEIGHT 30 and bitmapHeight 30, the
        // threshold is 165: posY 100 draws below and posY 200 draws above.
        if (posY < height + ARROW_HEIGHT + bitmapHeight / 2.0f) {
            // 情况1: 显示在GraphIndicatorView下方
            // 箭头居于背景正中
            canvas.translate(0, ARROW_HEIGHT + height + bitmapHeight / 2.0f);// 将画布移动到左下角, 移动量为箭头高度+控件高度
            // The origin is now the bottom centre of a box spanning y from -height to 0, just
            // under the dot. The right-edge check runs first here, so a marker wider than the
            // chart is pushed left.
            if (posX > chartView.getWidth() - width / 2) {
                // 情况1.1: 出现接近右边缘
                // 3/4处, 箭头居于右3/4背景处
                float horizontalOffset = width / 2 - (chartView.getWidth() - posX);

                // Example: chart width 1000, width 300 and posX 900 give an offset of 150 - 100 =
                // 50; moving 50 left makes the box run from 700 to 1000, flush with the right
                // edge.
                canvas.translate(-horizontalOffset, 0);// 将画布左移horizontalOffset
                // The tip's x cancels the canvas shift, putting it back at the touch point (less
                // ARROW_OFFSET) while the base stays at the box centre, so the arrow slants toward
                // the dot. A filled path closes itself, so three points form the triangle and the
                // final moveTo adds no edge.
                path.moveTo(horizontalOffset - ARROW_OFFSET, -(ARROW_HEIGHT + height + ARROW_OFFSET));// 绘制向下三角
                path.lineTo(ARROW_WIDTH / 2.0f, -(height - BG_CORNER));

                path.lineTo(-ARROW_WIDTH / 2.0f, -(height - BG_CORNER));
                path.moveTo(horizontalOffset - ARROW_OFFSET, -(ARROW_HEIGHT + height + ARROW_OFFSET));
            } else if (posX > width / 2) {
                // 情况1.2: 显示在GraphIndicatorView中部
                // 箭头居于背景正中
                path.moveTo(0, -(ARROW_HEIGHT + height));// 绘制向下三角
                path.lineTo(ARROW_WIDTH / 2.0f, -(height - BG_CORNER));

                path.lineTo(-ARROW_WIDTH / 2.0f, -(height - BG_CORNER));
                path.lineTo(0, -(ARROW_HEIGHT + height));
            } else {
                // 情况1.3: 出现接近左边缘
                // 1/4处, 箭头居于左1/4背景处
                float horizontalOffset = width / 2 - posX;
                // Mirror of the right-edge case: posX 60 with width 300 gives an offset of 90, so
                // the box spans 0 to 300 in chart coordinates.
                canvas.translate(horizontalOffset, 0);// 将画布右移horizontalOffset
                path.moveTo(-horizontalOffset - ARROW_OFFSET, -(ARROW_HEIGHT + height + ARROW_OFFSET));// 绘制向下三角
                path.lineTo(ARROW_WIDTH / 2.0f, -(height - BG_CORNER));

                path.lineTo(-ARROW_WIDTH / 2.0f, -(height - BG_CORNER));
                path.moveTo(-horizontalOffset - ARROW_OFFSET, -(ARROW_HEIGHT + height + ARROW_OFFSET));
            }
            // 绘制背景（箭头+圆角矩形）
            RectF roundRect = new RectF(-width / 2, -height, width / 2, 0);
            // The arrow and box are drawn before the inflated layout, so the text ends up on top.
            canvas.drawPath(path, mpaint);
            canvas.drawRoundRect(roundRect, BG_CORNER, BG_CORNER, mTextViewPaint);
            // Moves the origin to the top-left of the box, where draw(Canvas) puts the marker's
            // own (0,0).
            canvas.translate(-width / 2, -height); // 将画布偏移箭头+控件高度, 准备绘制控件
        } else {
            // 情况2: 显示在GraphIndicatorView上方
            canvas.translate(0, -height - ARROW_HEIGHT - bitmapHeight / 2.0f);
            // The origin is now the top centre of a box spanning y from 0 to height, ending just
            // above the dot. Here the left-edge check runs first, the reverse of the case below,
            // so a marker wider than the chart is pushed right.
            if (posX < width / 2) {
                // 情况2.1: 出现接近左边缘
                // 1/4处, 箭头居于左1/4背景处
                float horizontalOffset = width / 2 - posX;
                canvas.translate(horizontalOffset, 0);
                path.moveTo(-horizontalOffset + ARROW_OFFSET, ARROW_HEIGHT + height + ARROW_OFFSET);// 绘制向上三角

                path.lineTo(ARROW_WIDTH / 2.0f, height - BG_CORNER);
                path.lineTo(-ARROW_WIDTH / 2.0f, height - BG_CORNER);
                path.moveTo(-horizontalOffset + ARROW_OFFSET, ARROW_HEIGHT + height + ARROW_OFFSET);
            } else if (posX > chartView.getWidth() - width / 2) {
                // 情况2.2: 出现接近右边缘
                // 3/4处, 箭头居于右3/4背景处
                float horizontalOffset = width / 2 - (chartView.getWidth() - posX);

                canvas.translate(-horizontalOffset, 0); // 将画布左移horizontalOffset
                path.moveTo(horizontalOffset + ARROW_OFFSET, ARROW_HEIGHT + height + ARROW_OFFSET);// 绘制向上三角

                path.lineTo(ARROW_WIDTH / 2.0f, height - BG_CORNER);
                path.lineTo(-ARROW_WIDTH / 2.0f, height - BG_CORNER);
                path.moveTo(horizontalOffset + ARROW_OFFSET, ARROW_HEIGHT + height + ARROW_OFFSET);
            } else {
                // 情况2.3: 显示在GraphIndicatorView中部
                // 箭头居于背景正中
                path.moveTo(0, ARROW_HEIGHT + height);// 绘制向上三角

                path.lineTo(ARROW_WIDTH / 2.0f, height - BG_CORNER);
                path.lineTo(-ARROW_WIDTH / 2.0f, height - BG_CORNER);
                path.moveTo(0, ARROW_HEIGHT + height);
            }
            // 绘制背景（箭头+圆角矩形）
            RectF roundRect = new RectF(-width / 2, 0, width / 2, height);
            canvas.drawPath(path, mpaint);
            canvas.drawRoundRect(roundRect, BG_CORNER, BG_CORNER, mTextViewPaint);
            // Only a horizontal shift is needed, since the origin already sits on the box's top
            // edge.
            canvas.translate(-width / 2, 0); // 将画布偏移箭头高度, 准备绘制控件

        }
        // 绘制控件
        draw(canvas);
        // 恢复画布状态
        canvas.restoreToCount(saveId);
    }

    /**
     * Above API 21 it renders the drawable at its intrinsic size into an ARGB_8888 bitmap, which
     * works for vector drawables. That size must be positive, because createBitmap rejects zero or
     * negative dimensions. At API 21 and below it decodes the resource with BitmapFactory instead.
     */
    private static Bitmap getBitmap(Context context, int vectorDrawableId) {
        Bitmap bitmap;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            Drawable vectorDrawable = context.getDrawable(vectorDrawableId);
            bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
                    vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Bounds covering the whole bitmap make the drawable paint over all of it; without set
            // bounds a drawable has no area to draw into.
            vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            vectorDrawable.draw(canvas);
        } else {
            bitmap = BitmapFactory.decodeResource(context.getResources(), vectorDrawableId);
        }
        return bitmap;
    }
    /**
     * dp转px
     *
     * @param dpVal
     */
    private int dp2px(int dpVal) {
        // The cast truncates rather than rounds: 15 dp at density 1.5 gives 22 px, and 2 dp at
        // density 1.75 gives 3.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, getResources().getDisplayMetrics());
    }

}
