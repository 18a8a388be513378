/*
 * Binds a received text message into its chat bubble: createViewDataBinding inflates the layout
 * and caches two text colors, and onUpdateView passes each bean to bindView. bindView chooses the
 * display string, converts it, builds emoticon spans sized by the enlarged-font preference, and
 * lets Linkify mark links, which are then overlaid with LinkURLSpan for drawing. For recognized
 * messages a touch listener handles link taps itself: a short tap on a link schedules opening it
 * 200 ms later, and a second link tap inside 200 ms opens the full-text preview instead. The
 * copyText field is shared by bindView, the touch listener and the double-tap detector.
 */
package com.cyroza.im.chat.chat.itemviewmodel;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Layout;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.com.cyroza.dalmevan.utils.DensityUtils;

import com.cyroza.ecmall.business.bridge.wapsales.WapSalesBridge;
import com.cyroza.ecmall.core.text.TextConverter;
import com.cyroza.ecmall.core.app.AppConfig3;
import com.cyroza.ecmall.core.scheme.SchemeHandler;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.chat.chat.viewbean.TextViewBean;
import com.cyroza.im.chat.utils.MessagePreviewDialog;
import com.cyroza.im.common.utils.TextCheckUtils;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImChatMsgTextReceiveBinding;
import com.mx.im.history.view.widget.keyboardutils.GomeSystemEmotionFilter;
import com.mx.zalrefen.GCommonDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 功    能:文本消息接收
 * 包    名: com.cyroza.im.chat.chat.itemviewmodel
 */
public class TextReceiveViewModel extends ChatBaseItemViewModel {

    /**
     * Emoticon-span version of the last bound text; it is rebuilt on each bind.
     */
    private Spannable emotionText;
    private int blackColor;
    private int grayColor;
    /**
     * Text shown by the preview dialog; bindView sets it, and each touch on a recognized bubble
     * sets it again.
     */
    String copyText;
    /**
     * Set only while one link tap is being handled and cleared at its end, so a tap that misses
     * every link leaves it null.
     */
    private ClickableSpan activeSpan;

    @Override
    protected void onUpdateView(ViewDataBinding binding, Object obj) {
        bindView(binding, (BaseViewBean) obj);
    }


    @Override
    public ViewDataBinding createViewDataBinding() {
        // The colors are resolved once here; bindView reads them, so it depends on this method
        // having run first.
        blackColor = getContext().getResources().getColor(R.color.textview_black);
        grayColor = getContext().getResources().getColor(R.color.color_999999);
        // With a null root, the layout's own params are not applied, so MATCH_PARENT width is set
        // explicitly below.
        View view =
            LayoutInflater.from(getContext()).inflate(R.layout.im_chat_msg_text_receive, null, false);
        LinearLayoutCompat.LayoutParams layoutParams =
            new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        ImChatMsgTextReceiveBinding binding =
            (ImChatMsgTextReceiveBinding) DataBindingUtil.bind(view);
        return binding;
    }

    /**
     * Fallback for beans that are not TextViewBean: marked not recognized, so bindView shows the
     * placeholder text in gray and installs no touch listener.
     */
    private TextViewBean createDefaultBean(XMessage xMessage) {
        TextViewBean textViewBean = new TextViewBean(xMessage);
        textViewBean.setRecognized(false);
        textViewBean.setCanSupport(false);
        return textViewBean;
    }

