/*
 * Builds the compose area for a dynamic post and keeps the soft keyboard and the emoticon panel in
 * step. The constructor inflates a bar holding the edit text, emoji and camera buttons, a media
 * preview grid and location, permission and notify rows, adds the emoticon panel and wires the
 * listeners. onFinishInflate moves the XML children and that bar into a bottom-aligned vertical
 * LinearLayout and schedules the keyboard to open. The face button's tag, isSoftKeyboardPop and
 * onSoftPopFirst record whether the keyboard or the panel is showing. A touch outside the edit
 * text, face button, toolbar and panel closes both. setTitlebar and setVM connect the title bar's
 * buttons and the view model's friend-list, video and text callbacks.
 */
package com.cyroza.ecmall.friendcircle.widget;

import android.animation.AnimatorInflater;
import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.core.widget.utils.DensityUtils2;
import com.cyroza.ecmall.friendcircle.R;
import com.cyroza.ecmall.friendcircle.databinding.LayoutFriendCircleSendDynamicKeyboardBinding;
import com.cyroza.ecmall.friendcircle.view.adapter.DynamicMediaPreviewListAdapter;
import com.cyroza.ecmall.friendcircle.view.intf.ItemDragHelperCallback;
import com.cyroza.ecmall.friendcircle.viewmodel.SendDynamicViewModel;
import com.cyroza.ecmall.friendcircle.viewmodel.proxy.SendDynamicKeyboardProxy;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.mx.brivevel.view.DataBindingFactory;
import com.mx.im.history.view.widget.keyboardutils.GomeSystemEmotionFilter;
import com.mx.elnedex.legacy.model.MyFuncLayout;
import com.mx.pelrivio.friends.FriendInfoBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;

import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.data.PageSetEntity;
import sj.keyboard.utils.EmoticonsKeyboardUtils;
import sj.keyboard.widget.AutoHeightLayout;
import sj.keyboard.widget.EmoticonsEditText;
import sj.keyboard.widget.EmoticonsFuncView;
import sj.keyboard.widget.EmoticonsIndicatorView;
import sj.keyboard.widget.EmoticonsToolBarView;
import sj.keyboard.widget.FuncLayout;

