/*
 * A chat input bar that switches between the soft keyboard and three panels (emoticons, multimedia
 * apps and voice recording), all hosted in one FuncLayout and keyed by negative function ids. The
 * constructor inflates the bar, attaches the click, key and focus listeners, and then registers
 * the emoticon, edit and voice panels, in that order. Soft keyboard callbacks inherited from
 * AutoHeightLayout, the FuncLayout change listener and the bar buttons all lead to onFuncChanged
 * or reset, which keep the face and multimedia icons in step with what is showing. Outgoing
 * actions are posted as events on EventProxy: send text, open picture preview and keyboard shown.
 * Opening the multimedia panel may also pop a quick-send thumbnail of the newest gallery image,
 * and each path offered is remembered in a Realm table.
 */
package com.cyroza.im.customerservice.chat.widget;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.com.cyroza.dalmevan.utils.DensityUtils;

import com.cyroza.ecmall.core.common.view.ToastUtil2;
import com.cyroza.im.chat.chat.listener.MultiPanelClickListener;
import com.cyroza.im.chat.chat.bean.AltUser;
import com.cyroza.im.chat.chat.bean.OriginalImage;
import com.cyroza.im.chat.widget.ChatEmotionsToolBarView;
import com.cyroza.im.customerservice.chat.holder.ChatKeyVoiceHolder;
import com.cyroza.im.customerservice.chat.utils.ChatParamsHolder;
import com.cyroza.im.customerservice.chat.view.event.ChatKeyboardChangedEvent;
import com.cyroza.im.customerservice.chat.view.event.OpenPreviewPicEvent;
import com.cyroza.im.customerservice.chat.view.event.SendTextEvent;
import com.cyroza.im.customerservice.chat.widget.imsearch.ImSearchScrollView;
import com.cyroza.im.dao.IMDBHelper;
import com.cyroza.mim.R;
import com.mx.obverel.event.EventProxy;
import com.mx.im.history.view.widget.keyboardutils.GomeSystemEmotionFilter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.realm.Realm;

import java.io.File;
import java.util.ArrayList;

import org.cyroza.widget.ChatDraweeImageView;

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
 * Extends AutoHeightLayout to receive soft keyboard height, pop and close callbacks. The view is
 * itself the click listener for the bar buttons and the focus listener for the input field.
 */
public class ChatKeyBoard extends AutoHeightLayout implements View.OnClickListener, View.OnFocusChangeListener {
    /**
     * Sorting newest first lets showLatelyPicWindow read only the first cursor row to get the most
     * recently added image.
     */
    private static final String SORT_ORDER = MediaStore.Images.Media.DATE_ADDED + " DESC";
    /**
     * DATA supplies the file path. DATE_ADDED is in seconds, which is why showLatelyPicWindow
     * divides the current millisecond time by 1000 before comparing.
     */
    private static final String[] PROJECTION = { MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DATE_ADDED };
    /**
     * Panel keys registered in mLyKvml. OnSoftPop passes Integer.MIN_VALUE, which matches none of
     * them, so onFuncChanged takes its default branch and restores both icons.
     */
    public static final int FUNC_TYPE_EMOTION = -1;
    public static final int FUNC_TYPE_APPPS = -2;
    public static final int FUNC_TYPE_VOICE = -3;
    protected MultimediaBtnClickListener multimediaBtnClickListener;

    protected RelativeLayout mRlInput;

    protected ImageView mBtnVoiceOrText;
    //录音按键
    protected Button mBtnVoice;
    //输入框
    protected EmoticonsEditText mEtChat;
    //表情按键
    protected ImageView mBtnFace;
    //多媒体按键
    protected ImageView mBtnMultimedia;
    //发送按键
    protected Button mBtnSend;

    /**
     * Hosts every panel and decides which one shows. The fire-mode branch of
     * changeChatKeyBoardView does not rebind it.
     */
    protected FuncLayout mLyKvml;
    //表情控件
    protected EmoticonsFuncView mEmoticonsFuncView;
    //表情指示条
    protected EmoticonsIndicatorView mEmoticonsIndicatorView;
    //表情选择显示栏
    protected ChatEmotionsToolBarView mEmoticonsToolBarView;

