/*
 * Draws the tab underline as a rounded rectangle with a two-colour gradient. Wide lines are
 * narrowed symmetrically to 30dp. The vertical span is fixed on the first draw and reused after
 * that. The line rectangle, paint and corner radius come from LinePagerIndicatorEx and are changed
 * in place before drawing.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.fragment.holder.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import cn.cyroza.staff.buss.guide.R;

import com.cyroza.mobile.widget.view.magicindicator.buildins.UIUtil;
import com.cyroza.mobile.widget.view.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicatorEx;

/**
 * 自定义指示器：矩形
 */
public class RectLinePagerIndicator extends LinePagerIndicatorEx {

    /**
     * -1 marks a value as not yet computed. After the first onDraw these hold the line's bottom
     * and top moved up by dp_5, and those cached values are used on every later draw.
     */
    private float bottom = -1f;
    private float top = -1f;

    public RectLinePagerIndicator(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int padding = UIUtil.dip2px(getContext(), 30);
        // Example: a 100px line with padding 60px (30dp at density 2) gives distance 20, so each
        // edge moves in by 20px and the width becomes 60. Integer truncation means a 101px line
        // also ends at 61px.
        if (getLineRect().right - getLineRect().left > padding) {
            int distance = (int) ((getLineRect().right - getLineRect().left - padding) / 2);
            RectF lineRect = getLineRect();
            lineRect.right -= distance;
            getLineRect().left += distance;
        }
        // Because the values are cached, any later change in the line rectangle's vertical
        // position is ignored.
        bottom = bottom == -1f ? getLineRect().bottom - getContext().getResources().getDimension(R.dimen.dp_5) : bottom;
        top = top == -1f ? getLineRect().top - getContext().getResources().getDimension(R.dimen.dp_5) : top;
        // The gradient runs from the left edge at the top to the right edge at the bottom; CLAMP
        // repeats the end colours outside that span.
        LinearGradient linearGradient = new LinearGradient(getLineRect().left, top, getLineRect().right, bottom, new int[]{Color.parseColor("#00B07E"), Color.parseColor("#0A9C70")}, null, Shader.TileMode.CLAMP);
        getPaint().setShader(linearGradient);
        // The cached top and bottom replace the rectangle's vertical bounds only after the
        // gradient is built, and then the rounded rectangle is drawn.
        getLineRect().bottom = bottom;
        getLineRect().top = top;
        canvas.drawRoundRect(getLineRect(), getRoundRadius(), getRoundRadius(), getPaint());
    }
}
