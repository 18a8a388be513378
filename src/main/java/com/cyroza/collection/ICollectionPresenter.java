/*
 * Presenter contract for that list screen: start it, pass it results, and switch edit mode on or
 * off.
 */
package com.cyroza.collection;

import java.io.Serializable;

public interface ICollectionPresenter extends Serializable{
    public void start();
    public void handleResult(Object resultObj);
    void setEditMode(boolean isEditMode);
}
