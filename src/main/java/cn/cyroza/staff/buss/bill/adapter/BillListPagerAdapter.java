/*
 * Makes one BillListFragement page for each BillListModel and gives each page its model's type
 * through setPosterState. When showImage is true, the page's arguments carry that flag under the
 * key "im".
 */
package cn.cyroza.staff.buss.bill.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.cyroza.staff.buss.bill.BillListFragement;
import cn.cyroza.staff.buss.bill.Model.BillListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 选品清单fragment adapter
 */
public class BillListPagerAdapter extends FragmentPagerAdapter {
    private List<BillListModel> bills = new ArrayList<>();
    /**
     * Read only when a page is created, so a change here affects only pages made afterwards.
     */
    public  boolean showImage = false;
    public BillListPagerAdapter(FragmentManager fm) {
        super(fm);
    }
    /**
     * Replaces the pages with a copy of the given list; the argument must not be null.
     */
    public void setBills(List<BillListModel> model){
        bills.clear();
        bills.addAll(model);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int i) {
        // Stays null when showImage is false, so those pages receive null arguments.
        Bundle bundle = null;
        // With no bills getCount returns 0, and this returns null rather than a page.
        if(bills != null&&bills.size()!=0) {
            BillListFragement billFragement = new BillListFragement();
            billFragement.setPosterState(bills.get(i).getType());
            if(showImage){
                bundle =  new Bundle();
                bundle.putBoolean("im",showImage);
            }
            billFragement.setArguments(bundle);
            return billFragement;
        }else {
            return null;
        }
    }

    @Override
    public int getCount() {
        return bills==null?0:bills.size();
    }
}
