/*
 * Swaps a content view for a shared status page that shows a no-network, empty, load-error or
 * loading state. On the first show call, updateView inflates the status layout and wraps the
 * content view in a ViewSwitcher: child 0 is the status page and child 1 the content. The switcher
 * goes where the content view was, or becomes the Activity's content view. Each show call sets
 * state, flips to child 0 and lets applyState fill in text, image and buttons, and showContent
 * flips back. Several paths cast the Context to Activity.
 */
package com.cyroza.ecmall.core.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.cyroza.ecmall.widget.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class EmptyViewBox implements View.OnClickListener, EmptyViewController {

    private Context context;
    private View contentView;
    private LayoutInflater inflater;
    private ViewSwitcher viewSwitcher;

    // 0: no network, 1: empty, 2: load error, 3: loading
    private int state = 3;
    /**
     * Both constructors set 1, the only value for which updateView wraps the content view.
     */
    private int wrapMode = -1;
    /**
     * The three background ids start at 0, meaning unset, and loadStateText then fills in a
     * default drawable.
     */
    private int errorBackground;
    private int netErrorBackground;
    private int emptyBackground;
    /**
     * Height in pixels for the switcher. Any value of 0 or less keeps MATCH_PARENT or the content
     * view's own height.
     */
    private int height = -1;

    private ImageView notNetImage;
    private TextView hintText;
    private Button settingNetworkButton;
    public Button retryButton;
    private Button targetButton;
    private String targetButtonText;
    private ProgressBar loadingProgress;

    private String netErrorTitle;
    private String hintString;

    private OnEmptyClickListener clickListener;

    private View.OnClickListener targetClickListener;

    /**
     * Inflated on first use; null means the content view has not been wrapped yet.
     */
    private RelativeLayout notNetLayout;

    /**
     * Inflates layoutId with no parent, so on the first show call the switcher replaces the
     * Activity's whole content view.
     */
    public EmptyViewBox(Context context, int layoutId) {
        this.context = context;
        this.inflater = ((Activity) this.context).getLayoutInflater();
        this.contentView = inflater.inflate(layoutId, null, false);
        this.wrapMode = 1;
    }

    /**
     * Wraps an existing view; if it has a parent, the switcher takes its place there. The inflater
     * stays null, and updateView does not use it.
     */
    public EmptyViewBox(Context ctx, View v) {
        this.context = ctx;
        this.contentView = v;
        this.wrapMode = 1;
    }

    public void setOnEmptyClickListener(OnEmptyClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Stored until the empty state is applied. The button shows only in that state, and only with
     * a non-null listener.
     */
    public void setTargetButton(String btnText, View.OnClickListener clickListener){
        targetClickListener = clickListener;
        targetButtonText = btnText;
    }

    /**
     * One layout serves all four states; applyState switches its parts on and off.
     */
    private RelativeLayout createNotNetView() {
        notNetLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.emptyview_not_net_layout, null);
        notNetLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        notNetLayout.setGravity(Gravity.CENTER);
        bindViews();
        return notNetLayout;
    }

    /**
     * The settings and retry buttons route to onClick here; the target button gets its listener in
     * applyState.
     */
    private void bindViews() {
        notNetImage = (ImageView) notNetLayout.findViewById(R.id.not_net_iv);
        settingNetworkButton = (Button) notNetLayout.findViewById(R.id.setting_network_button);
        settingNetworkButton.setOnClickListener(this);
        hintText = (TextView) notNetLayout.findViewById(R.id.not_net_hint_two);
        hintText.setGravity(Gravity.CENTER);
        retryButton = (Button) notNetLayout.findViewById(R.id.load_again_button);
        retryButton.setOnClickListener(this);
        loadingProgress = (ProgressBar) notNetLayout.findViewById(R.id.pb_loading);
        targetButton = (Button) notNetLayout.findViewById(R.id.empty_target_button);
    }

    @Override
    public void showLoadFailed() {
        state = 2;
        updateView(null);
    }

    /**
     * The text lasts for this call only, because loadStateText resets the hint; the next plain
     * show call brings the default hint back.
     */
    public void setShowErrorWithText(String text) {
        state = 2;
        updateView(text);
    }

    public void showNoNetwork() {
        state = 0;
        updateView(null);
    }

    /** The name most callers use for showLoadFailed. */
    public void showError() {
        showLoadFailed();
    }

    /** The name most callers use for showNoNetwork. */
    public void showNetError() {
        showNoNetwork();
    }

    /**
     * Read only when the switcher is built, so call it before the first show call.
     */
    public void setHeight(int height) {
        this.height = height;
    }

    public void showEmpty() {
        state = 1;
        updateView(null);
    }

    public void showEmptyWithText(String text) {
        state = 1;
        updateView(text);
    }


    /**
     * hintString is an optional custom hint passed on to applyState.
     */
    private void updateView(String hintString) {
        if (notNetLayout == null) {
            notNetLayout = createNotNetView();
            if (wrapMode == 1) {
                ViewGroup parent = (ViewGroup) contentView.getParent();
                int key = 0;

                Clonner c = new Clonner(contentView);

                viewSwitcher = new ViewSwitcher(context);
                if (parent != null) {
                    // In a RelativeLayout with siblings, the switcher takes over the content
                    // view's layout params and id, so sibling rules that refer to that id now
                    // apply to the switcher. Otherwise the switcher fills its parent.
                    if (RelativeLayout.class.isAssignableFrom(parent.getClass()) && parent.getChildCount() > 1) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
                        if(height > 0){
                            layoutParams.height = height;
                        }
                        viewSwitcher.setLayoutParams(layoutParams);
                        viewSwitcher.setId(contentView.getId());
                    } else {
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        if(height > 0){
                            layoutParams.height = height;
                        }
                        viewSwitcher.setLayoutParams(layoutParams);
                    }
                    // The index is taken before removal so the switcher goes back at the same
                    // position. The content view must leave its parent before it can be added to
                    // the switcher.
                    key = parent.indexOfChild(contentView);
                    parent.removeView(contentView);
                } else {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    if(height > 0){
                        layoutParams.height = height;
                    }
                    viewSwitcher.setLayoutParams(layoutParams);
                }

                viewSwitcher.addView(notNetLayout, 0);
                int rid = View.NO_ID;
                // No copy is made: the same view instance moves into the switcher. Where the
                // switcher took its id, it is cleared so only the switcher carries it.
                if (viewSwitcher.getId() == c.getmView().getId()) {
                    c.getmView().setId(rid);
                }
                viewSwitcher.addView(c.getmView(), 1);
                viewSwitcher.setDisplayedChild(1);
                if (parent != null) {
                    parent.addView(viewSwitcher, key);
                } else {
                    ((Activity) context).setContentView(viewSwitcher);
                }
            }
        }
        // The switcher exists only when wrapping happened; the status views are updated either
        // way.
        if (viewSwitcher != null) {
            if (viewSwitcher.getDisplayedChild() != 0) {
                viewSwitcher.setDisplayedChild(0);
            }
        }
        applyState(hintString);
    }

    /**
     * Before the first show call there is no switcher, so this does nothing.
     */
    @Override
    public void showContent() {
        if (viewSwitcher != null) {
            viewSwitcher.setDisplayedChild(1);
        }
    }

    /**
     * Order matters: loadStateText first writes the state's default hint, and a non-empty custom
     * hint then replaces it. Example: showEmptyWithText("No orders") shows "No orders", and a
     * later showEmpty shows the default empty-state string again.
     */
    private void applyState(String hintString) {
        loadStateText();
        if (!TextUtils.isEmpty(hintString)) {
            this.hintString = hintString;
        }

        // Only state 0 shows the settings button; states 0 and 2 show the retry button; only state
        // 1 can show the target button; only state 3 shows the progress bar and hides the image.
        switch (state) {
            case 0:// load net error
                notNetImage.setBackgroundResource(netErrorBackground);
                notNetImage.setVisibility(View.VISIBLE);
                settingNetworkButton.setVisibility(View.VISIBLE);
                hintText.setVisibility(View.VISIBLE);
                hintText.setText(this.hintString);
                retryButton.setVisibility(View.VISIBLE);
                targetButton.setVisibility(View.GONE);
                break;
            case 1:// 根据实际需求添加背景
                notNetImage.setBackgroundResource(emptyBackground);
                notNetImage.setVisibility(View.VISIBLE);
                settingNetworkButton.setVisibility(View.GONE);
                retryButton.setVisibility(View.GONE);
                hintText.setVisibility(View.VISIBLE);
                hintText.setText(this.hintString);
                if(targetClickListener != null){
                    targetButton.setVisibility(View.VISIBLE);
                    targetButton.setText(targetButtonText);
                    targetButton.setOnClickListener(targetClickListener);
                }else{
                    targetButton.setVisibility(View.GONE);
                }
                break;
            case 2: // load data with error
                notNetImage.setBackgroundResource(errorBackground);
                notNetImage.setVisibility(View.VISIBLE);
                settingNetworkButton.setVisibility(View.GONE);
                retryButton.setVisibility(View.VISIBLE);
                hintText.setVisibility(View.VISIBLE);
                hintText.setText(this.hintString);
                targetButton.setVisibility(View.GONE);
                break;
            case 3:
                notNetImage.setVisibility(View.GONE);
                settingNetworkButton.setVisibility(View.GONE);
                retryButton.setVisibility(View.GONE);
                hintText.setVisibility(View.VISIBLE);
                hintText.setText(this.hintString);
                loadingProgress.setVisibility(View.VISIBLE);
                targetButton.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Fills in only unset backgrounds, so a background set through setEmptyBackground is kept, and
     * loads the state's default strings.
     */
    private void loadStateText() {
        switch (state) {
            case 0:
                if (netErrorBackground == 0) {
                    netErrorBackground = R.drawable.gt_emptyview_default;
                }
                netErrorTitle = context.getString(R.string.emptyview_not_connect_net);
                hintString = context.getString(R.string.emptyview_not_connect_net_sorry);
                break;
            case 1:
                if (emptyBackground == 0) {
                    emptyBackground = R.drawable.gt_emptyview_default;
                }
                hintString = context.getString(R.string.emptyview_load_data_empty);
                break;
            case 2:// load data with error
                if (errorBackground == 0) {
                    errorBackground = R.drawable.gt_emptyview_default;
                }
                hintString = context.getString(R.string.emptyview_load_data_err);
                break;
            case 3:
                hintString = context.getString(R.string.emptyview_load_data_ing);
                break;
            default:
                break;
        }
    }

    /**
     * The settings button opens the system settings screen, and the retry button calls the reload
     * listener if one is set. Every click, whatever its id, is then reported to the Sensors Data
     * auto-track helper.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.setting_network_button) {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            ((Activity) context).startActivityForResult(intent, 0);
        } else if (id == R.id.load_again_button) {
            if (clickListener != null) {
                clickListener.reload(v);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface OnEmptyClickListener {
        void reload(View v);
    }


    /**
     * Drawable resource id for the empty state; 0 falls back to the default drawable.
     */
    public void setEmptyBackground(int context){
        this.emptyBackground = context;
    }


    /**
     * Holds the single view reference that is moved into the switcher.
     */
    private class Clonner {
        private View mView;

        public Clonner(View v) {
            this.setmView(v);
        }

        public View getmView() {
            return mView;
        }

        public void setmView(View mView) {
            this.mView = mView;
        }
    }
}