    /**
     * Created when the view model is constructed, using getActivity(). It only receives events
     * that the touch listener forwards, which happens for single-pointer touches on recognized
     * bubbles.
     */
    GestureDetector gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Shows copyText, which the touch listener has just set to this bubble's converted
            // text.
            MessagePreviewDialog.getInstance().show(getContext(), copyText);
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return super.onDoubleTapEvent(e);
        }
    });

    protected void bindView(final ViewDataBinding binding, final BaseViewBean baseViewBean) {
        final ImChatMsgTextReceiveBinding oBinding = (ImChatMsgTextReceiveBinding) binding;
        final TextViewBean textViewBean;
        if (baseViewBean instanceof TextViewBean) {
            textViewBean = (TextViewBean) baseViewBean;
        } else {
            textViewBean = createDefaultBean(baseViewBean.getXMessage());
        }
        final boolean isRecognized = textViewBean.isRecognized();
        // Unrecognized messages show the localized placeholder in place of their content.
        copyText = isRecognized ?
            textViewBean.getContent() : getContext().getString(R.string.im_not_recognized_msg_txt);

        // The base class fills avatar, time, name, content layout, revoke text and check box; the
        // two status slots are passed as null.
        updateView(baseViewBean,
            oBinding.avatorItem.avatarView,
            null,
            null,
            oBinding.timeItem.timeText,
            oBinding.nameItem.userIdText,
            oBinding.nameItem.userPositionText,
            oBinding.contentLayout,
            oBinding.revokeItem.revokeText, oBinding.checkImgView);

        oBinding.chatContentText.setTextColor(isRecognized ? blackColor : grayColor);
        final String temp = copyText;

        // The converted string feeds the emoticon spans and is reused by the touch listener as the
        // preview text.
        String txt = TextConverter.getInstance().convert(temp);

        // 设置聊天文本气泡的文字大小，区分开是否开启字体大小设置
        if (AppConfig3.getPreference("EnlargeFontSet", false)) {
            // Enlarged mode pairs 21 sp text with emoticons sized 26 and a 52 dp minimum height;
            // the normal branch uses 16, 20 and 42 dp. The minimum width is 58 dp in both.
            oBinding.chatContentText.setTextSize(21);
            emotionText = GomeSystemEmotionFilter.getEmotionSpannable(getContext(), txt, 26);
            oBinding.chatContentText.setMinimumHeight(DensityUtils.dipTopx(getContext(), 52));
            oBinding.chatContentText.setMinimumWidth(DensityUtils.dipTopx(getContext(), 58));
        } else {
            oBinding.chatContentText.setTextSize(16);
            emotionText = GomeSystemEmotionFilter.getEmotionSpannable(getContext(), txt, 20);
            oBinding.chatContentText.setMinimumHeight(DensityUtils.dipTopx(getContext(), 42));
            oBinding.chatContentText.setMinimumWidth(DensityUtils.dipTopx(getContext(), 58));
        }
        // SPANNABLE keeps the buffer mutable, so getText() below can be cast to Spannable and
        // given extra spans.
        oBinding.chatContentText.setText(emotionText, TextView.BufferType.SPANNABLE);

        // Adds a URLSpan over each detected web address, email, phone number or map address. It
        // also installs a link movement method, which the next line removes.
        Linkify.addLinks(oBinding.chatContentText, Linkify.ALL);
        // Link taps are handled by the touch listener below, not by span clicks.
        oBinding.chatContentText.setMovementMethod(null);

        Spannable spannable = (Spannable) oBinding.chatContentText.getText();
        URLSpan[] urlSpans = spannable.getSpans(0, spannable.length(), URLSpan.class);
        if (urlSpans.length != 0) {
            for (int i = 0; i < urlSpans.length; i++) {
                URLSpan urlSpan = urlSpans[i];
                LinkURLSpan l = new LinkURLSpan(urlSpan.getURL());
                spannable.setSpan(l, spannable.getSpanStart(urlSpan), spannable.getSpanEnd(urlSpan),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        oBinding.chatContentText.setTag(false);

        if (isRecognized) {
            // The listener is created on each bind. Its fields keep timing state between the
            // events of one bubble.
            oBinding.chatContentText.setOnTouchListener(new View.OnTouchListener() {

                // Press length of the latest tap, from ACTION_DOWN to ACTION_UP.
                long duration = 0;

                long downTime = 0;

                long upTime = 0;

                // Time of the previous handled link tap; 0 until the first one.
                long lastUpTime = 0;

                // Set when this tap opened the preview. The delayed link open checks it so that it
                // does not also run.
                boolean isOpenPreview = false;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Reset on every event, so only the latest ACTION_UP can set it before a
                    // pending delayed open runs.
                    isOpenPreview = false;

                    // In selection mode, returning false leaves the touch to the view's own click
                    // and long-click handling.
                    if (baseViewBean.isShowCheckBox()) {
                        return false;
                    }

                    CharSequence text = oBinding.chatContentText.getText();
                    // Points the preview at this bubble's converted text, overwriting what a later
                    // bind of another message left in the shared field.
                    copyText = txt.toString();

                    int count = event.getPointerCount();

                    // Multi-pointer events skip both the link handling and the gesture detector.
                    if (text instanceof Spannable && count <= 1) {
                        LinkURLSpan link = null;

                        int action = event.getAction();

                        Spannable buffer = (Spannable) text;

                        switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            downTime = System.currentTimeMillis();
                            break;
                        case MotionEvent.ACTION_UP:
                            upTime = System.currentTimeMillis();
                            duration = upTime - downTime;
                            // Only presses shorter than 200 ms count as link taps; longer presses
                            // are left to the long-click listener.
                            if (duration < 200) {
                                int x = (int) event.getX();
                                int y = (int) event.getY();

                                // Maps view coordinates to layout coordinates. For example, a
                                // touch at x=50 with 12 px total left padding and no scroll
                                // becomes x=38.
                                x -= oBinding.chatContentText.getTotalPaddingLeft();
                                y -= oBinding.chatContentText.getTotalPaddingTop();

                                x += oBinding.chatContentText.getScrollX();
                                y += oBinding.chatContentText.getScrollY();

                                Layout layout = oBinding.chatContentText.getLayout();
                                int line = layout.getLineForVertical(y);
                                int off = layout.getOffsetForHorizontal(line, x);

                                // A zero-width range returns the spans that cover that character
                                // offset. The first one found decides the link.
                                URLSpan[] spansOff = buffer.getSpans(off, off, URLSpan.class);

                                if (spansOff.length != 0) {
                                    link = new LinkURLSpan(spansOff[0].getURL());
                                    activeSpan = link;
                                }

                                // activeSpan is set only just above in this same pass, so link is
                                // non-null inside this block.
                                if (activeSpan != null) {
                                    if (lastUpTime != 0) {
                                        long upDuration = System.currentTimeMillis() - lastUpTime;
                                        // Two link taps whose ACTION_UPs are under 200 ms apart
                                        // open the preview. For example, ups at 1000 and 1150 ms
                                        // give 150 and show it, unless a preview is already
                                        // showing.
                                        if (Math.abs(upDuration) < 200
                                            && !MessagePreviewDialog.getInstance().isShowing()) {
                                            MessagePreviewDialog.getInstance().show(getContext(), copyText);
                                            isOpenPreview = true;
                                        }
                                        LogUtils.logError("TextSendViewModel", "upDuration" + upDuration);
                                    }
                                    lastUpTime = System.currentTimeMillis();
                                    //进行短时间内链接点击的延时设置
                                    final String url = link.getURL();
                                    // The open waits 200 ms so that a following second tap can set
                                    // isOpenPreview first. If it does, the pending open does
                                    // nothing.
                                    v.postDelayed(new Runnable() {

                                        @Override
                                        public void run() {
                                            if (!isOpenPreview) {
                                                // Trusted URLs open in the in-app web page.
                                                // Numeric-only URLs are ignored. Any other URL needs
                                                // confirmation and is then sent to an external app
                                                // with ACTION_VIEW.
                                                if (canOpenUrl(url)) {
                                                    WapSalesBridge.openWapSales(getContext(), url, "", "", null);
                                                } else {
                                                    if (TextCheckUtils.isNumeric(url)) {
                                                        return;
                                                    }

                                                    new GCommonDialog.Builder(getContext())
                                                        .setContent(getContext().getString(R.string.im_extra_link))
                                                        .setNegativeName("取消")
                                                        .setNegativeCallBack(null)
                                                        .setPositiveName("确定")
                                                        .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {

                                                            @Override
                                                            @SensorsDataInstrumented
                                                            public void onClick(View view) {
                                                                Intent intent = new Intent();
                                                                intent.setAction(android.content.Intent.ACTION_VIEW);
                                                                intent.setData(Uri.parse(url));
                                                                try {
                                                                    // If no installed app handles the URI, the error is
                                                                    // only logged and the dialog click still counts as
                                                                    // handled.
                                                                    getContext().startActivity(intent);
                                                                } catch (ActivityNotFoundException ex) {
                                                                    LogUtils.logError("TextReceiveViewModel", "no activity for " + url);
                                                                }
                                                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                                            }
                                                        }).build().show();
                                                }
                                            }
                                        }
                                    }, 200);
                                    // Cleared so that the next tap starts with no active link.
                                    activeSpan = null;
                                }
                            }
                            break;
                        default:
                            break;
                        }
                        // Every single-pointer event also reaches the detector so it can recognize
                        // double taps. If it consumes the event, the TextView does not handle it.
                        if (gestureDetector.onTouchEvent(event)) {
                            return true;
                        }
                    }
                    // Returning false lets the TextView carry on with its own handling, including
                    // long-click.
                    return false;
                }
            });
        } else {
            // Unrecognized messages get no link or preview handling. This also removes any
            // listener left by an earlier bind of this view.
            oBinding.chatContentText.setOnTouchListener(null);
        }

        oBinding.chatContentText.setOnLongClickListener(
            new OnViewLongClickListener(getClass(), baseViewBean));

        // In selection mode the text is neither long-clickable nor clickable and uses the plain
        // background.
        oBinding.chatContentText.setLongClickable(!textViewBean.isShowCheckBox());
        oBinding.chatContentText.setClickable(!textViewBean.isShowCheckBox());
        oBinding.chatContentText.setBackgroundResource(
            !textViewBean.isShowCheckBox() ? R.drawable.im_received_msg_bg
                : R.drawable.im_message_received_normal);
    }

    /**
     * With no movement method set, span clicks are not dispatched, so link taps in this class go
     * through the touch listener. The span mainly supplies the link styling.
     */
    private class LinkURLSpan extends ClickableSpan {

        private final String mURL;

        public LinkURLSpan(String url) {
            mURL = url;
        }

        public String getURL() {
            return mURL;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View widget) {
            // Opens only URLs that canOpenUrl accepts; any other URL does nothing here.
            if (canOpenUrl(mURL)) {
                WapSalesBridge.openWapSales(getContext(), mURL, "", "", null);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Non-numeric URLs are underlined in the accent color. Numeric ones are drawn in a
            // dark text color without underline.
            if(!TextCheckUtils.isNumeric(mURL)){
                ds.setUnderlineText(true); // 下划线
                ds.setColor(Color.parseColor("#51CEA0"));  // 字体颜色
            } else {
                ds.setUnderlineText(false); // 下划线
                ds.setColor(Color.parseColor("#333333"));  // 字体颜色
            }
        }
    }


    /**
     * Maps the URL through the scheme handler, then asks TextCheckUtils whether the original URL
     * and the mapped URL together count as trusted.
     */
    private boolean canOpenUrl(String url) {
        String schemeUrl = SchemeHandler.convertSchemeUrl(getContext(), url);
        return TextCheckUtils.isTrustedUrl(url, schemeUrl);
    }
}
