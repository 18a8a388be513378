/*
 * Shows a three-column grid of chat background pictures for one group and stores the chosen one in
 * a preference keyed by the group id. onCreate builds the views and reads the group id. With no
 * network it shows a network default view; otherwise it shows a loading dialog and requests the
 * picture list. On success, pictures whose large image URL equals the stored value are marked
 * checked. An empty default entry is inserted at position 0, checked when nothing is stored.
 * Tapping an unchecked entry makes it the only checked one and stores its URL, or an empty string
 * for the default. Any tap then returns RESULT_OK and closes the screen.
 */
package com.cyroza.im.business.group.view.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.cyroza.dalmevan.api.CallbackV2;
import cn.com.cyroza.dalmevan.utils.DensityUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.core.app.AppConfig3;
import com.cyroza.ecmall.core.common.view.LoadingDialog2;
import com.cyroza.ecmall.core.common.view.ToastUtil2;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.im.business.group.IMApi;
import com.cyroza.im.business.group.bean.ChatBackgroundPicture;
import com.cyroza.im.business.group.bean.ChatBackgroundReq;
import com.cyroza.im.business.group.bean.ChatBackgroundResp;
import com.cyroza.im.business.group.bean.IMBaseRep;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.util.NetworkUtils;
import com.mx.ixtero.MApi;
import com.mx.telrozo.common.view.ui.GBaseActivity;
import com.mx.zalrefen.GCommonDefaultView;
import com.mx.zalrefen.GCommonDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.cyroza.widget.GCommonTitleBar;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 设置聊天背景
 */
public class SettingChatBackgroundActivity extends GBaseActivity implements GCommonDefaultView.OnRetryListener {

