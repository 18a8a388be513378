/*
 * Reads the device's phone contacts, sends them to the server to learn which are registered users,
 * and reports the answer to one OnGetContactsListener. init stores the listener and starts a
 * worker thread, which starts another that reads the contacts provider through readLocalContacts
 * and uploads the result; the server answer is cached as JSON and passed to the listener.
 * getPhoneContact and getPhoneNumber later read that cached JSON to find a contact by user id. The
 * class is a lazily built singleton that release discards along with its listener.
 */
package com.cyroza.friend.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.ecmall.core.app.AppConfig3;
import com.cyroza.friend.bean.FriendCirclePhoneContactsBean;
import com.cyroza.friend.model.api.UserService;
import com.cyroza.friend.model.bean.PhoneContactRequestBean;
import com.cyroza.friend.model.bean.PhoneContactsBean;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.frame.util.MessageUtils;
import com.google.gson.Gson;
import com.mx.ixtero.MApi;
import com.mx.ixtero.MCallback;

import java.util.List;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Response;

/**
 * desc: 手机联系人管理类
 */
public class PhoneContactsManager {
    /**
     * Created by the first getInstance and set back to null by release, so the next getInstance
     * builds a fresh manager.
     */
    private static PhoneContactsManager instance;

    //单例模式
    public static PhoneContactsManager getInstance() {
        if (instance == null) {
            synchronized (PhoneContactsManager.class) {
                if (instance == null) instance = new PhoneContactsManager();
            }
        }
        return instance;
    }

    /**
     * One listener at a time: each init replaces it, and callbacks check it for null since release
     * can clear it while a request is running.
     */
    private OnGetContactsListener listener;

    private PhoneContactsManager() {
    }


    public void init(final Context ctx, final OnGetContactsListener listener) {
        this.listener = listener;
        // Only the application context is passed on, so the worker threads hold no Activity.
        loadContacts(ctx.getApplicationContext());
    }

    public void release() {
        this.listener = null;
        instance = null;
    }

