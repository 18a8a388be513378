/*
 * Stand-in for the emoticon keyboard library's keyboard-aware layout (no registry serves the
 * library).
 */
package sj.keyboard.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import sj.keyboard.utils.EmoticonsKeyboardUtils;

/**
 * A layout that watches the window's visible height: when the soft keyboard comes up it tells
 * OnSoftPop with the keyboard's height (kept for the panels), and OnSoftClose when it goes.
 */
public abstract class AutoHeightLayout extends RelativeLayout {
    protected Context mContext;
    protected int mSoftKeyboardHeight;
    protected int mMaxParentHeight;
    private boolean mIsSoftKeyboardPop;
    private int mScreenHeight;

    public AutoHeightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mSoftKeyboardHeight = EmoticonsKeyboardUtils.getDefKeyboardHeight(context);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                getRootView().getWindowVisibleDisplayFrame(r);
                if (mScreenHeight == 0) {
                    mScreenHeight = r.bottom;
                }
                int keyboardHeight = mScreenHeight - r.bottom;
                boolean pop = keyboardHeight > mScreenHeight / 4;
                if (pop && !mIsSoftKeyboardPop) {
                    mIsSoftKeyboardPop = true;
                    if (keyboardHeight != mSoftKeyboardHeight) {
                        mSoftKeyboardHeight = keyboardHeight;
                        onSoftKeyboardHeightChanged(keyboardHeight);
                    }
                    OnSoftPop(keyboardHeight);
                } else if (!pop && mIsSoftKeyboardPop) {
                    mIsSoftKeyboardPop = false;
                    OnSoftClose();
                }
            }
        });
    }

    public boolean isSoftKeyboardPop() {
        return mIsSoftKeyboardPop;
    }

    public void OnSoftPop(final int height) {
    }

    public void OnSoftClose() {
    }

    public abstract void onSoftKeyboardHeightChanged(int height);
}
