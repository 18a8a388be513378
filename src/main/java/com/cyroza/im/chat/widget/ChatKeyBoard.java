/*
 * A chat input bar that switches between typing, hold-to-talk voice and a bottom panel (mLyKvml)
 * holding an emoticon pager and an app panel. Button clicks go through onClick to toggleFuncView
 * or showVoice/showText. The panel reports which view it shows through onFuncChange, and the soft
 * keyboard pop and close callbacks feed the same icon update. Fire mode swaps the input row for a
 * second layout and points the shared view fields at its views, so later calls act on whichever
 * row is attached. A lazily inflated multi-select bar forwards its clicks to a
 * MultiPanelClickListener.
 */
package com.cyroza.im.chat.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.cyroza.ecmall.gpermission.GomePermissionManager;
import com.cyroza.ecmall.gpermission.PermissionCallback;
import com.cyroza.ecmall.gpermission.PermissionItem;
import com.cyroza.ecmall.gpermission.util.PermissionMessageBuilder;
import com.cyroza.im.chat.chat.listener.MultiPanelClickListener;
import com.cyroza.im.chat.face.bean.Face;
import com.cyroza.im.chat.face.bean.FaceGroup;
import com.cyroza.im.chat.voice.util.VoiceRecordChecker;
import com.cyroza.im.config.plugin.IMPluginManager;
import com.cyroza.im.customerservice.chat.widget.imsearch.ImSearchScrollView;
import com.cyroza.im.dao.IMDBHelper;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImViewFuncEmoticonBinding;
import com.cyroza.mobile.widget.toast.ToastUtils;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.data.PageSetEntity;
import sj.keyboard.utils.EmoticonsKeyboardUtils;
import sj.keyboard.widget.AutoHeightLayout;
import sj.keyboard.widget.EmoticonsEditText;
import sj.keyboard.widget.EmoticonsFuncView;
import sj.keyboard.widget.EmoticonsIndicatorView;
import sj.keyboard.widget.EmoticonsToolBarView;
import sj.keyboard.widget.FuncLayout;

/**
 * Acts as the listener for its own buttons, for the edit text's back key, for emoticon paging and
 * toolbar clicks, and for the panel's changes.
 */
