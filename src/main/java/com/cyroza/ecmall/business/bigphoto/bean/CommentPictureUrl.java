/*
 * Serializable data for one review picture: its URL, the review text and star flag, its position,
 * goods attributes, and whether it belongs to a follow-up review.
 */
package com.cyroza.ecmall.business.bigphoto.bean;

import java.io.Serializable;

public class CommentPictureUrl implements Serializable {
	public String pictureUrl;
	public String appraiseSummary;
	public String summary; // 评论内容 普通标签
	public String appraiseGrade; // 是否带星(0不带星,1带星)
	public int picPosition;
	public String goodsAttr; 

    public boolean isAppend; //用于追加评论晒单列表show 追加
}
