/*
 * Builds and shows the overflow menu for one topic on its detail screen, choosing items from the
 * viewer's role and running the chosen action against TopicService. The constructor copies the
 * topic state from the bean and builds the item list, then creates the popup over that same list.
 * A click passes a dissolved-group check and a login check, then reports, confirms a delete, or
 * sends an essence or pin update. Server results come back through GroupSubscriberWith400
 * callbacks, which toast, refresh or close the host screen. The context is cast to
 * TopicDetailActivity throughout, so it must be one.
 */
package com.cyroza.social.topic.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.ecmall.business.bridge.login.LoginBridge;
import com.cyroza.ecmall.core.app.AppConfig3;
import com.cyroza.mobile.widget.popupmenu.CommonPopupWindow;
import com.cyroza.mobile.widget.popupmenu.PopupMenuItem;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.social.R;
import com.cyroza.social.topic.model.TopicService;
import com.cyroza.social.topic.model.bean.GroupSubscriberWith400;
import com.cyroza.social.topic.model.bean.GroupTopicSimpleDeleteBean;
import com.cyroza.social.topic.model.bean.TopicUpDateRequestBody;
import com.cyroza.social.topic.utils.TopicRequestHelper;
import com.cyroza.social.topic.view.ui.activity.TopicDetailActivity;
import com.cyroza.social.topic.viewmodel.viewbean.TopicPopupWindowBean;
import com.mx.ixtero.MApi;
import com.mx.ixtero.MCallback;
import com.mx.zalrefen.GCommonDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Holds one popup per topic; the essence and upper flags here track the current state between
 * updates, while the bean is the source whenever items are rebuilt.
 */
public class TopicPopupMenu {
    private final Context context;
    /**
     * Shared with the popup window, which receives this list in initPopupWindow, so the click
     * handler's position lookup indexes the same items the popup shows.
     */
    private final List<PopupMenuItem> menuItems = new ArrayList<>();
    private CommonPopupWindow popupWindow;
    /**
     * Scratch reference reused for each item as it is built; only the list keeps the items.
     */
    private PopupMenuItem menuItem;
    private String essenceText;
    private String upperText;
    private String deleteText;
    /**
     * The topic state supplied by the caller; buildMenuItems rereads it on each call, overwriting
     * any flags flipped by a successful update.
     */
    private final TopicPopupWindowBean bean;
    private long groupUserId;
    private long creatorUserId;
    private boolean essence;
    private boolean upper;
    private int auditState;
    private boolean groupDissolved;
    private String groupId;
    private String topicId;
    private String toastMessage;
    private final TopicService topicService;

    /**
     * buildMenuItems runs before initPopupWindow, so the popup starts from a filled list while its
     * own setItems call is skipped because popupWindow is still null.
     */
    public TopicPopupMenu(TopicPopupWindowBean bean, Context context) {
        this.context = context;
        this.bean = bean;
        buildMenuItems();
        initPopupWindow();
        // Assigned last, but only the click handlers use it, and they can't fire until the popup
        // exists and is shown.
        topicService = MApi.instance().getServiceV2(TopicService.class);
    }

    /**
     * Does nothing if the popup was never created.
     */
    public void showPopup(View view) {
        if (popupWindow != null) {
            popupWindow.show(view);
        }
    }

