/*
 * Shows a fragment's deposit entries in a vertical RecyclerView for the host UseDepositActivity.
 * initView builds the adapter with five item layouts and type "02", gives it the activity's
 * presenter, and fills the list from the activity's mCheckoutDepositDatas when that is non-empty.
 * setData later replaces the contents of that same list and notifies the adapter.
 */
package cn.cyroza.staff.buss.guidelist.ui.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import cn.cyroza.staff.buss.base.ui.fragment.BaseFragment;
import cn.cyroza.staff.buss.guidelist.adapter.UseDepositAdapter;
import cn.cyroza.staff.buss.guidelist.bean.UseDepositBean;
import cn.cyroza.staff.buss.guidelist.ui.activity.UseDepositActivity;
import cn.cyroza.staff.buss.shoplist.R;

import com.cyroza.mobile.frame.gutils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 收银台
 */

public class CheckoutDepositFragment extends BaseFragment {


    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Created eagerly and never reassigned; this is the list handed to the adapter, so updates go
     * through clear and addAll.
     */
    private List<UseDepositBean> useDepositData = new ArrayList<>();
    private UseDepositAdapter useDepositAdapter;


    @Override
    public void initView() {
        recyclerView = mRootView.findViewById(R.id.recyclerView);

        linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);

        int[] resIds = {
                R.layout.sh_item_deposit_shopchoose,
                R.layout.sh_item_deposit_use,
                R.layout.sh_item_deposit_nouse,
                R.layout.sh_item_deposit_null,
                R.layout.sh_item_deposit_noplan,
        };

        useDepositAdapter = new UseDepositAdapter(getActivity(), useDepositData, resIds, "02");

        // The cast throws ClassCastException if the host is not a UseDepositActivity.
        UseDepositActivity activity = (UseDepositActivity) getActivity();
        useDepositAdapter.setPresenter(activity.getPresenter());

        recyclerView.setAdapter(useDepositAdapter);
        recyclerView.setHasFixedSize(true);
        // Data is copied from the activity only when its list is non-empty, so an empty list adds
        // nothing and skips the notify and setDepositType calls.
        if(!ListUtils.isEmpty(((UseDepositActivity)getActivity()).mCheckoutDepositDatas)) {
            useDepositData.addAll(((UseDepositActivity) getActivity()).mCheckoutDepositDatas);
            useDepositAdapter.notifyDataSetChanged();
            useDepositAdapter.setDepositType("02");
        }
    }

    @Override
    public int getResource() {
        return R.layout.sh_fragment_scancode;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * A null argument leaves the list unchanged. The method must run after initView, because
     * useDepositAdapter is null until then.
     */
    public void setData(ArrayList<UseDepositBean> data){
        if(data!=null){
            useDepositData.clear();
            useDepositData.addAll(data);
            useDepositAdapter.notifyDataSetChanged();
        }

    }



}
