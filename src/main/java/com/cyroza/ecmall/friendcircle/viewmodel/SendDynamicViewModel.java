/*
 * Gathers a dynamic's parts from several places. The keyboard proxy holds the text and the send
 * button. Media picked through the grid's event-bus events land in selectPhotos. The place and
 * visibility screens answer through onActivityResult. onCreate must run before any command fires,
 * since it fetches the use case and wires the proxy's buttons. send re-enters itself: each
 * successful upload of a cover or a local file calls it again, and a sending flag blocks taps
 * meanwhile. Once every media entry is a web address, it builds the request from text, media,
 * card, place and visibility, posts it, clears the draft and finishes the activity.
 */
package com.cyroza.ecmall.friendcircle.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.cyroza.dalmevan.logic.location.viewmodel.locationselect.viewbean.LocationItemBean;
import cn.com.cyroza.dalmevan.utils.GomeDrawee;

import com.cyroza.ecmall.core.app.AppConfig3;
import com.cyroza.ecmall.friendcircle.R;
import com.cyroza.ecmall.friendcircle.event.OnDynamicMediaAddEvent;
import com.cyroza.ecmall.friendcircle.event.OnDynamicMediaClickEvent;
import com.cyroza.ecmall.friendcircle.location.LocationListActivity;
import com.cyroza.ecmall.friendcircle.model.FriendCircleUseCase;
import com.cyroza.ecmall.friendcircle.model.bean.CircleFriendLabel;
import com.cyroza.ecmall.friendcircle.model.bean.FriendMynamicDetailBean;
import com.cyroza.ecmall.friendcircle.model.bean.PlaceEntity;
import com.cyroza.ecmall.friendcircle.model.bean.SendDynamicRequestBean;
import com.cyroza.ecmall.friendcircle.utils.FriendCircleTextUtils;
import com.cyroza.ecmall.friendcircle.view.activity.FriendCirclePermissionActivity;
import com.cyroza.ecmall.friendcircle.view.activity.FriendCirclePhotoAndDelActivity;
import com.cyroza.ecmall.friendcircle.view.activity.FriendCircleVideoPreviewActivity;
import com.cyroza.ecmall.friendcircle.viewmodel.proxy.SendDynamicKeyboardProxy;
import com.cyroza.mediaPicker.PhotoPickerLauncher;
import com.cyroza.mediaPicker.PickerBuilder;
import com.cyroza.mediaPicker.listener.OnPhotoPickListener;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.brivevel.viewmodel.command.OnClickCommand;
import com.mx.pelrivio.friends.FriendInfoBean;
import com.mx.telrozo.common.viewmodel.GBaseLifecycleViewModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The compose screen's model (MineSendDynamicActivity): the text typed in the keyboard, the
 * pictures picked, a shared card, and the send that publishes them as a dynamic. The typed text
 * is kept as a draft when the screen is left with 保留.
 */
public class SendDynamicViewModel extends GBaseLifecycleViewModel {

    /**
     * Preference key for the draft: saveDynamicText writes it, and a successful send empties it.
     */
    private static final String KEY_DYNAMIC_TEXT = "key_send_dynamic_text";
    /**
     * Distinct request codes let onActivityResult tell which launched screen is answering.
     */
    private static final int REQUEST_CODE_LOCATION = 1003;
    private static final int REQUEST_CODE_PERMISSION = 1004;
    private static final int REQUEST_CODE_PHOTO = 1006;
    private static final int REQUEST_CODE_VIDEO = 1007;

    /** Tells the keyboard whom the dynamic reminds. */
    public interface OnNotifyFriendListChangeListener {
        void onNotifyFriendListReturn(ArrayList<FriendInfoBean> datas);
    }

    /** Tells the keyboard a recorded video came back. */
    public interface OnVideoDataReturn {
        void onVideoDataBack();
    }

