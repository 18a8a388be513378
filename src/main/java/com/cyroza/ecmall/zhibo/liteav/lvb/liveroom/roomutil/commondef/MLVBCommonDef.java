package com.cyroza.ecmall.zhibo.liteav.lvb.liveroom.roomutil.commondef;

public class MLVBCommonDef {
    /**
     * How MLVBLiveRoom.setCustomInfo changes a room field: set it, or add to or take from a number.
     */
    public enum CustomFieldOp {
        SET,
        INC,
        DEC
    }
}
