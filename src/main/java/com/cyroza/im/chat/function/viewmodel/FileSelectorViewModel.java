/*
 * Backs a file picker screen with a recent tab, covering the last seven days, and a local tab.
 * Both tabs are built from attachment messages that ImManager returns. onCreate loads both lists
 * into item beans, and setTitleBar wires the tab switch that flips isLastTab and refreshes the
 * bound views. FileSelectedChangeEvent posts recount the selected items in both lists into the
 * size label, the send label and the send flag. The send command looks up each selected item's
 * source message, copies it into this screen's groupId and chatType, hands the copy to ImManager
 * and closes the activity.
 */
package com.cyroza.im.chat.function.viewmodel;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.im.chat.chat.event.FileSelectedChangeEvent;
import com.cyroza.im.chat.chat.message.PicMessageCopier;
import com.cyroza.im.chat.function.ui.LocalFileSelectorActivity;
import com.cyroza.im.chat.function.utils.FileSizeUtils;
import com.cyroza.im.chat.function.viewbean.FileSelectItemViewBean;
import com.cyroza.im.constants.ProgressState;
import com.cyroza.im.conversationlist.util.ConversationManager;
import com.cyroza.im.manager.ImManager;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.util.ChatUnreadHelper;
import com.cyroza.mim.R;
import com.mx.brivevel.viewmodel.command.OnClickCommand;
import com.mx.brivevel.viewmodel.proxy.PTRRecyclerViewProxy;
import com.mx.telrozo.common.viewmodel.GBaseLifecycleViewModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FileSelectorViewModel extends GBaseLifecycleViewModel {
    /**
     * Items for the recent tab, newest first; replaced wholesale by initData.
     */
    private List<FileSelectItemViewBean> lastItems = new ArrayList<>();
    /**
     * Items for the local tab, newest first and unique by file name.
     */
    private List<FileSelectItemViewBean> localItems = new ArrayList<>();
    private GCommonTitleBar titleBar;
    /**
     * True while the recent tab is shown; it starts true, matching the hidden left button in
     * initTitleBar.
     */
    private boolean isLastTab = true;
    private PTRRecyclerViewProxy ptrRecyclerViewProxy = new PTRRecyclerViewProxy();
    /**
     * Stays null until the first selection event computes it.
     */
    private String totalSize;
    private String sendCount = "发送";
    /**
     * Public and written only by receiveSelectChangeEvent: true exactly when count is above zero.
     */
    public boolean sendBtnEnable;
    /**
     * Gets every recent item's file name appended; nothing here reads it back.
     */
    private List<String> lastFilePaths = new ArrayList<>();
    /**
     * Names already placed in the local list, used to skip later duplicates.
     */
    private List<String> localFilePaths = new ArrayList<>();
    /**
     * Target conversation that selected files are copied into on send.
     */
    private String groupId;
    private int chatType;
    /**
     * Static, so it is shared by every instance; reset in onCreate and recomputed on each
     * selection event.
     */
    public static int count;

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The proxy mode is set before initData calls notifyChange, so the first bind already sees
        // it.
        initProxy();
        initData();
        count = 0;
    }

    private void initTitleBar() {
        // The right title button only closes the hosting activity, and only when the context is an
        // Activity.
        titleBar.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The left button opens LocalFileSelectorActivity; it is visible only while the local tab
        // is active.
        titleBar.getLeftTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                LocalFileSelectorActivity.start(getContext());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        titleBar.getLeftTextView().setVisibility(View.INVISIBLE);
        titleBar.findViewById(R.id.tv_last_file).setBackgroundResource(R.drawable.im_file_seletor_top_left);
        titleBar.findViewById(R.id.tv_local_file).setBackgroundResource(R.drawable.im_file_seletor_top_right_normal);
        // Selecting the recent tab swaps backgrounds and text colors between the two tab labels.
        titleBar.findViewById(R.id.tv_last_file).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                titleBar.getLeftTextView().setVisibility(View.INVISIBLE);
                // Guarding on the current tab means a click on the tab already shown neither
                // rebinds nor scrolls.
                if (!isLastTab) {
                    isLastTab = true;
                    titleBar.findViewById(R.id.tv_last_file).setBackgroundResource(R.drawable.im_file_seletor_top_left);
                    ((TextView) titleBar.findViewById(R.id.tv_last_file)).setTextColor(Color.parseColor("#FFFFFF"));

                    titleBar.findViewById(R.id.tv_local_file).setBackgroundResource(R.drawable.im_file_seletor_top_right_normal);
                    ((TextView) titleBar.findViewById(R.id.tv_local_file)).setTextColor(Color.parseColor("#B20FD3"));
                    notifyChange();
                    // The list view is shared by both tabs, so it is scrolled back to the top
                    // after the swap.
                    ptrRecyclerViewProxy.scrollToPositionWithOffset(0,0);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        titleBar.findViewById(R.id.tv_local_file).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The left button is shown before the guard, so even a repeat click on this tab
                // keeps it visible.
                titleBar.getLeftTextView().setVisibility(View.VISIBLE);
                if (isLastTab) {
                    isLastTab = false;
                    titleBar.findViewById(R.id.tv_last_file).setBackgroundResource(R.drawable.im_file_seletor_top_left_normal);
                    ((TextView) titleBar.findViewById(R.id.tv_last_file)).setTextColor(Color.parseColor("#B20FD3"));

                    titleBar.findViewById(R.id.tv_local_file).setBackgroundResource(R.drawable.im_file_seletor_top_right);
                    ((TextView) titleBar.findViewById(R.id.tv_local_file)).setTextColor(Color.parseColor("#FFFFFF"));
                    notifyChange();
                    ptrRecyclerViewProxy.scrollToPositionWithOffset(0,0);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public int lastTabVisibility() {
        // Each Visibility method and its matching Gone method return opposite values, so exactly
        // one view of each pair shows; an empty list gives VISIBLE from the Gone variant.
        return (lastItems.size() > 0) ? View.VISIBLE : View.GONE;
    }

    public int localTabVisibility() {
        return (localItems.size() > 0) ? View.VISIBLE : View.GONE;
    }

    public int lastTabGone() {
        return (lastItems.size() > 0) ? View.GONE : View.VISIBLE;
    }

    public int localTabGone() {
        return (localItems.size() > 0) ? View.GONE : View.VISIBLE;
    }

    private void initData() {
        long sendTime = System.currentTimeMillis();
        // recent files: the last seven days
        long endTime = sendTime - 7L * 24 * 60 * 60 * 1000;
        lastItems = translateLastData(ImManager.getInstance().listAttachMessages(6, sendTime, endTime));
        // The same query with 0L in place of the seven-day cutoff feeds the local tab.
        localItems = translateLocalData(ImManager.getInstance().listAttachMessages(6, sendTime, 0L));
        notifyChange();
    }

    /**
     * Sorts newest first and turns each message into an item bean. Messages from others always
     * produce an item, with the download flag taken from whether the attachment status is SUCCESS.
     * The user's own messages produce an item only when that status is SUCCESS, and then the
     * download flag is left unset.
     */
    private List<FileSelectItemViewBean> translateLastData(List<XMessage> datas) {
        List<FileSelectItemViewBean> result = new ArrayList<>();
        // Null or empty input yields a new empty list, so callers never get null.
        if (datas == null
                || datas.isEmpty()) {
            return result;
        }

        Collections.sort(datas, new Comparator<XMessage>() {
            @Override
            public int compare(XMessage o1, XMessage o2) {
                return (int) (o2.getSendTime() - o1.getSendTime());
            }
        });

        for (XMessage data : datas) {
            FileSelectItemViewBean viewBean = new FileSelectItemViewBean();
            // The user code is parsed as a long on every pass; a non-numeric code throws
            // NumberFormatException.
            if (!data.isSelf(Long.parseLong(CommonConfig.getUserCode()))) {
                viewBean.setFileTime(data.getSendTime());
                // The attachment URL stands in as the name when the attachment name is empty.
                viewBean.setFileName(TextUtils.isEmpty(data.getAttachName()) ? data.getAttachUrl() : data.getAttachName());
                viewBean.setMsgId(data.getMsgId());
                viewBean.setFileSize(data.getAttachSize());
                viewBean.setDowload(ProgressState.SUCCESS.ordinal() == data.getAttachStatus());
            } else {
                if (data.getAttachStatus() != ProgressState.SUCCESS.ordinal()) {
                    continue;
                }
                viewBean.setFileTime(data.getSendTime());
                viewBean.setFileName(TextUtils.isEmpty(data.getAttachName()) ? data.getAttachUrl() : data.getAttachName());
                viewBean.setMsgId(data.getMsgId());
                viewBean.setFileSize(data.getAttachSize());
            }

            String filePath =  viewBean.getFileName();
            lastFilePaths.add(filePath);


            int resId = R.drawable.im_unknow_icon;
            // The text after the last dot picks the icon; with no dot, lastIndexOf gives -1, so
            // "README" is compared whole and gets the unknown icon.
            String subFileType = viewBean.getFileName().substring(viewBean.getFileName().lastIndexOf(".") + 1);
            if ("pdf".equalsIgnoreCase(subFileType)) {
                resId = R.drawable.im_pdf_icon;
            } else if ("ppt".equalsIgnoreCase(subFileType) || "pptx".equalsIgnoreCase(subFileType)) {
                resId = R.drawable.im_ppt_icon;
            } else if ("doc".equalsIgnoreCase(subFileType) || "docx".equalsIgnoreCase(subFileType)) {
                resId = R.drawable.im_doc_icon;
            } else if ("txt".equalsIgnoreCase(subFileType)) {
                resId = R.drawable.im_txt_icon;
            } else if ("zip".equalsIgnoreCase(subFileType) || "rar".equalsIgnoreCase(subFileType)) {
                resId = R.drawable.im_zip_icon;
            } else if ("xlsx".equalsIgnoreCase(subFileType)) {
                resId = R.drawable.im_xlsx_icon;
            } else if ("mp4".equalsIgnoreCase(subFileType)) {
                resId = R.drawable.im_video_icon;
            }
            // The expiry is the send time plus 604,800,000 ms, the same seven-day span as the
            // query cutoff.
            viewBean.setExpireTime(data.getSendTime() + (7 * 24 * 60 * 60 * 1000));
            viewBean.setResId(resId);
            viewBean.setGroupId(data.getGroupId());
            result.add(viewBean);
        }
        return result;
    }

    /**
     * Keeps only messages whose attachment status is SUCCESS. For the user's own messages it also
     * requires the file at the original path to exist. Items are unique by display name, and all
     * of them are marked downloaded.
     */
    private List<FileSelectItemViewBean> translateLocalData(List<XMessage> datas) {
        List<FileSelectItemViewBean> result = new ArrayList<>();
        if (datas == null
                || datas.isEmpty()) {
            return result;
        }
        Collections.sort(datas, new Comparator<XMessage>() {
            @Override
            public int compare(XMessage o1, XMessage o2) {
                // Long.compare orders by descending send time, so the first message seen for a
                // name is the newest.
                return Long.compare(o2.getSendTime(), o1.getSendTime());
            }
        });
        for (XMessage data : datas) {
            FileSelectItemViewBean viewBean = new FileSelectItemViewBean();
            boolean select;
            if (!data.isSelf(Long.parseLong(CommonConfig.getUserCode()))) {
                select = data.getAttachStatus() == ProgressState.SUCCESS.ordinal();
            } else {
                select = data.getAttachStatus() == ProgressState.SUCCESS.ordinal()
                        && new File(data.getOriginalPath()).exists();
            }

            if (select) {
                String filePath = TextUtils.isEmpty(data.getAttachName()) ? data.getAttachUrl() : data.getAttachName();
                // Duplicates are dropped by name. With two messages both named "a.pdf", only the
                // newer one becomes an item.
                if(localFilePaths.contains(filePath)){
                    continue;
                }
                localFilePaths.add(filePath);
                viewBean.setFileTime(data.getSendTime());
                viewBean.setFileName(filePath);
                viewBean.setMsgId(data.getMsgId());
                viewBean.setFileSize(data.getAttachSize());
                int resId = R.drawable.im_unknow_icon;
                String subFileType = viewBean.getFileName().substring(viewBean.getFileName().lastIndexOf(".") + 1);
                if ("pdf".equalsIgnoreCase(subFileType)) {
                    resId = R.drawable.im_pdf_icon;
                } else if ("ppt".equalsIgnoreCase(subFileType) || "pptx".equalsIgnoreCase(subFileType)) {
                    resId = R.drawable.im_ppt_icon;
                } else if ("doc".equalsIgnoreCase(subFileType) || "docx".equalsIgnoreCase(subFileType)) {
                    resId = R.drawable.im_doc_icon;
                } else if ("txt".equalsIgnoreCase(subFileType)) {
                    resId = R.drawable.im_txt_icon;
                } else if ("zip".equalsIgnoreCase(subFileType) || "rar".equalsIgnoreCase(subFileType)) {
                    resId = R.drawable.im_zip_icon;
                } else if ("xlsx".equalsIgnoreCase(subFileType)) {
                    resId = R.drawable.im_xlsx_icon;
                } else if ("mp4".equalsIgnoreCase(subFileType)) {
                    resId = R.drawable.im_video_icon;
                } else if("gif".equalsIgnoreCase(subFileType)
                        || "jpg".equalsIgnoreCase(subFileType)
                        || "jpeg".equalsIgnoreCase(subFileType)
                        ||"bmp".equalsIgnoreCase(subFileType)
                        || "png".equalsIgnoreCase(subFileType)){
                    resId = R.drawable.im_image_icon;
                }
                // Every kept local item counts as downloaded, since SUCCESS status was already
                // required.
                viewBean.setDowload(true);
                viewBean.setResId(resId);
                viewBean.setGroupId(data.getGroupId());
                result.add(viewBean);
            }
        }

        return result;
    }

    public GCommonTitleBar getTitleBar() {
        return titleBar;
    }

    /**
     * The listeners are attached here, so tab switching works only after the bar is set.
     */
    public void setTitleBar(GCommonTitleBar titleBar) {
        this.titleBar = titleBar;
        initTitleBar();
    }

    public List<FileSelectItemViewBean> getLastItems() {
        return lastItems;
    }

    public List<FileSelectItemViewBean> getLocalItems() {
        return localItems;
    }

    public String getTotalSize() {
        return totalSize;
    }

    public String getSendCount() {
        return sendCount;
    }

    public boolean isSendBtnEnable() {
        return sendBtnEnable;
    }

    public boolean isLastTab() {
        return isLastTab;
    }

    private void initProxy() {
        // NONE is applied to the shared proxy before any list is bound.
        ptrRecyclerViewProxy.setPtrMode(PTRRecyclerViewProxy.PTRMode.NONE);
    }

    public PTRRecyclerViewProxy getPtrRecyclerViewProxy() {
        return ptrRecyclerViewProxy;
    }

    /**
     * The event's payload is ignored. The totals are rebuilt from the selected flags on both
     * lists, on the main thread, because the handler notifies the bound views. For two selected
     * items of 1024 and 2048 bytes, the size passed to the formatter is 3072, count is 2, the send
     * label reads the send word followed by "(2)", and the send flag becomes true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveSelectChangeEvent(FileSelectedChangeEvent fileSelectedChangeEvent) {
        long size = 0;
        // Resetting the shared counter first keeps repeated events from adding to an older total.
        count = 0;
        for (FileSelectItemViewBean item : lastItems) {
            if (item.isSelected()) {
                size += item.getFileSize();
                count++;
            }
        }
        for (FileSelectItemViewBean item : localItems) {
            if (item.isSelected()) {
                size += item.getFileSize();
                count++;
            }
        }
        // The byte total is formatted by FileSizeUtils and prefixed with the selected label.
        totalSize = "已选" + FileSizeUtils.formatFileSize(size);
        sendCount = "发送" + "(" + count + ")";
        sendBtnEnable = count > 0 ? true : false;
        notifyChange();
    }

    public OnClickCommand getOnSendClick() {
        // Each call builds a new command, and the position argument is not used.
        return new OnClickCommand() {
            @Override
            public void execute(int position) {

                // Items selected on either tab are sent together, recent-tab items first.
                List<FileSelectItemViewBean> selectedFiles = new ArrayList<>();

                for (FileSelectItemViewBean item : lastItems) {
                    if (item.isSelected()) {
                        selectedFiles.add(item);
                    }
                }
                for (FileSelectItemViewBean item : localItems) {
                    if (item.isSelected()) {
                        selectedFiles.add(item);
                    }
                }

                // With nothing selected, the command does nothing and the screen stays open.
                if (selectedFiles.size() > 0) {
                    for (FileSelectItemViewBean item : selectedFiles) {
                        // This chat type comes from the source message's groupId, with a default of 0,
                        // and is used only to look up the source message; the copy uses the chatType field.
                        int chatType = ConversationManager.getInstance().getGroupChatType2(item.getGroupId(), 0);
                        // The stored message is looked up by its source group, its message id and
                        // the chat type found above.
                        XMessage xMessage = ChatUnreadHelper.getInstance().getMessage(item.getGroupId(), item.getMsgId(),
                                chatType);
                        // PicMessageCopier returns a new message aimed at this screen's groupId
                        // and chatType, which replaces the looked-up message.
                        xMessage = PicMessageCopier.copyPicMessage(groupId, getChatType(), xMessage);
                        // Each copy is handed to ImManager.recallMessage in turn, in the order the
                        // items were collected.
                        ImManager.getInstance().recallMessage(xMessage);
                    }


                    // The screen closes only after every selected item has been processed, and
                    // only when the context is an Activity.
                    if (getContext() instanceof Activity) {
                        ((Activity) getContext()).finish();
                    }
                }
            }
        };
    }
}
