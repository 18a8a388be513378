/*
 * Fragment for puzzle mode "05": it lists every image URL of the template in a horizontal
 * RecyclerView and shows a poster preview built from a deep copy of the template cut down to the
 * first image. When the adapter reports a changed image list, the preview is redrawn with that
 * list; getPosterBitmap later takes the bitmap from the same preview view.
 */
package com.cyroza.bus.share.activity.puzzle;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.bus.poster.callback.BitmapCallback;
import com.cyroza.bus.poster.shareview.ShareViewDealBase;
import com.cyroza.bus.share.bean.TemplateParam;
import com.cyroza.bus.share.utils.ParamCloner;
import com.cyroza.bus.share.view.ShareMenuBottomView;
import com.cyroza.ecmall.business.sharebus.R;
import com.cyroza.mcp.share.down.ImageDownLoader;
import com.cyroza.mcp.share.utils.ShareLog;

import java.util.ArrayList;
import java.util.List;

public class FragmentPuzzle extends BaseFragment {
    private RecyclerView recyclerView;
    private ShareMenuBottomView bottomMenu;
    private LinearLayout middleLayout;
    private LinearLayout previewContainer;
    private ShareViewDealBase shareView;
    private ImageButton secondMenuClose;

    @Override
    public int getResource() {
        return R.layout.fragment_share_puzzle_mini;
    }

    @Override
    public void initView(TemplateParam templateParam) {
        recyclerView = mRootView.findViewById(R.id.rc_image);
        middleLayout = mRootView.findViewById(R.id.layout_share_puzzle_middle);
        //第二排的关闭按钮
        secondMenuClose = mRootView.findViewById(R.id.share_second_menu_close);
        secondMenuClose.setVisibility(View.GONE);
        bottomMenu = mRootView.findViewById(R.id.layout_share_poster_channel_container);
        bottomMenu.setShareChannel(mShareChannels, mViewClickListener);
        previewContainer = mRootView.findViewById(R.id.pre_share);
        loadPuzzle(templateParam);
    }

    protected void loadPuzzle(TemplateParam templateParam) {
        if (templateParam == null)
            return;

        // The copy lets the preview's image list shrink to one entry without changing the template
        // held by BaseFragment.
        TemplateParam templateParamClone = (TemplateParam) ParamCloner.deepCopy(templateParam);

        List<String> data = templateParamClone.getRenderParam().getImgUrls();
        // A template with no image list gets an empty list, so the adapter and preview are still
        // built.
        if (null == data) {
            data = new ArrayList<>();
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(null);
        PuzzleRvAdapter adapter = new PuzzleRvAdapter(getActivity(), data, new PuzzleRvAdapter.PuzzleRvAdapterIter() {
            @Override
            public void showToast(String msg) {
                mContext.showMessage(msg);
            }

            @Override
            public void notifyDataSetChanged(List<String> listData) {
                //数据集更改
                refreshPoster(listData);
            }

            @Override
            public void downloadImage(final ImageView imageView, String imageUrl) {
                // Each item downloads its own image through the activity; a recycled bitmap is not
                // set and a failed download leaves the view unchanged.
                mContext.downloadBitmap(imageUrl, new ImageDownLoader.DownloadBitmapListener() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        if (!bitmap.isRecycled())
                            imageView.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onFailed(String message) {
                    }
                });
            }
        });
        recyclerView.setAdapter(adapter);
        List<String> showList = new ArrayList<>();

        //取出第一个图片，展示预览图
        if (data != null && !data.isEmpty())
            showList.add(data.get(0));

        templateParamClone.getRenderParam().setImgUrls(showList);

        shareView = mContext.getActivityProxy().createShareView(templateParamClone);

        // On failure shareView stays null, so later refreshes only log and getPosterBitmap reports
        // the failure to its callback.
        if (shareView == null || shareView.rootView == null) {
            ShareLog.e("FragmentPuzzle", "海报绘制出错");
            mContext.showMessage("海报绘制出错");
            return;
        }

        previewContainer.addView(shareView.rootView);
    }

    private void refreshPoster(List<String> listData) {
        if (shareView != null) {
            // Redraws the existing preview with the adapter's list instead of building a new view.
            shareView.refreshShareView2(mContext, listData);
        } else {
            ShareLog.e("FragmentPuzzle", "刷新海报预览图出错，mShareView is null");
        }
    }

    public void getPosterBitmap(BitmapCallback callback) {
        if (shareView != null) {
            shareView.requestBitmap(callback);
        } else {
            ShareLog.e("FragmentPuzzle", "获取海报preView出错，mShareView is null");
            callback.createBitmapFail("获取海报图片失败(mShareView is null)");
        }
    }

    @Override
    public String getMode() {
        return "05";
    }
}
