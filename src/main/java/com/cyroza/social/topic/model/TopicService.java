/*
 * Declares the Retrofit endpoints behind the social features: reporting and fetching topics and
 * replies, favourites, labels, shop search, likes, notices, share chains, reply permission and
 * sensitive-word checks. A caller such as TopicDetailCase gets an implementation bound to a base
 * URL, then enqueues or executes the returned Call. Paths without a leading slash are resolved
 * relative to that base URL. @Body arguments are serialized by the converter configured on the
 * Retrofit instance, and @Query arguments are appended to the URL as name=value pairs. Each method
 * only builds a request; nothing is sent until its Call is run.
 */
package com.cyroza.social.topic.model;

import cn.com.cyroza.dalmevan.api.response.MResponseV2;

import com.cyroza.social.topic.model.bean.CollectTopicRequestBody;
import com.cyroza.social.topic.model.bean.FavourRequestBody;
import com.cyroza.social.topic.model.bean.GroupCircleResponse;
import com.cyroza.social.topic.model.bean.GroupNotifyViewBean;
import com.cyroza.social.topic.model.bean.GroupTopicSimpleDeleteBean;
import com.cyroza.social.topic.model.bean.GroupUpdateResponModel;
import com.cyroza.social.topic.model.bean.JudgeSensitiveWordsResponse;
import com.cyroza.social.topic.model.bean.ReplyTopicResponse;
import com.cyroza.social.topic.model.bean.SearchKeywordBean;
import com.cyroza.social.topic.model.bean.SearchTopicResponse;
import com.cyroza.social.topic.model.bean.SecondReplyResponse;
import com.cyroza.social.topic.model.bean.SensitiveWordsBean;
import com.cyroza.social.topic.model.bean.ShareChainBean;
import com.cyroza.social.topic.model.bean.ShareChainResponse;
import com.cyroza.social.topic.model.bean.ShopDetailItemsBean;
import com.cyroza.social.topic.model.bean.ShopSearchDetailList;
import com.cyroza.social.topic.model.bean.StartTopicNewResponse;
import com.cyroza.social.topic.model.bean.StartTopicSendBean;
import com.cyroza.social.topic.model.bean.TopicDetailRequestBody;
import com.cyroza.social.topic.model.bean.TopicLabelAddBean;
import com.cyroza.social.topic.model.bean.TopicLabelAddedBean;
import com.cyroza.social.topic.model.bean.TopicLabelSearchBean;
import com.cyroza.social.topic.model.bean.TopicReplyDataBean;
import com.cyroza.social.topic.model.bean.TopicReplyRequestBody;
import com.cyroza.social.topic.model.bean.TopicSubReplyRequestBody;
import com.cyroza.social.topic.model.bean.TopicTipOffBean;
import com.cyroza.social.topic.model.bean.TopicUpDateRequestBody;
import com.cyroza.social.topic.model.bean.topicdetail.RecommendTopicResponse;
import com.mx.ixtero.MBean;
import com.mx.elnedex.legacy.model.bean.TopicEntity;
import com.mx.elnedex.legacy.model.bean2.TopicList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.GObject;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * getGroupCircleReplyListV2 is the only path that begins with "/". Retrofit resolves it from the
 * host root, so any path segment in the base URL is dropped for that request alone. The delete,
 * cancel-like and notice-update endpoints pass their ids as query parameters rather than in a
 * body, while upDateTopic sends the id as a query and the changes as a body. Each returned Call
 * can be executed or enqueued once; a repeated request needs clone() or a new call from this
 * interface.
 */
public interface TopicService {
    /**
     * 举报话题
     */
    @POST("social/socialReport")
    Call<MBean> tipOffTopic(@Body TopicTipOffBean bean);


    /**
     * 获取家族圈交流帖子评论
     */
    @GET("/v3/social/topicAllReplysByTime")
    Call<TopicReplyDataBean> getGroupCircleReplyListV2(@Query("topicId") String id, @Query("preRecodeTime") long preRecodeTime, @Query("pageSize") int pageSize, @Query("areaCode") String groupId);

    /**
     * 获取家族圈二级评论列表
     */
    @GET("social/pageTopicSubReplys")
    Call<GroupCircleResponse> getMoreCommentData(@Query("topicReplyId") String id, @Query("preRecodeTime") long preRecodeTime, @Query("pageSize") int pageSize);

    /**
     * 获取话题列表
     */
    @GET("social/groupTopics")
    Call<TopicList> getTopicList(@Query("groupId") String groupId, @Query("pageSize") int pageSize, @Query("pageNum") int pageNum, @Query("essenceType") int essenceType, @Query("areaCode") String groupId2);

    /**
     * 按标签获取话题列表
     */
    @GET("ext/social/searchTopicByTag")
    Call<TopicList> getTopicListByTag(@Query("tagId") String tagId, @Query("pageSize") int pageSize, @Query("pageNum") int pageNum, @Query("areaCode") String groupId2);



    /**
     * 添加用户收藏话题
     */
    @PUT("collection/topicCollection")
    Call<MBean> collectTopic(@Body CollectTopicRequestBody bean);

    /**
     * 删除用户收藏话题
     */
    @DELETE("collection/topicCollection")
    Call<MBean> deleteTopicCollect(@Query("groupId") String groupId, @Query("topicId") String topicId);

    /**
     * 回复话题
     *
     * @param bean
     */
    @POST("ext/social/topicReply")
    Call<ReplyTopicResponse> topicReply(@Body TopicReplyRequestBody bean, @Query("areaCode")String areaId);

