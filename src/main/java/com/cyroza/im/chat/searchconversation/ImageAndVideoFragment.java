/*
 * Builds a month-grouped gallery of the image and video messages of one conversation.
 * newDetailInstance stores the conversation id and chat type as arguments, beforeViewBind reads
 * them back, and getListRvAdapter creates the outer bucket list, which the adapter shares by
 * reference. initData then queries the messages and fills that same list, so getListRvAdapter must
 * already have run or the list field is still null. Each kept message is keyed by its month and
 * appended to the bucket with that key, creating the bucket the first time the key is seen, so
 * buckets keep the query order.
 */
package com.cyroza.im.chat.searchconversation;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.im.base.fragment.IMListFragment;
import com.cyroza.im.base.view.titlebar.TitlePosition;
import com.cyroza.im.chat.searchconversation.adapter.ImageVideoOuterItemAdapter;
import com.cyroza.im.chat.searchconversation.model.ImageAndVideoItemBean;
import com.cyroza.im.chat.searchconversation.model.ImageAndVideoOuterBean;
import com.cyroza.im.manager.ImManager;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.mim.R;
import com.obdelin.imlibrary.IMSDKManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ImageAndVideoFragment extends IMListFragment {

    private List<ImageAndVideoOuterBean> imageAndVideoOuterBeanList;
    private ImageVideoOuterItemAdapter imageVideoOuterItemAdapter;
    private String groupId;
    private int groupChatType;

    /**
     * The keys written here must match the ones beforeViewBind reads; a fragment built any other
     * way has no such arguments.
     */
    public static Fragment newDetailInstance(String groupId, int groupChatType) {
        Fragment fragment = new ImageAndVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupId", groupId);
        bundle.putInt("groupChatType", groupChatType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getEmptyLayoutResId() {
        return R.layout.im_search_file_image_video_empty_layout;
    }

    @Override
    protected void beforeViewBind() {
        super.beforeViewBind();
        Bundle arguments = getArguments();
        groupId = arguments.getString("groupId");
        groupChatType = arguments.getInt("groupChatType");
    }

    @Override
    protected RecyclerView.Adapter getListRvAdapter() {
        // The outer list is created here and handed to the adapter, so later grouping mutates the
        // list the adapter already holds.
        imageAndVideoOuterBeanList = new ArrayList<>();
        imageVideoOuterItemAdapter = new ImageVideoOuterItemAdapter(getActivity());
        imageVideoOuterItemAdapter.setItems(imageAndVideoOuterBeanList);
        return imageVideoOuterItemAdapter;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        getAllImageAndVideoByGroupId();
    }

    //获取所有的图片和视频
    private void getAllImageAndVideoByGroupId() {
        // Only used to count kept messages, to choose between the list and the empty view.
        List<XMessage> list_tmp = new ArrayList<>();
        // message types 3 and 4: images and videos
        List<XMessage> xMessageList = ImManager.getInstance().listMessagesByGroupAndTypes(groupId, groupChatType, new int[]{3, 4});
        // A null or empty query result shows the empty layout and returns before any grouping.
        if (xMessageList == null || xMessageList.size() <= 0) {
            showEmptyView();
            return;
        }

        for (XMessage xMessage : xMessageList) {
            // Messages whose func tag is 1 are skipped: they are neither grouped nor counted.
            if (xMessage.getMsgFuncTag() != 1) {
                list_tmp.add(xMessage);
                String time = getCurrentDateMoth(xMessage.getSendTime());
                // Two messages from the same month give the same key, so the second finds the
                // bucket created for the first and is appended to it rather than opening a new
                // one.
                List<ImageAndVideoItemBean> dateToImageAndVideoItemBeanList = getDateToImageAndVideoItemBeanList(time);
                if (dateToImageAndVideoItemBeanList != null) {
                    addImageAndVideoItemToList(dateToImageAndVideoItemBeanList, xMessage);
                } else {
                    List<ImageAndVideoItemBean> list = new ArrayList<>();
                    ImageAndVideoOuterBean imageAndVideoOuterBean = new ImageAndVideoOuterBean(time, list);
                    imageAndVideoOuterBeanList.add(imageAndVideoOuterBean);
                    addImageAndVideoItemToList(list, xMessage);
                }
            }

            // This check sits inside the loop, so the adapter is reset and notified after every
            // message. If every message so far was skipped, the empty view stays shown.
            if (list_tmp.size() > 0) {
                hideEmptyView();
                imageVideoOuterItemAdapter.setItems(imageAndVideoOuterBeanList);
                imageVideoOuterItemAdapter.notifyDataSetChanged();
            } else {
                showEmptyView();
            }
        }

    }

    /**
     * Builds one item bean per message and appends it to the given bucket. For a message type
     * other than 3 or 4 neither branch runs, so null is appended.
     */
    private void addImageAndVideoItemToList(List<ImageAndVideoItemBean> list, XMessage xMessage) {
        ImageAndVideoItemBean imageAndVideoItemBean = null;
        if (xMessage.getMsgType() == 3) {
            String originalPhotoPath = "";
            String finalPicPath = "";
            String thumbPicPath = "";
            String serverThumbPicPath = "";
            if (!xMessage.isSelf(Long.parseLong(CommonConfig.getUserCode()))) {
                // The replace collapses a doubled ".jpg.jpg" suffix into a single ".jpg". Received
                // images take all three paths from the server.
                finalPicPath = IMSDKManager.getInstance().getServerImagePath(xMessage, 3).replace(".jpg" + ".jpg", ".jpg");
                serverThumbPicPath = IMSDKManager.getInstance().getServerImagePath(xMessage, 1).replace(".jpg" + ".jpg", ".jpg");
                originalPhotoPath = IMSDKManager.getInstance().getServerImagePath(xMessage, 2);
            } else {
                if (!TextUtils.isEmpty(xMessage.getOriginalPath())) {
                    thumbPicPath = "file://" + xMessage.getOriginalPath();
                    originalPhotoPath = IMSDKManager.getInstance().getLocalImagePath(xMessage, 1);
                    if (!isFileExists(xMessage.getOriginalPath())) {
                        thumbPicPath = IMSDKManager.getInstance().getLocalImagePath(xMessage, 1);
                        if (!isFileExists(thumbPicPath)) {
                            thumbPicPath = IMSDKManager.getInstance().getServerImagePath(xMessage, 1).replace(".jpg" + ".jpg", ".jpg");
                            originalPhotoPath = IMSDKManager.getInstance().getServerImagePath(xMessage, 1).replace(".jpg" + ".jpg", ".jpg");
                        }
                    }
                } else {
                    // With no local original, an empty attach URL means the attach name is
                    // appended to the server paths; otherwise the server paths are used as
                    // returned.
                    if (TextUtils.isEmpty(xMessage.getAttachUrl())) {
                        thumbPicPath = IMSDKManager.getInstance().getServerImagePath(xMessage, 1) + xMessage.getAttachName();
                        originalPhotoPath = IMSDKManager.getInstance().getServerImagePath(xMessage, 2) + xMessage.getAttachName();
                    } else {
                        thumbPicPath = IMSDKManager.getInstance().getServerImagePath(xMessage, 1);
                        originalPhotoPath = IMSDKManager.getInstance().getServerImagePath(xMessage, 2);
                    }
                }
            }

            imageAndVideoItemBean = new ImageAndVideoItemBean(xMessage.getAttachSize(), xMessage.getAttachOrigiImg(), thumbPicPath, originalPhotoPath, finalPicPath, serverThumbPicPath, xMessage.getGroupId(), xMessage.getMsgId());
        } else if (xMessage.getMsgType() == 4) {
            // For video the original path is always local variant 2. A local thumbnail is used
            // only for an own message with an original path; finalPicPath gets the server
            // thumbnail when that local file is missing or the message is not such a one.
            String originalPhotoPath = IMSDKManager.getInstance().getLocalVideoAndPicPath(xMessage,
                    2);

            String thumbPicPath = null;
            String finalPicPath = null;
            if (xMessage.isSelf(Long.parseLong(CommonConfig.getUserCode())) && !TextUtils.isEmpty(xMessage.getOriginalPath())) {
                thumbPicPath = "file://" + IMSDKManager.getInstance().getLocalVideoAndPicPath(xMessage, 1);
                if (!new File(IMSDKManager.getInstance().getLocalVideoAndPicPath(xMessage, 1)).exists()) {
                    finalPicPath = IMSDKManager.getInstance().getServerVideoAndPicPath(xMessage, 1);
                }
            } else {
                finalPicPath = IMSDKManager.getInstance().getServerVideoAndPicPath(xMessage, 1);
            }
            imageAndVideoItemBean = new ImageAndVideoItemBean(xMessage.getAttachPlayTime(),
                    thumbPicPath,
                    finalPicPath,
                    originalPhotoPath,
                    xMessage.getGroupId(),
                    xMessage.getMsgId());
        }

        list.add(imageAndVideoItemBean);
    }

    /**
     * Linear search over the buckets by time key; returns the bucket's live item list, so the
     * caller appends straight into it, or null when no bucket matches.
     */
    private List<ImageAndVideoItemBean> getDateToImageAndVideoItemBeanList(String date) {
        for (ImageAndVideoOuterBean imageAndVideoOuterBean : imageAndVideoOuterBeanList) {
            if (date.equals(imageAndVideoOuterBean.getTime())) {
                List<ImageAndVideoItemBean> itemList = imageAndVideoOuterBean.getItemList();
                return itemList;
            }
        }
        return null;
    }

    @Override
    protected void initView() {
        super.initView();
        showCommonBaseTitle();
        titleBarBuilder.setTitle2("图片视频").setPosition(TitlePosition.MIDDLE).build();
    }

    private boolean isFileExists(String filePath) {
        return new File(filePath).exists();
    }


    /**
     * Formats the timestamp as yyyy-MM. If that equals the month of ImManager's getLastSeqId value
     * read as epoch millis, the fixed label is returned instead, so that month's bucket is keyed
     * by the label and all others by yyyy-MM.
     */
    private String getCurrentDateMoth(long datetime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
        String time2 = simpleDateFormat.format(new Date(datetime));
        String curTime = simpleDateFormat.format(new Date(ImManager.getInstance().getLastSeqId()));
        if (curTime != null && curTime.equals(time2)) {
            return "本月";
        }
        return time2;
    }

    @Override
    protected float getDividerLineWidth() {
        return 0.0F;
    }

}
