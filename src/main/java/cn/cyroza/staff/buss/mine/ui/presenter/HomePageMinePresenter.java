/*
 * Backs a personal home page. It copies nickname, avatar and store name from the logged-in session
 * into the view, and sends four independent HTTP requests: shortcut menu, category service status,
 * user grade and order count. Responses arriving after the view has detached are mostly dropped.
 * The shortcut menu is filtered and cached in shortcutList so the view can be told whether it
 * changed, and the order count is reduced to a 0/1 flag.
 */
package cn.cyroza.staff.buss.mine.ui.presenter;

import cn.cyroza.staff.buss.base.app.UserSessionManager;
import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.mine.api.GuideCategoryApi;
import cn.cyroza.staff.buss.mine.api.MinePageApi;
import cn.cyroza.staff.buss.mine.api.OrderManageApi;
import cn.cyroza.staff.buss.mine.api.PersonalInfoApi;
import cn.cyroza.staff.buss.mine.bean.request.MinePageRequest;
import cn.cyroza.staff.buss.mine.bean.request.SettingCategoryRequest;
import cn.cyroza.staff.buss.mine.bean.response.MinePageResponse;
import cn.cyroza.staff.buss.mine.bean.response.PersonalInformation;
import cn.cyroza.staff.buss.mine.bean.response.SettingCategoryInfo;
import cn.cyroza.staff.buss.mine.bean.response.ordercount.OrderManagerCountInfo;
import cn.cyroza.staff.buss.mine.bean.response.ordercount.OrderManagerCountResponse;
import cn.cyroza.staff.buss.mine.ui.contract.IHomePageMineContract;
import cn.cyroza.staff.buss.mine.util.CompareUtils;

