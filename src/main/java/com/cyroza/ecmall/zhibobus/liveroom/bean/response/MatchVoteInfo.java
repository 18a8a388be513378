package com.cyroza.ecmall.zhibobus.liveroom.bean.response;

import java.io.Serializable;

public class MatchVoteInfo implements Serializable {

    public String matchId;
    public boolean allowVote; //是否允许投票
    public boolean voteState; //投票状态： false -- 未投票， true -- 已投票
    /**
     * Use votesNumStr for display since it may be abbreviated. votesNum is the count for
     * arithmetic.
     */
    public String votesNumStr; //票数展示文字，可能有十万+这样展示
    public int votesNum;  //票数
}
