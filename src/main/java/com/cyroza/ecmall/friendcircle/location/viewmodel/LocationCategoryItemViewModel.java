/*
 * A row of the category page bound to one CategoryItemBean; it reads the bean on each call and,
 * when tapped, ends the page with the bean as its result.
 */
package com.cyroza.ecmall.friendcircle.location.viewmodel;

import android.app.Activity;
import android.content.Intent;

import com.cyroza.ecmall.friendcircle.location.bean.CategoryItemBean;
import com.mx.brivevel.viewmodel.RecyclerItemViewModel;
import com.mx.brivevel.viewmodel.command.OnClickCommand;

/**
 * A kind of place; a tap hands it back to the add-place form (KEY_LOCATION_CATEGORY).
 */
public class LocationCategoryItemViewModel extends RecyclerItemViewModel<CategoryItemBean> {

    /**
     * Nothing is cached per item, so there is nothing to refresh when the row is rebound.
     */
    @Override
    protected void onItemChange(CategoryItemBean oldItem, CategoryItemBean item) {
    }

    public String getCategoryName() {
        return getItem().getName();
    }

    public OnClickCommand onItemClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int viewId) {
                Activity activity = getActivity();
                if (activity != null) {
                    // RESULT_OK with the bean under KEY_LOCATION_CATEGORY, which the add form
                    // reads for its category request code.
                    activity.setResult(Activity.RESULT_OK, new Intent().putExtra(LocationAddViewModel.KEY_LOCATION_CATEGORY, getItem()));
                    activity.finish();
                }
            }
        };
    }
}
