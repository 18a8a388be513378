/*
 * Holds constants only: SNDir names a cache file and the key read inside it.
 */
package cn.cyroza.staff.buss.base.cache;

public class FileCacheUtil {

    protected FileCacheUtil() {

    }

    public interface SNDir {
        String KEY_FILE_NAME = "sn/uuid";
        String KEY_SN_UUID = "KEY_SN_UUID";
    }

}
