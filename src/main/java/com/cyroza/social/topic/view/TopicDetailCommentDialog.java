/*
 * A comment dialog anchored to the bottom of the screen that posts one of two kinds of reply,
 * chosen by the model argument. When model is 1 it posts a reply to a topic, with optional images
 * or one chosen product; any other value posts a second-level reply to an existing comment.
 * Callers take the shared instance, set an OnSendClickListener and call show2, whose arguments
 * onCreate reads before onCreateDialog builds the keyboard view, its adapter and its listeners.
 * Sending first requests storage permission; a topic reply then has the adapter save its images,
 * uploads them one at a time, fetches a share-chain kid when a product is attached, and sends the
 * reply request. Picked images, the product and the typed text stay in fields of the instance
 * across showings until resetState clears them or clearInstance drops the instance.
 */
package com.cyroza.social.topic.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.com.cyroza.dalmevan.api.Callback;
import cn.com.cyroza.dalmevan.utils.FileUtils;

import com.cyroza.common.bean.UpLoadPicEntity;
import com.cyroza.common.upload.UploadApi;
import com.cyroza.ecmall.business.circletopic.topicproduct.TopicElementOperator;
import com.cyroza.ecmall.business.circletopic.topicproduct.TopicProductBean;
import com.cyroza.ecmall.core.util.location.util.LocationHelper;
import com.cyroza.ecmall.gpermission.GomePermissionManager;
import com.cyroza.ecmall.gpermission.PermissionCallback;
import com.cyroza.ecmall.gpermission.PermissionItem;
import com.cyroza.fxbim.utils.SmileUtils;
import com.cyroza.mediaPicker.PhotoPickerLauncher;
import com.cyroza.mediaPicker.PickerBuilder;
import com.cyroza.mediaPicker.listener.OnPhotoPickListener;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.social.R;
import com.cyroza.social.topic.model.bean.GroupSubscriberWith400;
import com.cyroza.social.topic.model.bean.ReplyTopicResponse;
import com.cyroza.social.topic.model.bean.SecondReplyResponse;
import com.cyroza.social.topic.model.bean.ShareChainResponse;
import com.cyroza.social.topic.model.bean.TopicReplyRequestBody;
import com.cyroza.social.topic.model.bean.TopicSubReplyRequestBody;
import com.cyroza.social.topic.utils.EmoticonUtils;
import com.cyroza.social.topic.utils.TopicRequestHelper;
import com.cyroza.social.topic.view.ui.activity.TopicProductElementActivity;
import com.cyroza.social.topic.view.ui.adapter.TopicDetailKeyBoardAdapter;
import com.cyroza.ecmall.business.circletopic.topicproduct.TopicElementBean;
import com.mx.ixtero.MApi;
import com.mx.telrozo.common.view.ui.GBaseActivity;
import com.mx.elnedex.legacy.view.TopicCommentKeyboard;
import com.mx.zalrefen.GCommonDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.Retrofit;

import rx.Observer;

public class TopicDetailCommentDialog extends DialogFragment {
    /**
     * Single shared dialog returned by getInstance; volatile so the double-checked creation
     * publishes a fully built object to other threads.
     */
    private static volatile TopicDetailCommentDialog instance;
    private Dialog dialog;
    private View rootView;
    private Context context;
    private TopicCommentKeyboard commentKeyboard;
    private TopicDetailKeyBoardAdapter keyboardAdapter;
    private String topicId;
    private String replyId;
    private String commentId;
    /**
     * Which attachment strip was last opened; initKeyboardState reads both on the next showing to
     * restore the image or product list.
     */
    private boolean picMode;
    private boolean collectMode;
    /**
     * Set to 3 when the image strip is active and to 4 when the product strip is active.
     */
    public int keyboardMode;
    /**
     * Set true whenever a picker is launched and false once onActivityResult gets RESULT_OK.
     */
    public boolean pickerActive = true;

    /**
     * imageElements and imagePaths are filled together in the same order by openPicturePicker, so
     * an adapter index removes the matching entry from both.
     */
    private final List<TopicElementBean> imageElements = new ArrayList<>();
    private final List<TopicElementBean> productElements = new ArrayList<>();
    private final List<String> imagePaths = new ArrayList<>();
    /**
     * Collects the URLs returned by each upload in a sequence; emptied when the sequence finishes
     * or fails.
     */
    private final List<String> uploadedUrls = new ArrayList<>();
    /**
     * Position of the next file to upload, shared by the recursive uploadImageAt calls and reset
     * to 0 at the end of every sequence.
     */
    private int uploadIndex;
    /**
     * Parent division code from LocationHelper, read again before every topic reply request.
     */
    private String requestToken;
    /**
     * 1 means a topic reply with picture and product buttons; any other value means a second-level
     * reply with both buttons hidden.
     */
    private int model;

    /**
     * 1 after a product is picked and 0 otherwise; sent as the reply type, and 0 makes
     * sendReplyRequest blank all product fields.
     */
    private int elementType;
    private int productCount;
    /**
     * Product identifiers copied from selectedProduct in onActivityResult and set back to empty
     * strings when the product is removed or the state is reset.
     */
    private String shopId, itemId, mId, stId, skuId;
    private TopicProductBean selectedProduct;

