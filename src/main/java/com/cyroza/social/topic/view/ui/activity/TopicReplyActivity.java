/*
 * Shows the list of replies to a topic. onCreate inflates the layout and shows a loading dialog.
 * It then creates TopicReplyViewModel through the CircleComponent factory under the key
 * "topic_reply_view_model". The view model gets the recycler and default views, is bound to the
 * layout, and is registered with the activity's view model manager.
 */
package com.cyroza.social.topic.view.ui.activity;

import android.os.Bundle;

import com.cyroza.social.R;
import com.cyroza.social.circle.CircleComponent;
import com.cyroza.social.databinding.TopicReplyActivityF2Binding;
import com.cyroza.social.topic.viewmodel.TopicReplyViewModel;
import com.mx.brivevel.view.DataBindingFactory;
import com.mx.telrozo.common.view.ui.GBaseActivity;

/**
 * <pre>
 *  Description : 话题回复列表
 * </pre>
 */
public class TopicReplyActivity extends GBaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TopicReplyActivityF2Binding binding=(TopicReplyActivityF2Binding) DataBindingFactory.setContentView(this,R.layout.topic_reply_activity_f2);
        // The dialog has an empty title and is shown before the view model is created.
        showLoadingDialog("",true);
        TopicReplyViewModel topicReplyViewModel=CircleComponent.getInstance().getViewModelFactory(). createViewModel("topic_reply_view_model",TopicReplyViewModel.class,this);
        // The view model gets the views directly, as well as through data binding on the next
        // line.
        topicReplyViewModel.setView(binding.recyclerView,binding.defaultView);
        binding.setViewModel(topicReplyViewModel);
        getViewModelManager().addViewModel(topicReplyViewModel);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
