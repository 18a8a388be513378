/*
 * Connects a SendDynamicKeyboard view to click commands and to emoticon input. It holds the view
 * only through a weak reference, so every accessor returns null or an empty string, or does
 * nothing, before attachView runs or once the view is gone. Callers may set the OnClickCommand
 * fields at any time, because the listeners that attachView installs read those fields when a
 * click happens. attachView also builds one emoticon page set from the system emoticon map.
 * Tapping an emoticon cell either inserts its text at the caret of the keyboard's edit text or
 * sends a delete key to it.
 */
package com.cyroza.ecmall.friendcircle.viewmodel.proxy;

import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.core.app.AppConfig3;
import com.cyroza.ecmall.friendcircle.widget.SendDynamicKeyboard;
import com.keyboard.view.R;
import com.mx.brivevel.viewmodel.command.OnClickCommand;
import com.mx.im.history.view.widget.keyboardutils.GomeSystemEmotionFilter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sj.emoji.EmojiBean;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import sj.keyboard.adpater.EmoticonsAdapter;
import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.data.EmoticonEntity;
import sj.keyboard.data.EmoticonPageEntity;
import sj.keyboard.data.EmoticonPageSetEntity;
import sj.keyboard.interfaces.EmoticonClickListener;
import sj.keyboard.interfaces.EmoticonDisplayListener;
import sj.keyboard.interfaces.PageViewInstantiateListener;
import sj.keyboard.utils.imageloader.ImageBase;
import sj.keyboard.utils.imageloader.ImageLoader;
import sj.keyboard.widget.EmoticonPageView;

public class SendDynamicKeyboardProxy {
    /**
     * Action type passed by every emoticon cell click. The common click listener inserts text only
     * when it receives this value, and for any other type it does nothing unless the delete flag
     * is set.
     */
    private static final int EMOTICON_CLICK_TEXT = 1;
    /**
     * Weak reference, so the proxy does not keep the keyboard view alive. It is null until
     * attachView is called, and attachView replaces it on each call.
     */
    private WeakReference<SendDynamicKeyboard> commentKeyboardWeakRef;
    /**
     * Any of these commands may be null. The click listeners check them at click time and skip a
     * null command, but still report the click to the tracking helper.
     */
    private OnClickCommand sendClickCommand;
    private OnClickCommand takePhotoClickCommand;
    private OnClickCommand imageClickCommand;
    private OnClickCommand productClickCommand;
    private OnClickCommand finishActivityCommand;
    private OnClickCommand mLocationClickCommand;
    private OnClickCommand mPermissionClickCommand;
    private OnClickCommand mNotifyClickCommand;

    /**
     * Stored separately from the view so that a value set before attachView is applied when
     * attachView ends.
     */
    private boolean isTakePhoto = false;

    public void setTakePhotoClickCommand(OnClickCommand takePhotoClickCommand) {
        this.takePhotoClickCommand = takePhotoClickCommand;
    }

    public void setLocationClickCommand(OnClickCommand locationClickCommand){
        mLocationClickCommand = locationClickCommand;
    }

    public void setPermissionClickCommand(OnClickCommand permissionClickCommand){
        mPermissionClickCommand = permissionClickCommand;
    }

    public void setNotifyClickCommand(OnClickCommand notifyClickCommand){
        mNotifyClickCommand = notifyClickCommand;
    }

