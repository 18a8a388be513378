/*
 * Binds an outgoing text chat message into a bubble. initView looks up the content TextView once
 * per view. Each bind then does one of two things: it shows a fixed notice for unsupported
 * messages, or it renders the text through TextConverter and the emotion filter, adds links, and
 * installs a long-press menu. From that menu the first choice copies the raw message text to the
 * clipboard, and the second posts a DelMsgEvent for this bean and position.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.view.View;
import android.widget.TextView;

import com.cyroza.ecmall.core.text.TextConverter;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.TextViewBean;
import com.cyroza.im.customerservice.chat.utils.ChatParamsHolder;
import com.cyroza.im.customerservice.chat.view.event.DelMsgEvent;
import com.cyroza.mim.R;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.obverel.event.EventProxy;
import com.mx.im.history.view.widget.keyboardutils.GomeSystemEmotionFilter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TextRightHolder extends BaseMessageHolder {

    private TextView contentView;
    private String   content;

    /**
     * Order matters here: the dialog callback maps which 0 to the copy branch and 1 to the delete
     * branch, so reordering these labels swaps the actions.
     */
    private String[] menuItems = {"复制", "删除"};

    public TextRightHolder(Context context, View view) {
        super(context, view);
    }

    @Override
    public void bind(Object item, int position) {
        // Adapter entry point that only casts and forwards to the typed overload below; any item
        // that is not a BaseViewBean throws ClassCastException here.
        bind((BaseViewBean) item, position);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        contentView = (TextView) view.findViewById(R.id.tv_chatcontent);
        // The background is chosen once, when the holder's view is set up. A later change of the
        // ChatParamsHolder flag therefore only affects holders created afterwards.
        if(ChatParamsHolder.getInstance().isFlag()){
            contentView.setBackgroundResource(R.drawable.im_send_msg_vip_bg);
        }
    }

    @Override
    public void bind(BaseViewBean messageViewBean, int position) {

        super.bind(messageViewBean, position);

        // Assumes only TextViewBean items are routed to this holder; any other bean type throws
        // ClassCastException.
        TextViewBean bean = (TextViewBean) messageViewBean;

        // Returns before the content field and the long-press listener are refreshed, so both keep
        // what an earlier bind of this recycled holder set.
        if (!bean.isCanSupport()) {
            contentView.setText("不支持的消息，请升级后查看");
            contentView.setClickable(false);
            contentView.setEnabled(false);
            return;
        }

        // Kept in a field so the copy action takes the raw text, not the converted or
        // emotion-rendered spannable.
        content = bean.getContent();
        String convert = TextConverter.getInstance().convert(content);
        Spannable contentSpannable = GomeSystemEmotionFilter.getEmotionSpannable(getHostContext(),
                convert, 20);
        contentView.setText(contentSpannable, TextView.BufferType.SPANNABLE);
        // Runs after setText with the SPANNABLE buffer type, so links are applied to the same
        // spannable the view shows.
        linkifySpannable(contentView,contentSpannable);

        contentView.setClickable(true);
        contentView.setEnabled(true);

        contentView.setOnLongClickListener(new OnViewLongClickListener(menuItems,
                new DialogInterface.OnClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();

                        switch (which) {
                            case 0:
                                ClipboardManager clipboard = (ClipboardManager) context
                                        .getSystemService(Context.CLIPBOARD_SERVICE);
                                // Reads the field at click time, so it copies the text from the
                                // most recent supported bind of this holder.
                                ClipData clip = ClipData.newPlainText(null, content);
                                clipboard.setPrimaryClip(clip);
                                ToastUtils.showText("已复制");
                                break;
                            case 1:
                                // messageViewBean and position are the ones captured by this bind
                                // call; each supported bind replaces the listener, so a recycled
                                // view deletes the message it currently shows.
                                EventProxy.getDefault().post(new DelMsgEvent(messageViewBean,
                                        position));
                                break;

                            default:
                                break;
                        }

                        // Analytics tracking runs after every choice, including indices with no
                        // action.
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }));
    }
}
