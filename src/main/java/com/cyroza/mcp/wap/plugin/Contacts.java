/*
 * Lets a web page pick one phone contact and returns its display name and a phone number.
 * chooseContacts stores the callback, requests READ_CONTACTS and launches the system contact
 * picker through Cordova, which routes the picker's result to onActivityResult. There the picked
 * contact row gives the name and ID, and a second query on the phone table by that ID gives the
 * number. Replies use result 0 with a one-element list, 1 when the picker is cancelled, 2 when
 * nothing was read, and 3 when permission is denied.
 */
package com.cyroza.mcp.wap.plugin;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.cyroza.ecmall.gpermission.PermissionCallback;
import com.cyroza.mcp.wap.plugin.bean.ContactsBean;
import com.cyroza.mcp.wap.plugin.bean.ContactsResult;
import com.cyroza.mcp.wap.util.GWapJsonUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONException;

public class Contacts extends CordovaPlugin {

    /** 选择联系人的请求码 */
    private static final int REQUEST_CODE = 8888;
    /**
     * Callback of the latest chooseContacts call. onActivityResult answers through it, so a second
     * call replaces the first caller.
     */
    private CallbackContext mCallbackContext;

    /** 失败码 * */
    public static final String RESULT_CODE_FAILED_PERMISSION_CONTACTS = "3";

    @Override
    public boolean execute(String action, CordovaArgs args, final CallbackContext callbackContext) throws JSONException {
        if ("chooseContacts".equals(action)) {// 选择通讯录
            mCallbackContext = callbackContext;

            checkPermissions(new PermissionCallback() {
                @Override
                public void onGomePermission(@NonNull String[] permissions, @NonNull int[] grantResults) {
                    // Passing this plugin to startActivityForResult makes Cordova deliver
                    // REQUEST_CODE back to onActivityResult.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        cordova.startActivityForResult(Contacts.this,
                                new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI),
                                REQUEST_CODE);
                    } else {
                        mCallbackContext.successJsonString(GWapJsonUtils.stringToJson("result", RESULT_CODE_FAILED_PERMISSION_CONTACTS));
                    }
                }
            }, Manifest.permission.READ_CONTACTS);

            return true;
        }

        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results for other request codes, or results arriving before any call, are ignored.
        if (REQUEST_CODE == requestCode && mCallbackContext != null) {
            if (resultCode == Activity.RESULT_OK) {
                String name = "";
                String phoneNumber = "";

                if (intent != null) {
                    Uri contactData = intent.getData();
                    if (contactData != null) {
                        Cursor cursor = null;
                        try {
                            ContentResolver resolver = cordova.getActivity().getContentResolver();
                            cursor = resolver.query(contactData, null, null, null, null);
                            // A null or empty cursor leaves the name and number empty, which leads
                            // to result 2 below.
                            if (cursor != null && cursor.getCount() > 0) {
                                cursor.moveToFirst();
                                name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                                // The first cursor is closed here because the variable is reused
                                // for the phone query. finally only closes whichever cursor it
                                // holds last.
                                cursor.close();
                                // Phone numbers are kept in a separate table keyed by CONTACT_ID,
                                // so the contact's _ID selects its rows.
                                cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
                                if (cursor != null) {
                                    // Every phone row is read and each one overwrites phoneNumber,
                                    // so a contact with several numbers returns the last one in
                                    // cursor order.
                                    while (cursor.moveToNext()) {
                                        phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                    }
                                    cursor.close();
                                }
                            }

                        } catch (Exception e) {
                            // A query failure is only printed. Whatever was read before it is
                            // still sent below.
                            e.printStackTrace();
                        } finally {
                            if (cursor != null && !cursor.isClosed()) {
                                cursor.close();
                            }
                        }
                    }
                }

                //如果没有选择联系人
                if (TextUtils.isEmpty(name) && TextUtils.isEmpty(phoneNumber)) {
                    // Result 2 is sent only when neither a name nor a number was found. Either one
                    // alone is enough for result 0.
                    mCallbackContext.successJsonString(GWapJsonUtils.stringToJson("result", "2"));
                } else {
                    List<ContactsBean> contactsBeanList = new ArrayList<>();
                    ContactsBean contactsBean = new ContactsBean(name, phoneNumber);
                    contactsBeanList.add(contactsBean);
                    // Serialized by Gson into a result 0 object that holds the single contact.
                    ContactsResult contactsResult = new ContactsResult("0", contactsBeanList);
                    String json = new Gson().toJson(contactsResult);
                    mCallbackContext.successJsonString(json);
                }

            } else if (resultCode == Activity.RESULT_CANCELED) {
                // Cancel replies with result 1. Any other result code sends nothing.
                mCallbackContext.successJsonString(GWapJsonUtils.stringToJson("result", "1"));
            }
        }

    }

}
