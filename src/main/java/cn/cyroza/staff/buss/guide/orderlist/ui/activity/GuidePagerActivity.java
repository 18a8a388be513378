/*
 * Hosts one pager fragment under a plain text title bar and decides which jump type it should
 * show. The type comes from the launching intent: a from-activity type of 1 forces "2", otherwise
 * a non-empty "type_jmp_guide" extra is used, otherwise "0". The chosen value is written to
 * OrderListCache so later screens can fall back to it, then handed to the fragment as an argument.
 * When there is no intent, the cached value is read back instead.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.activity;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import cn.cyroza.staff.buss.base.ui.activity.BaseActivity;
import cn.cyroza.staff.buss.guide.R;
import cn.cyroza.staff.buss.guide.orderlist.state.OrderListCache;
import cn.cyroza.staff.buss.guide.orderlist.ui.fragment.GuidePaggerFragment;

import com.cyroza.mobile.frame.router.annotation.IActivity;
import com.cyroza.mobile.widget.titlebar.TitleBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@IActivity("/guide/GuidePagerActivity")
public class GuidePagerActivity extends BaseActivity{
    /**
     * Fragment tag used to find an existing pager fragment after the activity is recreated, so a
     * second copy is not added on top.
     */
    private static final String GUIDE_PAGGER_FRAGMENT = "guide_pagger_fragment";
    private GuidePaggerFragment guidePaggerFragment = null;
    private FragmentManager mFragmentManager;
    private TitleBar mSearchBox;
    /**
     * Jump type shared with the fragment and the cache; stays "0" unless the intent says
     * otherwise.
     */
    private String startActivity = "0";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gu_activity_guide_pagger);
        mSearchBox = (TitleBar) findViewById(R.id.home_top_searchbox);
        initSearchBox();
        if (this.getIntent() != null) {
            // The int extra takes priority: with from_activity_type_key = 1 the type is "2" even
            // when type_jmp_guide is also present.
            int fromType = getIntent().getIntExtra("from_activity_type_key", 0);
            if (fromType == 1) {
                startActivity = "2";
            } else {
                if (!TextUtils.isEmpty(getIntent().getStringExtra("type_jmp_guide"))) {
                    startActivity = getIntent().getStringExtra("type_jmp_guide");
                } else {
                    startActivity = "0";
                }
            }
            // GuideSearchActivity reads this cached value back when its own type_jmp_guide extra
            // is empty.
            OrderListCache.getInstance().setTotal(startActivity);
        } else {
            startActivity = OrderListCache.getInstance().getTotal();
        }
        // Must be set before initFragment, which uses it straight away.
        mFragmentManager = getSupportFragmentManager();
        initFragment();
    }

    private void initSearchBox() {
        // A text title only: both side views are hidden.
        TitleBar.Builder builder = new TitleBar.Builder()
                .titleName("添加收藏商品")
                .titleNameSize(getResources().getDimension(R.dimen.gu_orderlist_sp_18))
                .titleNameColor(ContextCompat.getColor(this, com.cyroza.mobile.widget.titlebar.R.color.title_bar_default_color))
                .leftViewVisiable(View.GONE)
                .rightViewVisiable(View.GONE);

        mSearchBox.setTitleBarBuilder(builder);
        // This separate view closes the screen, even though the title bar's own side views are
        // hidden.
        View right = findViewById(R.id.iv_home_top_bar_search);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                GuidePagerActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
    private void initFragment() {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("type_jmp_guide",startActivity);
        // After recreation the tagged fragment already exists; it is reused and shown, and it
        // keeps the arguments it was first created with, so the new bundle is not applied to it.
        if (mFragmentManager.findFragmentByTag(GUIDE_PAGGER_FRAGMENT) == null) {
            guidePaggerFragment = new GuidePaggerFragment();
            guidePaggerFragment.setArguments(bundle);
            // commitAllowingStateLoss lets the commit run even after state has been saved, at the
            // cost of the change being lost if the activity is restored.
            transaction.replace(R.id.fl_gu_fragment_container, guidePaggerFragment,
                    GUIDE_PAGGER_FRAGMENT).commitAllowingStateLoss();
        } else {
            guidePaggerFragment = (GuidePaggerFragment) mFragmentManager.findFragmentByTag(GUIDE_PAGGER_FRAGMENT);
            transaction.show(guidePaggerFragment).commitAllowingStateLoss();
        }

    }


}
