package com.cyroza.friend.model.bean;

import com.mx.ixtero.MBean;

import java.util.List;

/**
 * The shopping guides who take video calls (dataList), each with its state.
 */
public class FriendGroupVideoSearchBean extends MBean {
    public List<GroupVideoSearchBean> dataList;

    /**
     * A guide: nick name, head picture, position, the state of the guide (agentStatus "1": online,
     * "0": offline) and the categories served.
     */
    public static class GroupVideoSearchBean {
        public String nick;
        public String logo;
        public String positionName;
        public String agentStatus;
        public List<String> categoryLabelList;
    }
}
