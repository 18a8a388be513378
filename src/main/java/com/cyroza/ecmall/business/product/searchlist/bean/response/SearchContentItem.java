/*
 * Holds one content result from search or recommendation responses, with most numeric values kept
 * as strings. getType, getConverWidth and getConverHeight turn those strings into ints, and
 * isNumeric decides whether a parse is attempted. Each of the three returns 0 when the text is
 * empty or not numeric, or when parsing throws.
 */
package com.cyroza.ecmall.business.product.searchlist.bean.response;

import android.text.TextUtils;

public class SearchContentItem {
	public String id;					//内容ID
	
	public String type;
	
	public String title;
	
	public String coverImg;
	
	public String avatarImg;
	
	public String agreeCount;
	
	public int collectCount;
	
	public String content;
	
	public String converWidth;
	
	public String converHeight;
	
	public String nickName;
	
	public String detailUrl;
	
	public boolean isShowGuessYouLike;
	
	public String recNumber;
	
	public String heartNumber;
	
	public String visitorsNumber;
	
	public String state;
	public String roomId;
	public String onlineNum;
	public String matchState;//”状态 为开播中、预告、回放

	public String matchType;//比赛类型
	public String matchName;// 赛事名称
	public String matchTag;//	赛事标示所属赛事体育赛事,buff 最热赛事，操作技巧  最热赛事，操作技巧  最热赛事
	
	/** 开赛时间 */
	public String matchStartTime = "";
	public String intcmp;
	
	/** 本场赛事结束时间 */
	public String matchEndTime = "";
	
	public String rankUrl;				//头衔图标
	public String rankText;		//头衔文本
	
	public String planStartTime;		//预告开始时间
	
	public String matchCount;		//赛程场数
	
	public String isRelatedMatch;

	public String rankLabel;//段位
	public String rankDesc;//段位说明文案
	public String phomePage;//战绩
	
	/**标签*/
	public Label labels;
	
	public String matchTypeId; //比赛类型
	
	public String moduleType;

	
	public int getType() {
		int type = 0;
		if(TextUtils.isEmpty(this.type)) {
			return type;
		}
		try {
			// A decimal such as "2.5" passes isNumeric, but Integer.parseInt throws on it; the
			// exception is swallowed and 0 is returned.
			if(isNumeric(this.type.trim())) {
				type = Integer.parseInt(this.type);
			}
		} catch (Exception e) {

		}
		return type;
	}	
	
	public int getConverWidth() {
		int width = 0;
		if(TextUtils.isEmpty(this.converWidth)) {
			return width;
		}
		try {
			if(isNumeric(this.converWidth.trim())) {
				// The width is parsed as a double and truncated toward zero, so "320.7" gives 320
				// and "-1.5" gives -1.
				width = (int) Double.parseDouble(this.converWidth);
			}
		} catch (Exception e) {

		}
		return width;
	}

	public int getConverHeight() {
		int height = 0;
		if(TextUtils.isEmpty(this.converHeight)) {
			return height;
		}
		try {
			if(isNumeric(this.converHeight.trim())) {
				height = (int) Double.parseDouble(this.converHeight);
			}
		} catch (Exception e) {

		}
		return height;
	}
	
	/**
	 * 整数或者小数
	 */
	public boolean isNumeric(String str){
		if(str== null || "".equals(str.trim())) {
			return false;
		}
	    // Allows an optional minus sign, digits and an optional fraction with at least one digit
	    // after the point: "12" and "-3.5" match, but "+1", ".5", "1." and "1e3" do not.
	    String regExp = "-?[0-9]+(\\.[0-9]+)?";
	    return str.matches(regExp);
	}
	
	public static class Label{
		public String labelColor;
		public String labelName;
	}

	public String moduleContent;
}
