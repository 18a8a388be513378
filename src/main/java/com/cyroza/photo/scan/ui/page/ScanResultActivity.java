/*
 * Shows the products that match a scanned code. Callers start it through jump, which passes the
 * scan code and keywords as intent extras. onCreate reads those extras, builds a header showing
 * the keywords and bar code, and then calls getData. getData checks the network, skips the request
 * when there are no keywords, and otherwise sends a search on an IO thread. The result comes back
 * on the main thread and reaches updateViewPagerData, which either fills the grid or shows the
 * empty view. Tapping the empty view calls reload, which runs getData again.
 */
package com.cyroza.photo.scan.ui.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyroza.ecmall.business.dao.bean.ListProduct;
import com.cyroza.ecmall.business.product.searchlist.bean.SearchRequestParam;
import com.cyroza.ecmall.core.analysis.AnalysisKeys;
import com.cyroza.ecmall.core.app.AppConfig2;
import com.cyroza.ecmall.core.ui.activity.AbsSubActivity;
import com.cyroza.ecmall.core.util.location.bean.InventoryDivision;
import com.cyroza.ecmall.core.util.location.util.DivisionNames;
import com.cyroza.ecmall.core.util.location.util.LocationHelper;
import com.cyroza.ecmall.core.util.prefs.PreferenceUtils;
import com.cyroza.ecmall.core.widget.EmptyViewBox;
import com.cyroza.ecmall.core.widget.titleBar.template.TitleLeftTemplateBack;
import com.cyroza.ecmall.core.widget.titleBar.template.TitleMiddleTemplate;
import com.cyroza.mobile.frame.util.NetworkUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.photo.R;
import com.cyroza.photo.scan.data.ScanApi;
import com.cyroza.photo.scan.data.bean.ProductSearchResponse;
import com.cyroza.photo.scan.ui.adapter.ScanRecommendListAdapter;
import com.cyroza.photo.scan.ui.widget.GridViewWithHeaderAndFooter;
import com.mx.ixtero.MApiEmall;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;

