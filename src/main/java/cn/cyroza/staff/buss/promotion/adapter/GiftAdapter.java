/*
 * Lists a gift-selection screen in three row types, picked by each bean's getType: a header with
 * delivery types (0), section titles (1) and gift rows (2). Binding the header records the
 * selected delivery-type code. A header tap changes that code and asks the hosting GiftActivity to
 * reload data for it. A gift tap replaces the remembered selected gifts and passes the data list
 * and the new selection to the activity's presenter, so the context must be a GiftActivity.
 */
package cn.cyroza.staff.buss.promotion.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.guidelist.adapter.BaseHolder;
import cn.cyroza.staff.buss.guidelist.adapter.MultiLayoutsRecycleBaseAdapter;
import cn.cyroza.staff.buss.promotion.adapter.holder.GiftInfoHolder;
import cn.cyroza.staff.buss.promotion.adapter.holder.HeaderInfoHolder;
import cn.cyroza.staff.buss.promotion.bean.reponse.GiftListBean;
import cn.cyroza.staff.buss.promotion.model.GiftBaseBean;
import cn.cyroza.staff.buss.promotion.model.GiftHeader;
import cn.cyroza.staff.buss.promotion.model.GiftInfo;
import cn.cyroza.staff.buss.promotion.model.GiftTitle;
import cn.cyroza.staff.buss.promotion.mvp.GiftPresenter;
import cn.cyroza.staff.buss.promotion.ui.GiftActivity;
import cn.cyroza.staff.buss.shoplist.R;

import com.cyroza.mobile.frame.gutils.ListUtils;
import com.cyroza.mobile.frame.gutils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class GiftAdapter extends MultiLayoutsRecycleBaseAdapter<GiftBaseBean> {


    private List<GiftBaseBean> beans = new ArrayList<>() ;
    private RecyclerView recyclerView;
    private Context context;

    /**
     * getSelectedGifts returns this live list, not a copy. It is cleared and refilled on each gift
     * tap, so callers holding it see later changes.
     */
    private ArrayList<GiftInfo> selectedGifts = new ArrayList<>();

    public GiftAdapter(Context context, List<GiftBaseBean> data, int[] layoutResIds) {
        super(context, data, layoutResIds);
        beans = data;
        this.context = context;
    }
    /**
     * Code of the delivery type last marked selected or tapped. It stays null until a header is
     * bound with a "Y" type or a type is tapped.
     */
    private String deliverType;

    public String getDeliverType() {
        return deliverType;
    }

    public ArrayList<GiftInfo> getSelectedGifts() {
        return selectedGifts;
    }

    @Override
    public int getItemType(int position) {
        return beans.get(position).getType();
    }
    /**
     * One header helper and one gift helper are created on first use and reused for every bind,
     * each rebound with the current holder.
     */
    HeaderInfoHolder headerHolder;
    private GiftInfoHolder giftInfoHolder;
    @Override
    public void bindItemOfType(BaseHolder holder, GiftBaseBean data, int position, int itemType) {
        switch (itemType){
            case 0: // 头部
                if(headerHolder==null) headerHolder = new HeaderInfoHolder(context, holder);
                headerHolder.bind(data);
                //初始化物流方式
                GiftHeader header = (GiftHeader) data;
                if (header != null && !ListUtils.isEmpty(header.getDeliveryTypes())) {
                    for ( GiftListBean.DeliveryTypeListEntity typeEntity  : header.getDeliveryTypes()) {
                        // If several types are marked "Y", the last one in the list wins.
                        if (!StringUtils.isEmpty((CharSequence) typeEntity.selected) && "Y".equals(typeEntity.selected)) {
                            deliverType = typeEntity.code;
                        }
                    }
                }
                headerHolder.setOnHeaderClickListener(new HeaderInfoHolder.OnHeaderClickListener() {
                    @Override
                    public void onItemClick(ArrayList<GiftListBean.DeliveryTypeListEntity> datas, int selectPosition) {
                        // This assumes the header bean sits at position 0 of the data list. The
                        // tapped index is looked up there, not in the datas argument.
                        GiftHeader header = (GiftHeader) beans.get(0);
                        deliverType = header.getDeliveryTypes().get(selectPosition).code;

                        //切换物流方式
                        ((GiftActivity) context).changeDeliverGetData(deliverType);
                    }
                });
                break;
            case 1: // 标题
                TextView titlename_tv= (TextView) holder.findView(R.id.tv_titlename);

                GiftTitle title = (GiftTitle) data;
                if(title!=null) titlename_tv.setText(title.getName());
                break;
            case 2: // 赠品
                if(giftInfoHolder == null )
                    giftInfoHolder = new GiftInfoHolder(context);

                giftInfoHolder.bind(data,holder);
                giftInfoHolder.setOnItemClickListener(new GiftInfoHolder.OnItemClikListener() {
                    @Override
                    public void onClick(ArrayList<GiftInfo> giftInfos) {
                        //记录被选中的赠品
                        selectedGifts.clear();
                        selectedGifts.addAll(giftInfos);

                        ((GiftActivity) context).getPresenter().updateGifts(beans,giftInfos);
                    }
                });
                break;
            default: break;
        }

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        this.recyclerView = recyclerView;
    }
}
