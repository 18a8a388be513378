/*
 * Binds one location row on both the pick and search screens. It shows the check icon only when
 * enabled and picks its selected or unselected image from the bean. It colours the first match of
 * the current keywords in the name red. A tap is sent to LocationSelectBottomViewModel or
 * LocationSearchViewModel, depending on which activity hosts the row.
 */
package com.cyroza.im.chat.location.viewmodel.locationselect;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import cn.com.cyroza.dalmevan.logic.location.viewmodel.locationselect.viewbean.LocationSelectItemViewBean;

import com.cyroza.im.chat.location.view.LocationSearchActivity;
import com.cyroza.im.chat.location.view.LocationSelectActivity;
import com.cyroza.im.chat.location.viewmodel.locationsearch.LocationSearchViewModel;
import com.cyroza.im.plugin.location.R;
import com.cyroza.im.plugin.location.databinding.ImLocationItemOnMapBinding;
import com.mx.framework.viewmodel.RecyclerItemViewModel;

public class LocationSelectItemViewModel extends RecyclerItemViewModel<ImLocationItemOnMapBinding, LocationSelectItemViewBean>{
	
	/**
	 * Off by default, so the check icon is hidden unless a caller turns it on.
	 */
	boolean isItemCheckBoxVisible = false;
	/**
	 * Set by the search title bar on each text change. An empty value turns highlighting off.
	 */
	String keyWords = "";


	
	public void setItemCheckBoxVisible(boolean isItemCheckBoxVisible) {
		this.isItemCheckBoxVisible = isItemCheckBoxVisible;
	}

	@Override
	public ImLocationItemOnMapBinding createViewDataBinding() {
		return DataBindingUtil.inflate(getActivity().getLayoutInflater(), R.layout.im_location_item_on_map, null, false);
	}

	@Override
	protected void onUpdateView(ImLocationItemOnMapBinding binding, LocationSelectItemViewBean locationSelectItemViewBean) {
		binding.setHanlders(this);
		binding.setItem(locationSelectItemViewBean);

		  if(isItemCheckBoxVisible){
	            binding.ivItemCheck.setVisibility(View.VISIBLE);
	        }else{
	            binding.ivItemCheck.setVisibility(View.GONE);
	        }
		  
		  if (locationSelectItemViewBean.isSelected) {
			  binding.ivItemCheck.setImageResource(R.drawable.pick_contact_for_group_selected_icon);
		    } else {
		    	binding.ivItemCheck.setImageResource(R.drawable.pick_contact_for_group_unselected_icon);
		    }
		  
		  if(!TextUtils.isEmpty(keyWords)){
			   String tempSearchKey = keyWords.trim();
			    // 0xFFFF0000 is opaque red in ARGB.
			    ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xFFFF0000);
			    SpannableStringBuilder builder = new SpannableStringBuilder(locationSelectItemViewBean.name);
			    // indexOf is case-sensitive and finds only the first match. For example, the name
			    // "Central Park" with the key "Park" gives 8, so characters 8 to 12 are coloured.
			    int starSearch = locationSelectItemViewBean.name.indexOf(tempSearchKey);
			    if(starSearch != -1){
			    	builder.setSpan(colorSpan, starSearch, starSearch + tempSearchKey.length(),
			    			Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			    	binding.tvName.setText(builder);
			    }else{
			    	binding.tvName.setText(locationSelectItemViewBean.name);
			    }
		  }
	}
   
	public void onItemClick(View view) {
		// The host activity type decides which screen's view model handles the tapped bean.
		if(getActivity() instanceof LocationSelectActivity){
			getViewModel(LocationSelectBottomViewModel.class).onItemClick(getItemByView(view));
		} else if(getActivity() instanceof LocationSearchActivity){
			getViewModel(LocationSearchViewModel.class).onItemClick(getItemByView(view));
		}
	}
	
	public void setKeyWords(String keyWords) {
		this.keyWords = keyWords;
	}

}
