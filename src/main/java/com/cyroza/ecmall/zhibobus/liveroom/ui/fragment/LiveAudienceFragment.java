/*
 * Shows a live room's audience list in a dialog anchored to the bottom of the screen. onAttach
 * stores the Context. onCreate then reads the type and room id from the arguments and asks
 * LiveAudiencePresenterImpl to load the list, passing this fragment as its LiveAudienceView2. The
 * callbacks showLiveAudienceList and liveAudienceFailed either fill LiveAudienceAdapter or show
 * the empty layout. The window is styled in onCreateDialog and sized again when the view is built,
 * and show refuses to add the same fragment twice. The SensorsData overrides call super first and
 * then report the lifecycle event.
 */
package com.cyroza.ecmall.zhibobus.liveroom.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LiveAudienceInfo;
import com.cyroza.ecmall.zhibobus.liveroom.bean.response.LiveAudienceList;
import com.cyroza.ecmall.zhibobus.liveroom.presenter.impl.LiveAudiencePresenterImpl;
import com.cyroza.ecmall.zhibobus.liveroom.ui.adapter.LiveAudienceAdapter;
import com.cyroza.ecmall.zhibobus.liveroom.view.LiveAudienceView2;
import com.cyroza.ecmall.zhibobus.zhubo.utils.ZhuboConfigThemeUtils;
import com.cyroza.mobile.frame.util.DensityUtils2;
import com.cyroza.mobile.frame.gutils.ListUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LiveAudienceFragment extends DialogFragment implements LiveAudienceView2 {

    /**
     * Set in onAttach, which runs before onCreate, so the presenter is built with a non-null
     * Context.
     */
    private Context mContext;
    private View mEmptyView;

    private ImageView iv_zb_live_audience_empty;

    private LiveAudienceAdapter mLiveAudienceAdapter;

    /**
     * Read from the "type" and "id" arguments; they keep their defaults of 0 and null when no
     * arguments were set.
     */
    private int mType;
    private String mLiveRoomId;

    public static LiveAudienceFragment newInstance(int type, String liveRoomId) {
        LiveAudienceFragment fragment = new LiveAudienceFragment();
        Bundle bundle = new Bundle();
        // These keys must match the ones onCreate reads. Passing the values in a Bundle lets them
        // survive fragment re-creation.
        bundle.putInt("type", type);
        bundle.putString("id", liveRoomId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A full-screen theme with no title, used with STYLE_NORMAL; the window is then reshaped
        // in onCreateDialog and setDialogMaxHeight.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        if (null != getArguments()) {
            mType = getArguments().getInt("type");
            mLiveRoomId = getArguments().getString("id");
        }
        // The load is requested here, before the view and adapter are built in onCreateView.
        new LiveAudiencePresenterImpl(mContext, this).loadAudienceList(mType, mLiveRoomId);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zb_live_audience_fragment, container, false);
        initView(view);
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Touching outside the window cancels the dialog.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // The transparent background and zero decor padding let the layout reach the window
            // edges. The gravity pins the window to the bottom centre, dimAmount 0 leaves the
            // content behind it undimmed, and the animation style plays on show and hide.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams windowParams = window.getAttributes();
            window.getDecorView().setPadding(0, 0, 0, 0);
            windowParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            windowParams.dimAmount = 0.0f;
            windowParams.windowAnimations = R.style.zb_live_audience_dialog_anim;
            window.setAttributes(windowParams);
        }
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            if (manager != null) {
                // Committing an empty transaction and then executing pending ones flushes any
                // earlier queued show. isAdded below can then see it, and a second call returns
                // instead of adding the fragment twice.
                manager.beginTransaction().commitAllowingStateLoss();
                manager.executePendingTransactions();
            }
            if (this.isAdded()) {
                return;
            }
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView(View view) {
        mEmptyView = view.findViewById(R.id.zb_live_audience_empty_layout);
        iv_zb_live_audience_empty = view.findViewById(R.id.iv_zb_live_audience_empty);
        // A result of 0 means no image resource is configured, so the image is hidden; otherwise
        // the same lookup runs again to set the image.
        if (ZhuboConfigThemeUtils.getDefaultEmptyImg(getContext()) == 0) {//无可显示的默认图
            iv_zb_live_audience_empty.setVisibility(View.GONE);
        } else {
            iv_zb_live_audience_empty.setImageResource(ZhuboConfigThemeUtils.getDefaultEmptyImg(getContext()));
            iv_zb_live_audience_empty.setVisibility(View.VISIBLE);
        }

        RecyclerView mRecyclerView = view.findViewById(R.id.zb_live_audience_rv);
        mLiveAudienceAdapter = new LiveAudienceAdapter(getContext());
        mRecyclerView.setAdapter(mLiveAudienceAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // This relies on getDialog() returning the dialog already built in onCreateDialog.
        setDialogMaxHeight();
    }

    private void setDialogMaxHeight() {
        Dialog dialog = getDialog();
        if (dialog.getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams mWindowParams = dialog.getWindow().getAttributes();
        // Full width and a fixed height of 466 dp, converted to pixels for the screen's density.
        mWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mWindowParams.height = DensityUtils2.dip2px(mContext, 466.0f);
        dialog.getWindow().setAttributes(mWindowParams);
    }

    @Override
    public void showLiveAudienceList(int userType, LiveAudienceList data) {
        if (null != data) {
            // A null response changes nothing, while an empty list, or an adapter not yet created,
            // shows the empty layout.
            final boolean isEmptyData = ListUtils.isEmpty(data.audienceVoList);
            if (!isEmptyData && null != mLiveAudienceAdapter) {
                for (LiveAudienceInfo info : data.audienceVoList) {
                    // The requested userType is copied onto every entry before the list reaches
                    // the adapter.
                    info.userType = userType;
                }
                mLiveAudienceAdapter.setAudiences(data.audienceVoList);
                mEmptyView.setVisibility(View.GONE);
            } else {
                mEmptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void liveAudienceFailed() {
        // mEmptyView is null until initView has run, hence the check.
        if (null != mEmptyView) {
            mEmptyView.setVisibility(View.VISIBLE);
        }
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
