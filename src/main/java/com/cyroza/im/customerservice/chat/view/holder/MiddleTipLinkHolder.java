/*
 * Shows a centered tip whose text may contain "#link#" markers, each replaced in order by the name
 * of the next entry in extras.links and made clickable. bind converts the text's commas and then
 * walks the link list. For each link it replaces the first remaining marker in both a plain String
 * and a SpannableStringBuilder, which keeps their indices aligned, and attaches a LinkURLSpan over
 * the inserted name. Tapping a span checks the link's url through isLinkAllowed and only then
 * dispatches it with UrlDispatcher.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.cyroza.ecmall.business.bridge.router.UrlDispatcher;
import com.cyroza.ecmall.core.scheme.SchemeHandler;
import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.common.utils.TextCheckUtils;
import com.cyroza.im.customerservice.chat.bean.extra.MiddleTipWithLinkExtra;
import com.cyroza.im.customerservice.chat.bean.msg.MiddleTipWithLink;
import com.cyroza.mim.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MiddleTipLinkHolder extends BaseMessageHolder {
    private TextView timestampText;
    private TextView tipLinkText;

    private String linkMarker = "#link#";

    @Override
    public void bindData(Object data, int position) {
        bind((BaseViewBean) data, position);
    }

    public MiddleTipLinkHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected void initView(View itemView) {
        timestampText = (TextView) itemView.findViewById(R.id.tv_timestamp);
        tipLinkText = (TextView) itemView.findViewById(R.id.tv_tip_link);
    }

    @Override
    public void bind(BaseViewBean vb, int position) {
        MiddleTipWithLink bean = (MiddleTipWithLink) vb;
        showTime(timestampText, bean);

        // Without a marker the message is set as plain text, and its commas are left unchanged.
        if (bean.extras.msg.contains(linkMarker)) {
            // findLinksInText swaps each ASCII comma for a full-width comma, one character for
            // one, so the lengths and marker positions do not change.
            String content =  findLinksInText(bean.extras.msg);
            SpannableStringBuilder builder = new SpannableStringBuilder(content);
            // Links are used in list order. Extra links are skipped once no marker remains, and
            // extra markers stay in the text as literal "#link#".
            for (int i = 0; i < bean.extras.links.size(); i++) {
                if (content.contains(linkMarker)){
                    int linkStartPosition = content.indexOf(linkMarker);
                    // The 6 is the length of "#link#". content mirrors the builder so the next
                    // indexOf finds the following marker at the builder's index. For example, "See
                    // #link# now" with a link named "here" finds index 4, replaces 4 to 10 and
                    // spans 4 to 8.
                    content = content.substring(0, linkStartPosition) + bean.extras.links.get(i).name + content.substring(linkStartPosition + 6);

                    builder.replace(linkStartPosition, linkStartPosition + 6, bean.extras.links.get(i).name);
                    builder.setSpan(new LinkURLSpan(bean.extras.links.get(i)), linkStartPosition, linkStartPosition + bean.extras.links.get(i).name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // LinkMovementMethod is what lets taps on the ClickableSpan reach its onClick.
            tipLinkText.setMovementMethod(LinkMovementMethod.getInstance());
            tipLinkText.setText(builder);
        } else {
            tipLinkText.setText(bean.extras.msg);
        }

    }

    private String findLinksInText(String text) {
        if (!TextUtils.isEmpty(text) && text.contains(",")) {
            return text.replaceAll(",", "，");
        }
        return text;
    }

    private boolean isLinkAllowed(String url) {
        // The url is converted to its H5 form, and the raw url and the converted url are both
        // passed to TextCheckUtils.isTrustedUrl. A click is dispatched only when that call returns
        // true.
        String h5Url = SchemeHandler.convertSchemeUrl(getHostContext(), url);
        return TextCheckUtils.isTrustedUrl(url, h5Url);
    }

    private class LinkURLSpan extends ClickableSpan {
        private final MiddleTipWithLinkExtra.Link mLink;

        public LinkURLSpan(MiddleTipWithLinkExtra.Link link) {
            mLink = link;
        }

        public String getURL() {
            return mLink.url;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View widget) {
            if (isLinkAllowed(mLink.url))  {
                // The dispatcher receives the original url, not the converted H5 form.
                UrlDispatcher.dispatch(context, mLink.url);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
        }

        /**
         * Draws the link text without underline in the link color.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(Color.parseColor("#4A90E2"));
        }
    }
}