public class ScanResultActivity extends AbsSubActivity implements View.OnClickListener,
        EmptyViewBox.OnEmptyClickListener {

    /**
     * These extra keys are shared by jump, which writes them, and initParams, which reads them, so
     * the two must stay the same.
     */
    private static final String SCAN_CODE_ID = "scanCode";
    private static final String KEY_WORD_ID = "keyWords";
    public ProductSearchResponse mSearchResult;
    private GridViewWithHeaderAndFooter mGridView;
    private ScanRecommendListAdapter mScanRecommendListAdapter;
    private LinearLayout isNullView;
    public SearchRequestParam mSearchRequestParam;
    private EmptyViewBox emptyViewHelper;
    private String meaPageName;
    private String barCode;
    private String keyWords;


    /**
     * Either argument may be null or empty. initView then hides the matching header row, and
     * getData skips the request when keywords are empty.
     */
    public static void jump(Context context, String scanCode, String keyWords) {
        Intent intent = new Intent(context, ScanResultActivity.class);
        intent.putExtra(SCAN_CODE_ID, scanCode);
        intent.putExtra(KEY_WORD_ID, keyWords);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_result_activity);
        // The order matters: initView reads keyWords and barCode set by initParams, and getData
        // uses mGridView and emptyViewHelper created by initView.
        initParams();
        initView();
        initLintener();
        getData();

    }

    public void initParams() {
        Intent intent = getIntent();
        mSearchRequestParam = new SearchRequestParam();
        meaPageName = intent.getStringExtra(AnalysisKeys.prePageNameKey);
        keyWords = getIntent().getStringExtra(KEY_WORD_ID);
        barCode = getIntent().getStringExtra(SCAN_CODE_ID);
    }


    /**
     * Asks for the first page of 20 items with searchType 0, version 2 and sortBy 7.
     * mSearchRequestParam is created once in initParams and reused on every reload, so if no
     * division is available, the region fields keep whatever an earlier call set.
     */
    private void buildRequestParams() {
        mSearchRequestParam.searchType = 0;
        mSearchRequestParam.currentPage = 1;
        mSearchRequestParam.version = 2;
        mSearchRequestParam.pageSize = 20;
        mSearchRequestParam.keyWord = keyWords;
        mSearchRequestParam.sortBy = 7;
        PreferenceUtils.getPreferences(getApplicationContext());
        InventoryDivision inventoryDivision = LocationHelper.getInstance(this).getInventoryDivision();
        if (inventoryDivision != null) {
            mSearchRequestParam.regionID = DivisionNames.getDistrictCode(inventoryDivision);
            mSearchRequestParam.region = DivisionNames.getDivisionPath(inventoryDivision);
        }
    }


    public void initView() {
        addTitleLeft(new TitleLeftTemplateBack(this));
        addTitleMiddle(new TitleMiddleTemplate(this, getString(R.string.scan_result_title)));
        View mheaderView = View.inflate(this, R.layout.scan_result_header_view, null);
        mScanRecommendListAdapter = new ScanRecommendListAdapter(this);

        mGridView = (GridViewWithHeaderAndFooter) findViewById(R.id.scan_result_prom_gridview);
        isNullView = (LinearLayout) findViewById(R.id.scan_result_is_null_view);

        TextView goodsTitle = (TextView) mheaderView.findViewById(R.id.scan_result_goods_title);
        TextView goodsBarCode = (TextView) mheaderView.findViewById(R.id.scan_result_goods_bar_code);

        mGridView.addHeaderView(mheaderView);
        mGridView.setAdapter(mScanRecommendListAdapter);

        emptyViewHelper = new EmptyViewBox(this, isNullView);
        emptyViewHelper.setOnEmptyClickListener(this);
        emptyViewHelper.setHeight(-1);
        emptyViewHelper.setEmptyBackground(R.drawable.emptyview_buiness_default_empty3);
        // Each header row is shown only when its value is non-empty, so the header shows only what
        // the caller passed.
        if (!TextUtils.isEmpty(keyWords)) {
            goodsTitle.setText(keyWords);
            goodsTitle.setVisibility(View.VISIBLE);
        } else {
            goodsTitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(barCode)) {
            // The bar code is filled into the scan_result_goods_code format string.
            goodsBarCode.setText(String.format(getString(R.string.scan_result_goods_code), barCode));
            goodsBarCode.setVisibility(View.VISIBLE);
        } else {
            goodsBarCode.setVisibility(View.GONE);
        }

    }

    public void initLintener() {
        emptyViewHelper.setOnEmptyClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Ends in one of three ways: a network error state, an empty list without any request, or an
     * asynchronous search.
     */
    public void getData() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showText(getString(R.string.scan_net_error));
            // The grid is hidden so that only the net error state is visible. A tap on it comes
            // back here through reload.
            mGridView.setVisibility(View.GONE);
            emptyViewHelper.showNetError();
            return;
        }
        // Without keywords there is nothing to search, so an empty list is passed on, which shows
        // the no-goods text.
        if (TextUtils.isEmpty(keyWords)) {
            ArrayList<ListProduct> listProducts = new ArrayList<>();
            updateViewPagerData(listProducts);
            return;
        }
        buildRequestParams();
        // The request runs on the IO scheduler, and both callbacks run on the main thread because
        // they change views. On error, null is passed on, which updateViewPagerData treats like an
        // empty result.
        MApiEmall.instance()
                .getService(ScanApi.class, AppConfig2.SERVER_URL + "/")
                .searchProduct(mSearchRequestParam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> handlerSearchResult(result), e -> updateViewPagerData(null));


    }

    /**
     * Keeps the whole response in the public mSearchResult. A null goodsList ends in the empty
     * view.
     */
    private void handlerSearchResult(ProductSearchResponse result) {
        mSearchResult = result;
        List<ListProduct> listProducts = mSearchResult.goodsList;
        if (TextUtils.isEmpty(meaPageName)) {
            meaPageName = "";
        }
        updateViewPagerData(listProducts);
    }

    /**
     * 刷新商品列表，无数据时显示空视图
     *
     * @param listProducts
     */

    private void updateViewPagerData(List<ListProduct> listProducts) {
        // A null or empty list shows the no-goods message. A list with at least one item replaces
        // the adapter contents, shows the grid and hides the empty container.
        if (listProducts != null && listProducts.size() > 0) {
            mScanRecommendListAdapter.refresh(listProducts);
            mGridView.setVisibility(View.VISIBLE);
            if (isNullView.getVisibility() == View.VISIBLE) {
                isNullView.setVisibility(View.GONE);
            }
        } else {
            isNullView.setVisibility(View.VISIBLE);
            emptyViewHelper.showEmptyWithText(getString(R.string.scan_no_goods));
        }
    }

    /**
     * Retries the whole load, including the network check.
     */
    @Override
    public void reload(View view) {
        getData();
    }


}
