/*
 * Stand-in for the emoticon keyboard library's tool bar (no registry serves the library).
 */
package sj.keyboard.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import sj.keyboard.data.PageSetEntity;
import sj.keyboard.utils.imageloader.ImageBase;
import sj.keyboard.utils.imageloader.ImageLoader;

/**
 * A row of buttons under the emoticon pages, one a page set (its icon), and others with their own
 * icon and action; the selected set's button is shaded. Where a button's layout has a text view, it
 * shows the button's word: the app's string named as the button's drawable (the word of its
 * placeholder picture), else the set's position among the sets.
 */
public class EmoticonsToolBarView extends RelativeLayout {
    private static final int SELECTED = Color.parseColor("#E6E6E6");

    protected LayoutInflater mInflater;
    protected Context mContext;
    protected ArrayList<View> mToolBtnList = new ArrayList<>();
    protected int mBtnWidth;
    protected LinearLayout ly_tool;
    private OnToolBarItemClickListener mItemClickListeners;

    public EmoticonsToolBarView(Context context) {
        this(context, null);
    }

    public EmoticonsToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mBtnWidth = (int) (60 * context.getResources().getDisplayMetrics().density);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        scroll.setHorizontalScrollBarEnabled(false);
        ly_tool = new LinearLayout(context);
        ly_tool.setOrientation(LinearLayout.HORIZONTAL);
        scroll.addView(ly_tool, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(scroll, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** A new, empty tool button. */
    protected View getCommonItemToolBtn() {
        ImageView icon = new ImageView(mContext);
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return icon;
    }

    /** The button's icon view: the button itself, or the first image view in it. */
    protected static ImageView iconOf(View button) {
        if (button instanceof ImageView) {
            return (ImageView) button;
        }
        if (button instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) button;
            for (int i = 0; i < group.getChildCount(); i++) {
                ImageView icon = iconOf(group.getChildAt(i));
                if (icon != null) {
                    return icon;
                }
            }
        }
        return null;
    }

    /** The button's text view, where its layout has one. */
    private static TextView textOf(View button) {
        if (button instanceof TextView) {
            return (TextView) button;
        }
        if (button instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) button).getChildCount(); i++) {
                TextView text = textOf(((ViewGroup) button).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    /** Puts the button's word: the string named as its drawable, else the position. */
    private void word(View button, String drawable, int position) {
        TextView text = textOf(button);
        if (text != null) {
            int id = drawable == null ? 0 : getResources().getIdentifier(drawable, "string", mContext.getPackageName());
            text.setText(id != 0 ? getResources().getString(id) : String.valueOf(position));
        }
    }

    private View addToolBtn(View.OnClickListener listener) {
        View toolBtnView = getCommonItemToolBtn();
        if (toolBtnView == null) {
            toolBtnView = new ImageView(mContext);
        }
        ly_tool.addView(toolBtnView, new LinearLayout.LayoutParams(mBtnWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        toolBtnView.setOnClickListener(listener);
        return toolBtnView;
    }

    /** A button that is no page set's: its icon and action. */
    public void addToolItemView(int resId, View.OnClickListener onClickListener) {
        View toolBtnView = addToolBtn(onClickListener);
        ImageView icon = iconOf(toolBtnView);
        if (icon != null) {
            icon.setImageResource(resId);
        }
        word(toolBtnView, getResources().getResourceEntryName(resId), ly_tool.getChildCount());
    }

    /** The button of a page set: a tap selects it and tells the listener. */
    public void addToolItemView(final PageSetEntity pageSetEntity) {
        View toolBtnView = addToolBtn(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setToolBtnSelect(pageSetEntity.getUuid());
                if (mItemClickListeners != null) {
                    mItemClickListeners.onToolBarItemClick(pageSetEntity);
                }
            }
        });
        toolBtnView.setTag(pageSetEntity.getUuid());
        mToolBtnList.add(toolBtnView);
        ImageView icon = iconOf(toolBtnView);
        if (icon != null) {
            try {
                ImageLoader.getInstance(mContext).displayImage(pageSetEntity.getIconUri(), icon);
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
        String uri = pageSetEntity.getIconUri();
        word(toolBtnView, ImageBase.Scheme.ofUri(uri) == ImageBase.Scheme.DRAWABLE ? ImageBase.Scheme.DRAWABLE.crop(uri) : null, mToolBtnList.size());
        if (mToolBtnList.size() == 1) {
            setToolBtnSelect(pageSetEntity.getUuid());
        }
    }

    public void setToolBtnSelect(String uuid) {
        for (View button : mToolBtnList) {
            button.setBackgroundColor(uuid != null && uuid.equals(button.getTag()) ? SELECTED : Color.TRANSPARENT);
        }
    }

    public void setOnToolBarItemClickListener(OnToolBarItemClickListener listener) {
        this.mItemClickListeners = listener;
    }

    public interface OnToolBarItemClickListener {

        void onToolBarItemClick(PageSetEntity pageSetEntity);
    }
}
