/*
 * Builds the red-packet popup. The Builder stores name, message, avatar URL, status, button texts
 * and listeners. create() then inflates the layout, binds those values into views and returns the
 * dialog without showing it. The view fields are only assigned in create(), so openLoading,
 * stopLoading, setBottomShowMode and setBottomDetails need create() to have run first. Status "0"
 * shows the open area; any other status shows the status description instead.
 */
package com.cyroza.im.chat.redenvelope.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.core.util.channel.DeviceInfo;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.mim.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 自定义弹出窗
 *
 */
public class RedEnvelopeDialog extends Dialog {

    public RedEnvelopeDialog(Context context) {
        super(context);
    }

    /**
     * create() uses this constructor with R.style.dialog_red_envelope.
     */
    public RedEnvelopeDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 自定义弹出窗构造
     *
     */
    public static class Builder {
        /**
         * Used for string resources, the layout inflater, screen size and avatar loading.
         */
        private Context mContext;
        private String name;
        private String message;
        private String redEnvelopeStatus;
        private String redEnvelopeStatusDesc;
        private String closeButtonText;
        private String openButtonText;
        private String avatarUrl;
        private View.OnClickListener mDetailsClickListener;
        private OnClickListener closeButtonClickListener;
        private OnClickListener openButtonClickListener;

        /**
         * The open_btn image: the click target for the open listener and the host for the opening
         * frame animation.
         */
        private ImageView red_page;
        SimpleDraweeView iv_avatar;
        TextView tv_message;

        TextView tv_status;
        TextView tv_the_details;//详情

        private RelativeLayout rl_open_rp;

        public Builder(Context context, int type) {
            this.mContext = context;
        }

        /**
         * 绑定名称
         *
         * @param title 名称资源ID
         */
        public Builder setName(int title) {
            this.name = (String) mContext.getText(title);
            return this;
        }

        /**
         * @param title 名称
         */
        public Builder setName(String title) {
            this.name = title;
            return this;
        }

        /**
         * 绑定红包状态
         *
         * @param status     状态
         * @param statusDesc 状态描述
         */
        public Builder setRedEnvelopeStatus(String status, String statusDesc) {
            // create() compares status with "0" to pick the open area or the description text.
            this.redEnvelopeStatus = status;
            this.redEnvelopeStatusDesc = statusDesc;
            return this;
        }

        /**
         * 绑定信息
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * 绑定关闭按钮
         *
         * @param index                    按钮标题资源ID
         * @param closeButtonClickListener 事件
         */
        public Builder setCloseButton(int index, OnClickListener closeButtonClickListener) {
            // Resolved through mContext at call time; the listener later receives the dialog and
            // BUTTON_POSITIVE.
            this.closeButtonText = (String) mContext.getText(index);
            this.closeButtonClickListener = closeButtonClickListener;
            return this;
        }

        /**
         * 绑定关闭按钮
         *
         * @param str                      标题
         * @param closeButtonClickListener 事件
         */
        public Builder setCloseButton(String str, OnClickListener closeButtonClickListener) {
            this.closeButtonText = str;
            this.closeButtonClickListener = closeButtonClickListener;
            return this;
        }

        /**
         * 打开动画
         */
        public void openLoading() {
            // The background is replaced with the animation drawable before it starts; red_page is
            // null until create() has run.
            red_page.setBackgroundResource(R.drawable.im_open_red_envelope);
            AnimationDrawable animationDrawable = (AnimationDrawable) red_page.getBackground();
            animationDrawable.start();
        }

        /**
         * 停止动画
         */
        public void stopLoading() {
            // Requires openLoading to have run, so that the background is the AnimationDrawable it
            // set.
            AnimationDrawable animationDrawable = (AnimationDrawable) red_page.getBackground();
            animationDrawable.stop();
        }

        /**
         * 绑定头像
         */
        public void loadAvatar(String url) {
            // Only stores the URL; create() loads it, so call this first.
            this.avatarUrl = url;
        }

        /**
         * 查看详情
         */
        public void setViewDetails(View.OnClickListener mDetailsClickListener) {
            // Stored only; create() attaches it when non-null, so it must be set before create().
            this.mDetailsClickListener = mDetailsClickListener;
        }

