/*
 * Opens a photo picker screen only after the storage write permission is granted, and reports a
 * denial back to the caller's listener. A shared singleton builds a permission request whose
 * callback either starts PhotoPickerActivity or shows a toast and notifies the listener. On
 * success the listener is parked in the shared PickListenerHolder and the picker options travel in
 * the Intent.
 */
package com.cyroza.mediaPicker;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.cyroza.ecmall.gpermission.GomePermissionListener;
import com.cyroza.ecmall.gpermission.GomePermissionSettingListener;
import com.cyroza.ecmall.gpermission.PermissionItem;
import com.cyroza.ecmall.gpermission.PermissionRequest;
import com.cyroza.ecmall.gpermission.util.PermissionMessageBuilder;
import com.cyroza.mediaPicker.listener.OnPhotoPickListener;
import com.cyroza.mediaPicker.ui.PhotoPickerActivity;
import com.cyroza.mediaPicker.utils.PickListenerHolder;

/*
* <p> Open this gallery
*
* <p> requests the storage permission first.
*/
public class PhotoPicker {

    /**
     * Created eagerly when the class loads; the class holds no other state, so every caller shares
     * this stateless object.
     */
    private static final PhotoPicker instance = new PhotoPicker();

    public static final PhotoPicker getInstance() {
        return instance;
    }

    /**
     * start PhotoPickerActivity
     */
    public void pick(final Context context, final PickerBuilder builder, final OnPhotoPickListener listener) {
        // A null context is silently ignored, so the listener is never called in that case.
        if (context != null) {
            requestPermissionAndPick(context, builder, listener);
        }
    }


    /**
     * request Permission and pick
     */
    private void requestPermissionAndPick(final Context context, final PickerBuilder builder, final OnPhotoPickListener listener) {
        PermissionItem[] permissionItem = new PermissionItem[]{
                new PermissionItem("android.permission.WRITE_EXTERNAL_STORAGE")
        };

        GomePermissionListener listener1 = new GomePermissionListener() {
            @Override
            public void onGomePermission(String[] permissions, int[] grantResults) {
                // Only the first result is checked; an empty results array matches neither branch,
                // and nothing happens.
                if (grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The Intent carries only the builder, so the listener is stored in the shared
                    // holder before the activity starts.
                    PickListenerHolder.getInstance().setListener(listener);
                    Intent intent = new Intent(context, PhotoPickerActivity.class);
                    // Required because the context may not be an Activity, and starting an
                    // activity from such a context without this flag fails.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("picker_builder", builder);
                    context.startActivity(intent);
                } else if (grantResults.length >= 1 && PackageManager.PERMISSION_DENIED == grantResults[0]) {
                    Toast.makeText(context, PermissionMessageBuilder.buildPermissionMessage(context, "android.permission.WRITE_EXTERNAL_STORAGE"), Toast.LENGTH_SHORT).show();
                    if (listener != null) {
                        listener.onPhotoPick(true, null, false);
                    }
                }
            }
        };

        // The settings callback reports the same (true, null, false) result as a denial.
        GomePermissionSettingListener settingApplication = new GomePermissionSettingListener() {
            @Override
            public void onGomePermissionSetting() {
                if (listener != null) {
                    listener.onPhotoPick(true, null, false);
                }
            }
        };

        PermissionRequest request = new PermissionRequest.Builder(permissionItem).setListener(listener1).setSettingListener(settingApplication).build();
        request.start(context);
    }

}
