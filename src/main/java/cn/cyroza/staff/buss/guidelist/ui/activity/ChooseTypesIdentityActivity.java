/*
 * Lets the user pick one identity card type from a two-column grid filled by the queryAllowance
 * request. The choice then goes, with the allowance data, to NameAuthenticationActivity. onCreate
 * builds the grid and adapter over cardInfosEntities, reads the intent extras, sends the request
 * and wires the click handlers. loadData fills the shared list and records any card the server
 * already marked selected, in both mType and firstCheckedType. Item clicks keep at most one card
 * selected and enable the OK button only while mType is set. OK compares mType with
 * firstCheckedType to send an "isChangge" flag. This screen closes itself when the next screen
 * returns RESULT_OK for request code 100.
 */
package cn.cyroza.staff.buss.guidelist.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.base.ui.activity.BaseActivity;
import cn.cyroza.staff.buss.guidelist.adapter.AllowanceAdapter;
import cn.cyroza.staff.buss.guidelist.api.GuideCartApi;
import cn.cyroza.staff.buss.guidelist.bean.request.QueryAllowanceRequest;
import cn.cyroza.staff.buss.guidelist.bean.request.SaveAllowanceRequest;
import cn.cyroza.staff.buss.guidelist.bean.response.QueryAllowanceInfo;
import cn.cyroza.staff.buss.guidelist.util.SpaceDecoration;
import cn.cyroza.staff.buss.shoplist.R;

