/*
 * Holds the contact picker's selection for adding phone contacts as friends or inviting them.
 * setContacts filters, deduplicates and sorts the contacts on a background thread into a
 * registered and an unregistered list, keeps each kept contact in one map by key, and hands both
 * lists to OnDataPickListener on the main thread. One of two exclusive modes, set by
 * enableSelectAll or enableUnselectAll, decides which list positions are selectable and whether
 * submitSelected asks for friend requests by user id or for local messages by phone number.
 * applyAddResults then updates the map's contacts from the server result.
 */
package com.cyroza.friend.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.friend.model.bean.PhoneContactsBean;
import com.cyroza.im.user.bean.BaseUserTypeBean;
import com.mx.pelrivio.friends.AddMoreTelephoneFriendResultBean;
import com.mx.pelrivio.friends.AddTelephoneFriendInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * desc: 通过手机联系人邀请、加好友管理选择功能的类
 */
public class AddPhoneSelectMoreManager {

    /**
     * Exclusive modes: each enable method sets one and clears the other, and reset clears both.
     * With selectAll only the registered section is selectable and submit goes to onReqGomeApi;
     * with unselectAll only the unregistered section is selectable.
     */
    private boolean selectAll, unselectAll;
    private OnDataPickListener listener;
    private List<PhoneContactsBean.PhoneContactBean> preselectedContacts;
    private String message;
    /**
     * Stays null until enableSelectAll or enableUnselectAll runs; clearSelected, reset,
     * isSelected, setSelected and applyAddResults use it without a null check, so one of those two
     * must come first.
     */
    private HashSet<String> selectedKeys;//选中的数据key，其中注册用户使用用户Id，未注册用户使用手机号加姓名
    /**
     * Written on the background thread by classifyContacts; isInSelectableRange uses it as the
     * index where the unregistered section starts.
     */
    private int registeredUserCount;//注册用户的数量
    /**
     * Holds both key kinds, the user id string or mobile plus nameInPhone, in one map; it is only
     * ever added to, so keys from earlier setContacts calls stay.
     */
    private HashMap<String, PhoneContactsBean.PhoneContactBean> contactMap = new HashMap<>();

    /**
     * Returns at once; onFinishHandleData arrives later on the main thread, and not at all for a
     * null or empty list. from_contacts is read on the worker thread, so it should not be changed
     * meanwhile.
     */
    public void setContacts(List<PhoneContactsBean.PhoneContactBean> from_contacts,
                            List<PhoneContactsBean.PhoneContactBean> phoneContactsBeans, String message) {
        this.preselectedContacts = phoneContactsBeans;
        this.message = message;
        new Thread(new Runnable() {
            @Override
            public void run() {
                classifyContacts(from_contacts);
            }
        }).start();
    }

    /**
     * Orders by header, with every "#" header after all others; for example headers C, #, A sort
     * to A, C, #. Equal headers keep their order because Collections.sort is stable.
     */
    private Comparator<PhoneContactsBean.PhoneContactBean> contactComparator = new Comparator<PhoneContactsBean.PhoneContactBean>() {
        @Override
        public int compare(PhoneContactsBean.PhoneContactBean lhs, PhoneContactsBean.PhoneContactBean rhs) {
            if ("#".equals(lhs.getHeaderByUserNameFirst()) && "#".equals(rhs.getHeaderByUserNameFirst())) {
                return 0;
            } else if ("#".equals(lhs.getHeaderByUserNameFirst()) && !"#".equals(rhs.getHeaderByUserNameFirst())) {
                return 1;
            } else if (!"#".equals(lhs.getHeaderByUserNameFirst()) && "#".equals(rhs.getHeaderByUserNameFirst())) {
                return -1;
            } else {
                return lhs.getHeaderByUserNameFirst().compareTo(rhs.getHeaderByUserNameFirst());
            }
        }
    };

