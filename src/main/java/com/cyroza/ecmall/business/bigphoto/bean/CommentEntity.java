package com.cyroza.ecmall.business.bigphoto.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so every field type, including AddCommentInfo and CommentPictureUrl, must stay
 * Serializable.
 */
public class CommentEntity implements Serializable {
    /**
     * Changing this value makes instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    public String id; // 1.1 大图晒单id

    public String appraiseId; // 1.2 评论id

    public String memberIcon; // 1.3 晒单人头像地址

    public String gradeId; // 1.4 会员等级id

    public String gradeImage; // 1.5 会员等级图片

    public String gradeName; // 1.6 会员等级名

    public String gradeNameIcon; // 1.7 会员等级icon(蓝色)

    public String userName; // 1.8 晒单人

    public String appraiseTime; // 1.9 评论时间

    public String goodsAttr; // 1.10

    public String title; // 标题 1.11

    // summary 2.1 评论内容 普通标签
    public String summary;

    // appraiseName 2.2 评论人
    public String appraiseName;

    // appraiseAdvantage 2.3 优点
    public String appraiseAdvantage;

    // appraiseDisadvantage 2.4 缺点
    public String appraiseDisadvantage;

    // 2.5 评论内容
    public String appraiseSummary;

    // 2.6 评论属性
    public String appraiseGrade; // 是否带星(0不带星,1带星)

    public String serviceReplyContent;// 2.7 商家回复

    public List<String> imageUrl;// 用来内部循环展示图片2.8 当前页展示标签切割

    public AddCommentInfo addAppraiseInfo;

    /**
     * First-review pictures; appended ones live in addAppraiseInfo.showPicturesArray.
     */
    public List<CommentPictureUrl> showPicturesArray; // 初次评论图片集合

    /** 获取大图是否展开 */

    public boolean isExtends = false;

    /** 首页精彩评论是否展开 */

    public boolean isOpen = false;

    /** 首页精彩评论行数 */
    public int lines = 0;

    /**
     * 评论类型：0普通评论和追加评论、1晒单、2订单评价<br>
     * 默认0
     */
    public int commentType = 0;

    /**
     * 是否加载默认评论：<br>
     * true：不使用网络请求数据，加载默认xml（产品描述）<br>
     * false：使用网络请求数据<br>
     * 默认false
     */
    public boolean isLoadDefaultComment = false;
}