    /**
     * Public so callers can rebuild the items; the role fields are copied from the bean again
     * first so the item labels and the click checks use the same values.
     */
    public void buildMenuItems() {
        essence = bean.isEssence();
        upper = bean.isUpper();
        groupUserId = bean.getGroupUserId();
        creatorUserId = bean.getCreatorUserId();
        auditState = bean.getAuditState();
        groupDissolved = bean.isGroupDissolve();
        groupId = bean.getGroupId();
        topicId = bean.getTopicId();

        // This test holds for any list size, so the list is cleared on every rebuild and old items
        // never remain.
        if (menuItems.size() >= 0) {
            menuItems.clear();
        }

        // Labels reflect the current state, so an item reads as the cancel action when the topic
        // is already marked.
        essenceText = !essence ? context.getString(R.string.im_circle_detail_essence) : context.getString(R.string.im_circle_detail_cancel_essence);
        upperText = !upper ? context.getString(R.string.im_circle_detail_upper) : context.getString(R.string.im_circle_detail_cancel_upper);
        deleteText = context.getString(R.string.im_circle_detail_delete);

        // Item types: 0 report, 1 delete, 2 essence toggle, 3 upper toggle
        String userId = TextUtils.isEmpty(CommonConfig.getUserId()) ? "" : CommonConfig.getUserId();
        // Branch for the viewer who matches the group's user id; the group owner gets the
        // moderation items.
        if (userId.equals(String.valueOf(groupUserId))) {
            // Only audit state 2 adds the pin and essence toggles, ordered pin, essence, delete;
            // any other state leaves the owner with delete alone.
            if (auditState == 2) {
                menuItem = new PopupMenuItem(0, upperText);
                menuItem.type = 3;
                menuItems.add(menuItem);
                menuItem = new PopupMenuItem(0, essenceText);
                menuItem.type = 2;
                menuItems.add(menuItem);
                menuItem = new PopupMenuItem(0, deleteText);
                menuItem.type = 1;
                menuItems.add(menuItem);
            } else {
                menuItem = new PopupMenuItem(0, deleteText);
                menuItem.type = 1;
                menuItems.add(menuItem);
            }
            // The owner sees a report item only for topics someone else created, so owners are
            // never offered a report of their own topic.
            if (!userId.equals(String.valueOf(creatorUserId))) {
                menuItem = new PopupMenuItem(0, "举报");
                menuItem.type = 0;
                menuItems.add(menuItem);
            }
        } else {
            // A non-owner who created the topic can delete it; any other viewer can only report.
            // For example, user 7 viewing a topic with group user 3 and creator 7 gets a single
            // delete item.
            if (userId.equals(String.valueOf(creatorUserId))) {
                menuItem = new PopupMenuItem(0, deleteText);
                menuItem.type = 1;
                menuItems.add(menuItem);
            } else {
                menuItem = new PopupMenuItem(0, "举报");
                menuItem.type = 0;
                menuItems.add(menuItem);
            }

        }
        // Pushes the rebuilt list into an existing popup; skipped during construction, when the
        // popup is passed the list directly.
        if (popupWindow != null) {
            popupWindow.setItems(menuItems);
        }
    }

