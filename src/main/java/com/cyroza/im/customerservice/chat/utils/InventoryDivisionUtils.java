/*
 * Builds an underscore-joined division code path from an InventoryDivision and up to three of its
 * ancestors, ordered from the topmost ancestor down to the given division.
 */
package com.cyroza.im.customerservice.chat.utils;

import android.text.TextUtils;

import com.cyroza.ecmall.core.util.location.bean.InventoryDivision;

import java.util.ArrayList;
import java.util.List;

public class InventoryDivisionUtils {

	public static String joinDivisionCodes(InventoryDivision d) {
		List<String> list = new ArrayList<String>(8);
		// Codes are gathered child first, and a null or empty code is skipped while the walk still
		// moves on to the parent.
		if (
		d != null) {
			if (!TextUtils.isEmpty(d.divisionCode)) {
				list.add(d.divisionCode);
			}
			InventoryDivision p = d.parentDivision;
			if ((p != null)) {
				if (TextUtils.isEmpty(p.divisionCode)) {
				} else {
					list.add(p.divisionCode);
				}
				InventoryDivision p1 = p.parentDivision;
				if (p1 != null) {
					if (TextUtils.isEmpty(p1.divisionCode)) {
					} else {
						list.add(p1.divisionCode);
					}
					InventoryDivision p2 = p1.parentDivision;
					if ((p2 != null)) {
						if (TextUtils.isEmpty(p2.divisionCode)) {
						} else {
							list.add(p2.divisionCode);
						}
					}
				}
			}
		}
		// No collected codes, including the case of a null division, gives an empty string.
		if (list.size() > 0) {
			StringBuffer sb = new StringBuffer();
			// Iterating in reverse puts the highest level first; e.g. codes C, B, A gathered from
			// the child upward give "A_B_C", and the substring drops the trailing underscore.
			for (int i = list.size() - 1; i >= 0; i--) {
				sb.append(list.get(i));
				sb.append("_");
			}
			return sb.substring(0, sb.length() - 1).toString();
		} else {
			return "";
		}
	}

}
