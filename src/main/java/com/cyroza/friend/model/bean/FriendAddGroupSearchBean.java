package com.cyroza.friend.model.bean;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

import java.util.List;

/**
 * A page of the people that the add-to-group screen offers (dataList), found by name, brand,
 * category or shop and filtered by state and work type; without dataList, msg says why.
 */
public class FriendAddGroupSearchBean extends MResponse {
    public List<AddGroupVideoSearchBean> dataList;

    /**
     * One person: his id (agentid), nick name, head picture (logo), position, user type (1: a
     * shopping guide), work type, store (orgi), whether he is on duty (agentStatus "1", "0" off,
     * "-1" unknown) and in a video call (videoStatus "1"), whether he is in the group already
     * (gmFlag "Y"), his brands, shops and categories. statuesFlag is the screen's own mark: 0 free,
     * 1 chosen, 2 not to be chosen.
     */
    public static class AddGroupVideoSearchBean {
        public String agentid;
        public String nick;
        public String logo;
        public String positionName;
        public int userType;
        public String workType;
        public String orgi;
        public String agentStatus;
        public String videoStatus;
        public String gmFlag;
        public List<String> brandLabelList;
        public List<String> shopLabelList;
        public List<String> categoryLabelList;
        public int statuesFlag;
    }
}
