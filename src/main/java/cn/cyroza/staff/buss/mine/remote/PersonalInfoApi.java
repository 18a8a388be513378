package cn.cyroza.staff.buss.mine.remote;

import a.b.e;
import a.b.h;
import a.b.q;
import a.b.t;
import a.b.v;

import cn.cyroza.staff.buss.mine.bean.response.PersonalInformation;
import cn.cyroza.staff.buss.mine.bean.response.UpdateEmployeeInfo;
import cn.cyroza.staff.buss.mine.bean.response.UploadAvatarResponse;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

import java.util.List;

import okhttp3.w;

public interface PersonalInfoApi {
    /**
     * getPersonInfo and logout each take a single string. updateEmployeeInfo sends only the
     * introduction text.
     */
    @e
    @t(a = "/staffmobile/profile/my/getPersonInfo")
    a.c<PersonalInformation> getPersonInfo(@a.b.c(a = "")String url);

    /**
     * This is the only method here that takes a list of parts. Its response type comes from the
     * bean.response package.
     */
    @q
    @t(a = "/staffmobile/profile/my/uploadHeadImage")
    a.c<UploadAvatarResponse> uploadHeadImage(@v List<w.b> parts);

    @t(a = "/staffmobile/profile/login/userLoginOut")
    @e
    a.c<MResponse> logout(@a.b.c(a = "") String param);

    @e
    @t(a = "/staffmobile/profile/my/updateEmployeeInfo")
    a.c<UpdateEmployeeInfo> updateEmployeeInfo(
            @h(a = "introduction") String introduction);
}