    private GCommonTitleBar mTitleBar;
    private GCommonDefaultView mGCommonDefaultView;
    private RecyclerView mRecyclerView;
    private RecyclerAdapter mRAdapter;
    //group id
    private String groupID;
    /**
     * Created on first use and reused by later showLoading calls.
     */
    private LoadingDialog2 mGoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_setting_chat_backgroud);
        // initView also creates the adapter, which must exist before any reply calls setData.
        initView();
        initParams();
        // Without a network no request is sent; a new request waits for onRetry or onRefresh from
        // the default view.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtil2.showToast(getContext(), R.string.im_network_unavailable);
            showNoNetView();
            return;
        }
        showLoading();
        getChatBackgroundPicList();
    }

    private void initParams() {
        groupID = getIntent().getStringExtra("groupId");
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_pics);
        mTitleBar = (GCommonTitleBar) findViewById(R.id.titleBar);
        mGCommonDefaultView = (GCommonDefaultView) findViewById(R.id.default_view);
        mGCommonDefaultView.setRetryListener(this);
        mTitleBar.setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == GCommonTitleBar.ACTION_LEFT_BUTTON) {
                    finish();
                }
            }
        });
        initRecycler();
    }

    private void showLoading() {
        if (mGoadingDialog == null) {
            mGoadingDialog = new LoadingDialog2(this);
        }
        // An open dialog is dismissed before showing again, so repeated calls leave one dialog.
        // Back or an outside touch can close it.
        if (mGoadingDialog.isShowing()) mGoadingDialog.dismiss();
        mGoadingDialog.setCancelable(true);
        mGoadingDialog.setCanceledOnTouchOutside(true);
        mGoadingDialog.show("");
    }

    public void hideLoading() {
        if (mGoadingDialog != null && mGoadingDialog.isShowing()) {
            mGoadingDialog.dismiss();
        }
    }

    private void showNoNetView() {
        mGCommonDefaultView.setVisibility(View.VISIBLE);
        mGCommonDefaultView.setMode(GCommonDefaultView.Plusmode.NETWORK);
    }

    private void initRecycler() {
        GridLayoutManager glm = new GridLayoutManager(getContext(), 3);
        mRecyclerView.setLayoutManager(glm);
        // Each cell gets 3dp on every side, so neighbouring cells sit 6dp apart and the grid edge
        // has 3dp.
        mRecyclerView.addItemDecoration(new SimpleItemDecoration(DensityUtils.dipTopx(getContext(), 3)));
        mRAdapter = new RecyclerAdapter(this);
        mRecyclerView.setAdapter(mRAdapter);
    }

    @Override
    public void onRetry(int status) {
        // Retry and refresh request again without showing the loading dialog.
        getChatBackgroundPicList();
    }

    @Override
    public void onRefresh(int status) {
        getChatBackgroundPicList();
    }

    private void getChatBackgroundPicList() {
        ChatBackgroundReq req = new ChatBackgroundReq();
        Call<IMBaseRep<ChatBackgroundResp>> call = MApi.instance().getService(IMApi.class, IMApi.IMParam.BaseUrl.getValue()).getChatBackground(req);
        call.enqueue(new CallbackV2<IMBaseRep<ChatBackgroundResp>>() {
            @Override
            protected void onSuccess(Response<IMBaseRep<ChatBackgroundResp>> response, Retrofit retrofit) {
                // A null response or body returns at once, leaving the loading dialog and default
                // view unchanged.
                if (response == null || response.body() == null) {
                    return;
                }
                mGCommonDefaultView.setVisibility(View.GONE);
                hideLoading();
                // Code 0 fills the grid. Code 10 shows the server message in a dialog and keeps
                // the screen. Any other code shows the message in a toast and closes the screen.
                if (response.body().getCode() == 0) {
                    List<ChatBackgroundPicture> groupBackgroudPics = response.body().data.groupBackgroudPics;
                    // The key joins a fixed prefix, a comma and the group id, for example
                    // "SettingBackgroundPicture,g1". An empty value means no background has been
                    // chosen.
                    String SettingBgPic = AppConfig3.getPreference("SettingBackgroundPicture" + "," +groupID, "");
                    ChatBackgroundPicture cbp = new ChatBackgroundPicture();
                    if (!TextUtils.isEmpty(SettingBgPic)) {
                        // Every picture with the stored URL is checked. If none matches a stored
                        // URL, no entry is checked, not even the default.
                        for (ChatBackgroundPicture pic : groupBackgroudPics) {
                            if (SettingBgPic.equals(pic.imgLargeUrl)) {
                                pic.isChecked = true;
                            }
                        }
                    }else{
                        //当前群没有设置过背景,默认第一个
                        cbp.isChecked = true;
                    }
                    // The default entry always sits at index 0, which the click handler treats as
                    // the default. Its imgLargeUrl is left unset.
                    groupBackgroudPics.add(0, cbp);
                    mRAdapter.setData(groupBackgroudPics);
                } else if (response.body().getCode() == 10) {
                    // The dialog only closes; the grid is not filled for this code.
                    new GCommonDialog.Builder(getContext())
                            .setContent(response.body().getMessage()).setPositiveName("我知道了")
                            .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            }).build().show();
                } else {
                    ToastUtil2.showToast(getContext(), response.body().getMessage());
                    SettingChatBackgroundActivity.this.finish();
                }
            }

            @Override
            protected void onError(int i, String s, Retrofit retrofit) {
                // The loading dialog is hidden and the server's message is shown, but the default
                // view is not changed.
                hideLoading();
                ToastUtil2.showToast(getContext(), s);
            }

            @Override
            public void onFailure(Throwable t) {
                // A transport failure hides the loading dialog and shows a generic network
                // message.
                super.onFailure(t);
                hideLoading();
                ToastUtil2.showToast(getContext(), getContext().getString(R.string.comm_request_network_unavaliable));
            }
        });
    }

    /**
     * Holds the picture, the clickable container and the check mark for one grid cell.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView ivBackground;
        RelativeLayout rlContainer;
        ImageView ivChecked;

        public ViewHolder(View itemView) {
            super(itemView);
            ivBackground = (SimpleDraweeView) itemView.findViewById(R.id.iv_background);
            rlContainer = (RelativeLayout) itemView.findViewById(R.id.rl_container);
            ivChecked = (ImageView) itemView.findViewById(R.id.iv_checked);
        }
    }

    public class RecyclerAdapter extends RecyclerView.Adapter<ViewHolder> {
        private Context mContext;
        private List<ChatBackgroundPicture> mData;

        public RecyclerAdapter(Context context) {
            mContext = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(mContext, R.layout.im_item_chat_background, null);
            ViewHolder holder = new ViewHolder(view);
            // Repeats the lookups the holder's constructor already made, with the same ids.
            holder.ivBackground = (SimpleDraweeView) view.findViewById(R.id.iv_background);
            holder.rlContainer = (RelativeLayout) view.findViewById(R.id.rl_container);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // mData is non-null here because getItemCount returns 0 until setData is called.
            ChatBackgroundPicture cb = mData.get(position);
            String imgLargeUrl = cb.imgLargeUrl;
            boolean isChecked = cb.isChecked;
            // An empty URL marks the default entry. Its picture is hidden but keeps its space
            // because INVISIBLE is used.
            if (TextUtils.isEmpty(imgLargeUrl)) {//默认
                holder.ivBackground.setVisibility(View.INVISIBLE);
            } else {
                holder.ivBackground.setVisibility(View.VISIBLE);
                ImageLoader2.loadImage(mContext, holder.ivBackground, imgLargeUrl);
            }
            if (isChecked) {
                holder.ivChecked.setVisibility(View.VISIBLE);
            } else {
                holder.ivChecked.setVisibility(View.INVISIBLE);
            }
            // The bound position is stored as the tag and read back when the container is tapped.
            holder.rlContainer.setTag(position);
            holder.rlContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    int p = (int) v.getTag();
                    // Tapping the entry that is already checked changes no flags and writes no
                    // preference, but still returns RESULT_OK below.
                    if (!mData.get(p).isChecked) {
                        for (int i = 0; i < mData.size(); i++) {
                            if (i == p) {
                                mData.get(p).isChecked = true;
                                // Position 0 stores an empty string, so the next load finds no
                                // stored value and checks the default entry again.
                                if (p != 0) {
                                    AppConfig3.putPreference("SettingBackgroundPicture" + "," + groupID, mData.get(p).imgLargeUrl);
                                } else {
                                    //默认
                                    AppConfig3.putPreference("SettingBackgroundPicture" + "," + groupID, "");
                                }
                            } else {
                                mData.get(i).isChecked = false;
                            }
                        }
                        // Other entries are unchecked in the same pass, so exactly one entry is
                        // checked after this loop.
                        notifyDataSetChanged();
                    }
                    // RESULT_OK carries no data; the caller learns the choice only through the
                    // stored preference.
                    setResult(Activity.RESULT_OK);
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        /**
         * Keeps the given list itself; the click handler changes its isChecked flags in place.
         */
        public void setData(List<ChatBackgroundPicture> data) {
            mData = data;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // Before the first successful reply there is no list, so the grid is empty.
            if (mData == null) {
                return 0;
            }
            return mData.size();
        }
    }

    private class SimpleItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SimpleItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // A view with the footer id gets no side margins, and its top and bottom offsets are
            // left as they were.
            if (view.getId() == R.id.ll_footerview) {
                outRect.left = 0;
                outRect.right = 0;
                return;
            } else {
                outRect.top = space;
                outRect.bottom = space;
                outRect.left = space;
                outRect.right = space;
            }
        }
    }
}
