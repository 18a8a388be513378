/*
 * Holds a share group name, a person's name and the users taking part; the constructor stores the
 * given list reference, so later changes to the caller's list show here.
 */
package cn.com.cyroza.dalmevan.bean.shopping;

import com.cyroza.im.user.bean.BaseUserTypeBean;

import java.util.List;

/**
 * 添加共享人 | 新增闺密团
 */
public class AddFriendsBean {

    public String memo;//共享团名称
    public String name;//人名
    public List<BaseUserTypeBean> relatedUserArray;//共同参加分享的人

    public AddFriendsBean(String memo, String name, List<BaseUserTypeBean> relatedUserArrays) {
        this.memo = memo;
        this.name = name;
        this.relatedUserArray = relatedUserArrays;
    }

}
