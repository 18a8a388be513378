/*
 * Drives the add-friends entry screen. It exposes click commands for scanning, phone contacts,
 * nearby people, shake, number search and the user's own QR code. It also holds a list of
 * recommendation rows behind a pull-to-refresh proxy whose refresh is turned off. Row clicks
 * arrive as EventBus events on the main thread and open either the verification screen or the
 * user's homepage. When a child screen returns RESULT_OK with a "uId" extra, the matching row is
 * flagged as added and the bindings are refreshed.
 */
package com.cyroza.friend.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cyroza.ecmall.business.bridge.friendcircle.FriendCircleNavigator;
import com.cyroza.ecmall.business.bridge.im.ImGomeNumberSearchNavigator;
import com.cyroza.ecmall.business.bridge.im.friend.FriendLauncher;
import com.cyroza.ecmall.core.util.SchemeIntentHelper;
import com.cyroza.friend.R;
import com.cyroza.friend.event.AddFriendsEvent;
import com.cyroza.friend.event.GoPersonalPageEvent;
import com.cyroza.friend.legacy.view.actvity.AddPhoneContactActivity;
import com.cyroza.friend.legacy.view.actvity.IMAddNearbyPersonActivity;
import com.cyroza.friend.legacy.view.actvity.IMAddShakeActivity;
import com.cyroza.friend.model.bean.AddFriendsRecommendBean;
import com.cyroza.friend.viewmodel.viewbean.AddFriendsItemViewBean;
import com.cyroza.im.config.plugin.IMPluginManager;
import com.mx.brivevel.viewmodel.command.OnClickCommand;
import com.mx.brivevel.viewmodel.proxy.PTRRecyclerViewProxy;
import com.mx.telrozo.common.viewmodel.GBaseLifecycleViewModel;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class AddFriendsViewModel extends GBaseLifecycleViewModel {
    /**
     * Request codes that onActivityResult switches on; only REQUEST_CODE_VERIFY is passed when a
     * screen is launched here.
     */
    private static final int REQUEST_CODE_VERIFY = 0;
    private static final int REQUEST_CODE_PERSONAL = 1;
    /**
     * getItems returns this same instance, and onActivityResult mutates its beans in place, so the
     * adapter and this class share the objects.
     */
    private List<AddFriendsItemViewBean> items = new LinkedList<>();
    private PTRRecyclerViewProxy ptrRecyclerViewProxy = new PTRRecyclerViewProxy();
    private boolean isShowRecommend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // NONE disables pull-to-refresh on the list.
        ptrRecyclerViewProxy.setPtrMode(PTRRecyclerViewProxy.PTRMode.NONE);
        getData();
    }

    private void getData() {
    }

    /**
     * Recommendations without a user are skipped: for example, three entries where one has a null
     * user yield two rows. Each new bean keeps the default isAdded, so its button starts as "加好友".
     */
    private List<AddFriendsItemViewBean> translateRecommend2Item(List<AddFriendsRecommendBean.RecommendUserBean> recommendedList) {
        List<AddFriendsItemViewBean> items = new ArrayList<>();
        for (AddFriendsRecommendBean.RecommendUserBean recommendBean : recommendedList) {
            if (recommendBean.user == null) continue;
            AddFriendsItemViewBean item = new AddFriendsItemViewBean();
            item.userId = recommendBean.user.id;
            item.icon = recommendBean.user.facePicUrl;
            item.nick = recommendBean.user.nickname;
            item.reason = recommendBean.recommendedReason;
            items.add(item);
        }
        return items;
    }

    public List<AddFriendsItemViewBean> getItems() {
        return items;
    }

    public PTRRecyclerViewProxy getPtrRecyclerViewProxy() {
        return ptrRecyclerViewProxy;
    }

    /**
     * 点击加好友事件
     * 跳转到加好友验证页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveEvent(AddFriendsEvent event) {
        // Returns without navigating when no context is available or the event is null.
        if (getContext() == null || event == null) return;
        FriendLauncher.openAddFriendVerify(getContext(), event.userId, event.nick, event.url, REQUEST_CODE_VERIFY);
    }

    /**
     * 点击item
     * 跳转到个人信息页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void receiveEvent(GoPersonalPageEvent event) {
        if (getContext() == null || event == null) return;
        FriendCircleNavigator.openUserHomepage(getContext(), event.userId, 1);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, so cancelling the child screen leaves the
        // rows unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_VERIFY:
                    if (data == null) break;
                    // A missing "uId" extra yields 0, which matches only a row whose userId is 0.
                    long userId = data.getLongExtra("uId", 0);
                    for (AddFriendsItemViewBean viewBean : items) {
                        if (viewBean.userId == userId) {
                            viewBean.isAdded = true;
                            // Only the first matching row is flagged; the break stops the scan
                            // after it.
                            notifyChange();
                            break;
                        }
                    }
                    break;
                // REQUEST_CODE_PERSONAL and every unknown request code get the same handling as
                // the verify case.
                case REQUEST_CODE_PERSONAL:
                default:
                    if (data == null) break;
                    long personalId = data.getLongExtra("uId", 0);
                    for (AddFriendsItemViewBean viewBean : items) {
                        if (viewBean.userId == personalId) {
                            viewBean.isAdded = true;
                            notifyChange();
                            break;
                        }
                    }
                    break;
            }
        }
    }

    public OnClickCommand getOnScanClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                // The scan command does nothing when no QR plugin is registered.
                if (isHasQRPlugin()) {
                    IMPluginManager.getInstance().getQrCodePlugin().jumpToScanQrcodePage(getContext(), 100);
                }
            }
        };
    }

    public OnClickCommand getContactClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                startActivity(new Intent(getContext(), AddPhoneContactActivity.class));
            }
        };
    }

    public OnClickCommand getNearByClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                startActivity(new Intent(getContext(), IMAddNearbyPersonActivity.class));
            }
        };
    }

    public OnClickCommand getSharkClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                startActivity(new Intent(getContext(), IMAddShakeActivity.class));
            }
        };
    }

    public OnClickCommand getGomeNumberClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                ImGomeNumberSearchNavigator.openGomeNumberSearch(getContext(), null, 0);
            }
        };
    }

    public OnClickCommand getQrCodeClick() {
        return new OnClickCommand() {
            @Override
            public void execute(int position) {
                // createViewIntent may return null, and then nothing is launched; the extra tells
                // the QR page it was opened from the personal page.
                Intent mineIntent = SchemeIntentHelper.createViewIntent(getContext(), R.string.mine_qr_code);
                if (mineIntent != null) {
                    mineIntent.putExtra("isFromPersonalPage", true);
                    startActivity(mineIntent);
                }
            }
        };
    }

    public boolean isShowRecommend() {
        return isShowRecommend;
    }

    public boolean isHasQRPlugin() {
        // The plugin is looked up on every call, so a plugin registered later is picked up by the
        // next click.
        return IMPluginManager.getInstance().getQrCodePlugin() != null;
    }
}
