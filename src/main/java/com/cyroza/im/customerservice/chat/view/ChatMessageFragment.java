/*
 * Shows a customer-service chat conversation as a pull-to-refresh message list, and sends user and
 * bus events to a ChatMessagePresenter that owns the data. Setup runs from onViewCreated in a
 * fixed order: views are bound, then the list and its scroll and touch listeners are built, then
 * the Bundle arguments are read and passed to the presenter. After that the unread badge is
 * prepared and a member notice message is sent. The presenter calls back through the view contract
 * to end refreshing, scroll, play a ringtone, show the countdown and notice banners, or finish the
 * activity. Event-bus subscriptions for image viewing, keyboard changes, message deletion, message
 * updates and scrolling are held between onStart and onStop, and a single flag stops them being
 * registered twice.
 */
package com.cyroza.im.customerservice.chat.view;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.cyroza.dalmevan.utils.DensityUtils;

import com.cyroza.ecmall.business.base.ui.BaseMvpFragment;
import com.cyroza.ecmall.business.customerservice.bean.param.OrderParam;
import com.cyroza.ecmall.business.customerservice.bean.param.ProductParam;
import com.cyroza.ecmall.gpermission.GomePermissionManager;
import com.cyroza.ecmall.gpermission.PermissionCallback;
import com.cyroza.ecmall.gpermission.PermissionItem;
import com.cyroza.ecmall.gpermission.util.PermissionMessageBuilder;
import com.cyroza.im.chat.chat.message.OrderMessageBuilder;
import com.cyroza.im.chat.chat.message.ProductMessageFactory;
import com.cyroza.im.chat.chat.message.SystemNoticeMessageFactory;
import com.cyroza.im.chat.chat.utils.RingtonePlayer;
import com.cyroza.im.chat.manager.ChatMessageManager;
import com.cyroza.im.chat.widget.PtrDefaultRecyclerBuilder;
import com.cyroza.im.constant.Constant;
import com.cyroza.im.customerservice.chat.bean.extra.ArticleExtra;
import com.cyroza.im.customerservice.chat.bean.extra.NeedTextExtra;
import com.cyroza.im.customerservice.chat.bean.extra.ShareCardExtra;
import com.cyroza.im.customerservice.chat.contract.ChatMessageContract;
import com.cyroza.im.customerservice.chat.presenter.ChatMessagePresenter;
import com.cyroza.im.customerservice.chat.utils.ChatParamsHolder;
import com.cyroza.im.customerservice.chat.view.adapter.CustomerServiceMessageListAdapter;
import com.cyroza.im.customerservice.chat.view.event.ChatKeyboardChangedEvent;
import com.cyroza.im.customerservice.chat.view.event.DelMsgEvent;
import com.cyroza.im.customerservice.chat.view.event.OpenImageEvent;
import com.cyroza.im.customerservice.chat.view.event.ScrollEvent;
import com.cyroza.im.customerservice.chat.view.event.UpdateMsgEvent;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.im.util.ChatUnreadHelper;
import com.cyroza.mim.R;
import com.cyroza.mobile.widget.dialog.builder.SimpleItemsDialogBuilder;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.mobile.widget.watchimage.WatchImageManager;
import com.cyroza.mobile.widget.watchimage.listener.ImageLongClickListener;
import com.cyroza.mobile.widget.watchimage.listener.PageSelectedListener;
import com.cyroza.mobile.widget.watchimage.listener.WatchImageCallback;
import com.cyroza.mobile.widget.watchimage.engine.ImageLoadEngine;
import com.google.zxing.Result;
import com.mx.obverel.event.EventProxy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.widget.ptr.builder.PtrMode;
import com.widget.ptr.listener.OnPullDownListener;
import com.widget.ptr.view.PtrRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as both the MVP view and the creator of its presenter; the click, scroll and bus callbacks
 * below dereference presenter directly, so they rely on createPresenter having run before the view
 * exists.
 */
public class ChatMessageFragment extends BaseMvpFragment<ChatMessageContract.IChatMessageView, ChatMessagePresenter> implements ChatMessageContract.IChatMessageView {
    public static final String TAG = "ChatMessageFragment";

    /**
     * Wraps the RecyclerView; the inner list is reached through getRecyclerView for its layout
     * manager, item animator and touch listener.
     */
    private PtrRecyclerView ptrMessages;
    private CustomerServiceMessageListAdapter mChatMessageAdapter;

