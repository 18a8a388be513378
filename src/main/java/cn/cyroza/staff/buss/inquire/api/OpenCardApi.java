/*
 * Declares the Retrofit endpoints for the member-card flow: getting a temporary card, naming and
 * binding cards, loading store parameters, opening a card, listing cards, and requesting SMS and
 * picture verification codes. Each method returns a Call, which the caller must enqueue or execute
 * to send the request. The form-encoded methods send their body either as one request object
 * through @GObject, each an object based on BaseRequest, or as a single @GField value. The two
 * methods without parameters carry no form annotation and send no body fields from here.
 */
package cn.cyroza.staff.buss.inquire.api;

import cn.cyroza.staff.buss.inquire.bean.request.BindCardNameParams;
import cn.cyroza.staff.buss.inquire.bean.request.BindMemberCardParams;
import cn.cyroza.staff.buss.inquire.bean.request.CreateCardPostBodyParams;
import cn.cyroza.staff.buss.inquire.bean.request.GetMemberCardInfoParams;
import cn.cyroza.staff.buss.inquire.bean.request.GetMsgCodeParams;
import cn.cyroza.staff.buss.inquire.bean.request.GetPicCodeParams;
import cn.cyroza.staff.buss.inquire.bean.response.BindMemberCardBean;
import cn.cyroza.staff.buss.inquire.bean.response.CreateCardBean;
import cn.cyroza.staff.buss.inquire.bean.response.GetCreateCardInfoBean;
import cn.cyroza.staff.buss.inquire.bean.response.GetMsgCodeBean;
import cn.cyroza.staff.buss.inquire.bean.response.GetPicCodeBean;
import cn.cyroza.staff.buss.inquire.bean.response.GetTemporaryCardInfoBean;
import cn.cyroza.staff.buss.inquire.bean.response.GetTmepCardStateBean;
import cn.cyroza.staff.buss.inquire.bean.response.InquireMemberCardInfoBean;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GField;
import retrofit2.http.GObject;
import retrofit2.http.POST;

/**
 * The interface holds no state, so callers decide the order of requests. boundCard, openCard and
 * the code requests each return their own subclass of MResponse with extra fields. addCardName
 * returns MResponse itself, so it yields only the shared response fields. toOpenCard differs from
 * the rest by taking its one input as a plain organizational string.
 */
public interface OpenCardApi {

    /**
     * 获取临时卡
     */
    @POST("staffmobile/profile/openCard/getTemporaryCard")
    Call<GetTemporaryCardInfoBean> getTemporaryCard();

    /**
     * 开通会员卡弹出框
     *
     * @param cardCreateParamsString 开会员卡参数
     */
    @FormUrlEncoded
    @POST("staffmobile/profile/openCard/addCardName")
    Call<MResponse> addCardName(@GObject BindCardNameParams cardCreateParamsString);

    /**
     * 暂时不需要参数
     */
    @POST(" staffmobile/profile/openCard/getTempCard")
    Call<GetTmepCardStateBean> getTempCard();

    /**
     * 绑定会员卡
     */
    @FormUrlEncoded
    @POST("staffmobile/profile/openCard/boundCard")
    Call<BindMemberCardBean> boundCard(@GObject BindMemberCardParams params);

    // 获取门店参数
    @FormUrlEncoded
    @POST("staffmobile/profile/openCard/toOpenCard")
    Call<GetCreateCardInfoBean> toOpenCard(@GField("organizational") String organizational);

    /**
     * 新版开会员卡
     */
    @FormUrlEncoded
    @POST("staffmobile/profile/openCard/openCard")
    Call<CreateCardBean> openCard(@GObject CreateCardPostBodyParams requestBody);

    /**
     * 查询会员卡
     */
    @FormUrlEncoded
    @POST("staffmobile/profile/openCard/getCardList")
    Call<InquireMemberCardInfoBean> getCardList(@GObject GetMemberCardInfoParams userId);

    /**
     * 解绑短信验证码
     *
     * @param params 参数
     */
    @FormUrlEncoded
    @POST("staffmobile/profile/openCard/getDXCode")
    Call<GetMsgCodeBean> getDxCode(@GObject GetMsgCodeParams params);

    /**
     * 获取图形验证码
     */
    @FormUrlEncoded
    @POST("staffmobile/captcha/pictureCheckCode")
    Call<GetPicCodeBean> getPictureCheckCode(@GObject GetPicCodeParams params);
}
