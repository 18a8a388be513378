/*
 * Non-cancelable dialog that reads a ZhuBoFinishData parcel from its arguments. It puts the
 * parcel's title into the duration label and turns its fields into ZhuboFinishBean cells shown in
 * a three-column grid. Three cells are built whenever the parcel is present, and two more can be
 * added depending on the replay and finished flags. The close button dismisses the dialog and then
 * notifies the end-live callback from ZhuboConfigUtils when one is registered.
 */
package com.cyroza.ecmall.zhibobus.zhubo.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.liveroom.ui.widget.ZhuboFinishItemDecoration;
import com.cyroza.ecmall.zhibobus.zhubo.ZhuBoFinishData;
import com.cyroza.ecmall.zhibobus.zhubo.ZhuboFinishBean;
import com.cyroza.ecmall.zhibobus.zhubo.ui.adapter.ZhuboFinishRecycleAdapter;
import com.cyroza.ecmall.zhibobus.zhubo.utils.ZhuboConfigUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ZhuBoFinishDetailFragment extends DialogFragment {

    /**
     * Bundle key shared by newInstance and onViewCreated.
     */
    public static String K_PARAM = "params";
    private View rootView;

    public static ZhuBoFinishDetailFragment newInstance(ZhuBoFinishData params) {
        ZhuBoFinishDetailFragment zhuBoFinishDetailFragment = new ZhuBoFinishDetailFragment();
        // Style and cancelability are set before the dialog is shown. Because setCancelable(false)
        // blocks back-press and outside-touch dismissal, the close button is the only exit in this
        // code.
        zhuBoFinishDetailFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.zb_zhub_end_fragment_dialog);
        zhuBoFinishDetailFragment.setCancelable(false);
        Bundle args = new Bundle();
        args.putParcelable(K_PARAM, params);
        zhuBoFinishDetailFragment.setArguments(args);
        return zhuBoFinishDetailFragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in a field because onViewCreated finds its children through rootView rather than
        // through the view it is passed.
        rootView = inflater.inflate(R.layout.zb_zhub_fragment_finish_detail, container, false);
        return rootView;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView timeView = rootView.findViewById(R.id.zb_zhub_tv_time);
        // With no arguments or no parcel, the time label keeps the text from the layout.
        if (getArguments() != null) {
            ZhuBoFinishData param = getArguments().getParcelable(K_PARAM);
            if (param != null) {
                timeView.setText(String.format("直播时长  %s", param.getTitle()));
            }
        }

        TextView btn = rootView.findViewById(R.id.zb_zhub_anchor_btn_cancel);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dismiss();
                // The callback is optional; when none is registered, the click only dismisses the
                // dialog.
                if (ZhuboConfigUtils.getIGetEndLiveConfig() != null) {
                    ZhuboConfigUtils.getIGetEndLiveConfig().onClose(getActivity(), null);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        List<ZhuboFinishBean> list = new ArrayList<>();
        // The arguments are read a second time here; if the parcel is missing, the list stays
        // empty and the grid shows no cells.
        if (getArguments() != null) {
            ZhuBoFinishData param = getArguments().getParcelable(K_PARAM);
            if (param != null) {
                // Cells are added in a fixed order: content, subTitle, then status. For example,
                // with isReplay true and isFinished false the grid gets four cells.
                ZhuboFinishBean zhuboFinishBean = new ZhuboFinishBean();
                zhuboFinishBean.setTopTitle(param.getContent());
                zhuboFinishBean.setMiddleTile("观看人数");
                list.add(zhuboFinishBean);

                zhuboFinishBean = new ZhuboFinishBean();
                zhuboFinishBean.setTopTitle(param.getSubTitle());
                zhuboFinishBean.setMiddleTile("获赞数量");
                list.add(zhuboFinishBean);

                zhuboFinishBean = new ZhuboFinishBean();
                zhuboFinishBean.setTopTitle(param.getStatus() + "");
                zhuboFinishBean.setMiddleTile("收获礼物数");
                // The gift cell shows an arrow and carries a scheme URL only when imageUrl is
                // non-empty. It is the only cell given the gift view type.
                zhuboFinishBean.setShowArrow(!TextUtils.isEmpty(param.getImageUrl()));
                zhuboFinishBean.setViewType(ZhuboFinishBean.getViewType_GIFT());
                zhuboFinishBean.setSchemeUrl(param.getImageUrl());
                list.add(zhuboFinishBean);

                if (param.isReplay()) {
                    zhuboFinishBean = new ZhuboFinishBean();
                    zhuboFinishBean.setTopTitle(param.getCount() + "");
                    zhuboFinishBean.setMiddleTile("PK");
                    // The bottom line is left unset when shareUrl is empty.
                    if (!TextUtils.isEmpty(param.getShareUrl())) {
                        zhuboFinishBean.setBottomTile(param.getShareUrl());
                    }
                    list.add(zhuboFinishBean);
                }

                if (param.isFinished()) {
                    zhuboFinishBean = new ZhuboFinishBean();
                    zhuboFinishBean.setTopTitle(param.getTips());
                    zhuboFinishBean.setMiddleTile("发出红包");
                    zhuboFinishBean.setBottomTile("真快乐币");
                    list.add(zhuboFinishBean);
                }
            }
        }

        RecyclerView recyclerView;
        recyclerView = rootView.findViewById(R.id.zb_zhub_finish_gridview);
        ZhuboFinishRecycleAdapter adapter = new ZhuboFinishRecycleAdapter(list, getContext());
        // The decoration and the GridLayoutManager both use 3 columns, so the two values must
        // change together.
        recyclerView.addItemDecoration(new ZhuboFinishItemDecoration(getActivity(), 3));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter.notifyDataSetChanged();
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(final boolean hidden) {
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
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
