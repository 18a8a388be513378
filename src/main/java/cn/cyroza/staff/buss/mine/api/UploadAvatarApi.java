package cn.cyroza.staff.buss.mine.api;

import a.b.q;
import a.b.t;
import a.b.v;
import a.c;

import cn.cyroza.staff.buss.mine.bean.UploadAvatarResponse;

import java.util.List;

import okhttp3.w;

/**
 * Avatar upload endpoint. Callers build the list of parts passed in.
 */
public interface UploadAvatarApi {
    /**
     * 头像上传
     */
    @q
    @t(a = "/staffmobile/profile/my/uploadHeadImage")
    c<UploadAvatarResponse> uploadAvatar(@v List<w.b> val);
}