    /**
     * Created with the model and never replaced; onCreate attaches the command objects to it.
     */
    private final SendDynamicKeyboardProxy proxy = new SendDynamicKeyboardProxy();
    private FriendCircleUseCase useCase;
    private OnNotifyFriendListChangeListener onNotifyFriendListChangeListener;
    private OnVideoDataReturn onVideoDataReturn;
    /**
     * Holds local paths or, once uploaded, web addresses: send rewrites each local entry in place.
     * setSelectPhotos replaces the whole list, and pending upload callbacks detect that
     * replacement.
     */
    private ArrayList<String> selectPhotos = new ArrayList<>();
    /** An uploaded picture's address -> its width and height on the device. */
    private final HashMap<String, int[]> pictureSizes = new HashMap<>();
    /** Whether the one picked item is a video (the grid's rule: a single mp4 or 3gp). */
    private boolean video;
    /** The picked video's cover (its first frame, uploaded), size and length, taken before the video goes up. */
    private SendDynamicRequestBean.Component videoComponent;
    /**
     * -1 means no follow-up screen; see hasTarget.
     */
    private int target = -1;
    /**
     * Set only by initShareCardData. While true, send adds a card component and the send button
     * stays enabled even with no text or media.
     */
    private boolean shareDynamic;
    private String shareCardTitle;
    private String shareCardIcon;
    private String shareCardLink;
    private String shareCardDesc;
    /**
     * True while a cover upload, a file upload or the final post is in flight. send returns at
     * once while it is set, so a double tap posts once.
     */
    private boolean sending;
    /** The place picked in the place list (所在位置); null or 不显示位置 for none. */
    private LocationItemBean location;
    /** 谁可以看: public, private, protected or unfriendly, with the labels chosen for the last two. */
    private String permissionType = "public";
    /**
     * Replaced, not merged, by the visibility screen's answer.
     */
    private ArrayList<CircleFriendLabel> permissionLabels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched here, so send cannot work before onCreate.
        useCase = obtainUseCase(FriendCircleUseCase.class);
        proxy.setSendClickCommand(new OnClickCommand() {
            @Override
            public void execute(int viewId) {
                send();
            }
        });
        proxy.setFinishActivityCommand(new OnClickCommand() {
            @Override
            public void execute(int viewId) {
                // Goes through onBackPressed rather than finish, so the activity's own back
                // handling runs.
                getActivity().onBackPressed();
            }
        });
        proxy.setLocationClickCommand(new OnClickCommand() {
            @Override
            public void execute(int viewId) {
                // Hands the list the current place; its answer is read in onActivityResult under
                // REQUEST_CODE_LOCATION.
                LocationListActivity.startLocationListActivity(SendDynamicViewModel.this, location, REQUEST_CODE_LOCATION);
            }
        });
        proxy.setPermissionClickCommand(new OnClickCommand() {
            @Override
            public void execute(int viewId) {
                // Hands over the current mode and labels; the chosen ones come back under
                // REQUEST_CODE_PERMISSION.
                FriendCirclePermissionActivity.startDynamicPermissionActivity(SendDynamicViewModel.this, permissionType, permissionLabels, REQUEST_CODE_PERMISSION, null);
            }
        });
    }

    /** A picked picture tapped in the grid: shown at full size, where it may be removed; the video: its preview. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaClick(OnDynamicMediaClickEvent event) {
        // Type 0 is a picture and type 1 the video; any other type is ignored.
        if (event.type == 0) {
            Intent intent = new Intent(getContext(), FriendCirclePhotoAndDelActivity.class);
            // Sends the whole current list plus the tapped index; the viewer answers with the list
            // that remains.
            intent.putExtra(FriendCirclePhotoAndDelActivity.KEY_IMAGE_LIST, selectPhotos);
            intent.putExtra(FriendCirclePhotoAndDelActivity.KEY_CURRENT_POSITION, event.position);
            startActivityForResult(intent, REQUEST_CODE_PHOTO);
        } else if (event.type == 1) {
            FriendCircleVideoPreviewActivity.startVideoPreviewActivity(this, event.url, REQUEST_CODE_VIDEO);
        }
    }

    /** The grid's add cell: the photo picker, which hands back the whole new choice of pictures, or one video. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaAdd(OnDynamicMediaAddEvent event) {
        // Allows up to nine items. The current choice is passed as a copy, so the picker cannot
        // change selectPhotos directly.
        PickerBuilder builder = new PickerBuilder.Builder().setMaxCount(9).setIsAllowEmpty(true)
                .setSelectedPic(new ArrayList<>(selectPhotos)).setShowCamera(true).setSupportNumber(true)
                .setSupportVedio(true).builder();
        PhotoPickerLauncher.getInstance().pick(getActivity(), builder, new OnPhotoPickListener() {
            @Override
            public void onPhotoPick(boolean isCancel, List<String> photos, boolean isOriginPath) {
                if (!isCancel) {
                    // A cancel keeps the old choice, and a null list counts as none picked.
                    // Otherwise a new list object is installed, which also stops any pending
                    // upload callback from resuming send.
                    setSelectPhotos(photos == null ? new ArrayList<String>() : new ArrayList<>(photos));
                }
            }

            @Override
            public void onPhotoCrop(String path) {
            }

            @Override
            public void onPhotoVedio(String path, long duration) {
            }
        });
    }

    /**
     * The place list's answer: the row shows the place picked, or 所在位置 again for 不显示位置;
     * the full-size pictures' answer: the pictures left after a removal.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PHOTO && resultCode == FriendCirclePhotoAndDelActivity.RESULT_CODE_DELETE_SUCCESS && data != null) {
            // The viewer's list replaces the choice, copied so that selectPhotos is a list this
            // model alone holds.
            setSelectPhotos(new ArrayList<>((ArrayList<String>) data.getSerializableExtra("selectPhoto")));
        }
        if (requestCode == REQUEST_CODE_VIDEO && resultCode == FriendCirclePhotoAndDelActivity.RESULT_CODE_DELETE_SUCCESS) {
            // Deleting the previewed video empties the choice, which also clears the video flag.
            setSelectPhotos(new ArrayList<String>());
        }
        if (requestCode == REQUEST_CODE_PERMISSION && resultCode == Activity.RESULT_OK && data != null) {
            // A null type displays as public in getPermissionDisplayText but, since it does not
            // equal "public", is sent with showType 2.
            permissionType = data.getStringExtra("key_dynamic_permission_type");
            ArrayList<CircleFriendLabel> labels = data.getParcelableArrayListExtra("key_dynamic_tags_selected");
            // A missing label list becomes an empty list, so send's loop over the labels never
            // meets null.
            permissionLabels = labels == null ? new ArrayList<CircleFriendLabel>() : labels;
            // Redraws the visibility text.
            notifyChange();
        }
        if (requestCode == REQUEST_CODE_LOCATION && resultCode == LocationListActivity.RESULT_CODE_LOCATION_SELECTED && data != null) {
            // May hold the list's hide-place row; hasPlace filters that row out both for display
            // and for send.
            location = (LocationItemBean) data.getSerializableExtra(LocationListActivity.KEY_LOCATION_DATA);
            // Without a title view, only the stored place changes; send still uses it.
            if (proxy.getLocationTitle() != null) {
                proxy.getLocationTitle().setText(hasPlace() ? location.getTitle() : getContext().getString(R.string.send_dynamic_location_title));
            }
        }
    }

    private boolean hasPlace() {
        // A null place and the hide-place row both count as no place.
        return location != null && !location.isInvisibleItem();
    }

    public SendDynamicKeyboardProxy getProxy() {
        return proxy;
    }

    public void setOnNotifyFriendListChangeListener(OnNotifyFriendListChangeListener listener) {
        onNotifyFriendListChangeListener = listener;
    }

    public void setOnVideoDataReturn(OnVideoDataReturn onVideoDataReturn) {
        this.onVideoDataReturn = onVideoDataReturn;
    }

    public void setSelectPhotos(ArrayList<String> photos) {
        selectPhotos = photos;
        // It is a video only for exactly one item whose path ends in mp4 or 3gp, all lower or all
        // upper case. For example, ["a.mp4"] is a video, but ["a.mp4", "b.jpg"] is two pictures.
        video = photos.size() == 1 && photos.get(0).matches(".*(mp4|MP4|3gp|3GP)$");
        // Any earlier cover and size belong to the old choice, so send must gather them again.
        videoComponent = null;
        proxy.refreshDynamicMediaPreviewList(selectPhotos);
        // The send button's state depends on the new list.
        setBtnState();
    }

    /** The screen the opener asked to go on to (key_to_activity), -1 for none. */
    public void toTargetActivity(int target) {
        this.target = target;
    }

    public boolean hasTarget() {
        return target != -1;
    }

    /** A link card shared into the dynamic (type 1), shown above the keyboard. */
    public void initShareCardData(int type, String id, String title, String icon, String link, String desc) {
        // Turns the card on for send and keeps the button enabled even when nothing is typed.
        shareDynamic = true;
        shareCardTitle = title;
        shareCardIcon = icon;
        shareCardLink = link;
        shareCardDesc = desc;
        notifyChange();
        setBtnState();
    }

    /** A picture shared into the dynamic. */
    public void initShareImageData(String path) {
        ArrayList<String> photos = new ArrayList<>();
        photos.add(path);
        // Goes through setSelectPhotos, so a shared mp4 or 3gp path is treated as a video.
        setSelectPhotos(photos);
    }

    public boolean isShareDynamic() {
        return shareDynamic;
    }

    public GomeDrawee getShareCardIcon() {
        // Built anew on each call from the stored icon address.
        return GomeDrawee.newBuilder().setUrl(shareCardIcon).build();
    }

    public String getShareCardText() {
        // Falls back to the description when the title is null or empty.
        return TextUtils.isEmpty(shareCardTitle) ? shareCardDesc : shareCardTitle;
    }

    public String getPermissionDisplayText() {
        if ("private".equals(permissionType)) {
            return getContext().getString(R.string.send_dynamic_permission_private);
        }
        // Both label-based modes show the chosen labels' names; any other value, including null,
        // shows as public.
        if ("protected".equals(permissionType) || "unfriendly".equals(permissionType)) {
            return FriendCircleTextUtils.joinLabelNames(permissionLabels);
        }
        return getContext().getString(R.string.send_dynamic_permission_public);
    }

    /** The draft kept by saveDynamicText. */
    public void loadDynamicText() {
        // Sets an empty string when no draft was saved.
        proxy.setInputContent(AppConfig3.getPreference(KEY_DYNAMIC_TEXT, ""));
    }

    public void saveDynamicText() {
        // Stores the text untrimmed.
        AppConfig3.putPreference(KEY_DYNAMIC_TEXT, proxy.getText());
    }

    /** Leaving asks first when something was typed or picked. */
    public boolean showExitDialog() {
        // Whitespace-only text does not count, and a shared card alone does not prompt.
        return !TextUtils.isEmpty(proxy.getText().trim()) || !selectPhotos.isEmpty();
    }

    /** Send is on once there is something to publish. */
    public void setBtnState() {
        // Unlike showExitDialog, a shared card alone enables send.
        boolean enabled = !TextUtils.isEmpty(proxy.getText().trim()) || !selectPhotos.isEmpty() || shareDynamic;
        // With no button bound yet, nothing changes until the next call.
        if (proxy.getSendBtn() != null) {
            proxy.getSendBtn().setEnabled(enabled);
            proxy.getSendBtn().setClickable(enabled);
        }
    }

    /** A video's cover, then the pictures or the video picked on the device are uploaded first, one by one; the dynamic carries their addresses. */
    private void send() {
        // Ignores taps while any upload or the post is pending.
        if (sending) {
            return;
        }
        // Runs once per choice: after the cover upload succeeds videoComponent is set, so the
        // re-entered send skips this block.
        if (video && videoComponent == null) {
            videoComponent = new SendDynamicRequestBean.Component("video", null);
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            FileOutputStream out = null;
            try {
                retriever.setDataSource(selectPhotos.get(0));
                // A missing metadata value makes parseInt throw, which lands in the catch below.
                videoComponent.width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                videoComponent.height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                videoComponent.length = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                // A fixed cache file name, so each send overwrites the same cover file.
                File cover = new File(getContext().getCacheDir(), "dynamic_video_cover.jpg");
                out = new FileOutputStream(cover);
                // Uses the frame at time 0, compressed as JPEG at quality 90.
                retriever.getFrameAtTime(0).compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
                // Set just before the upload, so the return below leaves the flag on until a
                // callback clears it.
                sending = true;
                useCase.uploadFile(cover, new ResultSubscriber<String>() {
                    @Override
                    public void onSuccess(String url) {
                        sending = false;
                        videoComponent.coverImage = url;
                        // Re-enters send with the cover in place and moves on to the media
                        // uploads.
                        send();
                    }

                    @Override
                    public void onError(int code, String message) {
                        sending = false;
                        // Cleared so that a later tap retries the cover.
                        videoComponent = null;
                        ToastUtils.showText("发布失败");
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A thrown failure takes the same path as an error result.
                        onError(0, null);
                    }
                });
                // Stops here and lets the success callback continue; the finally block still
                // releases the retriever.
                return;
            } catch (Exception e) {
                // a video the device can't read goes without its cover and size
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        // Uploads only the first local (non-http) entry, then returns. Each success rewrites that
        // entry with its address and calls send again, so N local items mean N round trips before
        // the post. For example, with [local a, http b, local c], a uploads, then c, then the post
        // goes out.
        for (int i = 0; i < selectPhotos.size(); i++) {
            if (!selectPhotos.get(i).startsWith("http")) {
                final int index = i;
                // Captures the list the upload started from, to compare with selectPhotos when the
                // answer arrives.
                final ArrayList<String> photos = selectPhotos;
                final BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                // Decodes only the image bounds, not its pixels; they are recorded under the
                // uploaded address for the picture components.
                BitmapFactory.decodeFile(selectPhotos.get(i), bounds);
                sending = true;
                useCase.uploadFile(new File(selectPhotos.get(i)), new ResultSubscriber<String>() {
                    @Override
                    public void onSuccess(String url) {
                        sending = false;
                        pictureSizes.put(url, new int[] {bounds.outWidth, bounds.outHeight});
                        photos.set(index, url);
                        // If the choice was replaced during the upload, the address lands in the
                        // discarded list and send does not resume.
                        if (photos == selectPhotos) {
                            send();
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        sending = false;
                        ToastUtils.showText("发布失败");
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        sending = false;
                        ToastUtils.showText("发布失败");
                    }
                });
                return;
            }
        }
        // Every media entry is a web address by this point.
        SendDynamicRequestBean bean = new SendDynamicRequestBean();
        String text = proxy.getText().trim();
        if (!TextUtils.isEmpty(text)) {
            // Components are ordered as text first, then media, then the card.
            bean.components.add(new SendDynamicRequestBean.Component("text", text));
        }
        for (String photo : selectPhotos) {
            // For a video, the component that already holds the cover, size and length is reused
            // and given the video's address; each picture gets a new component.
            SendDynamicRequestBean.Component image = video ? videoComponent : new SendDynamicRequestBean.Component("image", null);
            image.url = photo;
            if (!video) {
                image.picture = new SendDynamicRequestBean.Picture();
                image.picture.url = photo;
                // Sizes exist only for files this model uploaded; an entry that was already a web
                // address when picked carries no size.
                if (pictureSizes.containsKey(photo)) {
                    image.picture.width = pictureSizes.get(photo)[0];
                    image.picture.height = pictureSizes.get(photo)[1];
                }
            }
            bean.components.add(image);
        }
        if (shareDynamic) {
            SendDynamicRequestBean.Component card = new SendDynamicRequestBean.Component("card", shareCardDesc);
            card.title = shareCardTitle;
            card.url = shareCardLink;
            card.coverImage = shareCardIcon;
            bean.components.add(card);
        }
        if (hasPlace()) {
            bean.place = new PlaceEntity(location.getTitle(), location.getCity(), location.getAddressDetail(),
                    location.getLatitude(), location.getLongitude());
        }
        // private: shown to no friend; protected: only to the chosen labels' friends; unfriendly: to all but them
        if (!"public".equals(permissionType)) {
            // unfriendly maps to 3, and private and protected map to 2; for public, showType is
            // left unset.
            bean.showType = "unfriendly".equals(permissionType) ? 3 : 2;
            for (CircleFriendLabel label : permissionLabels) {
                for (long friend : FriendCircleTextUtils.toFriendUserIds(label.getFriends())) {
                    // A friend who appears in two labels is added once.
                    if (!bean.relatedFriends.contains(friend)) {
                        bean.relatedFriends.add(friend);
                    }
                }
            }
        }
        sending = true;
        useCase.sendDynamicNew(bean, new ResultSubscriber<FriendMynamicDetailBean>() {
            @Override
            public void onSuccess(FriendMynamicDetailBean result) {
                sending = false;
                // The draft is cleared only on success; a failed post keeps it.
                AppConfig3.putPreference(KEY_DYNAMIC_TEXT, "");
                ToastUtils.showText("发布成功");
                Activity activity = getActivity();
                // The activity may be gone by the time the answer arrives.
                if (activity != null) {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            }

            @Override
            public void onError(int code, String message) {
                sending = false;
                // Shows the server's message as given.
                ToastUtils.showText(message);
            }

            @Override
            public void onFailure(Throwable e) {
                sending = false;
                ToastUtils.showText("发布失败");
            }
        });
    }
}