    private ProductParam mProductParam;
    private OrderParam mOrderParam;
    private ArticleExtra mArticleParam;
    private ShareCardExtra mShareCardParam;
    private String mEntryType;
    private String mGroupId;
    private String mOrgi;
    private int mGroupType;
    private int mGroupChatType;
    /**
     * Unread count taken once in initData, before the group is marked read; it decides whether the
     * new-message badge shows, where a badge click scrolls to, and when scrolling hides the badge.
     */
    private int mUnReadCount;
    private Result result = null;
    /**
     * True while this fragment is registered with EventProxy; it lets onStart and onResume both
     * call registerEvent, and onStop and onDestroy both call unregisterEvent, without registering
     * or unregistering twice.
     */
    private boolean isEvetnRegister;
    private List<NeedTextExtra.CustomerServiceNotice> mNotices;

    private ImageView ivCommRemind;
    private TextView tvCommRemind;
    private RelativeLayout rlCommRemind;
    private ImageView tvCancel;
    private TextView tvNewMessage;

    /**
     * Countdown banner views are bound in initView, while the notice banner views below are looked
     * up only when showNotice runs.
     */
    private View llCountDownView;
    private TextView tvCountDownContent;
    private ImageView ivCountDownClose;
    private View llNoticeView;
    private ViewFlipper tvNoticeContent;
    private ImageView ivNoticeClose;
    /**
     * Kept so showNotice can find the notice views long after initView has returned.
     */
    private View mRootView;

    /**
     * The bundle is read in initParam under the keys entryType, product, order, article,
     * competion, groupId, groupChatType, groupType and orgi.
     */
    public static ChatMessageFragment newInstance(Bundle bundle) {
        ChatMessageFragment fragment = new ChatMessageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params are not resolved against a
        // container; the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.im_chat_content_message, null);
    }

    @Override
    public ChatMessagePresenter createPresenter() {
        // Also stored in the inherited presenter field, which the listeners and event handlers in
        // this class read.
        presenter = new ChatMessagePresenter();
        return presenter;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: initView binds tvNewMessage before initData uses it, and initListener
        // creates the adapter before initParam passes it to the presenter.
        if (view != null) {
            initView(view);
            initListener();
            initParam();
        }
    }

