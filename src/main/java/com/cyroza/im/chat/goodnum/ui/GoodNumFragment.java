/*
 * Shows the Gome number list in a vertical RecyclerView and acts as the view for the presenter.
 * Presenter callbacks become adapter edits (set, insert, remove, move, reorder) and switch the
 * empty-state text on or off. The adapter reports clicks and long clicks: clicks go to the
 * presenter, and long clicks open a menu in the host activity. Loading follows visibility,
 * subscribing on resume and unsubscribing on stop, and the two data source singletons are cleared
 * when the fragment is destroyed. The lifecycle methods also call analytics hooks.
 */
package com.cyroza.im.chat.goodnum.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.cyroza.im.chat.goodnum.adapter.GoodNumAdapter;
import com.cyroza.im.chat.goodnum.listener.GoodNumClickListener;
import com.cyroza.im.chat.goodnum.data.GoodNumItem;
import com.cyroza.im.chat.goodnum.data.source.local.GoodNumLocalDataSource;
import com.cyroza.im.chat.goodnum.data.source.remote.GoodNumRemoteDataSource;
import com.cyroza.mim.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class GoodNumFragment extends Fragment implements GoodNumClickListener, GoodNumContract.View {

    private GoodNumContract.Presenter mPresenter;

    private GoodNumAdapter mAdapter;

    private TextView mEmptyView;

    public static GoodNumFragment newInstance(){
        Bundle args = new Bundle();
        args.putString("", "");
        GoodNumFragment fragment = new GoodNumFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.im_fragment_good_num, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.good_num_recyclerView);
        mEmptyView = (TextView) view.findViewById(R.id.good_num_empty_view);
        LinearLayoutManager layoutManager;
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Turning off change animations stops an updated row from cross-fading when the adapter
        // rebinds it.
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator)
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);

        mAdapter = new GoodNumAdapter();
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // Clicks and long clicks on items in the adapter are routed to this fragment.
        mAdapter.setListener(this);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // mPresenter must be set through setPresenter before the first resume, otherwise this
        // throws a NullPointerException.
        mPresenter.subscribe();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with subscribe in onResume, so work stops whenever the screen is no longer
        // visible and restarts when the user returns.
        mPresenter.unSubscribe();
    }


    @Override
    public void onDestroy() {
        // Dropping both singletons makes the next opening of the screen create fresh data source
        // instances.
        GoodNumLocalDataSource.destroyInstance();
        GoodNumRemoteDataSource.destroyInstance();
        super.onDestroy();
    }

    @Override
    public void setPresenter(GoodNumContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showGoodNumView(List<GoodNumItem> goodNumItems) {
        // The empty text is hidden before the adapter receives the list, so passing an empty list
        // here still hides it.
        mEmptyView.setVisibility(View.GONE);
        mAdapter.setItems(goodNumItems);
    }

    @Override
    public void showEmptyView() {
        // Only the text is shown; items already in the adapter stay in place.
        mEmptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDeleteAfterView(GoodNumItem goodNumItem) {
        mAdapter.removeItem(goodNumItem);
    }

    @Override
    public void insertAndUpdateView(GoodNumItem goodNumItem) {
        // After an insert the list is no longer empty, so the empty text is hidden.
        mEmptyView.setVisibility(View.GONE);
        mAdapter.insertItem(goodNumItem);
    }

    @Override
    public void updateAndMoveItemView(GoodNumItem goodNumItem) {
        mAdapter.updateAndMoveItem(goodNumItem);
    }

    @Override
    public void setOnTop(GoodNumItem goodNumItem) {
        mAdapter.reorderTopItem(goodNumItem);
    }

    @Override
    public void cancelOnTop(GoodNumItem goodNumItem) {
        mAdapter.reorderNormalItem(goodNumItem);
    }

    @Override
    public void onGoodNumClick(View v, int position, GoodNumItem goodNumItem) {
        mPresenter.jump(getContext(), goodNumItem);
    }

    @Override
    public void onGoodNumLongClick(View v, int position, GoodNumItem goodNumItem) {
        String[] items;
        // Top items get the menu that offers cancelling top, and other items get the regular menu.
        // The host must be GoodNumberListActivity or the cast throws ClassCastException.
        if (goodNumItem.isTopItem())
            items= getContext().getResources().getStringArray(R.array.op_cancel_on_top);
        else
            items = getContext().getResources().getStringArray(R.array.op_good_num);
        ((GoodNumberListActivity) getActivity()).showFloatWindow(goodNumItem,items);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
