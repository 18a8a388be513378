/*
 * Column-name constants for the ORMLite tables, grouped by record kind in nested static classes,
 * so queries can name columns through constants. Each value must name an existing column. Many of
 * the values are also added as columns by the raw SQL in ImDatabaseHelper.onUpgrade. Renaming a
 * constant here does not rename that column in an existing database.
 */
package com.cyroza.im.db;

/**
 * 数据库 字段名称
 */
public final class DateBaseField {

    // 会话
    public static class XConversationField {
        public static final String GROUPID = "groupId";
        public static final String GROUPNAME = "groupName";
        public static final String GROUPNAMEPINYIN = "groupNamePinYin";
        public static final String AVATAR = "avatar";
        public static final String SENDTIME = "sendTime";
        public static final String ISSHIELD = "isShield";
        public static final String ALTYOU = "altYou";
        public static final String DRAFTTIME = "draftTime";
        public static final String MSGDRAFT = "msgDraft";
        public static final String SORTORDER = "sortOrder";
        public static final String ISDEL = "isDel";
        public static final String ISQUIT = "isQuit";

        public static final String EXTRA = "extra";

        /**
         * The version 6 upgrade adds integer columns named groupChatType and pullType to
         * x_conversation, both with default 0.
         */
        public static final String GROUPTYPE = "groupType";
        public static final String GROUPCHATTYPE = "groupChatType";
        public static final String PULLTYPE = "pullType";

        public static final String EXTRA2 = "extra2";
    }

    // 消息
    public static class XMessageField {
        public static final String MSGID = "msgId";
        public static final String MSGSEQID = "msgSeqId";
        public static final String GROUPID = "groupId";
        public static final String GROUPNAME = "groupName";
        /**
         * Unlike most values here, this one is written all in lowercase.
         */
        public static final String IMTOUID = "imtouid";
        public static final String STATUS = "status";
        public static final String SENDTIME = "sendTime";
        public static final String MSGTYPE = "msgType";
        public static final String MSGBODY = "msgBody";
        public static final String MSGSTATUS = "msgStatus";
        public static final String EXTRA = "extra";
        public static final String ATTACHID = "attachId";
        public static final String ATTACHTYPE = "attachType";
        public static final String ATTACHCONTENT = "attachContent";
        public static final String ATTACHSTATUS = "attachStatus";
        public static final String ATTACHURL = "attachUrl";
        public static final String ATTACHNAME = "attachName";
        public static final String ATTACHSIZE = "attachSize";
        public static final String ATTACHWIDTH = "attachWidth";
        public static final String ATTACHHEIGHT = "attachHeight";
        public static final String ATTACHLATITUDE = "attachLatitude";
        public static final String ATTACHLONGITUDE = "attachLongitude";

        public static final String ATTACHORIGIIMG = "attachOrigiImg";
        public static final String ATTACHPLAYTIME = "attachPlayTime";
        public static final String ATTACHEXTRA = "attachExtra";
        /**
         * altStatus is added to x_message as an integer column with default 0 in the version 3
         * upgrade.
         */
        public static final String ALTSTATUS = "altStatus";
        public static final String ALTUIDSTR = "altUidStr";
        public static final String PUSHDATASTR = "pushDataStr";
        /**
         * The constant names are shorter than their values. The values end in Str, matching the
         * redEnvelopesMsgStr and redEnvelNoticeMsgStr TEXT columns added in version 3.
         */
        public static final String REDENVELOPESMSG = "redEnvelopesMsgStr";
        public static final String REDENVELNOTICEMSG = "redEnvelNoticeMsgStr";
        /**
         * msgFuncTag is an integer column added to both x_message and x_conversation in version 2,
         * with default 0.
         */
        public static final String MSGFUNCTAG = "msgFuncTag";
        /**
         * msgProperty, msgTempletType and errorMsgCode are TEXT columns added to x_message in
         * version 3 and to x_conversation in version 4.
         */
        public static final String MSGPROPERTY = "msgProperty";
        public static final String MSGTEMPLETTYPE = "msgTempletType";
        public static final String ERRORMSGCODE = "errorMsgCode";
        public static final String ATTACHUPLOADTIME = "attachUploadTime";
        public static final String ATTACHISREAD = "attachIsRead";
        /**
         * attachDescribe arrives as a TEXT column in the version 5 upgrade.
         */
        public static final String ATTACHDESCRIBE = "attachDescribe";

        public static final String WHETHERHIDE = "whetherHide";
        /**
         * whetherNonCount is the column added by the version 10 upgrade, the highest case there.
         */
        public static final String WHETHERNONCOUNT = "whetherNonCount";//不计数

        public static final String SENDERID = "senderId";
        public static final String SENDERNAME = "senderName";
        public static final String SENDERREMARK = "senderRemark";

        public static final String MSGURL = "msgUrl";
        /**
         * The lowercase value matches the pushstatus column added to x_message in version 3.
         */
        public static final String PUSHSTATUS = "pushstatus";

         //是否删除
        public static final String ISDELETE ="isDelete";
        public static final String ORIGINALVIDEO="originalvideo";

        public static final String ORIGINALPATH="originalPath";

        public static final String _CLASSIFY = "_classify";

