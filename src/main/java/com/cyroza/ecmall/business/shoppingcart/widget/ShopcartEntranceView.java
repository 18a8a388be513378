/*
 * Cart entrance widget that inflates an icon with a count badge, opens the cart on click unless a
 * custom callback is set, and keeps the badge in step with the shared static
 * ShoppingCartManager.cartCount. Counts arrive as ShopcartEvent on the main thread, and logout
 * sets them to zero; both paths write the shared count before redrawing, so a view built later
 * reads the latest value in init. Event and login listeners live only between attach and detach.
 * An XML attribute can hide the badge entirely.
 */
package com.cyroza.ecmall.business.shoppingcart.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyroza.ecmall.business.bridge.shopcard.ShoppingCartJump;
import com.cyroza.ecmall.business.login.LoginStatusManager;
import com.cyroza.ecmall.business.login.LoginStateListener;
import com.cyroza.ecmall.business.shoppingcart.ShoppingCartManager;
import com.cyroza.ecmall.business.shoppingcart.bean.ShopcartEvent;
import com.cyroza.ecmall.core.widget.utils.DensityUtils2;
import com.cyroza.ecmall.frame.common.event.EventUtils;
import com.cyroza.ecmall.mallservice.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * 类名: ShopcartEntranceView</p>
 * 包名: com.cyroza.ecmall.business.shoppingcart.widget</p>
 * 描述:购物车按钮入口 </p>
 */
public class ShopcartEntranceView extends LinearLayout implements View.OnClickListener {

    private ImageView shopCartImg;
    private TextView shopCartNumber;
    private RelativeLayout shopCartView;
    private Context mContext;
    /**
     * Read from the shopCartIsShowCount_isShow XML attribute; when false, setCartNumText hides the
     * badge for every count.
     */
    private boolean isShowCount = true;
    /**
     * Optional click override; when null, onClick falls back to jump().
     */
    OnClickShopCartView mOnClickShopCartView;

    public ShopcartEntranceView(Context context) {
        this(context, null);
    }

