/*
 * Response whose data holds a list of BVCoinsWorkInfoVO items.
 */
package com.cyroza.business.view.bean;

import java.util.List;

public class WorkListRes extends BVGiftBaseResponse {

    public List<BVCoinsWorkInfoVO> data;
}
