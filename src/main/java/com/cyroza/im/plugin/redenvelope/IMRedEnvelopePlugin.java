/*
 * Declares the red envelope plugin contract: string keys for passing recipient and envelope
 * details, three values naming the kinds of sender described in their comments, and a single entry
 * method that opens the plugin's page.
 */
package com.cyroza.im.plugin.redenvelope;

import android.content.Context;

import androidx.fragment.app.Fragment;

public interface IMRedEnvelopePlugin {
    /**
     * 个人发的红包
     */
    String GIVEUSER_PERSION = "giveuser_persion";
    /**
     * 群发的红包
     */
    String GIVEUSER_GROUP = "giveuser_group";
    /**
     * 圈子发的红包
     */
    String GIVEUSER_CIRCLE = "giveuser_circle";

    //跳转参数
    /**
     * 红包发给对象的类型
     */
    String PARAMS_GIVENUSERTYPE = "params_givenusertype";
    /**
     * 红包发给对象的id
     */
    String PARAMS_GIVEUSERID = "params_giveuserid";
    /**
     * 红包id(拆红包时用到)
     */
    String PARAMS_REDPACKETID = "params_redpacketid";
    /**
     * 红包类型
     */
    String PARAMS_REDENVETYPE = "params_redenvetype";
    /**
     * 红包备注
     */
    String PARAMS_REDENVEREMARK = "params_redenveremark";
    /**
     * 红包人数
     */
    String PARAMS_HEADCOUNT = "params_headcount";
    /**
     * 指定发红包的人，格式为json
     */
    String PARAMS_REDENVEFORUSERTYPE = "params_redenveforusertype";

    /**
     * Receives both a Context and the current Fragment along with a requestCode, and takes any
     * further envelope details as one params string next to the separate recipient id and type.
     */
    void jump(Context context, Fragment currentFragment, String giveUserId, String giveUserType, String params, int requestCode);
}
