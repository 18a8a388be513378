/*
 * Drives a local file picker. loadData rebuilds items for one path: an empty path gives the two
 * storage roots, and a directory gives its readable children with folders first. notifyChange then
 * lets the bound view redraw. A LoadFileDataEvent moves down a level; the title bar buttons or an
 * OnBackPressedEvent move up. Each directory's scroll position is kept across these moves, and
 * selection changes refresh the count, size label and send button until the send command hands the
 * chosen paths on and closes the screen.
 */
package com.cyroza.im.chat.function.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyroza.ecmall.core.app.AppConfig3;
import com.cyroza.im.chat.chat.event.LoadFileDataEvent;
import com.cyroza.im.chat.chat.event.LocalFileSelectedChangeEvent;
import com.cyroza.im.chat.chat.event.OnBackPressedEvent;
import com.cyroza.im.chat.chat.event.SendFileEvent;
import com.cyroza.im.chat.function.utils.FileSizeUtils;
import com.cyroza.im.chat.function.viewbean.LocalFileSelectItemViewBean;
import com.cyroza.mim.R;
import com.mx.brivevel.viewmodel.command.OnClickCommand;
import com.mx.brivevel.viewmodel.proxy.PTRRecyclerViewProxy;
import com.mx.im.history.utils.HanziToPinyin;
import com.mx.telrozo.common.viewmodel.GBaseLifecycleViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cyroza.widget.GCommonTitleBar;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LocalFileSelectorViewModel extends GBaseLifecycleViewModel{

    /**
     * The one list the view reads; loadData clears and refills this same object rather than
     * replacing it, so only setItems swaps the reference.
     */
    private List<LocalFileSelectItemViewBean> items = new ArrayList<>();
    private static final String PHONE_MEMORY_PATH = "/";
    private static final String PHONE_SDCARD_PATH = "/storage/emulated/0";
    private String lastPath;
    private GCommonTitleBar titleBar;
    private PTRRecyclerViewProxy ptrRecyclerViewProxy = new PTRRecyclerViewProxy();
    private boolean showSend = false;
    private String sendCount;
    private String totalSize;
    /**
     * Static, so its value is shared by every instance; onCreate and loadData zero it and
     * receiveSelectChangeEvent recounts it from the selected beans.
     */
    public static int count;//选择文件个数
    /**
     * Maps a directory path to the adapter position of its first visible row, saved before
     * descending and read back after loading that path.
     */
    private Map<String, Integer> firstVisiblePosition = new HashMap<>();
    public Drawable sendBtnDrawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initProxy();
        // An empty path builds the root list of storage entries, so the screen always opens there.
        loadData("");
        count = 0;
        sendBtnDrawable = getContext().getResources().getDrawable(R.drawable.im_send_file_bg);
    }

    /**
     * 设置titlebar的返回按钮事件
     */
    private void initTitleBar() {
        // Both the back icon and the text button route to the same onBackPressed logic.
        titleBar.findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        TextView tv_all = (TextView) titleBar.findViewById(R.id.tv_all);
        tv_all.setText("上一级");
        titleBar.findViewById(R.id.tv_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void onBackPressed() {
        firstVisiblePosition.put(lastPath, 0); //离开当前目录时复位其滚动位置

        // The two roots are checked before the empty case so leaving either goes back to the root
        // list instead of climbing further, e.g. back from /storage/emulated/0 loads the list of
        // roots, not /storage/emulated.
        if (PHONE_MEMORY_PATH.equalsIgnoreCase(lastPath) || PHONE_SDCARD_PATH.equalsIgnoreCase(lastPath)) {
            loadData("");
            return;
        }
        // An empty lastPath means the root list is showing, so back leaves the screen when the
        // context is an Activity.
        if (TextUtils.isEmpty(lastPath)) {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
            return;
        }
        // Drops the last segment: /storage/emulated/0/Download becomes /storage/emulated/0, while
        // /data becomes an empty string and is mapped to / below.
        String newPath = lastPath.substring(0, lastPath.lastIndexOf("/"));
        loadData(TextUtils.isEmpty(newPath) ? PHONE_MEMORY_PATH : newPath);
    }

    /**
     * 刷新数据后复位
     * @param path 文件路径
     */
    private void loadData(String path) {
        lastPath = path;
        items.clear();
        File file = new File(path);
        // The send label, total size, button drawable and count go back to their initial state on
        // every navigation. The new beans start unselected, so the count shown no longer applies.
        sendCount = "发送";
        totalSize = null;
        count = 0;
        sendBtnDrawable = getContext().getResources().getDrawable(R.drawable.im_send_file_bg);
        // In the root list the send bar is hidden and a root entry appears only if that path
        // exists on the device.
        if (TextUtils.isEmpty(path)) {
            showSend = false;
            if (new File(PHONE_MEMORY_PATH).exists()) {
                LocalFileSelectItemViewBean item = new LocalFileSelectItemViewBean();
                item.setFileName("手机内存");
                item.setFilePath(PHONE_MEMORY_PATH);
                item.setDirectory(true);
                item.setIconRes(R.drawable.im_file_memory);
                items.add(item);
            }
            if (new File(PHONE_SDCARD_PATH).exists()) {
                LocalFileSelectItemViewBean item = new LocalFileSelectItemViewBean();
                item.setFileName("SD卡");
                item.setFilePath(PHONE_SDCARD_PATH);
                item.setDirectory(true);
                item.setIconRes(R.drawable.im_file_sdcard);
                items.add(item);
            }
            notifyChange();
            return;
        }

        // For a non-empty path that is not a directory the list is left cleared and no change is
        // notified.
        if (file.isDirectory()) {
            showSend = true;
            File[] files = file.listFiles();
            // listFiles can return null when the directory can't be listed; the list then stays
            // empty but the view is still refreshed below.
            if (files != null) {
                for (File childFile : files) {
                    // Entries that vanished or can't be read are skipped, so they never appear as
                    // choices.
                    if (!childFile.exists() || !childFile.canRead()) {
                        continue;
                    }
                    LocalFileSelectItemViewBean item = new LocalFileSelectItemViewBean();
                    item.setFileName(childFile.getName());
                    item.setFileTime(childFile.lastModified());
                    item.setFileSize(childFile.length());
                    item.setFilePath(childFile.getAbsolutePath());
                    item.setDirectory(childFile.isDirectory());
                    // Directories get the folder icon and files whose extension matches none of
                    // the checks keep this default.
                    int iconRes = R.drawable.im_unknow_icon;
                    if (!childFile.isDirectory()) {
                        // Takes the text after the last dot: report.final.PDF gives PDF, matched
                        // case-insensitively; a name with no dot yields the whole name, because
                        // lastIndexOf returns -1 and the start index becomes 0.
                        String extName = childFile.getName().substring(childFile.getName().lastIndexOf(".") + 1);
                        if ("pdf".equalsIgnoreCase(extName)) {
                            iconRes = R.drawable.im_pdf_icon;
                        } else if ("ppt".equalsIgnoreCase(extName) || "pptx".equalsIgnoreCase(extName)) {
                            iconRes = R.drawable.im_ppt_icon;
                        } else if ("doc".equalsIgnoreCase(extName) || "docx".equalsIgnoreCase(extName)) {
                            iconRes = R.drawable.im_doc_icon;
                        } else if ("txt".equalsIgnoreCase(extName)) {
                            iconRes = R.drawable.im_txt_icon;
                        } else if ("zip".equalsIgnoreCase(extName) || "rar".equalsIgnoreCase(extName)) {
                            iconRes = R.drawable.im_zip_icon;
                        } else if ("xlsx".equalsIgnoreCase(extName)) {
                            iconRes = R.drawable.im_xlsx_icon;
                        } else if ("mp4".equalsIgnoreCase(extName)) {
                            iconRes = R.drawable.im_video_icon;
                        } else if ("gif".equalsIgnoreCase(extName) || "jpg".equalsIgnoreCase(extName) || "jpeg".equalsIgnoreCase(extName) || "bmp".equalsIgnoreCase(extName) || "png".equalsIgnoreCase(extName)) {
                            iconRes = R.drawable.im_image_icon;
                        }
                    } else {
                        iconRes = R.drawable.im_file_directory;
                    }
                    item.setIconRes(iconRes);
                    items.add(item);
                }
                // Directories sort before files; within each group names are ordered by comparing
                // the strings HanziToPinyin.getHeader returns for them.
                Collections.sort(items, new Comparator<LocalFileSelectItemViewBean>() {
                    @Override
                    public int compare(LocalFileSelectItemViewBean o1, LocalFileSelectItemViewBean o2) {
                        if (o1.isDirectory() && !o2.isDirectory()) {
                            return -1;
                        } else if (o2.isDirectory() && !o1.isDirectory()) {
                            return 1;
                        } else {
                            return HanziToPinyin.getInstance().getHeader(o1.getFileName()).compareTo(HanziToPinyin.getInstance().getHeader(o2.getFileName()));
                        }
                    }
                });
            }
            notifyChange();
            // Restores the row saved when this directory was left by descending; onBackPressed
            // stores 0 for a directory being left, so it opens at the top next time.
            Integer pos = firstVisiblePosition.get(lastPath);
            ptrRecyclerViewProxy.scrollToPositionWithOffset(pos != null ? pos : 0, 50);
        }
    }

    public GCommonTitleBar getTitleBar() {
        return titleBar;
    }

    /**
     * The back listeners are attached only here, so the title bar buttons do nothing until the
     * view sets the title bar.
     */
    public void setTitleBar(GCommonTitleBar titleBar) {
        this.titleBar = titleBar;
        initTitleBar();
    }

    public boolean isShowSend() {
        return showSend;
    }

    public String getSendCount() {
        return sendCount;
    }

    public void setSendCount(String sendCount) {
        this.sendCount = sendCount;
    }

    public String getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(String totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * 是否选中过
     * @return boolean
     */
    public boolean getIsSelected() {
        // True as soon as any bean is selected; an empty list gives false.
        if (items.size() == 0) {
            return false;
        }
        int num = 0;
        for (LocalFileSelectItemViewBean bean : items) {
            if (bean.isSelected()) {
                num++;
            }
        }
        return num > 0 ? true : false;
    }

    public List<LocalFileSelectItemViewBean> getItems() {
        return items;
    }

    public void setItems(List<LocalFileSelectItemViewBean> items) {
        this.items = items;
    }

    private void initProxy() {
        // Pull-to-refresh is switched off; reloading happens only through navigation.
        ptrRecyclerViewProxy.setPtrMode(PTRRecyclerViewProxy.PTRMode.NONE);
    }

    public PTRRecyclerViewProxy getPtrRecyclerViewProxy() {
        return ptrRecyclerViewProxy;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveLoadFileEvent(LoadFileDataEvent event) {
        // Stores the current directory's first visible row before moving down, so returning to it
        // with back can scroll to where the user was.
        firstVisiblePosition.put(lastPath, ptrRecyclerViewProxy.findFirstVisibleItemPosition());
        loadData(event.filePath);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveOnBackPressedEvent(OnBackPressedEvent event) {
        onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveSelectChangeEvent(LocalFileSelectedChangeEvent event) {
        // With no items the event is ignored and the labels keep their current values.
        if (items.size() == 0) {
            return;
        }
        // This local shadows the field of the same name; the field is set through this.totalSize
        // below. E.g. two selected files of 1024 and 2048 bytes add up to 3072, which goes to
        // formatFileSize, and the count label becomes 发送(2).
        long totalSize = 0;
        count = 0;//选择文件个数
        for (LocalFileSelectItemViewBean bean : items) {
            if (bean.isSelected()) {
                totalSize += bean.getFileSize();
                count++;
            }
        }

        this.totalSize = "已选" + FileSizeUtils.formatFileSize(totalSize);
        sendCount = "发送(" + count + ")";
        // The highlighted button background is used only while at least one file is selected.
        if (count > 0) {
            sendBtnDrawable = getContext().getResources().getDrawable(R.drawable.im_send_file_select);
        } else {
            sendBtnDrawable = getContext().getResources().getDrawable(R.drawable.im_send_file_bg);
        }
        notifyChange();
    }

    public OnClickCommand getOnSendClick() {
        // Each call builds a new command that reads the selection at click time, not when the
        // command was created.
        return new OnClickCommand() {
            @Override
            public void execute(int code) {
                ArrayList<String> list = new ArrayList<>();
                for (LocalFileSelectItemViewBean bean : items) {
                    if (bean.isSelected()) {
                        list.add(bean.getFilePath());
                    }
                }
                // With nothing selected the click does nothing and the screen stays open.
                if (list.size() > 0) {
                    SendFileEvent sendFileEvent = new SendFileEvent();
                    sendFileEvent.filePaths = list;
                    // The same path list is delivered twice: once on the event bus and once as an
                    // action_send_file broadcast with send_file_type 2.
                    postEvent(sendFileEvent);
                    Intent intent = new Intent("action_send_file");
                    intent.putExtra("send_file_type", 2);
                    intent.putStringArrayListExtra("filePaths", list);
                    getContext().sendBroadcast(intent);

                    // The fileSeclectFinish preference is written before the activity is finished.
                    AppConfig3.putPreference("fileSeclectFinish", true);
                    if (getContext() instanceof Activity) {
                        ((Activity) getContext()).finish();
                    }
                }
            }
        };
    }
}
