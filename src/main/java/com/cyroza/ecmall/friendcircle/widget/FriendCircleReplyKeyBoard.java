/*
 * Shows a reply dialog for comments, docked at the bottom of the screen and built around an
 * emoticon keyboard bar, and hands the entered text to a caller-supplied DataSendListener.
 * initView inflates the layout, sets up the emoticon pages, attaches the length-limiting text
 * watcher and builds the dialog. showReply resets the bar, sets the hint, binds the send button,
 * shows the dialog and opens the soft keyboard after a delay. A send passes a 2-second rapid-click
 * guard and then a server sensitive-word check for non-empty text, and finally reaches
 * sendContent. initView must run before any method that touches binding or dialog.
 */
package com.cyroza.ecmall.friendcircle.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.cyroza.ecmall.friendcircle.R;
import com.cyroza.ecmall.friendcircle.model.api.FriendCircleService;
import com.cyroza.ecmall.friendcircle.model.bean.CheckSensitiveWordsRequestBean;
import com.cyroza.ecmall.friendcircle.model.bean.CheckSensitiveWordsResultBean;
import com.cyroza.fxbim.utils.SmileUtils;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.im.history.view.widget.keyboardutils.GomeSystemEmotionFilter;
import com.mx.ixtero.MApi;
import com.mx.ixtero.MCallback;
import com.mx.zalrefen.GCommonDialog;
import com.sj.emoji.EmojiBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.cyroza.common.databinding.PopupwinTopicDetailBinding;

import retrofit2.Call;
import retrofit2.Response;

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

public class FriendCircleReplyKeyBoard {

    private PopupwinTopicDetailBinding binding;
    private Context context;
    private Dialog dialog;
    /**
     * Compared with the actionType that emoticon clicks report; createDisplayListener always
     * reports 1, so clicked emoticons are inserted only while this stays 1.
     */
    public int emoticonType = 1;
    /**
     * Passed to toggleFuncView whenever resetState restores the bar.
     */
    public int defaultFuncView = -1;
    private static FriendCircleReplyKeyBoard instance;
    /**
     * Starts false and becomes true after any edit that stays within the limit, so the over-limit
     * toast fires once per overflow rather than on every keystroke.
     */
    private boolean limitToastShown;
    private long lastSendTime;
    private long softKeyboardDelay = 500;
    /**
     * Static, so the rapid-click window is shared by every instance, including one made after
     * release.
     */
    private static long lastClickTime;

    protected FriendCircleReplyKeyBoard() {
    }

    /**
     * Lazily creates the single instance; it does not call initView, so a fresh instance has no
     * binding or dialog until the caller initializes it.
     */
    public static FriendCircleReplyKeyBoard getInstance() {
        if (instance == null) {
            synchronized (FriendCircleReplyKeyBoard.class) {
                if (instance == null)
                    instance = new FriendCircleReplyKeyBoard();
            }
        }
        return instance;
    }

