package com.cyroza.ecmall.zhibobus.linkmicpk.link.permission.bean;

import com.cyroza.ecmall.zhibobus.liveroom.bean.response.ZhiboBaseResponse;

/**
 * Whether the account may go live (live/room/account/getPermission): identity checked and live
 * permission granted; failReason when the server refuses (codes 301 to 303).
 */
public class PermissionResponse extends ZhiboBaseResponse {
    private PermissionData data;
    private String failReason;

    public PermissionData getData() {
        return data;
    }

    public String getCode() {
        return code;
    }

    public String getFailReason() {
        return failReason;
    }

    public static class PermissionData {
        private boolean identityAuth;
        private boolean livePermission;

        public boolean isIdentityAuth() {
            return identityAuth;
        }

        public boolean isLivePermission() {
            return livePermission;
        }
    }
}
