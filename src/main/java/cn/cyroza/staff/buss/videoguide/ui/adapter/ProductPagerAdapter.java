package cn.cyroza.staff.buss.videoguide.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class ProductPagerAdapter extends FragmentPagerAdapter {

    /**
     * Titles are looked up by position, so getPageTitle only works for the first two pages.
     */
    private final String[] TITLES = {"已推送商品", "已推送订单"};
    private List<Fragment> fragments;

    /**
     * Pager adapter over a caller-supplied fragment list, with fixed titles for the
     * pushed-products and pushed-orders tabs.
     */
    public ProductPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // The page count follows the fragment list, not TITLES.
        return fragments.size();
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);

    }
    /**
     * 此方法用来显示tab上的名字
     */
    @Override
    public CharSequence getPageTitle(int position) {

        return TITLES[position];
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
