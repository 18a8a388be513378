package com.cyroza.ecmall.zhibobus.liveroom.bean.response

/**
 * @description 连麦数据
 */
class LinkAnchorResult(var recordList: MutableList<LinkAnchorRecord>?,
                       var anchorInfoResList : MutableList<LinkAnchorRecord>?,
                       var historyAnchorPKDto: MutableList<LinkAnchorRecord>?,
                       var pageInfo: PageInfo?, var requestId: String?):BaseLinkResponse<LinkAnchorResult>(){

    /**
     *
     * @property anchorNickName String?
     * @property anchorUserIcon String?
     * @property anchorUserId String?
     * @property visitorCount String?
     * @property liveAccountId String?
     * @property liveRoomId String?
     * @property connectedUser List<ConnectedUser>
     * @property pkResult String?
     * @property isInviting Boolean
     */
    class LinkAnchorRecord(var anchorNickName: String?,
                           var anchorUserIcon: String?,
                           var anchorUserId: String?,
                           var liveAccountId: String?,
                           var liveRoomId: String?,
                           var visitorCount: String?,
                           var connectedUser : List<ConnectedUser>?,
                           var pkStartTimeStr : String?,
                           var pkResult:String?,
    /*是否邀请*/      var isInviting: Boolean = false){

        /**
         * Element type of LinkAnchorRecord.connectedUser. That list is nullable and typed as a
         * read-only List, unlike the MutableList fields of the outer result, so entries can't be
         * added through it. All three fields here are nullable and have no defaults, so each must
         * be passed explicitly.
         */
        class ConnectedUser(var userId:String? , var userIcon: String?, var nickName:String?){
        }
    }
}
