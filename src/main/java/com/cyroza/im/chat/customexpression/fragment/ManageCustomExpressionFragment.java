/*
 * Screen showing the user's added custom expressions in a five-column grid, with a title button
 * that toggles between viewing ("整理") and managing ("完成"). It acts as the passive view of an MVP
 * pair. Item clicks, the title button, delete and move-to-front all go to the presenter, so
 * setPresenter must run before initView and initData. The presenter pushes state back through
 * refreshData, notifyItemChangedByPosition and showConfirmDialog. In manage mode a bottom bar
 * offers delete and move-to-front, enabled only while at least one item is checked.
 */
package com.cyroza.im.chat.customexpression.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.im.base.fragment.IMBaseFragment;
import com.cyroza.im.base.view.rvadapter.MultiTypeRvBaseAdapter;
import com.cyroza.im.base.view.rvadapter.decoration.IMItemDecoration;
import com.cyroza.im.base.view.titlebar.ActionListener;
import com.cyroza.im.base.view.titlebar.TitlePosition;
import com.cyroza.im.chat.customexpression.adapter.CustomExpressionAdapter;
import com.cyroza.im.chat.customexpression.model.CustomExpressionEntity;
import com.cyroza.im.chat.customexpression.mvp.ManageCustomExpressionContract;
import com.cyroza.mim.R;
import com.mx.zalrefen.GCommonDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * <p>自定义表情管理界面</p>
 */
public class ManageCustomExpressionFragment extends IMBaseFragment implements ManageCustomExpressionContract.View {

    private RecyclerView recyclerView;
    private RelativeLayout rl_bottom;
    private TextView tv_delete;
    private TextView tv_move_to_front;
    /**
     * Keeps a second divider decoration from being stacked if initView runs again on this
     * instance; addItemDecoration adds decorations rather than replacing them.
     */
    private boolean isDecorated = false;
    private CustomExpressionAdapter adapter;
    private ManageCustomExpressionContract.Presenter presenter;

    @Override
    protected int getLayoutResId() {
        return R.layout.im_fragment_manage_custom_expression;
    }

    @Override
    protected void initView() {
        showCommonBaseTitle();
        titleBarBuilder.setTitle2("添加的表情").setPosition(TitlePosition.MIDDLE)
                .addMenuItem("整理", new ActionListener() {
                    @Override
                    public void onClick() {
                        presenter.onTitleRightBtnClicked();
                    }
                }).build();
        tv_delete = (TextView) rootView.findViewById(R.id.tv_delete);
        tv_move_to_front = (TextView) rootView.findViewById(R.id.tv_move_to_front);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        rl_bottom = (RelativeLayout) rootView.findViewById(R.id.rl_bottom);

        tv_move_to_front.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                presenter.moveToFront();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                presenter.deleteExpression();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The adapter survives view recreation within this fragment instance, so its items are not
        // lost when initView runs again.
        if (adapter == null) {
            adapter = new CustomExpressionAdapter(getActivity());
        }
        adapter.setOnItemClickListener(new MultiTypeRvBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                presenter.onItemClicked(position);
            }

            // Returning false leaves long clicks unconsumed; only plain clicks reach the
            // presenter.
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        if (!isDecorated) {
            recyclerView.addItemDecoration(new IMItemDecoration(getActivity(), R.color.im_manage_custom_expression_divider_color, 0.3f));
            isDecorated = true;
        }
        recyclerView.setAdapter(adapter);

        // The bottom bar starts hidden; refreshData shows it only in MANAGE state.
        rl_bottom.setVisibility(View.GONE);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter.initData();
    }

    @Override
    public void setPresenter(ManageCustomExpressionContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setTitle(String title) {
        titleBarBuilder.setTitle2(title).setPosition(TitlePosition.MIDDLE).build();
    }

    /**
     * Existing menu items are cleared first, so toggling states replaces the button instead of
     * adding a second one.
     */
    @Override
    public void setRightBtn(String name) {
        titleBarBuilder.clearMenuItems().build();
        titleBarBuilder.addMenuItem(name, new ActionListener() {
            @Override
            public void onClick() {
                presenter.onTitleRightBtnClicked();
            }
        }).build();
    }

    @Override
    public void refreshData(ManageCustomExpressionContract.Presenter.ManageState state, List<CustomExpressionEntity> items) {
        int count = 0;
        String titleRightBtnName = "";
        switch (state) {
            case SHOW:
                // In SHOW state the count is one less than the list size, floored at zero. For
                // example, 6 items give "添加的表情(5)" and an empty list gives 0. MANAGE state uses
                // the full size.
                count = items == null ? 0 : items.size() - 1;
                count = count < 0 ? 0 : count;
                titleRightBtnName = "整理";
                rl_bottom.setVisibility(View.GONE);
                break;
            case MANAGE:
                count = items == null ? 0 : items.size();
                titleRightBtnName = "完成";
                int checkedCount = 0;
                // The checked count drives both the label and whether the actions work. With 3
                // checked, delete reads "删除(3)"; with none, both actions are unclickable and
                // greyed.
                for (CustomExpressionEntity item : items) {
                    if (item.isChecked()) {
                        checkedCount++;
                    }
                }

                rl_bottom.setVisibility(View.VISIBLE);
                if (checkedCount <= 0) {
                    tv_delete.setText("删除");
                } else {
                    String desc = String.format("删除(%d)", checkedCount);
                    tv_delete.setText(desc);
                }

                boolean usable = checkedCount > 0;
                tv_delete.setClickable(usable);
                tv_delete.setTextColor(usable ? getResources().getColor(R.color.im_custom_expression_manager_delete) : getResources().getColor(R.color.im_custom_expression_manager_no_use));

                tv_move_to_front.setClickable(usable);
                tv_move_to_front.setTextColor(usable ? getResources().getColor(R.color.im_bottom_popup_window_item_text_default_color) : getResources().getColor(R.color.im_custom_expression_manager_no_use));
                break;
        }
        String title = String.format("添加的表情(%d)", count);
        setTitle(title);
        setRightBtn(titleRightBtnName);

        if (items != null) {
            for (CustomExpressionEntity item : items) {
                //保存item当前显示模式
                item.setManageState(ManageCustomExpressionContract.Presenter.ManageState.MANAGE.equals(state) && !item.isPlus() ? true : false);
            }
        }
        // The full list is rebound because the mode of every item can change at once.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void notifyItemChangedByPosition(int position, CustomExpressionEntity item) {
        // Updates a single position, for example when the presenter toggles one item's checked
        // state without changing the mode.
        adapter.updateItem(position, item);
    }

    @Override
    public void showConfirmDialog(String title) {
        // A single-button notice whose button has no callback, so it only dismisses the dialog.
        GCommonDialog dialog = new GCommonDialog.Builder(getActivity())
                .setContent(title)
                .setPositiveName(getString(R.string.im_i_know))
                .setPositiveCallBack(null)
                .build();
        dialog.show();
    }
}