    /**
     * Lets the over-limit toast show only once each time the text goes past the limit; it is set
     * true again whenever the trimmed text fits.
     */
    private boolean toastShown;
    /**
     * Holds the last text seen by the watcher so initKeyboardState can put it back, with the
     * cursor at the end, when the dialog is built again.
     */
    private Editable savedEditable;
    private OnSendClickListener sendClickListener;
    private String nickname;

    /**
     * Lazily creates the shared dialog; the second null check inside the lock stops two threads
     * that both saw null from each building one.
     */
    public static TopicDetailCommentDialog getInstance() {
        if (instance == null) {
            synchronized (TopicDetailCommentDialog.class) {
                if (instance == null) {
                    instance = new TopicDetailCommentDialog();
                }
            }
        }
        return instance;
    }

    public void setSendClickListener(OnSendClickListener listener) {
        sendClickListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keys must match those written by show2; model falls back to 1, the topic-reply mode,
        // when absent.
        Bundle args = getArguments();
        if (args != null) {
            topicId = args.getString("topicid");
            replyId = args.getString("replyId");
            commentId = args.getString("commentId");
            nickname = args.getString("nickname");
            model = args.getInt("model", 1);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for the adapter, the pickers, the permission request and the input method service,
        // all of which run after attachment.
        context = activity;
    }

    /**
     * Builds a full-width, wrap-content dialog pinned to the bottom, fills it from the layout, and
     * wires the emoticon pages into the keyboard's edit text. The window starts with the soft
     * input hidden; initKeyboardState asks the keyboard view to open it 100 ms later.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        dialog = new Dialog(getContext(), R.style.FullHeightDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        rootView = LayoutInflater.from(getActivity())
                .inflate(R.layout.popupwin_topic_detail, null);
        commentKeyboard = rootView.findViewById(R.id.topicCommentKeyBoard);
        commentKeyboard.setAdapter(
                EmoticonUtils.createEmoticonPageSet(commentKeyboard.getEmoticonsEditText()));
        commentKeyboard.showSoft();

        dialog.setContentView(rootView);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        window.setBackgroundDrawable(new ColorDrawable(0xFFFFFF));
        dialog.setCanceledOnTouchOutside(true);
        // setupKeyboardAdapter has to run before initKeyboardState, which calls keyboardAdapter
        // when restoring attachments, and bindListeners needs the dialog field assigned above.
        setupKeyboardAdapter();
        initKeyboardState();
        bindListeners();
        return dialog;
    }

    /**
     * Stores the ids, nickname and model as arguments and adds the fragment under the tag
     * "CommentDialog".
     */
    public void show2(String topicId, String replyId, String commentId, String nickname, int model, FragmentManager fm) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.remove(this);
        ft.addToBackStack(null);
        Bundle bundle = new Bundle();
        bundle.putString("topicid", topicId);
        bundle.putString("commentId", commentId);
        bundle.putInt("model", model);
        bundle.putString("nickname", nickname);
        bundle.putString("replyId", replyId);
        // Only a fragment that is not yet added gets new arguments and is added, so a call while
        // it is already added changes nothing.
        if (!isAdded()) {
            setArguments(bundle);
            attachToManager(fm);
        }
    }

