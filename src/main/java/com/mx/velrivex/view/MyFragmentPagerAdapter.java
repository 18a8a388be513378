/*
 * Feeds a ViewPager with a replaceable list of scrollable fragments, their tab titles and the tab
 * data read by PagerSlidingTabStrip. Replacing the lists triggers two data-set notifications, one
 * at once and one on the next getCount, and since every item reports POSITION_NONE each
 * notification makes the pager discard and rebuild all its pages.
 */
package com.mx.velrivex.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.mx.telrozo.common.view.ui.ScrollAbleFragment;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.scrollablelayout.HomeTitleBean;
import org.cyroza.widget.scrollablelayout.PagerSlidingTabStrip;

public class MyFragmentPagerAdapter extends FragmentStatePagerAdapter implements PagerSlidingTabStrip.ITextIconTabProvider {

    private List<ScrollAbleFragment> fragmentList;
    private String[] titleList;

    /**
     * Set only by notifyDataChanged and cleared by the next getCount, which turns one replacement
     * into a second notification.
     */
    private boolean doNotifyDataSetChangedOnce = false;
    private ArrayList<HomeTitleBean> homeTitleBeenList = null;

    public MyFragmentPagerAdapter(FragmentManager fm, List<ScrollAbleFragment> fragmentList, String titleList[]) {
        super(fm);
        this.fragmentList = fragmentList;
        this.titleList = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // Clearing the flag before notifying keeps a getCount reached during that notification
        // from notifying yet again.
        if (doNotifyDataSetChangedOnce) {
            doNotifyDataSetChangedOnce = false;
            notifyDataSetChanged();
        }
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titleList must be at least as long as fragmentList, or a title lookup for a late
        // position throws ArrayIndexOutOfBoundsException.
        return titleList[position];
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    public void notifyDataChanged(List<ScrollAbleFragment> fragmentList, String[] titleList) {
        this.fragmentList = fragmentList;
        this.titleList = titleList;
        //Notify之前，重新设置Fragment。
        doNotifyDataSetChangedOnce = true;
        notifyDataSetChanged();
    }

    /** The pages and titles replaced: notifyDataChanged under the name the home page calls. */
    public void setFragments(List<ScrollAbleFragment> fragmentList, String[] titleList) {
        notifyDataChanged(fragmentList, titleList);
    }

    /** The counts that the tabs show beside their titles. */
    public void setHomeTitleList(ArrayList<HomeTitleBean> homeTitleBeenList) {
        this.homeTitleBeenList = homeTitleBeenList;
    }

    @Override
    public List<HomeTitleBean> getTextIconTab() {
        // Null until setHomeTitleList is called.
        return homeTitleBeenList;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every existing page as removed on each notification,
        // so a new fragment list replaces the old pages.
        return PagerAdapter.POSITION_NONE;
    }
}
