/*
 * Builds a comment input bar on an auto-height keyboard layout: it inflates a bound layout with
 * the edit text and the send, emoji, image and shop buttons, then attaches an emoticon panel to
 * the function layout and wires the listeners. The soft keyboard and the emoji panel are switched
 * through showSoft, closeSoft, firstCloseSoft and the OnSoftPop/OnSoftClose callbacks, which keep
 * isSoftKeyboardPop and the face button's icon and tag in step. A Timer task sets onSoftPopFirst
 * after a delay. Once that flag is set, the next layout pass of the function layout switches to
 * the emoji panel if the keyboard is still marked open. Full-screen activities get special focus
 * and back-key handling.
 */
package com.mx.elnedex.legacy.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mx.im.history.view.widget.keyboardutils.GomeSystemEmotionFilter;
import com.mx.elnedex.legacy.model.MyFuncLayout;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.cyroza.common.R;
import org.cyroza.common.databinding.LayoutGroupDetailKeyboardMvvmBinding;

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
 * 描述：键盘
 */

public class TopicCommentKeyboard extends AutoHeightLayout implements View.OnClickListener, EmoticonsEditText.OnBackKeyClickListener,
        EmoticonsFuncView.OnEmoticonsPageViewListener, EmoticonsToolBarView.OnToolBarItemClickListener, FuncLayout.OnFuncChangeListener {
    /**
     * Tags stored on the face button: EMOJ while its icon is the keyboard drawable (soft keyboard
     * closed), KEYBORD while it shows the emoji drawable (soft keyboard open).
     */
    private static final int EMOJ = 0;
    private static final int KEYBORD = 1;
    /**
     * Keys for function views in the function layout; inflateFunc registers a view only under
     * FUNC_TYPE_EMOTION.
     */
    public static final int FUNC_TYPE_EMOTION = -1;
    public static final int FUNC_TYPE_IMAGE = -2;
    public static final int FUNC_TYPE_SHOP = -3;
    protected ImageView faceBtn;
    protected ImageView imageBtn;
    private ImageView shopBtn;
    protected MyFuncLayout funcLayout;
    protected EmoticonsEditText emoticonsEditText;
    protected View sendBtn;
    protected EmoticonsFuncView emoticonsFuncView;
    protected EmoticonsIndicatorView emoticonsIndicatorView;
    protected EmoticonsToolBarView emoticonsToolBarView;
    private RecyclerView recyclerView;
    private LayoutGroupDetailKeyboardMvvmBinding topicDetailKeyboardBinding;
    private TextView tvSendPicCount, tvProductStatus;


    private FrameLayout flGroupDetailKeyboardPic;
    private FrameLayout flGroupDetailKeyboardCollect;

    /**
     * Tracks whether this view considers the soft keyboard open. OnSoftPop sets it; OnSoftClose,
     * reset and firstCloseSoft clear it.
     */
    boolean isSoftKeyboardPop;
    /**
     * Recorded from the first OnSoftPop call that passes a nonzero height and never overwritten
     * after that.
     */
    int keyboardHeight;
    public boolean isShowEmoji;

    /**
     * Last value given to setKeyBoardClickStatus: 0 highlights the image button, 1 highlights the
     * shop button, anything else, including the default 2, shows both unhighlighted.
     */
    public int flag = 2;

    /**
     * Last key passed to toggleFuncView; onClick switches between the keyboard and the emoji panel
     * only while this is FUNC_TYPE_EMOTION.
     */
    public int funcIndex = FUNC_TYPE_EMOTION;

    public TopicCommentKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateKeyboardBar();
        inflateFunc();
        initCommand();
        // Must exist before any call to showSoft, which schedules on it without a null check.
        timer = new Timer();
        // Runs on the looper of the constructing thread once it is processed, so the emoticon
        // panel is selected after construction has finished.
        new Handler().postAtTime(new Runnable() {
            @Override
            public void run() {
                toggleFuncView(TopicCommentKeyboard.FUNC_TYPE_EMOTION);
            }
        }, 100);
    }

    public EmoticonsEditText getEmoticonsEditText() {
        return emoticonsEditText;
    }

    protected void inflateKeyboardBar() {
        // With attachToRoot true, the bound layout becomes a child of this view. All the widget
        // fields below come from this binding.
        topicDetailKeyboardBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.layout_group_detail_keyboard_mvvm, this, true);
        funcLayout = topicDetailKeyboardBinding.lyKvml;
        faceBtn = topicDetailKeyboardBinding.ivImGroupDetailKeyboardEm;
        emoticonsEditText = topicDetailKeyboardBinding.etSendMessage;
        sendBtn = topicDetailKeyboardBinding.btnSend;
        imageBtn = topicDetailKeyboardBinding.ivImGroupDetailKeyboardPicture;
        recyclerView = topicDetailKeyboardBinding.recyclerviewContainer;
        shopBtn = topicDetailKeyboardBinding.ivImGroupDetailKeyboardCollection;
        tvSendPicCount = topicDetailKeyboardBinding.tvSendPicCount;
        tvProductStatus = topicDetailKeyboardBinding.tvSendCollectCount;
        flGroupDetailKeyboardPic = topicDetailKeyboardBinding.flGroupDetailKeyboardPic;
        flGroupDetailKeyboardCollect = topicDetailKeyboardBinding.flGroupDetailKeyboardCollect;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        faceBtn.setTag(KEYBORD);
        // After a layout pass, if the delay task has set onSoftPopFirst and the keyboard is still
        // marked open, it shows the emoji panel and runs OnSoftClose, which clears the flag and
        // cancels the task so this fires once per arming.
        funcLayout.setLinstener(new MyFuncLayout.MyOMeasureListener() {
            @Override
            public void onMeasure() {
                if (onSoftPopFirst && isSoftKeyboardPop) {
                    toggleFuncView(FUNC_TYPE_EMOTION);
                    OnSoftClose();
                }
            }
        });
    }

    /**
     * Inflated without a parent and handed to the function layout under the emotion key. The
     * panel's page view, indicator and toolbar are looked up from it, and initCommand needs them.
     */
    protected void inflateFunc() {
        View funcView = LayoutInflater.from(getContext()).inflate(R.layout.view_func_emoticon, null, false);
        funcLayout.addFuncView(FUNC_TYPE_EMOTION, funcView);
        emoticonsFuncView = ((EmoticonsFuncView) funcView.findViewById(R.id.view_epv));
        emoticonsIndicatorView = ((EmoticonsIndicatorView) funcView.findViewById(R.id.view_eiv));
        emoticonsToolBarView = ((EmoticonsToolBarView) funcView.findViewById(R.id.view_etv));
    }

    public View getContentView() {
        if (topicDetailKeyboardBinding != null && topicDetailKeyboardBinding.etLayout != null)
            return topicDetailKeyboardBinding.etLayout;
        return null;
    }

    private void initCommand() {
        emoticonsFuncView.setOnIndicatorListener(this);
        emoticonsToolBarView.setOnToolBarItemClickListener(this);
        funcLayout.setOnFuncChangeListener(this);
        emoticonsEditText.setOnBackKeyClickListener(this);
        emoticonsEditText.addEmoticonFilter(new GomeSystemEmotionFilter());
        // Every touch event, not only a tap, calls showSoft, which flips onSoftPopFirst or arms a
        // new timer. Returning false lets the edit text still handle the touch.
        emoticonsEditText.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                showSoft();
                return false;
            }
        });
        faceBtn.setOnClickListener(this);
    }

    /**
     * Adds one toolbar item per page set before the adapter is installed. A null adapter adds no
     * items but is still passed to the page view.
     */
    public void setAdapter(PageSetAdapter pageSetAdapter) {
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

    public RecyclerView getRecyleView() {
        return recyclerView;
    }

    /**
     * 重置状态
     */
    public void reset() {
        EmoticonsKeyboardUtils.closeSoftKeyboard(this);
        funcLayout.hideAllFuncView();
        isSoftKeyboardPop = false;
    }

    @Override
    public void onSoftKeyboardHeightChanged(int height) {
        funcLayout.updateHeight(height);
    }

    /**
     * 切换到按钮的状态
     *
     * @param key
     */
    public void toggleFuncView(int key) {
        // Recorded before showing so that onClick sees the current panel key.
        this.funcIndex = key;
        funcLayout.showFuncView(key);
    }

    /**
     * 未显示表情时收起软键盘
     */
    public void firstCloseSoft() {
        // isShowEmoji is set only by onClick, so after the face button has closed the keyboard,
        // this call does nothing.
        if (!isShowEmoji) {
            // Posted, so the panel switch runs after this method's keyboard close and state reset.
            funcLayout.post(new Runnable() {
                @Override
                public void run() {
                    toggleFuncView(FUNC_TYPE_EMOTION);
                }
            });
            // Repeats OnSoftClose's state changes inline without calling super.OnSoftClose.
            EmoticonsKeyboardUtils.closeSoftKeyboard(emoticonsEditText);
            isSoftKeyboardPop = false;
            faceBtn.setImageResource(R.drawable.im_group_detail_keyboard_keyboard);
            faceBtn.setTag(EMOJ);
            emoticonsEditText.clearFocus();
            cancelSoftPopTask();
            onSoftPopFirst = false;
        }
    }

    /**
     * 收起软键盘
     */
    public void closeSoft() {
        // Does nothing unless the keyboard is marked open; the emoji panel is shown first, then
        // the keyboard closed, then the state reset.
        if (isSoftKeyboardPop) {
            toggleFuncView(FUNC_TYPE_EMOTION);
            EmoticonsKeyboardUtils.closeSoftKeyboard(emoticonsEditText);
            emoticonsEditText.clearFocus();
            OnSoftClose();
            onSoftPopFirst = false;
        }
    }

    /**
     * 弹出软键盘
     */
    public void showSoft() {
        // OnSoftPop is called with the default keyboard height rather than a measured one, which
        // marks the keyboard open and swaps the face button icon.
        if (!isSoftKeyboardPop) {
            emoticonsEditText.setFocusable(true);
            emoticonsEditText.setFocusableInTouchMode(true);
            emoticonsEditText.requestFocus();
            funcLayout.hideAllFuncView();
            EmoticonsKeyboardUtils.openSoftKeyboard(emoticonsEditText);
            OnSoftPop(EmoticonsKeyboardUtils.getDefKeyboardHeight(getContext()));
        }
        // Alternates on each call: if onSoftPopFirst is false, a 500 ms task is armed; if it is
        // already true, it is cleared and nothing is scheduled. Each new task replaces
        // softPopTask, so only the latest one can set the flag.
        if (!onSoftPopFirst) {
            timer.schedule(softPopTask = new TimerTask() {
                @Override
                public void run() {
                    synchronized (TopicCommentKeyboard.this) {
                        if (softPopTask == this) {
                            onSoftPopFirst = true;
                        }
                    }
                }
            }, 500);
        } else {
            onSoftPopFirst = false;
        }

    }

    /**
     * Opens the keyboard unconditionally, unlike showSoft, and always arms a 2500 ms task. A null
     * timer is recreated first.
     */
    public void requestOpenSoftkeyboard() {
        emoticonsEditText.setFocusable(true);
        emoticonsEditText.setFocusableInTouchMode(true);
        emoticonsEditText.requestFocus();
        funcLayout.hideAllFuncView();
        EmoticonsKeyboardUtils.openSoftKeyboard(emoticonsEditText);
        isSoftKeyboardPop = true; //显示软键盘
        // Cleared before arming, so the function layout listener stays idle until the new task
        // runs.
        onSoftPopFirst = false;
        faceBtn.setImageResource(R.drawable.im_group_detail_keyboard_em);  //修改状态
        faceBtn.setTag(KEYBORD);
        OnSoftPop(EmoticonsKeyboardUtils.getDefKeyboardHeight(getContext()));  //通知键盘弹出了
        if (timer != null) {
            timer.schedule(softPopTask = new TimerTask() {  //延时后再响应onLayout的变化

                @Override
                public void run() {
                    synchronized (TopicCommentKeyboard.this) {
                        if (softPopTask == this) {
                            onSoftPopFirst = true;
                        }
                    }
                }
            }, 2500);
        } else {
            timer = new Timer();
            timer.schedule(softPopTask = new TimerTask() {  //延时后再响应onLayout的变化

                @Override
                public void run() {
                    synchronized (TopicCommentKeyboard.this) {
                        if (softPopTask == this) {
                            onSoftPopFirst = true;
                        }
                    }
                }
            }, 2500);
        }


    }


    /**
     * The shared timer whose tasks run on its own background thread, which is why the two fields
     * below are volatile.
     */
    private Timer timer;
    private volatile boolean onSoftPopFirst;
    private volatile TimerTask softPopTask;

    /**
     * Shares the monitor on this with the tasks' synchronized blocks. A task that runs after this
     * nulls softPopTask fails its identity check and leaves onSoftPopFirst unchanged.
     */
    private synchronized void cancelSoftPopTask() {
        if (softPopTask != null) {
            softPopTask.cancel();
            softPopTask = null;
        }
    }

    @Override
    public void OnSoftPop(int height) {
        super.OnSoftPop(height);
        // Example: if the first call passes 0, the field stays 0, and the next call with 800
        // records 800.
        if (keyboardHeight == 0) {  //将高度记录并初始化
            keyboardHeight = height;
        }
        // Keeps the function layout visible while the keyboard is up.
        funcLayout.setVisibility(true);
        isSoftKeyboardPop = true; //显示软键盘
        faceBtn.setImageResource(R.drawable.im_group_detail_keyboard_em);  //修改状态
        faceBtn.setTag(KEYBORD);
        Log.d("TopicCommentKeyboard", "键盘弹起了");

    }

    @Override
    public void OnSoftClose() {
        super.OnSoftClose();
        isSoftKeyboardPop = false;
        faceBtn.setImageResource(R.drawable.im_group_detail_keyboard_keyboard);
        faceBtn.setTag(EMOJ);

        Log.d("TopicCommentKeyboard", "键盘收起了....");
        // Cancelling and then clearing the flag stops a pending task from re-arming the layout
        // listener after the close.
        cancelSoftPopTask();
        onSoftPopFirst = false;
    }

    @Override
    public void onBackKeyClick() {
        reset();
    }

    @Override
    public void onFuncChange(int key) {

    }

    @Override
    public void onClick(View v) {
        // Clearing the flag first keeps the function layout listener idle until showSoft or
        // requestOpenSoftkeyboard arms a new task.
        onSoftPopFirst = false;
        if (faceBtn == v) {
            // With the emoji key current: if the keyboard is open, closeSoft shows the panel and
            // closes the keyboard; if it is closed, showSoft opens it and arms a 500 ms task. With
            // any other key, closeSoft acts only if the keyboard is open.
            if (funcIndex == FUNC_TYPE_EMOTION) {
                if (isSoftKeyboardPop) { //软键盘显示
                    isShowEmoji = true;
                    closeSoft();
                    v.setTag(EMOJ); //修改tag
                } else {
                    showSoft();
                    v.setTag(KEYBORD); //修改tag
                }
            } else {
                closeSoft();
            }
            // Resets both the image and shop icons to their normal drawables.
            setKeyBoardClickStatus(2);
        }

    }

    public void setRecycleViewVisibility(boolean isVisibility) {
        topicDetailKeyboardBinding.rlResult.setVisibility(isVisibility ? VISIBLE : GONE);
    }

    @Override
    public void onToolBarItemClick(PageSetEntity pageSetEntity) {

    }

    @Override
    public void emoticonSetChanged(PageSetEntity pageSetEntity) {
        // Highlights the toolbar button whose uuid matches the newly selected page set.
        emoticonsToolBarView.setToolBtnSelect(pageSetEntity.getUuid());
    }
    @Override
    public void playTo(int position, PageSetEntity pageSetEntity) {
        emoticonsIndicatorView.playTo(position, pageSetEntity);
    }

    @Override
    public void playBy(int oldPosition, int newPosition, PageSetEntity pageSetEntity) {
        emoticonsIndicatorView.playBy(oldPosition, newPosition, pageSetEntity);
    }

    /**
     * 全屏模式下拦截requestFocus
     *
     * @param direction
     * @param previouslyFocusedRect
     * @return
     */
    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // Requires the context to be an Activity; any other context throws ClassCastException
        // here.
        if (EmoticonsKeyboardUtils.isFullScreen((Activity) getContext())) {
            return false;
        } else {
            return super.requestFocus(direction, previouslyFocusedRect);
        }
    }

    /**
     * 对全屏模式兼容
     *
     * @param child
     * @param focused
     */
    @Override
    public void requestChildFocus(View child, View focused) {
        if (EmoticonsKeyboardUtils.isFullScreen((Activity) getContext())) {
            //ignore
        } else {
            super.requestChildFocus(child, focused);
        }
    }

    /**
     * 为true时消费下一次back键事件
     */
    protected boolean dispatchKeyEventPreImeLock = false;

    /**
     * 对全屏模式兼容
     *
     * @param event
     * @return
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Keys other than back always pass through. While the lock is set, one back event is
        // consumed and the lock is cleared.
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            return super.dispatchKeyEvent(event);
        } else if (dispatchKeyEventPreImeLock) {
            dispatchKeyEventPreImeLock = false;
            return true;
        }
        // isShown is true only if the function layout and all its ancestors are visible, so back
        // is swallowed while the panel is on screen.
        if (funcLayout.isShown()) {
            return true;// 拦截
        }
        return super.dispatchKeyEvent(event);
    }

    public View getSendBtn() {
        return sendBtn;
    }

    public View getImageBtn() {
        return imageBtn;
    }

    public View getFaceBtn() {
        return faceBtn;
    }

    public ImageView getShopBtn() {
        return shopBtn;
    }

    @Override
    public boolean isSoftKeyboardPop() {
        return isSoftKeyboardPop;
    }

    public void setProductCountStutas(int status) {
        // Only 0 hides the indicator; any other status, including negative ones, shows it.
        tvProductStatus.setVisibility(status == 0 ? GONE : VISIBLE);
    }

    public void setImageCount(int imageCount) {
        // Example: 3 shows the text "3", while 0 hides the counter.
        tvSendPicCount.setText(imageCount + "");
        tvSendPicCount.setVisibility(imageCount == 0 ? GONE : VISIBLE);
    }

    public void setKeyBoardClickStatus(int clickStatu) {
        flag = clickStatu;
        if (clickStatu == 0) {
            imageBtn.setImageResource(R.drawable.im_group_detail_keyboard_picture_clicked);
            shopBtn.setImageResource(R.drawable.im_group_detail_keyboard_item);
        } else if (clickStatu == 1) {
            imageBtn.setImageResource(R.drawable.im_group_detail_keyboard_picture);
            shopBtn.setImageResource(R.drawable.im_group_detail_keyboard_item_click);
        } else {
            imageBtn.setImageResource(R.drawable.im_group_detail_keyboard_picture);
            shopBtn.setImageResource(R.drawable.im_group_detail_keyboard_item);
        }
    }

    public int getFlag() {
        return flag;
    }

    public FrameLayout getFlGroupDetailKeyboardCollect() {
        return flGroupDetailKeyboardCollect;
    }

    public FrameLayout getFlGroupDetailKeyboardPic() {
        return flGroupDetailKeyboardPic;
    }

    /**
     * full screen mode.
     */
    public boolean dispatchKeyEventInFullScreen(KeyEvent event) {
        // Returns true only for a back key in a full-screen activity while the function layout is
        // shown; in that case it resets the keyboard.
        if (event == null) {
            return false;
        }
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK
                || !EmoticonsKeyboardUtils.isFullScreen((Activity) getContext())
                || !funcLayout.isShown()) {
            // For any other event on key down, the key is forwarded to the edit text when it shows
            // soft input on focus (API 21 and above) or is focused (earlier). The method still
            // returns false.
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? emoticonsEditText.getShowSoftInputOnFocus() : emoticonsEditText.isFocused())) {
                emoticonsEditText.onKeyDown(event.getKeyCode(), event);
            }
            return false;
        }
        reset();
        return true;
    }
}
