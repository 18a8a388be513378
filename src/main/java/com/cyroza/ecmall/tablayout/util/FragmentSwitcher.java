/*
 * Shows one fragment at a time inside a container view. The constructor adds every given fragment
 * hidden and then selects index 0; selectTab shows the fragment at the chosen position and hides
 * all the others.
 */
package com.cyroza.ecmall.tablayout.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

public class FragmentSwitcher {
    private ArrayList<Fragment> fragments;
    private int selectedIndex;
    private FragmentManager fragmentManager;
    private int containerId;
    public FragmentSwitcher(FragmentManager fragmentManager, int containerId, ArrayList<Fragment> fragments){
        this.fragmentManager=fragmentManager;
        this.containerId=containerId;
        this.fragments=fragments;
        addFragments();
    }
    private void addFragments() {
        for (Fragment f:fragments) {
            // One commit per fragment, each added and hidden in the same transaction, so none is
            // visible until selectTab(0) runs.
            fragmentManager.beginTransaction().add(containerId,f).hide(f).commit();
        }
        selectTab(0);
    }
    /**
     * Commits a separate transaction per fragment; a position outside the list hides every
     * fragment but is still stored in selectedIndex.
     */
    public void selectTab(int position) {
        for (int i=0;i<fragments.size();i++) {
            FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
            Fragment fragment=fragments.get(i);
            if (i==position) {
                fragmentTransaction.show(fragment);
            } else {
                fragmentTransaction.hide(fragment);
            }
            fragmentTransaction.commit();
        }
        selectedIndex=position;
    }
}
