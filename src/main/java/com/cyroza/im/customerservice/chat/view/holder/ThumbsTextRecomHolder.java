/*
 * Renders a text thumbs card with a title, answer text and a recommendation list. initView builds
 * a single-column vertical FullyGridLayoutManager and one adapter that is reused across binds.
 * Each bind fills the title, text and list from the ThumbsTextRecomExtra, linkifies the text, and
 * finally hands the extra to bindExtra for the thumbs row.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.ThumbsTextRecomExtra;
import com.cyroza.im.customerservice.chat.bean.msg.CardThumbsTextRecom;
import com.cyroza.im.customerservice.chat.fullmanager.FullyGridLayoutManager;
import com.cyroza.im.customerservice.chat.view.adapter.ThumbsTextRecomAdapter;
import com.cyroza.mim.R;

public class ThumbsTextRecomHolder extends ThumbsBaseHolder implements View.OnClickListener {

    private ThumbsTextRecomAdapter adapter;
    private RecyclerView recyclerView;
    private TextView titleView;
    private TextView contentView;

    public ThumbsTextRecomHolder(Context context, View view) {
        super(context, view);
    }

    @Override
    public void bind(Object item, int position) {
        bindTextRecom((CardThumbsTextRecom) item, position);
    }

    @Override
    public void bind(BaseViewBean messageViewBean, int position) {
        bindTextRecom((CardThumbsTextRecom) messageViewBean, position);
    }

    @Override
    protected void initView(View view) {
        isLeft = true;
        super.initView(view);

        contentView = (TextView) view.findViewById(R.id.tv_chatcontent);

        recyclerView = (RecyclerView) view.findViewById(R.id.im_chat_msg_thumbs_text_recom_recycler);

        adapter = new ThumbsTextRecomAdapter();
        // A span count of 1 makes the grid a single vertical column.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getHostContext(), 1);
        manager.setOrientation(FullyGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        titleView = (TextView) view.findViewById(R.id.tv_title);
    }

    public void bindTextRecom(CardThumbsTextRecom viewBean, int position) {
        // super.bind runs before the null check, so it also receives a null bean.
        super.bind(viewBean, position);

        // This path and the null-extra path below return before bindExtra, so the thumbs row is
        // not updated on them.
        if(viewBean == null){
            contentView.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
            return;
        }

        contentView.setOnLongClickListener(null);

        ThumbsTextRecomExtra cardTextRecom = viewBean.mThumbsTextRecomExtra;

        if(cardTextRecom == null){
            contentView.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
            return;
        }

        // When hidden, the adapter keeps whatever items an earlier bind gave it.
        if (cardTextRecom.recommend == null || cardTextRecom.recommend.size() <= 0) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setItems(cardTextRecom.recommend);
        }

        // The empty title uses INVISIBLE, which keeps its space, while the null paths above use
        // GONE.
        if (TextUtils.isEmpty(cardTextRecom.title)) {
            titleView.setVisibility(View.INVISIBLE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(cardTextRecom.title);
        }

        if (cardTextRecom.exact != null&&!TextUtils.isEmpty(cardTextRecom.exact.name)) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(cardTextRecom.exact.name);
        } else {
            // This branch leaves visibility unchanged, so the view keeps whatever visibility an
            // earlier bind gave it.
            contentView.setText("");
        }

        linkifyText(contentView, contentView.getText().toString());
        contentView.setClickable(true);
        // The recom extra is passed as a ThumbsTextExtra, so the base class reads exact,
        // thumbsType and isOnClick from it.
        bindExtra(viewBean.mThumbsTextRecomExtra, viewBean.isNetSend);
    }
}
