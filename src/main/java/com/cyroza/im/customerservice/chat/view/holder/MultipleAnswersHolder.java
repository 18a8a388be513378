/*
 * Shows a card with an optional title and an optional vertical list of recommended entries
 * rendered by ThumbsTextRecomAdapter. initView marks the holder as left-side and sets up the
 * single-column RecyclerView once. bind and bindData both cast to CardMultipleAnswers and go
 * through showAnswers. That method runs the base binding, makes the container visible and then
 * hides parts according to which data is missing.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.MultipleAnswersExtra;
import com.cyroza.im.customerservice.chat.bean.msg.CardMultipleAnswers;
import com.cyroza.im.customerservice.chat.fullmanager.FullyGridLayoutManager;
import com.cyroza.im.customerservice.chat.view.adapter.ThumbsTextRecomAdapter;
import com.cyroza.im.customerservice.chat.view.holder.binuess.BaseBusinessHolder;
import com.cyroza.mim.R;

public class MultipleAnswersHolder extends BaseBusinessHolder implements View.OnClickListener {

    private TextView titleText;
    private View containerView;
    private RecyclerView recommendRecycler;
    private ThumbsTextRecomAdapter recommendAdapter;

    @Override
    public void bind(BaseViewBean bean, int position) {
        showAnswers((CardMultipleAnswers) bean, position);
    }

    @Override
    public void bindData(Object data, int position) {
        showAnswers((CardMultipleAnswers) data, position);
    }

    public MultipleAnswersHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    protected void initView(View itemView) {
        isLeft = true;
        super.initView(itemView);
        titleText = (TextView) itemView.findViewById(R.id.tv_chatcontent);
        containerView = itemView.findViewById(R.id.rl_message_container);
        recommendRecycler = (RecyclerView) itemView.findViewById(R.id.im_chat_msg_thumbs_text_recom_recycler);

        recommendAdapter = new ThumbsTextRecomAdapter();
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getHostContext(), 1);
        manager.setOrientation(RecyclerView.VERTICAL);
        recommendRecycler.setLayoutManager(manager);
        recommendRecycler.setAdapter(recommendAdapter);
    }

    public void showAnswers(CardMultipleAnswers answers, int position) {
        super.bind(answers, position);
        // Reset to visible first so that a holder hidden for an earlier empty card shows again for
        // a filled one.
        containerView.setVisibility(View.VISIBLE);

        // A null card, which the base bind above has already received, keeps the container's space
        // with INVISIBLE but removes the list with GONE.
        if (answers == null) {
            containerView.setVisibility(View.INVISIBLE);
            titleText.setVisibility(View.INVISIBLE);
            recommendRecycler.setVisibility(View.GONE);
            return;
        }

        titleText.setOnLongClickListener(null);

        MultipleAnswersExtra mExtra = answers.mExtra;

        // A missing extra is treated the same way as a null card.
        if (mExtra == null) {
            containerView.setVisibility(View.INVISIBLE);
            titleText.setVisibility(View.INVISIBLE);
            recommendRecycler.setVisibility(View.GONE);
            return;
        }

        // The adapter is updated only for a non-empty list. Otherwise it keeps its old items
        // behind the GONE recycler.
        if (mExtra.recommend != null && mExtra.recommend.size() > 0) {
            recommendRecycler.setVisibility(View.VISIBLE);
            recommendAdapter.setItems(mExtra.recommend);
        } else {
            recommendRecycler.setVisibility(View.GONE);
        }

        // An empty title uses GONE here, unlike the INVISIBLE used above for missing data.
        if (!TextUtils.isEmpty(mExtra.title)) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(mExtra.title);
        } else {
            titleText.setVisibility(View.GONE);
        }
    }
}
