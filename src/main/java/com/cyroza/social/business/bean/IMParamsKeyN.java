/*
 * Holds string keys and int codes used as shared names for extras, map entries and message fields,
 * such as the listener key and value that GroupBridgeN puts on its intent. Every member is a
 * static final constant and there is no state or method. String constants with literal values are
 * compile-time constants that Java copies into each class reading them, so changing a value only
 * takes effect in readers that are recompiled. Several names share one value, for example "extId",
 * "title", "subTitle", "iconUrl", "infoID", "type", "chatType" and "groupId", and those names then
 * address a single entry in any one map or Bundle.
 */
package com.cyroza.social.business.bean;

/**
 * The TXT_SUBTYPE codes 30, 13, 21, 15 and 14 differ from each other, so one switch can tell them
 * apart, but 21 also equals ACTION_SHARE_CONTENT, so a subtype and an action code cannot be told
 * apart by value alone.
 */
public class IMParamsKeyN {
    // im chat extId
    public static final String IM_MSG_ORDER_ID = "extId";

    // im chat extUrl
    public static final String IM_MSG_ORDER_URL = "extUrl";

    // im chat extTime
    public static final String IM_MSG_ORDER_TIME = "extTime";

    // im chat amount
    public static final String IM_MSG_ORDER_AMOUNT = "amount";

    // im chat extId
    public static final String IM_MSG_EXT_ID = "extId";

    // im chat extType
    public static final String IM_MSG_EXT_TYPE = "extType";

    // im chat extName
    public static final String IM_MSG_EXT_NAME = "extName";

    // im chat title
    public static final String IM_MSG_TITLE = "title";

    // im chat subtitle
    public static final String IM_MSG_SUBTITLE = "subTitle";

    // im chat iconUrl
    public static final String IM_MSG_ICON_URL = "iconUrl";

    // im chat schemeUrl
    public static final String IM_MSG_SCHEME_URL = "schemeUrl";

    // im chat type (shareTxtMsg or shareOrderMsg)
    public static final String IM_MSG_TYPE = "type";

    // im chat Subtype
    public static final int TXT_SUBTYPE_SHARE_VIDEO = 30;

    // im chat Subtype
    public static final int TXT_SUBTYPE_SHARE_REDPACKET = 13;

    // im chat Subtype
    public static final int TXT_SUBTYPE_SHARE_ACT = 21;
    // im chat Subtype
    public static final int TXT_SUBTYPE_SHARE_ADV = 15;
    // im chat Subtype
    public static final int TXT_SUBTYPE_SHARE_CENTRE = 14;

    /**
     * A separate key from USER_ID ("userId"), so a value stored under one is not found under the
     * other.
     */
    public static final String IM_MSG_U_ID = "uid";

    // im chat mergerId
    public static final String IM_MSG_MERGER_ID = "mergerId";

    public static final String IM_MSG_SKU_ID = "skuId";

    public static final String IM_MSG_M_ID = "mid";

    // im chat repeat
    public static final String IM_MSG_REPEAT = "repeat";

    // store id
    public static final String IM_MSG_STORE_ID = "stid";

    // store name
    public static final String IM_MSG_SHOP_NAME = "shopName";

    public static final String ATUSER = "at_user";

    public static final String FROM_CHAT_ACTIVITY = "from_chat_activity";

    // im chat productName
    public static final String IM_MSG_PRO_NAME = "proName";
    /**
     * Keys are case-sensitive, so "proId" and ProductId's "ProductId" are two different entries.
     */
    public static final String IM_MSG_PRO_ID = "proId";
    public static final String IM_MSG_PRO_KID = "kid";

    // im chat productPrice
    public static final String IM_MSG_PRO_PRICE = "proPrice";
    // im chat userName
    public static final String IM_MSG_USER_NAME = "imNickName";
    // im chat userIcon
    public static final String IM_MSG_USER_ICON = "imUserIcon";

    // im chat userName
    public static final String IM_MSG_USER_NICK = "userNick";
    /**
     * Same string as KChatType, so either constant reads or writes the same entry.
     */
    public static final String IM_MSG_CHATTYPE = "chatType";
    public static final String IM_MSG_INFO_ID = "infoID";

