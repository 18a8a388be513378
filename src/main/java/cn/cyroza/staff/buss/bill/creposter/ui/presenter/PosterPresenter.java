/*
 * MVP presenter contract tied to PosterPreviewView, used as the preview activity's presenter type.
 */
package cn.cyroza.staff.buss.bill.creposter.ui.presenter;

import cn.cyroza.staff.buss.bill.creposter.ui.view.PosterPreviewView;

import com.cyroza.mobile.frame.mvp.MvpPresenter;

public interface PosterPresenter extends MvpPresenter<PosterPreviewView> {
}
