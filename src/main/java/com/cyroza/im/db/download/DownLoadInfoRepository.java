/*
 * Gives download code synchronized access to stored download progress by passing each call on to
 * the DataBaseDao singleton. Every public method locks the same repository instance, so calls on
 * one repository never overlap. That includes the save loop, which runs as one unit.
 */
package com.cyroza.im.db.download;

import com.cyroza.im.db.dao.DataBaseDao;
import com.cyroza.im.model.inner.XDownLoadInfo;

import java.util.List;

public class DownLoadInfoRepository {

    public synchronized boolean hasDownLoadInfo(String url) {

            boolean isHasDownLoadInfo = DataBaseDao.get().isHasDownLoadInfo(url);
            return isHasDownLoadInfo;
    }

    public synchronized void saveDownLoadInfos(List<XDownLoadInfo> downLoadInfos) {

        // Each element is upserted by its own call, with no shared transaction. downLoadInfos must
        // not be null.
        for (XDownLoadInfo downLoadInfo : downLoadInfos) {
            DataBaseDao.get().insertOrUpdateDownLoadInfo(downLoadInfo);
        }

    }

    public synchronized List<XDownLoadInfo> getDownLoadInfo2(String url) {
            List<XDownLoadInfo> downLoadInfo = DataBaseDao.get().getDownLoadInfo(url);
            return downLoadInfo;
    }

    public synchronized int updateDownLoadInfo2(int threadId, int pos, String url) {

            return DataBaseDao.get().updateDownLoadInfo(threadId, pos, url);
    }

    public synchronized int deleteDownInfoByUrl2(String url) {
            int deleteDownInfoByUrl = DataBaseDao.get().deleteDownInfoByUrl(url);
            return deleteDownInfoByUrl;
    }

}