public class ChatKeyBoard extends AutoHeightLayout
        implements View.OnClickListener, EmoticonsEditText.OnBackKeyClickListener, EmoticonsFuncView.OnEmoticonsPageViewListener,
        EmoticonsToolBarView.OnToolBarItemClickListener, FuncLayout.OnFuncChangeListener {

    /**
     * Keys under which the emoticon and app views are registered in mLyKvml. onFuncChange compares
     * against them, and any other key resets both button icons; OnSoftPop sends Integer.MIN_VALUE
     * for that reason.
     */
    public static final int FUNC_TYPE_EMOTION = -1;
    public static final int FUNC_TYPE_APPPS = -2;

    /**
     * These fields point at the normal row after construction and are reassigned by
     * changeChatKeyBoardView on every fire mode switch, so a reference taken from a getter before
     * a switch may name a detached view.
     */
    protected ImageView mBtnVoiceOrText;

    protected Button mBtnSend, mBtnVoice;

    protected ImageView mBtnFace, mBtnMultimedia;
    protected EmoticonsEditText mEtChat;

    protected FuncLayout mLyKvml;//底层面板
    protected RelativeLayout mRlInput; //输入面板
    protected EmoticonsFuncView mEmoticonsFuncView;
    protected EmoticonsIndicatorView mEmoticonsIndicatorView;
    protected ChatEmotionsToolBarView mEmoticonsToolBarView;

    private ImSearchScrollView tagsLayout;
    /**
     * Set by onBackKeyClick after the edit text's back handling has already closed the panel;
     * dispatchKeyEvent then swallows the next back event once and clears it.
     */
    protected boolean mDispatchKeyEventPreImeLock = false;

    public MultiPanelClickListener onMultiPanelClick;
    private View normalKeyboardView;
    private View fireKeyboardView;

    private ImageView mBtnClose;
    private ImageView mBtnPic;
    private PageSetEntity pageSetEntity;
    /**
     * Selects which row's views the shared fields hold and which icons showVoice, checkVoice and
     * showText use.
     */
    private boolean mIsFireModeOpen;
    /**
     * Guards initEditView so the fire edit text gets its touch listener and text watcher at most
     * once across repeated switches.
     */
    private boolean mFireEditViewInited;

    /**
     * True while the disabled overlay is shown. It starts false, so a first call to
     * setKeyBoardDisable with false returns at once.
     */
    private boolean keyBoardable;
    protected MultimediaBtnClickListener multimediaBtnClickListener;
    private ViewGroup keyboardParentView;

    private ViewStub mMultiViewStub;
    private ImageView mFwdIv, mDeleteIv, mCollectIv;
    /**
     * Set by the stub's inflate listener. A ViewStub can inflate only once; afterwards setting the
     * stub's visibility is applied to the inflated view, which showMultiView and hideMultiView
     * rely on.
     */
    private boolean mIsInflated;
    private View mKeyBoardDisable;
    private PageSetAdapter mPageSetAdapter;

    /**
     * inflateKeyboardBar must run first, since initView and initFuncView use the view fields it
     * assigns.
     */
    public ChatKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateKeyboardBar();
        initView();
        initFuncView();
    }

    public void setMultimediaBtnClickListener(MultimediaBtnClickListener multimediaBtnClickListener) {
        this.multimediaBtnClickListener = multimediaBtnClickListener;
    }

    protected void inflateKeyboardBar() {
        // Inflating with this as root returns this layout itself, so the next line takes its first
        // child, the layout's top-level container, where changeChatKeyBoardFireMode swaps the
        // input rows.
        keyboardParentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.im_view_keyboard_xhs, this);
        keyboardParentView = (ViewGroup) keyboardParentView.getChildAt(0);

        normalKeyboardView = findViewById(R.id.normal_bottom_layout);

        mBtnVoiceOrText = (ImageView) findViewById(R.id.btn_voice_or_text);
        mBtnVoice = (Button) findViewById(R.id.btn_voice);
        mEtChat = (EmoticonsEditText) findViewById(R.id.et_chat);
        mBtnFace = (ImageView) findViewById(R.id.btn_face);
        mRlInput = (RelativeLayout) findViewById(R.id.rl_input);
        mBtnMultimedia = (ImageView) findViewById(R.id.btn_multimedia);
        mBtnSend = (Button) findViewById(R.id.btn_send);
        mLyKvml = (FuncLayout) findViewById(R.id.ly_kvml);
        mMultiViewStub = (ViewStub) findViewById(R.id.multi_view_stub);
        tagsLayout = (ImSearchScrollView) findViewById(R.id.im_chat_keyboard_tags);
        mKeyBoardDisable = findViewById(R.id.key_board_disable);
        // The forward and delete buttons call onMultiPanelClick directly, so
        // setOnMultiPanelClickListener has to be called before the multi-select bar can be
        // clicked.
        mMultiViewStub.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                mIsInflated = true;
                mFwdIv = inflated.findViewById(R.id.im_multi_fwd);
                mDeleteIv = inflated.findViewById(R.id.im_multi_delete);
                mFwdIv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMultiPanelClick.onFwdClick(v);
                    }
                });
                mDeleteIv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMultiPanelClick.onDelClick(v);
                    }
                });
            }
        });
    }

    /**
     * Despite the name, true shows the disabled overlay and hides the normal input bar. False hides
     * the overlay and shows the normal input bar again. A repeated call with the same value does
     * nothing.
     */
    public void setKeyBoardDisable(boolean able, String msg) {
        if (keyBoardable == able){
            return;
        }
        keyBoardable = able;
        // Leaves fire mode first so the normal row is attached again before it is hidden below;
        // the overlay then replaces it.
        if (keyBoardable && mIsFireModeOpen) {
            changeChatKeyBoardFireMode(false);
        }
        mKeyBoardDisable.setVisibility(keyBoardable ? VISIBLE : GONE);
        normalKeyboardView.setVisibility(keyBoardable ? GONE : VISIBLE);
        // A null or empty msg keeps whatever text the overlay showed before.
        if (!TextUtils.isEmpty(msg)){
            TextView disableTv = mKeyBoardDisable.findViewById(R.id.key_board_disable_msg);
            disableTv.setText(msg);
        }
    }

    /**
     * Only the normal row's buttons are bound here; the fire row's voice/text button gets its own
     * listener in changeChatKeyBoardView.
     */
    protected void initView() {
        mBtnVoiceOrText.setOnClickListener(this);
        mBtnFace.setOnClickListener(this);
        mBtnMultimedia.setOnClickListener(this);
        mEtChat.setOnBackKeyClickListener(this);
    }

    protected void initFuncView() {
        initEmoticonFuncView();
        initEditView();
    }

    public ImSearchScrollView getTagLayout() {
        return tagsLayout;
    }

    /**
     * The fire layout is inflated on the first call and reused. Both rows are removed, and
     * removing one that is not attached does nothing. Then the chosen row is added back at index
     * 1, so exactly one input row sits in the container.
     */
    public void changeChatKeyBoardFireMode(boolean open) {
        mIsFireModeOpen = open;

        //clear all views
        if (fireKeyboardView == null) {
            fireKeyboardView = LayoutInflater.from(getContext()).inflate(R.layout.im_view_keyboard_fire, null);
        }
        keyboardParentView.removeView(fireKeyboardView);
        keyboardParentView.removeView(normalKeyboardView);

        View inputBarView;
        if (open) {
            inputBarView = fireKeyboardView;
        } else {
            inputBarView = normalKeyboardView;
        }
        //show view
        keyboardParentView.addView(inputBarView, 1);//input bar

        normalKeyboardView.setVisibility(open ? GONE : VISIBLE);
        fireKeyboardView.setVisibility(!open ? GONE : VISIBLE);

        changeChatKeyBoardView();
    }

    /**
     * findViewById searches only this layout's attached views, so each branch finds the row that
     * changeChatKeyBoardFireMode just attached. mLyKvml is looked up again only in the normal
     * branch; fire mode keeps the same panel.
     */
    private void changeChatKeyBoardView() {
        if (!mIsFireModeOpen) {
            mBtnVoiceOrText = (ImageView) findViewById(R.id.btn_voice_or_text);
            mBtnVoice = (Button) findViewById(R.id.btn_voice);
            mEtChat = (EmoticonsEditText) findViewById(R.id.et_chat);
            mBtnFace = (ImageView) findViewById(R.id.btn_face);
            mRlInput = (RelativeLayout) findViewById(R.id.rl_input);
            mBtnMultimedia = (ImageView) findViewById(R.id.btn_multimedia);
            mBtnSend = (Button) findViewById(R.id.btn_send);
            mLyKvml = (FuncLayout) findViewById(R.id.ly_kvml);
        } else {
            mBtnVoiceOrText = (ImageView) findViewById(R.id.btn_voice_or_text_fire);
            mBtnVoice = (Button) findViewById(R.id.btn_voice_fire);
            mEtChat = (EmoticonsEditText) findViewById(R.id.et_chat_fire);
            // The text watcher and touch listener were attached to the previous edit text, so they
            // are attached once to the reused fire one. mBtnClose is assigned below, before any text
            // change can reach the watcher.
            if (!mFireEditViewInited) {
                mFireEditViewInited = true;
                initEditView();
            }
            mRlInput = (RelativeLayout) findViewById(R.id.rl_input_fire);
            mBtnPic = (ImageView) findViewById(R.id.btn_pic_fire);
            mBtnClose = (ImageView) findViewById(R.id.btn_close);
            mBtnSend = (Button) findViewById(R.id.btn_send_fire);
            // This listener is set directly, not through onClick, so the video call busy check in
            // onClick does not run for the fire row.
            mBtnVoiceOrText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mRlInput.isShown()) {
                        showVoice();
                    } else {
                        showText();
                        EmoticonsKeyboardUtils.openSoftKeyboard(mEtChat);
                    }
                }
            });
        }
    }

    protected void initEmoticonFuncView() {
        // The emoticon view is inflated through data binding with no parent and registered under
        // FUNC_TYPE_EMOTION. This class then listens for page changes, toolbar clicks and panel
        // switches.
        ImViewFuncEmoticonBinding emoticonBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.im_view_func_emoticon, null, false);
        mLyKvml.addFuncView(FUNC_TYPE_EMOTION, emoticonBinding.getRoot());
        mEmoticonsFuncView = emoticonBinding.funcView;
        mEmoticonsIndicatorView = emoticonBinding.indicatorView;
        mEmoticonsToolBarView = emoticonBinding.toolBarView;
        mEmoticonsFuncView.setOnIndicatorListener(this);
        mEmoticonsToolBarView.setOnToolBarItemClickListener(this);
        mLyKvml.setOnFuncChangeListener(this);
    }

    protected void initEditView() {
        // Makes the edit text focusable on its first touch. Returning false lets the edit text
        // still handle the touch itself, for the cursor and keyboard.
        mEtChat.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!mEtChat.isFocused()) {
                    mEtChat.setFocusable(true);
                    mEtChat.setFocusableInTouchMode(true);
                }
                return false;
            }
        });
        // Shows Send only while there is text. Without text it shows the multimedia button (normal
        // row) or the close button (fire row) instead. The fields and fire flag are read at each
        // change, not when the watcher is attached.
        mEtChat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    mBtnSend.setVisibility(VISIBLE);
                    if (mIsFireModeOpen) {
                        mBtnClose.setVisibility(GONE);
                    } else {
                        mBtnMultimedia.setVisibility(GONE);
                    }

                } else {
                    mBtnSend.setVisibility(GONE);
                    if (mIsFireModeOpen) {
                        mBtnClose.setVisibility(VISIBLE);
                    } else {
                        mBtnMultimedia.setVisibility(VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Adds one toolbar item per page set and hands the adapter to the pager. If a set was picked
     * earlier through the toolbar, the set in the new adapter with the same icon URI is selected
     * again. For example, a remembered icon "a" and new sets with icons "a" and "b" select the
     * first.
     */
    public void setAdapter(PageSetAdapter adapter) {
        if (adapter != null) {
            this.mPageSetAdapter = adapter;
            ArrayList<PageSetEntity> pageSetEntities = adapter.getPageSetEntityList();
            if (pageSetEntities != null) {
                for (PageSetEntity pageSetEntity : pageSetEntities) {
                    mEmoticonsToolBarView.addToolItemView(pageSetEntity);
                }
            }
        }

        mEmoticonsFuncView.setAdapter(adapter);

        if (pageSetEntity != null) {
            ArrayList<PageSetEntity> ll = adapter.getPageSetEntityList();
            for (PageSetEntity pageSetEntity : ll) {
                if (this.pageSetEntity.getIconUri().equals(pageSetEntity.getIconUri())) {
                    mEmoticonsToolBarView.setToolBtnSelect(pageSetEntity.getUuid());
                    mEmoticonsFuncView.setCurrentPageSet(pageSetEntity);
                }
            }
        }
    }

    /**
     * Same steps as setAdapter, but the toolbar's items and data are cleared first. When
     * shouldShowMore is true, a "more" item that forwards to clickListener is added before the
     * page set items.
     */
    public void clearToolBarViewBeforSetAdapter(PageSetAdapter adapter, boolean shouldShowMore, final View.OnClickListener clickListener){
        mEmoticonsToolBarView.removeToobarAndData();
        if (shouldShowMore){
            mEmoticonsToolBarView.addToolItemView(R.drawable.im_emotion_more, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onClick(v);
                }
            });
        }

        if (adapter != null) {
            this.mPageSetAdapter = adapter;
            ArrayList<PageSetEntity> pageSetEntities = adapter.getPageSetEntityList();
            if (pageSetEntities != null) {
                for (PageSetEntity pageSetEntity : pageSetEntities) {
                    mEmoticonsToolBarView.addToolItemView(pageSetEntity);
                }
            }
        }

        mEmoticonsFuncView.setAdapter(adapter);

        if (pageSetEntity != null) {
            ArrayList<PageSetEntity> ll = adapter.getPageSetEntityList();
            for (PageSetEntity pageSetEntity : ll) {
                if (this.pageSetEntity.getIconUri().equals(pageSetEntity.getIconUri())) {
                    mEmoticonsToolBarView.setToolBtnSelect(pageSetEntity.getUuid());
                    mEmoticonsFuncView.setCurrentPageSet(pageSetEntity);
                }
            }
        }
    }

    /**
     * Finds the face group whose id equals faceId and takes its first face's package logo as
     * imageUrl. It then selects each page set whose icon URI contains that URL and opens the
     * emoticon panel. If no group matches, imageUrl stays empty and nothing changes.
     * mPageSetAdapter must already be set through setAdapter.
     */
    public void setCurrentFaceId(String faceId) {
        String imageUrl = "";
        Realm realmInstance = IMDBHelper.getIMRealmInstance();
        List faceGroups = realmInstance.where(FaceGroup.class).findAll();
        if (faceGroups != null && !faceGroups.isEmpty()) {
            for (FaceGroup group : (List<FaceGroup>) faceGroups) {
                List faces = realmInstance.where(Face.class).equalTo("packageId", group.getId()).findAll();
                if (group.getId().equals(faceId)) {
                    imageUrl = ((Face) faces.get(0)).getPackageLogo();
                }
            }
        }
        ArrayList<PageSetEntity> allPageSet = mPageSetAdapter.getPageSetEntityList();
        if (allPageSet != null && !TextUtils.isEmpty(imageUrl)) {
            for (PageSetEntity pageSetEntity : allPageSet) {
                if (pageSetEntity.getIconUri().contains(imageUrl)) {
                    mEmoticonsFuncView.setCurrentPageSet(pageSetEntity);
                    mEmoticonsToolBarView.setToolBtnSelect(pageSetEntity.getUuid());
                    toggleFuncView(FUNC_TYPE_EMOTION);
                }
            }
        }
    }

    /**
     * 添加FuncView
     */
    public void addFuncView(View fragment) {
        // Registers the view under FUNC_TYPE_APPPS, the key that the multimedia button toggles.
        mLyKvml.addFuncView(FUNC_TYPE_APPPS, fragment);
    }

    /**
     * 重置状态(会隐藏键盘)
     */
    public void reset() {
        // Closes the soft keyboard, puts both panel buttons back to their default icons and hides
        // every panel view.
        EmoticonsKeyboardUtils.closeSoftKeyboard(this);
        mBtnMultimedia.setImageResource(R.drawable.im_type_select_btn);
        mBtnFace.setImageResource(com.keyboard.view.R.drawable.icon_face_nomal);
        mLyKvml.hideAllFuncView();
    }

    /**
     * 底部变为按住说话，左边换为键盘标识（需要录音和存储权限）
     */
    public void showVoice() {
        // The callback reads grantResults by position, in the order of this array: index 0 is
        // audio recording, index 1 is storage.
        PermissionItem recordAudioItem = new PermissionItem(Manifest.permission.RECORD_AUDIO);
        PermissionItem externalStorageItem = new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PermissionItem[] items = new PermissionItem[]{recordAudioItem, externalStorageItem};
        checkPermission(items, new PermissionCallback() {
            @Override
            public void onGomePermission(@NonNull String[] permissions, @NonNull int[] grantResults) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED
                        && VoiceRecordChecker.canRecord()) {
                    // On success the text row is hidden and the hold-to-talk button shown. The
                    // left icon becomes a keyboard to offer the way back, and reset closes the
                    // keyboard and any open panel.
                    mRlInput.setVisibility(GONE);
                    mBtnVoice.setVisibility(VISIBLE);
                    mBtnVoiceOrText.setImageResource(mIsFireModeOpen ? R.drawable.im_btn_chat_keyboard_fire_selector : R.drawable.im_btn_chat_keyboard_selector);
                    reset();
                } else {
                    String msg = PermissionMessageBuilder.buildPermissionMessage(getContext(), Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    ToastUtils.showText(msg);
                }
            }
        });
    }

    private void checkPermission(PermissionItem[] items, PermissionCallback callback) {
        GomePermissionManager.Builder builder = new GomePermissionManager.Builder(items);
        // Requests the items with a cancelable dialog and reports the result to callback.
        builder.setGomePermissionListener(callback).setDialogCancel(true).builder().request(getContext());
    }

    /**
     * The left button shows a keyboard while hold-to-talk is visible, since a tap returns to text,
     * and a voice icon otherwise.
     */
    protected void checkVoice() {
        if (mBtnVoice.isShown()) {
            mBtnVoiceOrText.setImageResource(mIsFireModeOpen ? R.drawable.im_btn_chat_keyboard_fire_selector : R.drawable.im_btn_chat_keyboard_selector);
        } else {
            mBtnVoiceOrText.setImageResource(mIsFireModeOpen ? R.drawable.im_voice_fire_selector : R.drawable.im_voice_selector);
        }
    }

    /**
     * 底部变为聊天输入框，左边换回语音标识
     */
    public void showText() {
        mBtnVoiceOrText.setImageResource(mIsFireModeOpen ? R.drawable.im_voice_fire_selector : R.drawable.im_voice_selector);
        mRlInput.setVisibility(VISIBLE);
        mBtnVoice.setVisibility(GONE);
    }

    /**
     * 点击功能按钮，图片和FuncView的切换
     */
    public void toggleFuncView(int key) {
        // showText runs first so the text row is visible when a panel opens. FuncLayout also gets
        // whether the soft keyboard is up and the edit text, so it can switch between keyboard and
        // panel.
        showText();
        mLyKvml.toggleFuncView(key, isSoftKeyboardPop(), mEtChat);
    }

    @Override
    public void onFuncChange(int key) {
        if (FUNC_TYPE_EMOTION == key) {
            mBtnFace.setImageResource(R.drawable.im_btn_chat_keyboard_selector);
            mBtnMultimedia.setImageResource(R.drawable.im_type_select_btn);
        } else if (FUNC_TYPE_APPPS == key) {
            mBtnMultimedia.setImageResource(R.drawable.im_btn_chat_keyboard_selector);
            mBtnFace.setImageResource(com.keyboard.view.R.drawable.icon_face_nomal);
        } else {
            mBtnMultimedia.setImageResource(R.drawable.im_type_select_btn);
            mBtnFace.setImageResource(R.drawable.icon_face_nomal);
        }
        checkVoice();
    }

    protected void setFuncViewHeight(int height) {

        // Assumes mLyKvml sits in a LinearLayout; other layout params would fail this cast.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLyKvml.getLayoutParams();
        params.height = height;
        mLyKvml.setLayoutParams(params);
    }

    @Override
    public void onSoftKeyboardHeightChanged(int height) {
        // Keeps the panel the same height as the measured soft keyboard, so switching between them
        // does not move the input row.
        mLyKvml.updateHeight(height);
    }

    @Override
    public void OnSoftPop(int height) {
        // The panel area stays visible under the keyboard. Integer.MIN_VALUE matches neither panel
        // key, so both buttons show their default icons.
        super.OnSoftPop(height);
        mLyKvml.setVisibility(true);
        onFuncChange(Integer.MIN_VALUE);
    }

    @Override
    public void OnSoftClose() {
        // If the panel only held space for the keyboard, everything is reset. Otherwise a panel
        // view is showing, and the icons are refreshed for its key.
        super.OnSoftClose();
        if (mLyKvml.isOnlyShowSoftKeyboard()) {
            reset();
        } else {
            onFuncChange(mLyKvml.getCurrentFuncKey());
        }
    }

    public void addOnFuncKeyBoardListener(FuncLayout.OnFuncKeyBoardListener l) {
        mLyKvml.addOnKeyBoardListener(l);
    }

    @Override
    public void emoticonSetChanged(PageSetEntity pageSetEntity) {
        // Keeps the toolbar selection in step when swiping through the pager moves into another
        // page set.
        mEmoticonsToolBarView.setToolBtnSelect(pageSetEntity.getUuid());
    }

    @Override
    public void playTo(int position, PageSetEntity pageSetEntity) {
        mEmoticonsIndicatorView.playTo(position, pageSetEntity);
    }

    @Override
    public void playBy(int oldPosition, int newPosition, PageSetEntity pageSetEntity) {
        mEmoticonsIndicatorView.playBy(oldPosition, newPosition, pageSetEntity);
    }

    @Override
    public void onClick(View v) {
        // Voice/text switching is refused with a toast while the video chat plugin reports a busy
        // line. Otherwise the text row's visibility decides the direction.
        if (v.getId() == com.keyboard.view.R.id.btn_voice_or_text) {
            if (IMPluginManager.getInstance().getVideoChatPlugin() != null && IMPluginManager.getInstance().getVideoChatPlugin().isBusyLine()) {
                ToastUtils.showText("视频语音通话中，暂不支持此功能");
                return;
            }
            if (mRlInput.isShown()) {
                //已经显示，则显示语音
                showVoice();
            } else {
                //显示文本，打开软键盘
                showText();
                EmoticonsKeyboardUtils.openSoftKeyboard(mEtChat);
            }
        } else if (v.getId() == com.keyboard.view.R.id.btn_face) {
            toggleFuncView(FUNC_TYPE_EMOTION);
        } else if (v.getId() == com.keyboard.view.R.id.btn_multimedia) {
            // The panel is toggled before the external listener is told, so the listener sees the
            // new panel state.
            toggleFuncView(FUNC_TYPE_APPPS);
            if (null != multimediaBtnClickListener) {
                multimediaBtnClickListener.onMultimediaBtnClick();
            }
        }
    }

    public void showSoftKeyBoard() {
        EmoticonsKeyboardUtils.openSoftKeyboard(mEtChat);
    }

    @Override
    public void onToolBarItemClick(PageSetEntity pageSetEntity) {
        // Remembered so that setAdapter and clearToolBarViewBeforSetAdapter can select the same
        // set again after the adapter is replaced.
        this.pageSetEntity = pageSetEntity;
        mEmoticonsFuncView.setCurrentPageSet(pageSetEntity);
    }

    @Override
    public void onBackKeyClick() {
        if (mLyKvml.isShown()) {
            mDispatchKeyEventPreImeLock = true;
            reset();
        }
    }

    public boolean isShow() {
        return mLyKvml.isShown();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Three cases for back: a set lock consumes the event and clears the lock; an open panel
        // is closed and the event consumed; otherwise it is passed on normally.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (mDispatchKeyEventPreImeLock) {
                mDispatchKeyEventPreImeLock = false;
                return true;
            } else {
                if (mLyKvml.isShown()) {
                    reset();//隐藏face和more
                    return true;//不再执行回退键
                }
                return super.dispatchKeyEvent(event);
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // In a full-screen activity this layout refuses focus. getContext() must be an Activity,
        // or the cast fails.
        if (EmoticonsKeyboardUtils.isFullScreen((Activity) (getContext()))) {
            return false;
        } else {
            return super.requestFocus(direction, previouslyFocusedRect);
        }
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        // Same full-screen check as requestFocus; here focus requests from children are dropped.
        if (EmoticonsKeyboardUtils.isFullScreen((Activity) (getContext()))) {
            return;
        } else {
            super.requestChildFocus(child, focused);
        }
    }

    /**
     * 全屏模式处理返回键
     *
     * @return 是否已隐藏功能面板
     */
    public boolean dispatchKeyEventInFullScreen(KeyEvent event) {
        // A null event is reported as not handled.
        if (event == null) {
            return false;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && EmoticonsKeyboardUtils.isFullScreen((Activity) (getContext())) && mLyKvml.isShown()) {
            reset();
            return true;
        } else {
            // Otherwise key-down events go to the edit text if it shows the soft keyboard on focus
            // (API 21 and up) or is focused (older releases). The method still returns false so
            // the caller keeps handling the event.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? mEtChat.getShowSoftInputOnFocus() : mEtChat.isFocused()) {
                    mEtChat.onKeyDown(event.getKeyCode(), event);
                }
            }
            return false;
        }
    }

    public boolean isFireModeOpen() {
        return mIsFireModeOpen;
    }

    public ImageView getCloseBtn() {
        return mBtnClose;
    }

    public ImageView getPicSelectBtn() {
        return mBtnPic;
    }

    public EmoticonsEditText getEtChat() {
        return mEtChat;
    }

    public ImageView getBtnVoiceOrText() {
        return mBtnVoiceOrText;
    }

    public ImageView getBtnMultimedia() {
        return mBtnMultimedia;
    }

    public Button getBtnVoice() {
        return mBtnVoice;
    }

    public Button getBtnSend() {
        return mBtnSend;
    }

    public EmoticonsFuncView getEmoticonsFuncView() {
        return mEmoticonsFuncView;
    }

    public EmoticonsIndicatorView getEmoticonsIndicatorView() {
        return mEmoticonsIndicatorView;
    }

    public ChatEmotionsToolBarView getEmoticonsToolBarView() {
        return mEmoticonsToolBarView;
    }

    public interface MultimediaBtnClickListener {
        void onMultimediaBtnClick();
    }

    public void showKeyBoardView(boolean isShow) {
        // The panel is only touched when it is currently visible. After hiding with false, a later
        // true call shows the input row again but leaves the panel hidden.
        normalKeyboardView.setVisibility(isShow ? VISIBLE : GONE);
        if (mLyKvml.getVisibility() == VISIBLE) {
            mLyKvml.setVisibility(isShow ? VISIBLE : GONE);
        }
    }

    public void showMultiView() {
        // The first call inflates the stub and fires its listener; later calls only change
        // visibility.
        if (mMultiViewStub != null) {
            if (!mIsInflated) {
                mMultiViewStub.inflate();
            } else {
                mMultiViewStub.setVisibility(View.VISIBLE);
            }
        }
    }

    public void hideMultiView() {
        if (mMultiViewStub != null) {
            mMultiViewStub.setVisibility(View.GONE);
        }
    }

    public void setMultiViewEnable(boolean enable) {
        // Buttons that do not exist yet, because the stub was never inflated, are skipped.
        if (mFwdIv != null) {
            mFwdIv.setEnabled(enable);
        }
        if (mDeleteIv != null) {
            mDeleteIv.setEnabled(enable);
        }
        if (mCollectIv != null) {
            mCollectIv.setEnabled(enable);
        }
    }

    public void setOnMultiPanelClickListener(MultiPanelClickListener listener) {
        // Used by the forward and delete buttons of the multi-select bar; set it before
        // showMultiView exposes them.
        onMultiPanelClick = listener;
    }
}
