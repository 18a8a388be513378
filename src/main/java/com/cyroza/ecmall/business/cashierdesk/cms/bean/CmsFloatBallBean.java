/*
 * Hybrid plugin data for a floating ball: an activity flag and image.
 */
package com.cyroza.ecmall.business.cashierdesk.cms.bean;

import com.cyroza.ecmall.core.hybrid.bean.AbsHybridPlugin;

//插件:cms_float_ball
public class CmsFloatBallBean extends AbsHybridPlugin {
    public int promsType;//0-无活动 1-有母婴活动
    public String imageUrl;
}
