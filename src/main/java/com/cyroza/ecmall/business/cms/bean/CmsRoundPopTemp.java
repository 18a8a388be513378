package com.cyroza.ecmall.business.cms.bean;

import java.io.Serializable;

/**
 * The home page's pop-up template of a CMS floor (CmsFloorModule.homePagePopTemplet); nothing reads
 * its fields yet.
 */
public class CmsRoundPopTemp implements Serializable {
}
