/*
 * Carries the options that ProductDialog.bindView reads: the FragmentManager for the pager adapter
 * and the starting tab. Each setter returns this so calls can be chained.
 */
package com.cyroza.im.customerservice.chat.view.suspension;

import androidx.fragment.app.FragmentManager;

import com.cyroza.ecmall.business.widget.suspension.builder.BaseSuspensionBuilder;

public class ProductDialogBuilder extends
        BaseSuspensionBuilder<ProductDialogBuilder> {

       /**
        * Must be set before bindView, which hands it to the pager adapter; otherwise it stays
        * null.
        */
       private FragmentManager fragmentManager;
    private int selectedTab = 0;

    public ProductDialogBuilder() {

    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public ProductDialogBuilder setFragmentManager(FragmentManager fm) {
        this.fragmentManager = fm;
        return this;
    }

    /**
     * Stored as given; ProductDialog.bindView clamps it into 0..3.
     */
    public ProductDialogBuilder setSelectedTab(int i) {
        this.selectedTab = i;
        return this;
    }
    public int getSelectedTab(){
        return  this.selectedTab;
    }

}
