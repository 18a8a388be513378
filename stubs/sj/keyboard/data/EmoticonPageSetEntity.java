/*
 * Stand-in for the emoticon keyboard library's set of emoticon pages (no registry serves the
 * library).
 */
package sj.keyboard.data;

import java.util.ArrayList;
import java.util.List;

import sj.keyboard.interfaces.PageViewInstantiateListener;

/**
 * The emoticons of one tool bar button cut into pages of line x row cells (one cell less where a
 * delete button follows), each page made into a view by the same instantiator.
 */
public class EmoticonPageSetEntity<T> extends PageSetEntity<EmoticonPageEntity> {
    final int mLine;
    final int mRow;
    final EmoticonPageEntity.DelBtnStatus mDelBtnStatus;
    final List<T> mEmoticonList;

    @SuppressWarnings("unchecked")
    public EmoticonPageSetEntity(final Builder builder) {
        this.mLine = builder.line;
        this.mRow = builder.row;
        this.mDelBtnStatus = builder.delBtnStatus;
        this.mEmoticonList = builder.emoticonList;
        this.mIconUri = builder.iconUri;
        this.mIsShowIndicator = builder.isShowIndicator;
        this.mPageEntityList = new ArrayList<>();
        if (mEmoticonList == null || mLine <= 0 || mRow <= 0) {
            return;
        }
        int perPage = mLine * mRow - (mDelBtnStatus.isShow() ? 1 : 0);
        for (int start = 0; start < mEmoticonList.size(); start += perPage) {
            EmoticonPageEntity page = new EmoticonPageEntity();
            page.setLine(mLine);
            page.setRow(mRow);
            page.setDelBtnStatus(mDelBtnStatus);
            page.setEmoticonList(new ArrayList<>(mEmoticonList.subList(start, Math.min(start + perPage, mEmoticonList.size()))));
            page.setIPageViewInstantiateItem(builder.pageViewInstantiateItem);
            mPageEntityList.add(page);
        }
    }

    public int getLine() {
        return mLine;
    }

    public int getRow() {
        return mRow;
    }

    public EmoticonPageEntity.DelBtnStatus getDelBtnStatus() {
        return mDelBtnStatus;
    }

    public List<T> getEmoticonList() {
        return mEmoticonList;
    }

    public static class Builder<T> {
        protected int line;
        protected int row;
        protected EmoticonPageEntity.DelBtnStatus delBtnStatus = EmoticonPageEntity.DelBtnStatus.GONE;
        protected List<T> emoticonList;
        protected PageViewInstantiateListener pageViewInstantiateItem;
        protected String iconUri;
        protected boolean isShowIndicator = true;

        public Builder() {
        }

        public Builder setLine(int line) {
            this.line = line;
            return this;
        }

        public Builder setRow(int row) {
            this.row = row;
            return this;
        }

        public Builder setShowDelBtn(EmoticonPageEntity.DelBtnStatus showDelBtn) {
            this.delBtnStatus = showDelBtn;
            return this;
        }

        public Builder setEmoticonList(List<T> emoticonList) {
            this.emoticonList = emoticonList;
            return this;
        }

        public Builder setIPageViewInstantiateItem(PageViewInstantiateListener pageViewInstantiateItem) {
            this.pageViewInstantiateItem = pageViewInstantiateItem;
            return this;
        }

        public Builder setIconUri(String iconUri) {
            this.iconUri = iconUri;
            return this;
        }

        public Builder setShowIndicator(boolean showIndicator) {
            this.isShowIndicator = showIndicator;
            return this;
        }

        public EmoticonPageSetEntity<T> build() {
            return new EmoticonPageSetEntity<>(this);
        }
    }
}
