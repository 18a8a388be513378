/*
 * Hosts the poster list screen: a tab indicator and a ViewPager, driven by IndicaterPaggerHolder,
 * with one tab each for valid, not-yet-effective and expired posters. Two buttons start follow-up
 * screens for a result: one opens product selection, the other opens the create-poster route. When
 * either screen returns PosterConstants.RESULT_SUCCESS, an UpdateList event is posted on the
 * default EventBus, and the list fragments subscribed to it reload their first page.
 */
package cn.cyroza.staff.buss.bill;

import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.Button;

import cn.cyroza.staff.buss.base.ui.activity.BaseActivity;
import cn.cyroza.staff.buss.bill.Model.BillListModel;
import cn.cyroza.staff.buss.bill.bean.UpdateList;
import cn.cyroza.staff.buss.bill.creposter.util.PosterConstants;
import cn.cyroza.staff.buss.bill.goods.ui.activity.MyProductsListActivity;
import cn.cyroza.staff.buss.bill.holder.IndicaterPaggerHolder;

import com.cyroza.mobile.frame.router.annotation.IActivity;
import com.cyroza.mobile.frame.router.Router;
import com.cyroza.mobile.widget.titlebar.TitleBar;
import com.cyroza.mobile.widget.view.magicindicator.MagicIndicator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

@IActivity(html = "/toker_poster_list.html", value = "/posterlistActivity")
public class BillListActivity extends BaseActivity implements View.OnClickListener{

    private TitleBar vTitleBar;

    //页签的指示器
    private MagicIndicator vIndicator;
    // viewPager
    private ViewPager vViewPager;
    private IndicaterPaggerHolder mHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bill_activity_list);
        initView();
    }

    private void initView() {
        vTitleBar = (TitleBar) findViewById(R.id.bill_list_title);
        vTitleBar.setOnClickListener(this);
        //页签的指示器
        vIndicator = (MagicIndicator) findViewById(R.id.indicator);
        // viewPager
        vViewPager = (ViewPager) findViewById(R.id.viewpager);
        mHolder = new IndicaterPaggerHolder(this, vIndicator, vViewPager, getSupportFragmentManager());
        // Tabs appear in the order they are added here, so the valid tab comes first even though
        // its type is 1; each type matches the poster state code the fragments use (0 not yet
        // effective, 1 valid, 2 expired).
        List<BillListModel> tabs = new ArrayList<>();
        {
            BillListModel tabModel = new BillListModel();
            tabModel.type = 1;
            tabModel.title = "有效";
            tabs.add(tabModel);

            BillListModel tabModel1 = new BillListModel();
            tabModel1.type = 0;
            tabModel1.title = "未生效";
            tabs.add(tabModel1);

            BillListModel tabModel3 = new BillListModel();
            tabModel3.type = 2;
            tabModel3.title = "已过期";
            tabs.add(tabModel3);
        }
        // The holder receives the tab models only after the indicator, pager and fragment manager
        // have been passed to it in its constructor.
        mHolder.showBillTabs(tabs);


        Button createBill = (Button) findViewById(R.id.bill_commodity);
        createBill.setOnClickListener(this);

        Button ererytyCreateBill = (Button) findViewById(R.id.bill_create);
        ererytyCreateBill.setOnClickListener(this);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        // Separate if statements compare the clicked view's id, so a view whose id matches neither
        // button only reaches the analytics call at the end.
        if (v.getId() == R.id.bill_commodity){
            // An empty list is passed as the preselected goods, so the product screen opens with
            // nothing selected; the from_key value 1 is passed as is.
            ArrayList<Long> currArray = new ArrayList<>();

            Intent intent = new Intent(BillListActivity.this, MyProductsListActivity.class);
            intent.putExtra("from_key", 1);
            intent.putExtra("select_collect_goods", currArray);
            // The request code is checked in onActivityResult to tell this result apart from the
            // create-poster result.
            startActivityForResult(intent, PosterConstants.REQUEST_SELECT_GOODS);
        }
        if(v.getId() == R.id.bill_create){
            Router.getInstance().openForResult(this, "/CreaterPosterActivity", PosterConstants.REQUEST_CREATE_POSTER);
        }
        // The click is recorded for analytics after either screen has been started, for every
        // click that reaches this handler.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both success branches post a new UpdateList event. In BillListFragment, only tabs with
        // state 1 or 0 react, resetting to page 1; the expired tab ignores it. A result other than
        // RESULT_SUCCESS, such as backing out, posts nothing.
        if(requestCode == PosterConstants.REQUEST_SELECT_GOODS && resultCode == PosterConstants.RESULT_SUCCESS){
            final UpdateList updateList = new UpdateList();
            EventBus.getDefault().post(updateList);
        }
        if(requestCode == PosterConstants.REQUEST_CREATE_POSTER && resultCode == PosterConstants.RESULT_SUCCESS){  // 创建海报页面 返回结果
            final UpdateList updateList = new UpdateList();
            EventBus.getDefault().post(updateList);
        }
    }


}