import com.cyroza.mobile.frame.ghttp.HttpApi;
import com.cyroza.mobile.frame.gutils.ListUtils;
import com.cyroza.mobile.frame.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HomePageMinePresenter extends BasePresenter<IHomePageMineContract.IHomePageMineView>
        implements IHomePageMineContract.IHomePageMinePresenter {
    /**
     * Filtered shortcut list last reported as changed. It is compared with each new response to
     * set the changed flag passed to showMineList.
     */
    private ArrayList<MinePageResponse.TempletInfoListBean.ShortcutListBean> shortcutList
            = new ArrayList<>();

    /**
     * Count data from the latest successful order-count response.
     */
    private OrderManagerCountInfo orderCountInfo;

    @Override
    public void getNickName() {
        String nickName = UserSessionManager.getInstance().user.nickName;

        // A null value skips the view call, so whatever the view already shows stays. The avatar
        // and store-name methods below work the same way.
        if (nickName != null) {
            if (isViewAttached() && getView() != null) {
                getView().showNickName(nickName);
            }
        }
    }

    @Override
    public void getNickAvatar() {
        String avatar = UserSessionManager.getInstance().user.userImgUrl;

        if (avatar != null) {
            if (isViewAttached() && getView() != null) {
                getView().showAvatar(avatar);
            }
        }
    }

    @Override
    public void getStoreName() {
        String storeName = UserSessionManager.getInstance().user.storeName;

        if (storeName != null) {
            if (isViewAttached() && getView() != null) {
                getView().showStoreName(storeName);
            }
        }
    }

    @Override
    public void getPageInfo() {
        // The request carries the fixed page code "4".
        HttpApi.getInstance().getService(MinePageApi.class).fetchHomePage(new MinePageRequest("4")).enqueue(
                new ApiCallback<MinePageResponse>() {
                    @Override
                    protected void onSuccess(MinePageResponse mineResponse) {
                        if (mineResponse != null && isViewAttached() && mineResponse.getTempletInfoList() != null
                                && !mineResponse.getTempletInfoList().isEmpty()) {

                            // Only the first template's shortcuts are read, and any later
                            // templates are ignored.
                            List<MinePageResponse.TempletInfoListBean.ShortcutListBean> list =
                                    mineResponse.getTempletInfoList().get(0).getShortcutList();
                            if (list != null) {
                                // Removing through the iterator edits the response list in place
                                // without the ConcurrentModificationException a for-each removal
                                // would raise.
                                Iterator<MinePageResponse.TempletInfoListBean.ShortcutListBean> iterator =
                                        list.iterator();

                                // keep only entries whose menu status is "0"
                                while (iterator.hasNext()) {
                                    // Writing the test as "0".equals(...) also drops entries whose
                                    // status is null.
                                    if (!"0".equals(iterator.next().getMenuStatus()))
                                        iterator.remove();
                                }

                                // A changed list replaces the cache and is reported with true. An
                                // unchanged one is still sent with false, so the view receives the
                                // current list either way.
                                if (shortcutList != null && !CompareUtils.isSameList(list, shortcutList)) {
                                    shortcutList.clear();
                                    if (!ListUtils.isEmpty(list)) shortcutList.addAll(list);

                                    if (getView() != null) getView().showMineList(true, list);
                                } else {
                                    if (getView() != null) getView().showMineList(false, list);
                                }
                            }
                        }
                    }

                    @Override
                    protected void onError(String code, String message, MinePageResponse result) {
                    }

                    @Override
                    protected void onFailure(Throwable exception) {
                    }

                    @Override
                    protected void onNetError() {
                    }
                }
        );
    }

    @Override
    public void getCategoryData() {
        GuideCategoryApi homeApi = HttpApi.getInstance().createService(GuideCategoryApi.class);
        SettingCategoryRequest request = new SettingCategoryRequest();
        request.setOperFlag("select");

        homeApi.fetchCategoryInfo(request).enqueue(
                new ApiCallback<SettingCategoryInfo>() {
                    // Only onSuccess is overridden, so errors go to ApiCallback's default
                    // handling.
                    @Override
                    protected void onSuccess(SettingCategoryInfo categoryInfo) {
                        if (isViewAttached() && getView() != null) {
                            // Service status "1" gives 2, and service "2" with audit "1" gives 3.
                            // Anything else gives 0, including nulls; for example, service "2"
                            // with audit "0" yields 0.
                            if ("1".equals(categoryInfo.getServiceStatus())) {
                                getView().showVidioShopping(2);
                            } else if ("2".equals(categoryInfo.getServiceStatus())
                                    && "1".equals(categoryInfo.getAuditStatus())) {
                                getView().showVidioShopping(3);
                            } else {
                                getView().showVidioShopping(0);
                            }
                        }
                    }
                }
        );
    }

    @Override
    public void getPersonalInfo() {
        // Only the grade from the response is shown.
        HttpApi.getInstance().getService(PersonalInfoApi.class).fetchPersonalInfo("").enqueue(
                new ApiCallback<PersonalInformation>() {
                    @Override
                    protected void onSuccess(PersonalInformation information) {
                        if (isViewAttached() && getView() != null) {
                            if (information != null) {
                                getView().showUserGrade(information.getSalerGrade());
                            }
                        }
                    }

                    @Override
                    protected void onError(String code, String message, PersonalInformation result) {
                        // Base error handling runs only while the view is attached, so an error
                        // arriving after leaving the screen is silent. onFailure below follows the
                        // same rule.
                        if (isViewAttached() && getView() != null) super.onError(code, message, result);
                    }

                    @Override
                    protected void onFailure(Throwable exception) {
                        if (isViewAttached() && getView() != null) super.onFailure(exception);
                    }
                }
        );
    }

    @Override
    public void getOrderCount(String userId, String storeId) {
        HttpApi.getInstance().getService(OrderManageApi.class).fetchOrderCount(userId, storeId).enqueue(
                new ApiCallback<OrderManagerCountResponse>(false) {
                    @Override
                    protected void onSuccess(OrderManagerCountResponse result) {
                        if (result != null && isViewAttached()) {
                            // Stored before the getView() check, so the count is kept even when no
                            // view is returned.
                            orderCountInfo = result.getDataInfo();

                            if (orderCountInfo != null && getView() != null) {
                                // Total defaults to 0. A null or non-numeric total such as "abc"
                                // makes parseInt throw, the trace is printed, and it counts as no
                                // orders.
                                int total = 0;

                                try {
                                    total = Integer.parseInt(orderCountInfo.getTotal());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // The view gets only a flag: total "7" gives 1, while "0" or a
                                // negative value gives 0.
                                if (total > 0) {
                                    getView().showOrderCount(1);
                                } else {
                                    getView().showOrderCount(0);
                                }
                            }
                        }
                    }

                    // Count errors are ignored, which leaves the previous indicator.
                    @Override
                    protected void onError(String code, String message, OrderManagerCountResponse result) {
                    }

                    @Override
                    protected void onFailure(Throwable exception) {
                    }

                    @Override
                    protected void onNetError() {
                    }
                }
        );
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);

        // The first shortcut response after reattaching is compared against an empty list.
        shortcutList.clear();
    }
}
