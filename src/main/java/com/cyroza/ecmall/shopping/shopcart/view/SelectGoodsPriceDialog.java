/*
 * Shows a dialog listing a cart item's VIP promotion prices. The group model comes from the
 * fragment arguments in onCreate, and the goods item and promotion list are taken from it.
 * onCreateDialog runs after onCreate, so those fields are already filled when initRecyclerView
 * hands them to the item adapter. onStart then makes the window fully opaque with a transparent
 * background. The remaining overrides forward lifecycle and visibility events to the Sensors
 * analytics helper.
 */
package com.cyroza.ecmall.shopping.shopcart.view;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.shopping.shopcart.data.bean.GroupInfoModel;
import com.cyroza.ecmall.shopping.shopcart.data.bean.ShopCartModel;
import com.cyroza.ecmall.shopping.widget.adapter.SelectGoodsPriceDialogItemAdapter;
import com.cyroza.ecmall.shoppingcart.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class SelectGoodsPriceDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The dialog is built by hand, so the window animation set here uses the style that
        // onCreate passed to setStyle, which getTheme returns.
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setWindowAnimations(getTheme());
        View inflate = View.inflate(getActivity(), R.layout.sc_select_goods_price_dialog, null);
        dialog.setContentView(inflate);

        initRecyclerView(inflate);

        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    /**
     * Each field is assigned during creation and is not changed afterwards.
     */
    private Dialog dialog;
    private RecyclerView recyclerView;
    private GroupInfoModel groupInfoModel;
    private ShopCartModel.GoodsItemInfoModel goodsItemInfoModel;
    private List<ShopCartModel.VipProm> vipPromList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogAnimation);

        // Without arguments all three model fields stay null, and the adapter is then built with a
        // null promotion list; callers must put the group model under this exact key.
        Bundle bundle = getArguments();
        if (bundle != null) {
            groupInfoModel =  bundle.getParcelable("key_prarm_groupinfomodel");
            goodsItemInfoModel = groupInfoModel.goodsItemInfoModel;
            vipPromList = goodsItemInfoModel.vipPromList;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window only exists once the dialog is started, so its attributes are adjusted here
        // rather than in onCreateDialog.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 1.0f;
        window.setAttributes(params);

        // A transparent window background lets the inflated layout's own background and shape
        // show.
        window.setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
    }

    private void initRecyclerView(View inflate) {
        recyclerView = inflate.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(inflate.getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Nested scrolling is off so the list scrolls inside its own bounds instead of passing
        // scroll events to a parent.
        recyclerView.setNestedScrollingEnabled(false);

        SelectGoodsPriceDialogItemAdapter selectGoodsPriceDialogItemAdapter = new SelectGoodsPriceDialogItemAdapter(inflate.getContext(), vipPromList);
        recyclerView.setAdapter(selectGoodsPriceDialogItemAdapter);

        // The adapter receives the group, the goods item and this fragment as well as the list it
        // was constructed with.
        selectGoodsPriceDialogItemAdapter.bindInfo(groupInfoModel, goodsItemInfoModel, this);
        selectGoodsPriceDialogItemAdapter.setVipProms(vipPromList);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
