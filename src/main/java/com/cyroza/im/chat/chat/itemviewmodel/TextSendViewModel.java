/*
 * Binds a sent text message into its bubble, with the same steps as the received variant: it picks
 * the text, builds emoticon spans, overlays Linkify links with LinkURLSpan, and handles taps
 * through a touch listener plus a double-tap gesture detector. In this variant the text size comes
 * from text-appearance styles, and burn-after-read messages show a countdown view. The
 * burnAfterRead flag keeps double taps from opening the preview for those messages. The touch
 * listener is always installed, and its double-tap timing uses a static field shared by all
 * instances. setStatus adds to the base status handling by hiding the progress bar unless the bean
 * is sending.
 */
package com.cyroza.im.chat.chat.itemviewmodel;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Layout;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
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
import com.cyroza.mim.databinding.ImChatMsgTextSendBinding;
import com.mx.im.history.view.widget.keyboardutils.GomeSystemEmotionFilter;
import com.mx.zalrefen.GCommonDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TextSendViewModel extends ChatBaseItemViewModel {

    private Spannable emotionText;
    private int blackColor;
    private int grayColor;
    /**
     * Static, so the 200 ms second-tap window is shared across instances. A link tap in one bubble
     * followed quickly by a link tap in another opens the preview.
     */
    static long lastClickTime;
    /**
     * Text shown by the preview; set on bind and again on every touch.
     */
    String content;
    /**
     * Read by onDoubleTap. bindView and each touch reset it from the touched bean, so it reflects
     * the bubble being touched.
     */
    private boolean burnAfterRead;
    private ClickableSpan activeSpan;

    @Override
    protected void onUpdateView(ViewDataBinding binding, Object obj) {
        bindView(binding, (BaseViewBean) obj);
    }

    @Override
    public ViewDataBinding createViewDataBinding() {
        blackColor = getContext().getResources().getColor(R.color.textview_black);
        grayColor = getContext().getResources().getColor(R.color.color_999999);
        //生成文本类型布局
        View view = LayoutInflater.from(getContext()).inflate(R.layout.im_chat_msg_text_send, null, false);
        LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        ImChatMsgTextSendBinding binding = (ImChatMsgTextSendBinding) DataBindingUtil.bind(view);
        return binding;
    }

    private TextViewBean createDefaultBean(XMessage xMessage) {
        TextViewBean textViewBean = new TextViewBean(xMessage);
        textViewBean.setRecognized(false);
        textViewBean.setCanSupport(false);
        return textViewBean;
    }

    /**
     * Built during construction using getActivity(). It is fed only the single-pointer events
     * forwarded by the touch listener.
     */
    GestureDetector gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Burn-after-read messages never open the preview through a double tap.
            if (!burnAfterRead)
                MessagePreviewDialog.getInstance().show(getContext(), content);
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return super.onDoubleTapEvent(e);
        }
    });

    protected void bindView(final ViewDataBinding binding, final BaseViewBean baseViewBean) {
        final ImChatMsgTextSendBinding oBinding = (ImChatMsgTextSendBinding) binding;
        TextViewBean textViewBean;
        if (baseViewBean instanceof TextViewBean) {
            textViewBean = (TextViewBean) baseViewBean;
        } else {
            textViewBean = createDefaultBean(baseViewBean.getXMessage());
        }

        LogUtils.logError("TextSendViewModel", "onUpdateView");
        // Unlike the received variant, the sending progress and status icon are passed, and the
        // name and position slots are null.
        updateView(baseViewBean, oBinding.avatorItem.avatarView, oBinding.statusItem.sendingProgress, oBinding.statusItem.statusIcon,
                oBinding.timeItem.timeText, null, null, oBinding.contentLayout, oBinding.revokeItem.revokeText, oBinding.checkImgView);

        if (baseViewBean.getMsgFuncTag() == BaseViewBean.MsgFuncTag.burnAfterRead) {
            oBinding.countDownText.setVisibility(View.VISIBLE);
            // Raises the countdown above its siblings so the bubble does not hide it.
            oBinding.countDownText.bringToFront();
            burnAfterRead = true;

        } else {
            oBinding.countDownText.setVisibility(View.INVISIBLE);
            burnAfterRead = false;
        }
        boolean isRecognized = textViewBean.isRecognized();
        // Unrecognized messages show the localized placeholder in gray.
        content = isRecognized ? textViewBean.getContent() : getContext().getString(R.string.im_not_recognized_msg_txt);

        oBinding.chatContentText.setTextColor(isRecognized ? blackColor : grayColor);
        String txt = TextConverter.getInstance().convert(content);

        if (AppConfig3.getPreference("EnlargeFontSet", false)) {
            // The single-argument setTextAppearance exists only from API 23. Older devices use the
            // overload that takes a context.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
                oBinding.chatContentText.setTextAppearance(getContext(),R.style.plus_chat_send_content_enlarge_style);
            } else {
                oBinding.chatContentText.setTextAppearance(R.style.plus_chat_send_content_enlarge_style);
            }
            // Enlarged mode uses emoticon size 26 and a 52 dp minimum height; the normal branch
            // uses 20 and 42 dp. Both use a 58 dp minimum width.
            emotionText = GomeSystemEmotionFilter.getEmotionSpannable(getContext(), txt, 26);
            oBinding.chatContentText.setMinimumHeight(DensityUtils.dipTopx(getContext(), 52));
            oBinding.chatContentText.setMinimumWidth(DensityUtils.dipTopx(getContext(), 58));
        } else {
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
                oBinding.chatContentText.setTextAppearance(getContext(),R.style.plus_chat_send_content_style);
            } else {
                oBinding.chatContentText.setTextAppearance(R.style.plus_chat_send_content_style);
            }
            emotionText = GomeSystemEmotionFilter.getEmotionSpannable(getContext(), txt, 20);
            oBinding.chatContentText.setMinimumHeight(DensityUtils.dipTopx(getContext(), 42));
            oBinding.chatContentText.setMinimumWidth(DensityUtils.dipTopx(getContext(), 58));
        }
        // SPANNABLE keeps the buffer mutable for the link spans added below.
        oBinding.chatContentText.setText(emotionText, TextView.BufferType.SPANNABLE);
        //长按事件
        oBinding.chatContentText.setOnLongClickListener(new OnViewLongClickListener(getClass(), baseViewBean));

        // Linkify installs a link movement method, which the next line removes, so link taps come
        // only through the touch listener.
        Linkify.addLinks(oBinding.chatContentText, Linkify.ALL);
        oBinding.chatContentText.setMovementMethod(null);

        Spannable spannable = (Spannable) oBinding.chatContentText.getText();
        // Each Linkify URLSpan keeps its place and gets a LinkURLSpan over the same start and end.
        // The touch listener looks up the URLSpan.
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

        // Effectively final copy so the anonymous listener can read it, since textViewBean is
        // reassigned above.
        TextViewBean finalTextViewBean = textViewBean;
        // Installed for recognized and unrecognized messages alike.
        oBinding.chatContentText.setOnTouchListener(new View.OnTouchListener() {

            long downTime = 0;

            long duration = 0;

            long upTime = 0;

            // Set when this tap opened the preview, so the delayed link open is skipped.
            boolean isOpenPreview = false;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isOpenPreview = false;

                // In selection mode the touch is left to the view's own handling.
                if (finalTextViewBean.isShowCheckBox()) {
                    return false;
                }

                int count = event.getPointerCount();
                CharSequence text = oBinding.chatContentText.getText();
                // The preview gets the plain string of the displayed text, taken again on every
                // touch.
                content = text.toString();

                // Multi-pointer events bypass link handling and the detector, and return false.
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
                            // Only presses shorter than 200 ms are treated as link taps.
                            if (duration < 200) {
                                int x = (int) event.getX();
                                int y = (int) event.getY();

                                // Converts the touch point to layout coordinates by removing
                                // padding and adding scroll. For example, y=40 with 10 px top
                                // padding becomes 30.
                                x -= oBinding.chatContentText.getTotalPaddingLeft();
                                y -= oBinding.chatContentText.getTotalPaddingTop();

                                x += oBinding.chatContentText.getScrollX();
                                y += oBinding.chatContentText.getScrollY();

                                Layout layout = oBinding.chatContentText.getLayout();
                                int line = layout.getLineForVertical(y);
                                int off = layout.getOffsetForHorizontal(line, x);

                                // Looks up the Linkify URLSpan covering the touched character
                                // offset.
                                URLSpan[] spansOff = buffer.getSpans(off, off, URLSpan.class);

                                if (spansOff.length != 0) {
                                    link = new LinkURLSpan(spansOff[0].getURL());
                                    activeSpan = link;
                                }

                                // Entered only when this tap hit a link, because activeSpan is
                                // cleared at the end of each pass.
                                if (activeSpan != null) {
                                    // lastClickTime is 0 until the first link tap of any instance.
                                    if (lastClickTime != 0) {
                                        long upDuration = System.currentTimeMillis() - lastClickTime;
                                        // 单击两次的时间间距200毫秒
                                        if (Math.abs(upDuration) < 200 && !MessagePreviewDialog.getInstance().isShowing()) {
                                            MessagePreviewDialog.getInstance().show(getContext(), content);
                                            isOpenPreview = true;
                                        }
                                        LogUtils.logError("TextSendViewModel", "upDuration" + upDuration);
                                    }
                                    lastClickTime = System.currentTimeMillis();
                                    //进行短时间内链接点击的延时设置
                                    final String url = link.getURL();
                                    v.postDelayed(new Runnable() {

                                        @Override
                                        public void run() {
                                                // Skips the open if this tap opened the preview or
                                                // any preview is showing when the delay ends.
                                                if (isOpenPreview || MessagePreviewDialog.getInstance().isShowing()) {
                                                    return;
                                                }
                                                // Trusted URLs open in the in-app page. Numeric-only
                                                // URLs are dropped. Others need confirmation before
                                                // an external ACTION_VIEW.
                                                if (canOpenUrl(url)) {
                                                    WapSalesBridge.openWapSales(getContext(), url, "", "", null);
                                                } else {
                                                    if (TextCheckUtils.isNumeric(url)) {
                                                        return;
                                                    }
                                                    new GCommonDialog.Builder(getContext()).setContent(getContext().getString(R.string.im_extra_link)).setNegativeName("取消").setNegativeCallBack(null).setPositiveName("确定").setPositiveCallBack(new GCommonDialog.PositiveCallBack() {

                                                        @Override
                                                        @SensorsDataInstrumented
                                                        public void onClick(View view) {
                                                            Intent intent = new Intent();
                                                            intent.setAction(Intent.ACTION_VIEW);
                                                            intent.setData(Uri.parse(url));
                                                            try {
                                                                // A URI that no installed app can handle is only
                                                                // logged.
                                                                getContext().startActivity(intent);
                                                            } catch (ActivityNotFoundException ex) {
                                                                LogUtils.logError("TextSendViewModel", "no activity for " + url);
                                                            }
                                                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                                        }
                                                    }).build().show();
                                                }
                                        }
                                    }, 200);
                                    // Reset so that a later tap that misses every link handles
                                    // nothing.
                                    activeSpan = null;
                                }
                            }
                            break;
                    }

                    // Re-reads the flag from this bubble's bean before the detector runs, so
                    // onDoubleTap judges the touched message.
                    if (baseViewBean.getMsgFuncTag() == BaseViewBean.MsgFuncTag.burnAfterRead) {
                        burnAfterRead = true;

                    } else {
                        burnAfterRead = false;
                    }
                    // The detector's result decides whether the TextView still gets the event.
                    return gestureDetector.onTouchEvent(event);
                }
                return false;
            }
        });
        // Only long-click and background follow selection mode here; clickability is left
        // unchanged.
        oBinding.chatContentText.setLongClickable(!textViewBean.isShowCheckBox());
        oBinding.chatContentText.setBackgroundResource(
                !textViewBean.isShowCheckBox() ? R.drawable.im_send_msg_bg
                        : R.drawable.im_message_send_normal);
    }

    /**
     * Span clicks are not dispatched without a movement method, so this span mainly styles links.
     * Its onClick opens only URLs that canOpenUrl accepts.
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
        public void onClick(View view) {
            if (canOpenUrl(mURL)) {
                WapSalesBridge.openWapSales(getContext(), mURL, "", "", null);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Numeric URLs are not underlined. All links are drawn white, whatever their URL.
            if (TextCheckUtils.isNumeric(mURL)) {
                ds.setUnderlineText(false); // 下划线
            } else {
                ds.setUnderlineText(true); // 下划线
            }
            ds.setColor(Color.WHITE);  // 字体颜色
        }
    }

    /**
     * Null or empty URLs are rejected before the scheme conversion. Other URLs are trusted only if
     * TextCheckUtils accepts the original and the mapped URL together.
     */
    private boolean canOpenUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String schemeUrl = SchemeHandler.convertSchemeUrl(getContext(), url);
        return TextCheckUtils.isTrustedUrl(url, schemeUrl);
    }

    @Override
    public void setStatus(ProgressBar progressBar, ImageView errorView, BaseViewBean bean) {
        // The base call sets the status views first. The progress bar is then hidden whenever the
        // bean is not sending, overriding what the base set.
        super.setStatus(progressBar, errorView, bean);
        //如果不是正在发送，就隐藏掉progressBar
        if (!bean.isShowSending()) {
            progressBar.setVisibility(View.GONE);
        }
    }
}
