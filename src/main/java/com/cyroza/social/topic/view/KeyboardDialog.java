/*
 * Hosts a bottom input sheet inside a dialog fragment where the user types a comment, picks emoji
 * from a face panel, attaches images and selects a product before sending. onCreateView inflates
 * the binding and calls bindListeners, which wires the buttons, the face panel, the text watcher
 * and a touch-outside-to-dismiss rule, then calls updateInputView to apply the hint and restore
 * the draft. Selected media, the chosen product and the draft text live in fields, so they survive
 * the view being destroyed and recreated between shows. Activity results reach the sheet through
 * activityResultListener and are reported to the TopicInputCallback, which also receives the text
 * on send when commitEnabled is set.
 */
package com.cyroza.social.topic.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.cyroza.ecmall.business.circletopic.topicproduct.TopicProductBean;
import com.cyroza.ecmall.core.common.view.LoadingDialog2;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.fxbim.selectpic.model.LocalMedia;
import com.cyroza.fxbim.utils.SmileUtils;
import com.cyroza.im.chat.face.utils.FaceViewProxy;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.frame.util.NetworkUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.social.R;
import com.cyroza.social.databinding.LayoutGroupDetailKeyboardBinding;
import com.cyroza.social.topic.view.ui.callback.TopicInputCallback;
import com.cyroza.social.topic.view.ui.ActivityResultListener;
import com.cyroza.social.topic.view.ui.activity.TopicProductElementActivity;
import com.mx.zalrefen.GCommonDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class KeyboardDialog extends DialogFragment implements View.OnClickListener {
    private Activity activity;
    private LayoutGroupDetailKeyboardBinding binding;
    private TopicInputCallback callback;
    /**
     * panelType is written by the emoji and product clicks but is never read in this class.
     */
    private int panelType;// 0=表情面板，1=商品面板

    /**
     * When true, send hands the text to callback.commitData, and updateInputView hides the picture
     * and product buttons and clears attachment state.
     */
    private boolean commitEnabled;
    private String hint;
    private LinearLayout faceView;

    /**
     * Set to 1 once a product has been chosen; any non-zero value counts as content for enabling
     * send.
     */
    private int collectType;
    private long shopId, productId;
    /**
     * A 0/1 flag that drives updateProductVisibility: 1 shows the product count badge, and the
     * badge's visibility in turn decides whether the product picker opens.
     */
    private int productSelected;
    private TopicProductBean selectedProduct;
    /**
     * A 0/1 toggle for the emoji button: 1 means the face panel is open and the icon shows a
     * keyboard glyph.
     */
    private int emotionShown;
    /**
     * selectedMedia and mediaPaths are cleared and filled together, so index i in one matches
     * index i in the other.
     */
    private final List<LocalMedia> selectedMedia = new ArrayList<>();
    private final List<String> mediaPaths = new ArrayList<>();
    /**
     * Set by resetPanels and read once in onDestroyView, where it discards the draft instead of
     * saving it, then resets to false.
     */
    private boolean clearDraft;
    /**
     * Holds the edit text's content between views; updateInputView writes it back into the field.
     */
    private String draftText = "";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A full-window Holo light theme with no action bar, so the sheet's root covers the screen
        // and can catch taps above the input bar.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Holo_Light_DialogWhenLarge_NoActionBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_group_detail_keyboard, container, false);
        LogUtils.logDebug("KeyboardDialog", " onCreateView+ oBinding:" + binding);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // ADJUST_RESIZE shrinks the window above the soft keyboard, and ALWAYS_VISIBLE opens the
        // keyboard as soon as the dialog appears.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Returning false after dismissing still lets the default back handling run.
                    dismiss();
                }
                return false;
            }
        });
        bindListeners();
        return binding.getRoot();
    }

    public void bindListeners() {
        binding.btnSend.setOnClickListener(this);
        binding.ivKeyboardEmoji.setOnClickListener(this);
        binding.ivKeyboardCollection.setOnClickListener(this);
        binding.ivKeyboardPicture.setOnClickListener(this);
        binding.etSendMessage.setOnClickListener(this);
        // activityResultListener is a field initialiser, so it already holds the anonymous handler
        // here and this call stores that same handler again.
        setActivityResultListener(activityResultListener);

        initFaceView();
        ensureBinding();
        registerKeyboardListener();

        // Runs after the listeners are in place, so settings from setInputConfig made before the
        // view was created are applied here.
        updateInputView();
        binding.etSendMessage.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Send is enabled by any attached media path, a chosen product or non-empty text;
                // whitespace-only text enables the button, but onClick trims it and then shows the
                // empty-content dialog.
                binding.btnSend.setEnabled(mediaPaths.size() != 0 || collectType != 0 || !TextUtils.isEmpty(s.toString()));
            }
        });

        binding.getRoot().setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // The touch Y is relative to the root view, just like etLayout.getTop(), so a Y
                // smaller than that top means the tap was above the input bar.
                int bottom = (int) event.getY();
                int off = binding.etLayout.getTop();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (bottom < off) {
                            hideAndDismiss();
                        }
                        return false;
                }
                // Consuming every non-UP event, ACTION_DOWN included, keeps the gesture on this
                // view so the ACTION_UP check is reached.
                return true;
            }
        });
    }

    public void hideAndDismiss() {
        hideKeyboard();
        dismiss();
    }

    private void ensureBinding() {
        if (binding == null) {
            return;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The text is saved before the field is cleared, so the next updateInputView can put it
        // back; a pending clearDraft from resetPanels overrides the save with an empty draft.
        draftText = binding.etSendMessage.getText().toString();
        if (clearDraft) {
            draftText = "";
            clearDraft = false;
        }
        binding.etSendMessage.setText("");
    }

    /**
     * Only stores the values; they reach the views at the next updateInputView, either when the
     * view is created or through an explicit call.
     */
    public void setInputConfig(boolean commitEnabled, String hint) {
        this.commitEnabled = commitEnabled;
        this.hint = hint;
    }

    public void updateInputView() {
        if (binding == null) {
            return;
        }
        if (binding.moreContainer.getVisibility() == View.VISIBLE) {
            // Closes any open emoji or attachment panel, so each refresh starts from the plain
            // input bar.
            setInputBarVisible(false);
        }
        if (commitEnabled) {
            // In commit mode clearState empties draftText before the delayed restore below runs,
            // so that restore writes an empty string; e.g. a saved draft "hi" is lost here.
            clearState();
            binding.flKeyboardPic.setVisibility(View.GONE);
            binding.flKeyboardCollect.setVisibility(View.GONE);
        } else {
            binding.flKeyboardPic.setVisibility(View.VISIBLE);
            binding.flKeyboardCollect.setVisibility(View.VISIBLE);
            updateProductVisibility();
        }

        if (!TextUtils.isEmpty(hint)) {
            binding.etSendMessage.setHint(hint);
        } else {
            binding.etSendMessage.setHint(activity.getResources().getString(R.string.im_circle_detail_talk_about_something));
        }
        // The 100 ms delay sets the text after the current layout pass; getSmiledText turns emoji
        // codes into image spans, and the selection is moved to the end so typing continues after
        // the restored draft.
        binding.etSendMessage.postDelayed(new Runnable() {
            @Override
            public void run() {
                Spannable span = SmileUtils.getSmiledText(activity, draftText + "");
                binding.etSendMessage.setText(span,
                        TextView.BufferType.SPANNABLE);
                binding.etSendMessage.setSelection(binding.etSendMessage.getText()
                        .length());
            }
        }, 100);


    }

    /**
     * KEY_BOARD_TYPE matches no branch in switchPanel, so passing it only shows the bar container
     * without changing the panels.
     */
    public enum KeyBoardType {
        EMOTION_TYPE,
        PIC_TYPE,
        COLLECT_TYPE,
        COLLECT_SHOP_TYPE,
        KEY_BOARD_TYPE,
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.btn_send) {
            // Nothing to send means no media, no product and only blank text; each early return
            // calls the analytics tracker itself, because the shared call at the end is skipped.
            if (mediaPaths.size() == 0 && collectType == 0
                    && TextUtils.isEmpty(binding.etSendMessage.getText().toString().trim())) {
                showEmptyDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                ToastUtils.showResource(R.string.comm_request_network_unavaliable);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Without commitEnabled or a callback, send only hides the keyboard; the dialog is not
            // dismissed on either path.
            if (commitEnabled && callback != null) {
                callback.commitData(binding.etSendMessage.getText().toString());
            }
            hideKeyboard();

        } else if (v.getId() == R.id.iv_im_group_detail_keyboard_em) {// 表情按钮被点击
            if (emotionShown == 0) {
                emotionShown = 1;
                binding.ivKeyboardEmoji
                        .setImageResource(R.drawable.im_group_detail_keyboard_keyboard);
                switchPanel(KeyBoardType.EMOTION_TYPE, true);
            } else {
                emotionShown = 0;
                setInputBarVisible(false);
                binding.ivKeyboardEmoji
                        .setImageResource(R.drawable.im_group_detail_keyboard_em);
                // A plain Handler binds to the current (main) thread's looper; after 100 ms the
                // soft keyboard is toggled back so it replaces the closed face panel.
                showKeyboardDelayed(new Handler(), 100);
            }
            panelType = 0;
        } else if (v.getId() == R.id.iv_im_group_detail_keyboard_collection) {// 商品
            panelType = 1;
            // The badge is GONE only while no product is selected, so the picker opens just for
            // the first choice; after that the click only switches the panel.
            if (binding.tvSendCollectCount.getVisibility() == View.GONE) {
                hideKeyboard();
                Intent intent = new Intent(activity, TopicProductElementActivity.class);
                intent.putExtra("favorite_source_type", "from_topic");
                // Started on the host activity, so the result arrives there with request code 11
                // and reaches this sheet only if forwarded to onActivity4Result.
                activity.startActivityForResult(intent, 11);
            }

            // With isVisible true, COLLECT_TYPE hides both the option row and the face container
            // while still showing the bar container.
            switchPanel(KeyBoardType.COLLECT_TYPE, true);

        } else if (v.getId() == R.id.iv_im_group_detail_keyboard_picture) {// 图片
            if (binding.tvSendPicCount.getVisibility() != View.VISIBLE) {
            }
            switchPanel(KeyBoardType.PIC_TYPE, true);

        } else if (v.getId() == R.id.et_send_message) {
            // Tapping the text field resets the emoji toggle and closes the panel, so the next
            // emoji tap opens it again.
            emotionShown = 0;
            setInputBarVisible(false);
            binding.ivKeyboardEmoji.setImageResource(R.drawable.im_group_detail_keyboard_em);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void updateProductVisibility() {
        if (productSelected == 0) {
            binding.tvSendCollectCount.setVisibility(View.GONE);
        } else {
            binding.tvSendCollectCount.setVisibility(View.VISIBLE);
        }
    }

    public void reset() {
        // Always clears the draft and the selections; resetPanels(false) keeps them.
        resetPanels(true);
    }

    public void resetPanels(boolean clearDraft) {
        if (binding == null) {
            return;
        }
        binding.lyMoreChatOption.setVisibility(View.GONE);
        binding.tvSendCollectCount.setVisibility(View.GONE);
        binding.tvSendPicCount.setVisibility(View.GONE);
        // Hides the keyboard and dismisses the dialog before the state is cleared, so attachments
        // stay until this point.
        hideAndDismiss();

        dismissDialog();

        // Stored for onDestroyView, which then empties the draft instead of saving it.
        this.clearDraft = clearDraft;
        if (clearDraft) {
            clearState();
        }
    }

    /**
     * Resets every selection field to its empty value, so send becomes disabled unless text is
     * typed; selectedProduct itself is kept.
     */
    private void clearState() {
        selectedMedia.clear();
        mediaPaths.clear();
        draftText = "";
        productSelected = 0;
        collectType = 0;
        shopId = 0;
        productId = 0;
    }

    /**
     * 隐藏软键盘
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the sheet's own window token, so it hides the keyboard only if that window has it.
        imm.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), 0);
    }

    // 显示软键盘
    private void showKeyboardDelayed(Handler handler, int delayMillis) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the current state rather than forcing it open, so it only
                // shows the keyboard if the keyboard is hidden when the runnable runs.
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, delayMillis);

    }

    public void setCallback(TopicInputCallback callback) {
        this.callback = callback;
    }

    public void setActivityResultListener(ActivityResultListener listener) {
        activityResultListener = listener;
    }

    ActivityResultListener activityResultListener = new ActivityResultListener() {
        @Override
        public void onActivity4Result(int requestCode, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                // Only RESULT_OK is handled; any other result leaves the media and product state
                // unchanged.
                if (requestCode == 68) {
                    if (data == null) {
                        return;
                    }
                    List<LocalMedia> list = (List<LocalMedia>) data
                            .getSerializableExtra("outputListwithmedias");
                    // A non-empty list replaces the previous selection; an empty or missing list
                    // keeps the old one, and the callback below still gets the current paths.
                    if (!ListUtils.isEmpty(list)) {
                        selectedMedia.clear();
                        mediaPaths.clear();
                        for (int i = 0; i < list.size(); i++) {
                            final File file = new File(list.get(i).getPath());
                            // Only files that exist and are non-empty are kept, and the toast
                            // gives the 1-based position of each rejected item; e.g. if the third
                            // of four is missing, it says item 3 was removed and three paths
                            // remain.
                            if (file.exists() && file.length() > 0) {
                                selectedMedia.add(list.get(i));
                                mediaPaths.add(list.get(i).getPath());
                            } else {
                                ToastUtils.showText("您本次选中的第" + (i + 1) + "张图片格式错误,已剔除哦");
                            }
                        }
                        binding.btnSend.setEnabled(true);
                    }
                    if (callback != null) {
                        callback.updatePhotoList(mediaPaths);
                    }
                } else if (requestCode == 11) {
                    if (data == null) {
                        // No data means nothing was chosen; the callback below still receives the
                        // current collect values.
                        ToastUtils.showResource(R.string.im_circle_detail_no_shop_or_goods);
                    } else {
                        selectedProduct = (TopicProductBean) data.getSerializableExtra("select_topic_element");
                        if (selectedProduct != null) {
                            collectType = 1;
                            shopId = selectedProduct.getShopId();
                            // An empty id maps to 0, e.g. "" gives 0 and "123" gives 123; an id
                            // that is not a number makes Long.parseLong throw
                            // NumberFormatException.
                            productId = Long.parseLong(TextUtils.isEmpty(selectedProduct.getId()) ? "0" : selectedProduct.getId());
                            productSelected = 1;
                            updateProductVisibility();
                            binding.btnSend.setEnabled(true);
                        }
                    }
                    if (callback != null) {
                        callback.updateCollectData(collectType, productId, shopId);
                    }
                }
            }
        }
    };

    public void initFaceView() {
        binding.etSendMessage.setOnClickListener(this);

//表情布局
        faceView = new FaceViewProxy().createFaceView(activity, binding.vPager, binding.rgFaceTabGroup, new FaceViewProxy.CurrentEt() {

            @Override
            public EditText get() {
                return binding.etSendMessage;
            }

            @Override
            public int getNumLimit() {
                return -1;
            }
        });
        // The face view lives inside flFaceContainer, so switchPanel shows or hides it through
        // that container.
        binding.flFaceContainer.addView(faceView);
        initFaceTabs();


    }

    private void initFaceTabs() {
        binding.rgFaceTabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_face_tab_system) {
                    // The checked button's tag, when present, must be an Integer page index for
                    // the pager; with no tag the pager goes to the first page.
                    Object tag = group.findViewById(group.getCheckedRadioButtonId())
                            .getTag();
                    if (tag != null) {
                        binding.vPager.setCurrentItem((Integer) tag);
                    } else {
                        binding.vPager.setCurrentItem(0);
                    }
                    faceView.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.rb_face_tab_add) {

                }

                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });
    }

    /***
     * 设置底部栏整体显示或隐藏
     *
     * @param visible
     */
    public void setInputBarVisible(boolean visible) {
        // moreContainer wraps the emoji and option panels, and updateInputView and the emoji
        // toggle use its visibility to tell whether a panel is open.
        binding.moreContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void switchPanel(final KeyBoardType keyBoardType, final boolean isVisible) {
        // The keyboard is closed first, and the panel is shown 200 ms later on the main thread, so
        // the two are not shown together.
        hideKeyboard();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setInputBarVisible(true);
                Animation faceAnimation = AnimationUtils.makeInAnimation(
                        activity, true);
                Animation operaAnimation = AnimationUtils.makeInAnimation(
                        activity, false);
                if (keyBoardType == KeyBoardType.EMOTION_TYPE) {

                    binding.lyMoreChatOption.setAnimation(faceAnimation);
                    binding.lyMoreChatOption.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                    binding.flFaceContainer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                } else if (keyBoardType == KeyBoardType.PIC_TYPE) {
                    binding.lyMoreChatOption
                            .setVisibility(isVisible ? View.GONE : View.VISIBLE);
                    binding.flFaceContainer
                            .setVisibility(isVisible ? View.GONE : View.VISIBLE);
                } else if (keyBoardType == KeyBoardType.COLLECT_TYPE) {
                    binding.lyMoreChatOption
                            .setVisibility(isVisible ? View.GONE : View.VISIBLE);
                    binding.flFaceContainer
                            .setVisibility(isVisible ? View.GONE : View.VISIBLE);
                } else if (keyBoardType == KeyBoardType.COLLECT_SHOP_TYPE) {
                    binding.lyMoreChatOption
                            .setVisibility(isVisible ? View.GONE : View.VISIBLE);
                    binding.flFaceContainer
                            .setVisibility(isVisible ? View.GONE : View.VISIBLE);
                }
            }
        }, 200);

    }

    private void showEmptyDialog() {
        new GCommonDialog.Builder(activity).setTitle(activity.getResources().getString(R.string.im_circle_detail_empty_hint))
                .setPositiveName(activity.getResources().getString(R.string.im_circle_detail_got_it))
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        binding.etSendMessage.setText("");
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                })
                .setCancelable(true)
                .build().show();
    }

    protected void dismissDialog() {
        // Dismisses only a loading dialog that exists and is currently showing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private LoadingDialog2 loadingDialog;


    private void registerKeyboardListener() {
        // 软键盘弹出/隐藏的监听
        binding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                // A gap of more than 100 px between the window's root height and this view's
                // height is taken to mean the soft keyboard is showing; the result is only logged.
                if (binding.getRoot().getRootView().getHeight() - binding.getRoot().getHeight() > 100) {
                    LogUtils.logDebug("KeyboardPopupWindow", "键盘弹出");
                } else {
                    LogUtils.logDebug("KeyboardPopupWindow", "---键盘隐藏");
                }

            }

        });
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