import com.cyroza.mobile.frame.ghttp.HttpApi;
import com.cyroza.mobile.frame.gutils.DensityUtils2;
import com.cyroza.mobile.frame.gutils.ListUtils;
import com.cyroza.mobile.frame.gutils.StringUtils;
import com.cyroza.mobile.frame.router.Router;
import com.cyroza.mobile.widget.titlebar.TitleBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ChooseTypesIdentityActivity extends BaseActivity {

    private RecyclerView rvIdentity;
    private TextView tvOk;
    private AllowanceAdapter adapter;
    /**
     * The adapter holds this same list. loadData adds to it without clearing, so the cards come
     * only from the single load in onCreate.
     */
    private List<QueryAllowanceInfo.cardInfosEntity> cardInfosEntities = new ArrayList<>();
    private String customerId;
    private String businessType;
    private String customerType;
    private TextView tvGuide;
    private QueryAllowanceInfo mQueryAllowanceInfo;
    /**
     * The type of the card currently selected, or null when no card is selected. It is what the OK
     * click forwards as "type".
     */
    private String mType;
    private TextView tvTip;
    private QueryAllowanceInfo.DeclareInfosEntity dataTipLists;
    private String sellerBillId;
    /**
     * The type of the first card the server already marked selected, kept unchanged so OK can tell
     * whether the user picked something else.
     */
    private String firstCheckedType;
    private SaveAllowanceRequest.AllowanceInfoEntity allowanceInfo;
    private SaveAllowanceRequest.AllowanceInfoEntity waterallowanceInfo;
    private boolean ischangge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sh_activity__chooseidentity_layout);

        // Each result path hides this dialog: onInfoLoaded, onFailure and showLoadError.
        showLoadingDialog();
        // initView must come before the request so the adapter exists when loadData notifies it.
        // initintent must precede initData, which builds the request from the extras.
        initView();
        initintent();
        initData();
        initListener();

    }

    /**
     * 网络请求数据
     */
    private void initData() {
        GuideCartApi api = HttpApi.getInstance().createService(GuideCartApi.class);
        QueryAllowanceRequest request = new QueryAllowanceRequest();
        request.businessType = businessType;
        request.customerId = customerId;
        request.customerType = customerType;
        // The request carries the four values read from the intent, and any missing one is sent as
        // null.
        request.sellerBillId = sellerBillId;
        api.queryAllowance(request)
                .enqueue(new ApiCallback<QueryAllowanceInfo>() {
                    @Override
                    protected void onError(String errorCode, String errorMsg, QueryAllowanceInfo result) {
                        showLoadError(errorCode,errorMsg,result);
                    }

                    @Override
                    protected void onSuccess(QueryAllowanceInfo result) {
                        onInfoLoaded(result);
                    }

                    protected void onInfoLoaded(QueryAllowanceInfo result) {
                        // Storing the response lets the guide click open its operationGuideUrl
                        // later.
                        mQueryAllowanceInfo = result;
                        hideLoadingDialog();
                        loadData(result);
                    }

                    @Override
                    protected void onFailure(Throwable t) {
                        hideLoadingDialog();
                        super.onFailure(t);
                    }

                    protected void showLoadError(String errorCode, String errorMsg, QueryAllowanceInfo result) {
                        hideLoadingDialog();
                        // Hides the dialog, then hands the error to ApiCallback's own onError
                        // handling.
                        super.onError(errorCode, errorMsg, result);
                    }
                });
    }

    /**
     * 加载数据
     */
    private void loadData(QueryAllowanceInfo mQueryAllowanceInfo) {
        if (mQueryAllowanceInfo != null) {
            // With no cards, the OK button and the guide text are left unchanged. The tip below is
            // still set.
            if (!ListUtils.isEmpty(mQueryAllowanceInfo.cardInfos)) {
                cardInfosEntities.addAll(mQueryAllowanceInfo.cardInfos);
                adapter.notifyDataSetChanged();
                tvGuide.setText(mQueryAllowanceInfo.operationGuideLabel);
                allowanceInfo = mQueryAllowanceInfo.allowanceInfo;
                waterallowanceInfo = mQueryAllowanceInfo.allowanceInfoWater;
                boolean isSelected=false;
                // Only the first card marked yes counts. For example, with cards [N, Y type A, Y
                // type B], mType and firstCheckedType both become A. The later card keeps its flag
                // until the user clicks an item.
                for (QueryAllowanceInfo.cardInfosEntity e : mQueryAllowanceInfo.cardInfos) {
                    if(StringUtils.isYes(e.isSelect)){
                        isSelected=true;
                        mType = e.type;
                        firstCheckedType = mType;
                        break;
                    }
                }
                // With no preselected card, OK stays disabled until the user selects one.
                if(!isSelected){
                    tvOk.setBackgroundResource(R.drawable.the_9_noclick_37);
                    tvOk.setEnabled(false);
                }else{
                    tvOk.setBackgroundResource(R.drawable.the_9_normal_37);
                    tvOk.setEnabled(true);
                }
            }
            // declareInfos is kept whether or not cards arrived, and OK forwards it as "tipdatas".
            dataTipLists = mQueryAllowanceInfo.declareInfos;
            if (dataTipLists != null) {
                tvTip.setText(dataTipLists.qualificationHeadTip);
            }
        }
    }

    /**
     * 初始化传递过来的值
     */
    private void initintent() {
        sellerBillId = getIntent().getStringExtra("sellerBillId");
        customerId = getIntent().getStringExtra("customerId");
        businessType = getIntent().getStringExtra("businessType");
        customerType = getIntent().getStringExtra("customerType");
    }

    /**
     * 初始化Listener事件
     */
    private void initListener() {
        tvOk.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                boolean isChangge;
                // For example, if the server preselected A: picking B gives true, and keeping A
                // gives false. With no preselection, any chosen type differs from null, so the
                // flag is true.
                if (TextUtils.isEmpty(mType) || !mType.equals(firstCheckedType)) {
                    isChangge = true;
                } else {
                    isChangge = false;
                }
                Intent intent = new Intent(ChooseTypesIdentityActivity.this, NameAuthenticationActivity.class);
                intent.putExtra("type", mType);
                intent.putExtra("tipdatas", dataTipLists);
                intent.putExtra("sellerBillId", sellerBillId);
                intent.putExtra("customerId", customerId);
                intent.putExtra("businessType", businessType);
                intent.putExtra("customerType", customerType);
                intent.putExtra("allowanceInfo", allowanceInfo);
                intent.putExtra("waterallowanceInfo", waterallowanceInfo);
                intent.putExtra("isChangge", isChangge);
                // Request code 100 is the one onActivityResult checks before finishing.
                startActivityForResult(intent, 100);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tvGuide.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Clicks before the response arrives do nothing.
                if (mQueryAllowanceInfo != null) {
                    jumpWap(mQueryAllowanceInfo.operationGuideUrl);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void jumpWap(String wapUrl) {
        Router.getInstance().build("/wap/BaseWapActivity").withString("wap_url", wapUrl).navigate(this);
    }

    public void initView() {
        rvIdentity =findViewById(R.id.rv_identity);
        tvOk = findViewById(R.id.tv_identity_ok);
        tvGuide = findViewById(R.id.tv_operationguideurl);
        adapter = new AllowanceAdapter(this, cardInfosEntities, R.layout.sh_identitytype_item);
        tvTip = findViewById(R.id.tv_auth_tip);
        // 14 dp converted to pixels is passed as both of SpaceDecoration's arguments.
        SpaceDecoration spaceDecoration = new SpaceDecoration(DensityUtils2.dp2px(this, 14.0F), DensityUtils2.dp2px(this, 14.0F));
        adapter.setOnItemClickListener(new AllowanceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The loop enforces single selection. The clicked card toggles and every other
                // card is set to "N". For example, if card 0 is Y and card 1 is clicked, card 0
                // becomes N, card 1 becomes Y and mType becomes card 1's type. Clicking card 1
                // again clears it and sets mType to null.
                for (int i = 0; i < cardInfosEntities.size(); i++) {
                    if (i == position) {
                        if (StringUtils.isYes(cardInfosEntities.get(i).isSelect)) {
                            cardInfosEntities.get(i).isSelect = "N";
                            mType = null;
                        } else {
                            cardInfosEntities.get(i).isSelect = "Y";
                            mType = cardInfosEntities.get(i).type;
                        }
                    } else {
                        cardInfosEntities.get(i).isSelect = "N";
                    }
                }
                // The OK button's look and enabled state follow mType, the same way loadData set
                // them.
                if (mType == null) {
                    tvOk.setBackgroundResource(R.drawable.the_9_noclick_37);
                    tvOk.setEnabled(false);
                } else {
                    tvOk.setBackgroundResource(R.drawable.the_9_normal_37);
                    tvOk.setEnabled(true);
                }
                adapter.notifyDataSetChanged();
            }
        });
        rvIdentity.addItemDecoration(spaceDecoration);
        rvIdentity.setLayoutManager(new GridLayoutManager(this, 2));
        rvIdentity.setAdapter(adapter);

        ((TitleBar) findViewById(R.id.tb_identity_tilte)).setBackgroundColor(Color.WHITE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK reply to request 100 closes this screen. Cancelled or other results
        // return the user to the grid.
        if (requestCode == 100 && Activity.RESULT_OK == resultCode) {
            finish();
        }
    }
}
