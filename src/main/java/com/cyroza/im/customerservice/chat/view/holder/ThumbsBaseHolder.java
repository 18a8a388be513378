/*
 * Shared base for left-side card holders that carry a two-choice thumbs feedback row plus linkable
 * or HTML content. Subclasses call bindExtra after binding. updateThumbsState then either hides
 * the row, shows a locked answered state, or enables both boxes with this holder as their click
 * listener. onClick writes the choice back into the bound extra, locks both boxes and posts a
 * ThumbsEvent carrying the doc id. messageHandler receives image and link taps from spans built by
 * subclasses, and postOnMainThread lets their background parsing hand results back to the main
 * thread.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;

import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.config.callback.ConfigRegistry;
import com.cyroza.im.customerservice.chat.bean.extra.ThumbsTextExtra;
import com.cyroza.im.customerservice.chat.view.event.OpenImageEvent;
import com.cyroza.im.customerservice.chat.view.event.ThumbsEvent;
import com.cyroza.im.customerservice.chat.view.holder.binuess.BaseBusinessHolder;
import com.cyroza.mim.R;
import com.mx.obverel.event.EventProxy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import net.nightwhistler.htmlspanner.MyImageSpan;

public abstract class ThumbsBaseHolder<T extends BaseViewBean> extends BaseBusinessHolder implements
        View.OnClickListener {

    /**
     * The extra from the latest bindExtra call. onClick writes isOnClick and thumbsType into this
     * same object, so the answer shows again when the bean is rebound.
     */
    private ThumbsTextExtra extra;
    /**
     * The thumbs row can only appear when this is true.
     */
    private boolean         netSend;

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public ThumbsBaseHolder(Context context, View view) {
        super(context, view);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        thumbsLayout = view.findViewById(R.id.im_thumbe_chat_msg_layout);
        thumbsOneBox = (CheckBox) view.findViewById(R.id.im_thumbe_chat_msg_one);
        thumbsTwoBox = (CheckBox) view.findViewById(R.id.im_thumbe_chat_msg_two);
    }

    @Override
    public void bind(Object item, int position) {
        // Cast to T erases to a BaseViewBean cast, so a wrong bean subtype is not caught here.
        bind((T) item, position);
    }

    @Override
    public void bind(BaseViewBean messageViewBean, int position) {
        super.bind((T) messageViewBean, position);
    }

    public void bindExtra(ThumbsTextExtra extra, boolean netSend){
        this.extra    = extra;
        this.netSend  = netSend;

        // Must run after both fields are assigned, because it reads them.
        updateThumbsState();
    }

    private CheckBox        thumbsOneBox;
    private CheckBox        thumbsTwoBox;
    private View            thumbsLayout;


    private void updateThumbsState() {

        // Listeners are cleared first so a recycled view never keeps a click target from an
        // earlier message; only the unanswered case at the end re-attaches them.
        thumbsOneBox.setOnClickListener(null);
        thumbsTwoBox.setOnClickListener(null);

        if (extra == null) {
            thumbsLayout.setVisibility(View.GONE);
            return;
        }

        // No exact entry or an empty name hides the row; onClick relies on this, since it reads
        // extra.exact.docid only when listeners were attached.
        if (extra.exact == null || TextUtils.isEmpty(extra.exact.name)) {
            thumbsLayout.setVisibility(View.GONE);
            return;
        }

        if (!netSend || !extra.isShowLike()) {
            thumbsLayout.setVisibility(View.GONE);
            return;
        }

        // Already answered: thumbsType 1 checks the first box and 2 checks the second, with both
        // disabled; any other type hides the row.
        if (extra != null && extra.isOnClick) {
            if (extra.thumbsType == 1) {
                thumbsLayout.setVisibility(View.VISIBLE);

                thumbsOneBox.setEnabled(false);
                thumbsOneBox.setChecked(true);

                thumbsTwoBox.setEnabled(false);
                thumbsTwoBox.setChecked(false);
            } else if (extra.thumbsType == 2) {
                thumbsLayout.setVisibility(View.VISIBLE);

                thumbsTwoBox.setEnabled(false);
                thumbsTwoBox.setChecked(true);

                thumbsOneBox.setEnabled(false);
                thumbsOneBox.setChecked(false);
            } else {
                thumbsLayout.setVisibility(View.GONE);
            }
        }

        // thumbsType -1 is the unanswered state. Because this check runs after the answered
        // branch, an extra with isOnClick true and thumbsType -1 ends up visible with both boxes
        // enabled.
        if (extra.thumbsType == -1) {
            thumbsLayout.setVisibility(View.VISIBLE);

            thumbsTwoBox.setEnabled(true);
            thumbsTwoBox.setChecked(false);

            thumbsOneBox.setEnabled(true);
            thumbsOneBox.setChecked(false);

            thumbsOneBox.setOnClickListener(this);
            thumbsTwoBox.setOnClickListener(this);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        super.onClick(v);

        if (getViewBean() == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        // Once a choice is recorded, later taps only get tracked, so at most one ThumbsEvent is
        // posted per extra.
        if(extra.isOnClick){
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        extra.isOnClick = true;

        if (v == thumbsOneBox) {
            // The mapping is inverse: the first box stores thumbsType 1 but posts showlikeaction
            // 2, and the second stores 2 but posts 1. Keep both sides in step when changing
            // either.
            extra.thumbsType = 1;

            thumbsOneBox.setEnabled(false);
            thumbsOneBox.setChecked(true);

            thumbsTwoBox.setEnabled(false);
            thumbsTwoBox.setChecked(false);

            ThumbsEvent thumbsEvent = new ThumbsEvent();
            thumbsEvent.docid = extra.exact.docid;
            thumbsEvent.showlikeaction = 2;
            EventProxy.getDefault().post(thumbsEvent);

        } else if (v == thumbsTwoBox) {
            extra.thumbsType = 2;

            thumbsTwoBox.setEnabled(false);
            thumbsTwoBox.setChecked(true);

            thumbsOneBox.setEnabled(false);
            thumbsOneBox.setChecked(false);

            ThumbsEvent thumbsEvent = new ThumbsEvent();
            thumbsEvent.docid = extra.exact.docid;
            thumbsEvent.showlikeaction = 1;
            EventProxy.getDefault().post(thumbsEvent);
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // what == 2: an image span was tapped; what == 3: a link was tapped
    protected Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 2:
                    // msg.obj must be a MyImageSpan here. Its URL is sent as a one-item list, and
                    // thumbsLayout is passed along as the view.
                    MyImageSpan imageSpan = (MyImageSpan) msg.obj;
                    ArrayList<String> shows = new ArrayList<String>();
                    shows.add(imageSpan.getUrl());
                    EventProxy.getDefault().post(new OpenImageEvent(shows,thumbsLayout));
                    break;

                case 3:
                    String url = (String) msg.obj;
                    if (!TextUtils.isEmpty(url)) {
                        LogUtils.logError("url ========== ", url);
                        // Example: "tel:12345" has its four-character prefix cut to give "12345"
                        // for callPhone. Any other non-empty URL goes to the configured jumper.
                        if (url.startsWith("tel:")) {
                            String phoneNum = url.substring(4);
                            callPhone(phoneNum);
                        } else {
                            ConfigRegistry.getInstance().getJumper().jump(context, url);
                        }
                    }
                    break;
            }
        }
    };

    protected void postOnMainThread(Runnable runnable) {
        // Queues the runnable on the main looper, so it runs after the current call returns, even
        // when called from the main thread.
        mainHandler.post(runnable);
    }

    // Removes a trailing <br>/</br> and unwraps a trailing <p> block
    protected String findLinksInText(String text) {

        // Example: "a<br>" becomes "a". Because endsWith matched, lastIndexOf finds exactly that
        // trailing tag.
        if (text.endsWith("<br>")) {
            text = text.substring(0, text.lastIndexOf("<br>"));
        } else if (text.endsWith("</br>")) {
            text = text.substring(0, text.lastIndexOf("</br>"));
        }

        // Example: "x<p>hi<br></p>" is unwrapped to "xhi<br>", and then the second trailing-break
        // pass gives "xhi".
        if (text.endsWith("</p>")) {
            text = stripLastParagraph(text);
            if (text.endsWith("<br>")) {
                text = text.substring(0, text.lastIndexOf("<br>"));
            } else if (text.endsWith("</br>")) {
                text = text.substring(0, text.lastIndexOf("</br>"));
            }
        }

        return text;
    }

    private String stripLastParagraph(String input) {

        int closingParagraphPos = input.lastIndexOf("</p>");
        int openingParagraphPos = input.lastIndexOf("<p>");

        // The last <p> must come before the last </p>, and also after the </p> before it, so the
        // final closing tag pairs with it.
        if (openingParagraphPos < closingParagraphPos) {

            String prefix = input.substring(0, closingParagraphPos);

            int previousClosingParagrapPos = prefix.lastIndexOf("</p>");

            if (openingParagraphPos > previousClosingParagrapPos) {

                // Example: "<p>a</p><p>b</p>" has its last <p> at 8, last </p> at 12 and the
                // previous </p> at 4. Since 8 > 4, the result is "<p>a</p>" + "b".
                return input.substring(0, openingParagraphPos) + input.substring(openingParagraphPos + 3,
                        closingParagraphPos);
            }
        }

        return input;
    }

    private class LinkSpan extends URLSpan {

        public LinkSpan(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#1B84F5"));
            ds.setUnderlineText(true);
        }
    }
}
