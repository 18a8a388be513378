package com.cyroza.ecmall.zhibobus.liveroom.bean.response

/**
 * Extends BaseLinkResponse typed with itself, so its data field holds another LinkAudienceResult.
 * recordList and pageInfo are nullable with no defaults.
 */
class LinkAudienceResult(var recordList: MutableList<LinkAudienceRecord>?,
                        var pageInfo: PageInfo?):BaseLinkResponse<LinkAudienceResult>(){

    /**
     * 连接记录
     * @property userId String?
     * @property mediaType String?
     * @property userIcon String?
     * @property nickName String?
     * @property reason String?
     * @property applyTime String?
     * @property applyTimeStr String?
     * @property applyId String?
     * @property imUserId String?
     * @property isInviting Boolean
     */
    class LinkAudienceRecord(var userId: String?,
                         var userIcon: String?,
                         var nickName: String?,
        //2视频 1音频
                         var mediaType: String?,
                         var reason:String?,
                         var applyTime: String?,
                         var applyTimeStr: String?,
                         var applyId:String?,
                         var imUserId:String?,
                         var isInviting: Boolean = false){
    }
}
