/*
 * Callbacks that the detail screen's presenter uses to report a load: success with the response,
 * failure with the throwable, or an empty result that still carries the response.
 */
package cn.cyroza.staff.buss.guide.historylist.view;

import cn.cyroza.staff.buss.guide.base.view.GuideView;
import cn.cyroza.staff.buss.guide.historylist.bean.GuideVideoRecommendResponse;

public interface GuideRecomHistoryDetailView extends GuideView
{
	/**
	 * 推荐历史详情请求成功
	 * @param data
	 */
	void onGuideHistorySuccess(GuideVideoRecommendResponse data);

	/**
	 * 网络错误
	 * @param throwable
	 */
	void onGuideHistoryFail(Throwable throwable);

	/**
	 * 推荐历史详情-数据为空
	 * @param guideVideoRecommendResponse
	 */
	void onGuideHistoryEmpty(GuideVideoRecommendResponse guideVideoRecommendResponse);
	
}
