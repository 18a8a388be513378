package com.cyroza.im.chat.customexpression.task;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.ecmall.core.app.AppConfig3;
import com.cyroza.im.chat.customexpression.interfaze.UserService;
import com.cyroza.im.chat.customexpression.model.PhoneContactBean;
import com.cyroza.im.chat.customexpression.model.PhoneContactsResultBean;
import com.cyroza.mobile.frame.util.ListUtils;
import com.google.gson.Gson;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Singleton that reads the phone's contacts, drops unusable numbers and the user's own number, and
 * sends the rest to UserService for recommendations.
 */
public class PhoneContactsManager {
    private static PhoneContactsManager instance;

    private PhoneContactsManager() {
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static PhoneContactsManager getInstance() {
        if (instance == null) {
            synchronized (PhoneContactsManager.class) {
                if (instance == null) {
                    instance = new PhoneContactsManager();
                }
            }
        }
        return instance;
    }

    public void loadContacts(Context context, OnGetContactsListener listener) {
        // Only the application context is passed on, so the background thread never holds an
        // Activity.
        loadContactsAsync(context.getApplicationContext(), listener);
    }

    /**
     * 异步请求数据
     */
    private void loadContactsAsync(final Context context, final OnGetContactsListener listener) {
        // Everything runs on a new plain thread. The early failure callback in uploadContacts
        // therefore fires on this thread, not the main thread.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                String local = AppConfig3.getPreference("contact", "");
                if (!TextUtils.isEmpty(local)) {
                    Gson gson = new Gson();
                    PhoneContactsResultBean bean = gson.fromJson(local, PhoneContactsResultBean.class);
                    Log.d("PhoneContactsManager", "get data from db cache");
                    uploadContacts(context, listener);
                } else {
                    uploadContacts(context, listener);

                }
            }
        });
        t.start();
    }

    /**
     * 上传联系人
     */
    private void uploadContacts(Context context, final OnGetContactsListener listener) {
        PhoneContactBean bean = readLocalContacts(context);

        // A null or empty bean covers three cases: the query threw, the cursor was empty, or no
        // row had a usable number.
        if (bean == null || ListUtils.isEmpty(bean.localContacts)) {
            if (listener != null) {
                listener.onFailure("您已拒绝授权或者通讯录中没有联系人");
            }
            return;
        }

        UserService.requestRecommendContacts(bean, new UserService.OnReqbackListener() {
            @Override
            public void onSuccess(List<PhoneContactsResultBean.PhoneContactBean> data) {
                if (listener != null) {
                    listener.onSuccess(data);
                }
            }

            @Override
            public void onFailure(String message) {
                if (listener != null) {
                    // The server's message is dropped and the same fixed text as the empty case is
                    // sent, so callers cannot tell the two failures apart.
                    listener.onFailure("您已拒绝授权或者通讯录中没有联系人");
                }
            }
        });
    }


    /**
     * @param context 上下文
     */
    public PhoneContactBean readLocalContacts(Context context) {
        // The order of this projection fixes the column indexes used below: 0 is the contact id, 1
        // the number and 2 the display name.
        String[] projection = {ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract
                .CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone
                .PHOTO_THUMBNAIL_URI
        };

        Cursor phoneCursor = null;
        try {
            phoneCursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone
                            .CONTENT_URI, projection, null, null,
                    null);
        } catch (Exception e) {
            e.printStackTrace();
            // The query can throw, for example when contacts permission is missing. That case is
            // handled the same as having no contacts.
            return null;
        }

        if (phoneCursor == null)
            return null;

        // An empty cursor returns null rather than an empty bean.
        if (!phoneCursor.moveToFirst()) {
            phoneCursor.close();
            return null;
        }
        PhoneContactBean data = new PhoneContactBean();
        data.nickName = CommonConfig.getToken();
        data.referralCode = CommonConfig.getValue(String.class, "referralCode");

        // temId and nameCount group consecutive rows of one contact id. No sort order is passed,
        // so only rows that are adjacent in provider order get grouped.
        String temId = "";
        int nameCount = 1;
        do {
            // 获取手机号码
            String phoneNumber = phoneCursor.getString(1);
            String formatStr = normalizePhone(phoneNumber);
            if (!TextUtils.isEmpty(formatStr)) {
                // 跳过本机号码
                if(TextUtils.equals(formatStr, (AppConfig3.getPreference("PHONE", "").trim()))){
                    // In a do-while, continue still runs the moveToNext condition, so the loop
                    // advances. The own number is re-read from the "PHONE" preference for each
                    // row.
                    continue;
                }
                PhoneContactBean.LocalContact contact = new PhoneContactBean.LocalContact();
                contact.mobile = formatStr;
                String conId = phoneCursor.getString(0);
                String name = phoneCursor.getString(2);
                // Example: contact "Ann" with three valid numbers gives "Ann(1)", "Ann(2)" and
                // "Ann(3)". The first entry is renamed only when the second one arrives.
                if (TextUtils.equals(temId, conId)) {
                    String preName;
                    if (nameCount == 1) {
                        preName = name + "(1)";
                        if (data.localContacts.size() > 0) {
                            PhoneContactBean.LocalContact lastContact = data.localContacts.get(data.localContacts
                                    .size() - 1);
                            lastContact.name = preName;
                        }
                    }

                    nameCount++;
                    name += ("(" + nameCount + ")");
                } else {
                    temId = conId;
                    nameCount = 1;
                }
                contact.name = name;
                // A null or empty name is replaced with eleven zeros.
                contact.name = withDefaultNumber(contact.name);
                data.localContacts.add(contact);
            }
        } while (phoneCursor.moveToNext());
        phoneCursor.close();
        return data;
    }

    /**
     * 格式化电话号码
     */
    public String normalizePhone(String number) {
        // Keeps the last 11 digits and requires them to start with 1. For example, "+86
        // 138-0013-8000" has 13 digits and becomes "13800138000". Fewer than 11 digits returns
        // null.
        if (TextUtils.isEmpty(number)) {
            return null;
        }
        String stripTrim = stripNonDigits(number);

        if (stripTrim.length() < 11) {
            return null;
        }
        stripTrim = stripTrim.substring(stripTrim.length() - 11);
        if (!stripTrim.startsWith("1")) {
            return null;
        }
        return stripTrim;
    }


    public String withDefaultNumber(String value) {
        return TextUtils.isEmpty(value) ? "00000000000" : value;
    }

    public String stripNonDigits(String str) {
        Pattern patter = Pattern.compile("[^0-9]");
        Matcher matcher = patter.matcher(str);
        String result = matcher.replaceAll("");
        return result.trim();
    }

    /**
     * From this class, onFailure always receives the same fixed message.
     */
    public interface OnGetContactsListener {
        void onSuccess(List<PhoneContactsResultBean.PhoneContactBean> data);
        void onFailure(String msg);
    }
}
