/*
 * Defines the collection screen's MVP contract: a view extending CollectionView that can show the
 * list and switch edit mode, and an abstract presenter base implementing ICollectionPresenter
 * whose lifecycle and selection hooks are empty, so subclasses override only what they need.
 */
package com.cyroza.im.business.collection.mvp.contract;

import com.cyroza.collection.ICollectionPresenter;
import com.cyroza.collection.CollectionView;
import com.cyroza.im.business.collection.bean.ContentCollectionBean;

import java.util.List;

/**
 * ContentCollectionContract
 *
 * @describe IM 收藏功能
 */
public interface ContentCollectionContract {
    /**
     * ContentCollectionView 视图交互
     */
    interface ContentCollectionView extends CollectionView {
        void showData(List<ContentCollectionBean> items);

        void editView(boolean isEdit);
    }

    /**
     * ContentCollectionPresenter 通信交互
     */
    abstract class AbstractContentCollectionPresenter implements ICollectionPresenter {//默认空实现

        /**
         * Empty default; this, itemIsSelected and toggleAllSelect are deprecated, and
         * ContentCollectionPresenter overrides none of them.
         */
        @Deprecated
        public void checkAllHasSelected(boolean hasSelectAll) {

        }

        public void onDestroy() {

        }

        public void onStart() {

        }

        public void onStop() {

        }

        @Deprecated
        public void itemIsSelected(boolean isSelected) {

        }

        @Deprecated
        public void toggleAllSelect(boolean isSelectAll) {

        }
    }
}
