/*
 * Stateless helpers that turn search-result data into display text: relative chat timestamps,
 * newest-first ordering of result beans, keyword highlighting as colored spans, and readable file
 * sizes and durations.
 */
package com.cyroza.im.chat.searchconversation.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import com.cyroza.im.chat.searchconversation.model.SearchTextOrFileBaseItemBean;
import com.cyroza.im.common.utils.date.DateGapUtils;
import com.cyroza.im.common.utils.date.DateUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 搜索界面一些格式化转换的工具类
 */
public class SearchFormatUtils {

    /***
     * 返回聊天时间，规则为：
     * 如果是当天，则显示为"HH:mm"
     * 如果是昨天，则显示为"昨天"
     * 如果是今年，则显示为"M-d"
     * 其他显示成"yyyy-M-d"格式
     * @param msgCreateTime 毫秒数
     */
    public static String formatChatTime(long msgCreateTime) {
        Date dateObj = DateUtils.toDate(msgCreateTime);
        // Checks run from the narrowest range outward, so a time from today never reaches the
        // yesterday or current-year branches.
        if (DateGapUtils.isToday(msgCreateTime)) {
            return DateUtils.format3(dateObj, "HH:mm");
        } else if (DateGapUtils.isYesterday(msgCreateTime)) {
            return "昨天";
        } else if (DateGapUtils.isInCurrentYear(msgCreateTime)) {
            return DateUtils.format3(dateObj, "M-d");
        } else {
            return DateUtils.format3(dateObj, "yyyy-M-d");
        }
    }

    /**
     * 给带时间的模型数据做时间倒序（时间越新越靠前）
     */
    public static <T extends SearchTextOrFileBaseItemBean> void sortByTimeDesc(List<T> dataList) {
        // Sorts the caller's list in place; equal times compare as 0, and Collections.sort is
        // stable, so such items keep their prior relative order.
        Collections.sort(dataList, new Comparator<SearchTextOrFileBaseItemBean>() {
            @Override
            public int compare(SearchTextOrFileBaseItemBean o1, SearchTextOrFileBaseItemBean o2) {
                if (o1.getTime() == o2.getTime()) {
                    return 0;
                }
                // The larger time sorts first: times 200 and 100 give -1, placing 200 before 100.
                return o1.getTime() > o2.getTime() ? -1 : 1;
            }
        });
    }

    /**
     * 高亮展示used
     */
    public static SpannableString highlightKeyword(String matchStr, String matchKey) {
        String matchType = matchKey;

        SpannableString spannableString = new SpannableString(matchStr);
        // A blank or whitespace-only key returns the text with no spans, while matching itself
        // uses the untrimmed key.
        if (TextUtils.isEmpty(matchType.trim())) {
            return spannableString;
        }
        String[] regexs = {matchType};//正则表达式数组

        try {

            for (int i = 0; i < regexs.length; i++) {
                String ss = regexs[i];
                // The keyword is quoted before compiling, so characters like '.' or '('
                // match themselves literally rather than acting as regex syntax.
                Pattern pattern = Pattern.compile(Pattern.quote(ss));
                Matcher matcher = pattern.matcher(spannableString);
                // Every non-overlapping occurrence is colored; for text "abab" and key "ab", spans
                // cover 0-2 and 2-4.
                while (matcher.find()) {
                    int start = matcher.start();
                    int end = matcher.end();
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#B20FD3")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("matchKeyword", "关键词匹配异常:" + e.getMessage());
        }
        return spannableString;
    }

    /**
     * 格式化文件大小
     */
    public static String formatFileSize(long fileSize) {
        // Negative sizes are clamped to 0 and show as "0B".
        if (fileSize < 0) {
            fileSize = 0;
        }
        // Units step by 1024 and integer division truncates: 1536 bytes gives "1KB", and 5242880
        // gives "5MB".
        if (fileSize < 1024) {
            return fileSize + "B";
        } else if (fileSize < 1024 * 1024) {
            return fileSize / 1024 + "KB";
        } else if (fileSize < 1024 * 1024 * 1024) {
            return fileSize / 1024 / 1024 + "MB";
        } else {
            return fileSize / 1024 / 1024 / 1024 + "GB";
        }
    }

    /**
     * 根据秒数 格式化为分秒时长
     */
    public static String formatDuration(int second) {
        // Zero or negative seconds show as "00:00".
        if (second <= 0) {
            return "00:00";
        }
        // Each part is zero-padded to two digits; e.g. 125 seconds gives secStr "05", minStr "02"
        // and the result "02:05", and 3725 seconds gives "01:02:05".
        String secStr = second % 60 > 9 ? String.valueOf(second % 60) : "0" + second % 60;
        // Under a minute only the seconds vary, e.g. 7 gives "00:07".
        if (second < 60) {
            return "00:" + secStr;
        }

        String minStr = (second / 60) % 60 > 9 ? String.valueOf((second / 60) % 60) : "0" + (second / 60) % 60;
        if (second < 3600) {
            return minStr + ":" + secStr;
        }

        String tStr = (second / 60 / 60) % 60 > 9 ? String.valueOf((second / 60 / 60) % 60) : "0" + (second / 60 / 60) % 60;
        return tStr + ":" + minStr + ":" + secStr;
    }
}