    /**
     * The emoticon set last picked in the toolbar. setAdapter matches its icon URI against the new
     * adapter's sets to reselect the same set after a reload.
     */
    private PageSetEntity pageSetEntity;
    //语音布局
    private ChatKeyVoiceHolder mVoiceHolder;
    //火苗模式 删除按钮
    private ImageView mBtnClose;
    //火苗模式 图片按钮
    private ImageView mBtnPic;
    /**
     * Inflated lazily on the first switch to fire mode and then reused. It and normalKeyboardView
     * take turns at child index 1 of keyboardParentView.
     */
    private View fireKeyboardView;
    private View normalKeyboardView;

    /**
     * The top-level container of the inflated include, which holds the bar at index 1.
     */
    private ViewGroup keyboardParentView;
    /**
     * Created on first use in showLatelyPicWindow and reused afterwards, together with
     * shortCutImage and shortCutView.
     */
    private PopupWindow shortCutSendImagePop;
    private ChatDraweeImageView shortCutImage;
    private View shortCutView;
    /**
     * Selects the set of view ids that changeChatKeyBoardView binds, the drawables used for the
     * voice toggle, and whether the text watcher toggles mBtnClose or mBtnMultimedia.
     */
    private boolean mIsFireModeOpen;

    private ImSearchScrollView tagsLayout;
    //多选栏
    private ViewStub mMultiViewStub;
    /**
     * Set by the stub's inflate listener so that showMultiView inflates only once. A ViewStub can
     * be inflated a single time.
     */
    private boolean mIsInflated;
    /**
     * These three multi-select buttons stay null until the stub is inflated, which is why
     * setMultiViewEnable checks each one.
     */
    private ImageView mFwdIv;
    private ImageView mDeleteIv;
    private ImageView mCollectIv;
    /**
     * Must be set through setOnMultiPanelClickListener before any multi-select button is tapped,
     * because the click handlers call it directly.
     */
    public MultiPanelClickListener onMultiPanelClick;

