/*
 * Shows a two-pane category browser with first-level categories on the left, the selected
 * category's second-level groups on the right, and a title bar holding back, search and scan
 * actions. onCreate reads the entry extras, builds the views, registers with EventBus and asks the
 * presenter to load categories. Loading results, errors and no-network states are shown through
 * the status layout, whose reload tap loads again. A FirstCategorySelect event, posted by the
 * first-level adapter on a tap or by refreshData for index 0, is handled here on the main thread
 * to rebuild the right list. A CategoryProductClick event opens the guide list with a search
 * request built from the tapped item.
 */
package cn.cyroza.staff.buss.category.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity;
import cn.cyroza.staff.buss.category.ui.adapter.CategoryFirstAdapter;
import cn.cyroza.staff.buss.category.ui.adapter.CategorySecondAdapter;
import cn.cyroza.staff.buss.category.ui.view.CategoryListView;
import cn.cyroza.staff.buss.category.ui.bean.SecondCategoryList;
import cn.cyroza.staff.buss.category.ui.event.CategoryProductClick;
import cn.cyroza.staff.buss.category.ui.event.FirstCategorySelect;
import cn.cyroza.staff.buss.category.ui.presenter.CategoryPresenter;
import cn.cyroza.staff.buss.guide.R;
import cn.cyroza.staff.buss.guide.orderlist.bean.request.GuideSearchRequest;
import cn.cyroza.staff.buss.guide.orderlist.ui.activity.GuideListActivity;
import cn.cyroza.staff.buss.guide.orderlist.ui.activity.GuideSearchActivity;
import cn.cyroza.staff.buss.scan.handler.CameraChecker;

import com.cyroza.mobile.frame.router.GRouter;
import com.cyroza.mobile.frame.router.annotation.IActivity;
import com.cyroza.mobile.widget.statusview.StatusCallbackClickListener;
import com.cyroza.mobile.widget.statusview.StatusLayoutManager;
import com.cyroza.mobile.widget.titlebar.TitleBar;
import com.cyroza.mobile.widget.titlebar.template.TitleBarTemplateImage;
import com.cyroza.mobile.widget.titlebar.template.TitleBarTemplateSearch;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @Description: 二级分类
 */
