/*
 * Builds a watermark layout labelled with the logged-in user's name and id, with today's date on
 * the next line.
 */
package cn.cyroza.staff.buss.base.config;

import android.content.Context;

import cn.cyroza.staff.buss.base.app.GlobalConfig;
import cn.cyroza.staff.buss.base.widget.WaterMarkFrameLayout;

import com.cyroza.mobile.frame.gutils.DateUtils;

public class WaterMarkFactory {

	public WaterMarkFrameLayout createWaterMarkLayout(Context context) {
		WaterMarkFrameLayout waterMarkFrameLayout = new WaterMarkFrameLayout(context);
		// Needs GlobalConfig's user to be set, since both name and id are read from it; the output
		// looks like "name(id)" followed by a newline and the date.
		String washText = String.format("%s(%s)\n%s", GlobalConfig.getInstance
				().user.userName, GlobalConfig.getInstance().user.userId, formatDate());
		waterMarkFrameLayout.setMarkText(washText);
		return waterMarkFrameLayout;
	}

	private String formatDate() {
		// Renders the year, month and day from DateUtils into the pattern 年月日.
		return String.format("%s年%s月%s日", DateUtils.getYear(), DateUtils.getMonth(), DateUtils.getDay());
	}

}
