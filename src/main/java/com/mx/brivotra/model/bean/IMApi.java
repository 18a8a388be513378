/*
 * Retrofit interface for the IM group service, plus the constants its requests use. IMParam values
 * are read from UrlManager's static fields, so touching any constant first runs UrlManager's
 * environment selection.
 */
package com.mx.brivotra.model.bean;

import java.util.Random;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface IMApi {
    /**
     * 群管理-添加群成员
     * {@link AddOrDeleteGroupMember#checkFriend}传1时，有验证设置权限的群组无需验证好友关系；
     * 有验证设置权限的群组，若{@link AddOrDeleteGroupMember#checkFriend}传0或null时，不能邀请非群成员和非群好友入群；
     * 无验证设置权限的群组，若{@link AddOrDeleteGroupMember#checkFriend}传0或null时，能邀请非群成员和非群好友入群；
     */
    @POST("im-platform-group/group/inviteGroup.json")
    Call<NoDataResponse> inviteGroupMember(@Body AddOrDeleteGroupMember member);

    /**
     * IM 请求参数值
     */
    enum IMParam {
        AppId(UrlManager.APP_ID_GROUP),// IM AppId
        BaseUrl(UrlManager.URL_GROUP),// IM Baseurl
        GomeNumberUrl(UrlManager.URL_GOME_NUMBER),//GomeNumberUrl
        /**
         * Computed once, when the enum is initialised, so every reader in the process sees the
         * same value, cut from a random double's string form.
         */
        TraceId(String.valueOf(new Random().nextDouble()).substring(2, 13));// 每次请求业务端产生的唯一id，会在请求后返回，用于用户定位问题

        private String value;

        IMParam(String v) {
            value = v;
        }

        public String getValue() {
            return value;
        }
    }
}
