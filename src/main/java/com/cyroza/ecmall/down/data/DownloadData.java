package com.cyroza.ecmall.down.data;

/**
 * A file to download: its url, the folder it goes to and its name there.
 */
public class DownloadData {
    private final String url;
    private final String path;
    private final String name;

    public DownloadData(String url, String path, String name) {
        this.url = url;
        this.path = path;
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }
}
