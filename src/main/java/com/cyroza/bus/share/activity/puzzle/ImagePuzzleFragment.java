/*
 * Lets the user pick images for a puzzle poster and watch the preview change. initView finds the
 * image list, the preview area and the channel menu, then renderPuzzle fills a horizontal list
 * with every image url and builds the poster from only the first one. Each change in the adapter's
 * selection re-renders the preview with the chosen urls in selection order, and fetchPoster
 * renders the current poster for sharing.
 */
package com.cyroza.bus.share.activity.puzzle;

import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyroza.bus.poster.callback.PosterCallback;
import com.cyroza.bus.poster.puzzle.ShareViewBase;
import com.cyroza.bus.share.bean.TemplateParam;
import com.cyroza.bus.share.util.TemplateParamUtils;
import com.cyroza.bus.share.view.ShareMenuBottomView;
import com.cyroza.ecmall.business.sharebus.R;
import com.cyroza.mcp.share.down.ImageDownLoader;
import com.cyroza.mcp.share.utils.ShareLog;

import java.util.ArrayList;
import java.util.List;

public class ImagePuzzleFragment extends BaseFragment {

    private LinearLayout middleLayout;
    private ShareViewBase shareView;

    private RecyclerView imageList;
    private ShareMenuBottomView channelMenu;



    @Override
    public int getResource() {
        return R.layout.fragment_share_puzzle_mini;
    }

    @Override
    public void initView(TemplateParam templateParam) {
        // mRootView, mShareChannels and mViewClickListener come from BaseFragment and must be set
        // before initView runs.
        imageList = (RecyclerView) mRootView.findViewById(R.id.rc_image);
        middleLayout = (LinearLayout) mRootView.findViewById(R.id.layout_share_puzzle_middle);
        channelMenu = (ShareMenuBottomView) mRootView.findViewById(R.id.layout_share_poster_channel_container);
        channelMenu.setChannels(mShareChannels, mViewClickListener);
        renderPuzzle(templateParam);
    }

    protected void renderPuzzle(TemplateParam templateParam) {
        // The list read below goes to the adapter, while setImgUrls later replaces it on this
        // copy, so the adapter keeps the full list and the poster gets only one image.
        templateParam = (TemplateParam) TemplateParamUtils.deepCopy(templateParam);
        List<String> imgUrls = templateParam.getRenderParam().getImgUrls();
        // The adapter calls size() on the list, so a missing list becomes an empty one.
        if (imgUrls == null) imgUrls = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        imageList.setLayoutManager(linearLayoutManager);
        // With no item animator, rows rebind in place when the adapter refreshes after each
        // selection change.
        imageList.setItemAnimator(null);
        PuzzleAdapter listAdapter = new PuzzleAdapter(imgUrls, new PuzzleAdapter.ImageSelectListener() {
            @Override
            public void showToast(String text) {
                mContext.showToast(text);
            }

            @Override
            public void onSelectionChanged(List<String> imgUrls) {
                refreshPreview(imgUrls);
            }

            @Override
            public void loadImage(final ImageView image, String url) {
                mContext.downloadBitmap(url, new ImageDownLoader.DownloadBitmapListener() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        image.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onFailed(String reason) {

                    }
                });
            }
        });
        imageList.setAdapter(listAdapter);
        List<String> urls = new ArrayList<>();
        // Only the first url is used, matching the adapter, which preselects item 0 as number 1:
        // urls [a, b, c] start the preview as [a]. An empty list gives an empty preview.
        if (imgUrls != null && !imgUrls.isEmpty()){
            urls.add(imgUrls.get(0));
        }
        templateParam.getRenderParam().setImgUrls(urls);
        shareView = mContext.getActivityProxy().createPosterView(templateParam);
        if (shareView != null && shareView.view != null) {
            // The poster goes in as the third child of middleLayout, so the layout must already
            // have at least two children.
            middleLayout.addView(shareView.view, 2);
        } else {
            ShareLog.e("FragmentPuzzle", "海报绘制出错");
            mContext.showToast("海报绘制出错");
        }
    }

    /**
     * 刷新预览图
     *
     * @param imgUrls 展示的图片url
     */
    private void refreshPreview(List<String> imgUrls) {
        if (null != shareView) {
            // Receives the selected urls in selection order, as built by the adapter.
            shareView.refreshShareView2(imgUrls);
        } else {
            ShareLog.e("FragmentPuzzle", "刷新海报预览图出错，mShareView is null");
        }
    }

    /**
     * 获取分享图片
     *
     * @param callback 回调
     */
    public void fetchPoster(PosterCallback callback) {
        if (null != shareView) {
            // Renders whatever images the preview shows at the moment of the call.
            shareView.render(callback);
        } else {
            ShareLog.e("FragmentPuzzle", "获取海报preView出错，mShareView is null");
            callback.onFailed("获取海报图片失败(mShareView is null)");
        }
    }

    @Override
    public String getMode() {
        return "05";
    }


}