    /**
     * The flag is stored even when no view is attached. GONE removes the button from layout rather
     * than only hiding it.
     */
    public void setTakePhotosEnable(boolean isTakePhoto){
        this.isTakePhoto = isTakePhoto;
        SendDynamicKeyboard sendDynamicKeyboard = getTopicCommentKeyboard();
        if (sendDynamicKeyboard != null) {
            if (isTakePhoto){
                sendDynamicKeyboard.getTakePhotoBtn().setVisibility(View.VISIBLE);
            } else {
                sendDynamicKeyboard.getTakePhotoBtn().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns null both before attachView and after the referenced view has been collected.
     */
    private SendDynamicKeyboard getTopicCommentKeyboard() {
        return commentKeyboardWeakRef == null ? null : commentKeyboardWeakRef.get();
    }

    /**
     * Returns an empty string rather than null when no keyboard is attached.
     */
    public String getText() {
        SendDynamicKeyboard sendDynamicKeyboard = getTopicCommentKeyboard();
        if (sendDynamicKeyboard != null) {
            return sendDynamicKeyboard.getEmoticonsEditText().getText().toString();
        }
        return "";
    }

    /**
     * Unlike setText, this writes any value, including null or empty, and does not move the caret.
     */
    public void setInputContent(String str) {
        SendDynamicKeyboard sendDynamicKeyboard = getTopicCommentKeyboard();
        if (sendDynamicKeyboard != null) {
            sendDynamicKeyboard.getEmoticonsEditText().setText(str);
        }
    }

    /**
     * Null or empty input is ignored, so this cannot clear the field. After writing, the caret
     * moves to the end; for example, "hello" leaves the selection at 5.
     */
    public void setText(String str) {
        SendDynamicKeyboard sendDynamicKeyboard = getTopicCommentKeyboard();
        if (sendDynamicKeyboard != null && !TextUtils.isEmpty(str)) {
            sendDynamicKeyboard.getEmoticonsEditText().setText(str);
            sendDynamicKeyboard.getEmoticonsEditText().setSelection(str.length());
        }
    }

    /**
     * This getter and the view getters below return null when no keyboard is attached, so callers
     * must check for null.
     */
    public RecyclerView getRecyclerView() {
        SendDynamicKeyboard sendDynamicKeyboard = getTopicCommentKeyboard();
        if (sendDynamicKeyboard != null) {
            return sendDynamicKeyboard.getRecyclerView();
        }
        return null;
    }

    public ImageView getTakePhotoBtn() {
        SendDynamicKeyboard sendDynamicKeyboard = getTopicCommentKeyboard();
        if (sendDynamicKeyboard != null) {
            return sendDynamicKeyboard.getTakePhotoBtn();
        }
        return null;
    }

    public TextView getSendBtn() {
        SendDynamicKeyboard sendDynamicKeyboard = getTopicCommentKeyboard();
        if (sendDynamicKeyboard != null) {
            return sendDynamicKeyboard.getSendBtn();
        }
        return null;
    }

    public TextView getLocationTitle(){
        SendDynamicKeyboard keyboard = getTopicCommentKeyboard();
        if (keyboard != null){
            return keyboard.getLocationTitle();
        }

        return null;
    }

    public TextView getPermissionTitle(){
        SendDynamicKeyboard keyboard = getTopicCommentKeyboard();
        if (keyboard != null){
            return keyboard.getPermissionTitle();
        }

        return null;
    }

    public TextView getPermissionDisplay(){
        SendDynamicKeyboard keyboard = getTopicCommentKeyboard();
        if (keyboard != null){
            return keyboard.getPermissionDisplay();
        }

        return null;
    }

    public TextView getNotifyTitle(){
        SendDynamicKeyboard keyboard = getTopicCommentKeyboard();
        if (keyboard != null){
            return keyboard.getNotifyTitle();
        }

        return null;
    }

    public TextView getNotifyDisplay(){
        SendDynamicKeyboard keyboard = getTopicCommentKeyboard();
        if (keyboard != null){
            return keyboard.getNotifyDisplay();
        }

        return null;
    }

    public void setSendClickCommand(OnClickCommand command) {
        this.sendClickCommand = command;
    }

    public void setFinishActivityCommand(OnClickCommand finishActivityCommand) {
        this.finishActivityCommand = finishActivityCommand;
    }

    public void setImageClickCommand(OnClickCommand imageClickCommand) {
        this.imageClickCommand = imageClickCommand;
    }

    /**
     * The new list is set before notifyDataSetChanged so that the preview list redraws with it.
     * The drag tip check runs afterwards on the same list.
     */
    public void refreshDynamicMediaPreviewList(ArrayList<String> mediaPreviewList) {
        SendDynamicKeyboard sendDynamicKeyboard = getTopicCommentKeyboard();
        if (sendDynamicKeyboard != null) {
            sendDynamicKeyboard.getMediaPreviewListAdapter().setData(mediaPreviewList);
            sendDynamicKeyboard.getMediaPreviewListAdapter().notifyDataSetChanged();
            showDragTip(sendDynamicKeyboard, mediaPreviewList);
        }
    }

    /**
     * Returns the media extension reported by the preview adapter, or null when no keyboard is
     * attached.
     */
    public String getVideoType() {
        SendDynamicKeyboard sendDynamicKeyboard = getTopicCommentKeyboard();
        if (sendDynamicKeyboard != null) {
            return sendDynamicKeyboard.getMediaPreviewListAdapter().getMediaExtension();
        }
        return null;
    }

    /**
     * The argument must not be null, since it is dereferenced at once. Each button listener passes
     * the clicked view's id to its command.
     */
    public void attachView(SendDynamicKeyboard sendDynamicKeyboard) {
        commentKeyboardWeakRef = new WeakReference<SendDynamicKeyboard>(sendDynamicKeyboard);
        // The emoticon click listener is bound to this keyboard's own edit text, so emoticon taps
        // edit that field.
        sendDynamicKeyboard.setAdapter(getPageSetAdapter(getCommonEmoticonClickListener(sendDynamicKeyboard.getEmoticonsEditText())));
        sendDynamicKeyboard.getSendBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (sendClickCommand != null) {
                    sendClickCommand.execute(v.getId());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        sendDynamicKeyboard.getTakePhotoBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (takePhotoClickCommand != null) {
                    takePhotoClickCommand.execute(v.getId());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        sendDynamicKeyboard.getFinishBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (finishActivityCommand != null) {
                    finishActivityCommand.execute(v.getId());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        sendDynamicKeyboard.getLocationSelection().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mLocationClickCommand != null){
                    mLocationClickCommand.execute(v.getId());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        sendDynamicKeyboard.getPermissionSelection().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mPermissionClickCommand != null){
                    mPermissionClickCommand.execute(v.getId());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        sendDynamicKeyboard.getNotifySelection().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mNotifyClickCommand != null){
                    mNotifyClickCommand.execute(v.getId());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Reapplies the stored take-photo flag to the newly attached view.
        setTakePhotosEnable(isTakePhoto);
    }

    /**
     * Does nothing for a null list or one with fewer than two entries. The preference defaults to
     * true when unset and is written false as soon as the tip is shown, so the tip appears at most
     * once while that stored value lasts. The tip is never hidden here.
     */
    private void showDragTip(SendDynamicKeyboard sendDynamicKeyboard, ArrayList<String> mediaPreviewList) {
        if (mediaPreviewList == null || mediaPreviewList.size() < 2) {
            return;
        }
        boolean dragTipDisplay = AppConfig3.getPreference("key_sp_first_load_page", true);
        if (dragTipDisplay) {
            sendDynamicKeyboard.getDragTipLayout().setVisibility(View.VISIBLE);
            AppConfig3.putPreference("key_sp_first_load_page", false);
        }
    }

    /**
     * Builds one page set of 3 lines by 8 rows. Each page view uses getRow() as its column count,
     * which gives 8 columns.
     */
    private PageSetAdapter getPageSetAdapter(final EmoticonClickListener emoticonClickListener) {
        PageSetAdapter pageSetAdapter = new PageSetAdapter();
        //表情
        EmoticonPageSetEntity pageSetEntity
                = new EmoticonPageSetEntity.Builder()
                .setLine(3)
                .setRow(8)
                .setEmoticonList(parseGomeEMData(GomeSystemEmotionFilter.getGomeEmoticonMap()))
                .setIPageViewInstantiateItem(new PageViewInstantiateListener<EmoticonPageEntity>() {
                    @Override
                    public View instantiateItem(ViewGroup container, int position, EmoticonPageEntity pageEntity) {
                        // Page views are created lazily and cached on the page entity, so a
                        // revisited page reuses its view and adapter. If building the adapter
                        // throws, the error is printed and the page is returned without an
                        // adapter.
                        if (pageEntity.getRootView() == null) {
                            EmoticonPageView pageView = new EmoticonPageView(container.getContext());
                            pageView.setNumColumns(pageEntity.getRow());
                            pageEntity.setRootView(pageView);
                            try {
                                EmoticonsAdapter emoticonsAdapter = new EmoticonsAdapter(container.getContext(), pageEntity, emoticonClickListener);
                                emoticonsAdapter.setItemHeightMaxRatio(2.4);
                                emoticonsAdapter.setOnDisPlayListener(getEmoticonDisplayListener(emoticonClickListener));
                                pageView.getEmoticonsGridView().setAdapter(emoticonsAdapter);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        return pageEntity.getRootView();
                    }
                })
                .setShowDelBtn(EmoticonPageEntity.DelBtnStatus.LAST)
                .setIconUri(ImageBase.Scheme.DRAWABLE.toUri("kys"))
                .build();
        pageSetAdapter.add(pageSetEntity);
        return pageSetAdapter;
    }

    /**
     * Returns null, not an empty list, when the map is empty. Otherwise it emits one entry per map
     * entry in the map's iteration order. The icon URI is the Integer value as a decimal string,
     * so 42 becomes "42" and a null value becomes "null".
     */
    private ArrayList<EmoticonEntity> parseGomeEMData(Map<String, Integer> emoticonRegex) {
        Iterator<Map.Entry<String, Integer>> it = emoticonRegex.entrySet().iterator();
        if (!it.hasNext()) {
            return null;
        }
        ArrayList<EmoticonEntity> emoticonEntities = new ArrayList<>();
        while (it.hasNext()) {
            Map.Entry<String, Integer> entry = it.next();
            String emotion = entry.getKey();
            Integer res = entry.getValue();
            // A key containing "null" becomes a null placeholder that keeps its slot in the list.
            // onBindView leaves such a cell without a background or click listener.
            if (null != emotion && emotion.contains("null")) {
                emoticonEntities.add(null);
                continue;
            }
            EmoticonEntity emoticonEntity = new EmoticonEntity();
            emoticonEntity.setContent(emotion);
            emoticonEntity.setIconUri(res + "");
            emoticonEntities.add(emoticonEntity);
        }
        return emoticonEntities;
    }

    /**
     * Binds each grid cell. A cell with a null entity that is not the delete button is left
     * untouched. The delete button gets the delete drawable, and other cells load their icon URI
     * through the image loader, where load errors are printed.
     */
    private EmoticonDisplayListener<Object> getEmoticonDisplayListener(final EmoticonClickListener emoticonClickListener) {
        return new EmoticonDisplayListener<Object>() {
            @Override
            public void onBindView(int position, ViewGroup parent, EmoticonsAdapter.ViewHolder viewHolder, final Object item, final boolean isDelBtn) {
                // The item must be an EmoticonEntity or null; any other type throws a
                // ClassCastException.
                final EmoticonEntity emoticonEntity = (EmoticonEntity) item;
                if (emoticonEntity == null && !isDelBtn) {
                    return;
                }
                viewHolder.ly_root.setBackgroundResource(R.drawable.bg_emoticon);
                if (isDelBtn) {
                    viewHolder.iv_emoticon.setImageResource(com.cyroza.ecmall.friendcircle.R.drawable.delete_expression);
                } else {
                    try {
                        ImageLoader.getInstance(viewHolder.iv_emoticon.getContext()).displayImage(emoticonEntity.getIconUri(), viewHolder.iv_emoticon);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Setting the listener on every bind replaces any earlier listener on a reused
                // holder. The delete cell may pass a null entity, which the common listener
                // handles through the delete flag.
                viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        if (emoticonClickListener != null) {
                            emoticonClickListener.onEmoticonClick(emoticonEntity, EMOTICON_CLICK_TEXT, isDelBtn);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        };
    }

    /**
     * Builds the listener that turns emoticon taps into edits of the given EditText.
     */
    private EmoticonClickListener getCommonEmoticonClickListener(final EditText editText) {
        return new EmoticonClickListener() {

            @Override
            public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {
                // The delete flag takes precedence, so delete works even when the item is null.
                if (isDelBtn) {
                    delClick(editText);
                } else {
                    if (o == null) {
                        return;
                    }
                    if (actionType == EMOTICON_CLICK_TEXT) {
                        String content = null;
                        // Only EmojiBean and EmoticonEntity supply text. Any other type leaves the
                        // content null, and the tap is ignored.
                        if (o instanceof EmojiBean) {
                            content = ((EmojiBean) o).emoji;
                        } else if (o instanceof EmoticonEntity) {
                            content = ((EmoticonEntity) o).getContent();
                        }
                        if (TextUtils.isEmpty(content)) {
                            return;
                        }
                        // Text is inserted at the selection start without replacing a selected
                        // range. For example, "ab" with the caret at 1 plus "X" gives "aXb".
                        int index = editText.getSelectionStart();
                        Editable editable = editText.getText();
                        editable.insert(index, content);
                    }
                }
            }

            // Sends a DEL key-down to the EditText, so the removal goes through the view's own key
            // handling.
            private void delClick(EditText editText) {
                KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                editText.onKeyDown(KeyEvent.KEYCODE_DEL, event);
            }

        };
    }
}
