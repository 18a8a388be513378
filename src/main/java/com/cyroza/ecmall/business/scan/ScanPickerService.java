/*
 * Exposes the media picker through the router under "picker/manager". Each method opens a
 * PhotoBuilder picker, one as a dialog and one as a view, and passes the pick result to the
 * caller's Callback. Crop, camera and video events reach the listener but are not forwarded.
 */
package com.cyroza.ecmall.business.scan;

import android.app.Activity;

import com.cyroza.ecmall.router.business.PickerManagerInterface;
import com.cyroza.mediaPicker.listener.OnPhotoPickListener;
import com.cyroza.mobile.frame.router.BaseRouteService;
import com.cyroza.mobile.frame.router.annotation.IService;

import java.util.List;

@IService("picker/manager")
public class ScanPickerService extends BaseRouteService implements PickerManagerInterface{

    @Override
    public void displayPickerDialog(Activity activity, Callback callback, String selectType) {
        // The anonymous listener adapts OnPhotoPickListener to the router Callback: onPhotoPick
        // hands on resultSuccess, the selected paths and the camera-tag flag unchanged. The
        // callback must be non-null by the time a pick is reported.
        PhotoBuilder.startSelectPhotoDialog(activity, new OnPhotoPickListener() {

            @Override
            public void onPhotoPick(boolean resultSuccess, List<String> selectedPath, boolean showCaremTag) {
                callback.onPhotoPick(resultSuccess, selectedPath, showCaremTag);
            }

            @Override
            public void onPhotoCrop(String selectedPath) {

            }

            // Carries no @Override, so it is a method of the anonymous class only.
            public void onPhotoCamer(String selectedPath) {

            }

            @Override
            public void onPhotoVedio(String videoPath, long duration) {}
        }, selectType);

    }

    @Override
    public void displayPickerHeadView(Activity activity, Callback callback, String selectType) {
        // Same adapter as the dialog variant. startSelectPhotoView shows the picker as a view, and
        // selectType is passed through as given.
        PhotoBuilder.startSelectPhotoView(activity,new OnPhotoPickListener() {

            @Override
            public void onPhotoPick(boolean resultSuccess, List<String> selectedPath, boolean showCaremTag) {
                callback.onPhotoPick(resultSuccess, selectedPath, showCaremTag);
            }

            @Override
            public void onPhotoCrop(String selectedPath) {

            }

            public void onPhotoCamer(String selectedPath) {

            }

            @Override
            public void onPhotoVedio(String videoPath, long duration) {}
        }, selectType);
    }
}
