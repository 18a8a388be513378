/*
 * Shows one promotion's rules as half-width chips sized from the screen width. Each chip is styled
 * by its selected flag and disabled when grayed. A tap passes the position to an optional
 * OnMyItemClickListener and then reports the click to the Sensors Data click tracker.
 */
package cn.cyroza.staff.buss.guidelist.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cyroza.staff.buss.guidelist.bean.response.QueryDepositsResponse;
import cn.cyroza.staff.buss.guidelist.mvp.DepositPresenter;
import cn.cyroza.staff.buss.shoplist.R;

import com.cyroza.mobile.frame.gutils.DensityUtils2;
import com.cyroza.mobile.frame.gutils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class RulerChooseAdapter extends RecycleBaseAdapter<QueryDepositsResponse.ScanDepositEntity.PromsEntity.RulesEntity> {
    private OnMyItemClickListener itemClickListener;
    private Context context;
    private DepositPresenter presenter;
    private QueryDepositsResponse.ScanDepositEntity.PromsEntity promotion;
    private String keyword;

    public RulerChooseAdapter(Context context, QueryDepositsResponse.ScanDepositEntity.PromsEntity promotion, List<QueryDepositsResponse.ScanDepositEntity.PromsEntity.RulesEntity> items, int layoutId, DepositPresenter presenter) {
        super(context, items, layoutId);
        this.context = context;
        this.presenter = presenter;
        this.promotion = promotion;
    }

    @Override
    public void bindItem(BaseHolder holder, QueryDepositsResponse.ScanDepositEntity.PromsEntity.RulesEntity entity, int position) {
        TextView tv = holder.findView(R.id.tv_type_content);

        ViewGroup.LayoutParams lp = tv.getLayoutParams();
        // Example: a 1080 px screen at 3 px per dp gives (1080 - 225) / 2 = 427 px per chip after
        // integer division, which leaves 75 dp of the width outside two chips placed side by side.
        lp.width = (DensityUtils2.getScreenWidth(context) - DensityUtils2.dpToPx(context, 75.0F)) / 2;
        // The height is 34 dp cut to whole pixels, for example 102 px at 3 px per dp.
        lp.height = (int)DensityUtils2.dpToPxFloat(context, 34.0F);
        tv.setLayoutParams(lp);

        tv.setText(entity.ruleDesc);

        // Both styles set the background and the text colour, so a recycled view drops the
        // previous rule's look.
        if (StringUtils.isTrue(entity.selected)) {
            tv.setBackgroundResource(R.drawable.sh_bean_checked_bg);
            tv.setTextColor(Color.parseColor("#0A9C70"));
        } else {
            tv.setBackgroundResource(R.drawable.sh_ruler_item_shape);
            tv.setTextColor(Color.parseColor("#262C32"));
        }


        // Attached on every bind with the position at bind time; a chip disabled below as grayed
        // gets no click callbacks.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // 点击处理
                if (null != itemClickListener) {
                    itemClickListener.myClick(v, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Runs after the selection styling, so the gray colour replaces the text colour chosen
        // above while the background stays as set.
        if (StringUtils.isTrue(entity.grayed)) {
            tv.setTextColor(Color.parseColor("#B3B8BD"));
            tv.setEnabled(false);
        } else {
            // Enabled again explicitly, so a recycled view that was grayed for another rule
            // becomes tappable again.
            tv.setEnabled(true);
        }
    }

    public void setOnItemClickListener(OnMyItemClickListener listener ) {
        this.itemClickListener = listener;
    }

    // 自定义的recyclerview的Item的监听事件
    public interface OnMyItemClickListener {
        public void myClick(View v, int position);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
