/*
 * Serializable data for a follow-up review: its text, time, seller reply and pictures, plus the
 * image URLs and text used in the big-photo view.
 */
package com.cyroza.ecmall.business.bigphoto.bean;

import java.io.Serializable;
import java.util.List;

public class AddCommentInfo implements Serializable {
	public String addAppraiseShow; // 追加晒单评论

	public String appraiseTime; // 追加评论时间

	public String serviceReplyContent; // 商家回复

	public List<CommentPictureUrl> showPicturesArray; // 追加图片评论集合

	public List<String> imageUrlAdd;// 二维集合用来展示大图
	public String summary;// 二维集合用来展示文字

}
