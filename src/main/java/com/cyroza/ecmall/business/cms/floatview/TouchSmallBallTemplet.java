package com.cyroza.ecmall.business.cms.floatview;

import java.io.Serializable;

/**
 * A floating ball's template of a CMS floor (CmsFloorModule.childDataTemplet); nothing reads its
 * fields yet.
 */
public class TouchSmallBallTemplet implements Serializable {
}