    //读取缓存数据并请求刷新数据
    private void loadContacts(final Context ctx) {
        // Both branches go on to uploadContacts, so each init triggers a fresh read and upload.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = AppConfig3.getPreference("contact", "");
                if (!TextUtils.isEmpty(json)) {
                    PhoneContactsBean rst = new Gson().fromJson(json, PhoneContactsBean.class);
                    Log.d("PhoneContactsManager", "get data from db cache");
                    uploadContacts(ctx);
                } else {
                    uploadContacts(ctx);
                }
            }
        }).start();
    }

    //刷新联系人数据
    private void uploadContacts(final Context ctx) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on this worker thread, keeping the contacts query off the main thread; a
                // null result or no usable numbers ends here with onFailure on this same thread.
                final PhoneContactRequestBean reqBo = readLocalContacts(ctx);
                if (reqBo == null || ListUtils.isEmpty(reqBo.localContacts)) {
                    if (listener != null) listener.onFailure("\u60a8\u5df2\u62d2\u7edd\u6388\u6743\u6216\u8005\u901a\u8baf\u5f55\u4e2d\u6ca1\u6709\u8054\u7cfb\u4eba");
                    return;
                }
                MApi.instance().getServiceV2(UserService.class)
                        .getPhoneContacts(reqBo).enqueue(new MCallback<PhoneContactsBean>() {
                    @Override
                    protected void onSuccess(Response<PhoneContactsBean> rsp, Call<PhoneContactsBean> call) {
                        // The body is cached before the listener is checked, so the cache is
                        // refreshed even after release.
                        cacheContacts(rsp.body());
                        if (listener != null) {
                            // A missing body, data or empty contact list is reported as onFailure
                            // with an empty message.
                            if (rsp.body() != null && rsp.body().data != null
                                    && !ListUtils.isEmpty(rsp.body().data.contacts)) {
                                listener.onSuccess(rsp.body().data.contacts, rsp.body().data.smsContent);
                            } else {
                                listener.onFailure("");
                            }
                        }
                    }

                    @Override
                    protected void onError(int i, String s, Call<PhoneContactsBean> call) {
                    }

                    @Override
                    public void onFailure(Call<PhoneContactsBean> call, Throwable e) {
                        if (listener != null) listener.onFailure("\u4eb2\uff0c\u60a8\u7684\u624b\u673a\u7f51\u7edc\u4e0d\u592a\u987a\u7545\u5594~");
                    }
                });
            }
        }).start();
    }

    private void cacheContacts(PhoneContactsBean rst) {
        MessageUtils.putString("phone_contact", new Gson().toJson(rst));
    }

    /** The contact last matched (uploadContacts' cache) that is the user with this id, or null. */
    public FriendCirclePhoneContactsBean.PhoneContactBean getPhoneContact(long userId) {
        // Reads the JSON written by cacheContacts and returns the first contact whose user id
        // matches; contacts without a user are skipped.
        String json = MessageUtils.getString("phone_contact", "");
        FriendCirclePhoneContactsBean rst = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, FriendCirclePhoneContactsBean.class);
        if (rst != null && rst.data != null && rst.data.contacts != null) {
            for (FriendCirclePhoneContactsBean.PhoneContactBean contact : rst.data.contacts) {
                if (contact.user != null && contact.user.id == userId) {
                    return contact;
                }
            }
        }
        return null;
    }

    /** That contact's number, or "". */
    public String getPhoneNumber(long userId) {
        FriendCirclePhoneContactsBean.PhoneContactBean contact = getPhoneContact(userId);
        return contact == null ? "" : contact.mobile;
    }

    /**
     * 读取本地通讯录中的联系人信息
     */
    public PhoneContactRequestBean readLocalContacts(Context ctx) {
        //打开本地联系人数据库
        Cursor phones;
        // The column order fixes the indexes read below: 0 is the contact id, 1 the number, 2 the
        // display name; the thumbnail column is not read.
        String[] projection = new String[]{
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI
        };
        // A failing query, such as one without contacts permission, returns null just like an
        // empty result.
        try {
            phones = ctx.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    projection, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (phones == null) {
            return null;
        }

        // An empty cursor is closed and gives null, which uploadContacts reports as onFailure.
        if (!phones.moveToFirst()) {
            phones.close();
            return null;
        }
        final PhoneContactRequestBean reqBo = new PhoneContactRequestBean();
        reqBo.nickName = CommonConfig.getToken();
        reqBo.referralCode = CommonConfig.getValue(String.class, "");
        String idLast = "";
        int cnt = 1;
        do {
            String mobile = normalizePhone(phones.getString(1));
            // continue in a do-while still runs moveToNext, so skipped rows do not end the loop;
            // they also leave idLast and cnt untouched.
            if (TextUtils.isEmpty(mobile)) continue;
            // Rows equal to the user's own stored number, after trimming, are left out.
            if (TextUtils.equals(mobile, AppConfig3.getPreference("PHONE", "").trim())) {
                // ignore if this is my phone number
                continue;
            }
            PhoneContactRequestBean.LocalContact c = new PhoneContactRequestBean.LocalContact();
            c.mobile = mobile;

            String idCurr = phones.getString(0);
            String name = phones.getString(2);

            // Consecutive rows with the same contact id get numbered names. For three numbers of
            // contact A named Li: the first is added as Li, the second renames it Li(1) and adds
            // Li(2), the third adds Li(3).
            if (TextUtils.equals(idLast, idCurr)) {
                if (cnt == 1) {
                    String tmp = name + "(" + 1 + ")";
                    // The last added entry is the earlier row of this contact, because idLast
                    // changes only on rows that were added.
                    if (reqBo.localContacts.size() > 0)
                        reqBo.localContacts.get(reqBo.localContacts.size() - 1).name = tmp;
                }
                cnt++;
                name = name + "(" + cnt + ")";
            } else {
                idLast = idCurr;
                cnt = 1;
            }
            // An empty name is replaced by the fixed default from orDefaultPhone.
            c.name = orDefaultPhone(name);

            reqBo.localContacts.add(c);
        } while (phones.moveToNext());

        phones.close();
        return reqBo;
    }

    /**
     * Keeps only 11-digit numbers starting with 1: after stripping non-digits, a 13-digit value
     * with a two-digit prefix keeps its last 11 digits, while a 7-digit value returns null.
     */
    public String normalizePhone(String mobile) {
        if (TextUtils.isEmpty(mobile)) return null;
        mobile = stripNonDigits(mobile);
        if (mobile.length() < 11) return null;
        String tmp = mobile.substring(mobile.length() - 11);
        if (tmp.startsWith("1")) return tmp;
        return null;
    }

    public String orDefaultPhone(String phone) {
        return TextUtils.isEmpty(phone) ? "00000000000" : phone;
    }

    /**
     * 删除非数字
     */
    public String stripNonDigits(String content) {
        // The pattern is compiled on every call; content must not be null, which normalizePhone
        // ensures by checking first.
        Pattern p = Pattern.compile("[^0-9]");
        return p.matcher(content).replaceAll("").trim();
    }

    /**
     * 获取通讯录数据返回监听
     */
    public interface OnGetContactsListener {
        /**
         * onSuccess gets the server's contact list and its SMS text; onFailure can arrive on a
         * worker thread.
         */
        void onSuccess(List<PhoneContactsBean.PhoneContactBean> contacts, String sms);

        void onFailure(String message);
    }
}
