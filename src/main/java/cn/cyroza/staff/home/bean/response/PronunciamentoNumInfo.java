package cn.cyroza.staff.home.bean.response;

import com.cyroza.mobile.frame.ghttp.callback.MResponse;

public class PronunciamentoNumInfo extends MResponse {
    public NumInfo data;

    /**
     * Separate from data.totalCount; getUnRead never reads data.
     */
    private long unRead;

    public long getUnRead(){
        return unRead;
    }

    public static class NumInfo{
        public long totalCount;//未读消息总数
        public long timestamp;//时间戳
    }
}
