/*
 * Shows the add-on purchase promotions for a set of SKUs and refreshes the list whenever its
 * presenter reports a result. onCreate builds the list and adapter, reads the intent extras, then
 * copies the customer fields into GuideListPresenter and calls queryJjhgProms with the promotions
 * and SKU ids passed in. The presenter talks back through the LoadingView methods, and showData is
 * where results land. There it may add a title-bar link and rebuilds the shared datas list from
 * the presenter's buildAddBuyList. The adapter holds both that list and the same presenter, and
 * getSelectCount also reads its count from that presenter.
 */
package cn.cyroza.staff.buss.guidelist.ui.activity;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity;
import cn.cyroza.staff.buss.guidelist.adapter.AddBuyAdapter;
import cn.cyroza.staff.buss.guidelist.bean.AddBuyBaseBean;
import cn.cyroza.staff.buss.guidelist.bean.JjhgPromInfo;
import cn.cyroza.staff.buss.guidelist.bean.response.QueryJJHGPromsInfo;
import cn.cyroza.staff.buss.guidelist.mvp.GuideListPresenter;
import cn.cyroza.staff.buss.guidelist.mvp.LoadingView;
import cn.cyroza.staff.buss.guidelist.sticky.HeaderFactory;
import cn.cyroza.staff.buss.shoplist.R;

import com.cyroza.mobile.frame.gutils.ListUtils;
import com.cyroza.mobile.frame.gutils.StringUtils;
import com.cyroza.mobile.frame.router.Router;
import com.cyroza.mobile.widget.titlebar.TitleBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * Implementing LoadingView lets the presenter attached in createPresenter drive the loading dialog
 * and deliver results through showData.
 */
public class AdditionalBuyActivity extends BaseMvpActivity<LoadingView<QueryJJHGPromsInfo>, GuideListPresenter>
        implements LoadingView<QueryJJHGPromsInfo> {

    private RecyclerView rvAddbuy;
    /** 加价购活动信息 */
    private JjhgPromInfo availablePromsEntityList;
    private TitleBar titleBar;
    private TitleBar.TitleBuilder builder;
    /** 用户ID */
    public String customerId;
    public String businessType;
    /** 客户类型 */
    public String customerType;
    private String skuids;
    private String mCarId;
    /**
     * This same list instance is handed to AddBuyAdapter, so showData changes it in place and
     * notifies the adapter. Assigning a new list here would leave the adapter showing the old one.
     */
    private ArrayList<AddBuyBaseBean> datas = new ArrayList<>();
    private AddBuyAdapter addBuyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog stays up until showData or hideLoading hides it.
        showLoadingDialog();
        setContentView(R.layout.sh_activity_additionbuy_layout);
        // initView must run first so the adapter exists. initData must follow initIntent because
        // it reads the fields that initIntent fills.
        initView();
        initIntent();
        initData();
    }

    private void initIntent() {
        customerId = getIntent().getStringExtra("customerId");
        // This extra is read under the exact key "buinessType", so the caller must put it under
        // that same key.
        businessType = getIntent().getStringExtra("buinessType");
        // If the extra is absent, customerType stays null and is passed to the presenter as null.
        if (getIntent().hasExtra("customerType")) {
            customerType = getIntent().getStringExtra("customerType");
        }
        // The extra must hold a JjhgPromInfo, whose availableProms list is what initData queries.
        availablePromsEntityList = (JjhgPromInfo) getIntent().getSerializableExtra("addbuy_gift");
        skuids = getIntent().getStringExtra("skuIds");
        mCarId = getIntent().getStringExtra("carid");

    }

    public void initData() {
        getPresenter().customerId = customerId;
        getPresenter().businessType = businessType;
        getPresenter().customerType = customerType;
        // The "carid" extra is used twice: here as the presenter's storeId, and again when
        // showData builds the list.
        getPresenter().storeId = mCarId;
        getPresenter().queryJjhgProms(availablePromsEntityList.availableProms, skuids);
    }

    @Override
    public GuideListPresenter createPresenter() {
        // The presenter is built with this activity and attached to it as its view before the base
        // class receives it.
        GuideListPresenter jjhgPresenter =  new GuideListPresenter(this);
        jjhgPresenter.attachView(this);
        return jjhgPresenter;
    }

    public void initView() {
        rvAddbuy = findViewById(R.id.rv_addbuy);
        titleBar = findViewById(R.id.tb_titlename);
        rvAddbuy.setLayoutManager(new LinearLayoutManager(this));

        // The five item layouts are passed to AddBuyAdapter in this order.
        int[] itemLayoutIds = new int[] {
                R.layout.sh_addbuylist_item_toptip,
                R.layout.sh_addbuylist_item_title,
                R.layout.sh_addbuylist_item_shop,
                R.layout.sh_addbuylist_item_addshop,
                R.layout.sh_addbuylist_item_divider
        };
        addBuyAdapter = new AddBuyAdapter(this, datas, itemLayoutIds);
        rvAddbuy.setAdapter(addBuyAdapter);

        HeaderFactory.create()
                .setAdapter(addBuyAdapter)
                .setRecyclerView(rvAddbuy)
                .build();
        // The adapter gets the same presenter whose count getSelectCount reports.
        addBuyAdapter.setPresenter(getPresenter());

    }

    @Override
    public void showData(QueryJJHGPromsInfo data) {
        hideLoadingDialog();
        // The "活动详情" action is added only when the response has a non-empty promURL. Otherwise the
        // title bar is left unchanged.
        if (data != null && !StringUtils.isEmpty((CharSequence) data.promURL)) {
            TitleBar.TitleBuilder titleBuilder = new TitleBar.TitleBuilder()
                    .setActionText("活动详情")
                    .setActionTextColor(getResources().getColor(R.color.sh_5A6066))
                    .setOnActionClickListener(new View.OnClickListener() {
                        @SensorsDataInstrumented
                        @Override
                        public void onClick(View view) {
                            // Opens the wap route with promURL from the response captured by this
                            // listener.
                            Router.getInstance().build("/wap/BaseWapActivity").withString("wap_url", data.promURL).navigate(AdditionalBuyActivity.this);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
            titleBar.setTitleBarBuilder(titleBuilder);
        }

        // Clearing first makes each call replace the list instead of appending to it. If
        // buildAddBuyList returns an empty list, the screen ends up empty.
        datas.clear();
        ArrayList<AddBuyBaseBean> baseBeans = getPresenter().buildAddBuyList(data, mCarId);
        if (!ListUtils.isEmpty(baseBeans)) {
            datas.addAll(baseBeans);
        }
        addBuyAdapter.notifyDataSetChanged();
    }

    public int getSelectCount() {
        return getPresenter().getPromCount();
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        // Detaches from the presenter before the base teardown.
        getPresenter().detachView(true);
        super.onDestroy();
    }
}
