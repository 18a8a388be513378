package cn.cyroza.staff.buss.mine.remote;

import a.b.e;
import a.b.k;
import a.b.t;

import cn.cyroza.staff.buss.mine.bean.request.MinePageRequest;
import cn.cyroza.staff.buss.mine.bean.response.HomePageMineInfo;
import cn.cyroza.staff.buss.mine.bean.response.MinePageResponse;

public interface MinePageApi {
    /**
     * loadHomePage sends a MinePageRequest object, while loadPageInfo takes its whole input as one
     * string.
     */
    @e
    @t(a = "/staffmobile/profile/helpCustom/homePage")
    a.c<MinePageResponse> loadHomePage(@k MinePageRequest minePageRequest);

    @e
    @t(a = "/staffmobile/profile/my/getPageInfo")
    a.c<HomePageMineInfo> loadPageInfo(@a.b.c(a = "") String data);
}