    /**
     * The ADV keys reuse the plain message field names: TITLE, SUBTITLE and PIC equal
     * IM_MSG_TITLE, IM_MSG_SUBTITLE and IM_MSG_ICON_URL, and TARGET equals IM_MSG_INFO_ID, so an
     * advert payload and a plain message payload fill the same fields; only "message", "content"
     * and "shareUrl" are distinct here.
     */
    public static final String IM_MSG_ADV_MESSAGE = "message";
    public static final String IM_MSG_ADV_TITLE = "title";
    public static final String IM_MSG_ADV_SUBTITLE = "subTitle";
    public static final String IM_MSG_ADV_PIC = "iconUrl";
    public static final String IM_MSG_ADV_TARGET = "infoID";
    public static final String IM_MSG_ADV_CONTENT = "content";
    public static final String IM_MSG_ADV_SHARE_URL = "shareUrl";

    public static final String IM_MSG_CITY_CODE = "citycode";
    /**
     * A separate key from IM_MSG_STORE_ID ("stid"), so a shop id stored under one is not found
     * under the other.
     */
    public static final String IM_MSG_SHOP_ID = "shopId";
    public static final String IM_MSG_SHARE_TYPE = "shareType";
    public static final String IM_MSG_CHAT_GROUP = "chatgroup";
    /**
     * Not the same key as GROUP_NAME, whose value is "group_name"; the two spellings are separate
     * entries.
     */
    public static final String IM_MSG_GROUP_NAME = "groupName";

    // get current location address
    public static final String IM_MSG_LOCATION_ADDRESS = "address";

    // location latitude
    public static final String IM_MSG_LOCATION_LATITUDE = "latitude";

    // location longitude
    public static final String IM_MSG_LOCATION_LONGITUDE = "longitude";

    public static final String IM_PRODUCT_INFO = "im_product_info";
    public static final String IM_SELECT_ORIGINAL = "im_select_image_original";

    /**
     * The LISTENER_TYPE_FOR_ strings are values, not keys: GroupBridgeN.jumpGroupMemberAdd stores
     * LISTENER_TYPE_FOR_PRIVATE_CHAT under LISTENER_TYPE, so a receiver tells the cases apart by
     * comparing the string it reads against these constants.
     */
    public static final String LISTENER_TYPE_FOR_SHARE = "listener_type_for_share";
    public static final String LISTENER_TYPE_FOR_PRIVATE_CHAT = "listener_type_for_private_chat";
    public static final String LISTENER_TYPE_FOR_SEND_CARD = "listener_type_for_send_card";//名片发送成功后的跳转界面
    public static final String LISTENER_TYPE_FOR_USER_CARD = "listener_type_for_user_card";//个人名片分享跳转界面
    public static final String LISTENER_TYPE_FOR_SEND_FACE = "listener_type_for_send_face";//选择人后，跳转
    public static final String LISTENER_TYPE_FOR_MSG_FORWRAD = "listener_type_for_msg_forwrad";//微聊设置转发消息给谁
    public static final String LISTENER_TYPE_FOR_MULTI_FORWARD = "listener_type_for_multi_forward";//消息多选模式
    /**
     * The key under which one of the LISTENER_TYPE_FOR_ values above is stored.
     */
    public static final String LISTENER_TYPE = "listener_type";//当前Act监听的消息类型
    public static final String LISTENER_EXTRA = "listener_extra";//一些可能需要携带的额外的Bundle 字段
    public static final String TAG_ACTIONSEND = "action_send";
    public static final String INTENT_FORM = "intent_form";
    /**
     * Same string as IM_MSG_CHATTYPE.
     */
    public static final String KChatType = "chatType";
    public static final String KShareTarget = "shareTarget";
    /**
     * Differs from IM_MSG_PRO_ID ("proId") in case and spelling, so it names a separate entry.
     */
    public static final String ProductId = "ProductId";

    /**
     * These action strings all differ from one another, so each one matches only itself in an
     * equality check or a switch on strings.
     */
    public static final String CANCEL_ACTION = "cancel_action";
    public static final String REFUSE_ACTION = "refuse_action";
    public static final String BUSY_ACTION = "busy_action";
    public static final String HANG_UP_ACTION = "hang_up_action";
    public static final String SWITCH_AUDIO_ACTION = "switch_audio_action";
    public static final String ACTION_SEND_FILE = "action_send_file";
    public static final String FILE_PATHS = "filePaths";
    public static final String TYPE_SEND_FILE = "send_file_type";//发送文件的类型

    public static final String VISIT_CARD_INFO = "visit_card_info";
    /**
     * An int, not a key; 1 is the only source-type code defined here, and SOURCE_TYPE and SOURCE
     * are two different string keys.
     */
    public static final int SOURCE_TYPE_QRCODE = 1;//二维码扫描
    public static final String SOURCE_TYPE = "sourceType";
    public static final String SOURCE = "source";

