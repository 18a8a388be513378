package cn.com.cyroza.dalmevan.utils;

/**
 * Shared state of the friend and group-member pickers: the mode the open picker runs in.
 */
public class CommonConstants {

    /**
     * The mode of the picker that is open; each picker sets it from its "select_mode" extra.
     */
    public static SelectMode mode;

    /**
     * What a picker is for; getMode is the value sent as the "select_mode" extra.
     */
    public enum SelectMode {
        create(1),
        add(2),
        add_validate(3),
        delete(4),
        add_group_member(5),
        dynamic_select(6),
        dynamic_label_select(7),
        dynamic_permission_select(8);

        private final int mode;

        SelectMode(int mode) {
            this.mode = mode;
        }

        public int getMode() {
            return mode;
        }
    }
}
