/*
 * Subclass hooks BaseGDb calls, helper first, to build its session.
 */
package com.cyroza.ecmall.db;

import android.content.Context;

public interface GDbSessionFactory {
    GDbOpenHelper creatHelper(Context context, String dbDir);

    org.greenrobot.greendao.AbstractDaoSession createDaoSession(GDbOpenHelper helper);
}
