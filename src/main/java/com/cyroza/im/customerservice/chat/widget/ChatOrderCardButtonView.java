/*
 * Renders a right-aligned row of order action buttons from a list of CardButtonMessage items and
 * reports taps to a single listener. The constructor inflates an inner LinearLayout once. Each
 * loadBtnView call empties that layout and inflates one TextView per message, taking its text,
 * background and colour from the message's click state, so calling it again refreshes the row. A
 * null or empty list hides the whole view instead.
 */
package com.cyroza.im.customerservice.chat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyroza.ecmall.core.widget.utils.DensityUtils2;
import com.cyroza.im.customerservice.chat.bean.extra.message.CardButtonMessage;
import com.cyroza.mim.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ChatOrderCardButtonView extends LinearLayout {

    /*----------------按钮样式----------------*/
    public static final int BTN_STYLE_SELECT = 0; //红色上框
    /**
     * These codes are compared with buttonType or afterButtonType in loadBtnView; any other value
     * leaves the inflated button with its layout's default look.
     */
    public static final int BTN_STYLE_UNSELECT = 1; //浅灰色 框 灰色字体
    public static final int BTN_STYLE_UNENABLE = 2; //灰色边框 灰色字体
    public static final int BTN_STYLE_FILLBG = 4; //红色背景白色字体

    private OnOrderBtnOperationListener onOrderBtnOperationListener;

    //对应layout
    private LinearLayout btnRoot;

    public ChatOrderCardButtonView(Context context) {
        this(context, null);
    }

    public ChatOrderCardButtonView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatOrderCardButtonView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.RIGHT);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated without a parent, so its root layout attributes are dropped and addView assigns
        // wrap-content defaults.
        btnRoot = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.im_chat_order_operation_view, null);
        addView(btnRoot);
    }

    public void loadBtnView(List<CardButtonMessage> buttons) {
        // Passing 0 padding keeps each button's padding from its layout.
        loadBtnView(buttons, 0, 0);
    }

    /**
     * 加载或者刷新按钮控件，paddingX,paddingY任一传0则不设置padding
     *
     * @param buttons
     * @param paddingX 控件左右padding
     * @param paddingY 控件上下padding
     */
    public void loadBtnView(final List<CardButtonMessage> buttons, int paddingX, int paddingY) {
        // Old buttons are removed first, so repeated calls replace the row instead of appending to
        // it.
        btnRoot.removeAllViews();
        if (buttons != null && buttons.size() > 0) {
            setVisibility(VISIBLE);
            for (int btni = 0; btni < buttons.size(); btni++) {
                TextView view = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.im_chat_order_operation_button_view, null);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // With three or more buttons the 70dp minimum width is dropped, letting each
                // button shrink to its text.
                if (buttons.size() > 2)
                    view.setMinWidth(DensityUtils2.dp2px(getContext(), 0));//按钮多于2个时不设最小宽度
                else
                    view.setMinWidth(DensityUtils2.dp2px(getContext(), 70));
                // The first button has no left margin and later ones get 7dp, which gives 7dp gaps
                // between buttons.
                if (btni == 0)
                    layoutParams.leftMargin = (int) DensityUtils2.dp2pxFloat(getContext(), 0);
                else
                    layoutParams.leftMargin = (int) DensityUtils2.dp2pxFloat(getContext(), 7);
                view.setLayoutParams(layoutParams);
                // Both values must be non-zero; if either is 0, the layout's padding is kept.
                if (paddingX != 0 && paddingY != 0)
                    view.setPadding(paddingX, paddingY, paddingX, paddingY);

                final CardButtonMessage buttonsDTO = buttons.get(btni);
                view.setTag(buttonsDTO);
                final int finalI = btni; //为了让内部类拿到i的值
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (null != onOrderBtnOperationListener)
                            onOrderBtnOperationListener.clickBtn(v, buttonsDTO, buttons, finalI);
                        // The tracking call runs after the listener, whether or not a listener is
                        // set.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // clickType 0 selects name and buttonType; any other value selects afterName and
                // afterButtonType.
                view.setText(buttonsDTO.clickType == 0 ? buttonsDTO.name : buttonsDTO.afterName);
                int clickType = buttonsDTO.clickType == 0 ? buttonsDTO.buttonType : buttonsDTO.afterButtonType;
                if (clickType == BTN_STYLE_SELECT) {
                    view.setBackground(getContext().getResources().getDrawable(R.drawable.im_chat_bg_order_button_pressed));
                    view.setTextColor(getContext().getResources().getColor(R.color.gtColorF20C59));
                } else if (clickType == BTN_STYLE_UNSELECT) {
                    view.setBackground(getContext().getResources().getDrawable(R.drawable.im_chat_bg_order_button_normal));
                    view.setTextColor(getContext().getResources().getColor(R.color.im_color_7A7F89));
                } else if (clickType == BTN_STYLE_UNENABLE) {
                    view.setBackground(getContext().getResources().getDrawable(R.drawable.im_chat_bg_order_button_unenable));
                    view.setTextColor(getContext().getResources().getColor(R.color.im_color_A5A5A5));
                } else if (clickType == BTN_STYLE_FILLBG) {
                    view.setBackground(getContext().getResources().getDrawable(R.drawable.im_btn_face_to_face_enter_group));
                    view.setTextColor(getContext().getResources().getColor(R.color.im_white));
                }
                // Hidden buttons are still added and still counted in buttons.size(), so they
                // affect the minimum-width and margin choices above.
                if (buttonsDTO.hideType == 0)//0：显示 其他：隐藏
                    view.setVisibility(VISIBLE);
                else
                    view.setVisibility(GONE);
                btnRoot.addView(view);
            }
        } else {
            // A null or empty list hides the view, after the old buttons have already been
            // removed.
            setVisibility(GONE);
        }
    }

    public void setOnOrderBtnOperationListener(OnOrderBtnOperationListener onOrderBtnOperationListener) {
        // Only one listener is kept; setting a new one replaces the previous one.
        this.onOrderBtnOperationListener = onOrderBtnOperationListener;
    }

    public interface OnOrderBtnOperationListener {
        void clickBtn(View view, CardButtonMessage button, List<CardButtonMessage> buttons, int i);
    }
}
