/*
 * Hosts the image-and-video fragment for one conversation, identified by a group id and a chat
 * type. start packs both values as intent extras, and initData reads them back to build
 * ImageAndVideoFragment.newDetailInstance and display it. The activity is registered on the event
 * proxy from initView until onDestroy, and it closes itself when a LocationChatLocationEvent
 * arrives. When a result with request code 88 returns an edited-image path, it offers a menu to
 * forward that image or copy it into the shared file directory.
 */
package com.cyroza.im.chat.searchconversation.activtiy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cyroza.common.utils.DialogHelper;
import com.cyroza.ecmall.business.bridge.im.param.ForwardMsgExtra;
import com.cyroza.im.base.activity.IMBaseActivity;
import com.cyroza.im.chat.event.LocationChatLocationEvent;
import com.cyroza.im.chat.forward.ui.ChatMsgForwardActivity;
import com.cyroza.im.chat.searchconversation.ImageAndVideoFragment;
import com.cyroza.im.chat.utils.ChatWatchImageUtils;
import com.cyroza.mim.R;
import com.google.gson.Gson;
import com.mx.obverel.event.EventProxy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImageAndVideoActivity extends IMBaseActivity {

    /**
     * Extra keys shared by start and initData; both must use these same constants or the values
     * are lost.
     */
    private static final String GROUP_ID = "groupId";
    private static final String GROUP_CHAT_TYPE = "groupChatType";

    public static void start(Activity activity, String groupId,int groupChatType) {
        Intent intent = new Intent(activity, ImageAndVideoActivity.class);
        intent.putExtra(GROUP_ID, groupId);
        intent.putExtra(GROUP_CHAT_TYPE,groupChatType);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        // No layout id is supplied here; the visible content is the fragment added in initData.
        return 0;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy; without it the event bus would keep a reference
        // to this activity after it is destroyed.
        EventProxy.getDefault().register(this);
        hideCommonBaseTitle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventProxy.getDefault().unregister(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        String groupId = intent.getStringExtra(GROUP_ID);
        // Falls back to -1 when the extra is absent, for example if the activity was launched
        // without start.
        int groupChatType = intent.getIntExtra(GROUP_CHAT_TYPE, -1);
        Fragment fragment = ImageAndVideoFragment.newDetailInstance(groupId,groupChatType);
        displayFragment(fragment, false);
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, so finish() runs there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveEvent(LocationChatLocationEvent e) {
        if (e == null)
            return;
        finish();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 88 with RESULT_OK and non-null data is handled; the path can still be
        // null if the "SAVE_EDITIMG_PATH" extra is missing.
        if (requestCode == 88 && resultCode == Activity.RESULT_OK && data!=null) {
            String path = data.getStringExtra("SAVE_EDITIMG_PATH");
            editImageDoneClick(this,path);
        }
    }

    /**
     * The chosen entry is matched by comparing its text with string resources, so
     * op_message_editmsg entries must equal those strings exactly; any other entry only dismisses
     * the dialog and is tracked.
     */
    public void editImageDoneClick(final Context mContext, final String imgUrl) {
        final String[] items = mContext.getApplicationContext().getResources().getStringArray(
                R.array.op_message_editmsg);
        DialogHelper.showItemsDialog(mContext, mContext.getString(R.string.title_chat_context_menu),
                items, -1, (dialog, which) -> {
                    dialog.dismiss();
                    String item = items[which];
                    if (item.equals(mContext.getString(R.string.im_forward_message))) {
                        Intent i = new Intent(mContext, ChatMsgForwardActivity.class);
                        // Forwarding sends a JSON-serialized ForwardMsgExtra holding a one-element
                        // picture list and type "picture" under "listener_extra".
                        ForwardMsgExtra extra = new ForwardMsgExtra();
                        List<String> picList = new ArrayList<>();
                        picList.add(imgUrl);
                        extra.setPicList(picList);
                        extra.setType("picture");
                        String extraStr = new Gson()
                                .toJson(extra);
                        i.putExtra("listener_extra", extraStr);
                        i.putExtra("listener_type",
                                "listener_type_for_share");
                        mContext.startActivity(i);
                    } else if (item.equals(mContext.getString(R.string.im_save_picture))) {
                        // The name is the text after the last '/', so "/x/edit/a.jpg" gives
                        // "a.jpg"; with no '/', lastIndexOf is -1 and the whole string is used. A
                        // null imgUrl throws here.
                        String imageName = imgUrl.substring(
                                imgUrl.lastIndexOf("/") + 1, imgUrl.length());
                        String mSharedFileDir = ChatWatchImageUtils.sharedFileDir;
                        File sfDir = new File(mSharedFileDir);
                        // The directory is created before copying so that the target path exists.
                        if (!sfDir.exists()) {
                            sfDir.mkdirs();
                        }
                        // The directory string and the file name are joined directly, with no
                        // separator added.
                        String newPath = ChatWatchImageUtils.sharedFileDir + imageName;
                        ChatWatchImageUtils.getInstance(mContext).copyFile(imgUrl,
                                newPath);
                    }
                    // Runs for every selection, whichever branch was taken.
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                });
    }
}