public class SendDynamicKeyboard extends AutoHeightLayout implements View.OnClickListener, ItemDragHelperCallback.OnLongPressListener,
        SendDynamicViewModel.OnNotifyFriendListChangeListener, SendDynamicViewModel.OnVideoDataReturn,
        EmoticonsEditText.OnBackKeyClickListener, EmoticonsFuncView.OnEmoticonsPageViewListener,
        EmoticonsToolBarView.OnToolBarItemClickListener, FuncLayout.OnFuncChangeListener {

    private static final String TAG = SendDynamicKeyboard.class.getSimpleName();

    /**
     * Delay in milliseconds before the task posted by onFinishInflate opens the soft keyboard.
     */
    private static final int DELAY_SHOW_KEYBOARD = 500;

    public static final String KEY_SP_FIRST_LOAD_PAGE = "key_sp_first_load_page";
    /**
     * Keys for funcLayout's panels; inflateFunc registers a view only under FUNC_TYPE_EMOTION.
     */
    public static final int FUNC_TYPE_EMOTION = -1;
    public static final int FUNC_TYPE_IMAGE = -2;
    public static final int FUNC_TYPE_SHOP = -3;

    /**
     * Last key passed to toggleFuncView; starts as the emotion panel.
     */
    int funcIndex = FUNC_TYPE_EMOTION;
    private boolean mShowKeyboard;
    /**
     * Set true by OnSoftPop and false by OnSoftClose; read by the back-key handler and the measure
     * listener.
     */
    boolean isSoftKeyboardPop;

    private TextView mTvNotifyTitle, mTvPermissionTitle, mTvLocationTitle;
    private TextView mTvNotifyDisplay, mTvPermissionDisplay, mTvLocationDisplay;
    private LinearLayout mNotifySelection, mPermissionSelection, mLocationSelection;

    protected MyFuncLayout funcLayout;
    protected EmoticonsEditText emoticonsEditText;
    protected EmoticonsFuncView emoticonsFuncView;
    protected EmoticonsIndicatorView emoticonsIndicatorView;
    protected EmoticonsToolBarView emoticonsToolBarView;
    protected View finishBtn;
    protected TextView sendBtn;

    private DynamicMediaPreviewListAdapter mMediaPreviewListAdapter;

    /**
     * Tag values for faceBtn: KEYBORD means the soft keyboard is open and a tap closes it, EMOJI
     * means it is closed and a tap reopens it.
     */
    private static final int EMOJI = 0;
    private static final int KEYBORD = 1;
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the posted task runs
     * on the UI thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Puts the face button into the keyboard-open state, keeps the panel container visible and
     * opens the soft keyboard for the edit text.
     */
    private Runnable mShowKeyboardTask = new Runnable() {
        @Override
        public void run() {
            faceBtn.setImageResource(R.drawable.im_group_detail_keyboard_em);
            faceBtn.setTag(KEYBORD);

            funcLayout.setVisibility(true);
            EmoticonsKeyboardUtils.openSoftKeyboard(emoticonsEditText);
        }
    };

    /**
     * Drops the pending auto-open task posted in onFinishInflate; if the task has already run,
     * nothing happens.
     */
    public void removeShowKeyboardTask() {
        mHandler.removeCallbacks(mShowKeyboardTask);
    }

    protected ImageView faceBtn;
    private ImageView takePhotoBtn;
    private LinearLayout mLlToolbar;

    private LayoutFriendCircleSendDynamicKeyboardBinding binding;

    public EmoticonsEditText getEmoticonsEditText() {
        return emoticonsEditText;
    }

    /**
     * Each call adds another TextWatcher, so calling it twice makes vm.setBtnState run twice after
     * every edit.
     */
    public void setVM(SendDynamicViewModel vm) {
        binding.setViewModel(vm);
        vm.setOnNotifyFriendListChangeListener(this);
        vm.setOnVideoDataReturn(this);
        emoticonsEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                vm.setBtnState();
            }
        });
    }

    public void setShowKeyboard(boolean mShowKeyboard){
        this.mShowKeyboard = mShowKeyboard;
    }

    /**
     * Checked with isSoftKeyboardPop in the measure listener; onClick and closeSoft clear it.
     */
    private boolean onSoftPopFirst;

    private GCommonTitleBar mTitlebar;

    public GCommonTitleBar getTitlebar() {
        return mTitlebar;
    }

    /**
     * Send starts disabled and unclickable until other code enables it. getSendBtn and
     * getFinishBtn return null until this is called.
     */
    public void setTitlebar(GCommonTitleBar titlebar) {
        mTitlebar = titlebar;
        sendBtn = getTitlebar().getRightTextView();
        sendBtn.setClickable(false);
        sendBtn.setEnabled(false);
        finishBtn = getTitlebar().getLeftImageButton();
    }

    /**
     * inflateKeyboardBar must run first, because inflateFunc adds to its funcLayout and
     * initCommand wires views from both.
     */
    public SendDynamicKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateKeyboardBar();
        inflateFunc();
        initCommand();
    }

    /**
     * Public flag, 2 by default, exposed through getFlag.
     */
    public int flag = 2;
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.BOTTOM);
        int childCount = getChildCount();
        List<View> childViews = new ArrayList<>();
        // Children are copied to a list before removal, because getChildAt finds nothing once
        // removeAllViews has run.
        for (int i = 0; i < childCount; i++) {
            childViews.add(getChildAt(i));
        }
        // A view that still has a parent cannot be added to another; addView would throw
        // IllegalStateException.
        removeAllViews();
        for (View v : childViews) {
            layout.addView(v);
        }
        // Added last, so in the bottom-gravity column the keyboard bar sits under the XML
        // children.
        layout.addView(binding.getRoot());

        addView(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Opens the keyboard 500 ms after inflation unless removeShowKeyboardTask cancels it
        // first.
        mHandler.postDelayed(mShowKeyboardTask, DELAY_SHOW_KEYBOARD);
    }

    protected void inflateKeyboardBar() {
        binding = DataBindingFactory.inflate(getContext(), R.layout.layout_friend_circle_send_dynamic_keyboard);
        funcLayout = binding.funcLayout;
        faceBtn = binding.ivKeyboardEm;
        emoticonsEditText = binding.etSendMessage;
        takePhotoBtn = binding.ivTakePhotoOrVideoRecord;
        mLlToolbar=binding.llToolBar;

        // Starts as KEYBORD to match the auto-open task, which leaves the keyboard open.
        faceBtn.setTag(KEYBORD);

        // Runs when funcLayout measures. If both flags are set, it shows the emotion panel and
        // then calls OnSoftClose, which clears isSoftKeyboardPop and hides all panels while the
        // tag is KEYBORD.
        funcLayout.setLinstener(new MyFuncLayout.MyOMeasureListener() {
            @Override
            public void onMeasure() {
                if (onSoftPopFirst && isSoftKeyboardPop) {
                    toggleFuncView(FUNC_TYPE_EMOTION);
                    OnSoftClose();
                }
            }
        });
        initMediaPreviewList();
        // 18 dp in pixels, for example 54 px at density 3, used as the square bounds of the three
        // row icons.
        int iconSize = DensityUtils2.dpToPx(getContext(), 18);
        initLocationSelection(iconSize);
        initViewPermissionSelection(iconSize);
        initViewForbiddenSelection(iconSize);
    }

    private void initMediaPreviewList() {
        // 添加拖动缩略图的提示信息
        LayoutTransition transition = new LayoutTransition();
        // The DISAPPEARING animator from the drag-erase resource plays when a child leaves the tip
        // layout.
        transition.setAnimator(LayoutTransition.DISAPPEARING, AnimatorInflater.loadAnimator(getContext(), R.animator.dynamic_image_preview_drag_erase));
        binding.rlDynamicImagePreviewTip.setLayoutTransition(transition);
        binding.rlDynamicImagePreviewTip.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // INVISIBLE rather than GONE keeps the tip's space, so the grid under it does not
                // jump.
                if (binding.rlDynamicImagePreviewTip.getVisibility() == View.VISIBLE) {
                    binding.rlDynamicImagePreviewTip.setVisibility(View.INVISIBLE);
                }
                // Reports the click to the Sensors Data tracker.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 设置滑动区域
        mMediaPreviewListAdapter = new DynamicMediaPreviewListAdapter(getContext(), new ArrayList<>());
        // The grid starts empty, has five columns and adds 8 dp below each item. The
        // ItemTouchHelper callback drives dragging and calls onLongPressCallback on a long press.
        binding.layoutNineGrid.setAdapter(mMediaPreviewListAdapter);
        binding.layoutNineGrid.addItemDecoration(new SpaceItemDecoration(getContext(), 8));
        binding.layoutNineGrid.setLayoutManager(new GridLayoutManager(getContext(), 5));
        ItemDragHelperCallback callback = new ItemDragHelperCallback(mMediaPreviewListAdapter);
        callback.setOnLongPressListener(this);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(binding.layoutNineGrid);
        // Turning off change animations stops the default cross-fade when an item is rebound
        // through notifyItemChanged.
        RecyclerView.ItemAnimator animator = binding.layoutNineGrid.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
    }

    private void initLocationSelection(int iconSize) {
        mLocationSelection = binding.llLocationSelection;
        mTvLocationTitle = binding.tvLocationTitle;
        Drawable icon = getResources().getDrawable(R.drawable.dynamic_icon_location);
        // setCompoundDrawables uses the drawable's existing bounds, so without setBounds the icon
        // would draw at 0 by 0 size.
        icon.setBounds(0, 0, iconSize, iconSize);
        mTvLocationTitle.setCompoundDrawables(icon, null, null, null);
        mTvLocationDisplay = binding.tvLocationDisplay;
    }

    private void initViewPermissionSelection(int iconSize) {
        mPermissionSelection = binding.llPermissionSelection;
        mTvPermissionTitle = binding.tvPermissionTitle;
        // Same bounds rule as the location icon: the permission icon needs explicit bounds to
        // show.
        Drawable icon = getResources().getDrawable(R.drawable.dynamic_icon_permission);
        icon.setBounds(0, 0, iconSize, iconSize);
        mTvPermissionTitle.setCompoundDrawables(icon, null, null, null);
        mTvPermissionDisplay = binding.tvPermissionDisplay;
    }

    private void initViewForbiddenSelection(int iconSize) {
        mNotifySelection = binding.llNotifySelection;
        mTvNotifyTitle = binding.tvNotifyListTitle;
        // The notify row's icon also needs explicit bounds for setCompoundDrawables.
        Drawable icon = getResources().getDrawable(R.drawable.dynamic_icon_notify);
        icon.setBounds(0, 0, iconSize, iconSize);
        mTvNotifyTitle.setCompoundDrawables(icon, null, null, null);
        mTvNotifyDisplay = binding.tvNotifyListDisplay;
    }

    /**
     * 初始化表情布局
     */
    protected void inflateFunc() {
        // Inflated without a parent and handed to funcLayout under the emotion key. The pager,
        // indicator and toolbar found inside are kept for initCommand and setAdapter.
        View view_func_emoticon = LayoutInflater.from(getContext()).inflate(R.layout.view_func_emoticon, null, false);
        funcLayout.addFuncView(FUNC_TYPE_EMOTION, view_func_emoticon);      //表情视图

        emoticonsFuncView = (EmoticonsFuncView) view_func_emoticon.findViewById(R.id.view_epv);
        emoticonsIndicatorView = (EmoticonsIndicatorView) view_func_emoticon.findViewById(R.id.view_eiv);
        emoticonsToolBarView = (EmoticonsToolBarView) view_func_emoticon.findViewById(R.id.view_etv);
    }

    private void initCommand() {

        //添加表情监听
        emoticonsFuncView.setOnIndicatorListener(this);

        //添加底部按钮类型监听
        emoticonsToolBarView.setOnToolBarItemClickListener(this);

        //添加底部面板显示监听
        funcLayout.setOnFuncChangeListener(this);

        emoticonsEditText.setOnBackKeyClickListener(this);

        emoticonsEditText.addEmoticonFilter(new GomeSystemEmotionFilter());

        //点击编辑框，弹出软键盘
        emoticonsEditText.setOnTouchListener(new OnTouchListener() {
            // Returning false lets the edit text still handle the touch, for example to place the
            // cursor. showSoft runs for every touch action, not only DOWN.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                showSoft();
                return false;
            }
        });

        //点击表情按钮，显示或隐藏表情键盘
        faceBtn.setOnClickListener(this);

        //拍照或拍摄视频按钮
        takePhotoBtn.setOnClickListener(this);
    }


    public void setAdapter(PageSetAdapter pageSetAdapter) {
        // A null adapter or page set list adds no toolbar items, but the adapter, even null, is
        // still passed to the pager.
        if (pageSetAdapter != null) {
            ArrayList<PageSetEntity> pageSetEntities = pageSetAdapter.getPageSetEntityList();
            if (pageSetEntities != null) {
                for (PageSetEntity pageSetEntity : pageSetEntities) {
                    emoticonsToolBarView.addToolItemView(pageSetEntity);
                }
            }
        }
        emoticonsFuncView.setAdapter(pageSetAdapter);
    }

    /**
     * 底部bar按钮类型点击事件
     */
    @Override
    public void onToolBarItemClick(PageSetEntity pagerSetEntity) {
    }

    /**
     * 键盘复位
     */
    public void reset() {
        // Closes the keyboard with this view's window token, hides every panel, then closes it
        // again through the edit text. Outside touches and onVideoDataBack call it.
        EmoticonsKeyboardUtils.closeSoftKeyboard(SendDynamicKeyboard.this);
        funcLayout.hideAllFuncView();
        EmoticonsKeyboardUtils.closeSoftKeyboard(emoticonsEditText);
    }

    @Override
    public void onSoftKeyboardHeightChanged(int height) {
        // Passes the keyboard height to funcLayout so a panel can open at the same height.
        funcLayout.updateHeight(height);
    }

    /**
     * 更新并显示底部面板视图
     */
    public void toggleFuncView(int key) {
        funcIndex = key;
        funcLayout.showFuncView(key);
    }

    public void closeSoft() {
        // The emotion panel is shown before the keyboard closes, so the panel takes the keyboard's
        // place.
        toggleFuncView(FUNC_TYPE_EMOTION);
        EmoticonsKeyboardUtils.closeSoftKeyboard(emoticonsEditText);
        emoticonsEditText.clearFocus();
        faceBtn.setImageResource(R.drawable.im_group_detail_keyboard_keyboard);
        // EMOJI tells the next face-button tap to reopen the keyboard, and tells OnSoftClose to
        // leave the panel visible.
        faceBtn.setTag(EMOJI);
        Log.d("TopicCommentKeyboard", "键盘收起了....");
        onSoftPopFirst = false;
    }

    public void showSoft() {
        // Both focusable flags are set so requestFocus can succeed after clearFocus in closeSoft.
        emoticonsEditText.setFocusable(true);
        emoticonsEditText.setFocusableInTouchMode(true);
        emoticonsEditText.requestFocus();
        EmoticonsKeyboardUtils.openSoftKeyboard(emoticonsEditText);
        faceBtn.setImageResource(R.drawable.im_group_detail_keyboard_em);
        faceBtn.setTag(KEYBORD);
        emoticonsEditText.requestFocus();

        // The panel container stays visible under the keyboard with the emotion view selected,
        // ready for closeSoft to reveal.
        funcLayout.setVisibility(true);
        toggleFuncView(FUNC_TYPE_EMOTION);
    }

    /**
     * 软件盘弹起后所占的高度
     */
    @Override
    public void OnSoftPop(int height) {
        super.OnSoftPop(height);
        isSoftKeyboardPop = true;
        Log.d("TopicCommentKeyboard", "键盘弹起了");
    }

    /**
     * 软件盘关闭
     */
    @Override
    public void OnSoftClose() {
        super.OnSoftClose();
        isSoftKeyboardPop = false;
        Log.d("TopicCommentKeyboard", "键盘收起了....");
        // A KEYBORD tag means the keyboard closed without a face-button tap, so the panel is
        // hidden too. Under EMOJI, closeSoft already switched to the panel, so it stays. The tag
        // is set in inflateKeyboardBar, so unboxing does not see null.
        if ((Integer) faceBtn.getTag() == KEYBORD) {
            funcLayout.hideAllFuncView();
            needHide = 1;
        }
    }

    /**
     * Set to 0 when the face button is tapped and back to 1 when OnSoftClose hides the panels.
     */
    int needHide = 1;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Any click handled here clears onSoftPopFirst, so the measure listener will not fire
        // afterwards.
        onSoftPopFirst = false;
        if (faceBtn == v) {
            needHide = 0;
            if ((Integer) faceBtn.getTag() == EMOJI) {
                showSoft();
                // showSoft and closeSoft already set the same tag; these calls repeat it.
                v.setTag(KEYBORD);
            } else {
                closeSoft();
                v.setTag(EMOJI);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void emoticonSetChanged(PageSetEntity pageSetEntity) {
        // Highlights the toolbar button for the page set now shown in the pager.
        emoticonsToolBarView.setToolBtnSelect(pageSetEntity.getUuid());
    }

    @Override
    public void playTo(int position, PageSetEntity pageSetEntity) {
        // Passes the pager's page position on to the indicator dots.
        emoticonsIndicatorView.playTo(position, pageSetEntity);
    }

    @Override
    public void playBy(int oldPosition, int newPosition, PageSetEntity pageSetEntity) {
        emoticonsIndicatorView.playBy(oldPosition, newPosition, pageSetEntity);
    }

    @Override
    public void onFuncChange(int i) {
        // Logs the face button's tag, not the index i it receives.
        Log.d(TAG, "[onFuncChange] i = " + faceBtn.getTag());
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // The context is cast to Activity, so this view must sit in an Activity. In full screen it
        // refuses focus.
        if (EmoticonsKeyboardUtils.isFullScreen((Activity) getContext())) {
            return false;
        } else {
            return super.requestFocus(direction, previouslyFocusedRect);
        }
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        // In full screen, focus requests from children are not passed to the parent.
        if (EmoticonsKeyboardUtils.isFullScreen((Activity) getContext())) {
        } else {
            super.requestChildFocus(child, focused);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.d(TAG, "dispatchKeyEvent = " + event.getAction());
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // While a panel or the keyboard is up, Back only hides the panels and is consumed for
            // both DOWN and UP, so the screen stays. Otherwise dispatch goes on as usual.
            if (funcLayout.isShown() || isSoftKeyboardPop) {
                funcLayout.hideAllFuncView();
                return true; // 拦截隐藏事件
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // mContext comes from AutoHeightLayout. The focused view is only logged.
            View v = ((Activity) mContext).getCurrentFocus();
            Log.d(TAG, "v = " + v);
            if (isShouldHideInput(ev)) {
                reset();
            }
            // On DOWN the reset happens first, and the touch is still dispatched so the tapped
            // view gets it.
            return super.dispatchTouchEvent(ev);
        }
        if (super.dispatchTouchEvent(ev)) {
            return true;
        }
        // For later actions that no child consumes, this view's own onTouchEvent is tried.
        return onTouchEvent(ev);
    }

    /**
     * 点击事件拦截
     */
    public boolean isShouldHideInput(MotionEvent event) {
        // All four rectangles are in screen coordinates, matching getRawX and getRawY. The result
        // is true only when the touch falls outside every one of them.
        RectF etR = calcViewlocation(emoticonsEditText);
        RectF faceR = calcViewlocation(faceBtn);
        RectF toolbarR=calcViewlocation(mLlToolbar);
        RectF btnR = calcViewlocation(funcLayout);
        float x = event.getRawX();
        float y = event.getRawY();
        //eidtext 点击事件拦截
        if (!etR.contains(x, y) && !faceR.contains(x, y)&&!toolbarR.contains(x,y) && !btnR.contains(x, y)) {
            return true;
        }
        return false;
    }

    /**
     * Calculate the location of view
     */
    public RectF calcViewlocation(View v) {
        // getLocationOnScreen gives the top-left corner. A 100 by 50 view at (40, 1200) gives
        // RectF(40, 1200, 140, 1250).
        int[] l = new int[2];
        v.getLocationOnScreen(l);
        return new RectF(l[0], l[1], l[0] + v.getWidth(), l[1] + v.getHeight());
    }

    /**
     * 键盘事件处理方法，PS:此方法只是针对以上键盘事件中不能拦截的键盘事件的补充!
     */
    public boolean dispatchKeyEventInFullScreen(KeyEvent event) {
        // Always returns false. Back returns at once, and other keys only get copied to the edit
        // text on ACTION_DOWN.
        if (event == null) {
            return false;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return false;
        } else if (event.getAction() == android.view.KeyEvent.ACTION_DOWN) {
            // From API 21 the test is the edit text's show-soft-input-on-focus setting, and below
            // that whether it has focus.
            if ((Build.VERSION.SDK_INT >= 21) ? emoticonsEditText.getShowSoftInputOnFocus() : emoticonsEditText.isFocused()) {
                emoticonsEditText.onKeyDown(event.getKeyCode(), event);
            }
        }
        return false;
    }

    @Override
    public void onBackKeyClick() {

    }

    public ImageView getTakePhotoBtn() {
        return takePhotoBtn;
    }

    @Override
    public boolean isSoftKeyboardPop() {
        return isSoftKeyboardPop;
    }

    public int getFlag() {
        return flag;
    }

    public View getFinishBtn() {
        return finishBtn;
    }

    public TextView getLocationTitle() {
        return mTvLocationTitle;
    }

    public TextView getPermissionTitle() {
        return mTvPermissionTitle;
    }

    public TextView getPermissionDisplay() {
        return mTvPermissionDisplay;
    }

    public TextView getNotifyTitle() {
        return mTvNotifyTitle;
    }

    public TextView getNotifyDisplay() {
        return mTvNotifyDisplay;
    }

    public LinearLayout getLocationSelection() {
        return mLocationSelection;
    }

    public LinearLayout getPermissionSelection() {
        return mPermissionSelection;
    }

    public LinearLayout getNotifySelection() {
        return mNotifySelection;
    }


    public TextView getSendBtn() {
        return sendBtn;
    }

    /**
     * Adds space only below each grid item. The dp value becomes pixels once, in the constructor:
     * 8 dp at density 3 gives 24 px.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        int mSpace;

        public SpaceItemDecoration(Context context, int space) {
            this.mSpace = DensityUtils2.dpToPx(context, (float) space);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = mSpace;
        }
    }

    public RecyclerView getRecyclerView() {
        return binding.layoutNineGrid;
    }

    @Override
    public void onNotifyFriendListReturn(ArrayList<FriendInfoBean> datas) {
        // A null list leaves the current avatars; an empty list removes them and adds none.
        if (datas == null) {
            return;
        }
        // 去除原来的头像
        int iconNum = binding.llNotifyIconList.getChildCount();
        // Removes every child but the last one, which stays as the trailing view: with 5 children,
        // indices 0 to 3 are removed.
        if (iconNum > 1) {
            binding.llNotifyIconList.removeViews(0, iconNum - 1);
        }

        int maxIconNum = 4;
        // At most four avatars: six friends give 4, and two friends give 2.
        maxIconNum = datas.size() > maxIconNum ? maxIconNum : datas.size();
        int iconSize = DensityUtils2.dpToPx(getContext(), 44f);
        int padding = DensityUtils2.dpToPx(getContext(), 4f);
        // One 44 dp square LayoutParams object is given to every avatar, with 4 dp padding on each
        // side.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = iconSize;
        params.height = iconSize;
        for (int i = 0; i < maxIconNum; i++) {
            SimpleDraweeView iconImg = new SimpleDraweeView(getContext());
            // Each avatar builds its own circular hierarchy rather than sharing one across views.
            GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder.newInstance(getResources()).build();
            RoundingParams roundingParams = new RoundingParams();
            roundingParams.setRoundAsCircle(true);
            hierarchy.setRoundingParams(roundingParams);
            iconImg.setHierarchy(hierarchy);
            iconImg.setLayoutParams(params);
            iconImg.setPadding(padding, padding, padding, padding);
            ImageLoader2.loadImage(getContext(), iconImg, datas.get(i).getIcon());
            // Inserting at index 0 reverses the order. With four friends the row reads datas[3],
            // [2], [1], [0], then the kept trailing view.
            binding.llNotifyIconList.addView(iconImg, 0);
        }
    }

    @Override
    public void onVideoDataBack() {
        // When video data returns, the keyboard and panels are closed.
        reset();
    }

    @Override
    public void onLongPressCallback() {
        // A long press to drag hides the drag tip, just as tapping it does.
        if (binding.rlDynamicImagePreviewTip.isShown()) {
            binding.rlDynamicImagePreviewTip.setVisibility(INVISIBLE);
        }
    }

    public DynamicMediaPreviewListAdapter getMediaPreviewListAdapter() {
        return mMediaPreviewListAdapter;
    }

    public RelativeLayout getDragTipLayout() {
        return binding.rlDynamicImagePreviewTip;
    }

    public void setProxy(SendDynamicKeyboardProxy proxy){
        // A null proxy is ignored; otherwise the proxy gets this view through attachView.
        if (proxy != null) {
            proxy.attachView(this);
        }
    }
}
