// Stand-in for the WeCom (WeWork) SDK, which no registry serves: a mini program card sent to WeCom.
package com.tencent.wework.api.model;

public class WWMediaMiniProgram extends WWBaseMessage {
    public String schema;
    public String username;
    public String description;
    public String path;
    public String title;
    public byte[] hdImageData;
}