    /**
     * 按是否为注册用户将联系人分开放到两个list中
     */
    private void classifyContacts(List<PhoneContactsBean.PhoneContactBean> from_contacts) {
        // Nothing is posted in this case, so the listener gets no onFinishHandleData and
        // registeredUserCount keeps its earlier value.
        if (from_contacts == null || from_contacts.isEmpty()) {
            return;
        }
        final List<PhoneContactsBean.PhoneContactBean> gomeUsers = new ArrayList<>();// 注册用户
        final List<PhoneContactsBean.PhoneContactBean> notGomeUsers = new ArrayList<>();// 未注册用户

        //从后向前遍历，使HashMap中的contacts都在前面
        for (int i = from_contacts.size() - 1; i >= 0; i--) {
            PhoneContactsBean.PhoneContactBean contact = from_contacts.get(i);
            // Unregistered contacts always pass; registered ones need a user with a non-empty
            // nickname, which also guarantees contact.user is non-null for the id below.
            if (contact != null && ((contact.isRegistered == false) ||
                    (contact.isRegistered && contact.user != null && !TextUtils.isEmpty(contact.user.nickname)))) {
                if (contact.isRegistered) {//注册用户
                    // The current user's own entry still enters the map and only the list skips
                    // it, so registeredUserCount leaves it out.
                    if (putContact(Long.toString(contact.user.id), contact)) {//HashMap中没有，而且不是自己
                        if (!CommonConfig.getUserId().equals(contact.user.id + "")) gomeUsers.add(contact);
                    }
                } else {                    //未注册用户
                    // The key joins the two strings, so one number saved under two names gives two
                    // entries.
                    if (putContact(contact.mobile + contact.nameInPhone, contact)) notGomeUsers.add(contact);
                }
            }
        }
        Collections.sort(gomeUsers, contactComparator);
        Collections.sort(notGomeUsers, contactComparator);
        // Set before the post below, so it already holds the new count when onFinishHandleData
        // runs.
        registeredUserCount = gomeUsers.size();

        //返回主线程
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onFinishHandleData(gomeUsers, notGomeUsers);//回调接口方法将数据返回到UI层
            }
        });
    }

    /**
     * 设置为全部选中
     */
    public void enableSelectAll() {
        this.selectAll = true;
        unselectAll = false;
        // Creates the set on first use; later calls drop earlier picks, so switching modes starts
        // with nothing selected.
        if (selectedKeys == null) selectedKeys = new HashSet<>();
        else selectedKeys.clear();
        notifyDataChanged();
    }

    /**
     * 设置为全部取消选中
     */
    public void enableUnselectAll() {
        this.unselectAll = true;
        this.selectAll = false;
        if (selectedKeys == null) selectedKeys = new HashSet<>();
        else selectedKeys.clear();
        notifyDataChanged();
    }

    /**
     * 是否全部选中
     */
    public boolean isSelectAll() {
        return selectAll;
    }

    /**
     * 是否全部取消选中
     */
    public boolean isUnselectAll() {
        return unselectAll;
    }

    /**
     * 获取注册用户个数
     */
    public int getRegisteredUserCount() {
        return registeredUserCount;
    }

    /**
     * 判断联系人对象是否已存在与hashmap中
     *
     * @param id        联系人身份Id
     * @param contactBo 联系人实体类
     * @return hashmap中是否存在，不存在返回true
     */
    private boolean putContact(String id, PhoneContactsBean.PhoneContactBean contactBo) {
        // HashMap.put returns the previous value, so true means the key was new; either way the
        // new contact replaces the old one.
        return contactMap.put(id, contactBo) == null;
    }

    /**
     * 通过联系人身份Id获取联系人对象
     *
     * @param id 联系人身份Id
     * @return hashmap中通过键值获得的联系人对象
     */
    public PhoneContactsBean.PhoneContactBean getContact(String id) {
        return contactMap.get(id);
    }

    /**
     * 设置数据回掉监听
     */
    public void setOnDataPickListener(OnDataPickListener listener) {
        this.listener = listener;
    }

    /**
     * 获取选中的手机号
     */
    public List<String> getSelectedMobiles() {
        // Returns null, not an empty list, when nothing is picked; picked contacts without a
        // mobile are skipped, so the result can be shorter than getSelectedCount.
        if (selectedKeys == null || selectedKeys.isEmpty()) {
            return null;
        }
        List<String> temp = new ArrayList<>();
        for (String key : selectedKeys) {
            PhoneContactsBean.PhoneContactBean bo = contactMap.get(key);
            if (bo != null && !TextUtils.isEmpty(bo.mobile)) temp.add(bo.mobile);
        }
        return temp;
    }

    public void clearSelected() {
        selectedKeys.clear();
    }

    /**
     * Leaves neither mode on, so isInSelectableRange is false for every position and
     * submitSelected takes the local-message branch.
     */
    public void reset() {
        selectAll = false;
        unselectAll = false;
        clearSelected();
        notifyDataChanged();
    }

    private void notifyDataChanged() {
        if (listener != null) listener.onDataChanged();
    }

    /**
     * 判断选中项所属列表
     */
    public boolean isInSelectableRange(int position) {
        // Example with 3 registered contacts: in selectAll mode positions 0 to 2 are selectable,
        // in unselectAll mode positions 3 and up, with neither mode none.
        if (isSelectAll() && position < registeredUserCount) return true;
        return isUnselectAll() && position >= registeredUserCount;
    }

    /**
     * Builds the same key as classifyContacts, so a contact matches only while its user id, or its
     * mobile and name, are unchanged.
     */
    public boolean isSelected(PhoneContactsBean.PhoneContactBean contact) {
        if (contact.isRegistered) //是注册用户
            return selectedKeys.contains(Long.toString(contact.user.id));

        return selectedKeys.contains(contact.mobile + contact.nameInPhone);
    }

    /**
     * A null contact is ignored; adding a picked key again or removing an absent one changes
     * nothing, and no onDataChanged is sent.
     */
    public void setSelected(PhoneContactsBean.PhoneContactBean contact, boolean isSelected) {
        if (contact == null) {
            return;
        }
        String key;
        if (contact.isRegistered) //是注册用户
            key = Long.toString(contact.user.id);
        else
            key = contact.mobile + contact.nameInPhone;

        if (isSelected)
            selectedKeys.add(key);
        else
            selectedKeys.remove(key);
    }

    public void submitSelected() {
        if (listener == null) return;
        // Any state other than selectAll, including neither mode, sends mobiles and the message;
        // either list argument is null when nothing is picked.
        if (isSelectAll()) listener.onReqGomeApi(buildSelectedUserTypes());
        else listener.onReqLocalMsg(getSelectedMobiles(), message);
    }

    /**
     * 组装选中好友的List<BaseUserTypeBean>
     */
    private List<BaseUserTypeBean> buildSelectedUserTypes() {
        if (selectedKeys == null || selectedKeys.isEmpty()) return null;
        List<BaseUserTypeBean> temp = new ArrayList<>();
        for (String key : selectedKeys) {
            PhoneContactsBean.PhoneContactBean bo = contactMap.get(key);
            // Keys of unregistered contacts produce no entry here.
            if (bo != null && bo.isRegistered && bo.user != null)
                temp.add(new BaseUserTypeBean(bo.user.id, 0));
        }
        return temp;
    }

    public void setMessageIfEmpty(String mms) {
        // A message given to setContacts wins; mms is used only when that one is null or empty.
        if (TextUtils.isEmpty(message)) message = mms;
    }

    /**
     * 选中的好友个数
     */
    public int getSelectedCount() {
        if (selectedKeys == null || selectedKeys.isEmpty()) return 0;
        return selectedKeys.size();
    }

    /**
     * 处理批量加好友请求的返回结果
     * @param result 加好友返回结果
     */
    public void applyAddResults(AddMoreTelephoneFriendResultBean result) {
        // Each returned friendId becomes a registered-user key, which is removed from the
        // selection even when the map has no contact for it.
        if (result != null && result.data != null && !result.data.isEmpty()){
            for (AddTelephoneFriendInfo submitSuccess : result.data) {
                String key = Long.toString(submitSuccess.friendId); //注册用户的key
                PhoneContactsBean.PhoneContactBean contact = contactMap.get(key);
                //提交成功的取消选中状态
                selectedKeys.remove(key);
                if (contact == null) continue;
                if (submitSuccess.addFrdCheck){ //加好友验证
                    contact.isWaitVerify = true;
                }else {//成为好友
                    contact.newFriendShip();
                }
            }
        }
        //剩下的是提交失败的，显示为“待验证”
        for (String key : selectedKeys) {
            PhoneContactsBean.PhoneContactBean contact = contactMap.get(key);
            if (contact != null) contact.isWaitVerify = true;
        }
    }

    /**
     * 通过用户ID获取联系人
     */
    public PhoneContactsBean.PhoneContactBean getContactById(long id) {
        // Finds only registered contacts, since only their keys are the bare user id.
        return contactMap.get(Long.toString(id));
    }

    /**
     * 数据处理后返回监听
     */
    public interface OnDataPickListener {
        /**
         * Called on the main thread with both lists sorted; the current user is not in the
         * registered list.
         */
        void onFinishHandleData(List<PhoneContactsBean.PhoneContactBean> gomeUsers,
                                List<PhoneContactsBean.PhoneContactBean> notGomeUsers);

        void onReqGomeApi(List<BaseUserTypeBean> selectedUserTypes);

        void onReqLocalMsg(List<String> selectedMobiles, String message);

        /**
         * Sent by enableSelectAll, enableUnselectAll and reset on the caller's thread.
         */
        void onDataChanged();
    }
}
