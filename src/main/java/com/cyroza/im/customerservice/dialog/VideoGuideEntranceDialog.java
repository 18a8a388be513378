/*
 * Shows a dialog offering a video guide, filled from a VideoGuideServiceResponse.VideoGuideParam
 * with a title, a subtitle, up to three description rows and two button labels. The constructor
 * inflates the layout and finds every view, so bindData works at any time after construction.
 * bindData stores the param, reveals only the rows whose key is in the content list and evens out
 * their heights after layout. A button click passes the dialog and the stored param to the
 * OnDialogClickListener and then dismisses; the close icon only dismisses.
 */
package com.cyroza.im.customerservice.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cyroza.ecmall.business.customerservice.bean.response.KeyValueObj;
import com.cyroza.ecmall.business.customerservice.bean.response.VideoGuideServiceResponse;
import com.cyroza.mim.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class VideoGuideEntranceDialog extends Dialog implements View.OnClickListener {

    private TextView titleView;
    private TextView subTitleView;

    private TextView shengshiTitle;
    private TextView shengshiDes;

    private TextView shengliTitle;
    private TextView shengliDes;

    private TextView shengxinTitle;
    private TextView shengxinDes;

    private TextView consultingTitle;

    private LinearLayout shengshiItem;
    private LinearLayout shengliItem;
    private LinearLayout shengxinItem;

    private TextView contentText;


    private TextView rightTitle;

    /**
     * Kept from the last non-null bindData call; onClick checks it before forwarding a button
     * click.
     */
    private VideoGuideServiceResponse.VideoGuideParam param;
    private OnDialogClickListener listener;

    public VideoGuideEntranceDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }


    private void initView() {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.im_videoguide_customer_dialog, null, false);
        setContentView(view);
        // With cancel disabled, back presses and outside touches leave the dialog open, so the
        // close icon and the two buttons are the only ways to close it.
        setCancelable(false);
        view.findViewById(R.id.iv_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        titleView = (TextView) view.findViewById(R.id.title);
        subTitleView = (TextView) view.findViewById(R.id.sub_title);

        shengshiTitle = (TextView) view.findViewById(R.id.shengshi_title);
        shengshiDes = (TextView) view.findViewById(R.id.shengshi_des);


        shengliTitle = (TextView) view.findViewById(R.id.shengli_title);
        shengliDes = (TextView) view.findViewById(R.id.shengli_des);

        shengxinTitle = (TextView) view.findViewById(R.id.shengxin_title);
        shengxinDes = (TextView) view.findViewById(R.id.shengxin_des);

        consultingTitle = (TextView) view.findViewById(R.id.consulting_title);

        shengshiItem = (LinearLayout) view.findViewById(R.id.item_shengshi);
        shengliItem = (LinearLayout) view.findViewById(R.id.item_shengli);
        shengxinItem = (LinearLayout) view.findViewById(R.id.item_shengxin);

        contentText = (TextView) view.findViewById(R.id.tv_dialog_content);


        rightTitle = (TextView) view.findViewById(R.id.tv_dialog_right_title);

        view.findViewById(R.id.tv_dialog_left).setOnClickListener(this);
        view.findViewById(R.id.tv_dialog_right).setOnClickListener(this);
    }

    /**
     * A null param is ignored and leaves the previous param and texts in place.
     */
    public void bindData(VideoGuideServiceResponse.VideoGuideParam param) {
        if (param == null) {
            return;
        }
        this.param = param;
        titleView.setText(param.title);
        subTitleView.setText(param.subTitle);

        if (param.content != null) {
            // The first pass finds the longest val in chars; the second pass uses it to pick which
            // row to measure.
            int max = 0;
            for (KeyValueObj obj : param.content) {
                int length = obj.val.length();
                if (max < length) {
                    max = length;
                }
            }

            for (KeyValueObj obj : param.content) {
                // For keys other than the three known ones, los stays 0 and textView stays null,
                // so such entries are skipped.
                int los = 0;
                int length = obj.val.length();
                TextView textView = null;
                if ("省时".equals(obj.key)) {
                    shengshiItem.setVisibility(View.VISIBLE);
                    shengshiDes.setText(obj.val);
                    los = length;
                    textView = shengshiDes;
                } else if ("省力".equals(obj.key)) {
                    shengliItem.setVisibility(View.VISIBLE);
                    shengliDes.setText(obj.val);
                    los = length;
                    textView = shengliDes;
                } else if ("省心".equals(obj.key)) {
                    shengxinItem.setVisibility(View.VISIBLE);
                    shengxinDes.setText(obj.val);
                    los = length;
                    textView = shengxinDes;
                }
                // the longest description sets the height of all visible descriptions
                if (max == los && textView != null) {
                    TextView finalTextView = textView;
                    // post defers reading the height to a later pass on the UI thread, after
                    // layout has had a chance to measure the view.
                    textView.post(new Runnable() {
                        @Override
                        public void run() {
                            int measuredHeight = finalTextView.getMeasuredHeight();
                            adjustHeight(shengshiDes, measuredHeight);

                            adjustHeight(shengliDes, measuredHeight);

                            adjustHeight(shengxinDes, measuredHeight);
                        }
                    });
                }

            }
        }


        // The "video" key labels the right button and "kefu" sets consultingTitle. Other keys are
        // ignored, and a label with no matching key keeps the text from the layout.
        if (param.buttons != null) {
            for (KeyValueObj obj : param.buttons) {
                if ("video".equals(obj.key)) {
                    rightTitle.setText(obj.val);
                } else if ("kefu".equals(obj.key)) {
                    consultingTitle.setText(obj.val);
                }
            }
        }

    }

    /**
     * Sets a fixed pixel height so the visible description rows line up. Descriptions whose own
     * visibility is not VISIBLE are left untouched.
     */
    private void adjustHeight(TextView textView, int measuredHeight) {
        if (textView.getVisibility() == View.VISIBLE) {
            ViewGroup.LayoutParams lp = textView.getLayoutParams();
            lp.height = measuredHeight;
            textView.setLayoutParams(lp);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Before bindData or setListener has been called, a button click only closes the dialog
        // and fires no callback.
        if (param == null) {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (listener == null) {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // The right button maps to OnTopVideoClick and the left to OnBottomKefuClick. Dismiss runs
        // after the callback returns.
        if (v.getId() == R.id.tv_dialog_right) {
            listener.OnTopVideoClick(this, param);
        } else if (v.getId() == R.id.tv_dialog_left) {
            listener.OnBottomKefuClick(this, param);
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    public interface OnDialogClickListener {
        void OnTopVideoClick(Dialog dialog, VideoGuideServiceResponse.VideoGuideParam param);

        void OnBottomKefuClick(Dialog dialog, VideoGuideServiceResponse.VideoGuideParam param);
    }
}
