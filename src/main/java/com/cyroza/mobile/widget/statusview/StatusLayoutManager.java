/*
 * Swaps a content view for a loading, empty, error or no-network layout in the same parent, at the
 * same index and with the content's layout parameters, and swaps the content back. Each status
 * layout except a custom one from the builder is inflated on first show and then reused. The
 * builder stays referenced, so its listeners are read at click time and its look settings when a
 * layout is first built. The content view must already be in a parent for any swap to take effect.
 */
package com.cyroza.mobile.widget.statusview;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shows in place of a content view (in the same parent, with the same layout parameters) its
 * loading, empty, error or no-network layout, and the content again. The retry buttons of the
 * error layouts, and the button of the empty layout, tell the reload listener. Several names of
 * several versions say the same thing; they do the same.
 */
public class StatusLayoutManager {
    /** The ids of the views whose click reaches the reload listener: empty, error and no-network. */
    public final int emptyClickViewId = R.id.bt_status_empty_click;
    public final int errorRetryViewId = R.id.bt_status_error_click;
    /**
     * The no-network layout's reload view; it reaches the same listeners as the two buttons.
     */
    public final int netErrorRetryViewId = R.id.tv_net_reload;
    /**
     * Kept by reference: builder calls made after build still change listeners and layouts not yet
     * inflated.
     */
    private final Builder builder;
    private final Context context;
    /**
     * The view now in the parent; it starts as the content view.
     */
    private View currentLayout;
    private View loadingLayout;
    private View emptyLayout;
    private View errorLayout;
    private View noNetLayout;

    private StatusLayoutManager(Builder builder) {
        this.builder = builder;
        this.context = builder.contentLayout.getContext();
        this.currentLayout = builder.contentLayout;
        this.emptyLayout = builder.emptyLayout;
        this.errorLayout = builder.errorLayout;
        // A custom layout from the builder only gets its button bound here; the text, image and
        // button settings in getEmptyLayout and getErrorLayout are skipped for it, as the field is
        // no longer null.
        if (emptyLayout != null) {
            bindReload(emptyLayout.findViewById(R.id.bt_status_empty_click));
        }
        if (errorLayout != null) {
            bindReload(errorLayout.findViewById(R.id.bt_status_error_click));
        }
        // If the content view has no parent yet, this shows nothing.
        if (builder.showLoadingFirst) {
            showLoading();
        }
    }

    public static Builder newBuilder(View contentLayout) {
        return new Builder(contentLayout);
    }

    /** Puts the layout where the shown one is. */
    private void replaceWith(View layout) {
        if (layout == currentLayout) {
            return;
        }
        ViewGroup parent = (ViewGroup) currentLayout.getParent();
        // A content view not yet attached to a parent makes every show call do nothing.
        if (parent == null) {
            return;
        }
        int index = parent.indexOfChild(currentLayout);
        // The content's parameters are used because inflate passes no root, so status layouts have
        // none of their own.
        ViewGroup.LayoutParams params = builder.contentLayout.getLayoutParams();
        parent.removeView(currentLayout);
        // A view can have only one parent and addView throws otherwise, e.g. for a custom layout
        // placed elsewhere.
        if (layout.getParent() != null) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
        // The same index keeps the layout in the content's place among its siblings.
        parent.addView(layout, index, params);
        currentLayout = layout;
    }

    /** The id of the error layout's reload button: the view that onReLoadClick gets from it. */
    public int getErrorViewId() {
        return R.id.bt_status_error_click;
    }

    /** The id of the empty layout's button: the view that onReLoadClick gets from it. */
    public int getEmptyViewId() {
        return R.id.bt_status_empty_click;
    }

    private View inflate(int layoutId) {
        // With a null root, the layout root's layout attributes are dropped; replaceWith supplies
        // the parameters.
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        // 0 means no colour was set, so the layout keeps its own background.
        if (builder.backgroundColor != 0) {
            view.setBackgroundColor(builder.backgroundColor);
        }
        return view;
    }

    private void bindReload(View button) {
        if (button != null) {
            button.setOnClickListener(this::notifyReload);
        }
    }

    /**
     * Both listeners are told, the status callback first; either may be null.
     */
    private void notifyReload(View view) {
        if (builder.callbackListener != null) {
            builder.callbackListener.onReLoadClick(view);
        }
        if (builder.reLoadListener != null) {
            builder.reLoadListener.onReLoadClick(view);
        }
    }

    public View getLoadingLayout() {
        if (loadingLayout == null) {
            loadingLayout = inflate(R.layout.layout_status_layout_manager_loading);
        }
        return loadingLayout;
    }

