/*
 * Hosts the guide list screen by putting a GuideListFragment into its container, with business
 * type, customer id and customer type copied from the launching intent as fragment arguments.
 * jumpToShopList builds that intent together with an origin value in mFrom. Leaving goes through
 * finshPage, which hands off to the fragment's backHome when business type or origin is "2" and
 * otherwise finishes. The same route is taken after deleteGuideList, whatever the server replies.
 */
package cn.cyroza.staff.buss.guidelist.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.base.ui.activity.BaseActivity;
import cn.cyroza.staff.buss.guidelist.api.GuideListApi;
import cn.cyroza.staff.buss.guidelist.bean.ShoppListRequestBean;
import cn.cyroza.staff.buss.guidelist.ui.fragment.GuideListFragment;
import cn.cyroza.staff.buss.shoplist.R;

import com.cyroza.mobile.frame.ghttp.HttpApi;
import com.cyroza.mobile.frame.ghttp.callback.MResponse;
import com.cyroza.mobile.frame.router.annotation.IActivity;
import com.cyroza.mobile.widget.dialog.builder.CommonDialogBuilder;

import java.util.List;

@IActivity("/sshopList/ShopListActivity")
public class ShopListActivity extends BaseActivity implements View.OnClickListener {

    private FragmentManager mfm;
    public GuideListFragment mGuideListFragment;
    private String mBusinessType;
    private String mCustomerId; // 用户id
    private String mCustomerType;
    /**
     * Origin value from "shoplistFrom"; "2" adds an exit confirmation on back and routes leaving
     * through the fragment.
     */
    private String mFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sh_activity_layout);
        getIntentParams();
        // Each creation, recreation included, builds a new fragment and replaces whatever the
        // container holds, so mGuideListFragment always points at the fragment added here.
        mfm = this.getSupportFragmentManager();
        FragmentTransaction ft = mfm.beginTransaction();
        mGuideListFragment = new GuideListFragment();
        Bundle bundle = new Bundle();
        // The argument key is the lowercase "businesstype", unlike the intent extra
        // "businessType".
        bundle.putString("businesstype", mBusinessType);
        bundle.putString("customerId", mCustomerId);
        bundle.putString("customerType", mCustomerType);
        mGuideListFragment.setArguments(bundle);
        ft.replace(R.id.fl_container, mGuideListFragment).commit();
    }

    @Override
    public void onClick(View v) {

    }

    public void getIntentParams() {
        Intent intent = getIntent();
        mBusinessType = intent.getStringExtra("businessType");
        mCustomerId = intent.getStringExtra("customerId");
        mCustomerType = intent.getStringExtra("customerType");
        mFrom = intent.getStringExtra("shoplistFrom");

    }

    @Override
    public void onBackPressed() {
        // With origin "2" back asks for confirmation first, and only the positive button leaves;
        // the negative listener does nothing.
        if ("2".equals(mFrom)) {
            new CommonDialogBuilder(this)
                    .setContent(getString(R.string.sh_dialog_exit_tip))
                    .setCancelable(true).setCanceledOnTouchOutside(true)
                    .setPositiveText(getString(R.string.sh_btn_exit)).setPositiveClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finshPage();
                }
            }).setNegativeClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).setNegativeText(getString(R.string.sh_dialog_cancel)).build().show();
        } else {
            // Every other origin closes at once, without going through finshPage.
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 打开导购单页面
     */
    public static void jumpToShopList(Activity activity, String customertId, String businessType, String customerType, String from) {
        // Note the argument order: the customer id comes first, then business type, while the
        // extras are keyed by name.
        Intent intent = new Intent(activity, ShopListActivity.class);
        intent.putExtra("businessType", businessType);
        intent.putExtra("customerId", customertId);
        intent.putExtra("customerType", customerType);
        intent.putExtra("shoplistFrom", from);
        activity.startActivity(intent);

    }

    /**
     * 删除导购单，结束后关闭页面
     */
    public void deleteGuideList(List<String> sellerBillIds) {
        GuideListApi guideListApi = HttpApi.getInstance().create(GuideListApi.class);
        ShoppListRequestBean requestBean = new ShoppListRequestBean();
        requestBean.setCustomerId(mCustomerId);
        requestBean.setSellerBillIds(sellerBillIds);
        requestBean.setBusinessType(mBusinessType);
        requestBean.setCustomerType(mCustomerType);
        // The request carries the ids passed in plus the customer and business values read from
        // the intent in onCreate.
        guideListApi.deleteGuideItem(requestBean).enqueue(new ApiCallback<MResponse>() {
            @Override
            protected void onSuccess(MResponse data) {
                // Success, failure and server error all end the same way, so the page is left
                // whatever the delete outcome.
                finshPage();
            }

            @Override
            protected void onFailure(Throwable e){
                super.onFailure(e);
                finshPage();

            }

            @Override
            protected void onError(String code, String msg, MResponse data) {
                super.onError(code, msg, data);
                finshPage();
            }
        });
    }

    private void finshPage() {
        // Either value being "2" is enough to hand off to the fragment; this relies on
        // mGuideListFragment having been set in onCreate.
        if ("2".equals(mBusinessType) || "2".equals(mFrom)) {
            mGuideListFragment.backHome();
        } else {
            finish();
        }
    }
}
