package cn.cyroza.staff.buss.guide.historylist.view;

import cn.cyroza.staff.buss.guide.base.view.GuideView;
import cn.cyroza.staff.buss.guide.historylist.bean.GuideVideoRecommendResponse;

/**
 * 列表的接口控制
 */
public interface GuideRecomHistoryListView extends GuideView
{

	/**
	 * 请求历史推荐列表成功
	 */
	void onGuideHistorySuccess(GuideVideoRecommendResponse data);

	/**
	 * 网络错误
	 * @param throwable
	 */
	void onGuideHistoryFail(Throwable throwable);

	/**
	 * 推荐历史列表-数据为空
	 * @param guideVideoRecommendResponse
	 */
	void onGuideHistoryEmpty(GuideVideoRecommendResponse guideVideoRecommendResponse);
}
