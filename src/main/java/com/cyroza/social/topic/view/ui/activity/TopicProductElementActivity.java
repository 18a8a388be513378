/*
 * Product variant of the shop element screen: it overrides only initViewPager, which fills the
 * inherited pager with three fragments in a fixed order. gotoOpenShop starts this screen with
 * FLAG_ACTIVITY_CLEAR_TOP and a boolean under "IS_OPEN_SHOP".
 */
package com.cyroza.social.topic.view.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cyroza.social.topic.view.ui.fragment.TopicProductFragment;
import com.cyroza.social.topic.view.ui.fragment.TopicSearchHistoryFragment;
import com.cyroza.social.topic.view.ui.fragment.TopicSearchProductFragment;

import java.util.ArrayList;
import java.util.List;

public class TopicProductElementActivity extends TopicShopElementActivity {

    public static void gotoOpenShop(Context mContext, boolean isOpenShop) {
        Intent intent = new Intent(mContext, TopicProductElementActivity.class);
        // With CLEAR_TOP, an existing instance in the task has the activities above it cleared
        // instead of a second copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("IS_OPEN_SHOP", isOpenShop);
        mContext.startActivity(intent);
    }

    @Override
    protected void initViewPager() {
        // vpContent and the binding are fields of the parent class.
        vpContent = activitySelectedShopOrProductBinding.vpContent;
        // Pages are built once here; getItem returns them by index, so position 0 is products, 1
        // is search history with argument 1, and 2 is product search.
        final List<Fragment> topicElementFragments = new ArrayList<>();
        topicElementFragments.add(TopicProductFragment.newInstance(true));
        topicElementFragments.add(TopicSearchHistoryFragment.newInstance(1));
        topicElementFragments.add(TopicSearchProductFragment.newInstance(true));
        FragmentPagerAdapter myFragmentAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return topicElementFragments.get(position);
            }

            @Override
            public int getCount() {
                return topicElementFragments.size();
            }

        };
        vpContent.setAdapter(myFragmentAdapter);
    }
}