    public View getEmptyLayout() {
        if (emptyLayout == null) {
            // An emptyLayoutId of 0 uses the default layout; a layout of its own is only styled
            // where it has the same view ids.
            emptyLayout = inflate(builder.emptyLayoutId != 0 ? builder.emptyLayoutId : R.layout.statusview_view_empty);
            TextView text = emptyLayout.findViewById(R.id.tv_status_empty_content);
            if (text != null && builder.emptyText != null) {
                text.setText(builder.emptyText);
            }
            ImageView image = emptyLayout.findViewById(R.id.iv_status_empty_img);
            if (image != null && builder.emptyImage != 0) {
                image.setImageResource(builder.emptyImage);
            }
            TextView click = emptyLayout.findViewById(R.id.bt_status_empty_click);
            if (click != null) {
                // The button is shown unless the builder turned it off.
                click.setVisibility(builder.emptyClickVisible ? View.VISIBLE : View.GONE);
                if (builder.emptyClickText != null) {
                    click.setText(builder.emptyClickText);
                }
                if (builder.emptyClickTextColor != 0) {
                    click.setTextColor(builder.emptyClickTextColor);
                }
                if (builder.emptyClickBackground != 0) {
                    click.setBackgroundResource(builder.emptyClickBackground);
                }
                bindReload(click);
            }
        }
        return emptyLayout;
    }

    public View getErrorLayout() {
        if (errorLayout == null) {
            // The default error layout is used whenever no custom one was given.
            errorLayout = inflate(R.layout.statusview_view_error);
            ImageView image = errorLayout.findViewById(R.id.iv_status_error_image);
            if (image != null && builder.errorImage != 0) {
                image.setImageResource(builder.errorImage);
            }
            View retry = errorLayout.findViewById(R.id.bt_status_error_click);
            if (retry != null && builder.errorRetryBackground != 0) {
                retry.setBackgroundResource(builder.errorRetryBackground);
            }
            bindReload(retry);
        }
        return errorLayout;
    }

