/*
 * One coin task row for CoinWorkAdapter; the task card reads the first eight fields plus
 * highlightContent, and the sign-in row reads only signInfoListDTOS.
 */
package com.cyroza.business.view.bean;

import java.io.Serializable;
import java.util.List;

public class BVCoinsWorkInfoVO implements Serializable {
    public String title;
    public String description;
    public String buttonName;
    public String iconUrl;
    public String skipLink;
    public int validTimes;
    public int acquiredTimes;
    public int finished;
    //签到需要的==============
    public String rewardActivityId;
    public String rewardName;
    public List<SignInfoRes.DataBean.SignInfoListDTO> signInfoListDTOS;
    public String highlightContent;
}
