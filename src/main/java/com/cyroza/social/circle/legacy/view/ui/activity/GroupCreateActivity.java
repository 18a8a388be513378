/*
 * Lets a user create a group from a chosen category, a name of at most 15 non-space characters and
 * an optional avatar, then posts it to the circle service. Picking an avatar (camera then crop, or
 * album crop) stores the image in tempFile. sendData then previews it and calls sendPic, which
 * uploads it right away and keeps the returned URLs in imageUrl with flag set to 1. The upload
 * state lives in flag, isPictureUpLoad and isCancel, which the delete and retry taps read and
 * change. On submit the inputs are checked, and submitGroupCreatInfo sends the stripped name, the
 * category id and the first uploaded URL, but only when flag is 1.
 */
package com.cyroza.social.circle.legacy.view.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.com.cyroza.dalmevan.api.Callback;
import cn.com.cyroza.dalmevan.api.CallbackV2;
import cn.com.cyroza.dalmevan.utils.CameraUtils;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.bean.ProgressRequestBody;
import com.cyroza.common.bean.UpLoadPicEntity;
import com.cyroza.common.config.CommonConfig;
import com.cyroza.common.upload.UploadApi;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.mediaPicker.PhotoPickerLauncher;
import com.cyroza.mediaPicker.PickerBuilder;
import com.cyroza.mediaPicker.TakePhotoManager;
import com.cyroza.mediaPicker.compress.CropFiles;
import com.cyroza.mediaPicker.listener.OnPhotoPickListener;
import com.cyroza.mediaPicker.utils.CropLauncher;
import com.cyroza.mobile.frame.util.NetworkUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.social.R;
import com.cyroza.social.circle.legacy.model.bean.GroupCategory;
import com.cyroza.social.circle.legacy.model.bean.GroupCreateEntity;
import com.cyroza.social.circle.legacy.model.bean.GroupCreateInfo;
import com.cyroza.social.circle.legacy.model.bean.GroupCreateSendBean;
import com.cyroza.social.circle.model.CircleService;
import com.mx.ixtero.MApi;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.RoundCornerImageView;
import org.cyroza.widget.UploadProgress;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 创建群的页面
 *
 */
public class GroupCreateActivity extends GBaseActivity implements View.OnClickListener, ProgressRequestBody.UploadCallbacks {

    /**
     * File name for tempFile on the external storage root until a cropped image replaces it.
     */
    private static final String GROUP_ICON_NAME = "created_group_icon.jpg";

    private GroupCreateInfo groupCreateInfo;
    private Button submitGroupGreateInfo;
    private InputMethodManager manager;

    /**
     * Created only by the take-photo tap; onActivityResult reads its photo path when request code
     * 5 returns.
     */
    private TakePhotoManager mTakePhotoManager;
    private RoundCornerImageView chooseGroupIcon;
    private TextView mCount;
    private EditText editGroupName;
    private TextView groupClassification;
    private ImageView groupIconDelete;//删除群头像的button
    private TextView uploadFailure;//上传失败
    private UploadProgress mProgress;
    /**
     * Set by the delete tap just before cancelling an in-flight upload, so that onFailure shows
     * the cancelled toast instead of the retry label; onFailure clears it again.
     */
    private boolean isCancel;
    /**
     * False from the start of sendPic until the upload gets any response or failure; the delete
     * tap cancels the call only while this is false.
     */
    private boolean isPictureUpLoad;//是否上传过图片
    /**
     * Latest upload call, kept so the delete tap can cancel it.
     */
    private Call<UpLoadPicEntity> upLoadPicEntityCall;
    /**
     * Bottom dialog built by showDialog; the take, select and cancel branches of onClick dismiss
     * it.
     */
    private Dialog mDialog;

