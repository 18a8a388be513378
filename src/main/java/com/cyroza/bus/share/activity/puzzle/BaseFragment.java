/*
 * Base for the fragments of a paged share screen: onCreateView inflates the subclass layout, takes
 * the host ShareActivityBase, looks up the template for the subclass's mode and hands it to
 * initView. Subclasses put mShareChannels into their channel menu inside initView, so
 * setShareChannel has to be called before the view is created. The shared click listener copies
 * the share text for non-save-image channels and then dispatches the channel to the activity.
 */
package com.cyroza.bus.share.activity.puzzle;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.cyroza.bus.share.activity.ShareActivityBase;
import com.cyroza.bus.share.activity.ShareParamFactory;
import com.cyroza.bus.share.bean.RenderParamBean;
import com.cyroza.bus.share.bean.TemplateParam;
import com.cyroza.mcp.share.channel.ShareChannel;
import com.cyroza.mcp.share.constants.ChannelName;
import com.cyroza.mcp.share.utils.Utils;
import com.cyroza.mcp.share.utils.ViewClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment extends Fragment {
    public View mRootView;
    public ShareActivityBase mContext;
    protected TemplateParam mTemplateParam;
    protected List<ShareChannel> mShareChannels = new ArrayList<ShareChannel>();
    protected ViewClickListener mViewClickListener = new BtnClickListener();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getResource(), container, false);
        // The host activity must be a ShareActivityBase; the cast fails otherwise.
        mContext = (ShareActivityBase) getActivity();
        mTemplateParam = ShareParamFactory.findTemplateParam(mContext.getShareRequest(), ChannelName.getNameByMode(getMode(), mContext.getShareRequest()));
        initView(mTemplateParam);
        return mRootView;
    }

    public abstract int getResource();

    public abstract void initView(TemplateParam templateParam);

    public abstract String getMode();

    public List<ShareChannel> getShareChannels() {
        return mShareChannels;
    }

    /**
     * Stores the given list itself, not a copy.
     */
    protected void setShareChannel(List<ShareChannel> shareChannels) {
        mShareChannels = shareChannels;
    }

    public class BtnClickListener extends ViewClickListener {
        @Override
        protected void onSingleClick(View view) {
            if (mContext == null) {
                return;
            }

            if (view.getTag() instanceof ShareChannel) {
                final ShareChannel share = (ShareChannel) view.getTag();
                long delay = 0;

                // Non-save-image channels first copy the product's share copy to the clipboard,
                // show a message and wait 1000 ms before dispatch; save-image channels are posted
                // with no delay.
                if (!ChannelName.saveImage(share.getName())) {
                    String cpText = null;
                    RenderParamBean.ProductInfoBean productInfo = mTemplateParam == null ? null : mTemplateParam.getRenderParam().getProductInfo();
                    if (productInfo != null) {
                        cpText = productInfo.getShareCopy();
                        if (!TextUtils.isEmpty(cpText)) {
                            Utils.copyStringToClipboard(mContext, cpText);
                        }
                    }
                    mContext.showMessage("分享文案已复制，跳转中");

                    // The text fragment rewrites the request's target message: type "link" for
                    // Weibo, "text" for other channels, and the copied text as content when there
                    // is any.
                    if (BaseFragment.this instanceof FragmentText) {
                        if (ChannelName.weiBo(share.getName())) {
                            mContext.getShareRequest().getUniversalParam().getTargetMessage().setType("link");
                        } else {
                            mContext.getShareRequest().getUniversalParam().getTargetMessage().setType("text");
                        }
                        if (!TextUtils.isEmpty(cpText)) {
                            mContext.getShareRequest().getUniversalParam().getTargetMessage().setContent(cpText);
                        }
                    }
                    delay = 1000;
                }

                // mContext is read when the delayed task runs, not at click time.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mContext.onChannelSelected(share, getMode());
                    }
                }, delay);
            }

        }
    }
}
