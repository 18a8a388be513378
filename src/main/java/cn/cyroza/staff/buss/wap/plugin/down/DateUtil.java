/*
 * Builds a file name from the current time as seventeen digits down to milliseconds, so two calls
 * in the same millisecond return the same name.
 */
package cn.cyroza.staff.buss.wap.plugin.down;

import android.app.Activity;

import java.text.SimpleDateFormat;
import java.util.Date;

class DateUtil {

    /**
     * 获取保存文件名称
     */
	public static String getFileName(Activity activity) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		Date date = new Date();
		String curdate = format.format(date);
		return curdate;
	}
}