    public static final String VOICE_MODE_HEADSET = "voice_mode_headset_";

    //-----------------------IM Start-----------------------
    public static final String IM_ID = "im_id";
    public static final String IM_CHANNEL_ID = "channelid";
    public static final String IM_CS_TYPE = "cstype";
    public static final String IM_AVSTATUS = "avstatus";
    //Im微聊消息的类型 语音 视频
    public static final String IM_TYPE = "type";
    /**
     * IM_TYPE just above is "type", the same string as IM_MSG_TYPE; the two values here differ
     * from each other.
     */
    public static final String IM_AUDIO_CHAT = "audiochat";
    public static final String IM_VIDEO_CHAT = "videochat";
    //-----------------------IM End-----------------------
    //-----------------------群组业务 start-----------------------
    public static final String GROUP_ID = "groupId";
    //群反馈业务
    public static final String GROUP_MEMBER_COUNT = "memberCount";
    public static final String CREATE_TIME = "createTime";
    /**
     * Not the same key as IM_MSG_U_ID ("uid").
     */
    public static final String USER_ID = "userId";
    /**
     * The value ends in a capital "ID", and keys are case-sensitive, so "messageId" would be a
     * different entry; IM_MSG_M_ID ("mid") is also separate.
     */
    public static final String MESSAGE_ID = "messageID";
    public static final String MSG_SEQ_ID = "msgSeqId";
    //主贴业务
    public static final String topicId = "topicId";
    public static final String ACTIVITYID = "activityId";
    //回复业务
    public static final String FIRSTREPLYID = "firstReplyId";
    public static final String REPLYID = "replyId";
    public static final String REPLYIMID = "replyImId";
    //群邀请业务
    public static final String GROUP_INVITED_ID = "inviter";
    public static final String GROUP_INVITED_NAME = "inviterName";
    //群聊相关业务
    public static final String GROUP_NAME = "group_name";
    //群成员变更的action
    public static final String ACTION_MEMBER_CHANGE = "action_group_member_change";
    public static final String ACTION_GROUP_AUDIT = "action_group_audit_change";
    //群聊解散邀请的action
    public static final String GROUPID = "groupId";
    /**
     * GROUPID just above and GROUP_ID earlier are both "groupId", as is GroupBridgeN.GROUP_ID, so
     * all three name one entry; the strings here only begin with "groupId_" and are separate keys.
     */
    public static final String GROUP_DISSOLVE_SUCCESS = "groupId_dissolve_success";
    public static final String GROUP_DISSOLVE_INITIATIVE = "groupId_dissolve_initiative";
    /**
     * The identifier contains a full-width low line, a Unicode connector character that Java
     * accepts in names, so typing an ASCII underscore in its place names an identifier that does
     * not exist.
     */
    public static final String GROUP_TOPIC＿LIKE_SUCCESS = "groupId_topic_like_success";
    //手动选择从话题进入群
    public static final String ACTION_FOR_SELECT_FROM_TOPIC = "action_for_select_from_start_topic_page";
    public static final String TYPE_SELECT_FROM_TOPIC = "publish_topic_circle";

    /**
     * Upper case unlike the other values, and an equality check on strings is case-sensitive, so
     * "success" does not match it.
     */
    public static final String SUCCESS = "SUCCESS";

    public static final String INVITATION_SUCCEED = "invitation_succeed";

    public static final String ACTION_REFRESH_GROUP_TAB = "refresh_group_tab";
    public static final String ACTION_REFRESH_CHAT_ACT = "refresh_chat_activity";
    public static final String ACTION_CLEAR_HISTORY = "action_clear_history";

    /**
     * USER_TYPE is the key; the USER_TYPE_ and USER_SOURCE_ strings that follow are distinct
     * values.
     */
    public static final String USER_TYPE = "user_type";
    public static final String USER_TYPE_ATTENTION = "user_type_attention";//标识用户的关注
    public static final String USER_TYPE_FANS = "user_type_fans";//标识用户的粉丝
    public static final String USER_TYPE_PHONE = "user_type_phone";
    public static final String USER_SOURCE_FROM_SEARCH = "user_source_from_search";
    public static final String USER_SOURCE_FROM_SHOWLIST = "user_source_from_showlist";

    /**
     * Differs from GROUP_ID ("groupId") and IM_FACE_GROUP_ID, so the three are separate entries.
     */
    public static final String IM_GROUPID = "imGroupId";
    public static final String IM_FACE_GROUP_ID = "im_face_group_id";

