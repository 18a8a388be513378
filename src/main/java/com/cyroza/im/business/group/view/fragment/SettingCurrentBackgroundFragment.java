/*
 * Offers three ways to pick a group chat background: open a preset list activity, pick one image
 * from the album, or take a photo with the camera. The album path saves the chosen file path in
 * preferences under a key built from the group ID, then marks the host activity RESULT_OK and
 * finishes it. The preset and camera paths start activities for result on the host activity, so
 * their results go to that activity rather than to this fragment. Every lifecycle override and
 * click handler also reports to the Sensors analytics helper.
 */
package com.cyroza.im.business.group.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cyroza.ecmall.core.app.AppConfig3;
import com.cyroza.ecmall.gpermission.GomePermissionManager;
import com.cyroza.ecmall.gpermission.PermissionCallback;
import com.cyroza.ecmall.gpermission.PermissionItem;
import com.cyroza.ecmall.gpermission.util.PermissionMessageBuilder;
import com.cyroza.im.business.group.view.activity.SettingChatBackgroundActivity;
import com.cyroza.mediaPicker.utils.CameraChecker;
import com.cyroza.mediaPicker.PhotoPickerLauncher;
import com.cyroza.mediaPicker.PickerBuilder;
import com.cyroza.mediaPicker.listener.OnPhotoPickListener;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SettingCurrentBackgroundFragment extends Fragment {
    /**
     * Group ID read from the "groupId" argument. It stays null when no arguments were passed and
     * becomes "" when the key is missing.
     */
    private String mGroupID;
    /**
     * Stored in onAttach and used by onCreateView to inflate the layout, so it is set before any
     * view exists.
     */
    private Activity mActivity;
    private RelativeLayout rlChooseChatBackground;
    private RelativeLayout rlTakePhoto;
    private RelativeLayout rlChooseChatBackgroundFromAlbum;

    /**
     * Static, so every instance shares it. It holds the target file of the most recent camera
     * request and is null until takePicture has run once.
     */
    public static File bmpFile;

    @Override
    public void onAttach(Activity activity) {
        mActivity = activity;
        super.onAttach(activity);
    }

    /**
     * Returns the shared camera target file, so a caller handling request code 8 can locate the
     * captured image.
     */
    public File getFile(){
        return bmpFile;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with no parent, so the layout's root layout params are dropped. The three steps
        // must run in this order because initListeners dereferences the views that initView finds.
        View view = View.inflate(mActivity, R.layout.im_fragment_setting_current_background, null);
        initParams();
        initView(view);
        initListeners();
        return view;
    }

    private void initParams() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mGroupID = bundle.getString("groupId", "");
        }
    }

    private void initView(View view) {
        rlChooseChatBackground = (RelativeLayout) view.findViewById(R.id.rl_choose_chat_background);
        rlChooseChatBackgroundFromAlbum = (RelativeLayout) view.findViewById(R.id.rl_choose_chat_background_from_album);
        rlTakePhoto = (RelativeLayout) view.findViewById(R.id.rl_take_photo);
    }

    private void initListeners() {
        rlChooseChatBackground.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Forwards the group ID to the preset background list.
                Intent launchIntent = new Intent(getActivity(), SettingChatBackgroundActivity.class);
                launchIntent.putExtra("groupId", mGroupID);
                // Request code 20002 is sent through the host activity, so the host activity's
                // onActivityResult receives the answer.
                getActivity().startActivityForResult(launchIntent, 20002);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        rlChooseChatBackgroundFromAlbum.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Shows a toast and stops when external storage is not mounted. Analytics is
                // tracked before returning, so rejected clicks are still counted.
                if (!Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    Toast.makeText(getContext(), R.string.im_get_your_storage_permission,
                            Toast.LENGTH_SHORT).show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                selectPicFromLocal();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        rlTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Performs the same storage check as the album button. It runs here so the user
                // sees a toast, because takePicture's own check returns silently.
                if(!Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)){
                    Toast.makeText(getContext(), R.string.im_get_your_storage_permission,
                            Toast.LENGTH_SHORT).show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                takePicture();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void takePicture(){
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return;
        }
        // Builds a timestamped name: eight date digits, an underscore, six time digits and ".jpg".
        // Two captures within the same second therefore get the same path.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyyMMdd_HHmmss");
        String time = simpleDateFormat.format(new Date());
        String fileName = "/" + time + ".jpg";
        String filePath = Environment.getExternalStorageDirectory() + "/dalmevan";
        filePath = filePath + fileName;
        File fileDirectory = new File(filePath);
            // Assigned before the permission prompt so the callback and getFile see the new path.
            bmpFile = fileDirectory;
        // Creates the "dalmevan" folder under external storage on first use so the camera app can
        // write into it.
        if (!bmpFile.getParentFile().exists()) {
            bmpFile.getParentFile().mkdirs();
        }

        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When no app can handle image capture, nothing happens and no message is shown.
        if (intent.resolveActivity(getContext().getPackageManager()) != null) {

            checkPermission(new PermissionItem[]{
                    new PermissionItem(Manifest.permission.CAMERA)
            }, new PermissionCallback() {
                @Override
                public void onGomePermission(@NonNull String[] permissions, @NonNull int[] grantResults) {
                    // Only CAMERA is requested, so index 0 holds its result. The camera must also
                    // be reported available, or the denial message is shown instead.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED && CameraChecker.isCameraAvailable()) {
                        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The full-size image is written to bmpFile rather than returned in the
                        // result intent. Request code 8 again goes to the host activity.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(bmpFile));
                        getActivity().startActivityForResult(intent, 8);
                    } else {
                        ToastUtils.showText(PermissionMessageBuilder.buildPermissionMessage(getContext(), Manifest.permission.CAMERA));
                    }
                }
            });
        }
    }

    private void checkPermission(PermissionItem[] mPermissions,
                                 PermissionCallback mListener) {

        // Dialog cancel is enabled on the permission manager. The result is delivered only through
        // the given callback.
        GomePermissionManager gomePermissionManager = new GomePermissionManager.Builder(mPermissions)
                .setGomePermissionListener(mListener)
                .setDialogCancel(true).builder();
        gomePermissionManager.request(getContext()); //检查权限
    }


    private void selectPicFromLocal() {
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // Guards the album path a second time, because this method can be called apart from
            // the click handler.
            ToastUtils.showText(getActivity(),getActivity().getString(R.string.im_get_your_storage_permission));
            return;
        }

        // A maximum count of 1 means only the first entry of the result list is ever used.
        PickerBuilder pickerBuilder = new PickerBuilder.Builder()
                .setMaxCount(1)
                .builder();
        PhotoPickerLauncher.getInstance().pick(getContext(), pickerBuilder, new OnPhotoPickListener() {
            @Override
            public void onPhotoPick(boolean isTakePhoto, List<String> list, boolean isOrigin) {
                // Ignores camera shots taken inside the picker, empty lists and blank paths, so
                // preferences are never written with an empty value.
                if(isTakePhoto || ListUtils.isEmpty(list) || TextUtils.isEmpty(list.get(0))){
                    return;
                }

                // The key is "SettingBackgroundPicture," followed by the group ID, so each group
                // keeps its own background path. For example, group 42 uses
                // "SettingBackgroundPicture,42".
                AppConfig3.putPreference("SettingBackgroundPicture," + mGroupID, (Serializable) list.get(0));
                // Signals success to whoever started the host activity, then closes it. The
                // background is read back from preferences, not from a result intent.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }

            // Video, camera and crop callbacks are left empty because the picker is only used to
            // select one still image.
            @Override
            public void onPhotoVedio(String s, long l) {

            }

            public void onPhotoCamer(String s) {

            }

            @Override
            public void onPhotoCrop(String s) {

            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the superclass. Results of requests 8 and 20002 reach the host
        // activity instead.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each analytics hook below runs after the superclass call, so the fragment state it
        // records is already updated.
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
