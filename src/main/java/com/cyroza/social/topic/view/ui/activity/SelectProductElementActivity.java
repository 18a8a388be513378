/*
 * Reuses the shop-selection screen but fills its inherited pager with three product-oriented
 * fragments. gotoOpenShop starts it with FLAG_ACTIVITY_CLEAR_TOP and an IS_OPEN_SHOP extra.
 */
package com.cyroza.social.topic.view.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cyroza.social.topic.view.ui.fragment.TopicProductFragment;
import com.cyroza.social.topic.view.ui.fragment.TopicSearchHistoryFragment;
import com.cyroza.social.topic.view.ui.fragment.TopicSearchProductFragment;

public class SelectProductElementActivity extends SelectShopElementActivity {
    public static void gotoOpenShop(Context context, boolean isOpenShop) {
        Intent intent = new Intent(context, SelectProductElementActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("IS_OPEN_SHOP", isOpenShop);
        context.startActivity(intent);
    }

    @Override
    protected void initViewPager() {
        // vpContent must be bound from the inherited binding before the adapter is set on it.
        vpContent = activitySelectedShopOrProductBinding.vpContent;
        boolean isOpenShop = getIntent().getBooleanExtra("IS_OPEN_SHOP", false);
        // Insertion order fixes the page indices 0, 1 and 2, since getItem(i) returns list entry
        // i.
        topicElementFragments.add(TopicProductFragment.newInstance(false));
        topicElementFragments.add(TopicSearchHistoryFragment.newInstance(1));
        topicElementFragments.add(TopicSearchProductFragment.newInstance(false));
        // The adapter reads topicElementFragments on demand, so the three fragments must be added
        // before it is set.
        vpContent.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return topicElementFragments.get(i);
            }

            @Override
            public int getCount() {
                return topicElementFragments.size();
            }
        });
    }
}
