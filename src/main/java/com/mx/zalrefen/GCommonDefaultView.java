/*
 * Screen-width placeholder panel with three states: a custom image, title and retry button; a
 * network-error image, hint and refresh button; or a loading layout. initView reads XML
 * attributes, then buildView attaches all seven children once in a vertical, centered column.
 * setMode then toggles visibility so that only the current state's children show. The
 * custom-content setters do nothing outside CUSTOM mode. Button clicks go to an optional
 * OnRetryListener along with the clicked button's id.
 */
package com.mx.zalrefen;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyroza.ecmall.core.widget.utils.DensityUtils2;
import com.cyroza.ecmall.widget.R;

public class GCommonDefaultView extends LinearLayout {
    private final String TAG = getClass().getName();

    // XML文件中定义的属性
    private int topImageResource;// 顶部图片ResId
    private String centerTitleText;// 顶部文字
    private String retryButtonText;// 底部按钮文字
    private boolean showRetryButton;// 底部按钮是否显示
    private int backgroundColor;// 默认背景颜色

    private OnRetryListener listener;// 与父layout交互的listener

    /**
     * Current state. It is set from the plusmode attribute at construction and replaced on every
     * setMode or setDefaultViewProxy call.
     */
    private Plusmode mode;

    /**
     * Children of CUSTOM mode; their content comes from the XML attributes or the custom setters.
     */
    private ImageView ivTopLogo;
    private TextView tvCenterTitle;
    private Button btnBottomRetry;

    /**
     * Children of NETWORK mode. Their image and texts come from fixed resources, not from
     * attributes.
     */
    private ImageView ivNetworkLogo;
    private TextView tvNetworkHint;
    private Button btnNetworkRefresh;

    /**
     * Root of the inflated loading layout, which is visible only in LOADING mode.
     */
    private View ivLoading;

    /**
     * An attribute value of 1 maps to CUSTOM, 2 to LOADING, and 0 or any other integer to NETWORK.
     */
    public enum Plusmode {
        NETWORK,
        CUSTOM,
        LOADING
    }