    /**
     * commitAllowingStateLoss lets the add go through even after the host's state has been saved,
     * at the cost of it not being restored.
     */
    private void attachToManager(FragmentManager fm) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(this, "CommentDialog");
        ft.commitAllowingStateLoss();
    }

    private void bindListeners() {
        // Treats a tap above the top of the keyboard content as a request to close the dialog.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int yPos = (int) event.getY();
                int contentTop = commentKeyboard.getContentView().getTop();
                // Non-UP events return true so the view keeps getting the gesture; without
                // consuming ACTION_DOWN the ACTION_UP would never arrive here.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (yPos < contentTop) {
                        hideSoftKeyboard();
                        dismiss();
                    }
                    return false;
                }
                return true;
            }
        });

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the first back press is handled, and it is always consumed; the dialog
                // closes only while the host activity is alive and the dialog is showing.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (TopicDetailCommentDialog.this.dialog.isShowing()) {
                            dismissAllowingStateLoss();
                        }

                    }
                    return true;
                }
                return false;
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Resets the keyboard view whenever the Dialog itself is dismissed, including the
                // direct dialog.dismiss calls in dismissSafely.
                commentKeyboard.reset();

            }
        });
    }

    private void initKeyboardState() {
        // Topic-reply mode shows the picture button, hides the collect button and restores any
        // saved text and attachments; the other mode hides both and uses the nickname in the hint.
        if (model == 1) {
            commentKeyboard.getFlGroupDetailKeyboardPic().setVisibility(View.VISIBLE);
            commentKeyboard.getFlGroupDetailKeyboardCollect().setVisibility(View.GONE);
            commentKeyboard.getEmoticonsEditText().setHint(getContext().getResources().getString(R.string.im_circle_detail_talk_about_something));
            if (savedEditable != null) {
                commentKeyboard.getEmoticonsEditText().setText(savedEditable);
                commentKeyboard.getEmoticonsEditText().setSelection(savedEditable.length());
            }
            // Restores the strip that was open at the last showing, and only when that list still
            // has entries.
            if (picMode) {
                if (!ListUtils.isEmpty(imageElements)) {
                    commentKeyboard.setRecycleViewVisibility(true);
                    keyboardAdapter.setNineLimit(true);
                    keyboardAdapter.setElements(imageElements);
                    keyboardMode = 3;
                    commentKeyboard.setKeyBoardClickStatus(0);
                }
            } else if (collectMode) {
                if (!ListUtils.isEmpty(productElements)) {
                    commentKeyboard.setRecycleViewVisibility(true);
                    keyboardAdapter.setNineLimit(false);
                    keyboardAdapter.setElements(productElements);
                    keyboardMode = 4;
                    commentKeyboard.setKeyBoardClickStatus(1);
                }
            }
            commentKeyboard.getEmoticonsEditText().setHint(context.getResources().getString(R.string.im_circle_detail_talk_about_something));
        } else {
            commentKeyboard.getFlGroupDetailKeyboardPic().setVisibility(View.GONE);
            commentKeyboard.getFlGroupDetailKeyboardCollect().setVisibility(View.GONE);
            if (!TextUtils.isEmpty(nickname)) {
                commentKeyboard.getEmoticonsEditText().setHint("回复:" + nickname);
            }
        }

        // Sets the send button from the restored text and attachments before the user types
        // anything.
        updateSendButton(commentKeyboard.getEmoticonsEditText().getText().toString());

        commentKeyboard.getFlGroupDetailKeyboardPic().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                picMode = true;
                collectMode = false;
                if (!ListUtils.isEmpty(imageElements)) {
                    commentKeyboard.setRecycleViewVisibility(true);
                }
                keyboardAdapter.setNineLimit(true);
                // The picker opens when there are no images yet or when the keyboard reports flag
                // 0; otherwise the click only brings the existing images back into the strip.
                if (ListUtils.isEmpty(imageElements) || commentKeyboard.getFlag() == 0) {
                    openPicturePicker();
                }
                keyboardAdapter.setElements(imageElements);
                keyboardMode = 3;
                commentKeyboard.setKeyBoardClickStatus(0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        commentKeyboard.getFlGroupDetailKeyboardCollect().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                picMode = false;
                collectMode = true;
                keyboardAdapter.setNineLimit(false);
                if (!ListUtils.isEmpty(productElements)) {
                    commentKeyboard.setRecycleViewVisibility(true);
                }
                // Same rule for products, checked against flag 1: with no product, or with that
                // flag, the product picker starts.
                if (ListUtils.isEmpty(productElements) || commentKeyboard.getFlag() == 1) {
                    openProductPicker();
                }
                keyboardAdapter.setElements(productElements);
                keyboardMode = 4;
                commentKeyboard.setKeyBoardClickStatus(1);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        commentKeyboard.getSendBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                checkPermissionAndSend();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Opens the soft keyboard after a 100 ms delay, giving the window time to appear after its
        // hidden soft-input start.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                commentKeyboard.requestOpenSoftkeyboard();
            }
        }, 100);
    }

    /**
     * Every send goes through the storage permission request first; only grantResults[0] is
     * checked, since one permission is asked for.
     */
    private void checkPermissionAndSend() {
        requestStoragePermission(context, new PermissionItem[]{
                new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE)}, new PermissionCallback() {
            @Override
            public void onGomePermission(@NonNull String[] permissions, @NonNull int[] grantResults) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    String content = commentKeyboard.getEmoticonsEditText().getText().toString();
                    if (model == 1) {
                        sendPictureReply(content);
                    } else {
                        sendSecondReply(content);
                    }
                } else {
                    ToastUtils.show(R.string.noSDCard);
                }
            }
        });

    }

    /**
     * Posts a second-level reply: replyId becomes the topic reply id and commentId the sub-reply
     * id. Each outcome ends with dismissSafely, and only success clears the state.
     */
    private void sendSecondReply(String content) {
        showLoading();
        TopicSubReplyRequestBody bosy = new TopicSubReplyRequestBody();
        bosy.setTopicId(topicId);
        bosy.setTopicReplyId(replyId);
        bosy.setContent(content);
        bosy.setTopicSubReplyId(commentId);
        TopicRequestHelper.getInstance().replyToComment(bosy, new GroupSubscriberWith400<SecondReplyResponse>() {
            @Override
            public void onResponseWithCode400(Response<SecondReplyResponse> response, String message) {
                int code = response.code();
                if (sendClickListener != null) {
                    // Takes the server's error code from the body when both the body and its error
                    // object are present, and uses an empty string otherwise. The topic, reply and
                    // comment ids go back in the bundle so the listener can identify the failed
                    // reply.
                    String errCode = response.body() != null && response.body().getError() != null ? response.body().getError().getCode() : "";
                    Bundle bundle = new Bundle();
                    bundle.putString("topicId", topicId);
                    bundle.putString("replyId", replyId);
                    bundle.putString("commentId", commentId);
                    sendClickListener.onError(message, code, errCode, model, bundle);
                }
                dismissSafely();
            }

            @Override
            public void onSuccess(SecondReplyResponse response) {
                ToastUtils.show(R.string.im_circle_detail_send_success);
                if (sendClickListener != null) {
                    sendClickListener.onSecondSuccess(response);
                }
                // resetState(true) also clears the typed text and dismisses the loading dialog.
                resetState(true);
                dismissSafely();
            }

            @Override
            public void onError(int code, String message) {
                if (sendClickListener != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("topicId", topicId);
                    bundle.putString("replyId", replyId);
                    bundle.putString("commentId", commentId);
                    sendClickListener.onError(message, code, "", model, bundle);
                }
                dismissSafely();
            }

            @Override
            public void onFailure(Throwable e) {
                handleError(e);
                dismissSafely();
            }
        });
    }

    /**
     * Validates the topic reply, then has the adapter save every image and sends only after its
     * compress listener reports success.
     */
    private void sendPictureReply(String content) {

        LinkedList<String> images = new LinkedList<>();
        // Only whitespace content with no image, item or shop reaches the dialog. For example "  "
        // passes the non-empty check, trims to empty, and shows it, because updateSendButton
        // enables the button for any non-empty text.
        if (ListUtils.isEmpty(imagePaths) && !TextUtils.isEmpty(content) && TextUtils.isEmpty(content.trim()) && TextUtils.isEmpty(itemId) && TextUtils.isEmpty(shopId)) {
            showEmptyContentDialog();
        } else {
            showLoading();
            if (!ListUtils.isEmpty(imagePaths)) {
                for (int i = 0; i < imagePaths.size(); i++) {
                    // Maps each picked path to the saved copy's name: "/DCIM/a.jpg" yields "a",
                    // which becomes FileUtils.SDPATH + "a.JPEG", the file uploaded later.
                    String str = imagePaths.get(i).substring(imagePaths.get(i).lastIndexOf("/") + 1, imagePaths.get(i).lastIndexOf("."));
                    images.add(cn.com.cyroza.dalmevan.utils.FileUtils.SDPATH + str + ".JPEG");
                }

            }
            keyboardAdapter.updateElements(imageElements, false);
            // The listener is set before saveAllImages runs so the result of this save is
            // delivered to it; a false result only hides the loading dialog.
            keyboardAdapter.setCompressListener(new TopicDetailKeyBoardAdapter.OnCompressImageListener() {
                @Override
                public void compressSuccess(boolean isCompress) {
                    if (isCompress) {
                        sendReply(elementType, images, content, itemId, skuId, shopId);
                    } else {
                        hideLoading();
                    }
                }
            });
            keyboardAdapter.saveAllImages();
        }
    }

    /**
     * Uploads the given files first when there are any and sends the reply with the returned URLs;
     * with none, the reply is sent with null pics.
     */
    public void sendReply(int elementType, List<String> pics, String content, String itemId, String skuId, String shopId) {
        if (pics != null && pics.size() > 0) {
            uploadImages(pics, new Observer<String[]>() {
                // uploadImageAt calls this after every file, so it carries no meaning here; the
                // final result arrives through onNext.
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    hideLoading();
                }

                @Override
                public void onNext(String[] strings) {
                    // Runs once with every uploaded URL, then FileUtils.deleteDir is called right
                    // after the send starts.
                    sendWithShareChain(elementType, strings, content, itemId, skuId, shopId);
                    FileUtils.deleteDir();
                }
            });

        } else {
            sendWithShareChain(elementType, null, content, itemId, skuId, shopId);
        }
    }

    /**
     * Enabled when there is a product, an image or any text at all. TextUtils.isEmpty only checks
     * length, so whitespace-only text also enables it.
     */
    public void updateSendButton(String input) {
        boolean enabled = !ListUtils.isEmpty(productElements) ||
                !ListUtils.isEmpty(imageElements) ||
                !TextUtils.isEmpty(input);
        commentKeyboard.getSendBtn().setEnabled(enabled);
    }

    private void setupKeyboardAdapter() {
        keyboardAdapter = new TopicDetailKeyBoardAdapter(context);
        commentKeyboard.getRecyleView().setAdapter(keyboardAdapter);
        // Keeps the dialog's lists and product fields in step with removals and add clicks made
        // inside the attachment strip.
        keyboardAdapter.setDataChangeListener(new TopicDetailKeyBoardAdapter.onDataChangeListener() {
            @Override
            public void onRemove(TopicElementBean element, int index) {
                // Type 0 is an image element and any other type is a product, matching the types
                // given in openPicturePicker and onActivityResult.
                if (element.getType() == 0) {
                    imageElements.remove(element);
                    // Removes by position, relying on imagePaths keeping the same order as the
                    // adapter's image elements; the strip hides once the last image is gone.
                    imagePaths.remove(index);
                    keyboardAdapter.setElements(imageElements);
                    if (imagePaths.size() == 0) {
                        commentKeyboard.setRecycleViewVisibility(false);
                        commentKeyboard.setKeyBoardClickStatus(2);
                    }
                } else {
                    // At most one product is kept, so removing it clears every product field and
                    // hides the strip.
                    productElements.remove(element);
                    selectedProduct = null;
                    productCount = 0;
                    elementType = 0;
                    shopId = itemId = mId = skuId = stId = "";
                    keyboardAdapter.setElements(productElements);
                    commentKeyboard.setRecycleViewVisibility(false);
                    commentKeyboard.setKeyBoardClickStatus(2);
                }
                updateSendButton(commentKeyboard.getEmoticonsEditText().getText().toString());
            }

            @Override
            public void onSizeChange(List<TopicElementBean> elements, int size, boolean isImage) {
                if (isImage) {
                    commentKeyboard.setImageCount(size);
                } else {
                    commentKeyboard.setProductCountStutas(size);
                }
            }

            @Override
            public void onAddClickListener(View v, boolean isImage) {
                if (isImage) {
                    openPicturePicker();
                } else {
                    openProductPicker();
                }
            }
        });
        commentKeyboard.getEmoticonsEditText().addTextChangedListener(textWatcher);
    }

    public void openPicturePicker() {
        pickerActive = true;
        // Allows up to 9 images and preselects the current paths; the cast works because
        // imagePaths is created as an ArrayList.
        PickerBuilder builder = new PickerBuilder.Builder()
                .setMaxCount(9)
                .setSelectedPic((ArrayList<String>) imagePaths)
                .setShowCamera(true)
                .setSupportNumber(true)
                .builder();
        OnPhotoPickListener listener = new OnPhotoPickListener() {
            @Override
            public void onPhotoPick(boolean cancelled, List<String> paths, boolean isOriginalImage) {
                // A cancelled pick or an empty result leaves the current images unchanged;
                // otherwise both lists are replaced by the new selection.
                if (!cancelled && !ListUtils.isEmpty(paths)) {
                    imagePaths.clear();
                    imageElements.clear();
                    for (int i = 0; i < paths.size(); i++) {
                        String path = paths.get(i);
                        File file = new File(path);
                        // Paths whose file is missing or has zero length are skipped, so the
                        // counts can be lower than the number picked.
                        if (file.exists() && file.length() > 0) {
                            imagePaths.add(path);
                            imageElements.add(new TopicElementBean(path, 0));
                        }
                    }
                    keyboardAdapter.setElements(imageElements);
                    commentKeyboard.setImageCount(imageElements.size());
                    commentKeyboard.setRecycleViewVisibility(true);
                    updateSendButton(commentKeyboard.getEmoticonsEditText().getText().toString());
                    // Scrolls to the last item after 500 ms, giving the adapter time to lay out
                    // the new list.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            commentKeyboard.getRecyleView().getLayoutManager().scrollToPosition(keyboardAdapter.getItemCount() - 1);
                        }
                    }, 500);
                }
            }

            public void onPhotoCamer(String s) {

            }

            @Override
            public void onPhotoVedio(String s, long l) {

            }

            @Override
            public void onPhotoCrop(String s) {

            }
        };
        PhotoPickerLauncher.getInstance().pick(context, builder, listener);
    }

    public void openProductPicker() {
        Intent intent = new Intent(context, TopicProductElementActivity.class);

        // Passes the current product back to the picker so it opens with that selection.
        if (selectedProduct != null) {
            TopicElementOperator operator = new TopicElementOperator();
            operator.setProduct(selectedProduct);
            intent.putExtra("select_topic_element", operator.buildSelectedElement());
        }
        intent.putExtra("favorite_source_type", "from_topic");
        // Request code 11 is the one matched in onActivityResult.
        startActivityForResult(intent, 11);
        pickerActive = true;

    }

    /**
     * A modal notice with one button, shown for whitespace-only content; its button empties the
     * edit text and reopens the keyboard after 500 ms.
     */
    private void showEmptyContentDialog() {
        new GCommonDialog.Builder(getActivity())
                .setTitle("输入内容不能为空！")
                .setCancelable(false)
                .setPositiveName("我知道了")
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (commentKeyboard.getEmoticonsEditText() != null) {
                            commentKeyboard.getEmoticonsEditText().setText("");
                            requestSoftKeyboardDelayed(new Handler(), 500);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                })
                .build()
                .show();
    }

    /**
     * Posts the keyboard request on the given handler after the delay, so the caller chooses the
     * timing.
     */
    private void requestSoftKeyboardDelayed(Handler handler, int milliDelay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                commentKeyboard.requestOpenSoftkeyboard();
            }
        }, milliDelay);
    }

    /**
     * Clears every attachment, product field, counter and the saved text, and disables the send
     * button. With isAll true it also empties the edit text, dismisses the dialog and hides the
     * loading dialog. The topic reply path passes false and the second-reply path passes true.
     */
    public void resetState(boolean isAll) {
        commentKeyboard.toggleFuncView(-1);
        productElements.clear();
        imageElements.clear();
        keyboardAdapter.clearElements();
        imagePaths.clear();
        commentKeyboard.setProductCountStutas(0);
        commentKeyboard.setImageCount(0);
        commentKeyboard.setKeyBoardClickStatus(2);
        selectedProduct = null;
        elementType = 0;
        shopId = itemId = mId = skuId = stId = "";
        productCount = 0;
        savedEditable = null; // Reset saved editable
        commentKeyboard.setRecycleViewVisibility(false);
        updateSendButton("");
        if (isAll) {
            commentKeyboard.getEmoticonsEditText().setText("");
            dismissSafely();
            hideLoading();
            if (getActivity() != null) {
                ((GBaseActivity) getActivity()).dismissLoadingDialog();
            }
        }
    }

    /**
     * Does nothing unless the dialog is showing, so calling it from several callbacks of one
     * request has no further effect.
     */
    private void dismissSafely() {
        if (dialog.isShowing()) {
            hideLoading();
            hideSoftKeyboard();
            dialog.dismiss();
        }
    }

    /**
     * Uses rootView's window token, so it only has an effect while the view is attached.
     */
    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
    }

    /**
     * Only a RESULT_OK result clears pickerActive and updates the product. The send button and
     * keyboard checks after the switch run for every OK result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) return;
        pickerActive = false;
        switch (requestCode) {
            case 11:
                if (data == null) {
                    ToastUtils.show(R.string.im_circle_detail_no_shop_or_goods);
                } else {
                    // A picked product replaces any earlier one: the list holds a single element,
                    // elementType becomes 1 and the ids come from the bean.
                    Serializable extra = data.getSerializableExtra("select_topic_element");
                    selectedProduct = (TopicProductBean) extra;
                    if (selectedProduct != null) {
                        productElements.clear();
                        elementType = 1;
                        // getShopId is joined with "" so the shopId field stays a String.
                        shopId = selectedProduct.getShopId() + "";
                        stId = selectedProduct.getStoreId();
                        mId = selectedProduct.getmId();
                        itemId = selectedProduct.getId();
                        skuId = selectedProduct.getSkuId();
                        productCount = 1;
                        productElements.add(new TopicElementBean(selectedProduct.getProductUrl(), 1));
                        keyboardAdapter.setElements(productElements);
                        commentKeyboard.setProductCountStutas(productCount);
                        commentKeyboard.setRecycleViewVisibility(true);
                    }
                }
                break;
        }
        // Refreshes the send button, then reopens the keyboard if restoreKeyboardIfNeeded finds
        // the face button tag set to 1.
        updateSendButton(commentKeyboard.getEmoticonsEditText().getText().toString());
        restoreKeyboardIfNeeded();
    }

    /**
     * A null tag or any other value leaves the keyboard closed.
     */
    private void restoreKeyboardIfNeeded() {
        Object tag = commentKeyboard.getFaceBtn().getTag();
        if (tag != null && ((Integer) tag) == 1) {
            requestSoftKeyboardDelayed(new Handler(), 500);
        }
    }

    /**
     * Checks every path before uploading anything. The first path that is not a regular file fails
     * the whole batch through onError, and no request is made.
     */
    public void uploadImages(List<String> list, Observer<String[]> subscriber) {
        int length = list.size();
        File[] files = new File[length];
        for (int i = 0; i < length; i++) {
            File file = new File(list.get(i));
            if (!file.isFile()) {
                subscriber.onError(new Exception("failure load"));
                return;
            }
            files[i] = file;
        }
        // Starts the sequence at uploadIndex, which is 0 unless an earlier sequence is still
        // running.
        uploadImageAt(length, files, subscriber);
    }

    /**
     * Sends without a kid when no item is attached. With an item, the share-chain call runs first
     * and its kid goes into the reply.
     */
    private void sendWithShareChain(final int elementType, final String[] pics, final String content, final String itemId, final String skuId, final String shopId) {
        if (TextUtils.isEmpty(itemId)) {
            sendReplyRequest(elementType, pics, content, itemId, "", skuId, shopId);
        } else {
            TopicRequestHelper.getInstance().postShareChain(new ResultSubscriber<ShareChainResponse>() {
                @Override
                public void onSuccess(ShareChainResponse response) {
                    sendReplyRequest(elementType, pics, content, itemId, response.data.kid, skuId, shopId);
                }

                // A share-chain error or failure still sends the reply, only with an empty kid.
                @Override
                public void onError(int code, String message) {
                    sendReplyRequest(elementType, pics, content, itemId, "", skuId, shopId);
                }

                @Override
                public void onFailure(Throwable e) {
                    sendReplyRequest(elementType, pics, content, itemId, "", skuId, shopId);
                }
            });
        }
    }

    /**
     * Uploads files[uploadIndex] and, on success, calls itself for the next file, so one upload is
     * in flight at a time. With 3 files uploadIndex goes 0, 1, 2, 3; after the third response
     * onNext gets all URLs in file order.
     */
    private void uploadImageAt(final int numberOfFiles, final File[] files, final Observer<String[]> subscriber) {
        UploadApi uploadService = MApi.instance().getUpLoadPicService(UploadApi.class);
        uploadService.uploadImage(RequestBody.create(MediaType.parse("image/*"), files[uploadIndex]))
                .enqueue(new Callback<UpLoadPicEntity>() {
                    @Override
                    public void onResponse(Response<UpLoadPicEntity> response, Retrofit retrofit) {
                        // A non-2xx response or an empty body fails the batch and resets the
                        // shared index and URL list so the next sequence starts clean.
                        if (!response.isSuccessful() || response.body() == null) {
                            subscriber.onError(new Exception("failure load"));
                            uploadedUrls.clear();
                            uploadIndex = 0;
                            return;
                        }

                        UpLoadPicEntity resp = response.body();
                        // Success needs both isSuccess and code 0; any other combination fails the
                        // batch the same way.
                        if (resp.isSuccess() && resp.getCode() == 0) {
                            subscriber.onCompleted();
                            uploadIndex++;
                            uploadedUrls.addAll(resp.getData());
                            if (uploadIndex < numberOfFiles) {
                                uploadImageAt(numberOfFiles, files, subscriber);
                            } else {
                                // The index and URL list are reset only after the array is built,
                                // because toStringArray reads uploadedUrls.
                                subscriber.onNext(toStringArray(uploadedUrls));
                                uploadIndex = 0;
                                uploadedUrls.clear();
                            }
                        } else {
                            subscriber.onError(new Exception("failure load"));
                            uploadedUrls.clear();
                            uploadIndex = 0;
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        ToastUtils.show(R.string.comm_request_network_unavaliable);
                        subscriber.onError(new Exception("failure load"));
                        uploadedUrls.clear();
                        uploadIndex = 0;
                    }
                });
    }

    /**
     * Builds the topic reply from the arguments and the product fields; an empty or null kid is
     * sent as "".
     */
    private void sendReplyRequest(int elementType, String[] pics, String content, String itemId, String kid, String skuId, String shopId) {
        TopicReplyRequestBody request = new TopicReplyRequestBody();
        request.setContent(content);
        request.setPics(pics);
        request.setReplyType(elementType);
        request.setTopicId(topicId);
        request.setItemId(itemId);
        request.setMid(mId);
        request.setStid(stId);
        request.setKid(TextUtils.isEmpty(kid) ? "" : kid);
        request.setSkuId(skuId);
        request.setShopId(shopId);

        // A plain reply without a product sends all product identifiers empty, whatever the fields
        // still hold.
        if (elementType == 0) {
            request.setItemId("");
            request.setSkuId("");
            request.setShopId("");
            request.setMid("");
            request.setStid("");
        }

        requestToken = LocationHelper.getInstance(context).getParentDivisionCode();
        TopicRequestHelper.getInstance().replyTopic(request, requestToken, new GroupSubscriberWith400<ReplyTopicResponse>() {
            @Override
            public void onSuccess(ReplyTopicResponse response) {
                if (sendClickListener != null) {
                    sendClickListener.onSuccess(response);
                }
                // resetState(false) clears the attachments but leaves the edit text as it is;
                // dismissSafely then closes the dialog.
                resetState(false);
                ToastUtils.show(R.string.im_circle_detail_send_success);
                dismissSafely();
            }

            @Override
            public void onResponseWithCode400(Response<ReplyTopicResponse> response, String message) {
                int code = response.code();
                if (sendClickListener != null) {
                    String errCode = response.body() != null && response.body().getError() != null ? response.body().getError().getCode() : "";
                    Bundle bundle = new Bundle();
                    bundle.putString("topicId", topicId);
                    // A topic reply has no reply or comment id, so both are sent back to the
                    // listener as empty strings.
                    bundle.putString("replyId", "");
                    bundle.putString("commentId", "");
                    sendClickListener.onError(message, code, errCode, model, bundle);
                }
                dismissSafely();
            }

            @Override
            public void onError(int code, String message) {
                if (sendClickListener != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("topicId", topicId);
                    bundle.putString("replyId", "");
                    bundle.putString("commentId", "");
                    sendClickListener.onError(message, code, "", model, bundle);
                }
                dismissSafely();
            }

            @Override
            public void onFailure(Throwable e) {
                handleError(e);
                dismissSafely();
            }
        });
    }

    /**
     * Shows the network toast except for an exact IOException with message "Canceled" or an exact
     * SocketException with message "Socket closed". The checks compare class names, so subclasses
     * of those types still get the toast.
     */
    private void handleError(Throwable e) {
        e.printStackTrace();
        if (!e.getClass().getName().equals(IOException.class.getName()) || !e.getLocalizedMessage().equals("Canceled")) {
            if (!e.getClass().getName().equals(SocketException.class.getName()) || !e.getLocalizedMessage().equals("Socket closed")) {
                ToastUtils.show(R.string.comm_request_network_unavaliable);
            }
        }
    }

    /**
     * Returns an empty array for a null or empty list, never null.
     */
    public String[] toStringArray(List<String> list) {
        String[] array = new String[0];
        if (list != null && !ListUtils.isEmpty(list)) {
            array = list.toArray(new String[list.size()]);
        }
        return array;
    }

    /**
     * Resets the keyboard view through the fragment's own dismiss callback as well.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        commentKeyboard.reset();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Drops the shared instance so the next getInstance builds a new dialog with empty lists and
     * fields.
     */
    public void clearInstance() {
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * Assumes the host activity is a GBaseActivity; does nothing while the fragment has no
     * activity.
     */
    private void showLoading() {
        if (getActivity() != null) {
            ((GBaseActivity) getActivity()).showLoadingDialog();
        }
    }

    private void hideLoading() {
        if (getActivity() != null) {
            ((GBaseActivity) getActivity()).dismissLoadingDialog();
        }
    }

    /**
     * Keeps the send button current and cuts the text back when its trimmed length exceeds 400
     * characters, taking care not to split an emoticon code in square brackets.
     */
    TextWatcher textWatcher = new TextWatcher() {
        private int selectionEnd, selectionStart;
        private CharSequence temp;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Keeps the changed text so afterTextChanged can measure it.
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            selectionEnd = commentKeyboard.getEmoticonsEditText().getSelectionEnd();
            selectionStart = commentKeyboard.getEmoticonsEditText().getSelectionStart();
            updateSendButton(s.toString());
            int limit = 400;
            int length = temp.toString().trim().length();
            if (length > limit) {
                // Shows the limit toast once, then disarms it until the text fits again.
                if (toastShown) {
                    ToastUtils.show("评论内容不能超过400个字");
                    toastShown = false;
                }
                // With the cursor past the limit, text was added at the end. With the cursor
                // inside the limit, the branch below removes the character just typed: 401
                // characters with the cursor at 51 deletes index 50 to 51.
                if (selectionEnd > limit) {
                    String tempContent = temp.toString().trim();
                    int leftIndex = tempContent.lastIndexOf("[");
                    int rightIndex = tempContent.lastIndexOf("]");
                    // Applies when the last "[" is followed by a later "]" and the cursor is not
                    // at the start.
                    if (leftIndex >= 0 && rightIndex >= -1 && rightIndex > leftIndex && selectionStart > 0) {
                        if (SmileUtils.isSmile(tempContent.substring(leftIndex))) {
                            // For a recognised emoticon, a cursor beyond 410 cuts everything from
                            // index 410; otherwise the whole emoticon from its "[" is removed.
                            if (selectionEnd > limit + 10) {
                                s.delete(limit + 10, s.length());
                            } else {
                                s.delete(leftIndex, length);
                            }
                        } else {
                            s.delete(limit, selectionEnd);
                        }
                    } else if (leftIndex >= -1 && rightIndex >= -1 && selectionStart > 0) {
                        // An open "[" within 3 characters after the last "]" is cut from just
                        // after that "]"; any other text is cut at 400.
                        if (rightIndex >= 0 && leftIndex > rightIndex && leftIndex - rightIndex <= 3) {
                            s.delete(rightIndex + 1, length);
                        } else {
                            s.delete(limit, length);
                        }
                    } else {
                        s.delete(limit, selectionEnd);
                    }
                } else {
                    s.delete(selectionStart > 0 ? selectionStart - 1 : 0, selectionEnd);
                }
                // Writes the shortened text back and puts the cursor at the end.
                savedEditable = s;
                commentKeyboard.getEmoticonsEditText().setText(s);
                commentKeyboard.getEmoticonsEditText().setSelection(s.length());

            } else {
                // Text within the limit is saved for the next showing and re-arms the toast.
                savedEditable = s;
                toastShown = true;
            }
        }
    };

    /**
     * onSuccess reports a topic reply, onSecondSuccess a second-level reply; onError serves both,
     * with the model and a bundle of the ids involved.
     */
    public interface OnSendClickListener {
        void onSuccess(ReplyTopicResponse resp);

        void onError(String message, int code, String errorCode, int model, Bundle bundle);

        void onSecondSuccess(SecondReplyResponse response);
    }

    /**
     * Builds a permission manager for the given items, with a cancellable dialog, and delivers the
     * result to the callback.
     */
    private static void requestStoragePermission(final Context context,PermissionItem[] permissionItems, PermissionCallback permissionCanllback) {
        GomePermissionManager gomePermissionManager = new GomePermissionManager.Builder(permissionItems)
                .setGomePermissionListener(permissionCanllback)
                .setDialogCancel(true)
                .builder();
        gomePermissionManager.request(context);

    }

    /**
     * Each of these lifecycle overrides calls super first and then reports the event to
     * SensorsDataAutoTrackHelper.
     */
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
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this,view,savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this,isVisibleToUser);
    }
}
