/*
 * Poster preview screen that works in one of two modes, chosen by the int extra formSoure. With
 * value 1 it fetches the poster by the keyProms extra through PreviewPosterPresenter and offers a
 * save button that screenshots the scroll view into the album. Otherwise it shows a
 * PosterMaterialFragmentData passed in as a parcelable and offers back and create buttons. In both
 * modes the data ends up in the embedded PosterMaterialFragment, while a StatusLayoutManager over
 * the main layout switches between success, error and empty states. The screen reports back
 * through setResult.
 */
package cn.cyroza.staff.buss.bill.creposter.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity;
import cn.cyroza.staff.buss.bill.R;
import cn.cyroza.staff.buss.bill.creposter.bean.PosterMaterialFragmentData;
import cn.cyroza.staff.buss.bill.creposter.bean.response.ImgListBean;
import cn.cyroza.staff.buss.bill.creposter.bean.response.PosterGoodsTempletBean;
import cn.cyroza.staff.buss.bill.creposter.bean.response.PosterImageTempletBean;
import cn.cyroza.staff.buss.bill.creposter.bean.response.PosterMaterialTemplet;
import cn.cyroza.staff.buss.bill.creposter.bean.response.PosterVideoTempletBean;
import cn.cyroza.staff.buss.bill.creposter.bean.response.StaffInfo;
import cn.cyroza.staff.buss.bill.creposter.bean.response.VideoListBean;
import cn.cyroza.staff.buss.bill.creposter.ui.fragment.PosterMaterialFragment;
import cn.cyroza.staff.buss.bill.creposter.ui.presenter.PosterPresenter;
import cn.cyroza.staff.buss.bill.creposter.ui.presenter.PreviewPosterPresenter;
import cn.cyroza.staff.buss.bill.creposter.ui.view.PosterPreviewView;
import cn.cyroza.staff.buss.bill.creposter.ui.view.SavePosterCallback;
import cn.cyroza.staff.buss.bill.creposter.util.ActivityCodes;
import cn.cyroza.staff.buss.bill.creposter.util.MaterialType;

import com.cyroza.mobile.frame.gutils.ListUtils;
import com.cyroza.mobile.frame.router.annotation.IActivity;
import com.cyroza.mobile.widget.statusview.StatusCallbackClickListener;
import com.cyroza.mobile.widget.statusview.StatusLayoutManager;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 海报预览页面
 */
