/*
 * A chart marker that fills up to three text rows with the series values at a highlighted x, then
 * draws its own arrow-tipped, rounded box around that text. setData must run before
 * refreshContent, because refreshContent reads the series list and labels that setData stores. The
 * chart library calls refreshContent when a point is highlighted, then draw. draw marks the point
 * with a dot and places the box above the point, or below it when there is no room above. Near the
 * chart's left or right edge it also shifts the box sideways, keeping the arrow tip over the
 * point.
 */
package com.valbelio.zhogmanager.aiot.baseview;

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
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.util.NullUtil;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 折线图点击后显示值得马克图
 */
public class IotChartLineMarkView extends MarkerView {

    /**
     * Read once at construction; the arrow and the background are both filled with this colour, so
     * they merge into one shape.
     */
    private final int DEFAULT_INDICATOR_COLOR = getResources().getColor(R.color.colorChartBg);

    private Context mContext;
    private TextView tv_value_01;
    private TextView tv_value_02;
    private TextView tv_value_03;
    private Bitmap bitmapForDot;
    private int bitmapWidth;
    private int bitmapHeight;
    /**
     * entries01 and entries02 are reassigned from entryList on every refreshContent and only hold
     * the series for that refresh.
     */
    private List<Entry> entries01;
    private List<Entry> entries02;
    private List<Entry> entries03;
    /**
     * Each value string is reset to "" before its search, so an x with no matching entry shows
     * only the title and unit.
     */
    private String value1;
    private String value2;
    private String value3;
    private String title1;
    private String title2;
    private String title3;
    private String unit1;
    private String unit2;
    private String unit3;
    private List<String> mXNames;
    /**
     * The copy made in setData; refreshContent picks the first one or two lists from it by
     * position.
     */
    private List<List<Entry>> entryList;

    /**
     * Converted from dp through dp2px when the object is built, so pixel sizes follow the device
     * density.
     */
    private final int ARROW_HEIGHT = dp2px(10);
    private final int ARROW_WIDTH = dp2px(15);

    /**
     * 箭头偏移量
     */
    private final float ARROW_OFFSET = dp2px(2);
    /**
     * 背景圆角
     */
    private final float BG_CORNER = dp2px(2);

    public IotChartLineMarkView(Context context) {
        super(context, R.layout.view_chart_text_03);

        mContext = context;
        tv_value_01 = findViewById(R.id.tv_value_01);
        tv_value_02 = findViewById(R.id.tv_value_02);
        tv_value_03 = findViewById(R.id.tv_value_03);

        // Width and height are cached so draw can centre the dot on the point and keep the box
        // half a dot away from it.
        bitmapForDot = getBitmap(context, R.drawable.ic_cricle);
        bitmapWidth = bitmapForDot.getWidth();
        bitmapHeight = bitmapForDot.getHeight();

    }

