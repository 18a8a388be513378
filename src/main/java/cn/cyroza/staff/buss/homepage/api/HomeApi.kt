package cn.cyroza.staff.buss.homepage.api

import cn.cyroza.staff.buss.homepage.bean.response.HomeMsgCount
import cn.cyroza.staff.buss.homepage.bean.response.HomePageResp
import cn.cyroza.staff.buss.homepage.bean.response.HotNewsResp

import retrofit2.Call
import retrofit2.http.POST

/**
 * 无线销售-首页信息获取
 */
 interface HomeApi {

    /**
     * 首页跑马灯条目信息
     */
    @POST("message/carousel")
    fun fetchCarousel():Call<HotNewsResp>

    /**
     * 首页参数信息
     */
    @POST("staffmobile/profile/my/getMyPage")
    fun fetchMyPage():Call<HomePageResp>

    /**
     * 消息数量
     */
    @POST("staffmobile/profile/msg/msgCount")
    fun fetchMsgCount():Call<HomeMsgCount>

}
