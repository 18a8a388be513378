package cn.cyroza.staff.buss.mine.remote;

import a.b.e;
import a.b.k;
import a.b.t;

import cn.cyroza.staff.buss.mine.bean.request.SettingCategoryRequest;
import cn.cyroza.staff.buss.mine.bean.response.SettingCategoryInfo;

public interface SettingCategoryApi {
    /**
     * The request adds only operFlag to what its parent type carries.
     */
    @e
    @t(a = "/staffmobile/profile/video/getGuideCategoryInfo")
    a.c<SettingCategoryInfo> loadGuideCategoryInfo(@k SettingCategoryRequest request);
}