    /**
     * Each entry is rebuilt as a new BarEntry holding only x and y, in new lists, so later
     * additions to the caller's lists do not reach the marker; xNames is kept as the caller's own
     * list.
     */
    public void setData(List<String> xNames, List<List<Entry>> entriesList, String valueName1,
                        String valueName2, String valueName3, String unit01, String unit02, String unit03) {

        entryList = new ArrayList<>();
        for (List<Entry> entryListItem : entriesList) {
            List<Entry> entries = new ArrayList<>();
            for (Entry entry : entryListItem) {
                entries.add(new BarEntry(entry.getX(), entry.getY()));
            }
            entryList.add(entries);
        }
        mXNames = xNames;
        title1 = valueName1;
        title2 = valueName2;
        title3 = valueName3;
        unit1 = unit01;
        unit2 = unit02;
        unit3 = unit03;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        // Up to four decimals with no trailing zeros: 3.14159 becomes "3.1416" and 2.0 becomes
        // "2".
        NumberFormat nf = new DecimalFormat("#.####");

        // When NullUtil.isNull reports no x names, the first row shows the matched entry's numeric
        // x; otherwise it shows the name taken from mXNames.
        if (NullUtil.isNull(mXNames)) {
            if (entryList.size() == 2) {
                entries01 = entryList.get(0);
                entries02 = entryList.get(1);
                value1 = "";
                for (Entry entry1 : entries01) {
                    // An entry matches when its x lies in (e.x - 1, e.x]: for e.x = 3.5, x = 3
                    // matches but 2.5 and 4 do not. Later matches overwrite earlier ones, so the
                    // last match in list order wins.
                    if (entry1.getX() + 1 > e.getX() && entry1.getX() <= e.getX()) {
                        // The first row formats the entry's x, not its y.
                        value1 = nf.format(entry1.getX());
                        value1 = NullUtil.nullToStr(value1);
                    }
                }

                value2 = "";
                // The second row also searches the first series, this time taking y.
                for (Entry entry2 : entries01) {
                    if (entry2.getX() + 1 > e.getX() && entry2.getX() <= e.getX()) {
                        value2 = nf.format(entry2.getY());
                        value2 = NullUtil.nullToStr(value2);
                    }
                }
                value3 = "";
                // The third row takes y from the second series with the same x window.
                for (Entry entry2 : entries02) {
                    if (entry2.getX() + 1 > e.getX() && entry2.getX() <= e.getX()) {
                        value3 = nf.format(entry2.getY());
                        value3 = NullUtil.nullToStr(value3);
                    }
                }
                tv_value_01.setVisibility(VISIBLE);
                tv_value_02.setVisibility(VISIBLE);
                tv_value_03.setVisibility(VISIBLE);
                tv_value_01.setText(NullUtil.nullToStr(title1) + value1 + NullUtil.nullToStr(unit1));
                tv_value_02.setText(NullUtil.nullToStr(title2) + value2 + NullUtil.nullToStr(unit2));
                tv_value_03.setText(NullUtil.nullToStr(title3) + value3 + NullUtil.nullToStr(unit3));
            } else if (entryList.size() == 1) {
                entries01 = entryList.get(0);
                value1 = "";
                for (Entry entry1 : entries01) {
                    if (entry1.getX() + 1 > e.getX() && entry1.getX() <= e.getX()) {
                        value1 = nf.format(entry1.getX());
                        value1 = NullUtil.nullToStr(value1);
                    }
                }
                value2 = "";
                for (Entry entry2 : entries01) {
                    if (entry2.getX() + 1 > e.getX() && entry2.getX() <= e.getX()) {
                        value2 = nf.format(entry2.getY());
                        value2 = NullUtil.nullToStr(value2);
                    }
                }

                tv_value_01.setVisibility(VISIBLE);
                tv_value_02.setVisibility(VISIBLE);
                tv_value_01.setText(NullUtil.nullToStr(title1) + value1 + NullUtil.nullToStr(unit1));
                tv_value_02.setText(NullUtil.nullToStr(title2) + value2 + NullUtil.nullToStr(unit2));
            }

        } else {

            if (entryList.size() == 2) {
                entries01 = entryList.get(0);
                entries02 = entryList.get(1);
                value1 = "";
                // Index runs from 1 and must lie in (e.x, e.x + 1], and mXNames.get(index - 1)
                // supplies the name: e.x = 2 or 2.4 gives index 3, so the name at position 2. If
                // no index matches, tv_value_01 keeps its old text.
                for (int index = 1; index <= mXNames.size(); index++) {
                    if (index > e.getX() && index <= e.getX() + 1) {
                        tv_value_01.setText(NullUtil.nullToStr(title1) + mXNames.get(index - 1) + NullUtil.nullToStr(unit1));
                    }
                }

                value2 = "";
                for (Entry entry2 : entries01) {
                    if (entry2.getX() + 1 > e.getX() && entry2.getX() <= e.getX()) {
                        value2 = nf.format(entry2.getY());
                        value2 = NullUtil.nullToStr(value2);
                    }
                }
                value3 = "";
                for (Entry entry2 : entries02) {
                    if (entry2.getX() + 1 > e.getX() && entry2.getX() <= e.getX()) {
                        value3 = nf.format(entry2.getY());
                        value3 = NullUtil.nullToStr(value3);
                    }
                }
                tv_value_01.setVisibility(VISIBLE);
                tv_value_02.setVisibility(VISIBLE);
                tv_value_03.setVisibility(VISIBLE);
                tv_value_02.setText(NullUtil.nullToStr(title2) + value2 + NullUtil.nullToStr(unit2));
                tv_value_03.setText(NullUtil.nullToStr(title3) + value3 + NullUtil.nullToStr(unit3));
            } else {
                entries01 = entryList.get(0);
                for (int index = 1; index <= mXNames.size(); index++) {
                    if (index > e.getX() && index <= e.getX() + 1) {
                        tv_value_01.setText(NullUtil.nullToStr(title1) + mXNames.get(index - 1) + NullUtil.nullToStr(unit1));
                    }
                }
                value2 = "";
                for (Entry entry2 : entries01) {
                    if (entry2.getX() + 1 > e.getX() && entry2.getX() <= e.getX()) {
                        value2 = nf.format(entry2.getY());
                        value2 = NullUtil.nullToStr(value2);
                    }
                }

                tv_value_01.setVisibility(VISIBLE);
                tv_value_02.setVisibility(VISIBLE);
                tv_value_02.setText(NullUtil.nullToStr(title2) + value2 + NullUtil.nullToStr(unit2));
            }


        }

        // The library's MarkerView measures and lays out the view here, so getWidth and getHeight
        // in draw reflect the new text.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Centres the view horizontally with its bottom at the point. Only the fallback through
        // super.draw applies this offset; the custom draw positions the box itself.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

    /**
     * 覆写draw方法，实现自定义背景绘制，在IndicatorView的draw方法中，做一下几件事情：
     * <p>
     * 1.计算是否应该平移一段距离，让IndicatorView不与图表上的节点重叠。
     * <p>
     * 2.绘制IndicatorView的箭头。
     * <p>
     * 3.绘制IndicatorView的圆角矩形背景。
     * <p>
     * 4.调用draw(canvas)，绘制布局文件中的文字内容。
     *
     * @param canvas
     * @param posx
     * @param posy
     */
    @Override
    public void draw(Canvas canvas, float posx, float posy) {

        // With no chart attached there are no chart bounds to check, so the library's default
        // drawing is used.
        Chart chartView = getChartView();

        if (null == chartView) {
            super.draw(canvas, posx, posy);
            return;
        }

        Paint rectPaint = new Paint();
        rectPaint.setStyle(Paint.Style.FILL);
        rectPaint.setAntiAlias(true);
        rectPaint.setColor(DEFAULT_INDICATOR_COLOR);

        Paint trianglePaint = new Paint();
        trianglePaint.setStyle(Paint.Style.FILL);
        trianglePaint.setAntiAlias(true);
        trianglePaint.setColor(DEFAULT_INDICATOR_COLOR);

        final float width = getWidth();
        final float height = getHeight();

        // Everything below moves the canvas; restoreToCount at the end undoes all of it.
        int saveId = canvas.save();
        // translate to the correct position and draw

        canvas.translate(posx, posy);
        // The canvas origin is now the highlighted point, so this centres the dot on it.
        canvas.drawBitmap(bitmapForDot, -bitmapWidth / 2.0F, -bitmapHeight / 2.0F, null);

        Path path = new Path();
        // There is room above only if posy reaches arrow + box + half dot. For example, with a 30
        // px arrow, 60 px box and 20 px dot the limit is 100, so posy = 80 draws the box below the
        // point.
        if (posy < ARROW_HEIGHT + height + bitmapHeight / 2.0F) {
            //  平移至合适的位置
            canvas.translate(0, ARROW_HEIGHT + height + bitmapHeight / 2.0F);
            //  判断到图表右边的剩余距离
            if (posx > chartView.getWidth() - width / 2) {
                //  在右边不够空间容纳IndicatorView
                //  平移IndicatorView
                canvas.translate(-(width / 2 - (chartView.getWidth() - posx)), 0);
                //  连接箭头尖角到箭头两边的路径
                path.moveTo(width / 2 - (chartView.getWidth() - posx) - ARROW_OFFSET, -(ARROW_HEIGHT + height + ARROW_OFFSET));
                // The arrow base sits on the box edge, inset by BG_CORNER so it meets the flat
                // part under the rounded corner.
                path.lineTo(ARROW_WIDTH / 2.0F, -(height - BG_CORNER));
                path.lineTo(-ARROW_WIDTH / 2.0F, -(height - BG_CORNER));
                path.moveTo(width / 2 - (chartView.getWidth() - posx) - ARROW_OFFSET, -(ARROW_HEIGHT + height + ARROW_OFFSET));

            } else if (posx > width / 2) {
                //  在右边有足够空间容纳IndicatorView
                path.moveTo(0, -(ARROW_HEIGHT + height));
                // With the box below, its bottom is at 0, so the tip at -(ARROW_HEIGHT + height)
                // lands half a dot below the point.
                path.lineTo(ARROW_WIDTH / 2.0F, -(height - BG_CORNER));
                path.lineTo(-ARROW_WIDTH / 2.0F, -(height - BG_CORNER));
                path.lineTo(0, -(ARROW_HEIGHT + height));
            } else {
                //  在左边不够空间容纳IndicatorView
                //  平移IndicatorView
                canvas.translate(width / 2 - posx, 0);
                //  连接箭头尖角到箭头两边的路径
                path.moveTo((posx - width / 2) - ARROW_OFFSET, -(ARROW_HEIGHT + height + ARROW_OFFSET));
                // The canvas moved right by width / 2 - posx, so the tip x is moved left by the
                // same amount to stay near the point, less ARROW_OFFSET.
                path.lineTo(ARROW_WIDTH / 2.0F, -(height - BG_CORNER));
                path.lineTo(-ARROW_WIDTH / 2.0F, -(height - BG_CORNER));
                path.moveTo((posx - width / 2) - ARROW_OFFSET, -(ARROW_HEIGHT + height + ARROW_OFFSET));

            }
            //  创建背景矩形
            RectF rect = new RectF(-width / 2, -height - 0, width / 2, 0);
            //  绘制箭头
            canvas.drawPath(path, trianglePaint);
            //  绘制背景
            canvas.drawRoundRect(rect, BG_CORNER, BG_CORNER, rectPaint);
            //  平移到背景矩形的左上角，以便绘制布局内容
            canvas.translate(-width / 2, -height - 0);
        } else {
            //  平移至合适的位置
            canvas.translate(0, -height - ARROW_HEIGHT - bitmapHeight / 2.0F);
            //  判断到图表左边的剩余距离
            if (posx < width / 2) {
                //  在左边不够空间容纳IndicatorView
                //  平移IndicatorView
                canvas.translate(width / 2 - posx, 0);
                //  连接箭头尖角到箭头两边的路径
                path.moveTo((posx - width / 2) + ARROW_OFFSET, ARROW_HEIGHT + height + ARROW_OFFSET);
                // Here the left edge is tested first, while the branch for a box below tests the
                // right edge first. So a box wider than the chart is shifted toward different
                // sides in the two branches.
                path.lineTo(ARROW_WIDTH / 2.0F, height - BG_CORNER);
                path.lineTo(-ARROW_WIDTH / 2.0F, height - BG_CORNER);
                path.moveTo((posx - width / 2) + ARROW_OFFSET, ARROW_HEIGHT + height + ARROW_OFFSET);

            } else if (posx > chartView.getWidth() - width / 2) {
                //  在右边不够空间容纳IndicatorView
                //  平移IndicatorView
                canvas.translate(-(width / 2 - (chartView.getWidth() - posx)), 0);
                //  连接箭头尖角到箭头两边的路径
                path.moveTo(width / 2 - (chartView.getWidth() - posx) + ARROW_OFFSET, ARROW_HEIGHT + height + ARROW_OFFSET);
                // Shifting left by the overflow keeps the box inside the chart: chart width 1000,
                // box 200, posx 950 shifts 50 px left, and the tip moves 50 px right to stay over
                // the point.
                path.lineTo(ARROW_WIDTH / 2.0F, height - BG_CORNER);
                path.lineTo(-ARROW_WIDTH / 2.0F, height - BG_CORNER);
                path.moveTo(width / 2 - (chartView.getWidth() - posx) + ARROW_OFFSET, ARROW_HEIGHT + height + ARROW_OFFSET);

            } else {
                //  两边都有足够空间容纳IndicatorView
                //  不需要平移
                //  连接箭头尖角到箭头两边的路径
                path.moveTo(0, ARROW_HEIGHT + height);
                // With the box above, its top is at 0, so the tip at ARROW_HEIGHT + height lands
                // half a dot above the point.
                path.lineTo(ARROW_WIDTH / 2.0F, height - BG_CORNER);
                path.lineTo(-ARROW_WIDTH / 2.0F, height - BG_CORNER);
                path.moveTo(0, ARROW_HEIGHT + height);

            }
            //  创建背景矩形
            RectF rect = new RectF(-width / 2, 0, width / 2, height);
            //  绘制箭头
            canvas.drawPath(path, trianglePaint);
            //  绘制背景
            canvas.drawRoundRect(rect, BG_CORNER, BG_CORNER, rectPaint);
            //  平移到背景矩形的左上角，以便绘制布局内容
            canvas.translate(-width / 2, 0);
        }
        //  绘制布局文件
        draw(canvas);

        // Returns the canvas to the state saved before the dot was drawn.
        canvas.restoreToCount(saveId);
    }

    /**
     * Above API 21 the drawable is rasterised at its intrinsic size into an ARGB_8888 bitmap,
     * which works for any drawable type with an intrinsic size. Older versions decode the resource
     * directly with BitmapFactory.
     */
    private static Bitmap getBitmap(final Context context, final int resourceId) {
        Bitmap sAvatarBitmap;
        if (Build.VERSION.SDK_INT > 21) {
            Drawable dr = context.getDrawable(resourceId);
            sAvatarBitmap = Bitmap.createBitmap(dr.getIntrinsicWidth(), dr.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(sAvatarBitmap);
            dr.setBounds(0, 0, c.getWidth(), c.getHeight());
            dr.draw(c);
        } else {
            sAvatarBitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
        }

        return sAvatarBitmap;
    }

    /**
     * The cast truncates: at density 2.75, 15 dp is 41.25 and becomes 41 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
