/*
 * Renders a thumbs card whose answer text is HTML. initView computes a maximum content width from
 * the screen width. bindWeb parses the extra's exact name with HtmlSpanner on a new background
 * thread, then posts the spannable to the main thread and installs a movement method that routes
 * image and link taps to messageHandler. The thumbs row is bound at once through bindExtra,
 * without waiting for the parse.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.ThumbsTextExtra;
import com.cyroza.im.customerservice.chat.bean.msg.CardThumbsWeb;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.gutils.DensityUtils2;

import net.nightwhistler.htmlspanner.HtmlSpanner;
import net.nightwhistler.htmlspanner.LinkMovementMethodExt;

public class ThumbsWebHolder extends ThumbsBaseHolder implements View.OnClickListener {

    private TextView contentView;

    private HtmlSpanner htmlSpanner;
    private int maxWidth;
    private ThumbsTextExtra boundExtra;

    public ThumbsWebHolder(Context context, View view) {
        super(context, view);
    }

    @Override
    public void bind(Object item, int position) {
        bindWeb((CardThumbsWeb) item, position);
    }

    @Override
    public void bind(BaseViewBean messageViewBean, int position) {
        bindWeb((CardThumbsWeb) messageViewBean, position);
    }

    @Override
    protected void initView(View view) {
        isLeft = true;
        super.initView(view);
        contentView = (TextView) view.findViewById(R.id.tv_chatcontent);

        float scale = DensityUtils2.getDensity(getHostContext());
        // Screen width minus 150dp in pixels; for example, a 1080px screen at density 3 gives 1080
        // - 450 = 630.
        maxWidth = (int) (DensityUtils2.getScreenWidth(context)
                - scale * 150);
    }

    public void bindWeb(CardThumbsWeb viewBean, int position) {

        super.bind(viewBean, position);

        contentView.setOnLongClickListener(null);

        final ThumbsTextExtra extra = viewBean.mThumbsWebExtra;
        // Identifies the current bind so the posted callback can drop stale work. If extra A is
        // bound and then extra B before A's parse finishes, A's result is discarded because
        // boundExtra is B.
        boundExtra = extra;

        // Returns before bindExtra, so the thumbs row is not updated on this path.
        if (extra == null) {
            contentView.setVisibility(View.INVISIBLE);
            return;
        }

        if (extra.exact != null && !TextUtils.isEmpty(extra.exact.name)) {

            // A new spanner per bind, wired to messageHandler so image and link spans report taps
            // there.
            htmlSpanner = new HtmlSpanner(context, maxWidth, messageHandler);

            new Thread(new Runnable() {
                @Override
                public void run() {

                    // Runs off the main thread; only the finished spannable touches the view, and
                    // it does so from the main thread.
                    String text = findLinksInText(extra.exact.name);

                    final Spannable html = htmlSpanner.fromHtml(text);

                    postOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (boundExtra != extra) {
                                return;
                            }
                            contentView.setVisibility(View.VISIBLE);
                            contentView.setText(html);
                            contentView.setMovementMethod(createMovementMethod());
                        }
                    });
                }
            }).start();
        } else {
            // No exact name: any earlier HTML is cleared and the view is hidden.
            contentView.setText(null);
            contentView.setVisibility(View.INVISIBLE);
        }

        bindExtra(extra, viewBean.isNetSend);
    }

    public LinkMovementMethod createMovementMethod() {
        // Builds a fresh instance per render; messageHandler's case 2 and case 3 then handle image
        // and link taps.
        LinkMovementMethodExt movementMethod = new LinkMovementMethodExt();
        movementMethod.handler = messageHandler;
        movementMethod.spanClass = ImageSpan.class;
        return movementMethod;
    }
}