@IActivity("/category/CategoryListActivity")
public class CategoryListActivity extends BaseMvpActivity<CategoryListView, CategoryPresenter>
        implements CategoryListView {

    private RecyclerView rvMainMenu;
    private RecyclerView rvSubMenu;
    private TitleBar titleBar;
    private StatusLayoutManager statusLayoutManager;

    private List<SecondCategoryList.FirstCategory> firstCategoryList;

    private CategoryFirstAdapter firstAdapter;

    @NonNull
    @Override
    public CategoryPresenter createPresenter() {
        return new CategoryPresenter();
    }

    /**
     * Holds the "enumFrom" extra, or "0" when it is missing or empty, and is forwarded to both the
     * search and guide list screens. It is a field that shares its name with
     * Activity.startActivity, and the startActivity(intent) call below still resolves to the
     * method.
     */
    private String startActivity = "0";
    /**
     * Holds the "groupId" extra, or "" when it is missing; only the search screen receives it.
     */
    private String mGroupId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gu_category_list);

        // TextUtils.isEmpty is true for null as well as "", so an intent without these extras
        // yields "0" and "".
        if (getIntent() != null) {
            startActivity = TextUtils.isEmpty(getIntent().getStringExtra("enumFrom")) ? "0" :
                    getIntent().getStringExtra("enumFrom");
            mGroupId = TextUtils.isEmpty(getIntent().getStringExtra("groupId")) ? "" :
                    getIntent().getStringExtra("groupId");
        }
        // initView must run first, because initData sets an adapter on rvMainMenu, which is
        // assigned only in initView.
        initView();
        initData();
    }


    private void initView() {
        rvMainMenu = findViewById(R.id.rv_mainmenu);
        rvSubMenu = findViewById(R.id.rv_submenu);
        titleBar = findViewById(R.id.category_title);
        initTitleBar();
        // The status layout wraps ll_category, and its reload tap calls loadCategories again after
        // an error view is shown.
        initStatusView(findViewById(R.id.ll_category));
        LinearLayoutManager layoutMainManager = new LinearLayoutManager(this);
        rvMainMenu.setLayoutManager(layoutMainManager);
        layoutMainManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvMainMenu.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutSubManager = new LinearLayoutManager(this);
        rvSubMenu.setLayoutManager(layoutSubManager);
        layoutSubManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSubMenu.setItemAnimator(new DefaultItemAnimator());

    }

    private void initStatusView(View view) {
        statusLayoutManager = new StatusLayoutManager.Builder(view)
                .setIOnStatusCallbackClickListener(new StatusCallbackClickListener() {
                    @Override
                    public void onReLoadClick(View v) {
                        presenter.loadCategories();
                    }
                }).build();
    }

    private void initTitleBar() {
        TitleBarTemplateSearch templateSearch = new TitleBarTemplateSearch(this);
        templateSearch.getEditText().setHeight(getResources().getDimensionPixelSize(R.dimen.gu_orderlist_margin_27dp));
        // The search field takes no typing; a tap opens GuideSearchActivity with request code 200,
        // carrying the same enumFrom and groupId this screen received.
        templateSearch.setCanInput(false, new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                //跳转搜索界面
                Intent searchIntent = new Intent(CategoryListActivity.this, GuideSearchActivity.class);
                searchIntent.putExtra("enumFrom", startActivity);
                searchIntent.putExtra("groupId", mGroupId);
                startActivityForResult(searchIntent, 200);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        templateSearch.getEditText().setHint(getResources().getString(R.string.gu_orderlist_search_product_text));
        TitleBar.Builder builder = new TitleBar.Builder();
        builder.titleView(templateSearch);
        builder.stretchPostion(TitleBar.STRETCH_MIDDLE);
        builder.leftViewVisiable(View.VISIBLE);
        builder.leftViewClick(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                CategoryListActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The scan action navigates to the capture route only when CameraChecker reports the
        // camera usable; otherwise the tap does nothing beyond tracking.
        builder.rightView(new TitleBarTemplateImage(this, R.drawable.gu_scane_code_black, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                //二维码扫描
                if (CameraChecker.checkCameraAvailable(CategoryListActivity.this)) {
                    GRouter.getInstance().navigation(CategoryListActivity.this,"/SScan/CaptureActivity");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }));
        titleBar.setTitleBarBuilder(builder);

    }

    private void initData() {
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // initData call from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The adapter starts empty. The same instance goes both to the RecyclerView and to the
        // presenter, and refreshData never touches it.
        List<SecondCategoryList.FirstCategory> firstList = new ArrayList<>();
        firstAdapter = new CategoryFirstAdapter(firstList);
        rvMainMenu.setAdapter(firstAdapter);
        presenter.setAdapter(firstAdapter);
        presenter.loadCategories();
    }

    /**
     * Shows the content view, then posts a selection event for index 0 so the right pane is filled
     * by the same handler a tap would use.
     */
    @Override
    public void refreshData(List<SecondCategoryList.FirstCategory> firstCategoryList) {
        statusLayoutManager.showContent();
        // A null first element skips the automatic selection and leaves the right list as it was.
        if (firstCategoryList.get(0) != null) {
            EventBus.getDefault().post(new FirstCategorySelect(firstCategoryList.get(0).groupCategoryList, 0));
        }
    }

    /**
     * A new CategorySecondAdapter is built for every selection instead of an existing one being
     * updated.
     */
    public void refreshSecondCategoryData(List<SecondCategoryList.SecondCategory> secondCategories) {
        rvSubMenu.setAdapter(new CategorySecondAdapter(secondCategories));
    }

    @Override
    public void showDataError(String state, String msg) {
        statusLayoutManager.showError();
    }

    @Override
    public void showNoNetError() {
        statusLayoutManager.showNetError();
    }

    @Override
    public void cancel() {
        presenter = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData so that no events reach a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread whether the event was posted from a click or from refreshData. If
     * the event's position equals the presenter's selected position, nothing happens; for example,
     * tapping index 2 while 2 is selected is ignored. Otherwise the presenter records the new
     * position before the right list is rebuilt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void firstCategorySelect(FirstCategorySelect event) {
        if (event.position == presenter.getSelectedPosition()) {
            return;
        }
        presenter.selectPosition(event.position);
        refreshSecondCategoryData(event.groupCategoryList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void productCategoryClick(CategoryProductClick event) {
        // The request's keyWord comes from the item's keyWord and its classifyId from
        // laiGomeCategoryId. Only enumFrom is forwarded with it, not groupId.
        String catName = event.categoryItem.keyWord;
        String catId = event.categoryItem.laiGomeCategoryId;

        Intent intent = new Intent(this, GuideListActivity.class);
        GuideSearchRequest request = new GuideSearchRequest();
        request.keyWord = catName;
        request.classifyId = catId;
        intent.putExtra("SEARCH_REQUEST", request);
        intent.putExtra("enumFrom", startActivity);
        startActivity(intent);
    }
}
