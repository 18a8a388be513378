/*
 * Renders an HTML thumbs card with a title and a recommendation list. initView sets up a
 * single-column list and computes the maximum HTML width. bindWebRecom fills the title and list,
 * parses the exact name's HTML on a background thread, and posts the result to the main thread.
 * The htmlSpanner field serves as a token for dropping results from earlier binds. The thumbs row
 * is bound at once through bindExtra.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.ThumbsWebRecomExtra;
import com.cyroza.im.customerservice.chat.bean.msg.CardThumbsWebRecom;
import com.cyroza.im.customerservice.chat.fullmanager.FullyGridLayoutManager;
import com.cyroza.im.customerservice.chat.view.adapter.ThumbsTextRecomAdapter;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.gutils.DensityUtils2;

import java.util.ArrayList;
import java.util.List;

import net.nightwhistler.htmlspanner.HtmlSpanner;
import net.nightwhistler.htmlspanner.LinkMovementMethodExt;

public class ThumbsWebRecomHolder extends ThumbsBaseHolder implements View.OnClickListener {

    private ThumbsTextRecomAdapter adapter;
    private RecyclerView recyclerView;
    private TextView titleView;
    private TextView contentView;
    private List<String> recommendList;
    private HtmlSpanner htmlSpanner;
    private int maxWidth;

    public ThumbsWebRecomHolder(Context context, View view) {
        super(context, view);
    }

    @Override
    public void bind(Object item, int position) {
        bindWebRecom((CardThumbsWebRecom) item, position);
    }

    @Override
    public void bind(BaseViewBean messageViewBean, int position) {
        bindWebRecom((CardThumbsWebRecom) messageViewBean, position);
    }

    @Override
    protected void initView(View view) {
        isLeft = true;
        super.initView(view);

        contentView = (TextView) view.findViewById(R.id.tv_chatcontent);

        recyclerView = (RecyclerView) view.findViewById(R.id.im_chat_msg_thumbs_text_recom_recycler);

        adapter = new ThumbsTextRecomAdapter();
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getHostContext(), 1);
        manager.setOrientation(FullyGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        titleView = (TextView) view.findViewById(R.id.tv_title);

        float scale = DensityUtils2.getDensity(getHostContext());
        // Screen width minus 150dp in pixels, the same width rule as the plain web card.
        maxWidth = (int) (DensityUtils2.getScreenWidth(context)
                - scale * 150);
    }

    public void bindWebRecom(CardThumbsWebRecom viewBean, int position) {

        super.bind(viewBean, position);

        recommendList = new ArrayList<String>();
        // Reset at the start of every bind, so a parse still running from an earlier bind finds
        // the field changed and drops its result, even if this bind returns on a null path.
        htmlSpanner = null;

        // This path and the null-extra path return before bindExtra, so the thumbs row is not
        // updated on them.
        if(viewBean == null){
            contentView.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
            return;
        }

        contentView.setOnLongClickListener(null);

        final ThumbsWebRecomExtra extra = viewBean.mThumbsWebRecomExtra;

        if(extra == null){
            contentView.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
            return;
        }

        // When hidden, the adapter keeps the items from an earlier bind.
        if (extra.recommend == null || extra.recommend.size() <= 0) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setItems(extra.recommend);
        }

        // The empty title uses INVISIBLE and keeps its space; the null paths use GONE.
        if (TextUtils.isEmpty(extra.title)) {
            titleView.setVisibility(View.INVISIBLE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(extra.title);
        }

        if (extra.exact != null&&!TextUtils.isEmpty(extra.exact.name)) {

            htmlSpanner = new HtmlSpanner(context, maxWidth, messageHandler);
            // The local copy is what the worker thread captures; it is compared with the field
            // when the result arrives.
            final HtmlSpanner spanner = htmlSpanner;

            new Thread(new Runnable() {
                @Override
                public void run() {

                    String text = findLinksInText(extra.exact.name);
                    final Spannable html = spanner.fromHtml(text);

                    postOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // Stale-result check. Example: bind 1 starts parsing with spanner S1,
                            // and bind 2 replaces the field with S2. When S1 finishes, S1 != S2,
                            // so its result is discarded.
                            if (spanner != htmlSpanner) {
                                return;
                            }
                            contentView.setVisibility(View.VISIBLE);
                            contentView.setText(html);
                            contentView.setMovementMethod(LinkMovementMethodExt.getInstance(messageHandler,
                                    ImageSpan.class));
                        }
                    });
                }
            }).start();
        } else {
            // Unlike the plain web card, this only clears the text and leaves visibility as an
            // earlier bind set it.
            contentView.setText("");
        }

        // Runs right away, before the background parse finishes.
        bindExtra(viewBean.mThumbsWebRecomExtra, viewBean.isNetSend);
    }
}
