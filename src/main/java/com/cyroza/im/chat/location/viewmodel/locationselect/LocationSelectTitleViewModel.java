/*
 * Drives the title bar of the map-based location picker. The search icon opens
 * LocationSearchActivity, and the place picked there is passed to the bottom view model through
 * onActivityResult. The send button sets a flag and asks the top view model for a map screenshot.
 * The path of the saved screenshot comes back through onReloadData, which returns the current
 * result to the caller and finishes the activity. Any title bar action also finishes it.
 */
package com.cyroza.im.chat.location.viewmodel.locationselect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import cn.com.cyroza.dalmevan.logic.location.LocationSearchResult;
import cn.com.cyroza.dalmevan.logic.location.LocationTranslateUtil;
import cn.com.cyroza.dalmevan.logic.location.viewmodel.locationselect.viewbean.LocationSelectItemViewBean;

import com.cyroza.im.chat.location.view.LocationSearchActivity;
import com.cyroza.im.plugin.location.databinding.ImLocationSearchTitleRightBinding;
import com.cyroza.im.plugin.location.databinding.ImLocationSearchWithMapNewBinding;
import com.mx.framework.DataSourceChangeAware;
import com.mx.framework.viewmodel.IncludeViewModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.cyroza.widget.GCommonTitleBar;

public class LocationSelectTitleViewModel extends IncludeViewModel<ImLocationSearchWithMapNewBinding>
        implements View.OnClickListener, GCommonTitleBar.OnTitleBarListener{
    /**
     * Request code that onActivityResult matches to tell the search screen's reply apart from
     * other results.
     */
    private static final int REQUEST_CODE_SEARCH = 0;
    /**
     * The latest value the activity holds under "searchResult". It is refreshed on every reload,
     * supplies the city code for searching and is the payload that is sent back.
     */
    private LocationSearchResult result;
    private ImLocationSearchTitleRightBinding rightBinding;
    /**
     * Set by the send button and cleared in onReloadData. Only a reload that follows a send
     * request returns a result and closes the screen; other reloads just refresh result.
     */
    private boolean isGetMapScreenShot;

    @Override
    protected boolean onReloadData(DataSourceChangeAware aware) {
        // Read on every reload, so result follows the activity's current value even when no send
        // is pending.
        result = (LocationSearchResult) getActivity().get("searchResult");
        if(isGetMapScreenShot&&getActivity()!=null){
            // Cleared first so that a second reload before finish does not send again.
            isGetMapScreenShot = false;
            String path = (String) getActivity().get("path");
            // When there is no result, the path is dropped and the intent still carries a null
            // locationResult extra.
            if(result!=null)
                result.mapScreenShopPath=path;
            Intent intent = new Intent();
            intent.putExtra("locationResult", result);
            getActivity().setResult(Activity.RESULT_OK, intent);
            close();
        }
        return super.onReloadData(aware);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getDataBinding().rlTitleBar.setListener(this);
        // Binds the title bar's custom right view so that its search icon and send button can get
        // click listeners.
        rightBinding = DataBindingUtil.bind(getDataBinding().rlTitleBar.getRightCustomView());
        rightBinding.ivSearch.setOnClickListener(this);
        rightBinding.tvSend.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Any click that isn't the search icon counts as send; only the two right-side views are
        // given this listener.
        if(v==rightBinding.ivSearch){
            Intent intent = new Intent(getContext(), LocationSearchActivity.class);
            if(result!=null)
                intent.putExtra("CITY_CODE", result.cityCode);
            startActivityForResult(intent, REQUEST_CODE_SEARCH);
        }else{
            // Set before the screenshot request, so the reload that follows the saved file knows
            // to deliver the result.
            isGetMapScreenShot = true;
            getViewModel(LocationSelectTopViewModel.class).getMapScreenShot();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onLoadData() {

    }

    @Override
    public void onClicked(View view, int action, String extra) {
        close();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled searches and other request codes are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_SEARCH) {
            LocationSelectItemViewBean result = null;
            if (data != null) {
                LocationSearchResult locationResult = (LocationSearchResult)
                        data.getSerializableExtra("locationResult");
                if (locationResult != null) {
                    result = LocationTranslateUtil.translateSearchResult2SelectItemViewBean(locationResult);
                }
            }
            // Called even when no extra or no result came back, in which case null is passed.
            getViewModel(LocationSelectBottomViewModel.class).searchByLatLon(result);
        }
    }

    public void close(){
        if(getActivity()!=null)
            getActivity().finish();
    }

}
