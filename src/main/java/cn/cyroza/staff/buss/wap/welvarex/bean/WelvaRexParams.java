package cn.cyroza.staff.buss.wap.welvarex.bean;

import java.util.List;

/**
 * @ClassName: WelvaRexParams
 * @Description:js调用的传过来的参数
 */
public class WelvaRexParams {
    /**
     * token
     */
    public String token;
    /**
     * 动作顺序
     */
    public List<String> sequence;
    /**
     * 输出类型
     */
    public String outType;
    /**
     * 复杂度
     */
    public int complexity;
    /**
     * 打开语音提示
     */
    public int openSound;
    /**
     * 打开视频对比模式
     */
    public int openVideo;
    /**
     * 打开随机模式
     */
    public int openRandom;
    /**
     * 服务验证地址
     */
    public String verifyUrl = "https://cloudapi.welvarex.cn/v2/sdk/liveness_auth";
    /**
     * 超时时间
     */
    public int verifyTimeOut = 15000;
}