        /**
         * 设置dialog大小
         */
        public void setRedEnvelopeLayoutParams(Dialog dialog) {
            Window dialogWindow = dialog.getWindow();
            android.view.WindowManager.LayoutParams p = dialogWindow.getAttributes();  // 获取对话框当前的参数值
            DeviceInfo deviceInfo = DeviceInfo.getInstance(mContext);
            // The (int) cast truncates: a 1920 x 1080 screen gives a height of 1248 and a width of
            // 864.
            p.height = (int) (deviceInfo.getScreenHeight() * 0.65); // 高度设置为屏幕的0.65
            p.width = (int) (deviceInfo.getScreenWidth() * 0.8); // 宽度设置为屏幕的0.8
            dialogWindow.setAttributes(p);
        }

        /**
         * 绑定事件
         *
         * @param str                     标题
         * @param openButtonClickListener 事件
         */
        public Builder setOpenButton(String str, OnClickListener openButtonClickListener) {
            this.openButtonText = str;
            this.openButtonClickListener = openButtonClickListener;
            return this;
        }

        /**
         * 设置底部详情显示
         */
        public void setBottomShowMode(int type) {
            // Type 1 hides the details link; any other value shows it.
            if (type == 1) {
                tv_the_details.setVisibility(View.GONE);
            } else {
                tv_the_details.setVisibility(View.VISIBLE);
            }

        }

        /**
         * 设置底部详情显示
         */
        public void setBottomDetails(boolean isShow) {
            if (isShow) {
                tv_the_details.setVisibility(View.VISIBLE);
            } else {
                tv_the_details.setVisibility(View.GONE);
            }
        }

        /**
         * 创建dialog
         */
        public RedEnvelopeDialog create() {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final RedEnvelopeDialog dialog = new RedEnvelopeDialog(mContext, R.style.dialog_red_envelope);
            // Inflated without a parent; the size comes from the layout params passed to
            // addContentView below.
            View layout = inflater.inflate(R.layout.im_dialog_red_envelope, null);

            rl_open_rp = (RelativeLayout) layout.findViewById(R.id.rl_open_rp);

            red_page = (ImageView) layout.findViewById(R.id.open_btn);

            tv_the_details = (TextView) layout.findViewById(R.id.tv_the_details);
            iv_avatar = (SimpleDraweeView) layout.findViewById(R.id.iv_avatar);
            tv_message = (TextView) layout.findViewById(R.id.tv_message);
            tv_status = (TextView) layout.findViewById(R.id.tv_status);

            if (mDetailsClickListener != null) {
                tv_the_details.setOnClickListener(mDetailsClickListener);
            }
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // set the dialog name
            ((TextView) layout.findViewById(R.id.name)).setText(name);
            // A null or empty URL shows the default avatar.
            if (TextUtils.isEmpty(avatarUrl)) {
                iv_avatar.setImageResource(R.drawable.comm_default_user_avatar);
            } else {
                ImageLoader2.loadImage(mContext, iv_avatar, avatarUrl);
            }
            // set the message
            if (!TextUtils.isEmpty(message)) {
                // "Happy\nDay" becomes "Happy Day". The field itself is overwritten, so a later
                // create() sees the replaced text.
                message = message.replace('\n', ' ');
                tv_message.setText(message);
            }

            // set the open button
            if (openButtonText != null) {
                if (openButtonClickListener != null) {
                    red_page.setOnClickListener(new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    // The dialog is not dismissed here, so the listener decides
                                    // that. The analytics call runs after the listener.
                                    openButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                }
            } else {
                // if no open button just set the visibility to GONE
                layout.findViewById(R.id.open_btn).setVisibility(View.GONE);
            }
            // Writing the constant first means a null status takes the else branch and shows the
            // description.
            if ("0".equals(redEnvelopeStatus)) {
                tv_status.setVisibility(View.GONE);
                rl_open_rp.setVisibility(View.VISIBLE);
            } else {
                tv_status.setText(redEnvelopeStatusDesc);
                tv_status.setVisibility(View.VISIBLE);
                rl_open_rp.setVisibility(View.GONE);
                // Descriptions longer than 10 characters use 18sp, so a 12-character description
                // gets 18sp, while null or short text gets 24sp.
                if (!TextUtils.isEmpty(redEnvelopeStatusDesc) && redEnvelopeStatusDesc.length() > 10) {
                    tv_status.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                } else {
                    tv_status.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                }
            }
            // set the close button
            if (closeButtonText != null) {
                if (closeButtonClickListener != null) {
                    layout.findViewById(R.id.close)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    // Close also reports BUTTON_POSITIVE, the same value as the
                                    // open button.
                                    closeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                }
            } else {
                // if no close button just set the visibility to GONE
                layout.findViewById(R.id.close).setVisibility(
                        View.GONE);
            }
            // The returned dialog is not shown; the caller shows it and may size it with
            // setRedEnvelopeLayoutParams.
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
