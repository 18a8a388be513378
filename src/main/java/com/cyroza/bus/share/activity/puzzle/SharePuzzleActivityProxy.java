/*
 * Drives the multi-image share screen. The constructor first sorts the requested channels into a
 * poster-only case or a poster-plus-text case, then inflates the layout and a title bar that fits
 * that case. When addChannels runs, the template request's success callback shows the commission
 * line and opens the puzzle fragment, either directly or through the left title tab. Each fragment
 * is created lazily, once. Showing one copies its mode and share channels into the inherited
 * fields, while the preview bitmap always comes from the puzzle fragment.
 */
package com.cyroza.bus.share.activity.puzzle;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.cyroza.bus.poster.callback.BitmapCallback;
import com.cyroza.bus.share.callback.TemplateCallback;
import com.cyroza.bus.share.activity.ShareActivityBase;
import com.cyroza.bus.share.activity.ShareActivityProxy;
import com.cyroza.bus.share.activity.ShareParamFactory;
import com.cyroza.bus.share.bean.ChannelSelect;
import com.cyroza.bus.share.bean.TemplateParam;
import com.cyroza.bus.share.utils.ShareUtils;
import com.cyroza.ecmall.business.sharebus.R;
import com.cyroza.mcp.share.channel.ShareChannel;
import com.cyroza.mcp.share.constants.ChannelName;
import com.cyroza.mcp.share.exception.ShareException;
import com.cyroza.mcp.share.utils.ShareLog;
import com.cyroza.mobile.widget.titlebar.TitleBar;

import java.util.List;

public class SharePuzzleActivityProxy extends ShareActivityProxy {

    private TextView middleTitleView;
    private TextView leftTitle;
    private TextView rightTitle;
    /**
     * Set by loadChannelSelect. It is true when no text channel was found, and then the title bar
     * shows a single label and leftTitle and rightTitle stay null.
     */
    private boolean  isHelpPuzzle = false;

