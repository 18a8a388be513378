/*
 * Models the response of the mine home page call as nested beans: the response holds a list of
 * templates, and each template holds a list of shortcuts. Gson @SerializedName maps the JSON keys
 * menuName, menuImg and code onto the shortcut fields letters, androidImgUrl and type. The other
 * fields use their own names as keys. Shortcuts compare by content through equals.
 */
package cn.cyroza.staff.buss.mine.bean.response;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 首页"我的"的bean
 */
public class MinePageResponse extends MResponse{

    private List<TempletInfoListBean> templetInfoList;

    public List<TempletInfoListBean> getTempletInfoList() {
        return templetInfoList;
    }

    public void setTempletInfoList(List<TempletInfoListBean> templetInfoList) {
        this.templetInfoList = templetInfoList;
    }

    /**
     * One template, which carries nothing but its shortcut list.
     */
    public static class TempletInfoListBean {

        private List<ShortcutListBean> shortcutList;

        public List<ShortcutListBean> getShortcutList() {
            return shortcutList;
        }

        public void setShortcutList(List<ShortcutListBean> shortcutList) {
            this.shortcutList = shortcutList;
        }

        /**
         * A single menu shortcut holding display text, an image URL, a type code, an entrance URL,
         * a status and an int extras value.
         */
        public static class ShortcutListBean {

            private int extras;

            /**
             * The JSON key menuName fills this field, and serializing writes it back under
             * menuName, not letters.
             */
            @SerializedName("menuName")
            private String letters;

            /**
             * Android端图片地址
             */
            @SerializedName("menuImg")
            private String androidImgUrl;

            /**
             * 类型
             */
            @SerializedName("code")
            private String type;

            /**
             * 链接地址
             */
            private String entranceUrl;

            /**
             * 菜单状态
             */
            private String menuStatus;

            public int getExtras() {
                return extras;
            }

            public void setExtras(int extras) {
                this.extras = extras;
            }

            public String getLetters() {
                return letters;
            }

            public void setLetters(String letters) {
                this.letters = letters;
            }

            public String getAndroidImgUrl() {
                return androidImgUrl;
            }

            public void setAndroidImgUrl(String androidImgUrl) {
                this.androidImgUrl = androidImgUrl;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getEntranceUrl() {
                return entranceUrl;
            }

            public void setEntranceUrl(String entranceUrl) {
                this.entranceUrl = entranceUrl;
            }

            public String getMenuStatus() {
                return menuStatus;
            }

            public void setMenuStatus(String menuStatus) {
                this.menuStatus = menuStatus;
            }

            /**
             * Equality uses only letters, androidImgUrl, type and entranceUrl, each compared
             * null-safely; extras and menuStatus are ignored. For example, two shortcuts with the
             * same name, image, code and URL are equal even if their statuses are "0" and "1".
             * Because the check uses getClass() rather than instanceof, a subclass instance never
             * equals a plain one.
             */
            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;

                ShortcutListBean that = (ShortcutListBean) o;

                if (letters != null ? !letters.equals(that.letters) : that.letters != null) return false;
                if (androidImgUrl != null ? !androidImgUrl.equals(that.androidImgUrl) : that.androidImgUrl != null) return false;
                if (type != null ? !type.equals(that.type) : that.type != null) return false;
                return entranceUrl != null ? entranceUrl.equals(that.entranceUrl) : that.entranceUrl == null;

            }
        }
    }
}
