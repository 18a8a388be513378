/*
 * Resolves the share template for a request and channel, fetching render parameters from the
 * server when the template asks for it. loadTemplate looks up the local TemplateParam. If that
 * template does not support self request, it is returned at once. Otherwise buildRequestParams
 * builds the form map, fetchTemplate runs asynchronously, and the returned dataInfo is merged into
 * both the request and the template. Both paths pass through applyRenderLimit before suc, and each
 * failure path makes a single fail call with a message.
 */
package com.cyroza.ecmall.business.share.service;

import android.text.TextUtils;

import com.cyroza.bus.share.activity.ShareParamFactory;
import com.cyroza.bus.share.bean.ShareRequest;
import com.cyroza.bus.share.bean.Source;
import com.cyroza.bus.share.bean.TemplateParam;
import com.cyroza.bus.share.bean.UniversalParam;
import com.cyroza.bus.share.callback.TemplateCallback;
import com.cyroza.ecmall.business.share.bean.TemplateResponseBean;
import com.cyroza.ecmall.business.share.utils.ShareLinkUtils;
import com.cyroza.mcp.share.constants.ChannelName;
import com.cyroza.mcp.share.constants.ShareMode;
import com.cyroza.mobile.core.http.ApiCallback;
import com.mx.ixtero.MApiEmall;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class ShareTemplateLoader {

    private ShareRequest request;
    private String channelName;

    /**
     * Null when the two-argument constructor is used; that null is then passed on to the ShareMode
     * checks and the parameter builder.
     */
    private String shareMode;

    public ShareTemplateLoader(ShareRequest request, String channelName) {
        this.request = request;
        this.channelName = channelName;
    }

    public ShareTemplateLoader(ShareRequest request, String shareMode, String channelName) {
        this.request = request;
        this.shareMode = shareMode;
        this.channelName = channelName;
    }

    public void loadTemplate(final TemplateCallback requestCall) {
        final TemplateParam templateParamTemp = ShareParamFactory.findTemplateParam(request, channelName);
        if (templateParamTemp == null) {
            requestCall.fail("没找到对应的模板");
            return;
        }
        if (!templateParamTemp.isSupportSelfRequest()) {
            applyRenderLimit(templateParamTemp);
            requestCall.suc(templateParamTemp);
            return;
        }
        // A null map means a poster share without a Source; it is reported as a parameter error
        // and no network call is made.
        Map<String, Object> requestParams = buildRequestParams(request,shareMode, channelName, templateParamTemp.getTemplateCode());
        if (requestParams == null) {
            requestCall.fail("请求参数错误，请稍后再试");
            return;
        }
        MApiEmall.instance().getServiceV2(ShareService.class).fetchTemplate(requestParams).enqueue(new ApiCallback<TemplateResponseBean>() {

            @Override
            protected void onSuccess(Response<TemplateResponseBean> response, Call<TemplateResponseBean> call) {
                // A non-2xx status, a missing body, a body not reporting success, or a missing
                // dataInfo all count as failure. The server's failReason is preferred over the
                // default message when it is non-empty.
                if (!response.isSuccessful() || response.body() == null || !response.body().isSuccess() || response.body().getDataInfo() == null) {
                    String result = "数据加载失败，请稍后再试";
                    if (response.body() != null && !TextUtils.isEmpty(response.body().failReason)) {
                        result = response.body().failReason;
                    }
                    requestCall.fail(result);
                    return;
                }
                TemplateResponseBean.RenderParamResponse dataInfo = response.body().getDataInfo();
                // The data is merged into the request, attached to the template, and only then
                // trimmed, so applyRenderLimit sees the server's image list.
                ShareParamFactory.fillRenderParam(request, dataInfo);
                templateParamTemp.setRenderParam(dataInfo);
                applyRenderLimit(templateParamTemp);
                requestCall.suc(templateParamTemp);
            }

            @Override
            protected void onError(int errorCode, String message, Call<TemplateResponseBean> call) {
                // onError replaces an empty message with the default, while onFailure always uses
                // the default.
                if (TextUtils.isEmpty(message)) {
                    message = "数据加载失败，请稍后再试";
                }
                requestCall.fail(message);
            }

            @Override
            public void onFailure(Call<TemplateResponseBean> call, Throwable t) {
                requestCall.fail("数据加载失败，请稍后再试");
            }
        });
    }

    /**
     * Poster mode or either poster channel needs a Source to derive tagged wap and mini share
     * URLs, and returns null without one. Other cases call getSourceRequestParam without link
     * URLs.
     */
    public Map<String, Object> buildRequestParams(ShareRequest request,String shareMode, String channelName, String templateCode) {
        if (ShareMode.isPosterMode(shareMode) || ChannelName.postersWc(channelName) || ChannelName.postersCommon(channelName)) {
            String wapUrl = null;
            String miniUrl = null;
            UniversalParam universalParam = request.getUniversalParam();
            Source source = universalParam == null ? null : universalParam.getSource();
            if (source != null) {
                wapUrl = source.getWapShareUrl();
                miniUrl = source.getMiniShareUrl();
                // Both links go through buildShareUrl with the "tym" tag before being sent.
                wapUrl = ShareLinkUtils.buildShareUrl(wapUrl, "tym");
                miniUrl = ShareLinkUtils.buildShareUrl(miniUrl, "tym");
                return request.getUniversalParam().getSourceRequestParam(request, shareMode,channelName, templateCode, wapUrl, miniUrl);
            }
            return null;
        }

        return request.getUniversalParam().getSourceRequestParam(request, shareMode,channelName, templateCode);
    }


    /**
     * Trims image URLs only for a product01 template with a positive maximum, outside the BB
     * puzzle scene, with render params and more images than allowed. For example, a maximum of 3
     * with 5 URLs keeps the first 3, while a maximum of 5 with 3 URLs is left unchanged.
     */
    private void applyRenderLimit(TemplateParam templateParam) {
        if (templateParam.getMaxRenderImageCount() <= 0) {
            return;
        }
        if (!"product01".equals(templateParam.getTemplateCode())) {
            return;
        }
        if (request.getUniversalParam().getChannelSelect() != null && ShareMode.isBBPuzzleMode(request.getUniversalParam().getChannelSelect().getScenceCode())) {
            return;
        }
        if (templateParam.getRenderParam() == null) {
            return;
        }
        List<String> imgUrls = templateParam.getRenderParam().getImgUrls();
        if (imgUrls == null || templateParam.getMaxRenderImageCount() >= imgUrls.size()) {
            return;
        }
        // subList returns a view backed by the original list, not a copy.
        List<String> list = imgUrls.subList(0, templateParam.getMaxRenderImageCount());
        templateParam.getRenderParam().setImgUrls(list);
    }
}