    private void initView(View view) {
        mRootView = view;
        ptrMessages = (PtrRecyclerView) view.findViewById(R.id.cs_ptr_messages);
        ivCommRemind = (ImageView) view.findViewById(R.id.iv_comm_remind);
        tvCommRemind = (TextView) view.findViewById(R.id.tv_comm_remind);
        tvCancel = (ImageView) view.findViewById(R.id.tv_cancel);
        rlCommRemind = (RelativeLayout) view.findViewById(R.id.rl_comm_remind);
        tvNewMessage = (TextView) view.findViewById(R.id.tv_new_message);

        llCountDownView = view.findViewById(R.id.ll_im_chat_countdown_view);
        tvCountDownContent = view.findViewById(R.id.im_chat_countdown_content);
        ivCountDownClose = view.findViewById(R.id.im_chat_countdown_close);
        ivCountDownClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Only asks the presenter to stop the countdown; the banner itself changes through
                // updateCountDownView.
                presenter.closeCountdownTimer();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initListener() {
        mChatMessageAdapter = new CustomerServiceMessageListAdapter(getContext());
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        // TOP mode enables pulling down at the top of the list, which asks the presenter to load
        // more messages; refreshDataComplet is the callback that ends the refresh indicator.
        new PtrDefaultRecyclerBuilder(mChatMessageAdapter).setLayoutManager(mLinearLayoutManager)
                .setPtrMode(PtrMode.TOP)
                .setOnPullDownListener(new OnPullDownListener() {
                    @Override
                    public void onPullDown() {
                        presenter.loadMessageList();
                    }
                }).commit(ptrMessages);

        ptrMessages.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Each item gets 5dp above and 5dp below, so adjacent messages are 10dp apart; dp
                // is converted to pixels for the current context on each call.
                outRect.top = DensityUtils.dipTopx(getContext(), 5);
                outRect.bottom = DensityUtils.dipTopx(getContext(), 5);
            }
        });

        // Change and remove animations take 0 ms, so updates and deletes appear at once, while
        // inserts and moves animate over 300 ms.
        ptrMessages.getRecyclerView().getItemAnimator().setChangeDuration(0);
        ptrMessages.getRecyclerView().getItemAnimator().setAddDuration(300);
        ptrMessages.getRecyclerView().getItemAnimator().setRemoveDuration(0);
        ptrMessages.getRecyclerView().getItemAnimator().setMoveDuration(300);

        ptrMessages.getRecyclerView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hides the keyboard on the first touch; returning false leaves the event to the
                // list, so scrolling still works.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    presenter.hideKeyBoard();
                }
                return false;
            }
        });

        ptrMessages.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The cast holds because initListener installs a LinearLayoutManager; the
                // positions are only read when the scroll state changes, not on every scroll step.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                // The hasMore flag is true only when the last adapter item is visible. With 20
                // items, a last visible position of 19 sets true and 17 sets false; an empty list
                // gives -1 < -1, which is false, so it sets true. scrollToBottom reads this flag.
                if (lastVisibleItemPosition < recyclerView.getAdapter().getItemCount() - 1) {
                    presenter.setHasMore(false);
                } else {
                    presenter.setHasMore(true);
                }

                // The first unread message sits at size minus unread count: with 30 messages and
                // 12 unread, that is index 18. Once the first visible position drops below 18, the
                // unread block has been reached or passed, and the badge is hidden.
                if (firstVisibleItemPosition < mChatMessageAdapter.getSize() - mUnReadCount) {
                    tvNewMessage.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initParam() {
        // getArguments is assumed non-null, as newInstance always sets it; the serializable extras
        // may each be absent and stay null.
        mEntryType = getArguments().getString("entryType");
        mProductParam = (ProductParam) getArguments().getSerializable("product");
        mOrderParam = (OrderParam) getArguments().getSerializable("order");
        mArticleParam = (ArticleExtra) getArguments().getSerializable("article");
        mShareCardParam = (ShareCardExtra) getArguments().getSerializable("competion");

        mGroupId = getArguments().getString("groupId");
        // Both group chat type and group type fall back to the COMMON_SINGLE group chat type value
        // when the key is missing.
        mGroupChatType = getArguments().getInt("groupChatType", Constant.GroupChatType.COMMON_SINGLE.getGroupChatType());
        mGroupType = getArguments().getInt("groupType", Constant.GroupChatType.COMMON_SINGLE.getGroupChatType());
        mOrgi = getArguments().getString("orgi");
        initData();
    }

    private void initData() {
        // The adapter and group info reach the presenter before any optional product, order,
        // article or share-card extra.
        presenter.setAdapter(mChatMessageAdapter);
        presenter.setGroupInfo(mGroupId, mGroupChatType, mOrgi);
        if (mProductParam != null) {
            presenter.setProduct(ProductMessageFactory.toProductExtra(mProductParam));
        }

        // For the remindorder entry type the order is not set on the presenter;
        // checkCustomerServiceStatus sends it with the member notice instead.
        if (mOrderParam != null && !"remindorder".equals(mEntryType)) {
            presenter.setOrder(OrderMessageBuilder.buildOrderExtra(mOrderParam));
        }

        if (mArticleParam != null) {
            presenter.setArticle(mArticleParam);
        }

        if (mShareCardParam != null) {
            presenter.setShareCard(mShareCardParam);
        }

        // Read before markGroupRead at the end of this method, so it reflects the unread state on
        // entry.
        mUnReadCount = (int) ChatUnreadHelper.getInstance().getUnreadCountOf(mGroupId, mGroupChatType);
        // The badge appears only above 9 unread: 10 shows it, 9 does not. Its click asks the
        // presenter to load and scroll to position mUnReadCount.
        if (mUnReadCount > 9) {
            tvNewMessage.setVisibility(View.VISIBLE);
            tvNewMessage.setText(String.format(getContext().getString(R.string.im_formatter_new_unread_msg), mUnReadCount));
            tvNewMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    presenter.loadAndScrollToPosition(mUnReadCount);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        ChatUnreadHelper.getInstance().markGroupRead(mGroupId, mGroupChatType);
        checkCustomerServiceStatus();
    }

    private void checkCustomerServiceStatus() {
        // For a remindorder entry, the order extra is placed in ChatParamsHolder only around the
        // sendMessage2 call and cleared to null right after, so it does not remain set for later
        // sends.
        XMessage message = SystemNoticeMessageFactory.createMemberNoticeMessage(mGroupId, mGroupType, mGroupChatType);
        if (mOrderParam != null && "remindorder".equals(mEntryType)) {
            ChatParamsHolder.getInstance().setExtraData(OrderMessageBuilder.buildOrderExtra(mOrderParam));
        }
        ChatMessageManager.getInstance().sendMessage2(message);
        ChatParamsHolder.getInstance().setExtraData(null);
    }

    @Override
    public void refreshDataComplet() {
        ptrMessages.onRefreshCompleted();
    }

    @Override
    public void playRingtones() {
        RingtonePlayer.play(mContext);
    }

    @Override
    public void scrollToPosition(final int position) {
        // An offset of 0 aligns the target item with the top edge of the list.
        LinearLayoutManager layoutManager = (LinearLayoutManager) ptrMessages.getRecyclerView().getLayoutManager();
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    @Override
    public void scrollToEnd(final int position) {
        //空位移动画，结束后再滚动到指定位置
        Animation transAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, 0.0F);
        // 300 ms matches the add and move durations set on the item animator in initListener.
        transAnimation.setDuration(300L);
        transAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) ptrMessages.getRecyclerView().getLayoutManager();
                layoutManager.scrollToPositionWithOffset(position, 0);
            }

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ptrMessages.getRecyclerView().startAnimation(transAnimation);
    }

    @Override
    public void updateCountDownView(int type, String content) {
        // Type 0 hides the banner, 1 shows it with new text, and 2 replaces the text without
        // changing visibility; any other value is ignored.
        switch (type) {
            case 0:
                llCountDownView.setVisibility(View.GONE);
                break;
            case 1:
                llCountDownView.setVisibility(View.VISIBLE);
                tvCountDownContent.setText(content);
                break;
            case 2:
                tvCountDownContent.setText(content);
                break;
            default:
                break;
        }
    }

    @Override
    public void showNotice(List<NeedTextExtra.CustomerServiceNotice> notices) {
        // Each call makes the banner visible and adds one TextView per notice to the ViewFlipper
        // without removing earlier children, so a second call appends to what is already there.
        mNotices = notices;
        llNoticeView = mRootView.findViewById(R.id.ll_im_chat_notice_view);
        llNoticeView.setVisibility(View.VISIBLE);
        tvNoticeContent = mRootView.findViewById(R.id.im_chat_notice_content);
        ivNoticeClose = mRootView.findViewById(R.id.im_chat_notice_close);
        ivNoticeClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                llNoticeView.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        for (final NeedTextExtra.CustomerServiceNotice notice : mNotices) {
            TextView noticeView = LayoutInflater.from(mContext).inflate(R.layout.im_chat_content_message_tip_item, null).findViewById(R.id.im_chat_notice_title_item);
            noticeView.setText(notice.title);
            noticeView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Tapping a notice title opens a bottom dialog showing that notice's title and
                    // body.
                    initDialog(notice);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            tvNoticeContent.addView(noticeView);
        }
    }

    /**
     * Builds a bottom sheet-style dialog that can be dismissed by touching outside it. For
     * example, on a 2000 px tall screen the height is 0.6 × 2000 = 1200 px, and the width is the
     * full screen width.
     */
    public void initDialog(NeedTextExtra.CustomerServiceNotice notice) {
        final Dialog mDialog = new Dialog(mContext, R.style.ImBottomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.im_chat_content_message_tip_dialog, null);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.ImBottomDialog_Animation);
        WindowManager.LayoutParams wl = window.getAttributes();

        wl.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.6);
        wl.width = getResources().getDisplayMetrics().widthPixels;

        if (view != null) {
            view.findViewById(R.id.im_chat_notice_close).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // mDialog is a final local set before the listener exists, so this check
                    // always passes.
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            ((TextView)view.findViewById(R.id.im_chat_notice_title)).setText(Html.fromHtml(notice.title));
            ((TextView)view.findViewById(R.id.im_chat_notice_content)).setText(Html.fromHtml(notice.name));
        }
        mDialog.show();
    }

    @Override
    public void onResume() {
        // onStart and onResume both register; the flag in registerEvent makes the second call a
        // no-op.
        super.onResume();
        registerEvent();
    }

    @Override
    public void onStart() {
        super.onStart();
        registerEvent();
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterEvent();
    }

    @Override
    public void onDestroy() {
        // Unregistering again is a no-op if onStop has already run; the presenter is then told to
        // release its own resources.
        super.onDestroy();
        unregisterEvent();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void finish() {
        // Closes the host activity only while the fragment is attached.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private void registerEvent() {
        if (!isEvetnRegister) {
            EventProxy.getDefault().register(this);
        }
        isEvetnRegister = true;
    }

    private void unregisterEvent() {
        if (isEvetnRegister) {
            EventProxy.getDefault().unregister(this);
        }
        isEvetnRegister = false;
    }

    /**
     * Opening an image always passes through the storage permission check first; openImage runs
     * only from its callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openImageWhatch(final OpenImageEvent event) {
        checkStoragePermission(event);
    }

    /**
     * 查看大图
     */
    private void openImage(final OpenImageEvent event) {
        // When a bean is present, the presenter builds the image list, and the viewer takes its
        // full-size paths, thumbnails and start index from the presenter.
        if (event.imageViewBean != null) {
            presenter.initImageCardList(event.imageViewBean);
        }
        View shadowView = LayoutInflater.from(mContext).inflate(R.layout.im_image_watch_shadow, null);
        shadowView.findViewById(R.id.tv_look_original).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        WatchImageManager.with(mContext)
                .setImageUrls(event.imageViewBean == null ? event.picUrls : (ArrayList<String>) presenter.getImagePaths())
                .setThumbUrls(event.imageViewBean == null ? event.picUrls : (ArrayList<String>) presenter.getImageThumbPaths())
                .setStartIndex(event.imageViewBean == null ? 0 : presenter.getSelectedImageIndex())
                .setCustomView(shadowView)
                .setPageSelectedListener(new PageSelectedListener() {
                    @Override
                    public void onPageSelected(int position) {

                    }
                })
                .setProgressLayout(R.layout.im_image_watch_progress)
                .setImageLoadEngine(new ImageLoadEngine())
                .setWatchImageCallback(new WatchImageCallback() {
                    @Override
                    public void callBack(boolean success, String description, String url, int state, String imagePath) {
                        // Any failed load shows a toast, whatever the state or description.
                        if (!success) {
                            ToastUtils.showText("图片加载失败!");
                        }
                    }

                    @Override
                    public void onFileSaveComplet(boolean isSuccess, String filePath) {
                        // A successful save shows the saved file path in a long toast; a failed
                        // save shows nothing.
                        if (isSuccess) {
                            ToastUtils.showLong("此文件已保存在 " + filePath);
                        }
                    }
                }).setImageLongClickListener(new ImageLongClickListener() {
            @Override
            public void onLongClick(final View v, int index, final String imageUrl) {
                // A long press resolves the local file path for the pressed URL and offers the
                // save option dialog.
                showImageOptionDialog(v.getContext(), WatchImageManager.with(mContext).getFilePath(imageUrl));
            }
        }).show(event.imgView);
    }

    private void checkStoragePermission(final OpenImageEvent event) {
        checkPermission(new PermissionItem[]{
                new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE),
        }, new PermissionCallback() {
            @Override
            public void onGomePermission(@NonNull String[] permissions, @NonNull int[] grantResults) {
                // Null or empty results count as granted and open the viewer; otherwise only the
                // first result decides.
                if (grantResults == null || grantResults.length <= 0 || grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openImage(event);
                } else {
                    // The denial message is built for READ_EXTERNAL_STORAGE, while the request
                    // above is for WRITE_EXTERNAL_STORAGE.
                    ToastUtils.showText(PermissionMessageBuilder.buildPermissionMessage(mContext, Manifest.permission.READ_EXTERNAL_STORAGE));
                }
            }
        });
    }

    private void checkPermission(final PermissionItem[] permissionItems, final PermissionCallback callback) {
        // The permission dialog can be cancelled, and the result is delivered to the given
        // callback after the request made with mContext.
        final GomePermissionManager.Builder builder = new GomePermissionManager.Builder(permissionItems);
        GomePermissionManager manager = builder.setGomePermissionListener(callback).setDialogCancel(true).builder();
        manager.request(mContext);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void keyboardChanged(final ChatKeyboardChangedEvent event) {
        // Only the keyboard-shown event scrolls, through the presenter; a hide event is ignored.
        if (event.isShow) {
            presenter.scrollToPosition();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void delMessage(DelMsgEvent event) {
        presenter.removeMessage(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDateMessage(UpdateMsgEvent event) {
        presenter.upDateMessage(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scrollToBottom(ScrollEvent event) {
        // If the list was last seen at its bottom (hasMore true), it scrolls to the event's
        // position; otherwise it scrolls to the current first visible item, keeping the reader in
        // place. For example, a reader at item 5 stays at 5 when a new message arrives.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) ptrMessages.getRecyclerView().getLayoutManager();
        int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
        if (presenter.getHasMore()) {
            presenter.scrollToIndex(event.position);
        } else {
            presenter.scrollToIndex(firstPosition);
        }
    }

    private void showImageOptionDialog(final Context context, final String imagePath) {
        // The list holds a single entry, so any selection triggers saveImage on the watch-image
        // manager for this context.
        List<String> entries = new ArrayList<>(8);
        entries.add("保存到手机");

        new SimpleItemsDialogBuilder<String>(context)
                .setItems(entries)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setListCallback(new SimpleItemsDialogBuilder.ListCallback() {
                    @Override
                    public void onSelection(long itemId, int position) {
                        WatchImageManager.with(context).saveImage(context);
                    }
                }).build().show();
    }
}
