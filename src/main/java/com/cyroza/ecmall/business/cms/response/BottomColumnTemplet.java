package com.cyroza.ecmall.business.cms.response;

import java.io.Serializable;

/**
 * The top or bottom column's template of a CMS floor (CmsFloorModule.topColumnTemplet,
 * bottomColumnTemplet; the home skin's download hands it on); nothing reads its fields yet.
 */
public class BottomColumnTemplet implements Serializable {
}
