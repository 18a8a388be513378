/*
 * Base screen for element pickers that holds ViewPager navigation and an outside change listener.
 * A subclass must assign vpContent before any navigation method runs. Back moves one page left and
 * finishes on page 0, except that page 2 jumps straight to page 0. The listener methods here do
 * nothing and report false until a subclass overrides them.
 */
package com.cyroza.social.topic.view.ui.activity;

import androidx.viewpager.widget.ViewPager;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.ecmall.business.circletopic.topicproduct.TopicElementBean;
import com.cyroza.ecmall.business.circletopic.topicproduct.TopicElementOperator;

public class SelectTopicElementActivity extends GBaseActivity implements TopicElementOperator.TopicElementChangeListener {

    protected ViewPager vpContent;

    /**
     * Set from outside; subclasses forward each selection change to it when it is not null.
     */
    protected TopicElementOperator.TopicElementChangeListener topicElementChangeListener;

    protected String keyword;

    public static final String BOOLEAN_SINAGLE_CHECK = "isSingleCheck";

    public void setTopicElementChangeListener(TopicElementOperator.TopicElementChangeListener topicElementChangeListener) {
        this.topicElementChangeListener = topicElementChangeListener;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    public void goBack() {
        // On page 0 the index becomes -1 and the activity finishes; on page 1 it scrolls to page
        // 0.
        int index = vpContent.getCurrentItem() - 1;
        if (index == -1) {
            finish();
        } else {
            vpContent.setCurrentItem(index, true);
        }
    }

    public void goNext() {
        int index = vpContent.getCurrentItem() + 1;
        // Does nothing on the last page; needs the pager to have an adapter.
        if (index < vpContent.getAdapter().getCount()) {
            vpContent.setCurrentItem(index);
        }
    }

    public void gotoCollect() {
        if (vpContent.getCurrentItem() == 2) {
            vpContent.setCurrentItem(0, true);
        }
    }

    @Override
    public void onBackPressed() {
        // With three pages, back from page 2 or page 1 lands on page 0, and back from page 0
        // finishes.
        if (vpContent.getCurrentItem() == 2) {
            vpContent.setCurrentItem(0, true);
        } else {
            goBack();
        }
    }

    @Override
    public void onChangeListener(TopicElementBean info, boolean selected) {

    }

    @Override
    public boolean isContainTopicElement(TopicElementBean bean) {
        return false;
    }
}