        public static final String GROUPTYPE = "groupType";
        public static final String GROUPCHATTYPE = "groupChatType";

        public static final String _CUSTOMEREXTRA = "_customerExtra";


        // 订阅 pid
        public static final String P_ID = "pId";
        /**
         * sourceType and pId are integer columns added to x_message in version 8; pId is also
         * added to x_conversation in that version.
         */
        public static final String SOURCE_TYPE = "sourceType";

        /**
         * shopid, platformid, channelid and receiveUids are the TEXT columns added to x_message in
         * version 9, the same step that creates the customer conversation table.
         */
        public static final String SHOPID="shopid";
        public static final String PLATFORMID="platformid";
        public static final String CHANNELID="channelid";
        public static final String RECEIVEUIDS="receiveUids";
    }

    //  标记此 conversation 有没有未读的 @我 的消息
    @Deprecated
    public static class HasMessageConversationField {
        public static final String LASTMESSAGE = "lastMessage";
        public static final String LASTMESSAGEID = "lastMessageid";
        public static final String SENDTIME = "sendTime";
        public static final String SENDERREMARK = "senderRemark";
        public static final String SENDERNAME = "senderName";
        public static final String SENDERID = "senderId";
        public static final String STATUS = "status";

        public static final String MSGTYPE = "msgType";  //  消息类型
        public static final String MSGSTATUS = "msgStatus";//消息状态

        /**
         * 每个消息类型自己有的属性(json字符串)
         */
        public static final String MSGPROPERTY = "msgProperty";

        /**
         * 模版类型（0：普通模版，1：导购模版）
         */
        public static final String MSGTEMPLETTYPE = "msgTempletType";

        /**
         * 错误码
         */
        public static final String ERRORMSGCODE = "errorMsgCode";

        /**
         * 消息功能标示
         */
        public static final String MSGFUNCTAG = "msgFuncTag";

    }

    /**
     * 存放临时数据
     */
    public static class XDataField {

        public static final String TYPE = "type";
        public static final String KEY = "key";
        public static final String VALUE = "value";
    }

    /**
     * 存放 序列值 信息
     */
    public static class XReadSeqField {
        public static final String TYPE = "type";
        public static final String GROUPID = "groupId";
        /**
         * The constant is named COMMONSEQID but its value is readSeq, the same string as
         * CommonConversationField.READSEQ.
         */
        public static final String COMMONSEQID = "readSeq";

        public static final String EXTRA = "extra";

        public static final String GROUPTYPE = "groupType";
        public static final String GROUPCHATTYPE = "groupChatType";
        /**
         * groupChatType and firstExtraSeqId are added to x_read_seq as integer columns in version
         * 7.
         */
        public static final String FIRSTEXTRASEQID = "firstExtraSeqId";

    }

    /**
     * 存放文件 断点下载的 进度
     */
    public static class XDownLoadInfoField {
        public static final String URL = "url";
        public static final String THREADID = "threadId";
        public static final String STARTPOS = "startPos";
        public static final String ENDPOS = "endPos";
        public static final String COMPELETESIZE = "compeleteSize";
    }

    /**
     * 通用会话类
     */
    public static class CommonConversationField {
        /**
         * A column named receivedSeqId is also added to x_conversation in the version 6 upgrade.
         */
        public static final String RECEIVEDSEQID = "receivedSeqId";
        public static final String READSEQ = "readSeq";
        public static final String MAXSEQ = "maxSeq";
        public static final String INITSEQ = "initSeq";
    }

    /**
     * Keeps two parallel sets of four sequence columns, max, read, received and initial, one set
     * for Msg and one for Art, plus the pId and mhId keys.
     */
    public static class SubConversationField {

        public static final String P_ID = "pId";

        public static final String MAX_MSG_SEQID = "maxMsgSeqId";// 最大消息数
        public static final String READ_MSG_SEQID = "readMsgSeqId";// 已读消息seq

        public static final String RECEIVED_MSG_SEQID = "receivedMsgSeqId";// 接受到的最大值

        public static final String MAX_ART_SEQID = "maxArtSeqId";
        public static final String READ_ART_SEQID = "readArtSeqId";
        public static final String RECEIVED_ART_SEQID = "receivedArtSeqId";// 接受到的最大值
        public static final String MH_ID = "mhId";// MHS ID
        public static final String INIT_MSG_SEQID = "initMsgSeqId";// 初始化值
        public static final String INIT_ART_SEQID = "initArtSeqId";// 初始化值

    }
    /**
     * Every value here is lowercase with a c prefix. The channel column is cchannelid, while
     * XMessageField uses channelid without the prefix.
     */
    public static class CusConversationFiled{

        public static final String CUID = "cuid";//当前app ID

        public static final String CASKSEQ = "caskseq";//请求seq
        public static final String CMSGSEQ = "cmsgseq";//消息seq
        public static final String CTYPE = "ctype";//type
        public static final String CINITSEQID = "cinitseqid";//初始化seqId

        public static final String CRECEIVESEQID = "creceiveseqid";// 接受到的最大值
        public static final String CREADSEQID = "creadseqid";// 读取的最大值

        public static final String CCHANNELID = "cchannelid";

    }

}
