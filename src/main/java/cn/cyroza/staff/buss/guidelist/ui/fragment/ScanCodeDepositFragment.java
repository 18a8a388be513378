/*
 * Shows deposits in a RecyclerView using deposit type "01", starting from the host
 * UseDepositActivity's mScanCodeDepositDatas list, which setData can replace later.
 */
package cn.cyroza.staff.buss.guidelist.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.base.ui.fragment.BaseFragment;
import cn.cyroza.staff.buss.guidelist.adapter.UseDepositAdapter;
import cn.cyroza.staff.buss.guidelist.bean.UseDepositBean;
import cn.cyroza.staff.buss.guidelist.ui.activity.UseDepositActivity;
import cn.cyroza.staff.buss.shoplist.R;

import com.cyroza.mobile.frame.gutils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class ScanCodeDepositFragment extends BaseFragment {

    private List<UseDepositBean> mUseDepositdata = new ArrayList<>();
    private UseDepositAdapter mUseDepositAdapter;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;

    @Override
    public void initView() {
        recyclerView=(RecyclerView) mRootView.findViewById(R.id.recyclerView);
        linearLayoutManager=new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        //布局类型
        int[] isUse = new int[]{
                R.layout.sh_item_deposit_shopchoose,
                R.layout.sh_item_deposit_use,
                R.layout.sh_item_deposit_nouse,
                R.layout.sh_item_deposit_null,
                R.layout.sh_item_deposit_noplan,
        };
        mUseDepositAdapter = new UseDepositAdapter(getActivity(), mUseDepositdata, isUse, "01");
        // The fragment must be hosted by UseDepositActivity, whose presenter the adapter shares.
        UseDepositActivity useDepositActivity=(UseDepositActivity)getActivity();
        mUseDepositAdapter.setPresenter(useDepositActivity.getPresenter());
        recyclerView.setAdapter(mUseDepositAdapter);
        recyclerView.setHasFixedSize(true);
        // The host's list is copied, not shared, and setDepositType runs again only when that list
        // has items.
        if (!ListUtils.isEmpty(((UseDepositActivity)getActivity()).mScanCodeDepositDatas)){
            mUseDepositdata.addAll(((UseDepositActivity)getActivity()).mScanCodeDepositDatas);
            mUseDepositAdapter.notifyDataSetChanged();
            mUseDepositAdapter.setDepositType("01");
        }
    }

    @Override
    public int getResource() {
        return R.layout.sh_fragment_scancode;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }

    public void setData(ArrayList<UseDepositBean> data) {
        // A null argument is ignored; otherwise the contents are replaced in place. initView must
        // have run first, since it creates the adapter.
        if (data!=null){
            mUseDepositdata.clear();
            mUseDepositdata.addAll(data);
            mUseDepositAdapter.notifyDataSetChanged();
        }

    }
}
