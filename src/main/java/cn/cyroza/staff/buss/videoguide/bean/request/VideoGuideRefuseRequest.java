package cn.cyroza.staff.buss.videoguide.bean.request;

/**
 * 视频导购：拒绝接口
 */

public class VideoGuideRefuseRequest extends BaseVideoRequest {

    //视频ID
    public String guideId;

    //编号
    public String videoNumber;

}
