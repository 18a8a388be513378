/*
 * Holds a CallBackMarker view and builds its own GetCreateCardInfoModelImp at construction; it
 * implements no presenter interface and has only its constructor.
 */
package cn.cyroza.staff.buss.inquire.ui.presenter;

import cn.cyroza.staff.buss.inquire.ui.model.GetCreateCardInfoModelImp;
import cn.cyroza.staff.buss.inquire.ui.model.IGetCreateCardInfoModel;
import cn.cyroza.staff.buss.inquire.ui.view.callback.CallBackMarker;

public class GetCreateCardInfoPresenter {

    private CallBackMarker view;
    private IGetCreateCardInfoModel model;

    public GetCreateCardInfoPresenter(CallBackMarker view) {
        this.view = view;
        model = new GetCreateCardInfoModelImp();
    }
}
