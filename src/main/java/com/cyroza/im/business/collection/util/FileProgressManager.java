package com.cyroza.im.business.collection.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.im.business.collection.bean.ContentCollectionBean;
import com.cyroza.im.chat.widget.UploadProgressBar;
import com.cyroza.im.constants.ProgressState;
import com.cyroza.im.manager.ImManager;
import com.cyroza.im.model.entity.XMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileProgressManager {

    private static FileProgressManager instance;

    /**
     * Returns null for any item type other than 5 or when the file bean is missing. The lookup
     * uses the fixed group id "content_collect_down_load_file", the collect id as message id, and
     * group chat type 1. If ImManager already holds a message for that key, it is returned as is,
     * and none of the fields below are applied.
     */
    public static XMessage toDownloadMessage(ContentCollectionBean contentCollectionBean) {
        XMessage message = new XMessage();

        if (contentCollectionBean.getItemType() != 5) {
            return null;
        }
        ContentCollectionBean.FileBean fileBean = contentCollectionBean.getFileBean();
        if (null == fileBean) {
            return null;
        }
        message.setGroupChatType(1);
        message.setGroupId("content_collect_down_load_file");
        message.setMsgId(contentCollectionBean.getCollectId());

        XMessage temp = ImManager.getInstance().getMessage(message.getGroupId(), message.getMsgId(), message.getGroupChatType());
        if (temp != null) {
            //这个消息已存在，直接返回消息体
            return temp;
        }

        message.setGroupType(1);
        ContentCollectionBean.UserInfo userInfo = contentCollectionBean.getUserInfo();
        if (null != userInfo) {
            // The sender is this client's own IM id when the collected item's user is the current
            // user or there is no user info; otherwise it is that user's id.
            if (CommonConfig.isCurrentUser(String.valueOf(userInfo.getId()))) {
                message.setSenderId(ImManager.getInstance().getSelfId());
            } else {
                message.setSenderId(userInfo.getId());
            }
        } else {
            message.setSenderId(ImManager.getInstance().getSelfId());
        }
        message.setAttachId(fileBean.getAttachId());
        message.setAttachSize(fileBean.getFileSize());
        message.setAttachName(fileBean.getName());
        //进度条初始化状态
        message.setAttachStatus(ProgressState.INIT.ordinal());
        message.setSendTime(contentCollectionBean.getCollectTime());
        message.setWhetherHide(1);
        ImManager.getInstance().checkMessage(message);
        return message;
    }


    /**
     * Creates the single instance lazily with a double null check, so only callers that arrive
     * before it exists take the lock.
     */
    public static FileProgressManager getInstance() {
        if (instance == null) {
            synchronized (FileProgressManager.class) {
                if (instance == null) {
                    instance = new FileProgressManager();
                }
            }
        }
        return instance;
    }

    //按 key 绑定的进度控件
    private Map<String, List<UploadProgressBar>> progressBars;
    /**
     * Parallel to progressBars: the same key maps to the text views bound in the same calls. It is
     * created lazily by bindProgress and set back to null by clear.
     */
    private Map<String, List<TextView>> progressTexts;

    private FileProgressManager() {

    }

    /**
     * Ignores empty keys and null bars, then appends the bar and the text view to the lists for
     * the key, creating the maps and lists on first use. Binding the same views again adds them a
     * second time; the lists only shrink through unbindProgress or clear.
     */
    public synchronized void bindProgress(String key, UploadProgressBar progressBar, TextView textView) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (progressBar == null) {
            return;
        }
        if (progressBars == null) {
            progressBars = new HashMap<>();
        }
        if (progressTexts == null) {
            progressTexts = new HashMap<>();
        }
        List<UploadProgressBar> pbs;
        if (progressBars.containsKey(key)) {
            pbs = progressBars.get(key);
        } else {
            pbs = new ArrayList<>();
        }
        List<TextView> tvs;
        if (progressTexts.containsKey(key)) {
            tvs = progressTexts.get(key);
        } else {
            tvs = new ArrayList<>();
        }
        pbs.add(progressBar);
        tvs.add(textView);
        progressBars.put(key, pbs);
        progressTexts.put(key, tvs);
    }

    /**
     * Only views whose String tag still equals the key are updated, so a view re-tagged for
     * another key stays in the list but is skipped. Example: progress 50 shows the bar with clip
     * 50 and the text "50", while 0 or 100 hides both.
     */
    public synchronized void updateProgress(String key, int progress) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (progressBars != null && progressBars.containsKey(key)) {
            List<UploadProgressBar> pbs = progressBars.get(key);
            for (UploadProgressBar progressBar : pbs) {
                if (progressBar.getTag() != null && progressBar.getTag() instanceof String) {
                    if (TextUtils.equals((String) progressBar.getTag(), key)) {
                        // 当progress返回值大于0、且小于100的时候显示
                        if (progress > 0 && progress < 100) {
                            if (progressBar.getVisibility() == View.GONE) {
                                progressBar.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (progressBar.getVisibility() == View.VISIBLE) {
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                        // The clip is applied even when the bar was just hidden, so progress 100
                        // hides the bar but still clips it to 100.
                        progressBar.setClip(progress);
                    }
                }
            }
        }

        if (progressTexts != null && progressTexts.containsKey(key)) {
            List<TextView> tvs = progressTexts.get(key);
            for (TextView textView : tvs) {
                if (textView.getTag() != null && textView.getTag() instanceof String) {
                    if (TextUtils.equals((String) textView.getTag(), key)) {
                        // 当progress返回值大于0、且小于100的时候显示
                        if (progress > 0 && progress < 100) {
                            if (textView.getVisibility() == View.GONE) {
                                textView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (textView.getVisibility() == View.VISIBLE) {
                                textView.setVisibility(View.GONE);
                            }
                        }
                        // The text is the bare number with no percent sign, so 37 is shown as
                        // "37".
                        textView.setText(progress + "");
                    }
                }
            }
        }
    }

    /**
     * Drops all bars and text views bound to the key at once; the views themselves are not
     * changed.
     */
    public synchronized void unbindProgress(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (progressTexts != null && progressTexts.containsKey(key)) {
            progressTexts.remove(key);
        }
        if (progressBars != null && progressBars.containsKey(key)) {
            progressBars.remove(key);
        }
    }

    /**
     * Empties both maps and sets them to null; the next bindProgress recreates them.
     */
    public synchronized void clear() {
        if (progressBars != null) {
            progressBars.clear();
            progressBars = null;
        }
        if (progressTexts != null) {
            progressTexts.clear();
            progressTexts = null;
        }
    }
}
