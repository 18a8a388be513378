/*
 * MVP contract for the custom-expression management screen. The view renders title, right button,
 * dialogs and the expression grid, and forwards taps to the presenter, which switches between SHOW
 * and MANAGE states.
 */
package com.cyroza.im.chat.customexpression.mvp;

import com.cyroza.im.base.mvp.BaseView;
import com.cyroza.im.chat.customexpression.model.CustomExpressionEntity;

import java.util.List;

public interface ManageCustomExpressionContract {
    interface View extends BaseView<Presenter> {
        void setTitle(String title);

        void setRightBtn(String title);

        void showConfirmDialog(String content) ;

        /**
         * Always receives the full current list together with the state; in SHOW that list ends
         * with the plus entry.
         */
        void refreshData(Presenter.ManageState manageState, List<CustomExpressionEntity> expressionEntities);

        void notifyItemChangedByPosition(int position,CustomExpressionEntity expressionEntity);
    }

    interface Presenter {
        void onTitleRightBtnClicked();
        void initData();
        void onItemClicked(int position);
        void deleteExpression();
        void moveToFront();

        enum ManageState{
            SHOW,MANAGE
        }

    }
}
