/*
 * Supplies the pager's pages from a list of PaggerModel. getItem creates a fragment for each
 * position by the model's type and passes it the current source type and group id as arguments.
 * setModels replaces the list and notifies the pager. setSource only changes the values used by
 * pages created after the call.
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

public class FragmentAdapter extends FragmentPagerAdapter {

    /**
     * setModels copies into this list, so later changes to the caller's list do not reach the
     * pager.
     */
    private List<PaggerModel> models = new ArrayList<>();
    private GuideHotFragment hotFragment;
    public String fromType = "0";
    public String groupId = "";

    public void setModels(List<PaggerModel> models) {
        this.models.clear();
        this.models.addAll(models);
        this.notifyDataSetChanged();
    }

    public void setSource(String fromType, String groupId) {
        this.fromType = fromType;
        this.groupId = groupId;
    }

    public FragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        Bundle bundle = new Bundle();
        bundle.putString("enumFrom", fromType);
        bundle.putString("groupId", groupId);
        // Type 1 gives a category page, type 2 a hot page that is also kept for getHotFragment,
        // and any other type, 0 included, gives a commend page.
        switch (models.get(position).getType()) {
            default:
                fragment = new GuideCommendFragment();
                break;
            case 1:
                fragment = new GuideCategoryFragment();
                break;
            case 2:
                hotFragment = new GuideHotFragment();
                fragment = hotFragment;
                break;
        }
        if (fragment != null)
            fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return models.size();
    }

    /**
     * Returns null until a type-2 page has been created, and afterwards the most recently created
     * one.
     */
    public GuideHotFragment getHotFragment() {
        return hotFragment;
    }
}
