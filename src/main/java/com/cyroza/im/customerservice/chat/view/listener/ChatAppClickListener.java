/*
 * Turns taps on the chat panel's function grid into actions for one conversation. The keyboard
 * configuration may claim a tap first; otherwise the integer type selects a picker, an activity
 * launch, an event-bus post or the call dialog. The conversation's group id and chat types are
 * copied from ChatInfo at construction and reused by every action. Several paths cast the stored
 * Context to Activity or ChatActivity to start screens and receive results, so the listener has to
 * be created with the hosting activity. Permission-gated actions go through the private
 * checkPermission overload, and their callbacks inspect the grant results before continuing.
 */
package com.cyroza.im.customerservice.chat.view.listener;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.core.util.SchemeIntentHelper;
import com.cyroza.ecmall.gpermission.GomePermissionManager;
import com.cyroza.ecmall.gpermission.PermissionCallback;
import com.cyroza.ecmall.gpermission.PermissionItem;
import com.cyroza.ecmall.gpermission.util.PermissionMessageBuilder;
import com.cyroza.im.chat.chat.ui.ChatActivity;
import com.cyroza.im.chat.chat.utils.ChatNavigator;
import com.cyroza.im.chat.face.ui.FaceManageActivity;
import com.cyroza.im.chat.function.ui.FileSelectorActivity;
import com.cyroza.im.chat.function.ui.RecorderVideoActivity;
import com.cyroza.im.chat.function.ui.UserLinkmanActivity;
import com.cyroza.im.chat.utils.ChatJumpUtils;
import com.cyroza.im.chat.widget.listener.AppClickListener;
import com.cyroza.im.config.config.IMConfigManager;
import com.cyroza.im.config.keyboardconfig.manager.KeyBoardManager;
import com.cyroza.im.config.message.bean.ChatInfo;
import com.cyroza.im.config.plugin.IMPluginManager;
import com.cyroza.im.customerservice.chat.utils.ActivityLauncher;
import com.cyroza.im.customerservice.chat.utils.ChatMessageSender;
import com.cyroza.im.customerservice.chat.view.event.OpenFireModeEvent;
import com.cyroza.im.customerservice.chat.view.event.OrderEvent;
import com.cyroza.im.customerservice.chat.view.event.RedEnvelopeEvent;
import com.cyroza.im.customerservice.chat.view.event.TakePhotoEvent;
import com.cyroza.im.service.ChatUseCase;
import com.cyroza.im.uikit.GroupCallHelper;
import com.cyroza.mediaPicker.PhotoPickerLauncher;
import com.cyroza.mediaPicker.PickerBuilder;
import com.cyroza.mediaPicker.listener.OnPhotoPickListener;
import com.cyroza.mim.R;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.cyroza.mobile.frame.util.NetworkUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.obverel.event.EventProxy;
import com.mx.fendarel.Router;
import com.mx.zalrefen.GCommonDialog;

import java.util.ArrayList;
import java.util.List;

public class ChatAppClickListener implements AppClickListener {

    /**
     * Used as a plain Context and, in several actions, cast to Activity or ChatActivity; any other
     * kind of Context makes those casts throw ClassCastException.
     */
    private Context mContext;
    /**
     * These three values are copied once from ChatInfo in the constructor, so later changes to
     * that ChatInfo are not reflected in them.
     */
    public String mGroupId;//群Id
    public int mGroupChatType;
    public int mChatType;
    /**
     * Request codes handed to result-returning launches so the host activity's result handler can
     * tell which screen produced a result.
     */
    public static final int REQUEST_CODE_FILE = 201;
    public  static final int REQUEST_CODE_COLLECTION = 202;
    public static final int REQUEST_CODE_RECORD_VEDIO = 203;
    public static final int REQUEST_CODE_LOCATION = 204;//地图选择地址code
    public static final int REQUEST_CODE_PERSION_CARD = 205; //选择名片
    /**
     * Checked before starting a call on Wi-Fi; when false, a "call in progress, try later" toast
     * is shown instead of calling.
     */
    private boolean isIdle = true;
    private ChatInfo mChatInfo;

    /**
     * Reads the group id and both chat types from ChatInfo straight away, so mChatInfo must not be
     * null.
     */
    public ChatAppClickListener(Context mContext, final ChatInfo mChatInfo){
        this.mContext = mContext;
        mGroupId = mChatInfo.getGroupID();
        this.mChatInfo = mChatInfo;
        mGroupChatType = mChatInfo.getGroupChatType();
        mChatType = mChatInfo.getChatType();
    }

