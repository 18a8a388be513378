/*
 * Preview view contract that adds, to PosterView, delivery of the chosen templet with staff info,
 * plus success and error layouts.
 */
package cn.cyroza.staff.buss.bill.creposter.ui.view;

import cn.cyroza.staff.buss.bill.creposter.bean.response.PosterMaterialTemplet;
import cn.cyroza.staff.buss.bill.creposter.bean.response.StaffInfo;

public interface PosterPreviewView extends PosterView{

    void setDataToFrament(PosterMaterialTemplet posterMaterialTemplet,StaffInfo staffInfo);

    void showSuccessView();

    void showErrorView();
}
