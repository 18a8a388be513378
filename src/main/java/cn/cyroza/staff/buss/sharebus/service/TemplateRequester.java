/*
 * Resolves the share template for one request and channel, and fetches its render parameters from
 * the server when the template allows it. requestTemplate looks the template up through
 * ShareParamFactory. It then either hands the template straight to the callback, or builds form
 * parameters with buildRequestParams, posts them through ShareService and merges the reply into
 * both the request and the template. limitRenderImages trims the image list on every success path
 * before TemplateCallback.suc is called, and each failure reaches TemplateCallback.fail.
 */
package cn.cyroza.staff.buss.sharebus.service;

import android.text.TextUtils;

import cn.cyroza.staff.buss.sharebus.bean.TemplateResponseBean;
import cn.cyroza.staff.buss.sharebus.share.ShareHelper;

import com.cyroza.bus.share.activity.ShareParamFactory;
import com.cyroza.bus.share.bean.ShareRequest;
import com.cyroza.bus.share.bean.Source;
import com.cyroza.bus.share.bean.TemplateParam;
import com.cyroza.bus.share.bean.UniversalParam;
import com.cyroza.bus.share.callback.TemplateCallback;
import com.cyroza.mcp.share.constants.ChannelName;
import com.cyroza.mcp.share.constants.ShareMode;
import com.mx.ixtero.MApiEmall;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TemplateRequester {
    private ShareRequest shareRequest;
    private String channelCode;
    private String sceneCode;

    /**
     * Leaves sceneCode null, so buildRequestParams gets a null scene code.
     */
    public TemplateRequester(ShareRequest request, String mShareChannelCode){
        this.shareRequest = request;
        this.channelCode = mShareChannelCode;
    }

    public TemplateRequester(ShareRequest request, String mScencesCode, String mShareChannelCode){
        this.shareRequest = request;
        this.sceneCode = mScencesCode;
        this.channelCode = mShareChannelCode;
    }

    public void requestTemplate(final TemplateCallback requestCall){
        final TemplateParam templateParamTemp = ShareParamFactory.findTemplateParam(shareRequest, channelCode);
        if(templateParamTemp == null){
            requestCall.fail("没找到对应的模板");
            return;
        }
        if (!templateParamTemp.isSupportSelfRequest()) {// 不支持接口请求
            limitRenderImages(templateParamTemp);
            requestCall.suc(templateParamTemp);
            return;
        }

        // 请求模板
        Map<String, Object> params = buildRequestParams(shareRequest, sceneCode, channelCode, templateParamTemp.getTemplateCode());
        // buildRequestParams returns null when a poster scene or channel has no Source, which ends
        // the request here.
        if(params == null){
            requestCall.fail("");
            return;
        }

        MApiEmall.instance().getServiceV2(ShareService.class)
            .postShareTemplate(params)
            .enqueue(new Callback<TemplateResponseBean>() {
                @Override
                public void onResponse(Call<TemplateResponseBean> call, Response<TemplateResponseBean> response) {
                    // All four checks must hold; the reply's own isSuccess flag decides the
                    // outcome even when HTTP succeeded.
                    if (response.isSuccessful() && response.body() != null
                        && response.body().isSuccess() && response.body().getDataInfo() != null) {
                        TemplateResponseBean.RenderParamResponse renderParamResponse = response.body().getDataInfo();

                        ShareParamFactory.fillRenderParam(shareRequest, renderParamResponse);

                        // setRenderParam must come before limitRenderImages, which reads the
                        // render parameters from the template and would otherwise trim the old
                        // value.
                        templateParamTemp.setRenderParam(renderParamResponse);
                        limitRenderImages(templateParamTemp);
                        requestCall.suc(templateParamTemp);
                    } else {
                        // Reads the failReason field directly, so the errorMassage fallback of
                        // getFailReason is not used here.
                        String msg = response.body() != null && !TextUtils.isEmpty(response.body().failReason) ? response.body().failReason : "";
                        requestCall.fail(msg);
                    }
                }

                @Override
                public void onFailure(Call<TemplateResponseBean> call, Throwable t) {
                    requestCall.fail("");
                }
            });
    }

    /**
     * Poster scenes and poster channels need the wap and mini share URLs rewritten by
     * ShareHelper.buildShareUrl and passed along; other cases use the shorter
     * getSourceRequestParam overload. The poster branch yields null when the request has no
     * UniversalParam or Source.
     */
    public Map<String, Object> buildRequestParams(ShareRequest request, String sceneCode, String channelCode, String productCode){
        Map<String, Object> params = null;

        if(ShareMode.isPosterMode(sceneCode)
            || ChannelName.postersWc(channelCode)
            || ChannelName.postersCommon(channelCode)){

            UniversalParam universalParam = request.getUniversalParam();
            Source source = null;
            if(universalParam != null){
                source = universalParam.getSource();
            }
            if(source != null){
                String wapUrl = source.getWapShareUrl();
                String miniUrl = source.getMiniShareUrl();

                wapUrl = ShareHelper.buildShareUrl(wapUrl, "");
                miniUrl = ShareHelper.buildShareUrl(miniUrl, "");

                params =
                    request.getUniversalParam().getSourceRequestParam(request, sceneCode, channelCode,productCode,
                        wapUrl,miniUrl);
            }
        } else {
            params = request.getUniversalParam().getSourceRequestParam(request, sceneCode, channelCode,productCode);
        }
        return params;
    }

    /**
     * Trims only when the maximum is positive, the template code is product01, the scene is not BB
     * puzzle mode and render parameters exist. Example: a maximum of 3 with 5 image URLs keeps the
     * first 3; with 2 URLs nothing changes.
     */
    private void limitRenderImages(TemplateParam templateParam){
        if(templateParam.getMaxRenderImageCount() <= 0){
            return;
        }
        if(!"product01".equals(templateParam.getTemplateCode())){
            return;
        }

        if(shareRequest.getUniversalParam().getChannelSelect() != null && ShareMode
            .isBBPuzzleMode(shareRequest.getUniversalParam().getChannelSelect().getScenceCode())) {
            return;
        }

        if(templateParam.getRenderParam() == null){
            return;
        }

        List<String> imgUrls = templateParam.getRenderParam().getImgUrls();
        if(imgUrls != null && templateParam.getMaxRenderImageCount() < imgUrls.size()){
            List<String> linnetUrls = imgUrls.subList(0, templateParam.getMaxRenderImageCount());
            templateParam.getRenderParam().setImgUrls(linnetUrls);
        }
    }
}