    /**
     * Each call builds a new binding and a new dialog and replaces the old ones, and all listeners
     * are attached again to the new views.
     */
    public synchronized void initView(Context context) {
        this.context = requireNonNull(context, "context is null");
        binding = DataBindingUtil.inflate(LayoutInflater.from(this.context), R.layout.popupwin_topic_detail, null, false);
        // The click listener captures this binding's edit text, so the adapter has to be rebuilt
        // together with every new binding.
        binding.keyboardBar.setAdapter(buildPageSetAdapter(createEmoticonClickListener(binding.keyboardBar.getEmoticonsEditText())));
        dialog = new Dialog(this.context, R.style.FullHeightDialog);
        dialog.setContentView(binding.getRoot());
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        // Keeps the input method from opening when the window gains focus; the keyboard opens only
        // through postOpenKeyboard.
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // 0xffffff has a zero alpha byte, so the window background is fully transparent.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0xffffff));
        dialog.setCancelable(true);
        binding.getRoot().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int y = (int) event.getY();
                int contentTop = binding.keyboardBar.getContentView().getTop();
                // 点击输入区域上方时收起键盘并关闭对话框
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A finger lifted above the top of the bar's content view counts as a tap
                    // outside, which hides the keyboard and closes the dialog.
                    if (y < contentTop) {
                        hideKeyboard();
                        dismissDialog();
                    }
                    return false;
                }
                // Consuming DOWN and MOVE keeps the rest of the gesture coming to this listener,
                // so the UP check above can run.
                return true;
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Both the down and the up event of one back press pass this check; the second
                // dismissDialog call finds the dialog hidden and does nothing.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    dismissDialog();
                    return true;
                } else {
                    return false; // 默认返回 false
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Every dismissal, whatever its cause, returns the keyboard bar to its initial
                // state.
                binding.keyboardBar.reset();
            }
        });
        // The field initializer has already run by this point, so the watcher is non-null; it is
        // attached to each new edit text.
        binding.keyboardBar.getEmoticonsEditText().addTextChangedListener(textWatcher);
    }


    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), 0);
    }


    /**
     * 延时请求弹出软键盘
     */
    private void postOpenKeyboard(Handler handler, int delay) {
        // The runnable reads binding when it runs, so it acts on whichever binding is current at
        // that moment. A Handler created with new Handler() posts to the calling thread's looper.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.keyboardBar.requestOpenSoftkeyboard();
            }
        }, delay);
    }

    /**
     * Returns true only if the dialog was showing and has now been dismissed.
     */
    public boolean dismissDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
            return true;
        }
        return false;
    }

    /**
     * 清空输入操作
     */
    public void clearInput(){
        resetState(true);
    }

    /**
     * Disables send and restores the bar's function view, counters and list visibility. With
     * clearText it also empties the text, which re-runs the text watcher, and then hides and
     * dismisses the dialog.
     */
    public void resetState(boolean clearText) {
        // binding itself is not null-checked, so initView must have run first.
        if (binding.keyboardBar != null) {
            binding.keyboardBar.toggleFuncView(defaultFuncView);
            binding.keyboardBar.setProductCountStutas(0);
            binding.keyboardBar.setImageCount(0);
            binding.keyboardBar.setKeyBoardClickStatus(2);
            binding.keyboardBar.setRecycleViewVisibility(false);
            updateSendButton("");
            if(clearText) {
                binding.keyboardBar.getEmoticonsEditText().setText("");
                hideAndDismiss();
            }
        }
    }

    private void hideAndDismiss() {
        if(dialog.isShowing()) {
            hideKeyboard();
            dialog.dismiss();
        }
    }

    /**
     * An empty hint shows a toast and returns before anything is reset or shown.
     */
    public void showReply(String hintText, final DataSendListener dataSendLintener) {
        if (TextUtils.isEmpty(hintText)) {
            ToastUtils.showText("会员不存在");
            return;
        }
        // Clears any earlier draft and closes a dialog that is already open before showing it
        // again.
        resetState(true);
        // The text was just cleared, so this leaves the send button disabled until the user types.
        updateSendButton(binding.keyboardBar.getEmoticonsEditText().getText().toString());
        binding.keyboardBar.getEmoticonsEditText().setHint(hintText);
        binding.keyboardBar.getFlGroupDetailKeyboardPic().setVisibility(View.GONE);
        binding.keyboardBar.getFlGroupDetailKeyboardCollect().setVisibility(View.GONE);
        // The listener is replaced on every call, so a send always goes to the most recent
        // dataSendLintener.
        binding.keyboardBar.getSendBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isRapidClick()){
                    String content = binding.keyboardBar.getEmoticonsEditText().getText().toString();
                    checkSensitiveAndSend(content, dataSendLintener);
                }
            }
        });
        dialog.show();
        Handler handler = new Handler();
        // Because the window keeps the keyboard hidden, it is asked to open 100 ms after show.
        postOpenKeyboard(handler, 100);
    }


    /**
     * 避免快速点击触发bug
     */
    public synchronized boolean isRapidClick() {
        long time = System.currentTimeMillis();
        // Only accepted clicks update lastClickTime. Example: a click at 0 ms is accepted, a click
        // at 1500 ms is rejected, and a click at 2001 ms is accepted.
        if (time - lastClickTime <= 2000)
            return true;
        lastClickTime = time;
        return false;
    }

    private void checkSensitiveAndSend(final String content, final DataSendListener dataSendListener) {
        // Whitespace-only text is non-empty here, so it is checked by the server first and
        // rejected after trimming in sendContent; truly empty text skips the request.
        if(!TextUtils.isEmpty(content)) {
            CheckSensitiveWordsRequestBean bean = new CheckSensitiveWordsRequestBean();
            bean.sensitive = content;
            requestCheckSensitiveWords(bean, new ResultSubscriber<CheckSensitiveWordsResultBean>() {
                @Override
                public void onSuccess(CheckSensitiveWordsResultBean result) {
                    // A null result body is treated as not sensitive and sent. A sensitive result
                    // shows the server's message and leaves the text in place for editing.
                    if(result == null || !result.data.isSensitive) {
                        sendContent(content, dataSendListener);
                    } else {
                        ToastUtils.showText(result.data.msg);
                    }
                }

                @Override
                public void onError(int errorCode, String msg) {
                    ToastUtils.showText(msg);
                }

                @Override
                public void onFailure(Throwable e) {
                    ToastUtils.showResource(R.string.widget_ccomm_network_unavaliable_hint);
                }
            });
        } else {
            sendContent(content, dataSendListener);
        }
    }

    private void sendContent(String content, DataSendListener dataSendListener) {
        // A null, empty or blank draft shows the modal dialog instead of calling the listener.
        if(TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
            showEmptyInputDialog();
        } else {
            // The listener gets the trimmed text; the dialog stays open, and closing it is left to
            // the caller, for example through clearInput.
            dataSendListener.onSend(content.trim());
        }

        lastSendTime = System.currentTimeMillis();
    }

    /**
     * 接口请求检测敏感字
     */
    private void requestCheckSensitiveWords(CheckSensitiveWordsRequestBean checkSensitiveWordsRequestBean, @NonNull final ResultSubscriber<CheckSensitiveWordsResultBean> subscriber) {
        // Maps the callback's failure, success and error outcomes one-to-one onto the subscriber;
        // response.body() is passed through as is and may be null.
        MApi.instance().getServiceV2(FriendCircleService.class).checkSensitiveWords(checkSensitiveWordsRequestBean).enqueue(new MCallback<CheckSensitiveWordsResultBean>() {
            @Override
            public void onFailure(Call<CheckSensitiveWordsResultBean> call, Throwable throwable) {
                subscriber.onFailure(throwable);
            }

            @Override
            protected void onSuccess(Response<CheckSensitiveWordsResultBean> response, Call<CheckSensitiveWordsResultBean> call) {
                subscriber.onSuccess(response.body());
            }

            @Override
            protected void onError(int code, String message, Call<CheckSensitiveWordsResultBean> call) {
                subscriber.onError(code, message);
            }
        });
    }

    /**
     * Builds one page set from the emoticon map, 3 lines high and with the grid's column count
     * taken from the row value of 8, with the delete button placed last on each page.
     */
    private PageSetAdapter buildPageSetAdapter(EmoticonClickListener emoticonClickListener) {
        PageSetAdapter pageSetAdapter = new PageSetAdapter();
        EmoticonPageSetEntity defaultPageSetEntity = new EmoticonPageSetEntity.Builder()
                .setLine(3)
                .setRow(8)
                .setEmoticonList(toEmoticonEntities(GomeSystemEmotionFilter.getGomeEmoticonMap()))
                .setIPageViewInstantiateItem(new PageViewInstantiateListener<EmoticonPageEntity>() {
                    @Override
                    public View instantiateItem(ViewGroup container, int position, EmoticonPageEntity pageEntity) {
                        // The page view is cached on its page entity, so each page builds its grid
                        // once and is reused when the pager instantiates it again.
                        if (pageEntity.getRootView() == null) {
                            EmoticonPageView pageView = new EmoticonPageView(container.getContext());
                            pageView.setNumColumns(pageEntity.getRow());
                            pageEntity.setRootView(pageView);
                            try {
                                EmoticonsAdapter<EmoticonEntity> emoticonsAdapter = new EmoticonsAdapter<>(context, pageEntity, emoticonClickListener);
                                emoticonsAdapter.setItemHeightMaxRatio(2.4);
                                emoticonsAdapter.setOnDisPlayListener(createDisplayListener(emoticonClickListener));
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
        pageSetAdapter.add(defaultPageSetEntity);
        return pageSetAdapter;
    }

    /**
     * Keeps the trimmed comment at 400 characters or fewer and tries not to leave half of a
     * bracketed emoticon code at the cut point.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        private CharSequence temp;
        private int selectionEnd;
        private int selectionStart;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The selection is read after the change, so selectionEnd is the cursor position just
            // past the inserted text.
            selectionEnd = binding.keyboardBar.getEmoticonsEditText().getSelectionEnd();
            selectionStart = binding.keyboardBar.getEmoticonsEditText().getSelectionStart();
            String inputText = s.toString();
            updateSendButton(inputText);

            // The length is measured on the trimmed text, while the deletions below use indices
            // into the untrimmed Editable.
            int length = temp.toString().trim().length();
            if(length > 400) {
                if(limitToastShown) {
                    ToastUtils.showText("评论内容不能超过400个字");
                    limitToastShown = false;
                }
                // The cursor is past 400, so the overflow is at the end; otherwise the edit
                // happened earlier in the text and is undone at the cursor.
                if(selectionEnd > 400) {
                    String editingContent = temp.toString().trim();
                    int startSqIndex = editingContent.lastIndexOf("[");
                    int endSqIndex = editingContent.lastIndexOf("]");
                    // The last '[' comes before the last ']', so the tail from that '[' is tested
                    // as an emoticon code. Example: trimmed length 403 with a valid code at
                    // 398..402 and selectionEnd 403 (≤ 410) deletes 398..403, removing the whole
                    // code.
                    if (startSqIndex >= 0 && endSqIndex >= -1 && endSqIndex > startSqIndex && selectionStart > 0) {
                        String emoticon = editingContent.substring(startSqIndex, editingContent.length());
                        if(SmileUtils.isSmile(emoticon)) {
                            // A valid code that pushes the cursor past 410 is cut at 410, so the
                            // text can end up to 10 characters over the limit.
                            if (selectionEnd > 410) {
                                s.delete(410, s.length());
                            } else {
                                s.delete(startSqIndex, length);
                            }
                        } else {
                            s.delete(400, selectionEnd);
                        }
                    } else if (startSqIndex >= -1 && endSqIndex >= -1 && selectionStart > 0) {
                        // An unclosed '[' after the last ']' is taken as a partial code. Example:
                        // ']' at 397 and '[' at 399 gives a gap of 2 (≤ 3), so everything after
                        // index 397 is deleted.
                        if (endSqIndex >= 0 && startSqIndex > endSqIndex) {
                            if (startSqIndex - endSqIndex <= 3) {
                                s.delete(endSqIndex + 1, length);
                            } else {
                                s.delete(400, length);
                            }
                        } else {
                            s.delete(400, length);
                        }
                    } else {
                        s.delete(400, selectionEnd);
                    }
                } else {
                    // Removes from one character before selectionStart up to selectionEnd, which
                    // undoes the character just typed at the cursor.
                    s.delete(selectionStart > 0 ? selectionStart - 1 : 0, selectionEnd);
                }
                // Both the deletions on s and this setText run the watcher again on the shortened
                // text; the cursor is then moved to the end.
                binding.keyboardBar.getEmoticonsEditText().setText(s);
                binding.keyboardBar.getEmoticonsEditText().setSelection(s.length());
            } else {
                limitToastShown = true;
            }
        }
    };

    public EmoticonDisplayListener<Object> createDisplayListener(final EmoticonClickListener emoticonClickListener) {
        return new EmoticonDisplayListener<Object>() {
            @Override
            public void onBindView(final int position, ViewGroup parent, EmoticonsAdapter.ViewHolder viewHolder, Object object, final boolean isDelBtn) {
                final EmoticonEntity emoticonEntity = (EmoticonEntity) object;
                // Null placeholders from toEmoticonEntities are left unbound unless the cell is
                // the delete button.
                if (emoticonEntity == null && !isDelBtn) {
                    return;
                }
                viewHolder.ly_root.setBackgroundResource(com.keyboard.view.R.drawable.bg_emoticon);

                if (isDelBtn) {
                    viewHolder.iv_emoticon.setImageResource(R.drawable.delete_expression);
                } else {
                    try {
                        ImageLoader.getInstance(viewHolder.iv_emoticon.getContext()).displayImage(emoticonEntity.getIconUri(), viewHolder.iv_emoticon);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (emoticonClickListener != null) {
                            // Always reports actionType 1, which is matched against emoticonType
                            // in the click listener.
                            emoticonClickListener.onEmoticonClick(emoticonEntity, 1, isDelBtn);
                        }
                    }
                });
            }
        };
    }



    private EmoticonClickListener createEmoticonClickListener(final EditText editText) {
        return new EmoticonClickListener() {

            private void delClick(EditText etContent) {
                // A simulated DEL key press lets the EditText delete the character before the
                // cursor with its own handling.
                KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                etContent.onKeyDown(KeyEvent.KEYCODE_DEL, event);
            }

            @Override
            public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {
                if (isDelBtn) {
                    delClick(editText);
                } else {
                    if (o == null) {
                        return;
                    }
                    if (actionType == emoticonType) {
                        String content = null;
                        if (o instanceof EmojiBean) {
                            content = ((EmojiBean) o).emoji;
                        } else if (o instanceof EmoticonEntity) {
                            content = ((EmoticonEntity) o).getContent();
                        }
                        if (TextUtils.isEmpty(content)) {
                            return;
                        }
                        // Inserts at the selection start without replacing any selected text; the
                        // insert triggers the length watcher like typed input.
                        int index = editText.getSelectionStart();
                        Editable editable = editText.getText();
                        editable.insert(index, content);
                    }
                }
            }
        };
    }

    /**
     * An empty map returns null instead of an empty list. Entries are added in the map's iteration
     * order.
     */
    private ArrayList<EmoticonEntity> toEmoticonEntities(Map<String, Integer> gomeEmoticonMap) {
        Iterator<Map.Entry<String, Integer>> it = gomeEmoticonMap.entrySet().iterator();
        if (!it.hasNext()) {
            return null;
        }
        ArrayList<EmoticonEntity> emoticonEntities = new ArrayList<EmoticonEntity>();
        while (it.hasNext()) {
            Map.Entry<String, Integer> entry = it.next();
            String content = entry.getKey();
            Integer resId = entry.getValue();
            // A key containing "null" adds a null placeholder, so that grid position stays blank.
            if (content != null && content.contains("null")) {
                emoticonEntities.add(null);
                continue;
            }
            EmoticonEntity entity = new EmoticonEntity();
            entity.setContent(content);
            // The resource id is stored as a decimal string and used as the icon URI that
            // onBindView loads.
            entity.setIconUri(resId + "");
            emoticonEntities.add(entity);
        }

        return emoticonEntities;
    }

    public void updateSendButton(String inputText) {
        // Checks the raw text, so whitespace alone enables send; sendContent then rejects it.
        if (TextUtils.isEmpty(inputText)) {
            binding.keyboardBar.getSendBtn().setEnabled(false);
        } else {
            binding.keyboardBar.getSendBtn().setEnabled(true);
        }
    }

    /**
     * A non-cancelable notice; its button clears the text and reopens the keyboard after 500 ms.
     */
    private void showEmptyInputDialog() {
        new GCommonDialog.Builder(context).setTitle("输入内容不能为空！")
                .setCancelable(false)
                .setPositiveName("我知道了")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View view) {
                        if (binding.keyboardBar.getEmoticonsEditText() != null) {
                            binding.keyboardBar.getEmoticonsEditText().setText("");
                            postOpenKeyboard(new Handler(), 500);
                        }
                    }
                }).build().show();
    }

    public static <T> T requireNonNull(T obj, String message) {
        if (obj == null)
            throw new NullPointerException(message);
        return obj;
    }

    public void updateContext(Context context) {
        // Rebuilds the views only for a different context; the argument must be non-null. After
        // release the stored context is null, so any context triggers initView.
        if (!context.equals(this.context)) {
            initView(context);
        }
    }

    public interface DataSendListener {
        /**
         * 发送数据
         */
        void onSend(String dataToSend);
    }


    /**
     * Clears the singleton so that the next getInstance creates a new object that needs initView;
     * the dialog is not dismissed here, and binding is kept.
     */
    public void release() {
        context = null;
        dialog = null;
        instance = null;
    }
}
