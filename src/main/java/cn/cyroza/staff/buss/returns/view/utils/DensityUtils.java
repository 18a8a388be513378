package cn.cyroza.staff.buss.returns.view.utils;

import com.cyroza.mobile.frame.gutils.DensityUtils2;

/**
 * The density helpers under the name the return views import (DensityUtils.dip2px).
 */
public class DensityUtils extends DensityUtils2 {
}
