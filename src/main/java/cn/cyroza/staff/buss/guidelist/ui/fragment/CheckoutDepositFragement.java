/*
 * Shows the deposit list for the checkout case inside UseDepositActivity, which must be the host
 * because the fragment casts its activity to that type. initView builds the RecyclerView and a
 * UseDepositAdapter over the shared deposits list. It hands the adapter the activity's presenter
 * and seeds the list from the activity's mCheckoutDepositDatas. updateDeposits later replaces the
 * list contents in place.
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

public class CheckoutDepositFragement extends BaseFragment {

    private UseDepositAdapter adapter;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * The adapter is built on this same list instance, so it is changed in place and never
     * reassigned; a new list would leave the adapter showing the old one.
     */
    private List<UseDepositBean> deposits = new ArrayList<>();

    @Override
    public int getResource() {
        return R.layout.sh_fragment_scancode;
    }

    /**
     * Expects initView to have run, since adapter is created there. A null argument leaves the
     * current list untouched, while an empty one clears it.
     */
    public void updateDeposits(ArrayList<UseDepositBean> useDepositBeans) {
        if (useDepositBeans != null) {
            deposits.clear();
            deposits.addAll(useDepositBeans);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initView() {
        recyclerView = mRootView.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // Layouts handed to the adapter as its item view types.
        int[] types = new int[]{R.layout.sh_item_deposit_shopchoose, R.layout.sh_item_deposit_use, R.layout.sh_item_deposit_nouse,
                R.layout.sh_item_deposit_null, R.layout.sh_item_deposit_noplan};
        adapter = new UseDepositAdapter(getActivity(), deposits, types, "02");
        adapter.setPresenter(((UseDepositActivity) getActivity()).getPresenter());
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        // Seeds the list only when the activity already holds data; an empty or missing list
        // leaves deposits empty until updateDeposits is called.
        if (!ListUtils.isEmpty(((UseDepositActivity) getActivity()).mCheckoutDepositDatas)) {
            deposits.addAll(((UseDepositActivity) getActivity()).mCheckoutDepositDatas);
            adapter.notifyDataSetChanged();
            adapter.setDepositType("02");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
