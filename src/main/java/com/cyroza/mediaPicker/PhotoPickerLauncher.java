/*
 * Launches the media picker screen once storage write permission is granted, through one shared
 * launcher instance. pick drops calls with a null context without notifying the listener.
 * requestPermissionAndPick builds a one-item permission request and reacts to its callbacks. On a
 * grant it stores the listener in the shared holder and starts PhotoPickerActivity with the
 * builder as an extra. On a denial, or when the settings callback fires, it reports
 * onPhotoPick(true, null, false) to the listener.
 */
package com.cyroza.mediaPicker;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.cyroza.ecmall.gpermission.GomePermissionManager;
import com.cyroza.ecmall.gpermission.PermissionCallback;
import com.cyroza.ecmall.gpermission.PermissionItem;
import com.cyroza.ecmall.gpermission.SettingCallback;
import com.cyroza.ecmall.gpermission.util.PermissionMessageBuilder;
import com.cyroza.mediaPicker.listener.OnPhotoPickListener;
import com.cyroza.mediaPicker.ui.PhotoPickerActivity;
import com.cyroza.mediaPicker.utils.PickListenerHolder;

/**
 * 图片选择类
 */
public class PhotoPickerLauncher {
    /**
     * Created eagerly when the class loads, so every caller of getInstance shares this one object.
     */
    private static final PhotoPickerLauncher instance = new PhotoPickerLauncher();

    public static final PhotoPickerLauncher getInstance() {
        return instance;
    }

    public void pick(Context context, PickerBuilder pickerBuilder, OnPhotoPickListener listener) {
        if (context != null) {
            requestPermissionAndPick(context, pickerBuilder, listener);
        }
    }


    private void requestPermissionAndPick(final Context context, final PickerBuilder pickerBuilder, final OnPhotoPickListener listener) {
        // Only one permission is requested, which is why the callback below inspects only
        // grantResults[0].
        PermissionItem[] permissionItems = {new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE)};
        GomePermissionManager.Builder builder = new GomePermissionManager.Builder(permissionItems);
        builder.setGomePermissionListener(new PermissionCallback() {
            @Override
            public void onGomePermission(@NonNull String[] permissions, @NonNull int[] grantResults) {
                if (grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Only the builder travels in the intent, so the listener is parked in the
                    // shared holder before the activity starts.
                    PickListenerHolder.getInstance().setListener(listener);
                    Intent intent = new Intent(context, PhotoPickerActivity.class);
                    // Required because the context may not be an Activity, and starting an
                    // activity from a non-Activity context needs a new task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // putExtra accepts this object only if PickerBuilder is Serializable or
                    // Parcelable.
                    intent.putExtra("picker_builder", pickerBuilder);
                    context.startActivity(intent);
                } else if (grantResults.length >= 1 && PackageManager.PERMISSION_DENIED == grantResults[0]) {
                    Toast.makeText(context, PermissionMessageBuilder.buildPermissionMessage(context, Manifest.permission.WRITE_EXTERNAL_STORAGE), Toast.LENGTH_SHORT).show();
                    if (null != listener) {
                        listener.onPhotoPick(true, null, false);
                    }
                }
            }
        }).setGomePermissionSettingListener(new SettingCallback() {
            @Override
            public void onGomePermissionSetting() {
                if (null != listener) {
                    // Reports the same result as a denial: true, a null list and false.
                    listener.onPhotoPick(true, null, false);
                }
            }
        }).builder().request(context);
    }
}
