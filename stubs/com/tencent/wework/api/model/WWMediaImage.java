// Stand-in for the WeCom (WeWork) SDK, which no registry serves: a picture sent to WeCom.
package com.tencent.wework.api.model;

public class WWMediaImage extends WWBaseMessage {
    public String fileName;
    public String filePath;
    public byte[] fileData;
}
