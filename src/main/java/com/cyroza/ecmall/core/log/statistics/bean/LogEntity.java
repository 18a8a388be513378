/*
 * A mutable bean with a no-argument constructor and a getter and setter for each field, so that
 * LogEntityDao can fill one from a cursor row and read it back when it binds a statement. The
 * boxed id and time may be null, while type, status and level are primitives that start at 0.
 */
package com.cyroza.ecmall.core.log.statistics.bean;

/**
 * One step of a statistics log (loading a page, a plugin, a request...), as it is uploaded and as
 * LogEntityDao stores it until then. LogBuilder makes them; the LogStack they join fills in the
 * group, app key, type and SDK version.
 */
public class LogEntity {
    /**
     * Null until LogEntityDao inserts the entity and writes the generated rowid back through
     * setId; hasKey and getKey read it from here.
     */
    private Long id;
    private String groupId;
    private String appKey;
    private int type;
    private String sdkVersion;
    /**
     * Boxed so that it can be absent: a null time leaves the TIME column unbound, and a NULL
     * column reads back as null rather than 0.
     */
    private Long time;
    private String action;
    private int status;
    /**
     * A primitive, so a step whose level was never set holds 0; LogStack.filterLog keeps a step
     * only while its level is at most the mode, so a level of 0 passes any positive mode.
     */
    private int level;
    private String plugId;
    private String plugVersion;
    private String url;
    private String msg;
    /** The title of the page that the log is about. */
    private String title;

    public LogEntity() {
    }

    /**
     * Title has no column in LogEntityDao, so a title set here is not stored, and an entity read
     * back from the table has it null.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getPlugId() {
        return plugId;
    }

    public void setPlugId(String plugId) {
        this.plugId = plugId;
    }

    public String getPlugVersion() {
        return plugVersion;
    }

    public void setPlugVersion(String plugVersion) {
        this.plugVersion = plugVersion;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // Leaves out id, groupId, appKey and title, and lists type through msg in the order of the
        // row.
        return "LogEntity{type=" + type + ", sdkVersion=" + sdkVersion + ", time=" + time + ", action=" + action
                + ", status=" + status + ", level=" + level + ", plugId=" + plugId + ", plugVersion=" + plugVersion
                + ", url=" + url + ", msg=" + msg + "}";
    }
}
