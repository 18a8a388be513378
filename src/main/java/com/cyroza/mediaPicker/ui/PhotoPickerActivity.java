/*
 * Shows the device's photos, and optionally videos, as a grid grouped into directories, and lets
 * the user select, preview, shoot with the camera, or crop. onCreate checks storage permission
 * and, only when granted, runs initIntent, initViews, initDatas, initParams and initListener in
 * that order; the loader started in initParams reports through photosResultCallback. The
 * mDirectories list is shared by the grid adapter and the directory popup adapter, so loader
 * callbacks and addVedioData change both at once. Selection state lives in the PickerHelper
 * singleton, and final results go to the listener held by PickListenerHolder. Request code 5 is
 * the camera, REQUEST_PREVIEW_PHOTO is the pager, and 3 is the system crop.
 */
package com.cyroza.mediaPicker.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.cyroza.ecmall.gpermission.GomePermissionManager;
import com.cyroza.ecmall.gpermission.PermissionCallback;
import com.cyroza.ecmall.gpermission.PermissionItem;
import com.cyroza.ecmall.gpermission.util.PermissionMessageBuilder;
import com.cyroza.mediaPicker.PickerBuilder;
import com.cyroza.mediaPicker.adapter.PhotoGridAdapter;
import com.cyroza.mediaPicker.adapter.PopupDirectoryListAdapter;
import com.cyroza.mediaPicker.base.PickerBaseActivity;
import com.cyroza.mediaPicker.camera.util.PermissionUtils;
import com.cyroza.mediaPicker.crop.UCrop;
import com.cyroza.mediaPicker.entity.Photo;
import com.cyroza.mediaPicker.entity.PhotoDirectory;
import com.cyroza.mediaPicker.listener.OnItemClickListener;
import com.cyroza.mediaPicker.listener.OnSelectedCountListener;
import com.cyroza.mediaPicker.utils.CropIntentUtils;
import com.cyroza.mediaPicker.utils.ListUtils;
import com.cyroza.mediaPicker.utils.PhotoCaptureHelper;
import com.cyroza.mediaPicker.utils.PhotoDateComparator;
import com.cyroza.mediaPicker.utils.PhotoDirLoaderCallbacks;
import com.cyroza.mediaPicker.utils.PickListenerHolder;
import com.cyroza.mediaPicker.utils.PickerHelper;
import com.cyroza.mediaPicker.utils.PickerLoaderHelper;
import com.cyroza.mediaPicker.utils.VedioDirLoaderCallbacks;
import com.cyroza.mediaPicker.widgets.SpaceItemDecoration;
import com.cyroza.mediaPicker.widgets.Titlebar;
import com.cyroza.photopicker.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PhotoPickerActivity extends PickerBaseActivity implements View.OnClickListener {
    /**
     * Request code for PhotoPagerActivity, used both for preview of the selection and for a tapped
     * grid item; onActivityResult handles it.
     */
    public static final int REQUEST_PREVIEW_PHOTO = 2;
    private int SCROLL_THRESHOLD = 30;
    private PopupDirectoryListAdapter listAdapter;
    /**
     * Result of the storage permission check in onCreate; when false no initialisation runs and
     * onResume skips its refresh, so the builder and views stay unset.
     */
    private boolean checkPermissionFirst;
    private PhotoGridAdapter mPhotoGridAdapter;
    private RecyclerView mRecyclerView;
    private ListPopupWindow mListPopupWindow;
    private PhotoCaptureHelper captureManager;
    private List<PhotoDirectory> mDirectories;
    private Button mBtSwitchDirectory;
    private Button mBtnPreview;
    private Animation mEnterAnim;
    private Animation mExitAnim;
    private View mViewMc;
    private PickerBuilder mPickerBuilder;
    private PickerLoaderHelper mediaStoreHelper;
    /**
     * True until the grid adapter is first attached in reflushSurface; while true, a photo load
     * also starts the video loader. onBackPressed sets it back to true.
     */
    private boolean isFirst = true;
    /**
     * Preselected paths copied from the builder in initParams and handed to the photo loader.
     */
    private List<String> mIsCheckedList = new ArrayList<>();
    /**
     * mListPos and mOffSetY hold the popup list's first visible position and its top offset, so
     * reopening the popup returns to the same scroll spot.
     */
    private int mListPos;
    private int mOffSetY;
    /**
     * When false, the next popup onScroll call is not recorded and the flag turns back to true;
     * show and directory selection clear it so their own scroll does not overwrite the saved
     * position.
     */
    private boolean mIsRecord = true;
    /**
     * State of the original-image checkbox; it is sent to the pager and updated from its result.
     */
    private boolean mIsOrigin = false;
    private CheckBox mRbOriginal;
    /**
     * True unless a title bar button started the exit; onBackPressed sends its cancel callback
     * only while this is true, then resets it.
     */
    private boolean mIsBackPress = true;
    private RelativeLayout mRlBittomMain;
    private TextView mTvOrigin;
    private final int PERMISSION_CODE_FIRST = 19;
    private Titlebar mTitleBar;
    /**
     * Video directories from the video loader, cached so addVedioData can merge them into
     * mDirectories again after a reload.
     */
    private List<PhotoDirectory> mVedioDirs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.picker_activity_photo_picker);
        // Storage permission is checked first; when it is not granted yet, the call returns false
        // and the activity stays an empty layout.
        checkPermissionFirst = PermissionUtils.checkAndRequestPermissions(this, PERMISSION_CODE_FIRST, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        if (checkPermissionFirst) {
            // Order matters: initIntent creates mDirectories and reads the builder that the popup
            // in initViews and the adapter in initDatas use, and initParams needs the checkbox and
            // the adapter.
            initIntent();
            initViews();
            initDatas();
            initParams();
            initListener();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (checkPermissionFirst) {
            // Selection may change in the pager through the shared PickerHelper, so the count and
            // preview state are refreshed on every resume.
            setRightText(PickerHelper.getInstance().getSelectedCount());
            setmBtnPreviewState();
        }
    }

    private void initParams() {
        // Registers the activity so PickerHelper.finishActivities can close it; this runs before
        // the null check, so registration happens even without a builder.
        PickerHelper.getInstance().addActivity(this);
        // With no builder in the intent, no preselection is copied and no loader or capture helper
        // is created.
        if (mPickerBuilder == null) return;
        if (!ListUtils.isEmpty(mPickerBuilder.getSelectedPics()))
            mIsCheckedList.addAll(mPickerBuilder.getSelectedPics());
        if (mPickerBuilder.getSupportVedio())
            mTitleBar.getTvTitle().setText(this.getResources().getString(R.string.picker_vedio_title));
        else
            mTitleBar.getTvTitle().setText(this.getResources().getString(R.string.picker_title));
        // Crop mode turns off video, since a crop handles one still image.
        if (mPickerBuilder.getCrop())
            mPickerBuilder.setSupportVedio(false);
        mediaStoreHelper = new PickerLoaderHelper(this);
        // Starts the photo loader with the preselected paths and the GIF flag; results arrive in
        // photosResultCallback.
        mediaStoreHelper.initPhotoLoader(this, new Bundle(), photosResultCallback, mIsCheckedList, mPickerBuilder.getGif());
        captureManager = new PhotoCaptureHelper(this);
        if (mPickerBuilder.getShowOriginPic()) {
            mRbOriginal.setVisibility(View.VISIBLE);
            mTvOrigin.setVisibility(View.VISIBLE);
        } else {
            mRbOriginal.setVisibility(View.GONE);
            mTvOrigin.setVisibility(View.GONE);
        }
        mRbOriginal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The checkbox value goes to the adapter's pickerHelper through setMultiSelect and
                // is kept in mIsOrigin for the pager intents.
                mPhotoGridAdapter.pickerHelper.setMultiSelect(isChecked);
                mIsOrigin = isChecked;
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        // In crop mode a tap on a photo goes straight to cropping, so the done text and the
        // preview button are hidden.
        if (mPickerBuilder.getCrop()) {
            mTitleBar.getTvRight().setVisibility(View.GONE);
            mBtnPreview.setVisibility(View.GONE);
        } else {
            mTitleBar.getTvRight().setVisibility(View.VISIBLE);
            mBtnPreview.setVisibility(View.VISIBLE);
        }
    }

    private void initIntent() {
        // The same "picker_builder" key is used when this activity starts the pager.
        mPickerBuilder = getIntent().getParcelableExtra("picker_builder");
        mDirectories = new ArrayList<>();
    }

    private void initViews() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_photos);
        mTitleBar = (Titlebar) findViewById(R.id.t_titlebar);
        mTitleBar.init(this);
        mRlBittomMain = (RelativeLayout) findViewById(R.id.picker_bottom_bar);
        mBtnPreview = (Button) findViewById(R.id.btn_preview);
        mBtSwitchDirectory = (Button) findViewById(R.id.button_all);
        mRbOriginal = (CheckBox) findViewById(R.id.cb_original);
        mTvOrigin = (TextView) findViewById(R.id.tv_origin);
        // The label is clickable too; onClick forwards its click to the checkbox.
        mTvOrigin.setOnClickListener(this);

        mViewMc = findViewById(R.id.view_mc);
        // The popup needs mDirectories from initIntent and the bottom bar found above as its
        // anchor.
        initPopupWindow();
    }

    private void initListener() {
        mTitleBar.getTvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Marks this exit as not a plain back press, so onBackPressed does not send its
                // own cancel callback if it runs afterwards.
                mIsBackPress = false;
                // The right text passes false and the left icon passes true as the second argument
                // to deliverPickResult.
                mPhotoGridAdapter.pickerHelper.deliverPickResult(PhotoPickerActivity.this, false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mTitleBar.getIvLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                mIsBackPress = false;
                mPhotoGridAdapter.pickerHelper.deliverPickResult(PhotoPickerActivity.this, true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mBtnPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Preview opens only with at least one item selected; the selection is snapshotted
                // in PickerHelper before the pager starts.
                if (PickerHelper.getInstance().getSelectedCount() != 0) {
                    PickerHelper.getInstance().snapshotSelection();
                    Intent intent = new Intent(PhotoPickerActivity.this, PhotoPagerActivity.class);
                    intent.putExtra("picker_builder", mPickerBuilder);
                    intent.putExtra("isPreView", true);
                    if (mPickerBuilder.getShowOriginPic())
                        intent.putExtra("isorigin", mIsOrigin);
                    startActivityForResult(intent, REQUEST_PREVIEW_PHOTO);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mBtSwitchDirectory.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The button toggles the popup; showing is skipped while the activity is
                // finishing, since no window can be added then.
                if (mListPopupWindow.isShowing()) {
                    dismissPopupWindow();
                } else if (!isFinishing()) {
                    adjustHeight();
                    showPopupWindow();
                    // Shows the dimming overlay; the popup's dismiss listener hides it again.
                    mViewMc.setVisibility(View.VISIBLE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Sizes the directory popup to 11/12 of the screen width and lifts it above the bottom bar.
     */
    public void adjustHeight() {
        // Nothing to size before initPopupWindow has created the adapter.
        if (listAdapter == null) {
            return;
        }
        if (mListPopupWindow != null) {
            int displayHeight = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))//
                    .getDefaultDisplay()//
                    .getWidth();
            // Divides before multiplying, so 1080 gives 1080 / 12 = 90, then 90 * 11 = 990;
            // integer division drops any remainder first.
            int maxHeight = displayHeight / 12 * 11;
            mListPopupWindow.setHeight(maxHeight);
            int zeroHeight = maxHeight + getResources().getDimensionPixelSize(R.dimen.picker_bottom_navi_height);
            // The popup is anchored to the bottom bar, so a negative offset of height plus bar
            // height moves it up; with 990 and a bar of 144, the offset is -1134.
            mListPopupWindow.setVerticalOffset(-zeroHeight);
        }
    }

    private void initDatas() {
        // The adapter gets the same mDirectories list as the popup, so the directory index chosen
        // in the popup matches the grid's index.
        mPhotoGridAdapter = new PhotoGridAdapter(PhotoPickerActivity.this, mDirectories, mPickerBuilder, onSelectedPhotoCountChangeListener);
        mPhotoGridAdapter.setCameraClickListener(listener);
        mPhotoGridAdapter.pickerHelper.setAllowEmpty(mPickerBuilder.getAllowEmpty());
        mPhotoGridAdapter.setOnItemClickListener(photoClickListener);
        // Column count comes from the builder.
        GridLayoutManager layoutManager = new GridLayoutManager(this, mPickerBuilder.getColNum());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(1));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addOnScrollListener(scrollListener);
        // Stable ids and no change animations let notifyDataSetChanged rebind cells after
        // selection changes without the crossfade change animation.
        mPhotoGridAdapter.setHasStableIds(true);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView.getItemAnimator().setChangeDuration(0);
    }

    private void setRightText(int cnt) {
        // With a maximum of one item the done text is hidden entirely; otherwise its text and
        // colour follow the count.
        int maxCnt = mPickerBuilder.getMaxCount();
        if (1 == maxCnt) {
            mTitleBar.getTvRight().setVisibility(View.GONE);
        } else {
            if (cnt <= 0) {
                // A custom right title from the builder replaces the default label; the enabled
                // colour is used for an empty selection only when empty results are allowed.
                mTitleBar.getTvRight().setText(TextUtils.isEmpty(mPickerBuilder.getRightTitle()) ? this.getResources().getString(R.string.picker_done) : mPickerBuilder.getRightTitle());
                if (mPickerBuilder.getAllowEmpty()) {
                    mTitleBar.getTvRight().setTextColor(0xFFB20FD3);
                } else {
                    mTitleBar.getTvRight().setTextColor(0xFFD7D8D9);
                }
            } else {
                if (1 == maxCnt) {
                    mTitleBar.getTvRight().setText(this.getResources().getString(R.string.picker_done));
                } else {
                    // Without a custom title the label is formatted with the count and the
                    // maximum, for example 3 and 9 for three of nine selected.
                    mTitleBar.getTvRight().setText(TextUtils.isEmpty(mPickerBuilder.getRightTitle()) ? getResources().getString(
                            R.string.picker_done_with_count, cnt, maxCnt) : mPickerBuilder.getRightTitle());
                }
                mTitleBar.getTvRight().setTextColor(0xFFB20FD3);
            }
        }
    }

    private void setmBtnPreviewState() {
        // The preview button looks enabled only when something is selected; its click handler
        // makes the same check.
        if (PickerHelper.getInstance().getSelectedCount() > 0)
            mBtnPreview.setTextColor(0xFF5A6066);
        else
            mBtnPreview.setTextColor(0xFFD7D8D9);
    }

    @SuppressLint("RestrictedApi")
    private void initPopupWindow() {
        listAdapter = new PopupDirectoryListAdapter(this, mDirectories);
        mListPopupWindow = new ListPopupWindow(this);
        mListPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The popup spans the full display width.
        int width = wm.getDefaultDisplay().getWidth();
        mListPopupWindow.setWidth(width);

        mListPopupWindow.setAnchorView(mRlBittomMain);
        mListPopupWindow.setAdapter(listAdapter);
        mListPopupWindow.setDropDownGravity(Gravity.BOTTOM);
        mListPopupWindow.setModal(true);
        mListPopupWindow.setForceIgnoreOutsideTouch(true);

        mListPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a directory marks it selected, closes the popup, suppresses the next
                // scroll record, and switches the grid to the same index in the shared list.
                listAdapter.selectDirectory(position);

                mListPopupWindow.dismiss();
                mIsRecord = false;
                PhotoDirectory directory = mDirectories.get(position);

                mBtSwitchDirectory.setText(directory.getName());
                mPhotoGridAdapter.setCurrentIndex(position);
                mPhotoGridAdapter.notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        mListPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, whether from the button, a selection or the popup
                // itself, so the overlay never stays visible.
                mViewMc.setVisibility(View.GONE);
            }
        });
    }

    private void showPopupWindow() {
        // The list view exists only after show, so styling it and the null check below must follow
        // this call.
        mListPopupWindow.show();
        // The scroll caused by opening and restoring must not be recorded as the user's position.
        mIsRecord = false;
        if (mListPopupWindow.getListView() == null) {
            return;
        }
        mListPopupWindow.getListView().setFadingEdgeLength(1);
        mListPopupWindow.getListView().setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        mListPopupWindow.getListView().setVerticalFadingEdgeEnabled(false);
        mListPopupWindow.getListView().setCacheColorHint(Color.TRANSPARENT);
        mListPopupWindow.getListView().setBackgroundColor(Color.WHITE);
        mListPopupWindow.getListView().getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        mListPopupWindow.getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

                // When scrolling stops, the first visible child's top is saved as the pixel offset
                // that restore uses.
                if (i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (mListPopupWindow.getListView() == null || absListView == null) {
                        return;
                    }
                    ViewGroup firstView = (ViewGroup) absListView.getChildAt(0);

                    mOffSetY = firstView.getTop();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // Saves the first visible position, except on the first callback after a show or
                // selection.
                if (mIsRecord) {
                    mListPos = i;
                }
                mIsRecord = true;
            }
        });
        /**restore position**/
        restore();
    }

    /**
     * restore ListView position.
     */
    public void restore() {
        // Both values start at zero, so the first opening shows the top of the list.
        mListPopupWindow.getListView().setSelectionFromTop(mListPos, mOffSetY);
    }

    private void dismissPopupWindow() {
        mListPopupWindow.dismiss();
    }

    private void checkCameraPermission(final Context context) {
        // The camera needs both camera and storage permission; the callback checks the first two
        // results in this order.
        PermissionItem[] permissionItems = new PermissionItem[]{
                new PermissionItem(Manifest.permission.CAMERA),
                new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE),
        };

        GomePermissionManager gomePermissionManager = new GomePermissionManager.Builder(permissionItems)
                .setGomePermissionListener(new PermissionCallback() {
                    @Override
                    public void onGomePermission(@NonNull String[] permissions, @NonNull int[] grantResults) {
                        // With both granted, the capture helper builds the camera intent and
                        // starts it with request code 5; an IOException is printed and no camera
                        // opens.
                        if (grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                                && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                            if (captureManager != null) {
                                try {
                                    Intent intent = captureManager.createCaptureIntent();
                                    startActivityForResult(intent, 5);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                        } else if (grantResults != null && grantResults.length > 1
                                && (PackageManager.PERMISSION_DENIED == grantResults[0] || PackageManager.PERMISSION_DENIED == grantResults[1])) {
                            // If either permission was denied, a toast explains both permissions;
                            // fewer than two results do nothing.
                            Toast.makeText(getApplicationContext(), PermissionMessageBuilder.buildPermissionMessage(context, Manifest.permission.CAMERA
                                    , Manifest.permission.WRITE_EXTERNAL_STORAGE), Toast.LENGTH_SHORT).show();
                        }
                    }
                }).builder();
        gomePermissionManager.request(context);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            // The captured file is scanned into the media store; on Android Q and later its path
            // is also added to the loader on the UI thread once the scan completes.
            captureManager.scanCurrentPhoto(new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(final String path, Uri uri) {
                    PhotoPickerActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.w("image\uff1a", path);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                                mediaStoreHelper.addPhotoPath(path);
                        }
                    });
                }
            });
            String path = captureManager.getCurrentPhotoPath();
            if (mPickerBuilder.getCrop()) {
                // The system crop returns with request code 3; otherwise UCrop opens
                // BaseCropActivity with the builder's ratio, size, bitmap config, format, quality,
                // file name and options.
                if (mPickerBuilder.getSystemCrop()) {
                    Intent intent = CropIntentUtils.buildCropIntent(Uri.fromFile(new File(path)), mPickerBuilder.getDestinationDirectoryPath());
                    startActivityForResult(intent, 3);
                } else {
                    UCrop.of(Uri.fromFile(new File(path)), mPickerBuilder.getDestinationDirectoryPath())
                            .withAspectRatio((float) mPickerBuilder.getAspectRatioX(), (float) mPickerBuilder.getAspectRatioY())
                            .withMaxResultSize(mPickerBuilder.getWidth(), mPickerBuilder.getHeight())
                            .withBitmapConfig(mPickerBuilder.getBitmapConfig())
                            .withCompressFormat(mPickerBuilder.getCompressFormat())
                            .withQuality(mPickerBuilder.getBitmapQuality())
                            .withFileName(mPickerBuilder.getFileName())
                            .withOptions(mPickerBuilder.getCropOptions())
                            .withCropActivity(BaseCropActivity.class)
                            .start(this);
                }
            } else {
                // In multi-select mode, a new capture is added to the selection unless an equal
                // Photo is already present or the maximum count is reached. In single-select mode
                // it is only added to the grid.
                if (mPickerBuilder.getMaxCount() > 1) {
                    Photo photo = new Photo(path, "1");
                    if (!PickerHelper.getInstance().getSelectedPhotos().contains(photo)
                            && PickerHelper.getInstance().getSelectedPhotos().size() < mPickerBuilder.getMaxCount()) {
                        PickerHelper.getInstance().getSelectedPhotos().add(photo);
                    }
                }
                // The new path is appended to the photo loader's path list, then the grid is
                // refreshed so the capture shows.
                mediaStoreHelper.getPhotoLoaderCallbacks().getPathList().add(path);


                mPhotoGridAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == REQUEST_PREVIEW_PHOTO && resultCode == Activity.RESULT_OK) {

            // After the pager, the cached video directories are merged back when videos are
            // supported and the result is not marked as video; addVedioData returns early if they
            // are already present.
            if ((data != null && !data.getExtras().getBoolean("is_vedio")) && mPickerBuilder.getSupportVedio()) {

                addVedioData();
                mPhotoGridAdapter.notifyDataSetChanged();
            }
            // Copies the original flag from the pager back into the checkbox, the field and the
            // pickerHelper.
            if (data != null && mPickerBuilder.getShowOriginPic()) {
                boolean isOrigin = data.getExtras().getBoolean("isorigin");

                mRbOriginal.setChecked(isOrigin);
                mIsOrigin = isOrigin;
                mPhotoGridAdapter.pickerHelper.setMultiSelect(isOrigin);
            }
            // In single-select mode the selection is cleared after returning from the pager.
            if (data != null && (1 == mPickerBuilder.getMaxCount()))
                mPhotoGridAdapter.pickerHelper.getSelectedPhotos().clear();
        } else if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            // The system crop writes into the destination directory as "temp_crop"; that path goes
            // to the listener, and all registered picker activities are closed.
            String path = mPickerBuilder.getDestinationDirectoryPath() + File.separator + "temp_crop";
            if (PickListenerHolder.getInstance().getListener() != null)
                PickListenerHolder.getInstance().getListener().onPhotoCrop(path);
            PickerHelper.getInstance().finishActivities();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        if (captureManager != null) {
            // Keeps the capture helper's state across recreation, for example while the camera app
            // is in front.
            captureManager.saveState(savedInstanceState);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (captureManager != null) {
            captureManager.restoreState(savedInstanceState);
        }
    }

    @Override
    public void onBackPressed() {
        // Empties and nulls the shared list; later loader results then skip adding through their
        // null check.
        if (mDirectories != null) {
            mDirectories.clear();
            mDirectories = null;
            mPhotoGridAdapter.notifyDataSetChanged();
        }
        // Sends a cancel pick (true, null photos, original flag) only when finish-on-pick is set,
        // the exit is a plain back press and a listener exists.
        if (PickerHelper.getInstance().getFinishOnPick() && mIsBackPress && PickListenerHolder.getInstance().getListener() != null)
            PickListenerHolder.getInstance().getListener().onPhotoPick(true, null, mIsOrigin);
        mIsBackPress = true;
        PickerHelper.getInstance().setFinishOnPick(true);
        isFirst = true;
        // Resets the singletons' state so a later picker session starts fresh, then unregisters
        // and finishes this activity.
        PickerHelper.getInstance().release();
        PickListenerHolder.getInstance();
        PickListenerHolder.release();

        PickerHelper.getInstance().removeActivity(this);
        this.finish();
    }

    private OnSelectedCountListener onSelectedPhotoCountChangeListener = new OnSelectedCountListener() {
        @Override
        public void selectedCount(int cnt, int endPos) {
            setRightText(cnt);
            setmBtnPreviewState();
        }
    };
    private OnItemClickListener photoClickListener = new OnItemClickListener() {
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onClick(View view, int index, boolean showCamera, boolean isVedio, int rightIndex) {
            // When the camera cell is shown it takes grid position 0, so position 3 maps to photo
            // index 2; the index > 0 guard keeps 0 from becoming -1.
            if (showCamera && index > 0) {
                index--;
            }
            // In crop mode the tapped item from PickerHelper's result photos is cropped right away
            // instead of being previewed.
            if (mPickerBuilder.getCrop()) {
                if (mPickerBuilder.getSystemCrop()) {
                    Intent intent = CropIntentUtils.buildCropIntent(Uri.fromFile(new File(PickerHelper.getInstance().getResultPhotos().get(index).getPath())),
                            mPickerBuilder.getDestinationDirectoryPath());
                    startActivityForResult(intent, 3);
                } else {
                    UCrop.of(Uri.fromFile(new File(PickerHelper.getInstance().getResultPhotos().get(index).getPath())),
                            mPickerBuilder.getDestinationDirectoryPath())
                            .withAspectRatio((float) mPickerBuilder.getAspectRatioX(), (float) mPickerBuilder.getAspectRatioY())
                            .withMaxResultSize(mPickerBuilder.getWidth(), mPickerBuilder.getHeight())
                            .withBitmapConfig(mPickerBuilder.getBitmapConfig())
                            .withCompressFormat(mPickerBuilder.getCompressFormat())
                            .withQuality(mPickerBuilder.getBitmapQuality())
                            .withFileName(mPickerBuilder.getFileName())
                            .withOptions(mPickerBuilder.getCropOptions())
                            .withCropActivity(BaseCropActivity.class)
                            .start(PhotoPickerActivity.this);
                }
            } else {
                // Sets the pager's start position in PickerHelper, then passes the video flag, the
                // original flag and the directory index.
                PickerHelper.getInstance().applyPosition(index);
                Intent intent = new Intent(PhotoPickerActivity.this, PhotoPagerActivity.class);
                intent.putExtra("picker_builder", mPickerBuilder);
                intent.putExtra("is_vedio", isVedio);
                if (mPickerBuilder.getShowOriginPic())
                    intent.putExtra("isorigin", mIsOrigin);
                intent.putExtra("directoryindex", rightIndex);
                startActivityForResult(intent, REQUEST_PREVIEW_PHOTO);
            }
        }
    };

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(final View v) {
            // The camera cell only requests permissions; the capture starts from the permission
            // callback.
            checkCameraPermission(v.getContext());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    private PhotoDirLoaderCallbacks.PhotosResultCallback photosResultCallback = new PhotoDirLoaderCallbacks.PhotosResultCallback() {
        @Override
        public void onStartLoad() {
            showLoadingDialog();
        }

        @Override
        public void onResultCallback(List<PhotoDirectory> data) {
            try {
                hideLoadingDialog();
                // An empty result only hides the dialog and keeps the current grid.
                if (ListUtils.isEmpty(data))
                    return;
                // Skips updating views of an activity that is closing or destroyed.
                if (isFinishing() || isDestroyed())
                    return;
                // Old directories are cleared and both adapters notified before the new data is
                // added, since both read this list.
                if (!ListUtils.isEmpty(mDirectories)) {
                    mDirectories.clear();
                    mPhotoGridAdapter.notifyDataSetChanged();
                    listAdapter.notifyDataSetChanged();
                }
                if (!ListUtils.isEmpty(data)) {
                    if (null != mDirectories)
                        mDirectories.addAll(data);
                }
                // After each load the grid shows the first directory.
                mPhotoGridAdapter.setCurrentIndex(0);
                // On the first load with video support, the video loader is started and its
                // callback attaches the adapter; later loads merge the cached video directories
                // and refresh.
                if (mPickerBuilder.getSupportVedio()) {
                    if (isFirst) {
                        mediaStoreHelper.initVideoLoader(PhotoPickerActivity.this, new Bundle(), vedioReResultCallback);
                    } else {
                        addVedioData();
                        reflushSurface();
                    }
                } else {
                    reflushSurface();
                    setRightText(mPhotoGridAdapter.pickerHelper.getSelectedCount());
                    setmBtnPreviewState();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    private VedioDirLoaderCallbacks.VedioReResultCallback vedioReResultCallback = new VedioDirLoaderCallbacks.VedioReResultCallback() {
        @Override
        public void onResultCallback(List<PhotoDirectory> data) {
            try {
                List<Photo> resultList = new ArrayList<>();
                // Caches the video directories, merges them, and destroys the video loader so it
                // reports only once.
                mVedioDirs = data;
                addVedioData();
                mediaStoreHelper.destroyVideoLoader();
                reflushSurface();
                if (null != data && data.size() > 0) {
                    // Flattens every video directory's items into one list, sorts it with
                    // PhotoDateComparator, and sets it as PickerHelper's preview photos.
                    for (int i = 0; i < data.size(); i++) {
                        resultList.addAll(data.get(i).getPhotos());
                    }
                }
                Collections.sort(resultList, new PhotoDateComparator());
                PickerHelper.getInstance().setPreviewPhotos(resultList);
                setRightText(mPhotoGridAdapter.pickerHelper.getSelectedCount());
                setmBtnPreviewState();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void sortAndMixMedia() {
        // Directory 0 holds the mixed photos and videos, so sorting it interleaves them by the
        // comparator's date order.
        Collections.sort(mDirectories.get(0).getPhotos(), new PhotoDateComparator());
    }

    private void reflushSurface() {
        // The adapter is attached only on the first refresh; later refreshes notify it, which
        // keeps the grid from being recreated.
        if (isFirst) {
            mRecyclerView.setAdapter(mPhotoGridAdapter);
            isFirst = false;
        } else
            mPhotoGridAdapter.notifyDataSetChanged();
    }

    private void addVedioData() {
        // Returns when nothing is cached or all video directories are already in the list, so
        // videos are never added to directory 0 twice.
        if (mVedioDirs == null || mVedioDirs.size() <= 0) return;
        if (mDirectories.containsAll(mVedioDirs)) return;
        if (!mDirectories.containsAll(mVedioDirs))
            if (null != mDirectories) {
                // Video directories are added as their own entries, and each video is also
                // appended to directory 0 and then sorted there.
                mDirectories.addAll(mVedioDirs);
            }
        if (mPickerBuilder.getSupportVedio()) {
            if (null == mVedioDirs || mVedioDirs.size() <= 0)
                return;
            for (int i = 0; i < mVedioDirs.size(); i++) {
                mDirectories.get(0).getPhotos().addAll(mVedioDirs.get(i).getPhotos());
            }
            sortAndMixMedia();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.tv_origin == id) {
            // Clicking the label toggles the checkbox, which runs its change listener like a
            // direct tap.
            mRbOriginal.performClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onDestroy() {
        // The loader helper is null when storage permission was missing at creation, so nothing is
        // destroyed then.
        if (null != mediaStoreHelper)
            mediaStoreHelper.destroyPhotoLoader();
        super.onDestroy();
    }
}