    /**
     * There is no context-only constructor, so this view needs an AttributeSet, as it gets when
     * inflated from XML.
     */
    public GCommonDefaultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 获取XML属性
        initView(context, attrs);
    }

    /**
     * defStyle goes only to the superclass; attribute reading below does not use it.
     */
    public GCommonDefaultView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    /**
     * Attribute defaults: image gt_emptyview_default, retry button allowed, mode NETWORK. Title
     * and button text stay null when they are absent.
     */
    private void initView(Context context, AttributeSet attrs) {
        // 获取XML属性
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GCommonDefaultView);
        topImageResource = a.getResourceId(R.styleable.GCommonDefaultView_topImageResource, R.drawable.gt_emptyview_default);
        centerTitleText = a.getString(R.styleable.GCommonDefaultView_centerTitleText);
        retryButtonText = a.getString(R.styleable.GCommonDefaultView_retryButtonText);
        showRetryButton = a.getBoolean(R.styleable.GCommonDefaultView_showRetryButton, true);
        backgroundColor = a.getColor(R.styleable.GCommonDefaultView_defaultBgColor,Color.parseColor("#f6f6f6"));
        // For example, an integer value of 2 selects LOADING, and a value such as 5 falls through
        // to NETWORK.
        int plusmodeValue = a.getInt(R.styleable.GCommonDefaultView_plusmode, 0);
        if (plusmodeValue == 1) {
            mode = Plusmode.CUSTOM;
        }else if (plusmodeValue == 2){
            mode = Plusmode.LOADING;
        } else {
            mode = Plusmode.NETWORK;
        }
        // Recycled once every value has been copied into fields; the TypedArray must not be read
        // after this.
        a.recycle();

        // Vertical, centered stacking makes the visible children form one centered column, and
        // GONE children take no space.
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(backgroundColor);
        // 创建 View 树，更新界面显示内容
        buildView(context);
        // Must run after buildView, because setMode dereferences every child view.
        setMode();
    }

    /**
     * Adds the children in display order. They stay attached for the view's lifetime, and modes
     * only change their visibility. All sizes are given in dp and converted with
     * DensityUtils2.dip2px.
     */
    private void buildView(Context context) {
        // <ImageView中心图片logo>
        ivTopLogo = new ImageView(context);
        ivTopLogo.setId(R.id.default_custom_image);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                DensityUtils2.dip2px(context, 175),
                DensityUtils2.dip2px(context, 150));
        layoutParams.topMargin = DensityUtils2.dip2px(context, 8);
        ivTopLogo.setLayoutParams(layoutParams);
        ivTopLogo.setImageResource(topImageResource);
        addView(ivTopLogo);

        // <TextView 中心上半部分文字>
        tvCenterTitle = new TextView(context);
        tvCenterTitle.setId(R.id.default_custom_text);
        tvCenterTitle.setMaxWidth(DensityUtils2.dip2px(context, 250));
        tvCenterTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        tvCenterTitle.setMaxLines(2);
        tvCenterTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        tvCenterTitle.setTextColor(Color.parseColor("#999999"));
        tvCenterTitle.setText(centerTitleText);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1.topMargin = DensityUtils2.dip2px(context, 12.5f);
        tvCenterTitle.setLayoutParams(layoutParams1);
        addView(tvCenterTitle);

        // <View底部按钮>
        btnBottomRetry = new Button(context, null, android.R.attr.borderlessButtonStyle);
        btnBottomRetry.setId(R.id.default_custom_button);
        btnBottomRetry.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        btnBottomRetry.setTextColor(getResources().getColor(R.color.comm_white_selector));
        btnBottomRetry.setText(retryButtonText);
        btnBottomRetry.setMinWidth(DensityUtils2.dip2px(context, 90));
        btnBottomRetry.setBackgroundResource(R.drawable.shopping_btn_corner_red_selector);
        // Visible only when showRetryButton is true and the text is non-empty. For example, an
        // allowed button with no retryButtonText stays GONE.
        btnBottomRetry.setVisibility(showRetryButton && !TextUtils.isEmpty(retryButtonText) ? VISIBLE : GONE);

        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtils2.dip2px(context, 40));
        layoutParams2.topMargin = DensityUtils2.dip2px(context, 20);
        btnBottomRetry.setLayoutParams(layoutParams2);
        // Sends this button's id, default_custom_button, to onRetry. Each time setMode enters
        // CUSTOM, this listener is replaced by an equivalent one.
        btnBottomRetry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRetry(v.getId());
                }
            }
        });
        addView(btnBottomRetry);

        // <ImageView 网络异常logo>
        ivNetworkLogo = new ImageView(context);
        ivNetworkLogo.setId(R.id.default_network_image);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(
                DensityUtils2.dip2px(context, 175),
                DensityUtils2.dip2px(context, 150));
        ivNetworkLogo.setLayoutParams(layoutParams3);
        // Always the default empty-view drawable, whatever topImageResource holds.
        ivNetworkLogo.setImageResource(R.drawable.gt_emptyview_default);
        addView(ivNetworkLogo);

        // <TextView 网络异常默认文字>
        tvNetworkHint = new TextView(context);
        tvNetworkHint.setId(R.id.default_network_text);
        tvNetworkHint.setMaxWidth(DensityUtils2.dip2px(context, 250));
        tvNetworkHint.setGravity(Gravity.CENTER_HORIZONTAL);
        tvNetworkHint.setMaxLines(2);
        tvNetworkHint.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        tvNetworkHint.setTextColor(Color.parseColor("#999999"));
        tvNetworkHint.setText(R.string.widget_ccomm_network_unavaliable_hint);
        // Unlike the custom title, which matches the parent's width, this hint wraps its own
        // width.
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams4.topMargin = DensityUtils2.dip2px(context, 12.5f);
        tvNetworkHint.setLayoutParams(layoutParams4);
        addView(tvNetworkHint);


        // <View网络异常默认刷新按钮>
        btnNetworkRefresh = new Button(context, null, android.R.attr.borderlessButtonStyle);
        btnNetworkRefresh.setId(R.id.default_network_button);
        btnNetworkRefresh.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        btnNetworkRefresh.setTextColor(getResources().getColor(R.color.comm_white_selector));
        btnNetworkRefresh.setText(R.string.widget_ccomm_network_unavaliable_refresh);
        btnNetworkRefresh.setMinWidth(DensityUtils2.dip2px(context, 90));
        btnNetworkRefresh.setBackgroundResource(R.drawable.shopping_btn_corner_red_selector);
        // setMode runs right after buildView and overrides this, making the button VISIBLE in
        // NETWORK mode and GONE in the others.
        btnNetworkRefresh.setVisibility(showRetryButton && !TextUtils.isEmpty(retryButtonText) ? VISIBLE : GONE);

        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtils2.dip2px(context, 40));
        layoutParams5.topMargin = DensityUtils2.dip2px(context, 20);
        btnNetworkRefresh.setLayoutParams(layoutParams5);
        btnNetworkRefresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Sends default_network_button to onRefresh. setMode installs an equivalent
                    // listener again on every NETWORK switch.
                    listener.onRefresh(v.getId());
                }
            }
        });
        addView(btnNetworkRefresh);


        // <加载logo>
        ivLoading = inflate(context, R.layout.gw_defaultview_loading, null);
        LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ivLoading.setLayoutParams(layoutParams6);
        addView(ivLoading);
    }

    /**
     * Width is forced to the device screen width whatever the parent offers; for example, a 1080
     * px screen yields 1080 even inside a 600 px container. Height is the size part of the
     * parent's spec, in every mode.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(DensityUtils2.getScreenWidth(getContext()),MeasureSpec.getSize(heightMeasureSpec));
    }

    /**
     * 方法描述：根据模式切换，显示网络异常或自定义或加载
     */
    private void setMode() {
        // Re-applies the stored mode; initView uses this once the children exist.
        setMode(mode);
    }

    /**
     * Each branch sets the visibility of all seven children, so nothing from the previous mode
     * stays on screen. CUSTOM also re-applies the stored image, title and button text, which is
     * how values saved by setCenterTitleText or setShowRetryButton reach the screen.
     */
    public void setMode(Plusmode mode) {
        this.mode = mode;
        if (mode == Plusmode.CUSTOM) {
            // 自定义模式
            ivTopLogo.setVisibility(VISIBLE);
            ivTopLogo.setImageResource(topImageResource);
            tvCenterTitle.setVisibility(VISIBLE);
            tvCenterTitle.setText(centerTitleText);
            // Same rule as in buildView: the button is visible only when allowed and its text is
            // non-empty.
            btnBottomRetry.setVisibility(showRetryButton && !TextUtils.isEmpty(retryButtonText) ? VISIBLE : GONE);
            btnBottomRetry.setText(retryButtonText);
            btnBottomRetry.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRetry(v.getId());
                    }
                }
            });

            ivNetworkLogo.setVisibility(GONE);
            tvNetworkHint.setVisibility(GONE);
            btnNetworkRefresh.setVisibility(GONE);
            ivLoading.setVisibility(GONE);

        } else if (mode == Plusmode.LOADING) {
            // 加载模式
            ivTopLogo.setVisibility(GONE);
            tvCenterTitle.setVisibility(GONE);
            btnBottomRetry.setVisibility(GONE);
            ivNetworkLogo.setVisibility(GONE);
            tvNetworkHint.setVisibility(GONE);
            btnNetworkRefresh.setVisibility(GONE);
            // Only the loading layout shows; both buttons are GONE, so no listener call can happen
            // in this mode.
            ivLoading.setVisibility(VISIBLE);

        } else {
            // 默认模式
            ivTopLogo.setVisibility(GONE);
            tvCenterTitle.setVisibility(GONE);
            btnBottomRetry.setVisibility(GONE);
            ivNetworkLogo.setVisibility(VISIBLE);
            tvNetworkHint.setVisibility(VISIBLE);
            // The refresh button is shown here regardless of showRetryButton or retryButtonText.
            btnNetworkRefresh.setVisibility(VISIBLE);
            btnNetworkRefresh.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRefresh(v.getId());
                    }
                }
            });
            ivLoading.setVisibility(GONE);

        }
    }

    /**
     * 方法描述：设置默认视图代理类，切换模式
     */
    public void setDefaultViewProxy(GCommonDefaultViewProxy vieewProxy) {
        // vieewProxy must be non-null. Proxy CUSTOM and LOADING map directly, and any other proxy
        // mode becomes NETWORK.
        GCommonDefaultViewProxy.Mode vieewProxyMode = vieewProxy.getMode();
        if (vieewProxyMode == GCommonDefaultViewProxy.Mode.CUSTOM) {
            mode = Plusmode.CUSTOM;
        } else if (vieewProxyMode == GCommonDefaultViewProxy.Mode.LOADING){
            mode = Plusmode.LOADING;
        }else {
            mode = Plusmode.NETWORK;
        }
        setMode(mode);
    }

    /**
     * 方法描述：设置重试的listener
     */
    public void setRetryListener(OnRetryListener listener) {
        // Passing null clears the listener, after which clicks do nothing.
        this.listener = listener;
    }

    /**
     * 方法描述：设置自定义模式的中心图
     */
    public void setCustomImageResource(int topImageResource) {
        // Ignored outside CUSTOM mode, and the stored resource is not updated either, so a later
        // switch to CUSTOM still shows the older image.
        if (mode == Plusmode.CUSTOM) {
            this.topImageResource = topImageResource;
            ivTopLogo.setImageResource(topImageResource);
        }
    }

    /**
     * 方法描述：设置自定义模式的顶部文字
     */
    public void setCustomCenterTitle(String centerTitleText) {
        // Outside CUSTOM mode nothing is stored, so a later switch to CUSTOM shows the earlier
        // title.
        if (mode == Plusmode.CUSTOM) {
            this.centerTitleText = centerTitleText;
            tvCenterTitle.setText(centerTitleText);
        }
    }

    /**
     * 方法描述：设置自定义模式的重试按钮显示/隐藏
     */
    public void setRetryButtonVisiable(boolean isVisiable) {
        if (mode == Plusmode.CUSTOM) {
            // Skips the showRetryButton and non-empty-text checks. The next setMode(CUSTOM)
            // recomputes visibility from those values and may undo this.
            btnBottomRetry.setVisibility(isVisiable ? VISIBLE : GONE);
        }
    }

    /**
     * 方法描述：设置自定义模式的重试按钮的文字
     */
    public void setRetryButtonText(String retryButtonText) {
        if (mode == Plusmode.CUSTOM) {
            // Outside CUSTOM mode the text is dropped entirely; inside it, the new text does not
            // change visibility until the next setMode(CUSTOM).
            this.retryButtonText = retryButtonText;
            btnBottomRetry.setText(retryButtonText);
        }
    }

    public void setShowRetryButton(boolean showRetryButton) {
        // Only stores the flag, in any mode; it takes effect on the next setMode(CUSTOM) call.
        this.showRetryButton = showRetryButton;
    }

    public void setCenterTitleText(String centerTitleText) {
        // Only stores the text, in any mode; tvCenterTitle shows it after the next setMode(CUSTOM)
        // call.
        this.centerTitleText = centerTitleText;
    }

    public void setTopImageResource(int topImageResource) {
        // Behaves exactly like setCustomImageResource, including being ignored outside CUSTOM
        // mode.
        if (mode == Plusmode.CUSTOM) {
            this.topImageResource = topImageResource;
            ivTopLogo.setImageResource(topImageResource);
        }
    }

    /**
     * Implemented by the host. viewId is the clicked button's id: default_network_button for
     * onRefresh and default_custom_button for onRetry.
     */
    public interface OnRetryListener {
        void onRefresh(int viewId);

        void onRetry(int viewId);
    }
}