    @Override
    public void onAppClick(int type) {
        // The keyboard configuration gets the first chance at every tap; when dispatchClick
        // returns true the switch is skipped, so configured handlers take over any type.
        if(KeyBoardManager.getInstance().dispatchClick(mContext, type, this.mChatInfo)){
            return;
        }
        // Each type maps to one fixed action; a value not listed here, such as 15 or 0, falls to
        // default and does nothing.
        switch (type){
            case 1:
                selectPicFromLocal();
                break;
            case 2:
                startVideoRecord();
                break;
            case 3:
                initVideoChatDialog();
                break;
            case 4:
                //表情管理
                Intent faceManageIntent = new Intent(mContext, FaceManageActivity.class);
                mContext.startActivity(faceManageIntent);
                break;
            // Cases 5, 6, 13 and 14 only post an event through EventProxy; the subscriber on the
            // chat screen carries out the actual action.
            case 5:
                //红包
                EventProxy.getDefault().post(new RedEnvelopeEvent());
                break;
            case 6:
                //阅后即焚
                EventProxy.getDefault().post(new OpenFireModeEvent());
                break;
            case 7:
                selectVisitCard();
                break;
            case 8:
                selectGroupVisitCard();
                break;
            case 9:
                selectLocation();
                break;
            case 10:
                // Opens the collection screen through a scheme intent, with source_type marking
                // the launch as coming from IM, and expects the result under
                // REQUEST_CODE_COLLECTION. An ActivityNotFoundException is caught and only logged,
                // so the tap then does nothing visible.
                Bundle extras = new Bundle();
                extras.putString("source_type", "from_im");
                Intent intent;
                try {
                    intent = SchemeIntentHelper.createViewIntent(mContext, R.string.host_mine_collect);
                    intent.putExtras(extras);
                    ((Activity) mContext).startActivityForResult(intent, REQUEST_CODE_COLLECTION);
                } catch (ActivityNotFoundException e) {
                    LogUtils.logError("ERROR","没有找到对应activity");
                }
                break;
            case 11:
                selectFile();
                break;
            case 12:
                //拍照
                tackPhoto();
                break;
            case 13:
                //商品选择
                EventProxy.getDefault().post(new OrderEvent());
                break;
            case 14:
                //订单选择
                OrderEvent orderEvent = new OrderEvent();
                // Uses the same event type as product selection; setting position to 3 is the only
                // thing that separates order selection from product selection, which posts the
                // event with its default position.
                orderEvent.position = 3;
                EventProxy.getDefault().post(orderEvent);
                break;
            case 16:
                ChatNavigator.openGuideOrWap(mContext, mGroupId, mGroupChatType);
                break;
            case 17:
                // The current user id is read from CommonConfig and passed along with the group id
                // and the current environment.
                String userId = CommonConfig.getValue(String.class, "gomeUserId");
                ChatJumpUtils.jumpToEmployeeCoupon(mContext, userId, mGroupId, IMConfigManager.getInstance().getCurrentEnvironment());
                break;
            default:
                break;
        }
    }

    //从本地选择图片
    private void selectPicFromLocal() {
        // The picker allows up to 9 images, GIFs included, plus a camera entry, numbered selection
        // and an original-quality toggle; the right-hand button text is "send".
        PickerBuilder builder = new PickerBuilder.Builder()
                .setRightTxt("发送")
                .setShowCamera(true)
                .setGifEnable(true)
                .setMaxCount(9)
                .setSupportNumber(true)
                .setShowOriginPic(true)
                .builder();
        PhotoPickerLauncher.getInstance().pick(mContext, builder, new OnPhotoPickListener() {
            @Override
            public void onPhotoPick(boolean isCancle, List<String> filePaths, boolean isOriginPic) {
                // A cancelled pick sends nothing.
                if(isCancle){
                    return;
                }
                // Group chat type 3000 sends through ChatMessageSender with a callback so that a
                // failure can be reported; every other type passes the paths to ChatUseCase
                // without any callback.
                if(mGroupChatType == 3000){
                    ChatMessageSender.getInstance().sendPicturesWithCallback(mGroupId,
                            mChatType,
                            mGroupChatType,
                            filePaths,
                            isOriginPic,
                            new ResultSubscriber() {
                                @Override
                                public void onSuccess(Object o) {
                                }

                                @Override
                                public void onFailure(Throwable tr) {
                                    // Every failure shows the 20 MB size-limit message, whatever
                                    // Throwable was received.
                                    ToastUtils.showText("仅支持发送20M以内的图片");
                                }

                                @Override
                                public void onError(int errNo, String errMsg) {

                                }
                            });
                }else {
                    ChatUseCase.getInstance().sendToGroupMembers(mGroupId, mGroupChatType, filePaths, isOriginPic);
                }
            }

            // A photo taken from the picker's camera entry is wrapped in a one-item list and sent
            // through the hosting ChatActivity, bypassing the group-chat-type branch above; the
            // cast requires mContext to be a ChatActivity.
            public void onPhotoCamer(String filePath) {
                List<String> files = new ArrayList<>();
                files.add(filePath);
                ChatActivity chatActivity = (ChatActivity) mContext;
                chatActivity.sendPics(false, files, false);
            }

            @Override
            public void onPhotoVedio(String videopath, long duration) {

            }

            @Override
            public void onPhotoCrop(String filePath) {
            }
        });
    }

