/*
 * View contract for comparison results, covering success, thrown errors, network errors and error
 * responses.
 */
package cn.cyroza.staff.buss.guide.orderlist.ui.compare.view;

import cn.cyroza.staff.buss.base.holder.ui.HolderView;
import cn.cyroza.staff.buss.guide.orderlist.ui.compare.model.GuideCompareResponse;

public interface CompareView extends HolderView {

    //请求成功，返回数据
    void showCompareResult(GuideCompareResponse result);

    void showError(Throwable e);

    void showNetError();

    /**
     * Receives the response that came with a server error code.
     */
    void showErrorResult(GuideCompareResponse result);

}
