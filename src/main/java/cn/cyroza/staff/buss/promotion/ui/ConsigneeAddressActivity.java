/*
 * Lets the user pick a consignee address from a list the caller passes in, and returns it. The
 * list arrives in the "addressList" extra and is shown through ConsigneeAddressAdapter. On
 * confirm, the checked entry is sent back as "addressInfo" with RESULT_OK, and then the screen
 * closes.
 */
package cn.cyroza.staff.buss.promotion.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.base.ui.activity.BaseActivity;
import cn.cyroza.staff.buss.promotion.adapter.ConsigneeAddressAdapter;
import cn.cyroza.staff.buss.promotion.bean.DeliveryAddress;
import cn.cyroza.staff.buss.shoplist.R;

import com.cyroza.mobile.widget.titlebar.TitleBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class ConsigneeAddressActivity extends BaseActivity implements View.OnClickListener {

    private TitleBar tbConsignTitleName;
    private RecyclerView rvConsigneeAddress;
    private ConsigneeAddressAdapter adapter;
    private TextView tvChooseadreesOk;

    private ArrayList<DeliveryAddress> deliveryAddressListEntities;


    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_chooseadrees_ok) {
            // Each checked entry overwrites the result, so when several are checked the last one
            // is returned. When none is checked, the screen closes without setting a result.
            for (int i = 0; i < deliveryAddressListEntities.size(); i++) {
                if (deliveryAddressListEntities.get(i).isChecked()) {
                    Intent intent = getIntent();
                    intent.putExtra("addressInfo", deliveryAddressListEntities.get(i));
                    setResult(RESULT_OK, intent);
                }
            }
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.sh_activity_consigneeadress_layout);

        // initIntent runs first because initView hands the list to the adapter. initView must come
        // before initListener, which attaches to the button that initView finds.
        initIntent();
        initView();
        initListener();
    }

    private void initIntent() {
        // The confirm handler iterates this list, so the caller must supply it.
        deliveryAddressListEntities = getIntent().getParcelableArrayListExtra("addressList");
    }

    private void initListener() {
        tvChooseadreesOk.setOnClickListener(this);
    }

    public void initView() {

        tbConsignTitleName = (TitleBar) findViewById(R.id.tb_consign_titleName);

        rvConsigneeAddress = (RecyclerView) findViewById(R.id.rv_consignee_address);
        rvConsigneeAddress.setLayoutManager(new LinearLayoutManager(this));

        adapter = new ConsigneeAddressAdapter(ConsigneeAddressActivity.this, deliveryAddressListEntities,
                R.layout.sh_item_consigneeaddress_content);
        rvConsigneeAddress.setAdapter(adapter);

        tvChooseadreesOk = (TextView) findViewById(R.id.tv_chooseadrees_ok);

    }


}
