/*
 * Supplies one BillListFragment per BillListModel to a view pager. Each fragment gets its model's
 * type and, when withImage is set, an argument bundle with the "im" flag.
 */
package cn.cyroza.staff.buss.bill.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.i;
import android.support.v4.app.l;

import cn.cyroza.staff.buss.bill.BillListFragment;
import cn.cyroza.staff.buss.bill.Model.BillListModel;

import java.util.ArrayList;
import java.util.List;

public class BillPagerAdapter extends l {

    private List<BillListModel> billList = new ArrayList<>();

    /**
     * Read each time a fragment is created, so changing it affects only fragments built
     * afterwards.
     */
    public boolean withImage = false;

    public void setData(List<BillListModel> billList){
        // The argument must be non-null; its items are copied, so later changes to the caller's
        // list are not seen here.
        this.billList.clear();
        this.billList.addAll(billList);
        notifyDataSetChanged();
    }

    public BillPagerAdapter(i fm) {
        super(fm);
    }

    @Override
    public Fragment a(int position) {
        if(billList==null ||billList.size()==0)
            return null;
        BillListFragment fragment = new BillListFragment();
        fragment.setPosterState(billList.get(position).getType());
        // Without withImage the fragment's arguments stay null rather than an empty bundle.
        Bundle bundle = null;
        if(withImage){
            bundle = new Bundle();
            bundle.putBoolean("im",withImage);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return billList==null ? 0 : billList.size();
    }
}
