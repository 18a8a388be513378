/*
 * Shared keys and codes for friend selection: string constants name intent extras, integer
 * constants act as request and result codes, and SelectMode gives each selection mode a number.
 * The static mode field holds one SelectMode for the whole process and stays null until something
 * assigns it.
 */
package com.cyroza.ecmall.business.bridge.im.friend.param;

public class FriendConstant {
    public static final String SELECT_ID = "selectId";
    public static final String GROUPID = "groupId";
    /**
     * This key and the three after it are the same strings MineBridgeNavigator.openSelectFriend
     * uses for its extras.
     */
    public static final String EXISTS_MEMBER = "exists_member";
    public static final String SELECT_MODE = "select_mode";
    public static final String MAX_COUNT = "max_count";
    public static final String SHIELD_LIST = "shield_list";
    public static final int REQCODE_ADD = 0x65;
    public static final int REQCODE_DEL = 0x66;
    public static final int RESULT_CODE_FIREND_SELECTED = 0x3fd;
    public static final int RESULT_CODE_FINISH_ACTIVITY = 0x3fe;
    public static final int RESULT_CODE_FRIEND_LABEL_CREATE = 0x7e6;
    public static final String KEY_FRIEND_LABEL_PAGE_TYPE = "key_friend_label_page_type";
    public static final int PAGE_TYPE_CREATE = 0x0;
    public static final String KEY_SELECTABLE = "key_selectable";
    public static final String KEY_MEMBER_OF_TAG_GROUP = "key_member_of_tag_group";
    public static final String KEY_SELECTED_FRIENDS_LIST = "key_selected_friends_list";

    public enum SelectMode{
        create(1),
        add(2),
        delete(3),
        dynamic_permission_select(4),
        dynamic_label_select(5),
        dynamic_select(6),
        add_validate(7);

        private int mode;

        SelectMode(int mode) {
            this.mode = mode;
        }

        public int getMode() {
            return mode;
        }

        /**
         * Enum constants are shared instances, so setMode changes that constant's number
         * everywhere in the process.
         */
        public void setMode(int mode) {
            this.mode = mode;
        }
    }

    public static SelectMode mode;

}