    private void takePicture() {
    }

    //拍摄小视频
    private void startVideoRecord(){
        // Recording needs mounted external storage; without it, a storage toast is shown and
        // nothing is launched.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastUtils.showResource(R.string.im_get_your_storage_permission);
            return;
        }
        // The literal 203 has the same value as REQUEST_CODE_RECORD_VEDIO, so the result comes
        // back under that code.
        RecorderVideoActivity.startForResult(mGroupId, (Activity) mContext, 203);

    }

    //选择位置
    private void selectLocation(){
        // Location selection is gated on write-storage permission, and the map page is opened only
        // from within the permission callback.
        checkPermission();

    }
    /**
     * 检查需要获取的权限
     */
    private void checkPermission(){

        PermissionItem[] items = new PermissionItem[]{new PermissionItem(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)};
        checkPermission(items, new PermissionCallback() {
            @Override
            public void onGomePermission(@NonNull String[] permissions, @NonNull int[] grantResults) {
                // Only one permission is requested here, so grantResults[0] holds its result.
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.showText(PermissionMessageBuilder.buildPermissionMessage(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE));
                } else {
					// With no map plugin registered, the tap silently does nothing.
					if (IMPluginManager.getInstance().getMapPlugin()==null) {
                        return;
                    }
                    // The chosen location comes back to the activity under REQUEST_CODE_LOCATION.
                    IMPluginManager.getInstance().getMapPlugin().jumpLocationSelectPage((Activity) mContext, REQUEST_CODE_LOCATION, "my_location");
                }
            }
        });
    }
    /**
     * Builds a permission manager for the given items with the callback attached and a cancellable
     * dialog, then starts the request from mContext; the callback receives the permission names
     * and the matching grant results.
     */
    private void checkPermission(PermissionItem[] permissions, PermissionCallback permissionCallback) {
        GomePermissionManager.Builder builder = new GomePermissionManager.Builder(permissions);
        GomePermissionManager manager = builder.setGomePermissionListener(permissionCallback)
                .setDialogCancel(true)
                .builder();
        manager.request(mContext);
    }
    private void tackPhoto() {
        PermissionItem[] items = new PermissionItem[] {
                new PermissionItem(android.Manifest.permission.WRITE_EXTERNAL_STORAGE),
                new PermissionItem(Manifest.permission.CAMERA)
        };
        checkPermission(items, new PermissionCallback() {
            @Override
            public void onGomePermission(@NonNull String[] permissions, @NonNull int[] grantResults) {
                // The first result may belong to either requested permission, so both orders are
                // checked and the toast names the permission that was denied. When no branch
                // returns, TakePhotoEvent is posted for the chat screen's subscriber.
                if(Manifest.permission.CAMERA.equals(permissions[0])){
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        ToastUtils.showText(PermissionMessageBuilder.buildPermissionMessage(mContext, Manifest.permission.CAMERA));
                        return;
                    }else if (grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                        ToastUtils.showText(PermissionMessageBuilder.buildPermissionMessage(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE));
                        return;
                    }

                }else if(Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0])){
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        ToastUtils.showText(PermissionMessageBuilder.buildPermissionMessage(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE));
                        return;
                    }else if (grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                        ToastUtils.showText(PermissionMessageBuilder.buildPermissionMessage(mContext, Manifest.permission.CAMERA));
                        return;
                    }
                }
                EventProxy.getDefault().post(new TakePhotoEvent());
            }
        });

    }
     //选择文件
    private void selectFile(){

        // Applies the same mounted-storage precondition as video recording before opening the file
        // selector for this group.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastUtils.showResource(R.string.im_get_your_storage_permission);
            return;
        }
        FileSelectorActivity.start((Activity) mContext, mGroupId, mGroupChatType);

    }
    //选择名片
    private void selectVisitCard(){
        // The listener_type extra marks this launch as a private-chat contact-card pick; the
        // chosen card comes back under REQUEST_CODE_PERSION_CARD.
        Intent intent = new Intent(mContext, UserLinkmanActivity.class);
        intent.putExtra("listener_type", "listener_type_for_private_chat");
        ActivityLauncher.startActivityForResult(mContext, intent, REQUEST_CODE_PERSION_CARD);
    }
    //选择群名片
    private void selectGroupVisitCard(){
        // Here requestCode 2 and visitCard 100 are route parameters passed to the circle page;
        // they are not among the REQUEST_CODE constants of this class.
        Router.getDefault().newRoute().from(mContext).uri("circle/myCircleOpen").appendParameter("visitCard", 100).appendParameter("requestCode", 2).buildAndRoute();
    }

    //音视频通话对话框
    private void initVideoChatDialog() {
        // Builds the call chooser dialog offering video, audio or cancel; each button dismisses
        // the dialog before running its own checks.
        final Dialog dialog = new Dialog(mContext, R.style.dialog_style);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.im_dialog_video_chat);
        Button videoChatButton = (Button) dialog.findViewById(R.id.videoChatBtn);
        Button audioChatButton = (Button) dialog.findViewById(R.id.audioChatBtn);
        Button cancelButton = (Button) dialog.findViewById(R.id.cancelBtn);
        // Video call: with no network, a toast is shown and nothing happens. On mobile data, the
        // user must confirm a traffic warning before startCall(true) runs; on Wi-Fi, the call
        // starts only while isIdle is true.
        videoChatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // 检查网络
                if (!NetworkUtils.isNetworkAvailable(mContext)) {
                    ToastUtils.showText(mContext, "当前网络不可用，请检查网络设置");
                    return;
                }
                if (!NetworkUtils.isWifiConnected(mContext)) {
                    new GCommonDialog.Builder(mContext).setContent("在非WiFi环境下会影响通话质量，并产生手机流量，确定继续？")
                            .setPositiveName("确定")
                            .setNegativeName("取消")
                            .setAutoDismiss(true).setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                        @Override
                        public void onClick(View view) {
                            GroupCallHelper helper = new GroupCallHelper(mContext, mChatInfo);
                            helper.startCall(true);
                        }
                    }).build().show();
                } else {
                    if (isIdle) {
                        GroupCallHelper helper = new GroupCallHelper(mContext, mChatInfo);
                        helper.startCall(true);
                    } else {
                        ToastUtils.showText(mContext, "正在电话中，请稍后重试");
                    }
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        audioChatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // 检查网络
                if (!NetworkUtils.isNetworkAvailable(mContext)) {
                    ToastUtils.showText(mContext, "当前网络不可用，请检查网络设置");
                    return;
                }
                // Audio call additionally requests record-audio and camera permissions and checks
                // the results in either order, as tackPhoto does, before the network decision.
                checkPermission(new PermissionItem[]{
                        new PermissionItem(Manifest.permission.RECORD_AUDIO),
                        new PermissionItem(Manifest.permission.CAMERA)
                }, new PermissionCallback() {
                    @Override
                    public void onGomePermission(@NonNull String[] permissions, @NonNull int[] grantResults) {
                        if(Manifest.permission.CAMERA.equals(permissions[0])){
                            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                                ToastUtils.showText(PermissionMessageBuilder.buildPermissionMessage(mContext, Manifest.permission.CAMERA));
                                return;
                            }else if (grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                                ToastUtils.showText(PermissionMessageBuilder.buildPermissionMessage(mContext, Manifest.permission.RECORD_AUDIO));
                                return;
                            }

                        }else if(Manifest.permission.RECORD_AUDIO.equals(permissions[0])){
                            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                                ToastUtils.showText(PermissionMessageBuilder.buildPermissionMessage(mContext, Manifest.permission.RECORD_AUDIO));
                                return;
                            }else if (grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                                ToastUtils.showText(PermissionMessageBuilder.buildPermissionMessage(mContext, Manifest.permission.CAMERA));
                                return;
                            }
                        }
                        // The Wi-Fi decision is the same as for the video button, except that
                        // startCall(false) is used.
                        if (!NetworkUtils.isWifiConnected(mContext)) {
                            new GCommonDialog.Builder(mContext).setContent("在非WiFi环境下会影响通话质量，并产生手机流量，确定继续？")
                                    .setPositiveName("确定")
                                    .setNegativeName("取消")
                                    .setAutoDismiss(true).setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                                @Override
                                public void onClick(View view) {
                                    GroupCallHelper helper = new GroupCallHelper(mContext, mChatInfo);
                                    helper.startCall(false);
                                }
                            }).build().show();
                        } else {
                            if (isIdle) {
                                GroupCallHelper helper = new GroupCallHelper(mContext, mChatInfo);
                                helper.startCall(false);
                            } else {
                                ToastUtils.showText(mContext, "正在电话中，请稍后重试");
                            }
                        }
                    }
                });

            }
        });

        // Pins the dialog to the bottom at full width; the dialog is shown only when a window is
        // available.
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.show();
        }
    }
}