    public View getNoNetLayout() {
        if (noNetLayout == null) {
            noNetLayout = inflate(R.layout.statusview_view_nonet);
            ImageView icon = noNetLayout.findViewById(R.id.iv_nonet_icon);
            if (icon != null && builder.noNetImage != 0) {
                icon.setImageResource(builder.noNetImage);
            }
            View reload = noNetLayout.findViewById(R.id.tv_net_reload);
            if (reload != null && builder.noNetReloadImage != 0) {
                // An image background takes the place of the text, so a Button's text is cleared.
                reload.setBackgroundResource(builder.noNetReloadImage);
                if (reload instanceof Button) {
                    ((Button) reload).setText("");
                }
            }
            bindReload(reload);
            View setting = noNetLayout.findViewById(R.id.tv_network_setting);
            if (setting != null) {
                setting.setOnClickListener(v -> {
                    Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    // Starting an activity from a context that may not be an Activity needs a new
                    // task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                });
            }
        }
        return noNetLayout;
    }

    public void showLoading() {
        replaceWith(getLoadingLayout());
    }

    /**
     * Same as showLoading.
     */
    public void showLoadingLayout() {
        showLoading();
    }

    public void showEmpty() {
        replaceWith(getEmptyLayout());
    }

    public void showEmptyLayout() {
        showEmpty();
    }

    public void showError() {
        replaceWith(getErrorLayout());
    }

    public void showErrorLayout() {
        showError();
    }

    public void showNetError() {
        replaceWith(getNoNetLayout());
    }

    /**
     * This and the names down to showNoNetLayout all show the no-network layout.
     */
    public void showNetErrorLayout() {
        showNetError();
    }

    public void showNetWorkErrorLayout() {
        showNetError();
    }

    public void showNetworkErrorLayout() {
        showNetError();
    }

    public void showNetworkError() {
        showNetError();
    }

    public void showNoNetwork() {
        showNetError();
    }

    public void showNoNetworkLayout() {
        showNetError();
    }

    public void showNoNetLayout() {
        showNetError();
    }

    /**
     * The content goes back at its index with its own parameters; nothing happens if it is already
     * shown.
     */
    public void showContent() {
        replaceWith(builder.contentLayout);
    }

    public void showContentLayout() {
        showContent();
    }

    public void showSuccess() {
        showContent();
    }

    public void showSuccessLayout() {
        showContent();
    }

    /**
     * Both hide methods return to the content, whichever status layout is shown.
     */
    public void hideStatusLayout() {
        showContent();
    }

    public void hideEmptyLayout() {
        showContent();
    }

    public static class Builder {
        /**
         * Needed: its context resolves the resource setters and later inflates the layouts.
         */
        private final View contentLayout;
        private StatusCallbackClickListener callbackListener;
        private OnReLoadClickListener reLoadListener;
        private CharSequence emptyText;
        /**
         * For this and the other int fields, 0 means not set and the layout's own look is kept.
         */
        private int emptyImage;
        private boolean emptyClickVisible = true;
        private CharSequence emptyClickText;
        private int emptyClickTextColor;
        private int backgroundColor;
        private int emptyLayoutId;
        private View emptyLayout;
        private View errorLayout;
        private int noNetImage;
        private int noNetReloadImage;
        private int emptyClickBackground;
        private int errorImage;
        private int errorRetryBackground;
        private boolean showLoadingFirst;

        public Builder(View contentLayout) {
            this.contentLayout = contentLayout;
        }

        /**
         * Stored apart from the reload listener; a click tells both.
         */
        public Builder setIOnStatusCallbackClickListener(StatusCallbackClickListener listener) {
            this.callbackListener = listener;
            return this;
        }

        public Builder setOnReLoadClickListener(OnReLoadClickListener listener) {
            this.reLoadListener = listener;
            return this;
        }

        public Builder setReLoadClickListener(OnReLoadClickListener listener) {
            return setOnReLoadClickListener(listener);
        }

        public Builder setOnReloadListener(OnReLoadClickListener listener) {
            return setOnReLoadClickListener(listener);
        }

        public Builder setDefaultEmptyText(CharSequence text) {
            this.emptyText = text;
            return this;
        }

        public Builder setEmptyText(CharSequence text) {
            return setDefaultEmptyText(text);
        }

        public Builder setDefaultEmptyText(int resId) {
            // The text is looked up now, through the content view's context.
            return setDefaultEmptyText(contentLayout.getContext().getText(resId));
        }

        /**
         * Resolves the resource and sets the empty button's text, not the empty text.
         */
        public Builder setDefaultEmptyClickViewText(int resId) {
            return setDefaultEmptyClickViewText(contentLayout.getContext().getText(resId));
        }

        public Builder setEmptyText(int resId) {
            return setDefaultEmptyText(contentLayout.getContext().getText(resId));
        }

        public Builder setDefaultEmptyImg(int resId) {
            this.emptyImage = resId;
            return this;
        }

        public Builder setEmptyImage(int resId) {
            return setDefaultEmptyImg(resId);
        }

        public Builder setEmptyIcon(int resId) {
            return setDefaultEmptyImg(resId);
        }

        public Builder setDefaultEmptyClickViewVisible(boolean visible) {
            this.emptyClickVisible = visible;
            return this;
        }

        public Builder setShowEmptyButton(boolean visible) {
            return setDefaultEmptyClickViewVisible(visible);
        }

        public Builder setDefaultEmptyClickViewText(CharSequence text) {
            this.emptyClickText = text;
            return this;
        }

        public Builder setDefaultEmptyClickViewTextColor(int color) {
            this.emptyClickTextColor = color;
            return this;
        }

        public Builder setDefaultLayoutsBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder setDefaultBackgroundColor(int color) {
            return setDefaultLayoutsBackgroundColor(color);
        }

        /** A layout of its own for the empty state. */
        public Builder emptyResId(int layoutId) {
            this.emptyLayoutId = layoutId;
            return this;
        }

        /**
         * A view given here is shown as is, with only its button bound to the listeners.
         */
        public Builder setEmptyLayout(View layout) {
            this.emptyLayout = layout;
            return this;
        }

        public Builder setErrorLayout(View layout) {
            this.errorLayout = layout;
            return this;
        }

        /** The background of the empty layout's button. */
        public Builder setEmptyRefreshBtnResID(int resId) {
            this.emptyClickBackground = resId;
            return this;
        }

        public Builder setDefaultErrorImg(int resId) {
            this.errorImage = resId;
            return this;
        }

        /** The background of the error layout's retry button. */
        public Builder setLoadErrorRefreshBtnImgID(int resId) {
            this.errorRetryBackground = resId;
            return this;
        }

        public Builder setNoNetImg(int resId) {
            this.noNetImage = resId;
            return this;
        }

        /**
         * Also clears the reload view's text when it is a Button.
         */
        public Builder setNoNetReloadBtnImgID(int resId) {
            this.noNetReloadImage = resId;
            return this;
        }

        /** Shows the loading layout as soon as the manager is built. */
        public Builder showLoadingFirst(boolean first) {
            this.showLoadingFirst = first;
            return this;
        }

        public Builder setShowLoading(boolean first) {
            return showLoadingFirst(first);
        }

        /**
         * Building may already swap in the loading layout when showLoadingFirst was set.
         */
        public StatusLayoutManager build() {
            return new StatusLayoutManager(this);
        }
    }

    /** The builder under its other name. */
    public static class StatusLayoutBuilder extends Builder {
        /**
         * Its setters are those of Builder and return a Builder.
         */
        public StatusLayoutBuilder(View contentLayout) {
            super(contentLayout);
        }
    }
}
