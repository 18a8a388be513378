/*
 * Serializable holder for publish data: video and cover paths and URLs, ids, a picture list, the
 * publish type, a game topic and the cover size. Serializing it also serializes gameTopicInfo,
 * which works because VeGameTopicInfo implements Serializable.
 */
package cn.cyroza.video.vinterface.vpushinter.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PublishJump implements Serializable {
    public String videoLocalPath;
    public String videoURL;
    public String coverPath;
    public String coverUrl;
    public String mediaId;
    public String musicId;
    public String recordType;
    public ArrayList<String> pictureList;
    public int publishType;//发布类型
    public String roughId;
    public VeGameTopicInfo gameTopicInfo;
    public int coverHeight;
    public int coverWidth;
}