    /**
     * Separate from IM_MSG_USER_NAME ("imNickName") and IM_MSG_USER_NICK ("userNick"); the three
     * names each address their own entry.
     */
    public static final String IM_MSG_NAME = "username";

    //群话题-话题详情跳转-引导作用
    public static final String TOPIC_DETAIL_GUIDE = "topic_detail_guide";

    public static final String TOPIC_FAVOUR_FROM = "topic_favour_all_from";
    public static final String TOPIC_FAVOUR_STATUS = "topic_favour_status";

    public static final String TOPIC_INTENT_FROM_GROUP_LINK = "topic_intent_from_group_link";
    public static final String TOPIC_INTENT_FROM_REPLY_DETAIL = "topic_intent_from_reply_detail";

    /**
     * The ACTION_ codes here are 21 to 26, each used once but not listed in numeric order; none of
     * them equals REQUEST_GET_VISIT_CARD (100) or ACTION_MODIFY_GROUP_ADD_MEMBER (1).
     */
    public static final int ACTION_CUSTOM_FACE = 24;
    public static final int ACTION_MINE_MY_FANS = 23;
    public static final int ACTION_VISIT_CARD = 22;
    public static final int ACTION_SHARE_CONTENT = 21;
    public static final int ACTION_TOPIC_MESSAGE = 25;
    public static final int ACTION_ORDER_MESSAGE = 26;

    public static final int REQUEST_GET_VISIT_CARD = 100;//获取名片的请求码

    public static final int ACTION_MODIFY_GROUP_ADD_MEMBER = 1;//修改Group 添加成员
    /**
     * 分享时是否是转发图片或者文件
     */
    public static final String IS_FORWARD = "is_forward";//是否是转发的
    /**
     * The value contains spaces, which a string key permits, so it must be matched exactly as
     * written, spaces included.
     */
    public static final String FORWARD_CURRENT_SELECTED = "current selected data";
    public static final String FORWARD_APPFILE_TYPE = "forward_appfile_type";//转发多图的类型 文件或者图片
    public static final String FORWARD_APPFILE = "forward_appfile";//转发文件或者图片
    public static final String FWD_MULTI_USER_SEARCH = "fwd_multi_user_search";

    public static final String GROUP_MEMBER_COUNT_CHANGE = "group_member_count_change";
    public static final String GROUP_UNAPPROVE = "group_unapprove";

    /* 记录是否是群聊天 **/
    public static final String IS_GROUP_CHAT="act_chat_is_group_chat";

    //话题业务创建群组
    public static final String CREATE_GROUP_FROM_TOPIC = "create_group_from_start_topic";
    public static final String START_TOPIC_SUCCEED_ACTION = "startTopicSucceed";
    //创建自己的群组
    public static final String CREATE_GROUP_ENTER = "create_group_from";

    public static final String LOGIN_TO_ADD_INTERESTS_KEY = "circle_tab_login_to_add_interest_key";
    public static final String LOGIN_TO_ADD_INTERESTS_VALUE = "circle_tab_login_to_add_interest_value";
    //---------------------------群组业务 end------------------------

    public static final String IS_ADD_INTEREST = "is_can_add_interest";
    public static final String IM_TO_MY_GROUP_TYPE = "im_to_my_group_type";
    public static final String IS_ADD = "is_add";

    public static final String ENTER_FROM_START_TOPIC = "enter_from_start_topic";
    public static final String TAG_NAME = "tagName";
    public static final String TAG_ID = "tagId";

    public static final String FORWARD_GROUP_ID = "forward_grroup_id";
    public static final String FORWARD_MSG_ID = "forward_msg_id";
    /**
     * These two values are longer than START_TOPIC_SUCCEED_ACTION's "startTopicSucceed", so exact
     * comparisons keep all three apart, while a startsWith check on the shorter value would match
     * all three.
     */
    public static final String START_TOPIC_SUCCEED_GROUP_TAB ="startTopicSucceedgrouptab";
    public static final String START_TOPIC_SUCCEED_GROUP_MAIN = "startTopicSucceedgroupmain";

    public static final String CLICK_SAVE_INTEREST = "mine_click_save_interest";

    /**
     * 群话题定制表情
     */
    public static final String LOAD_FACE = "load_face";

    /*
     *   刷新上层话题列表
     * */
    public static final String REFRESH_UPPER_TOPIC = "refresh_upper_topic";
}
