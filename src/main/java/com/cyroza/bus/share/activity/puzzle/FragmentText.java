/*
 * Fragment for mode "051" that shows the product's share copy with a copy button; BaseFragment's
 * click listener checks for this class to send that text as the share message.
 */
package com.cyroza.bus.share.activity.puzzle;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyroza.bus.share.bean.TemplateParam;
import com.cyroza.bus.share.view.ShareMenuBottomView;
import com.cyroza.ecmall.business.sharebus.R;
import com.cyroza.mcp.share.utils.Utils;

public class FragmentText extends BaseFragment {

    private ShareMenuBottomView bottomMenu;
    private TextView shareTextView;
    private Button copyButton;

    @Override
    public int getResource() {
        return R.layout.fragment_share_puzzle_text;
    }

    @Override
    public void initView(TemplateParam templateParam) {
        shareTextView = mRootView.findViewById(R.id.tv_share_text);
        copyButton = mRootView.findViewById(R.id.btn_copy_text);
        bottomMenu = mRootView.findViewById(R.id.layout_share_poster_channel_container);
        bottomMenu.setShareChannel(mShareChannels, mViewClickListener);
        loadText(templateParam);
    }

    protected void loadText(TemplateParam templateParam) {
        String text;
        // A missing template or product info shows and copies an empty string.
        if (templateParam == null || templateParam.getRenderParam().getProductInfo() == null) {
            text = "";
        } else {
            text = templateParam.getRenderParam().getProductInfo().getShareCopy();
        }
        shareTextView.setText(text);
        // The text is captured once at load, so the button copies exactly what was shown.
        final String shareText = text;
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.copyStringToClipboard(mContext, shareText);
                mContext.showMessage("分享文案已复制");
            }
        });


    }

    @Override
    public String getMode() {
        return "051";
    }
}
