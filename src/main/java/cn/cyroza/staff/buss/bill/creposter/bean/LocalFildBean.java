package cn.cyroza.staff.buss.bill.creposter.bean;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * A local file picked for upload: its name (and the name URL-encoded for the upload's query), path and size.
 */
public class LocalFildBean {
    public String fileName;
    public String fileNameEncode;
    public String path;
    public long size;

    public String encode(String name) {
        try {
            return URLEncoder.encode(name, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return name;
        }
    }

    @Override
    public String toString() {
        return "LocalFildBean{fileName=" + fileName + ", path=" + path + ", size=" + size + "}";
    }
}