    private TextView maxMakeMoneyView;
    /**
     * loadChannelSelect must run first, because it decides isHelpPuzzle, which picks the title
     * layout below.
     */
    public SharePuzzleActivityProxy(ShareActivityBase activity, String mode) {
        super(activity, mode);
        //step1.根据渠道拿模板
        loadChannelSelect();
        //step2.初始化界面
        ViewStub vsRoot = findView(R.id.stub_share_puzzle_root);
        // Making a ViewStub visible inflates its layout into the view hierarchy.
        vsRoot.setVisibility(View.VISIBLE);
        TitleBar title = findView(R.id.puzzle_title);
        if (isHelpPuzzle){
            //只显示标题就好
            View titleRoot = LayoutInflater.from(activity).inflate(R.layout.item_puzzle_text_title, null);
            title.setMiddle(titleRoot);
            middleTitleView = titleRoot.findViewById(R.id.tv_puzzle_middle);
            String shareType = ShareUtils.getAppName(activity);
            // The single title's wording depends on the app name.
            if (shareType.equals("国美共享") || shareType.equals("真快乐")){
                middleTitleView.setText("分享海报");
            }else {
                middleTitleView.setText("一键分享");
            }
        }else {
            View titleRoot = LayoutInflater.from(activity).inflate(R.layout.item_puzzle_title, null);
            title.setMiddle(titleRoot);
            leftTitle = titleRoot.findViewById(R.id.tv_title_left);
            rightTitle = titleRoot.findViewById(R.id.tv_title_right);
            // Both tabs share onTitleClick, which tells them apart by view id.
            leftTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTitleClick(v);
                }
            });
            rightTitle .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTitleClick(v);
                }
            });
        }
    }

    /**
     * Hides the label when str is null or empty. Otherwise it shows str, and a tap opens a dialog
     * showing content whose only button just dismisses it.
     */
    private void showMaxMakeMoney(String str,final String content){
        maxMakeMoneyView = findView(R.id.tv_share_max_make_money);
        if(TextUtils.isEmpty(str)){
            maxMakeMoneyView.setVisibility(View.GONE);
            return;
        }
        maxMakeMoneyView.setVisibility(View.VISIBLE);
        maxMakeMoneyView.setText(str);
        maxMakeMoneyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.showDialog(content, "知道了", "#FF3D00", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }
        });

    }

    /**
     * 处理多图分享的channel选择
     */
    private void loadChannelSelect() {
        // Looks for a base channel that ChannelName.bbText accepts. If there are several, the last
        // one found is kept.
        ChannelSelect channelSelect = activity.getShareRequest().getUniversalParam().getChannelSelect();
        String textBbContract = null;
        if(channelSelect != null){
            if (channelSelect.getBaseChannels() != null){
                for (String channelName : channelSelect.getBaseChannels()) {
                    //即有海报又有文案
                    if (ChannelName.bbText(channelName)){
                        textBbContract = channelName;
                    }
                }
            }
        }
        //1.帮帮接口有一键帮帮 ，一键帮帮是海报 不用加text添加要筛选出来
        if (textBbContract != null){
            // Poster-plus-text case: tabs are used, and the text channel itself is taken out of
            // the poster list.
            isHelpPuzzle = false;
            //2.移除掉帮帮text
            channelSelect.getBaseChannels().remove(textBbContract);
            //3.去帮帮接口找到文案的childList
            TemplateParam textTemplate = ShareParamFactory.findTemplateParam(activity.getShareRequest(), textBbContract);
            if(textTemplate != null){
                if (textTemplate.getChildChannelMap() != null){
                    List<String> strings = textTemplate.getChildChannelMap().get(textBbContract);
                    // Only a non-empty child list replaces channelListExtend; otherwise its
                    // earlier value stays. showTextFragment refuses to open while that value is
                    // null.
                    if (strings != null && !strings.isEmpty()){//有新channel直接去掉原来的
                        channelSelect.setChannelListExtend(strings);
                    }
                }
            }
        }else {
            isHelpPuzzle = true;
            //纯海报接口
            ShareLog.e("SharePuzzleActivityProxy","帮帮拼图，无text渠道");
        }
    }

    @Override
    protected void addChannels(List<String> baseChannels) throws ShareException {
        // The baseChannels argument is not read. The template is requested under the channel name
        // derived from mode.
        activity.onTemplateReady(null, ChannelName.getNameByMode(mode, activity.getShareRequest()), new TemplateCallback() {
            @Override
            public void suc(TemplateParam templateParam) {
                if (activity == null){
                    return;
                }
                if (activity.processIntercept != null){
                    activity.processIntercept.onInterceptRequestSuc(ChannelName.getNameByMode(mode,activity.getShareRequest()),activity.getShareRequest());
                }

                //设置赚多少钱
                if(templateParam.getRenderParam().getProductInfo() != null) {
                    showMaxMakeMoney(templateParam.getRenderParam().getProductInfo().getBangBangCommission(), templateParam.getRenderParam().getProductInfo().getCommissionTip());
                }
                //再初始化fragment
                if (isHelpPuzzle){
                    //展示pintuFragment
                    showPuzzleFragment();
                }else {
                    //点击左侧，查询海报
                    onTitleClick(leftTitle);
                }
            }

            @Override
            public void fail(String errorMsg) {
                if (activity != null) {
                    // Falls back to a default message when errorMsg is empty, then closes the
                    // screen.
                    activity.showMessage(TextUtils.isEmpty(errorMsg) ? "数据加载失败，请稍后再试" : errorMsg);
                    finishActivity();
                }
            }
        });
    }

    private FragmentText textFragment;
    private FragmentPuzzle puzzleFragment;


    @Override
    public void prepareShareView(BitmapCallback callback) {
        if (puzzleFragment != null) {
            puzzleFragment.getPosterBitmap(callback);
        }else {
            ShareLog.e("SharePuzzleActivityProxy", "获取海报preView出错，puzzleFragment is null");
            callback.createBitmapFail("获取海报图片失败(puzzleFragment is null)");
        }
    }

    @Override
    public boolean isRenderReady() {
        // Always reports ready; this class does no rendering of its own to wait for.
        return true;
    }

    /**
     * 切换标题选中状态并显示对应的fragment
     */
    private void onTitleClick(View view) {
        // Marks the tapped tab selected and the other unselected. Views with any other id are
        // ignored.
        if (view.getId() == R.id.tv_title_left) {
            leftTitle.setSelected(true);
            rightTitle.setSelected(false);
            showPuzzleFragment();
        } else if (view.getId() == R.id.tv_title_right) {
            leftTitle.setSelected(false);
            rightTitle.setSelected(true);
            showTextFragment();
        }
    }

    private void showPuzzleFragment() {
        try {
            // Built once. Its channels come from baseChannels, from which loadChannelSelect has
            // already removed any text channel.
            if (puzzleFragment == null){
                FragmentPuzzle fragment = new FragmentPuzzle();
                //获取已选channel给fragment
                List<String> baseChannels = activity.getShareRequest().getUniversalParam().getChannelSelect().getBaseChannels();
                List<ShareChannel> shareChannels = createPlainChannels(baseChannels);
                fragment.setShareChannel(shareChannels);
                puzzleFragment = fragment;
            }
            // Switches the inherited mode and channels to this fragment, so later sharing uses the
            // visible tab's settings.
            mode = puzzleFragment.getMode();
            channels = puzzleFragment.getShareChannels();
            showFragment(puzzleFragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showTextFragment() {
        try {
            if (textFragment == null){
                // Without the extended channel list there is nothing to share as text, so a
                // message is shown and no fragment switch happens.
                if(activity.getShareRequest().getUniversalParam().getChannelSelect().getChannelListExtend() == null){
                    activity.showMessage("文案分享不支持(缺失渠道)");
                    return;
                }
                FragmentText fragment = new FragmentText();
                List<ShareChannel> shareChannels = createPlainChannels(activity.getShareRequest().getUniversalParam().getChannelSelect().getChannelListExtend());
                fragment.setShareChannel(shareChannels);
                textFragment = fragment;
            }
            mode = textFragment.getMode();
            channels = textFragment.getShareChannels();
            showFragment(textFragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * In one transaction, both fragments are hidden, the target is added only on first use, and
     * then shown. commitAllowingStateLoss lets this run after the activity has saved its state, at
     * the cost that the change may be lost if that state is later restored.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction trans = activity.getSupportFragmentManager().beginTransaction();
        hideFragments(trans);
        if (!fragment.isAdded()) {
            trans.add(R.id.layout_container, fragment);
        }
        trans.show(fragment);
        trans.commitAllowingStateLoss();
    }

    /**
     * Skips fragments that have not been created yet.
     */
    private void hideFragments(FragmentTransaction ft) {
        if (puzzleFragment != null) {
            ft.hide(puzzleFragment);
        }
        if (textFragment != null) {
            ft.hide(textFragment);
        }
    }
}