    /**
     * URLs returned by the last successful upload; submit reads only the first entry.
     */
    private final List<String> imageUrl = new ArrayList<String>();
    private File tempFile = null;
    private static final int TAKE_PHOTO = 1;
    private static final int CROP_PHOTO = 2;
    private static final int CHOOSE_PHOTO = 3;
    private static final int CHOOSE_GROUP_CLASS = 0;
    private boolean showToast = true;
    /**
     * Becomes 1 only after a successful upload; sendPic and the delete tap reset it to 0, so
     * submit sends an empty icon unless the current image finished uploading.
     */
    private int flag = 0;//是否上传图片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_create);
        GCommonTitleBar titleBar = (GCommonTitleBar) findViewById(R.id.im_create_group_bar);

        RelativeLayout rl_group_classification = (RelativeLayout)findViewById(R.id.choose_group_classification);
        groupClassification =  (TextView)findViewById(R.id.im_group_classification);
        editGroupName = (EditText)findViewById(R.id.im_group_name);
        chooseGroupIcon = (RoundCornerImageView)findViewById(R.id.im_group_icon);
        mCount = (TextView)findViewById(R.id.im_count);
        submitGroupGreateInfo = (Button) findViewById(R.id.im_submit_group_create_info);
        groupIconDelete = (ImageView)findViewById(R.id.im_group_create_icon_delete);
        uploadFailure = (TextView)findViewById(R.id.im_upload_failure);
        mProgress = (UploadProgress) findViewById(R.id.progress_upload);

        rl_group_classification.setOnClickListener(this);
        editGroupName.setOnClickListener(this);
        editGroupName.addTextChangedListener(groupNameTextWatcher);//群名称

        chooseGroupIcon.setOnClickListener(this);
        submitGroupGreateInfo.setOnClickListener(this);
        groupIconDelete.setOnClickListener(this);
        uploadFailure.setOnClickListener(this);

        //初始化圈子创建信息。
        groupCreateInfo = new GroupCreateInfo();

        flag = 0;//是否选择图片
        chooseGroupIcon.setRectAdius(200);
        // 注意 我的拍照是放在额外SDcard下的

        tempFile = new File(Environment.getExternalStorageDirectory(),
                GROUP_ICON_NAME);