@IActivity("/SToker/PreviewPosterActivity")
public class PreviewPosterActivity extends BaseMvpActivity<PosterPreviewView, PosterPresenter>
        implements PosterPreviewView {

    /**
     * Same object that createPresenter returns, kept with its concrete type because loadPoster and
     * savePosterToAlbum are not declared on PosterPresenter.
     */
    private PreviewPosterPresenter mPrePosterPresenter;
    private Button mButtonSave, mBtBack, mBtCreate;
    private ScrollView mShotView;
    private LinearLayout mBottomLy;
    private RelativeLayout mRlpreviewMain;
    private PosterMaterialFragmentData mPosterMaterialFragmentData;
    private String keyProms;
    /**
     * Value 1 selects network loading; the default 0, used when the extra is missing, selects the
     * passed-in data.
     */
    private int mFromSoure;
    private StatusLayoutManager mStatusLayoutManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bill_creposter_preview);
        // Order matters: initView reads mFromSoure to pick the buttons, and setData needs the
        // status layout manager that initView builds.
        initParams(getIntent());
        initView();
        setData();
    }

    private void initParams(Intent intent) {
        mPosterMaterialFragmentData = intent.getParcelableExtra(ActivityCodes.EXTRA_MATERIAL_DATA);
        keyProms = intent.getStringExtra("keyProms");
        mFromSoure = intent.getIntExtra("formSoure", 0);
    }

    private void initView() {
        mButtonSave = findViewById(R.id.bill_bt_save);
        mBottomLy = findViewById(R.id.bill_bottom_ly);
        mBtBack = findViewById(R.id.bill_cre_pre_back);
        mBtCreate = findViewById(R.id.bill_cre_pre_create);
        mShotView = findViewById(R.id.bill_sll_shot);
        mRlpreviewMain = findViewById(R.id.rl_preview_main);
        mButtonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // The screenshot covers mShotView, the scrollable content; once a saved path comes
                // back, the screen closes with RESULT_OK and no create flag.
                mPrePosterPresenter.savePosterToAlbum(PreviewPosterActivity.this, mShotView, new SavePosterCallback() {
                    @Override
                    public void savePosterSuccess() {
                        ToastUtils.showLong("图片保存到相册成功");
                        back();
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mBtBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // No result is set, so the caller receives Android's default RESULT_CANCELED.
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mBtCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                createPoster();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Network mode only offers saving the fetched poster; local mode shows the bottom bar so
        // the user can go back or return with the create flag.
        if (!booleanLoadNetData()) {
            mButtonSave.setVisibility(View.GONE);
            mBottomLy.setVisibility(View.VISIBLE);
        } else {
            mButtonSave.setVisibility(View.VISIBLE);
            mBottomLy.setVisibility(View.GONE);
        }
        mStatusLayoutManager = new StatusLayoutManager.Builder(mRlpreviewMain)
                .setIOnStatusCallbackClickListener(new StatusCallbackClickListener() {
                    @Override
                    public void onReLoadClick(View v) {
                        // Reloading only works in network mode; passed-in data cannot be fetched
                        // again, so the user is asked to check the poster data instead.
                        if (booleanLoadNetData()) {
                            if (mPrePosterPresenter != null) {
                                mPrePosterPresenter.loadPoster(keyProms);
                            }
                        } else {
                            ToastUtils.showText("请检查海报数据再预览");
                        }
                    }
                })
                .setDefaultEmptyText("暂无相关海报数据")
                .build();
    }

    /**
     * The empty result intent carries no EXTRA_CREATE_POSTER, unlike createPoster, which is how
     * the caller tells a save from a create.
     */
    private void back() {
        Intent intent = new Intent();
        setResult(RESULT_OK,intent);
        finish();
    }

    private void createPoster() {
        Intent intent = new Intent();
        intent.putExtra(ActivityCodes.EXTRA_CREATE_POSTER, true);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * In network mode the fragment is filled later by setDataToFrament, once both requests
     * succeed, and this branch needs mPrePosterPresenter already set by createPresenter. In local
     * mode, missing data shows the error layout, and the material type is forced to POSTER before
     * the data reaches the fragment.
     */
    private void setData() {
        if (!booleanLoadNetData()) {
            if (mPosterMaterialFragmentData == null) {
                showErrorView();
            } else {
                showSuccessView();
                mPosterMaterialFragmentData._materialType = MaterialType.POSTER;
                initFragment(mPosterMaterialFragmentData);
            }
        } else {
            mPrePosterPresenter.loadPoster(keyProms);
        }

    }

    private void initFragment(PosterMaterialFragmentData posterMaterialFragmentData) {
        // The fragment is declared in the layout and looked up by id; if it is missing or of
        // another type, the data is silently dropped.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.bill_preview_material_fragment);
        if (fragment instanceof PosterMaterialFragment) {
            PosterMaterialFragment posterMaterialFragment = (PosterMaterialFragment) fragment;
            posterMaterialFragment.setMetarialData(posterMaterialFragmentData);
        }
    }


    @NonNull
    @Override
    public PosterPresenter createPresenter() {
        mPrePosterPresenter = new PreviewPosterPresenter();
        return mPrePosterPresenter;
    }

    @Override
    public void setDataToFrament(PosterMaterialTemplet posterMaterialTemplet, StaffInfo staffInfo) {
        // A fresh object is built on each call, so nothing from the intent carries over. Only the
        // first video and the first image of their templets are used, while the goods list is
        // passed whole; a templet with three images shows only the image at index 0. If the
        // templet is null, the fragment receives data with only the material type set, and the
        // staff info is dropped as well.
        mPosterMaterialFragmentData = new PosterMaterialFragmentData();
        mPosterMaterialFragmentData._materialType = MaterialType.POSTER;
        if (posterMaterialTemplet != null) {
            // videotemplet
            PosterVideoTempletBean videoTemplet = posterMaterialTemplet.getVideoTemplet();
            if (videoTemplet != null && !ListUtils.isEmpty(videoTemplet.getVideoList())) {
                VideoListBean videoListBean = videoTemplet.getVideoList().get(0);
                mPosterMaterialFragmentData.setVideoBean(videoListBean);
            }
            // imgtemplet
            PosterImageTempletBean imageTemplet = posterMaterialTemplet.getImageTemplet();
            if (imageTemplet != null && !ListUtils.isEmpty(imageTemplet.getImgList())) {
                ImgListBean imgListBean = imageTemplet.getImgList().get(0);
                mPosterMaterialFragmentData.setImageBean(imgListBean);
            }
            // goodstemplet
            PosterGoodsTempletBean goodTemplet = posterMaterialTemplet.getGoodsTemplet();
            if (goodTemplet != null && !ListUtils.isEmpty(goodTemplet.getGoodsList())) {
                mPosterMaterialFragmentData.setGoodsList(goodTemplet.getGoodsList());
            }
            if (staffInfo != null) {
                mPosterMaterialFragmentData.staffInfo = staffInfo;
            }
        }

        initFragment(mPosterMaterialFragmentData);
    }

    private boolean booleanLoadNetData() {
        return mFromSoure == 1;
    }

    @Override
    public void showSuccessView() {
        mStatusLayoutManager.showSuccessLayout();
    }

    @Override
    public void showErrorView() {
        mStatusLayoutManager.showErrorLayout();
    }

    @Override
    public void showEmptyView() {
        mStatusLayoutManager.showEmptyLayout();
    }

    /**
     * Not part of the view interfaces; it returns the status layout to its content state.
     */
    public void hideEmptyView() {
        mStatusLayoutManager.showSuccessLayout();
    }

    @Override
    public void showProgress() {
        showLoadingDialog();
    }

    @Override
    public void hideProgress() {
        hideLoadingDialog();
    }

    @Override
    public void showToast(String msg) {
        com.cyroza.mobile.widget.toast.ToastUtils.showText(msg);
    }
}
