/*
 * Receives WeChat's callback intent and lets the SDK dispatch it to onReq or onResp. The activity
 * finishes after each callback and also when the SDK rejects the intent. A send-message result
 * goes out twice: the raw code to the share channel, and a mapped ShareResp broadcast inside this
 * app.
 */
package cn.cyroza.staff.buss.sharebus.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.cyroza.staff.share.mshop.bean.entity.ShareResp;

import com.cyroza.mcp.share.channel.weixin.WXShareResult;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信回调入口：微信的分享结果交给分享渠道（WXShareResult 的广播）和分享页的结果接收
 * （action_wechat_share），然后关闭。子类给出微信的 appId。
 */
public abstract class BaseWXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    protected abstract String getAppId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API must exist before handleIntent runs, so the subclass's appId is read here, in
        // onCreate.
        api = WXAPIFactory.createWXAPI(this, getAppId(), false);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current when a running instance receives a later callback.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // 不是微信发来的回调直接关闭
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only send-message results are passed on; other response types just close the screen.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            WXShareResult.sendResult(this, resp.errCode);
            // Mapping: ERR_OK gives 2, user cancel gives 3, auth denied gives 4, and any other
            // code gives 1; WeChat's error text goes along with the result.
            int result;
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                result = 2;
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                result = 3;
            } else if (resp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
                result = 4;
            } else {
                result = 1;
            }
            // setPackage limits the broadcast to receivers in this app.
            Intent intent = new Intent("action_wechat_share").setPackage(getPackageName());
            intent.putExtra("wechat_share_result", new ShareResp(result, resp.errStr));
            sendBroadcast(intent);
        }
        finish();
    }
}
