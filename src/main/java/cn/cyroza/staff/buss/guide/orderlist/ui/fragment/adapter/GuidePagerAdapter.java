/*
 * Supplies the pages of a tab pager: setPagerModels replaces the page list and refreshes the
 * pager, and getItem builds one fragment per page by its model's type, passing the current type
 * string in its arguments and keeping the last hot page it built.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.fragment.adapter;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.cyroza.staff.buss.guide.orderlist.ui.fragment.category.GuideCategoryFragment;
import cn.cyroza.staff.buss.guide.orderlist.ui.fragment.commend.GuideCommendFragment;
import cn.cyroza.staff.buss.guide.orderlist.ui.fragment.hot.GuideHotFragment;
import cn.cyroza.staff.buss.guide.orderlist.ui.fragment.model.PaggerModel;

import java.util.ArrayList;
import java.util.List;

public class GuidePagerAdapter extends FragmentPagerAdapter {

    private GuideHotFragment hotFragment;

    /**
     * Filled by copying the caller's list, so later changes to that list do not reach the pager
     * until setPagerModels runs again.
     */
    private List<PaggerModel> pagerModels;

    public GuidePagerAdapter(FragmentManager fm) {
        super(fm);
        pagerModels = new ArrayList<>();
    }

    public void setPagerModels(List<PaggerModel> models) {
        pagerModels.clear();
        pagerModels.addAll(models);
        notifyDataSetChanged();
    }

    /**
     * Read only inside getItem, so pages the pager already created keep the value they were built
     * with.
     */
    public String type = "0";

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = null;
        Bundle bundle = new Bundle();
        bundle.putString("type_jmp_guide", type);

        // Type 1 gives a GuideCategoryFragment, 2 a GuideHotFragment, and any other value a
        // GuideCommendFragment.
        switch (pagerModels.get(position).getType()) {
            case 1:
                fragment = new GuideCategoryFragment();
                break;
            case 2:

                // Each new hot page replaces the earlier reference.
                hotFragment = new GuideHotFragment();
                fragment = hotFragment;
                break;
            default:
                fragment = new GuideCommendFragment();
                break;
        }

        if (fragment != null) {
            fragment.setArguments(bundle);
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return pagerModels.size();
    }


    /**
     * Null until getItem has built a type 2 page.
     */
    public GuideHotFragment getHotFragment() {
        return hotFragment;
    }
}
