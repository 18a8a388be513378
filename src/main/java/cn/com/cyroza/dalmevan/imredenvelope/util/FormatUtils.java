package cn.com.cyroza.dalmevan.imredenvelope.util;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 格式化工具类
 */
public class FormatUtils {
    /**
     * 0：　　　　　 取代原位置的数字，如果当前位数没有数字则为0，例如：
     * Double num=3.412；
     * new DecimalFormat("00.00");
     * 则注意当前整数位只有1位，则会在前面补一个0变为03.41。
     * #：   　　　　 取代原位置的数字，如果当前位数没有数字则不显示，例如：
     * Double num=3.412；
     * new DecimalFormat("##.##");
     * 则注意当前整数位只有1位，则十位数不显示，直接变为3.41
     *
     * @param num 格式化的数据
     * @param format 格式样式
     * @return 格式化后的字符串
     */
    public static String format(double num, String format) {
        // An invalid pattern makes the constructor throw IllegalArgumentException.
        DecimalFormat df = new DecimalFormat(format, DecimalFormatSymbols.getInstance(Locale.ROOT));
        //四舍五入
        df.setRoundingMode(RoundingMode.HALF_UP);
        // HALF_UP rounds ties away from zero: 2.5 with "0" gives "3", and -2.5 gives "-3".
        return df.format(num);
    }
}