    public ShopcartEntranceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before init because init calls setCartNumText, which already depends
        // on isShowCount.
        initTypedArray(context, attrs);
        init(context);
    }

    private void initTypedArray(Context context, AttributeSet attrs) {
        // Any failure while reading attributes is swallowed and leaves isShowCount at its default
        // of true.
        try {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.shopCartIsShowCount);
            isShowCount = typedArray.getBoolean(R.styleable.shopCartIsShowCount_isShow,true);
            typedArray.recycle();
        }catch (Exception e){}
    }

    private void init(Context context) {
        mContext = context;
        // With attachToRoot true the layout becomes this view's child and inflate returns this
        // view, so the lookups below search the inflated layout.
        View view = LayoutInflater.from(context).inflate(R.layout.bshopcar_shopcart_entrance_view, this, true);
        shopCartView = (RelativeLayout) view.findViewById(R.id.shop_cart_view);
        shopCartImg = (ImageView) view.findViewById(R.id.shop_cart_img);
        shopCartNumber = (TextView) view.findViewById(R.id.shop_cart_number);
        setOnClickListener(this);
        // Starts from the shared static count, so a view created after earlier updates shows the
        // current number without waiting for an event.
        setCartNumText(ShoppingCartManager.cartCount);
    }

    public void setShopCartImgSrc(int id) {
        // Zero is never a valid resource id, so it selects the default white cart icon.
        if (id == 0) {
            shopCartImg.setImageResource(R.drawable.bshopcar_shop_cart_white_no_text_ic);
        } else {
            shopCartImg.setImageResource(id);
        }
    }

    /**
     * Exposes the inner icon so callers can change it directly, outside the setters here.
     */
    public ImageView getShopCartImg() {
        return shopCartImg;
    }

    /**
     * Arguments come in left, right, top, bottom order and each goes through DensityUtils2.dpToPx;
     * the badge must carry RelativeLayout.LayoutParams or the cast fails.
     */
    public void setCartNumberMargin(int left, int right, int top, int bottom) {
        RelativeLayout.LayoutParams layoutParams = null;
        if (shopCartNumber != null) {
            layoutParams = (RelativeLayout.LayoutParams) shopCartNumber.getLayoutParams();
        }
        if (layoutParams != null) {
            layoutParams.leftMargin = DensityUtils2.dpToPx(mContext, left);
            layoutParams.rightMargin = DensityUtils2.dpToPx(mContext, right);
            layoutParams.topMargin = DensityUtils2.dpToPx(mContext, top);
            layoutParams.bottomMargin = DensityUtils2.dpToPx(mContext, bottom);
            shopCartNumber.setLayoutParams(layoutParams);
        }
    }

    public void setShopCartImageBitmap(Bitmap bitmap) {
        shopCartImg.setImageBitmap(bitmap);
    }

    public void setHomeShopCartStyle(boolean isShow) {
        // True picks the home-style icon, false the white home-style one.
        int shopCartInco= isShow?R.drawable.bshopcar_shop_cart_home_style_ic:R.drawable.bshopcar_shop_cart_home_white_style_ic;
        shopCartImg.setImageResource(shopCartInco);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A registered callback replaces navigation entirely; the analytics click is reported in
        // both cases.
        if (mOnClickShopCartView != null) {
            mOnClickShopCartView.clickShopCartView();
        } else {
            jump();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void jump() {
        ShoppingCartJump.startShoppingCart(mContext,false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShopcartEvent shopcartEvent){
        // The assignment stores the event's count in ShoppingCartManager.cartCount and passes that
        // same value on, so the shared count and this badge stay equal.
        setCartNumText(ShoppingCartManager.cartCount = shopcartEvent.getShopCartNum());
    }

    /**
     * Badge rules: hidden when isShowCount is false or the count is zero or negative; 1 to 99 show
     * the number, so 42 shows "42" and 99 shows "99"; 100 or more shows "99+".
     */
    public void setCartNumText(int shopCartNum){
        if (isShowCount) {
            if (shopCartNum > 0) {
                if (shopCartNum >= 100) {
                    shopCartNumber.setText("99+");
                    shopCartNumber.setVisibility(VISIBLE);
                } else {
                    shopCartNumber.setText(String.valueOf(shopCartNum));
                    shopCartNumber.setVisibility(VISIBLE);
                }
            } else {
                shopCartNumber.setVisibility(GONE);
            }
        } else {
            shopCartNumber.setVisibility(GONE);
        }
    }

    public interface OnClickShopCartView {
        void clickShopCartView();
    }

    public void setBubbleStyle(int bgColor, int textColor) {
        GradientDrawable gradientDrawable = (GradientDrawable) shopCartNumber.getBackground();
        if (gradientDrawable != null) {
            // mutate gives this view its own drawable state, so recoloring does not change other
            // views sharing the same background resource; the background must be a
            // GradientDrawable or the cast fails.
            gradientDrawable.mutate();
            gradientDrawable.setColor(bgColor);
        }
        // Text color is applied even when the background is null.
        shopCartNumber.setTextColor(textColor);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Added here and removed in onDetachedFromWindow, so this view gets count events and
        // logout callbacks only while it is in a window.
        EventUtils.register(this);
        LoginStatusManager.getInstance().addListener(this.loginChangedListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventUtils.unregister(this);
        LoginStatusManager.getInstance().removeListener(this.loginChangedListener);
    }

    private LoginStateListener loginChangedListener = new LoginStateListener() {
        @Override
        public void onLoginIn() {

        }

        @Override
        public void onLoginOut(boolean isLoginSuccess) {
            // Logging out resets ShoppingCartManager.cartCount and hides the badge, so views
            // created later do not show the old count.
            setCartNumText(ShoppingCartManager.cartCount = 0);
        }
    };

    /**
     * Passing null restores the default jump() on click.
     */
    public void setOnClickShopCartView(OnClickShopCartView onClickShopCartView) {
        this.mOnClickShopCartView = onClickShopCartView;
    }
}
