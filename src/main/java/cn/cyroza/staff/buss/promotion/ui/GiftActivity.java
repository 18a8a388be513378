/*
 * Shows gift promotions for the parameters passed in "promotion_gift" and returns the user's
 * choice to the caller. The presenter loads rows into giftBaseBeans, which the adapter displays,
 * while the adapter holds the selected gifts. On confirm, those gifts are packed into a new
 * PromParamsBean and sent back under the same extra. Changing the delivery type, or returning from
 * the address picker with a new address, clears the selection and reloads through the presenter.
 * The last delivery code shown is kept so that picking the same type again does not reload.
 */
package cn.cyroza.staff.buss.promotion.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity;
import cn.cyroza.staff.buss.promotion.adapter.GiftAdapter;
import cn.cyroza.staff.buss.promotion.bean.DeliveryAddress;
import cn.cyroza.staff.buss.promotion.bean.GroupBean;
import cn.cyroza.staff.buss.promotion.bean.PromEntity;
import cn.cyroza.staff.buss.promotion.bean.PromInfo;
import cn.cyroza.staff.buss.promotion.bean.PromParamsBean;
import cn.cyroza.staff.buss.promotion.model.GiftBaseBean;
import cn.cyroza.staff.buss.promotion.model.GiftInfo;
import cn.cyroza.staff.buss.promotion.mvp.GiftPresenter;
import cn.cyroza.staff.buss.promotion.mvp.GiftView;
import cn.cyroza.staff.buss.promotion.util.DeliveryUtils;
import cn.cyroza.staff.buss.shoplist.R;

import com.cyroza.mobile.frame.gutils.ListUtils;
import com.cyroza.mobile.frame.router.annotation.IActivity;
import com.cyroza.mobile.widget.titlebar.TitleBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

@IActivity("/sshopList/GiftActivity")
public class GiftActivity extends BaseMvpActivity<GiftView<GiftBaseBean>, GiftPresenter> implements View.OnClickListener, GiftView<GiftBaseBean> {


    private RecyclerView rvGift;
    private TextView tvGiftOk;
    private GiftAdapter adapter;
    /**
     * The adapter is built on this list and showData refills it in place, so the list instance
     * must not be replaced.
     */
    ArrayList<GiftBaseBean> giftBaseBeans = new ArrayList<>();
    /**
     * Delivery code of the data last shown. changeDeliverGetData compares against it to decide
     * whether to reload.
     */
    private String preDeliveryType = "";
    /**
     * Address sent back on confirm. It is set by the presenter from the response, or by the
     * address picker's result.
     */
    private DeliveryAddress deliveryAddressListEntities;
    private PromParamsBean promParamsBean;

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Only records the click for analytics; the confirm button has its own listener.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void initData() {
        getPresenter().loadGifts(promParamsBean);
    }

    @Override
    public void setAddrees(DeliveryAddress deliveryAddressListEntities) {
        this.deliveryAddressListEntities = deliveryAddressListEntities;
    }

    /**
     * Returns an empty string when no parameters were passed in.
     */
    public String getFromSource() {
        if (promParamsBean != null) {
            return promParamsBean.getSource();
        }
        return "";
    }

    @Override
    public ArrayList<GiftInfo> getselectGiftInfos() {
        // Returns null until initView has built the adapter; the presenter checks for null before
        // copying into it.
        if (adapter != null) {
            return adapter.getSelectedGifts();
        }
        return null;
    }