    /**
     * 发布话题2级评论
     *
     * @param bean
     */
    @POST("ext/social/topicSubReply")
    Call<SecondReplyResponse> secondReply(@Body TopicSubReplyRequestBody bean);

    /**
     * 获取话题详情
     */
    @FormUrlEncoded
    @POST("mobile/topic/topicDetail")
    Call<TopicEntity> getTopicDetail(@GObject TopicDetailRequestBody bean);



    /**
     * im切新圈接口
     *
     * @param keyword
     * @param pageNum
     * @param pageSize
     * @param membersGroupId
     * @return
     */
    @GET("ext/social/searchTopic")
    Call<SearchTopicResponse> imSearchTopicV2(@Query("keyword") String keyword, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("groupId") String membersGroupId);

    /**
     * 话题搜索标签
     */
    @GET("ext/social/searchTag")
    Call<TopicLabelSearchBean> searchTopicLabel(@Query("keyword") String keyword, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);


    /**
     * 话题添加新标签(手输)
     *
     * @param bean
     */
    @POST("ext/social/customLabel")
    Call<TopicLabelAddedBean> addNewTopicLabel(@Body TopicLabelAddBean bean);


    /**
     * 开始新话题
     *
     * @param bean
     */
    @POST("social/topic")
    Call<StartTopicNewResponse> startTopicNew(@Body StartTopicSendBean bean);




    /**
     * 获取商品列表
     */
    @GET("ext/shop/itemsInShop")
    Call<ShopDetailItemsBean> getShopDetailItemsV2(@Query("shopId") long shopId, @Query("addressId") String group_ids, @Query("pageNum") int page_num, @Query("pageSize") int page_size);

    /**
     * 我收藏的店铺，话题选择店铺的首页
     */
    @GET("ext/shop/collectedShops")
    Call<ShopSearchDetailList> getCollectedShops(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 搜索店铺：名称含关键字的店铺，按 order（0综合 1销量 2人气）排序
     */
    @GET("ext/shop/searchShops")
    Call<ShopSearchDetailList> searchShops(@Query("keyword") String keyword, @Query("order") int order, @Query("lastRecordId") long lastRecordId, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);



    /**
     * 获取赞列表，包括赞了主评论、赞了二楼等
     *
     * @param type
     * @param pageSize
     * @param startTime
     */
    @GET("ext/social/notices")
    Call<GroupNotifyViewBean> getPriaseLikeList(@Query("noticeType") String type, @Query("startTime") Long startTime, @Query("pageSize") Integer pageSize);


    /**
     * 获取搜索推荐词
     *
     * @param keyword
     */
    @GET("ext/suggestion/itemKeywords")
    Call<SearchKeywordBean> searchKeyWordSuggestionList(@Query("q") String keyword);



    /**
     * 获取推荐话题
     */
    @GET("social/relatedTopics")
    Call<RecommendTopicResponse> getTopicDetailRecommendTopic(@Query("topicId") String topicId);



    /**
     * 更新话题
     *
     * @param bean
     */
    @PUT("social/topic")
    Call<GroupTopicSimpleDeleteBean> upDateTopic(@Query("id") String id,@Body TopicUpDateRequestBody bean);

    /**
     * 更新通知信息
     *
     * @param parId
     * @param noticeType
     * @return
     */
    @DELETE("social/notices")
    Call<GroupUpdateResponModel> updateNotifyInfo(@Query("id") String parId, @Query("noticeType") String noticeType);

    /**
     * 删除话题
     *
     * @param topicId
     */
    @DELETE("social/topic")
    Call<GroupTopicSimpleDeleteBean> deleteTopic(@Query("id") String topicId);

    /**
     * 删除评论
     */
    @DELETE("social/topicReply")
    Call<GroupTopicSimpleDeleteBean> deleteTopicReply(@Query("id") String id);

    /**
     * 删除子评论
     */
    @DELETE("social/topicSubReply")
    Call<GroupTopicSimpleDeleteBean> deleteSubTopicReply(@Query("id") String id);


    /**
     * 点赞
     */
    @POST("praise/like")
    Call<MBean> createTopicLike(@Body FavourRequestBody bean);

    /**
     * 取消点赞
     */
    @DELETE("praise/like")
    Call<MBean> cancelTopicLike(@Query("type") int type, @Query("id") String id);



    /**
     * 获取个人话题列表
     */
    @GET("social/personalTopics")
    Call<TopicList> getUserTopicList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("ownerUserId") long owernerId, @Query("areaCode") String communityId);



    /**
     * postTopicShareChain and getSubKid share one path. Only the HTTP method, POST with a
     * ShareChainBean body versus GET with query values, tells the server which operation is meant.
     */
    @POST("rebate/shareChain/kid")
    Call<ShareChainResponse> postTopicShareChain(@Body ShareChainBean bean);

    @GET("rebate/shareChain/kid")
    Call<ShareChainResponse> getSubKid(@Query("callfrom") Integer callfrom, @Query("flow") Integer flow, @Query("parentKid") String parentKid);


    /**
     * 校验敏感词
     */
    @POST("sensitive/checkwords")
    Call<JudgeSensitiveWordsResponse> judgeSensitiveWords(@Body SensitiveWordsBean sensitiveWordsBean);

    /**
     * 评论相关接口，是否能发布，权限情况
     */
    @GET("social/topicReplyable")
    Call<MResponseV2> topicReplyAbleV2(@Query("topicId")String topicId,@Query("replyId")String replyId,@Query("type")Integer type);

}
