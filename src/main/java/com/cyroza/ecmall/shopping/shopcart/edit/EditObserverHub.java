/*
 * Keeps two observer lists, one for cart mode status changes and one for goods deletion, and
 * passes each notification to every registered listener. Registering null throws
 * IllegalArgumentException. Registering a listener already in the list, matched by equals, throws
 * IllegalStateException, so each listener appears at most once per list. Delete listeners can be
 * removed all at once with clearDeleteListeners.
 */
package com.cyroza.ecmall.shopping.shopcart.edit;

import java.util.ArrayList;
import java.util.List;

/**
 * 对编辑页观察者进行封装
 */
public class EditObserverHub {

    private List<EditStatusListener> statusListeners = new ArrayList<EditStatusListener>();
    private List<EditDeleteListener> deleteListeners = new ArrayList<EditDeleteListener>();
    /**
     * 编辑页订阅状态改变通知
     */
    public void addStatusListener(EditStatusListener observer) {
        if (observer == null) {
            throw new IllegalArgumentException("The EditStatus observer is null.");
        }
        if (statusListeners.contains(observer)) {
            throw new IllegalStateException("EditStatus Observer " + observer + " is already registered.");
        }
        statusListeners.add(observer);
    }

    public void notifyCartModeStatusChange(int status) {
        // Status listeners are called newest first, in reverse order of registration.
        for (int i = statusListeners.size() - 1; i >= 0; i--) {
            EditStatusListener observer = statusListeners.get(i);
            observer.onCartModeStatusChange(status);
        }

    }
    
    public void addDeleteListener(EditDeleteListener observer) {
        if (observer == null) {
            throw new IllegalArgumentException("The IShopEditDeleteListener observer is null.");
        }
        if (deleteListeners.contains(observer)) {
            throw new IllegalStateException("IShopEditDeleteListener Observer " + observer + " is already registered.");
        }
        deleteListeners.add(observer);
    }

    public void clearDeleteListeners() {
        if(!deleteListeners.isEmpty()){
            deleteListeners.clear();
        }
    }

    public void notifyGoodsDelete(int groupPosition) {
        if(deleteListeners.isEmpty()){
           return;
        }
        // Delete listeners are called in order of registration; the isEmpty check above only skips
        // making the iterator.
        for(EditDeleteListener editDeleteListener : deleteListeners){
      	  editDeleteListener.editGoodsDelete(groupPosition);
        }
    }
}
