package cn.cyroza.staff.buss.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A first-use guide over the screen: for each highlighted view in turn it shows that view's guide
 * image just below it; a tap goes on to the next one and, after the last, the guide hides. With
 * touchOutsideDismiss a tap anywhere ends the whole guide at once.
 */
public class GuideMapView extends FrameLayout {

    private boolean touchOutsideDismiss = true;
    private int statusBarHeight;
    private final List<Map.Entry<View, Integer>> steps = new ArrayList<>();
    private int step;
    private final ImageView guide;

    public GuideMapView(Context context) {
        this(context, null);
    }

    public GuideMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0x99000000);
        guide = new ImageView(context);
        addView(guide, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTouchOutsideDismiss(boolean touchOutsideDismiss) {
        this.touchOutsideDismiss = touchOutsideDismiss;
    }

    public void setStatusBarHeight(int statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
    }

    /** Highlighted views, in order, each with the image that explains it. */
    public void setHighLightView(LinkedHashMap<View, Integer> views) {
        steps.clear();
        steps.addAll(views.entrySet());
        step = 0;
        showStep();
    }

    private void showStep() {
        if (step >= steps.size()) {
            setVisibility(View.GONE);
            return;
        }
        View target = steps.get(step).getKey();
        int[] at = new int[2];
        target.getLocationInWindow(at);
        guide.setImageResource(steps.get(step).getValue());
        LayoutParams lp = (LayoutParams) guide.getLayoutParams();
        lp.leftMargin = at[0];
        lp.topMargin = at[1] - statusBarHeight + target.getHeight();
        guide.setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (touchOutsideDismiss) {
                setVisibility(View.GONE);
            } else {
                step++;
                showStep();
            }
        }
        return true;
    }
}
