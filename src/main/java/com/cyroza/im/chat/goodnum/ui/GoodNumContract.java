/*
 * Pairs the view and presenter roles of the screen. The presenter drives the view through the
 * list-update callbacks, and the view passes user actions (top, cancel top, delete, open) back to
 * the presenter.
 */
package com.cyroza.im.chat.goodnum.ui;

import android.content.Context;

import com.cyroza.im.chat.goodnum.data.GoodNumItem;

import java.util.List;

public class GoodNumContract {

    interface View {

        void setPresenter(Presenter presenter);

        void showGoodNumView(List<GoodNumItem> goodNumItems);

        void showEmptyView();

        void showDeleteAfterView(GoodNumItem goodNumItem);

        void insertAndUpdateView(GoodNumItem goodNumItem);

        void updateAndMoveItemView(GoodNumItem goodNumItem);

        void setOnTop(GoodNumItem goodNumItem);

        void cancelOnTop(GoodNumItem goodNumItem);
    }

    interface Presenter {

        /**
         * The fragment calls subscribe on each resume and unSubscribe on each stop, and the
         * activity calls unAttach when it is destroyed.
         */
        void subscribe();

        void unAttach();

        void unSubscribe();

        void setTop(GoodNumItem goodNumItem);

        void deleteItem(GoodNumItem goodNumItem);

        void cancelOnTop(GoodNumItem goodNumItem);

        void jump(Context context, GoodNumItem goodNumItem);
    }
}
