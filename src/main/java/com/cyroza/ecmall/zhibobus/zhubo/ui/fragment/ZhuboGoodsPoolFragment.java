/*
 * Hosts a product-pool screen inside a dialog flow and picks which child fragment fills its
 * container. After the view is built, a config lookup keyed by the live room id may supply a
 * custom pool fragment; otherwise, or when the official-config flag is set, a default child is
 * created and given this fragment's callbacks. The choice is kept in isUseCoinfigGoodspools. When
 * the add-goods page opened from the expand button returns under REQUEST_CODE, that flag decides
 * whether the config's refresh action or the default child's refreshData runs. Title text and the
 * expand button are driven either by an outside ZhuBoMarker or by this fragment's own views.
 */
package com.cyroza.ecmall.zhibobus.zhubo.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.utils.VLog2;
import com.cyroza.ecmall.zhibobus.zhubo.ZhuBoMarker;
import com.cyroza.ecmall.zhibobus.zhubo.ZhuBoShareParams;
import com.cyroza.ecmall.zhibobus.zhubo.ZhuboGoodsPoolConfigBean;
import com.cyroza.ecmall.zhibobus.zhubo.bean.ZhuBoParams;
import com.cyroza.ecmall.zhibobus.zhubo.callback2.PoolsGoodsCallback;
import com.cyroza.ecmall.zhibobus.zhubo.callback2.TitleView;
import com.cyroza.ecmall.zhibobus.zhubo.view.ViewBase;
import com.cyroza.ecmall.zhibobus.zhubo.utils.ZhuboConfigThemeUtils;
import com.cyroza.ecmall.zhibobus.zhubo.utils.ZhuboConfigUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ZhuboGoodsPoolFragment extends ZhuboFragmentBase implements View.OnClickListener, TitleView{
    /**
     * Request code passed to openAddGoodsPage; onActivityResult reacts only to results carrying
     * this value.
     */
    public static final int REQUEST_CODE = 100;
    private View mView;
    private boolean isDealEmptyView;
    private ViewBase mIViewBase;
    private String mStoreId;
    private TextView mTitleTv;
    private TextView mExpandGoodsPoolTv;
    private int mRootBgResID;
    private TextView mGoodlsBackTv;
    private boolean isShowTitle;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    /**
     * Set only when the default child is chosen, so it stays null on the configured path and
     * onActivityResult checks it before refreshing.
     */
    private ZhuboGoodsPoolDefaultChildFragment mDefaultChildGoodsPoolFragment;
    /**
     * When non-null, title updates from the config lookup go here instead of to this fragment's
     * own title views.
     */
    private ZhuBoMarker mITitleInfoCallBack;
    private PoolsGoodsCallback mIGetPoolsGoods;
    private String TAG = "ZhuboShopCartFragment";
    private ZhuBoParams mZhuBoParams;
    /**
     * Result of the personal pool lookup, kept so onActivityResult can reach its refresh action
     * later.
     */
    private ZhuboGoodsPoolConfigBean mZhuboGoodsPoolConfigBean;
    //标记为使用配置的商品池
    private boolean isUseCoinfigGoodspools;
    //是否官方配置商品池
    private boolean mOfficialConfigGoods = false;

    /**
     * Only the bundle values are read back by initParams; the official-config flag, the title
     * callback and the view base are set straight on the instance and never pass through the
     * arguments.
     */
    public static ZhuboGoodsPoolFragment newInstance(ZhuBoParams zhuBoParams,
                                                     String storeId,
                                                     boolean isDealEmptyView,
                                                     boolean isShowTitle,
                                                     boolean mOfficialConfigGoods,
                                                     int rootBgdResId,ViewBase iViewBase,ZhuBoMarker mITitleInfoCallBack) {
        ZhuboGoodsPoolFragment fragment = new ZhuboGoodsPoolFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("liveParams", zhuBoParams);
        bundle.putString("storeid", storeId);
        bundle.putBoolean("isDealEmptyView", isDealEmptyView);
        bundle.putBoolean("is_show_title", isShowTitle);
        bundle.putInt("bg_res_id", rootBgdResId);
        fragment.setArguments(bundle);
        fragment.setmIViewBase(iViewBase);
        fragment.mOfficialConfigGoods = mOfficialConfigGoods;
        fragment.mITitleInfoCallBack = mITitleInfoCallBack;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VLog2.info(TAG, "onCreate");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        VLog2.info(TAG, "onCreateView");
        return inflater.inflate(R.layout.zb_zhub_goodspool_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        VLog2.info(TAG, "onViewCreated");
        // Order matters: initParams fills isShowTitle, mRootBgResID and mZhuBoParams, which
        // initView and initFragment read, and initView must bind the title views before the lookup
        // in initFragment can write into them.
        initParams();
        initView(view);
        initFragment();
    }

    private void initFragment() {
        //get Manager
        fragmentManager = getChildFragmentManager();
        //开始事务
        fragmentTransaction = fragmentManager.beginTransaction();
        Fragment showFragment = getShowFragment();
        //显示fragment
        showFragment(showFragment);
    }

    private Fragment getShowFragment() {
        // The anonymous marker routes title updates: an outside callback takes them all and
        // returns early; otherwise the expand button is shown or hidden and the title is set and
        // made visible, with null checks in case the views are not bound yet.
        mZhuboGoodsPoolConfigBean = ZhuboConfigUtils.getPersonalGoodsPool(new ZhuBoMarker() {
                                                                                       @Override
                                                                                       public void showTitleInfo(String title, String content, boolean goodsPoolIsShow) {
                                                                                           if (mITitleInfoCallBack != null) {
                                                                                               mITitleInfoCallBack.showTitleInfo(title, content, goodsPoolIsShow);
                                                                                               return;
                                                                                           }
                                                                                           if (mExpandGoodsPoolTv != null) {
                                                                                               mExpandGoodsPoolTv.setVisibility(goodsPoolIsShow ? View.VISIBLE : View.GONE);
                                                                                           }
                                                                                           if (mTitleTv != null) {
                                                                                               mTitleTv.setText(title);
                                                                                               mTitleTv.setVisibility(View.VISIBLE);
                                                                                           }
                                                                                       }
                                                                                   }
                , mZhuBoParams.liveRoomId);
        Fragment configFragment = getConfigFragment(mZhuboGoodsPoolConfigBean);
        // The official-config flag forces the default child even when a configured fragment
        // exists; a null config or a config without a fragment also falls back to it.
        if (mOfficialConfigGoods || (configFragment == null)){
            // The default child receives the same creation values this fragment got, plus the
            // goods callback, this fragment as its title target, and the dialog switcher from the
            // base class.
            mDefaultChildGoodsPoolFragment = ZhuboGoodsPoolDefaultChildFragment.newInstance(mZhuBoParams, mStoreId, isDealEmptyView, isShowTitle, mOfficialConfigGoods, mRootBgResID, getmIViewBase());
            mDefaultChildGoodsPoolFragment.setIGetPoolsGoods(getIGetPoolsGoods());
            mDefaultChildGoodsPoolFragment.setIGetPoolsFragmentInfo(this);
            mDefaultChildGoodsPoolFragment.setmIChangeDialogFragment(getmIChangeDialogFragment());
            isUseCoinfigGoodspools = false;
            configFragment = mDefaultChildGoodsPoolFragment;
        } else {
            isUseCoinfigGoodspools = true;
        }
        return configFragment;
    }

    private Fragment getConfigFragment(ZhuboGoodsPoolConfigBean mZhuboGoodsPoolConfigBean) {
        // Both the bean and the fragment it carries must be non-null; either missing yields null,
        // which selects the default child.
        if (mZhuboGoodsPoolConfigBean != null && mZhuboGoodsPoolConfigBean.getPersonalGoodsPoolFragment() != null) {
            return mZhuboGoodsPoolConfigBean.getPersonalGoodsPoolFragment();
        }
        return null;
    }

    private void showFragment(Fragment showFragment) {
        // Replace removes whatever child was in the container before adding the chosen one.
        fragmentTransaction.replace(R.id.zb_zhub_goodspool_container_fragment, showFragment);
        // Committing with state loss allowed avoids the IllegalStateException a plain commit
        // throws once the host's state has been saved.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void initView(@NonNull View view) {
        this.mView = view;
        // The whole title bar follows isShowTitle; showTitle may later toggle it only while
        // isShowTitle is true.
        this.mView.findViewById(R.id.zb_zhub_goodspool_fragment_title).setVisibility(isShowTitle ? View.VISIBLE : View.GONE);
        mTitleTv = (TextView) view.findViewById(R.id.zb_zhub_goodspool_title);
        mExpandGoodsPoolTv = (TextView) view.findViewById(R.id.zb_zhub_expand_goodspool);
        mExpandGoodsPoolTv.setOnClickListener(this);
        mGoodlsBackTv = (TextView) this.mView.findViewById(R.id.zb_zhub_goodspool_back);
        mGoodlsBackTv.setOnClickListener(this);
        RelativeLayout rootRl = (RelativeLayout) view.findViewById(R.id.zhub_rl_shoppingbag_root);
        // mRootBgResID comes from the arguments; it is 0 when no bundle was supplied.
        rootRl.setBackgroundResource(mRootBgResID);
        confitTheme();
    }

    private void confitTheme() {
        ZhuboConfigThemeUtils.configTextViewThemeColor(mGoodlsBackTv);
        ZhuboConfigThemeUtils.configTextViewThemeColor(mExpandGoodsPoolTv);
        ZhuboConfigThemeUtils.setTextRightDrawable(mExpandGoodsPoolTv);
    }

    @Override
    public void setTitleAndExpand(String title, Boolean expand) {
        // Expects initView to have bound mTitleTv; the title is made visible on every call.
        mTitleTv.setVisibility(View.VISIBLE);
        mTitleTv.setText(title);
        // A null expand value leaves the expand button's visibility as it was.
        if (expand != null) {
            mExpandGoodsPoolTv.setVisibility(expand ? View.VISIBLE : View.GONE);
        }
    }

    private void initParams() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mZhuBoParams = bundle.getParcelable("liveParams");
            mStoreId = bundle.getString("storeid");
            isDealEmptyView = bundle.getBoolean("isDealEmptyView");
            mRootBgResID = bundle.getInt("bg_res_id");
            isShowTitle = bundle.getBoolean("is_show_title");
        }
    }

    @Override
    public void loadHaveDataTitle() {
        // Before initView has stored mView this call does nothing.
        if (mView != null) {
            mView.findViewById(R.id.zb_zhub_goodspool_back).setVisibility(isShowTitle ? View.VISIBLE : View.GONE);
            mView.findViewById(R.id.zb_zhub_goodspool_title).setVisibility(isShowTitle ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showTitle(boolean goodsPoolIsShow) {
        // With isShowTitle false the bar stays hidden whatever goodsPoolIsShow says.
        if(isShowTitle){
            if(goodsPoolIsShow){
                mView.findViewById(R.id.zb_zhub_goodspool_fragment_title).setVisibility(View.VISIBLE);
            }else{
                mView.findViewById(R.id.zb_zhub_goodspool_fragment_title).setVisibility(View.GONE);
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Back pops the dialog's back stack through the base-class switcher and does nothing when
        // none is set.
        if (v.getId() == R.id.zb_zhub_goodspool_back) {
            if (getmIChangeDialogFragment() != null) {
                getmIChangeDialogFragment().popBackStack();
            }
        } else if (v.getId() == R.id.zb_zhub_expand_goodspool) {
            jumpGoodsListPage();
        }
        // The click is reported to the analytics helper whichever view was tapped.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void jumpGoodsListPage() {
        // Fields of the share-params object are reused as carriers: title holds the store id,
        // content the live room id, imageUrl the account id, linkUrl the live range and enabled
        // the official-config flag.
        ZhuBoShareParams weChatShareParams = new ZhuBoShareParams();
        weChatShareParams.title = mStoreId;
        weChatShareParams.content = mZhuBoParams.liveRoomId;
        weChatShareParams.imageUrl = mZhuBoParams.liveAccountId;
        weChatShareParams.linkUrl = mZhuBoParams.liveRange;
        weChatShareParams.enabled = mOfficialConfigGoods;
        if (ZhuboConfigUtils.getIGetLivingConfig() != null) {
            // Passing this fragment and REQUEST_CODE lets the result arrive in onActivityResult
            // below; with no living config registered the click has no effect.
            ZhuboConfigUtils.getIGetLivingConfig().openAddGoodsPage(getActivity(), this, weChatShareParams, REQUEST_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any return from the add-goods page triggers a refresh.
        if (REQUEST_CODE == requestCode) {
            // The refresh path matches the branch getShowFragment took: the configured pool
            // refreshes through its bean's action, the default child through refreshData.
            if (isUseCoinfigGoodspools && (mZhuboGoodsPoolConfigBean != null && mZhuboGoodsPoolConfigBean.getIRefreshGoodsPool() != null)) {
                mZhuboGoodsPoolConfigBean.getIRefreshGoodsPool().onAction();
            } else if (!isUseCoinfigGoodspools && (mDefaultChildGoodsPoolFragment != null)) {
                mDefaultChildGoodsPoolFragment.refreshData();
            }
        }
    }

    public ViewBase getmIViewBase() {
        return mIViewBase;
    }

    public void setmIViewBase(ViewBase mIViewBase) {
        this.mIViewBase = mIViewBase;
    }

    public PoolsGoodsCallback getIGetPoolsGoods() {
        return mIGetPoolsGoods;
    }

    public void setIGetPoolsGoods(PoolsGoodsCallback mIGetPoolsGoods) {
        this.mIGetPoolsGoods = mIGetPoolsGoods;
    }
}