        titleBar.setListener(new GCommonTitleBar.OnTitleBarListener() {

            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == 2) {
                    onBackPressed();
                }
            }
        });
        // Cached for hideKeyBoard.
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        // The category screen gets the current label and id so it can show the existing choice;
        // its reply is handled in onActivityResult under CHOOSE_GROUP_CLASS.
        if (id == R.id.choose_group_classification) {
            hideKeyBoard();
            Intent intent = new Intent(this, GroupCategoryModifyActivity.class);
            intent.putExtra("oldGroupCategory", groupClassification.getText());
            intent.putExtra("oldGroupCategoryId", groupCreateInfo.getmGroupClassificationId());
            intent.putExtra("category_source_type", "category_from_create_group");
            startActivityForResult(intent, CHOOSE_GROUP_CLASS);
        } else if (id == R.id.im_group_icon) {
            showDialog();//选择照片头像的dialog。
        } else if (id == R.id.take_a_picture) {//拍照
            // Without camera access this returns early, so the dialog stays open, and the click is
            // tracked here because the tracking call at the end is skipped.
            if (!CameraUtils.isCameraCanUse()) {
                ToastUtils.showText("请开启摄像机权限!");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            mTakePhotoManager = new TakePhotoManager(this).takePhoto();
            mDialog.dismiss();
        } else if (id == R.id.select_from_album) {//从相册中选择照片
            selectPhoto();
            mDialog.dismiss();
        } else if (id == R.id.cancel) {//取消选择照片
            mDialog.dismiss();
        } else if (id == R.id.im_submit_group_create_info) {//点击，提交群信息到服务器
            // Made unclickable to block repeat submits; each failing check below and each error
            // path of the request turns it back on, while success finishes the activity.
            submitGroupGreateInfo.setClickable(false);
            if (NetworkUtils.isNetworkConnected(getApplicationContext())) {
                if (groupClassification.getText().toString().isEmpty()) {
                    submitGroupGreateInfo.setClickable(true);
                    ToastUtils.showText("群分类不能为空");
                } else if (editGroupName.getText().toString().trim().replaceAll(" ","").isEmpty()) {
                    submitGroupGreateInfo.setClickable(true);
                    ToastUtils.showText("圈子名称不能为空");
                } else {
                    if (CommonConfig.isLoggedIn()) {
                        submitGroupCreatInfo();
                    } else {
                        submitGroupGreateInfo.setClickable(true);
                        ToastUtils.showText("账号未登录");
                    }
                }
            } else {
                submitGroupGreateInfo.setClickable(true);
                ToastUtils.showResource(R.string.im_network_unavailable);
            }
        } else if (id == R.id.im_group_create_icon_delete) {//删除头像。
            // Resetting flag to 0 keeps any uploaded URL out of the next submit, even though
            // imageUrl still holds it.
            chooseGroupIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.default_group_avator));
            flag = 0;
            groupIconDelete.setVisibility(View.GONE);
            uploadFailure.setVisibility(View.GONE);
            // Only an upload still in flight is cancelled; isCancel makes its onFailure show the
            // cancelled toast rather than the retry label.
            if (!isPictureUpLoad) {
                if (upLoadPicEntityCall != null) {
                    isCancel = true;
                    upLoadPicEntityCall.cancel();
                    mProgress.setVisibility(View.GONE);
                }
            }

        } else if (id == R.id.im_upload_failure) {
            // Retry uploads the same tempFile again.
            uploadFailure.setVisibility(View.GONE);
            sendPic();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Checks the raw name, so a name of only spaces enables the button; onClick still rejects it.
     * Enabled here is separate from the clickable flag that onClick toggles.
     */
    private void setGroupCreateBtnEnable() {
        submitGroupGreateInfo.setEnabled(!groupClassification.getText().toString().isEmpty() &&
                !editGroupName.getText().toString().isEmpty());
    }

    /**
     * Caps the name at 15 characters, not counting spaces, and keeps mCount showing "n/15".
     */
    private final TextWatcher groupNameTextWatcher = new TextWatcher() {
        private CharSequence temp;
        private int selectionStart;
        private int selectionEnd;

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void afterTextChanged(Editable s) {
            //内容发生变化刷新数字
            /** 得到字符串长度*/
            mCount.setText(s.toString().trim().replaceAll(" ", "").length() + "/15");
            selectionStart = editGroupName.getSelectionStart();
            selectionEnd = editGroupName.getSelectionEnd();
            /** 得到当前的长度*/
            if (temp.toString().trim().replaceAll(" ", "").length() > 15) {
                // The toast is shown once, then suppressed until a pass finds the stripped length
                // at 15 or less.
                if (showToast) {
                    ToastUtils.showText("您输入的字数已经超过限制");
                    showToast = false;
                }
                // Spaces plus 15: with 16 letters and no spaces this is 16 - 16 + 15 = 15.
                int tempSelection = s.toString().length()
                        - s.toString().trim().replaceAll(" ", "").length() + 15;//获取可以截断的有效字段数，并添加空字符字段数
                // Typing a 16th letter at the end puts the cursor at 16, which is past 15, so
                // delete(15, 16) leaves 15 letters. Typing it at index 5 leaves the cursor at 6,
                // so the else branch deletes (5, 6) and removes only the letter just typed.
                if (selectionEnd > tempSelection) {
                    s.delete(tempSelection, selectionEnd);
                } else {
                    s.delete(selectionStart > 0 ? selectionStart - 1 : 0, selectionEnd);
                }
                // setText runs this watcher again on the shortened text; the cursor is then moved
                // to the end.
                editGroupName.setText(s);
                editGroupName.setSelection(s.length());
            } else {
                showToast = true;
            }
            setGroupCreateBtnEnable();
        }
    };


    /**
     * Builds a new dialog on every avatar tap and stores it in mDialog; its three buttons route
     * back to onClick.
     */
    public void showDialog() {
        mDialog = new Dialog(this, R.style.im_UploadPortraitDialog);
        mDialog.setContentView(R.layout.activity_upload_portrait_dialog);
        Window dialogWindow = mDialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mDialog.findViewById(R.id.take_a_picture).setOnClickListener(this);//拍照。
        mDialog.findViewById(R.id.select_from_album).setOnClickListener(this);//从相册中选择。
        mDialog.findViewById(R.id.cancel).setOnClickListener(this);//取消按钮。
        mDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request code 5 with RESULT_OK is the camera return; the photo goes to the crop
            // screen with the same square settings that the album picker uses.
            if (requestCode == 5 && resultCode == RESULT_OK) {
                String imgPath = mTakePhotoManager.getPhotoPath();
                if (!TextUtils.isEmpty(imgPath)) {
                    CropLauncher.startCrop(imgPath, getPickBuild(), this);
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            // The category screen's choice is read only when it returns RESULT_CANCELED with data;
            // the GroupCreateInfo in the bundle "groupClassName" supplies both the label and the
            // id.
            if (requestCode == CHOOSE_GROUP_CLASS && data != null) {
                Bundle bundle = data.getBundleExtra("groupClassName");
                Serializable serializable = bundle.getSerializable("GroupCreateInfo");
                if (serializable != null && serializable instanceof GroupCreateInfo) {
                    GroupCreateInfo info = (GroupCreateInfo) serializable;
                    groupClassification.setText(info.getmGroupName());
                    groupCreateInfo.setmGroupClassificationId(info.getmGroupClassificationId());
                    setGroupCreateBtnEnable();
                }
            }
        } else if (resultCode == 4) {
            String str = "";
            if (data != null && null != data.getExtras()) {
                Bundle bundle = data.getExtras();
                str = bundle.getString("crop_path");
            }
            if (!TextUtils.isEmpty(str)) {
                tempFile = new File(getRealPathFromURI(mContext, Uri.parse(str)));
                sendData(new Handler(), 300);
            }
        }
    }

    /**
     * Runs after delay ms on the thread of the given handler; both callers pass a new Handler and
     * 300. It shows a preview of tempFile, or the default avatar when decoding returns null, then
     * shows the progress bar and delete button and starts the upload.
     */
    private void sendData(Handler handler, int delay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = BitmapFactory.decodeFile(tempFile.getAbsolutePath());
                if (null == bitmap) {
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.comm_default_group_avatar);
                }
                chooseGroupIcon.setImageBitmap(bitmap);
                mProgress.setVisibility(View.VISIBLE);
                groupIconDelete.setVisibility(View.VISIBLE);
                sendPic();//上传照片到服务器。
            }
        }, delay);
    }

    /**
     * Clears the old upload state first, so a retry or a new image starts at 0% and no stale URL
     * is submitted. ProgressRequestBody reports progress to onProgressUpdate, and the result ends
     * in onFinish or onError.
     */
    private void sendPic() {
        isPictureUpLoad = false;
        flag = 0;
        mProgress.setVisibility(View.VISIBLE);
        mProgress.setProgress(0);
        if (tempFile == null) {
            ToastUtils.showText("图片格式错误,请重新上传");
            return;
        }
        upLoadPicEntityCall = MApi.instance().getUpLoadPicService(UploadApi.class).uploadImage(new ProgressRequestBody(tempFile, this));

        upLoadPicEntityCall.enqueue(new Callback<UpLoadPicEntity>(){

            @Override
            public void onResponse(Response<UpLoadPicEntity> response, Retrofit retrofit) {
                // A non-2xx response shows the retry label.
                if (!response.isSuccessful()) {
                    isPictureUpLoad = true;
                    GroupCreateActivity.this.onError();
                    return;
                }
                if (response.body() != null) {
                    // Only a body with isSuccess true and code 0 counts as success; its data
                    // replaces the whole of imageUrl.
                    if (response.body().isSuccess() && response.body().getCode() == 0) {
                        imageUrl.clear();
                        imageUrl.addAll(response.body().getData());
                        flag = 1;
                        GroupCreateActivity.this.onFinish();
                        return;
                    }
                }
                // Any other body, a null one included, is handled as a failed upload.
                isPictureUpLoad = true;
                GroupCreateActivity.this.onError();

            }

            @Override
            public void onFailure(Throwable throwable) {
                // A cancel from the delete tap lands here; it shows a toast but skips onError, so
                // the retry label stays hidden.
                if (isCancel) {
                    ToastUtils.showText("图片上传已取消");
                } else {
                    ToastUtils.showResource(R.string.comm_request_network_unavaliable);
                    GroupCreateActivity.this.onError();
                }
                // Set on every outcome, so a later delete tap no longer tries to cancel this call.
                isPictureUpLoad = true;
                isCancel = false;
            }
        });
    }


    /**
     * Sends the group with approval type 0, an empty introduction and a member limit of 10000000.
     */
    public void submitGroupCreatInfo() {//提交。
        String groupIcon = "";
        // flag 1 means imageUrl came from a successful upload; the remote URL and the local path
        // are also kept in groupCreateInfo.
        if (flag == 1) {
            groupIcon = imageUrl.get(0);
            groupCreateInfo.setmAvatorPath(imageUrl.get(0));
            groupCreateInfo.setmAbsolutePath(tempFile.getAbsolutePath());
        }

        GroupCreateSendBean bean = new GroupCreateSendBean();
        bean.setName(editGroupName.getText().toString().trim().replaceAll(" ",""));
        bean.setApprovalType(0);
        GroupCategory category = new GroupCategory();
        category.setId(groupCreateInfo.getmGroupClassificationId());
        bean.setCategory(category);
        bean.setIcon(groupIcon);
        bean.setIntroduction("");
        bean.setMaxUsers(10000000);
        MApi.instance().getServiceV2(CircleService.class).createGroupV2(bean)
                .enqueue(new CallbackV2<GroupCreateEntity>(GroupCreateEntity.class) {
                    @Override
                    protected void onSuccess(Response<GroupCreateEntity> response, Retrofit retrofit) {
                        groupCreateInfo.setmGroupName(editGroupName.getText().toString().trim().replaceAll(" ", ""));
                        String groupId = response.body().getData().getId();
                        // The caller's "create_group_from" extra picks the exit.
                        // "create_group_from_start_topic" returns the new id and name with
                        // RESULT_OK; any other value opens the new group's home page. Both paths
                        // finish this screen.
                        String extStringFrom = getIntent().getStringExtra("create_group_from");
                        if ("create_group_from_start_topic".equals(extStringFrom)) {
                            Intent intent = new Intent();
                            intent.putExtra("groupId", groupId);
                            intent.putExtra("groupName", response.body().getData().getName());
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            GroupCircleHomePageActivity.intoCircleHomePage(mContext, groupId);
                            finish();
                        }
                        // The local avatar file is deleted once the group exists.
                        if (tempFile.exists()) {
                            tempFile.delete();//删除该文件。
                        }

                    }


                    @Override
                    protected void onError(int 错误码, String errorMsg, Retrofit retrofit) {
                    }

                    @Override
                    protected void onResponseWithCode400(Response<GroupCreateEntity> response,
                            String errorMsg, Retrofit retrofit) {
                        // Re-enabled so the user can correct the input and submit again.
                        submitGroupGreateInfo.setClickable(true);
                        int error_code = response.code();
                        // For 409, error code "1" shows the group-limit message and "2" shows the
                        // name-taken message; any other code shows nothing.
                        if (409 == error_code) {
                            GroupCreateEntity groupCreateEntity = response.body();
                            if (groupCreateEntity == null || groupCreateEntity.getError() == null) {
                                ToastUtils.showText(errorMsg);
                                return;
                            }
                            if ("1".equals(groupCreateEntity.getError().getCode())) {
                                ToastUtils.showResource(R.string.circle_cannot_create_more_group);
                            } else if ("2".equals(groupCreateEntity.getError().getCode())) {
                                ToastUtils.showText("该圈子名称已被占用，请重新输入");
                            }
                        } else if (422 == error_code) {
                            GroupCreateEntity groupCreateEntity = response.body();

                            if (groupCreateEntity == null || groupCreateEntity.getError() == null) {
                                ToastUtils.showText(errorMsg);
                                return;
                            }

                            if ("1".equals(groupCreateEntity.getError().getCode())) {
                                ToastUtils.showText(errorMsg);
                            }
                        } else {
                            ToastUtils.showText(errorMsg);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        super.onFailure(t);
                        // A network failure also makes submit tappable again.
                        submitGroupGreateInfo.setClickable(true);
                        ToastUtils.showResource(R.string.comm_request_network_unavaliable);
                    }

                });

    }

    @Override
    public void onProgressUpdate(int percentage) {//图片上传进度。
        LogUtils.logDebug("GroupCreateActivity", "percentage:" + percentage);
        if (percentage > 90) {
            mProgress.setProgress(95);
        } else {
            mProgress.setProgress(percentage);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {//点击空白区域，隐藏键盘。
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                hideKeyBoard();
                break;
        }
        return super.onTouchEvent(event);
    }

    private void hideKeyBoard() {//隐藏键盘。
        // Needs a focused view with a window token; otherwise nothing happens.
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            manager.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onError() {//图片上传错误。
        mProgress.setVisibility(View.GONE);
        uploadFailure.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinish() {//图片上传完成。
        ToastUtils.showText("图片上传成功");
        mProgress.setVisibility(View.GONE);
        uploadFailure.setVisibility(View.GONE);
        // Once this is true, the delete tap no longer cancels the finished call.
        isPictureUpLoad = true;//表示图片上传过。
    }

    /**
     * Square crop as wide as the display (a 1080-pixel-wide screen gives 1080 x 1080), one image,
     * saved as PNG in the crop directory.
     */
    private PickerBuilder getPickBuild() {
        Display display = getWindowManager().getDefaultDisplay();
        int x = display.getWidth();
        int y = x;
        PickerBuilder builder = new PickerBuilder.Builder()
                .setMaxCount(1)
                .setCrop(true)
                .setWidth(x)
                .setHeight(y)
                .setCompressFormat(Bitmap.CompressFormat.PNG)
                .setDestinationDirectoryPath(CropFiles.getCropDirectory(mContext).getAbsolutePath())
                .builder();
        return builder;
    }


    /**
     * Only onPhotoCrop does anything: it resolves the cropped path and uploads it after 300 ms,
     * the same as the result-code-4 path.
     */
    private void selectPhoto() {
        PhotoPickerLauncher.getInstance().pick(mContext, getPickBuild(), new OnPhotoPickListener() {
            @Override
            public void onPhotoPick(boolean isFullImage, List<String> photos, boolean vedio) {

            }

            public void onPhotoCamer(String path) {
            }

            @Override
            public void onPhotoCrop(String path) {
                if (!TextUtils.isEmpty(path)) {
                    tempFile = new File(getRealPathFromURI(mContext, Uri.parse(path)));
                    sendData(new Handler(), 300);
                }
            }

            @Override
            public void onPhotoVedio(String vedioPath, long duration) {

            }
        });
    }

    /**
     * With no cursor it falls back to the URI's own path; otherwise it reads the DATA column of
     * the first row and closes the cursor.
     */
    public static String getRealPathFromURI(
            Context context, Uri contentUri) {

        Cursor cursor = context.getContentResolver().query(
                contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            String res = cursor.getString(idx);
            cursor.close();
            return res;
        }
    }
}