    /**
     * The order matters: the views must be found before listeners are attached, and initFuncView
     * needs mLyKvml and mEtChat to exist already.
     */
    public ChatKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateKeyboardBar();
        initListener();
        initFuncView();
    }


    protected void inflateKeyboardBar() {
        // Inflating with this as the root attaches the layout and returns this view itself, so
        // getChildAt(0) below is the include's top-level container.
        View keyBoardView = LayoutInflater.from(getContext()).inflate(
                R.layout.im_chat_keyboard_include, this);
        ViewGroup containView = (ViewGroup) keyBoardView;
        keyboardParentView = (ViewGroup) containView.getChildAt(0);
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
        initTagView();
    }


    private void initTagView() {
        tagsLayout = (ImSearchScrollView) findViewById(R.id.im_chat_keyboard_tags);
    }

    public ImSearchScrollView getTagLayout() {
        return tagsLayout;
    }


    public ImageView getBtnMultimedia() {
        return mBtnMultimedia;
    }


    /**
     * The holder receives the edit text and its view becomes the FUNC_TYPE_VOICE panel.
     * Registering this view as the focus listener means that focusing the text field stops any
     * recording.
     */
    private void initVoiceView() {
        mVoiceHolder = new ChatKeyVoiceHolder(getContext(), mEtChat);
        View contentView = mVoiceHolder.getItemView();
        mLyKvml.addFuncView(FUNC_TYPE_VOICE, contentView);
        mEtChat.setOnFocusChangeListener(this);

    }


    /**
     * Also called from changeChatKeyBoardView, so the current set of views gets listeners again
     * after a mode switch.
     */
    private void initListener() {
        mBtnVoiceOrText.setOnClickListener(this);
        mBtnSend.setOnClickListener(this);
        mBtnVoiceOrText.setOnClickListener(this);
        mBtnFace.setOnClickListener(this);
        mBtnMultimedia.setOnClickListener(this);
        // When the edit text sees Back while a panel is showing, it resets the bar and sets
        // mDispatchKeyEventPreImeLock so that dispatchKeyEvent swallows the same press once
        // instead of acting on it a second time.
        mEtChat.setOnBackKeyClickListener(new EmoticonsEditText.OnBackKeyClickListener() {
            @Override
            public void onBackKeyClick() {
                if (mLyKvml.isShown()) {
                    mDispatchKeyEventPreImeLock = true;
                    reset();
                }
            }
        });
        // Removes an AltUser span as a whole on Delete. If the cursor sits exactly at a span's
        // end, for example a span covering 5..11 with the cursor at 11, the whole range 5..11 is
        // deleted instead of one character.
        mEtChat.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && keyCode == KeyEvent.KEYCODE_DEL) {
                    Editable ed = mEtChat.getText();
                    int cursorLocation = mEtChat.getSelectionEnd();
                    // Only spans that start before the cursor are fetched; the loop then keeps the
                    // one that ends exactly at it.
                    AltUser[] spans = ed.getSpans(0, cursorLocation,AltUser.class);
                    if (spans != null && spans.length > 0) {
                        for (AltUser span : spans) {
                            if (ed.getSpanEnd(span) == cursorLocation) {
                                mEtChat.getText().delete(ed.getSpanStart(span),
                                        ed.getSpanEnd(span));
                                mEtChat.getText().removeSpan(span);
                                // Moves the cursor back by span.length(), clamped at 0 so that it
                                // never goes negative.
                                mEtChat.setSelection(cursorLocation - span.length() > 0 ? cursorLocation
                                        - span.length() : 0);
                                // Consuming the key stops the default single-character delete from
                                // also running.
                                return true;
                            }
                        }
                    }
                }
                return false;
            }
        });
        // The multi-select buttons exist only after inflation, so they are looked up and wired
        // here. Each forwards to onMultiPanelClick before the analytics click tracking.
        mMultiViewStub.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public void onInflate(ViewStub stub, View inflated) {
                mIsInflated = true;
                mFwdIv = (ImageView) inflated.findViewById(R.id.im_multi_fwd);
                mCollectIv = (ImageView) inflated.findViewById(R.id.im_multi_collect);
                mDeleteIv = (ImageView) inflated.findViewById(R.id.im_multi_delete);
                mFwdIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        onMultiPanelClick.onFwdClick(v);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                mCollectIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        onMultiPanelClick.onCollectClick(v);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                mDeleteIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        onMultiPanelClick.onDelClick(v);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        });
    }

    private void initFuncView() {
        initEmoticonFuncView();
        initEditView();
        initVoiceView();
    }

    /**
     * Removing both candidates first ensures the chosen view has no parent when it is added at
     * index 1; removeView ignores a view that is not a child. Rebinding then points the fields at
     * the ids of the newly visible bar.
     */
    private void changeChatKeyBoardFireMode(boolean isFire) {
        mIsFireModeOpen = isFire;
        if (fireKeyboardView == null) {
            fireKeyboardView = LayoutInflater.from(getContext()).inflate(
                    R.layout.im_view_keyboard_fire, null);
        }
        keyboardParentView.removeView(fireKeyboardView);
        keyboardParentView.removeView(normalKeyboardView);
        View currentKeyBoardView = isFire ? fireKeyboardView : normalKeyboardView;
        keyboardParentView.addView(currentKeyBoardView, 1);
        normalKeyboardView.setVisibility(isFire ? GONE : VISIBLE);
        fireKeyboardView.setVisibility(isFire ? VISIBLE : GONE);
        changeChatKeyBoardView();
    }

    /**
     * Rebinds the fields by id for the active layout. In fire mode, mBtnFace, mBtnMultimedia and
     * mLyKvml keep their earlier references, and only the fire edit text gets initEditView here.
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
            // The fire-mode edit text needs its own touch listener, text watcher and filter. The
            // watcher reads mBtnClose only when text changes, and by then the lines below have
            // assigned it.
            initEditView();
            mRlInput = (RelativeLayout) findViewById(R.id.rl_input_fire);
            mBtnPic = (ImageView) findViewById(R.id.btn_pic_fire);
            mBtnClose = (ImageView) findViewById(R.id.btn_close);
            mBtnSend = (Button) findViewById(R.id.btn_send_fire);
        }
        initListener();
    }

    /**
     * Builds the FUNC_TYPE_EMOTION panel. Paging in the function view drives the toolbar selection
     * and the indicator, and toolbar clicks drive the function view, so the three stay in sync.
     */
    private void initEmoticonFuncView() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.im_chat_keyboard_emoticon_include, null);
        mLyKvml.addFuncView(FUNC_TYPE_EMOTION, v);
        mEmoticonsFuncView = (EmoticonsFuncView) v.findViewById(R.id.view_epv);
        mEmoticonsIndicatorView = (EmoticonsIndicatorView) v.findViewById(R.id.view_eiv);
        mEmoticonsToolBarView = (ChatEmotionsToolBarView) v.findViewById(R.id.view_etv);
        mEmoticonsFuncView.setOnIndicatorListener(new EmoticonsFuncView.OnEmoticonsPageViewListener() {
            @Override
            public void emoticonSetChanged(PageSetEntity pageSetEntity) {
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
        });
        mEmoticonsToolBarView.setOnToolBarItemClickListener(new EmoticonsToolBarView.OnToolBarItemClickListener() {
            @Override
            public void onToolBarItemClick(PageSetEntity pageSetEntity) {
                // The chosen set is remembered so that setAdapter can select it again after the
                // emoticon data is replaced.
                ChatKeyBoard.this.pageSetEntity = pageSetEntity;
                mEmoticonsFuncView.setCurrentPageSet(ChatKeyBoard.this.pageSetEntity);
            }
        });
        // Whenever FuncLayout switches panels, the face and multimedia icons are refreshed through
        // onFuncChanged.
        mLyKvml.setOnFuncChangeListener(new FuncLayout.OnFuncChangeListener() {
            @Override
            public void onFuncChange(int key) {
                onFuncChanged(key);
            }
        });
        mLyKvml.addOnKeyBoardListener(new FuncLayout.OnFuncKeyBoardListener() {
            @Override
            public void OnFuncPop(int height) {
                // A panel popping up is reported with the same event as the soft keyboard
                // appearing in OnSoftPop.
                EventProxy.getDefault().post(new ChatKeyboardChangedEvent(true));
            }

            @Override
            public void OnFuncClose() {

            }
        });
    }

    private void initEditView() {
        // Restores focusability on the first touch. Returning false lets the edit text still
        // handle the touch normally, for cursor placement and opening the keyboard.
        mEtChat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!mEtChat.isFocused()) {
                    mEtChat.setFocusable(true);
                    mEtChat.setFocusableInTouchMode(true);
                }
                return false;
            }
        });

        mEtChat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text present shows Send and hides multimedia (or close in fire mode); empty text
                // reverses this. Whitespace-only text counts as non-empty here, and the send
                // branch of onClick rejects it with a toast.
                if (!TextUtils.isEmpty(s)) {
                    mBtnSend.setVisibility(View.VISIBLE);
                    if (mIsFireModeOpen) {
                        mBtnClose.setVisibility(GONE);
                    } else {
                        mBtnMultimedia.setVisibility(View.GONE);
                    }
                } else {
                    mBtnSend.setVisibility(View.GONE);
                    if (mIsFireModeOpen) {
                        mBtnClose.setVisibility(VISIBLE);
                    } else {
                        mBtnMultimedia.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        mEtChat.addEmoticonFilter(new GomeSystemEmotionFilter());
    }


    /**
     * 底部导航栏显示语音， 隐藏底部bar， 显示录音按键
     */
    private void showVoice() {
        // Hides the text row, shows the hold-to-record button, switches the toggle icon to the
        // keyboard and closes every panel through reset.
        mRlInput.setVisibility(View.GONE);
        mBtnVoice.setVisibility(View.VISIBLE);
        mBtnVoiceOrText.setImageResource(mIsFireModeOpen ? R.drawable.im_btn_chat_keyboard_fire_selector
                : R.drawable.im_btn_chat_keyboard_selector);
        reset();
    }

    private void checkVoice() {
        // The toggle icon shows the action a tap would take: the keyboard icon while the record
        // button is visible, otherwise the voice icon.
        if (mBtnVoice.isShown()) {
            mBtnVoiceOrText.setImageResource(mIsFireModeOpen ? R.drawable.im_btn_chat_keyboard_fire_selector
                    : R.drawable.im_btn_chat_keyboard_selector);
        } else {
            mBtnVoiceOrText.setImageResource(mIsFireModeOpen ? R.drawable.im_voice_fire_selector: R.drawable.im_voice_selector);
        }
    }

    /**
     * 底部导航栏显示文字
     */
    private void showText() {
        mBtnVoiceOrText.setImageResource(mIsFireModeOpen ? R.drawable.im_voice_fire_selector: R.drawable.im_voice_selector);
        mRlInput.setVisibility(View.VISIBLE);
        mBtnVoice.setVisibility(View.GONE);
    }

    /**
     * 显示对应的pop view
     */
    private void toggleFuncView(int key) {
        // The text row is made visible before FuncLayout toggles the panel. FuncLayout is given
        // the current keyboard state and the edit text so it can open or close the keyboard.
        showText();
        mLyKvml.toggleFuncView(key, isSoftKeyboardPop(), mEtChat);
    }

    private void onFuncChanged(int key) {
        // The active panel's button shows a keyboard icon, meaning that a tap returns to typing.
        // The default multimedia icon depends on the ChatParamsHolder flag. Any other key restores
        // both buttons to their defaults.
        if (FUNC_TYPE_EMOTION == key) {
            mBtnFace.setImageResource(R.drawable.im_btn_chat_keyboard_selector);
            if(ChatParamsHolder.getInstance().isFlag()){
                mBtnMultimedia.setImageResource(R.drawable.im_more_icon_99);
            }else{
                mBtnMultimedia.setImageResource(R.drawable.im_type_select_btn);
            }

        } else if (FUNC_TYPE_APPPS == key) {
            mBtnMultimedia.setImageResource(R.drawable.im_btn_chat_keyboard_selector);
            mBtnFace.setImageResource(R.drawable.icon_face_nomal);
        } else {
            mBtnFace.setImageResource(R.drawable.icon_face_nomal);
            if(ChatParamsHolder.getInstance().isFlag()){
                mBtnMultimedia.setImageResource(R.drawable.im_more_icon_99);
            }else{
                mBtnMultimedia.setImageResource(R.drawable.im_type_select_btn);
            }
        }
        checkVoice();
    }

    /**
     * Offers the newest media-store image as a quick-send popup. It is shown only if its path does
     * not contain "/dalmevan", it was added no more than 60 s ago, the file exists, and it was never
     * offered before.
     */
    private void showLatelyPicWindow() {
        ContentResolver resolver = getContext().getContentResolver();
        Cursor cursor = null;
        final String finalPath;
        try {
            // Each early return below skips the popup. The finally block still closes the cursor
            // on every path, including exceptions.
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null, SORT_ORDER);

            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }

            finalPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));

            // Images whose path contains "/dalmevan" are never offered.
            if(finalPath != null && finalPath.contains("/dalmevan")){
                return;
            }

            long dateTaken = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
            // Example: an image added at 1000 s, with the current time at 1075000 ms, gives 1075 −
            // 1000 = 75, which is more than 60, so it is skipped.
            if (System.currentTimeMillis() / 1000 - dateTaken > 60) {
                return;
            }

            File file = new File(finalPath);
            if (!file.exists()) {
                return;
            }

            // The path is recorded before the popup is shown, so each image is offered at most
            // once. The Realm record outlives this view.
            if (hasShow(finalPath)) {
                return;
            } else {
                saveHasShow(finalPath);
            }
        } catch (Exception e) {
            // Any failure, from the query, a missing column or Realm, silently cancels the popup.
            return;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // The popup is 68×100 dp, focusable and dismissible by an outside touch. PopupWindow needs
        // a background drawable on older Android versions for outside touches to dismiss it.
        if (shortCutSendImagePop == null) {
            shortCutView = (LinearLayout) LayoutInflater.from(getContext()).inflate
                    (R.layout.im_shortcut_send_image_layout, null);
            shortCutImage = (ChatDraweeImageView) shortCutView.findViewById(R.id.iv_shortcut_send_image);
            int popWidth = DensityUtils.dipTopx(getContext(), 68);
            int popHeight = DensityUtils.dipTopx(getContext(), 100);
            shortCutSendImagePop = new PopupWindow(shortCutView, popWidth, popHeight, true);
            shortCutSendImagePop.setAnimationStyle(R.style.AnimFade);
            shortCutSendImagePop.setFocusable(true);
            shortCutSendImagePop.setOutsideTouchable(true);
            shortCutSendImagePop.setBackgroundDrawable(new BitmapDrawable());
        }

        String url = "file://" + finalPath;
        shortCutImage.displayImage(url, false, ChatDraweeImageView.ViewType.Image);
        // The listener is replaced on every showing so that it captures the current finalPath.
        shortCutView.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                EventProxy.getDefault().post(new OpenPreviewPicEvent(finalPath));
                shortCutSendImagePop.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        int [] pos = new int[2];
        mBtnMultimedia.getLocationOnScreen(pos);
        // Anchors the popup above the multimedia button at y = button top − popup height − 20 dp.
        // Example: with a top of 1800 px, a height of 300 px and 20 dp equal to 60 px, y is 1440
        // px.
        shortCutSendImagePop.showAtLocation(mBtnMultimedia, Gravity.NO_GRAVITY, pos[0], pos[1] - shortCutSendImagePop.getHeight() - DensityUtils.dipTopx(getContext(), 20));
        // Closes the popup automatically after 5 seconds if the user has not tapped or dismissed
        // it.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (shortCutSendImagePop.isShowing()) {
                    shortCutSendImagePop.dismiss();
                }
            }
        }, 5000);

    }

    private boolean hasShow(String path) {
        Realm mRealmInstance = IMDBHelper.getIMRealmInstance();
        // Looks up an OriginalImage whose messageId field holds the file path; finding a record
        // means the image was already offered.
        OriginalImage image = mRealmInstance.where(OriginalImage.class).equalTo("messageId", path).findFirst();
        if (image == null) {
            return false;
        } else {
            return true;
        }
    }

    private void saveHasShow(String path) {
        OriginalImage image = new OriginalImage(path);
        Realm mRealmInstance = IMDBHelper.getIMRealmInstance();
        mRealmInstance.beginTransaction();
        // copyToRealmOrUpdate overwrites a record that matches the same key rather than failing.
        mRealmInstance.copyToRealmOrUpdate(image);
        mRealmInstance.commitTransaction();
    }

    @Override
    public void onSoftKeyboardHeightChanged(int height) {
        // Keeps the panels at the soft keyboard's height, so that switching between the keyboard
        // and a panel keeps the bar in place.
        mLyKvml.updateHeight(height);
    }

    @Override
    public void OnSoftPop(int height) {
        EventProxy.getDefault().post(new ChatKeyboardChangedEvent(true));
        super.OnSoftPop(height);
        mLyKvml.setVisibility(true);
        onFuncChanged(Integer.MIN_VALUE);
        mVoiceHolder.stopRecording();
        mVoiceHolder.setVoiceEnabled(false);
    }

    @Override
    public void OnSoftClose() {
        super.OnSoftClose();
        // If nothing but the keyboard was showing, everything collapses. Otherwise a panel has
        // replaced the keyboard, and the icons follow that panel.
        if (mLyKvml.isOnlyShowSoftKeyboard()) {
            reset();
        } else {
            onFuncChanged(mLyKvml.getCurrentFuncKey());
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
            case R.id.btn_send_fire:
                // Blank or whitespace-only input gets a toast. Otherwise recording stops, the
                // untrimmed text is posted, the field is cleared, and the keyboard reopens if the
                // voice panel was the current one.
                String content = mEtChat.getText().toString();
                if (TextUtils.isEmpty(content.trim())) {
                    ToastUtil2.showToast(getContext(), "不能发送空白消息");
                } else {
                    mVoiceHolder.stopRecording();
                    EventProxy.getDefault().post(new SendTextEvent(content));
                    mEtChat.setText("");
                    //语音键盘直接输入文字
                    if (mLyKvml.getCurrentFuncKey() == FUNC_TYPE_VOICE) {
                        EmoticonsKeyboardUtils.openSoftKeyboard(mEtChat);
                    }
                }
                break;
            case R.id.btn_voice_or_text:
                // Voice toggle with four outcomes. If the voice panel is visible and enabled, it
                // is stopped and hidden and the break skips the shared keyboard close. If it is
                // visible but disabled, recording starts. If the panel area is hidden, the voice
                // panel is shown. If another panel is current, it switches to voice.
                if (mLyKvml.getCurrentFuncKey() == FUNC_TYPE_VOICE) {
                    if (mLyKvml.getVisibility() == View.VISIBLE) {
                        if (mVoiceHolder.isVoiceEnabled()) {
                            mVoiceHolder.stopRecording();
                            mLyKvml.setVisibility(false);
                            EmoticonsKeyboardUtils.closeSoftKeyboard(mEtChat);
                            break;
                        } else {
                            mVoiceHolder.setVoiceEnabled(true);
                            mVoiceHolder.getItemView().requestFocus();
                            mVoiceHolder.startRecording();
                        }
                    } else {
                        mLyKvml.setVisibility(true);
                        mVoiceHolder.setVoiceEnabled(true);
                        mVoiceHolder.getItemView().requestFocus();
                        mLyKvml.showFuncView(FUNC_TYPE_VOICE);
                        mVoiceHolder.startRecording();
                    }
                } else {
                    mLyKvml.setVisibility(true);
                    mVoiceHolder.setVoiceEnabled(true);
                    mVoiceHolder.getItemView().requestFocus();
                    toggleFuncView(FUNC_TYPE_VOICE);
                    mVoiceHolder.startRecording();
                }
                // Runs for every branch except the first, where the keyboard was closed before the
                // break; the recording panel takes the keyboard's place.
                EmoticonsKeyboardUtils.closeSoftKeyboard(mEtChat);
                break;
            case R.id.btn_face:
                mVoiceHolder.stopRecording();
                mVoiceHolder.setVoiceEnabled(false);
                toggleFuncView(FUNC_TYPE_EMOTION);
                break;
            case R.id.btn_multimedia:
                mVoiceHolder.stopRecording();
                mVoiceHolder.setVoiceEnabled(false);
                toggleFuncView(FUNC_TYPE_APPPS);
                // The 100 ms delay lets the multimedia panel toggle settle before the popup is
                // positioned from the button's screen location.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showLatelyPicWindow();
                    }
                }, 100);
                break;
            case R.id.btn_voice_or_text_fire:
                // Fire mode toggles between hold-to-record and text input, and opens the soft
                // keyboard when returning to text.
                if (mRlInput.isShown()) {
                    showVoice();
                } else {
                    showText();
                    EmoticonsKeyboardUtils.openSoftKeyboard(mEtChat);
                }
                break;
            default:
                break;
        }
        // Every click is tracked, including ones that match no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focusing the input ends voice mode and moves the caret to the end of the existing text.
        if (v == mEtChat && hasFocus) {
            mVoiceHolder.stopRecording();
            mVoiceHolder.setVoiceEnabled(false);
            Editable edit = mEtChat.getText();
            Selection.setSelection(edit, edit.length());
        }
    }

    /**
     * Set by the edit text's back-key listener and cleared by the next Back that reaches
     * dispatchKeyEvent.
     */
    protected boolean mDispatchKeyEventPreImeLock = false;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is handled in order: a pending lock is cleared and the press swallowed; otherwise a
        // visible panel area is reset and the press consumed; only then does the normal dispatch
        // run.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (mDispatchKeyEventPreImeLock) {
                mDispatchKeyEventPreImeLock = false;
                return true;
            }
            if (mLyKvml.isShown()) {
                reset();
                return true;
            }
            return super.dispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // A full-screen activity gets no focus moves into the bar. The cast requires the view to
        // be hosted with an Activity context.
        if (EmoticonsKeyboardUtils.isFullScreen((Activity) getContext())) {
            return false;
        }
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        if (EmoticonsKeyboardUtils.isFullScreen((Activity) getContext())) {
            return;
        }
        super.requestChildFocus(child, focused);
    }

    public void setMultimediaBtnClickListener(MultimediaBtnClickListener multimediaBtnClickListener) {
        this.multimediaBtnClickListener = multimediaBtnClickListener;
    }

    public void setOnMultiPanelClickListener(MultiPanelClickListener onMultiPanelClickListener) {
        this.onMultiPanelClick = onMultiPanelClickListener;
    }

    /**
     * Adds a listener alongside the internal one that posts ChatKeyboardChangedEvent on panel pop.
     */
    public void addOnFuncKeyBoardListener(FuncLayout.OnFuncKeyBoardListener l) {
        mLyKvml.addOnKeyBoardListener(l);
    }

    public EmoticonsEditText getEtChat() {
        return mEtChat;
    }

    public EmoticonsFuncView getEmoticonsFuncView() {
        return mEmoticonsFuncView;
    }

    public ImageView getBtnVoiceOrText() {
        return mBtnVoiceOrText;
    }

    public interface MultimediaBtnClickListener {
        void onMultimediaBtnClick();
    }

    /**
     * 设置数据
     */
    private void setAdapter(PageSetAdapter adapter) {
        // Adds one toolbar item per page set, hands the adapter to the paging view, and then
        // reselects the previously chosen set. The new adapter holds new PageSetEntity objects, so
        // they are matched by icon URI rather than by identity.
        if (adapter != null) {
            ArrayList<PageSetEntity> pageSetEntities = adapter.getPageSetEntityList();
            if (pageSetEntities != null) {
                for (PageSetEntity pageSetEntity : pageSetEntities) {
                    mEmoticonsToolBarView.addToolItemView(pageSetEntity);
                }
            }
        }
        mEmoticonsFuncView.setAdapter(adapter);
        if (pageSetEntity != null) {
            ArrayList<PageSetEntity> pageSetEntities = adapter.getPageSetEntityList();
            for (PageSetEntity pageSetEntity :pageSetEntities) {
                if (this.pageSetEntity.getIconUri().equals(pageSetEntity.getIconUri())) {
                    mEmoticonsToolBarView.setToolBtnSelect(pageSetEntity.getUuid());
                    mEmoticonsFuncView.setCurrentPageSet(pageSetEntity);
                }
            }
        }
    }

    /**
     * 表情数据重新设置
     */
    public void resetSetAdapter(PageSetAdapter adapter) {
        // Clearing the toolbar first stops setAdapter from adding duplicate items for sets that
        // were already present.
        mEmoticonsToolBarView.removeToobarAndData();
        setAdapter(adapter);
    }

    public void addFuncView(View view) {
        // The caller supplies the multimedia panel content, which is shown under FUNC_TYPE_APPPS.
        mLyKvml.addFuncView(FUNC_TYPE_APPPS, view);
    }

    /**
     * 重置组件
     */
    public void reset() {
        // Closes the soft keyboard, restores the default icons, hides every panel and releases the
        // voice holder, which leaves the bar collapsed.
        EmoticonsKeyboardUtils.closeSoftKeyboard(this);

        mBtnMultimedia.setImageResource(ChatParamsHolder.getInstance().isFlag()
                ? R.drawable.im_more_icon_99 : R.drawable.im_type_select_btn);
        mBtnFace.setImageResource(R.drawable.icon_face_nomal);

        mLyKvml.hideAllFuncView();
        if (mVoiceHolder != null) {
            mVoiceHolder.release();
        }
    }

    public void showSoftKeyBoard() {
        EmoticonsKeyboardUtils.openSoftKeyboard(mEtChat);
    }

    public boolean isShow() {
        return mLyKvml.isShown();
    }

    public void showKeyBoardView(boolean isShow) {
        // The panel area is hidden only if it is currently visible. Because of that check, a later
        // showKeyBoardView(true) after a false call leaves it GONE.
        normalKeyboardView.setVisibility(isShow? VISIBLE: GONE);
        if (mLyKvml.getVisibility() == VISIBLE) {
            mLyKvml.setVisibility(isShow? VISIBLE: GONE);
        }
    }

    public void showMultiView() {
        if (mMultiViewStub != null) {
            if (!mIsInflated) {
                // Inflating triggers the stub's listener, which binds the multi-select buttons.
                // Later calls only change visibility, which an inflated ViewStub passes on to the
                // view it inflated.
                mMultiViewStub.inflate();
            } else {
                mMultiViewStub.setVisibility(View.VISIBLE);
            }
        }
    }

    public void hideMultiView() {
        if (mMultiViewStub != null) {
            mMultiViewStub.setVisibility(GONE);
        }
    }

    public void setMultiViewEnable(boolean enable) {
        // Before the first showMultiView these buttons are still null, so the call has no effect.
        if(mFwdIv != null){
            mFwdIv.setEnabled(enable);
        }
        if(mDeleteIv != null){
            mDeleteIv.setEnabled(enable);
        }
        if(mCollectIv != null){
            mCollectIv.setEnabled(enable);
        }
    }
}
