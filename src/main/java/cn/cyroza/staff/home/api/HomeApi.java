package cn.cyroza.staff.home.api;

import a.b.e;
import a.b.k;
import a.b.t;
import a.c;

import cn.cyroza.staff.buss.homepage.bean.request.ImMessageRequestBody;
import cn.cyroza.staff.buss.homepage.bean.response.ImMessageResp;
import cn.cyroza.staff.home.bean.request.BottomRequest;
import cn.cyroza.staff.home.bean.response.BottomTabInfo;
import cn.cyroza.staff.home.bean.response.PronunciamentoNumInfo;

import io.reactivex.Observable;

/**
 * Paths are relative to the base URL of the client that builds this interface.
 */
public interface HomeApi {
    @t(a = "/staffmobile/profile/helpCustom/homePage")
    @e
    c<BottomTabInfo> fetchBottomTabs(@k BottomRequest request);

    /**
     * Unlike fetchBottomTabs, this and fetchUnreadCount return RxJava Observables.
     */
    @t(a = "/laigou/longinbyerm")
    Observable<ImMessageResp> loginIm(@a.b.a ImMessageRequestBody requestBody);

    /**
     * 获取未读消息个数
     */
    @e
    @t(a = "/message/totalUnreadCount")
    Observable<PronunciamentoNumInfo> fetchUnreadCount(@a.b.c(a = "") String param);
}
