/*
 * Renders an incoming question card. Both bind and bindData route to bindQuestions, which passes
 * the QuestionsExtra's questioncard to ProductQuestionNewView. The taskcard list goes to a
 * horizontal RecyclerView backed by ImTaskCardAdapter. initView creates the layout, decoration and
 * adapter once, and each bind only changes the adapter's items and the question view.
 */
package com.cyroza.im.customerservice.chat.view.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.im.chat.chat.viewbean.BaseViewBean;
import com.cyroza.im.customerservice.chat.bean.extra.QuestionsExtra;
import com.cyroza.im.customerservice.chat.bean.extra.message.TaskQuestionMessage;
import com.cyroza.im.customerservice.chat.bean.msg.CardQuestions;
import com.cyroza.im.customerservice.chat.view.adapter.ImTaskCardAdapter;
import com.cyroza.im.customerservice.chat.view.decoration.SkillItemDecoration;
import com.cyroza.im.customerservice.chat.view.holder.view.ProductQuestionNewView;
import com.cyroza.mim.R;

import java.util.ArrayList;
import java.util.List;

public class ProductQuestionHolder extends BaseMessageHolder {


    private RecyclerView recyclerView;
    private ImTaskCardAdapter taskCardAdapter;
    private ProductQuestionNewView questionView;

    public ProductQuestionHolder(Context context,View itemView){
        super(context,itemView);
    }

    @Override
    protected void initView(View itemView) {
        isLeft = true;
        super.initView(itemView);
        recyclerView = itemView.findViewById(R.id.im_question_card_taskcard_recycler_view);
        questionView = itemView.findViewById(R.id.question_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getHostContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        LinearLayoutManager taskLayoutManager = new LinearLayoutManager(getHostContext());
        taskLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        // getDimension returns the 3dp resource in pixels as a float, and the cast truncates it to
        // whole pixels for the spacing.
        SkillItemDecoration decoration =
                new SkillItemDecoration(
                        (int) itemView.getResources()
                                .getDimension(R.dimen.im_dimen_3dp));
        // The decoration is added once here; each addItemDecoration call adds another decoration,
        // so calling it on every bind would stack the spacing.
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager(taskLayoutManager);

        layoutManager = new LinearLayoutManager(getHostContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        taskCardAdapter = new ImTaskCardAdapter();
        recyclerView.setAdapter(taskCardAdapter);
    }

    @Override
    public void bind(Object message, int position) {
        // Object messages are cast straight to CardQuestions, so any other type throws here.
        bindQuestions((CardQuestions) message,position);
    }

    @Override
    public void bindData(BaseViewBean baseViewBean, int position) {
        bindQuestions((CardQuestions) baseViewBean,position);
    }

    public void bindQuestions(CardQuestions data, int position) {
        // super.bindData is called directly, because this class's own bindData would route back
        // into bindQuestions.
        super.bindData(data,position);
        final QuestionsExtra questionBean = data.mQuestionExtra;
        // A missing extra hides the question view and empties the task list, so a recycled row
        // shows nothing from its previous message.
        if (questionBean == null) {
            questionView.setVisibility(View.GONE);
            bindTaskCards(null);
            return;
        }
        // The question view is made visible again because an earlier bind of this recycled holder
        // may have hidden it.
        questionView.setVisibility(View.VISIBLE);
        questionView.bindData(questionBean.questioncard);
        bindTaskCards(questionBean.taskcard);
    }

    private void bindTaskCards(List<TaskQuestionMessage> skills) {
        // A null or empty task list clears the adapter, so no earlier task cards remain.
        if ((skills == null) || (skills.size() <= 0)) {
            taskCardAdapter.setItems(new ArrayList<TaskQuestionMessage>());
            return;
        }
        // A non-empty list is handed to the adapter as it is.
        taskCardAdapter.setItems(skills);
    }
}