    private void initPopupWindow() {
        popupWindow = new CommonPopupWindow(context, menuItems);
        // Width type 2 is passed to CommonPopupWindow as is.
        popupWindow.setWidthType(2);
        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A dissolved group blocks every item, the report item too, and the popup stays
                // open.
                if (groupDissolved) {
                    ToastUtils.showResource(R.string.im_group_dissolved_topic_del);
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                // Logged-out viewers are sent to login instead of acting; the item stays unhandled
                // until they tap again.
                if (!CommonConfig.isLoggedIn()) {
                    LoginBridge.startLogin(context);
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                // The position maps to the item's stored type, not its index, because the same
                // type sits at different positions per role.
                int type = menuItems.get(position).type;
                if (type == 0) {
                    TopicRequestHelper.getInstance().showReportDialog(0, topicId, context);
                } else if (type == 1) {
                    // Ownership is checked again before showing the confirmation, using the fields
                    // copied at the last rebuild.
                    if (CommonConfig.getUserId().equals(String.valueOf(creatorUserId)) || CommonConfig.getUserId().equals(String.valueOf(groupUserId))) {
                        showConfirmDialog("确定删除话题吗", context);
                    }
                } else if (type == 2) {
                    // Essence toggle: type 2 means cancel when the topic is already essence, type
                    // 0 means set; only the essence field goes in the body and upper stays null.
                    requestUpdate(essence ? 2 : 0, !essence, null);
                } else if (type == 3) {
                    // Pin toggle: type 1 pins an unpinned topic, type 4 unpins; only the upper
                    // field is sent.
                    requestUpdate(!upper ? 1 : 4, null, !upper);
                }
                popupWindow.dismiss();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * Not cancelable, so the dialog closes only through its buttons; only the positive button
     * starts the delete.
     */
    private void showConfirmDialog(String title, Context context) {
        new GCommonDialog.Builder(context).setTitle(title).setCancelable(false).setNegativeName("取消").setPositiveName("确定").setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                requestDelete();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        }).build().show();
    }

    /**
     * The loading dialog is shown after enqueue returns; each result path except success dismisses
     * it, and success finishes the activity.
     */
    private void requestDelete() {
        deleteTopic(topicId, new GroupSubscriberWith400<GroupTopicSimpleDeleteBean>() {
            @Override
            public void onResponseWithCode400(Response<GroupTopicSimpleDeleteBean> response, String text) {
                // Only a 403 whose body carries an error object is examined; any other response
                // here just closes the loading dialog. Code 2 marks the topic as gone, other codes
                // toast the text.
                if (response.code() == 403 && response.body() != null && response.body().getError() != null) {
                    String code = response.body().getError().getCode();
                    if ("2".equals(code)) {
                        ((TopicDetailActivity) context).showLostView();
                    } else if ("1".equals(code)) {
                        ToastUtils.showText(text);
                    } else if ("4".equals(code)) {
                        ToastUtils.showText(text);
                    } else {
                        ToastUtils.showText(text);
                    }
                }
                ((TopicDetailActivity) context).dismissLoadingDialog();
            }

            @Override
            public void onSuccess(GroupTopicSimpleDeleteBean deleteBean) {
                // Flags are set before the activity finishes so the preference writes happen
                // whether or not the screen stays.
                markRefreshFlags();
                showResultToast(5, context.getResources().getString(R.string.topic_detail_success));
                ((TopicDetailActivity) context).finish();
            }

            @Override
            public void onFailure(Throwable throwable) {
                handleError(throwable);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                ToastUtils.showText(errorMessage);
                ((TopicDetailActivity) context).dismissLoadingDialog();
            }
        });
        ((TopicDetailActivity) context).showLoadingDialog();
    }

    /**
     * type selects the success label and which local flag to flip; exactly one of updateEssence
     * and updateUpper is non-null per call, so the body carries one change.
     */
    private void requestUpdate(final int type, final Boolean updateEssence, final Boolean updateUpper) {
        TopicUpDateRequestBody body = new TopicUpDateRequestBody();
        body.setGroupId(groupId);
        body.setEssence(updateEssence);
        body.setUpper(updateUpper);
        updateTopic(topicId, body, new GroupSubscriberWith400<GroupTopicSimpleDeleteBean>() {
            @Override
            public void onResponseWithCode400(Response<GroupTopicSimpleDeleteBean> response, String text) {
                if (response.code() == 403 && response.body() != null && response.body().getError() != null) {
                    String code = response.body().getError().getCode();
                    // For updates, codes 2 and 1 both switch the screen to the lost view; other
                    // 403 codes toast the text.
                    if ("2".equals(code)) {
                        ((TopicDetailActivity) context).showLostView();
                    } else if ("1".equals(code)) {
                        ((TopicDetailActivity) context).showLostView();
                    } else if ("4".equals(code)) {
                        ToastUtils.showText(text);
                    } else {
                        ToastUtils.showText(text);
                    }
                }
                ((TopicDetailActivity) context).dismissLoadingDialog();
            }

            @Override
            public void onSuccess(GroupTopicSimpleDeleteBean deleteBean) {
                // Cleared so the default case in showResultToast can't reuse a previous message.
                toastMessage = null;
                // Flips the local flag matching the action, e.g. type 4 after a pinned topic turns
                // upper from true to false, then the activity is told the new pair.
                if (type == 0 || type == 2) {
                    essence = !essence;
                } else if (type == 1 || type == 4) {
                    upper = !upper;
                }
                showResultToast(type, context.getString(R.string.topic_detail_success));
                ((TopicDetailActivity) context).dismissLoadingDialog();
                markRefreshFlags();
                ((TopicDetailActivity) context).refreshEssenceOrUpper(essence, upper);
            }

            @Override
            public void onFailure(Throwable throwable) {
                handleError(throwable);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                ToastUtils.showText(errorMessage);
                ((TopicDetailActivity) context).dismissLoadingDialog();
            }
        });
        ((TopicDetailActivity) context).showLoadingDialog();
    }

    /**
     * Sets two preference flags to true after a delete or update succeeds.
     */
    public void markRefreshFlags() {
        AppConfig3.putPreference("startTopicSucceed", true);
        AppConfig3.putPreference("refresh_upper_topic", true);
    }

    /**
     * Formats the success message with the label of the action named by type: 0 and 2 essence set
     * or cancel, 1 and 4 pin set or cancel, 5 delete, 6 and 7 collect or cancel. For any other
     * type toastMessage keeps whatever it held before.
     */
    private void showResultToast(int type, String message) {
        switch (type) {
            case 5:
                toastMessage = String.format(message, context.getString(R.string.im_circle_detail_delete));
                break;
            default:
                break;
            case 1:
                toastMessage = String.format(message, context.getString(R.string.im_circle_detail_upper));
                break;
            case 4:
                toastMessage = String.format(message, context.getString(R.string.im_circle_detail_cancel_upper));
                break;
            case 2:
                toastMessage = String.format(message, context.getString(R.string.im_circle_detail_cancel_essence));
                break;
            case 0:
                toastMessage = String.format(message, context.getString(R.string.im_circle_detail_essence));
                break;
            case 7:
                toastMessage = String.format(message, context.getString(R.string.im_circle_detail_cancel_collect));
                break;
            case 6:
                toastMessage = String.format(message, context.getString(R.string.im_circle_detail_collect));
                break;
        }
        ToastUtils.showText(toastMessage);
    }

    /**
     * Used for transport failures with no server response; logs the throwable, shows a generic
     * network message and closes the loading dialog.
     */
    private void handleError(Throwable throwable) {
        throwable.printStackTrace();
        ToastUtils.showResource(R.string.comm_request_network_unavaliable);
        ((TopicDetailActivity) context).dismissLoadingDialog();
    }

    /**
     * Adapts the MCallback result paths to the subscriber one for one; success passes the response
     * body as is.
     */
    public void deleteTopic(String topicId, @NonNull GroupSubscriberWith400<GroupTopicSimpleDeleteBean> subscriber) {
        topicService.deleteTopic(topicId).enqueue(new MCallback<GroupTopicSimpleDeleteBean>(GroupTopicSimpleDeleteBean.class) {
            @Override
            protected void onSuccess(Response<GroupTopicSimpleDeleteBean> response, Call<GroupTopicSimpleDeleteBean> call) {
                subscriber.onSuccess(response.body());
            }

            @Override
            protected void onError(int i, String s, Call<GroupTopicSimpleDeleteBean> call) {
                subscriber.onError(i, s);
            }

            @Override
            public void onFailure(Call<GroupTopicSimpleDeleteBean> call, Throwable throwable) {
                subscriber.onFailure(throwable);
            }

            @Override
            protected void onResponseWithCode400(Response<GroupTopicSimpleDeleteBean> response, String s, Call<GroupTopicSimpleDeleteBean> call) {
                subscriber.onResponseWithCode400(response, s);
            }
        });
    }

    /**
     * Same adaptation as deleteTopic, sending the update body for the given topic id.
     */
    public void updateTopic(String topicId, TopicUpDateRequestBody body, @NonNull GroupSubscriberWith400<GroupTopicSimpleDeleteBean> subscriber) {
        topicService.upDateTopic(topicId, body).enqueue(new MCallback<GroupTopicSimpleDeleteBean>(GroupTopicSimpleDeleteBean.class) {
            @Override
            protected void onSuccess(Response<GroupTopicSimpleDeleteBean> response, Call<GroupTopicSimpleDeleteBean> call) {
                subscriber.onSuccess(response.body());
            }

            @Override
            protected void onError(int i, String s, Call<GroupTopicSimpleDeleteBean> call) {
                subscriber.onError(i, s);
            }

            @Override
            public void onFailure(Call<GroupTopicSimpleDeleteBean> call, Throwable throwable) {
                subscriber.onFailure(throwable);
            }

            @Override
            protected void onResponseWithCode400(Response<GroupTopicSimpleDeleteBean> response, String s, Call<GroupTopicSimpleDeleteBean> call) {
                subscriber.onResponseWithCode400(response, s);
            }
        });
    }
}
