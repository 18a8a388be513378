/*
 * Tells the item-list framework to pair every reminder bean with TopicReminderItemViewModel and
 * the item_topic_reminder_f2 layout. getClassName returns the factory's fully qualified class
 * name.
 */
package com.cyroza.social.topic.viewmodel;

import androidx.databinding.ViewDataBinding;

import com.cyroza.social.R;
import com.cyroza.social.databinding.ItemTopicReminderF2Binding;
import com.cyroza.social.topic.viewmodel.viewbean.TopicReminderItemViewBean;
import com.mx.brivevel.view.factory.ItemViewFactory;
import com.mx.brivevel.viewmodel.AbsItemViewModel;

public class TopicReminderListItemFactory extends ItemViewFactory<TopicReminderItemViewBean> {
    public static String getClassName() {
        return TopicReminderListItemFactory.class.getName();
    }

    @Override
    protected Class<? extends AbsItemViewModel> getViewModelType(TopicReminderItemViewBean viewBean) {
        return TopicReminderItemViewModel.class;
    }

    @Override
    protected ViewDataBinding createViewDataBinding(AbsItemViewModel<TopicReminderItemViewBean> viewModel) {
        // Both casts rely on pairings made here: the layout generates ItemTopicReminderF2Binding,
        // and getViewModelType returns TopicReminderItemViewModel for every bean.
        ItemTopicReminderF2Binding binding = (ItemTopicReminderF2Binding) inflate(R.layout.item_topic_reminder_f2);
        binding.setViewModel((TopicReminderItemViewModel) viewModel);
        return binding;
    }
}
