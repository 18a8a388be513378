/*
 * Fills the personal-center shortcut grid with ShortcutListBean items: each row gets a name, a
 * remote icon, and an optional red badge or status text. The bean's extras value selects the
 * indicator, and updateExtras changes it for every bean of a given type, then redraws the whole
 * list. Binding resets both indicators before showing one, so recycled rows never keep a previous
 * row's state. The row view's tag holds the whole bean for click handling.
 */
package cn.cyroza.staff.buss.mine.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.account.R;
import cn.cyroza.staff.buss.mine.bean.response.MinePageResponse;
import cn.cyroza.staff.buss.mine.ui.adapter.base.BaseAdapter;

import com.cyroza.mobile.frame.image.ImageManager;

/**
 * description：个人中心列表的adapter
 */
public class MineListAdapter extends BaseAdapter<RecyclerView.ViewHolder, MinePageResponse.TempletInfoListBean.ShortcutListBean> {

    public MineListAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return createHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MineListHolder) holder, position);
    }

    /**
     * Every bean whose type equals the argument is updated, so several rows can change at once.
     * type must be non-null. The list is redrawn even when no bean matches.
     */
    public void updateExtras(String type, int extras) {
        for (MinePageResponse.TempletInfoListBean.ShortcutListBean bean :items) {
            if (type.equals(bean.getType())) {
                bean.setExtras(extras);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.ac_list_item_mine;
    }

    protected MineListHolder createHolder(View view, int viewType) {
        return new MineListHolder(view);
    }

    public void bindHolder(MineListHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        MinePageResponse.TempletInfoListBean.ShortcutListBean bean = items.get(position);

        holder.mListLetter.setText(bean.getLetters());

        // If the icon fails to load, the default list icon is shown.
        ImageManager.getInstance().with(context)
                .load(bean.getAndroidImgUrl())
                .noCache()
                .error(R.drawable.ac_ic_mine_list_default)
                .into(holder.mListIcon);


        // The tag holds the bean itself, so a listener can read both its type and its extras.
        holder.itemView.setTag(bean);

        //0:不显示右侧角标 1：显示角标(红色) 2：显示右侧未申请文本 3：显示右侧待审核文本
        holder.mRedCircle.setVisibility(View.GONE);
        holder.mTipNotApplication.setVisibility(View.GONE);
        // Both indicators were hidden just above, so only the matching branch turns one back on.
        // For example, extras 3 shows the text "待审核", while 0 or any value outside 1–3 leaves both
        // hidden.
        if (bean.getExtras() == 1) {
            holder.mRedCircle.setVisibility(View.VISIBLE);
        } else if (bean.getExtras() == 2) {
            holder.mTipNotApplication.setVisibility(View.VISIBLE);
            holder.mTipNotApplication.setText("未申请");
        } else if (bean.getExtras() == 3) {
            holder.mTipNotApplication.setVisibility(View.VISIBLE);
            holder.mTipNotApplication.setText("待审核");
        }
    }

    static class MineListHolder extends RecyclerView.ViewHolder {

        ImageView mListIcon;
        TextView mListLetter;
        //红点和提示文字
        View mRedCircle;
        TextView mTipNotApplication;

        public MineListHolder(View itemView) {
            super(itemView);
            mListIcon = (ImageView) itemView.findViewById(R.id.iv_ac_item_logo);
            mListLetter = (TextView) itemView.findViewById(R.id.tv_mine_item_name);

            mRedCircle = itemView.findViewById(R.id.tv_red_circle);
            mTipNotApplication = (TextView) itemView.findViewById(R.id.tv_tip_not_application);
        }
    }
}