    /**
     * A requestCode of -1 starts the screen without a result. Any other value requires context to
     * be an Activity, because it is cast to call startActivityForResult.
     */
    public static void intoGiftActiivtyForResult(Context context, PromParamsBean data, int requestCode) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, GiftActivity.class);
        intent.putExtra("promotion_gift", (Parcelable) data);
        if (requestCode == -1) {
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sh_activity_gift_layout);
        // promParamsBean is read from the intent before initData sends it. initView must run
        // before initListener, which attaches to the button that initView finds.
        initIntent();
        initView();
        initData();
        initListener();
    }

    private void initIntent() {
        promParamsBean = getIntent().getParcelableExtra("promotion_gift");
    }

    @NonNull
    @Override
    public GiftPresenter createPresenter() {
        return new GiftPresenter();
    }

    private void initListener() {
        tvGiftOk.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                Intent intent = new Intent();
                PromParamsBean data = new PromParamsBean();
                // getPromInfos returns null when no gift is selected, and the extra is then null.
                if (getPromInfos() != null) {
                    data.setPromInfo(getPromInfos());
                    if (promParamsBean != null) {
                        // Customer type and delivery type are copied from the incoming parameters.
                        // The delivery type has been kept current by showData and
                        // changeDeliverGetData.
                        data.setCustomerType(promParamsBean.getCustomerType());
                        data.setDeliveryType(promParamsBean.getDeliveryType());
                    }
                    data.setDeliveryAddress(deliveryAddressListEntities);
                    intent.putExtra("promotion_gift", (Parcelable) data);
                } else {
                    intent.putExtra("promotion_gift", (Parcelable) null);
                }
                // RESULT_OK is returned even when the extra is null.
                setResult(RESULT_OK, intent);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Packs all selected gifts into one PromInfo with one GroupBean, both marked "Y". Promotion
     * id, type and group id are overwritten for each gift, so the last selected gift's values
     * stand, while every gift's entity is collected. For example, gifts from groups g1 then g2
     * give one group with id g2 and two entities. Returns null when nothing is selected, and an
     * empty list when there is no adapter.
     */
    private ArrayList<PromInfo> getPromInfos() {
        ArrayList<PromInfo> promInfos = new ArrayList<>();
        ArrayList<GroupBean> group = new ArrayList<>();
        ArrayList<PromEntity> promEntity = new ArrayList<>();
        if (adapter != null) {
            ArrayList<GiftInfo> selectedGifts = adapter.getSelectedGifts();
            PromInfo promInfo = new PromInfo();
            promInfos.add(promInfo);
            promInfo.setSelected("Y");
            promInfo.setDeliveryType(adapter.getDeliverType());
            GroupBean groupBean = new GroupBean();
            groupBean.setSelected("Y");
            group.add(groupBean);
            if (ListUtils.isEmpty(selectedGifts)) {
                return null;
            }
            for (GiftInfo selectedGift : selectedGifts) {
                promInfo.setPromId(selectedGift.getPromId());
                promInfo.setGroup(group);
                promInfo.setPromType(selectedGift.getPromType());
                groupBean.setGroupId(selectedGift.getGroupId());
                promEntity.add(selectedGift.getPromEntity());
                groupBean.setPromEntity(promEntity);
            }
        }
        return promInfos;
    }

    public void initView() {


        rvGift = (RecyclerView) findViewById(R.id.rv_gift);
        rvGift.setLayoutManager(new LinearLayoutManager(this));

        // These layouts are listed in the same order as the type codes 0 to 4 that the presenter
        // gives to header, title, gift, divider and empty rows.
        int[] items = {R.layout.sh_activity_giftheader_layout,
                R.layout.sh_item_gift_title,
                R.layout.sh_item_gift_content,
                R.layout.sh_item_gift_divider,
                R.layout.sh_item_gift_nodata
        };
        adapter = new GiftAdapter(this, giftBaseBeans, items);
        rvGift.setAdapter(adapter);

        tvGiftOk = (TextView) findViewById(R.id.tv_gift_ok);
        TitleBar tbGiftTtile = (TitleBar) findViewById(R.id.tb_gift_tilte);
        tbGiftTtile.setBackgroundColor(Color.WHITE);
    }

    /**
     * 选择收货地址返回后，用新地址重新请求赠品
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                if (resultCode == RESULT_OK) {
                    // ConsigneeAddressActivity returns the chosen address under "addressInfo". It
                    // replaces both the address to return and the one sent with the next request.
                    deliveryAddressListEntities = data.getParcelableExtra("addressInfo");
                    promParamsBean.setDeliveryAddress(deliveryAddressListEntities);
                    // Drop old selections and reload so results for the new address replace the old ones.
                    if (adapter != null) {
                        adapter.getSelectedGifts().clear();
                    }
                    getPresenter().reloadGifts(promParamsBean);
                }
                break;
            default:
                break;

        }
    }


    @Override
    public void showData(ArrayList<GiftBaseBean> allList, String code) {
        // The shown code is stored both here and in the parameters, so a later switch compares
        // against it and a reload sends it.
        preDeliveryType = code;
        promParamsBean.setDeliveryType(code);
        giftBaseBeans.clear();
        giftBaseBeans.addAll(allList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void notifyData(ArrayList<GiftBaseBean> allList) {
        // The rows are already in giftBaseBeans, which the adapter shows, so the passed list is
        // not used.
        adapter.notifyDataSetChanged();
        rvGift.setFocusableInTouchMode(false);
    }

    /**
     * 收货方式切换
     */
    public void changeDeliverGetData(String select) {
        // The new type and the presenter's selected address go into the parameters even when no
        // reload follows, so the next request uses them.
        promParamsBean.setDeliveryType(select);
        DeliveryAddress selectedAddress = DeliveryUtils.getSelectedAddress(getPresenter().getDeliveryAddresses());
        promParamsBean.setDeliveryAddress(selectedAddress);
        // Reloads only when the type differs from the one shown. Clearing the adapter's selection
        // first keeps gifts chosen under the old type out of the result.
        if (adapter != null && !preDeliveryType.equals(select)) {
            adapter.getSelectedGifts().clear();
            getPresenter().reloadGifts(promParamsBean);
        }
        preDeliveryType = select;
    }
}
