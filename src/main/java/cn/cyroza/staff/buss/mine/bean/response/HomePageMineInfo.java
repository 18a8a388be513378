/*
 * Response for the mine page info call, holding the list of about entries.
 */
package cn.cyroza.staff.buss.mine.bean.response;

import cn.cyroza.staff.buss.mine.bean.AboutInfo;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

import java.util.ArrayList;

/**
 * 首页"我的"信息
 */
public class HomePageMineInfo extends MResponse {
    /**关于信息 */
    private ArrayList<AboutInfo> ourInfoList;

    /**
     * Returns the stored list itself, not a copy, so any change a caller makes is shared.
     */
    public ArrayList<AboutInfo> getOurInfoList() {
        return ourInfoList;
    }

    public void setOurInfoList(ArrayList<AboutInfo> ourInfoList) {
        this.ourInfoList = ourInfoList;
    }
}
