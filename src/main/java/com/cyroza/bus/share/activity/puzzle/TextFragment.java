/*
 * Shows the product's share copy with a button that puts it on the clipboard, plus the channel
 * menu wired to the base fragment's channels and click listener. initView finds the views, then
 * renderText fills them from the template.
 */
package com.cyroza.bus.share.activity.puzzle;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyroza.bus.share.bean.TemplateParam;
import com.cyroza.bus.share.view.ShareMenuBottomView;
import com.cyroza.ecmall.business.sharebus.R;
import com.cyroza.mcp.share.utils.Utils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TextFragment extends BaseFragment {
    private Button copyButton;
    private ShareMenuBottomView channelMenu;
    private TextView textView;

    @Override
    public int getResource() {
        return R.layout.fragment_share_puzzle_text;
    }

    @Override
    public void initView(TemplateParam templateParam) {
        textView = (TextView) mRootView.findViewById(R.id.tv_share_text);
        copyButton = (Button) mRootView.findViewById(R.id.btn_copy_text);
        channelMenu = (ShareMenuBottomView) mRootView.findViewById(R.id.layout_share_poster_channel_container);
        channelMenu.setChannels(mShareChannels, mViewClickListener);
        renderText(templateParam);
    }

    protected void renderText(TemplateParam templateParam) {
        // The variable is final so the click handler can capture it; the button copies exactly the
        // text that was shown at render time.
        final String copy;
        // Without product info the text is empty, and the button then copies an empty string.
        if(templateParam.getRenderParam().getProductInfo()==null){
             copy = "";
        }else {
             copy = templateParam.getRenderParam().getProductInfo().getShareCopy();
        }
        textView.setText(copy);
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Utils.copyStringToClipboard(mContext, copy);
                mContext.showToast("分享文案已复制");
                // The tracking call runs after the copy and the toast, once per click.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
    }

    @Override
    public String getMode() {
        return "051";
    }


}
