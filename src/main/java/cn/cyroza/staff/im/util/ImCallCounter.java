/*
 * Counts calls per account in the floatwindow preference file: a running total under the user id,
 * and a daily count under the user id plus an underscore and the local yyyy-MM-dd date.
 */
package cn.cyroza.staff.im.util;

import com.cyroza.account.AccountManager;
import com.cyroza.mcp.cache.text.TextCacheBuilder;
import com.cyroza.mcp.cache.text.sp.SpTextCache;

import cn.cyroza.staff.buss.base.app.AppBuss;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ImCallCounter {
    private static volatile ImCallCounter instance;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private SpTextCache prefs;

    private ImCallCounter(){
        prefs = new TextCacheBuilder(AppBuss.mApplication)
                .fileName("floatwindow")
                .version(1)
                .buildSp();
    }

    public static ImCallCounter getInstance() {
        if (instance == null) {
            synchronized (ImCallCounter.class) {
                if (instance == null) {
                    instance = new ImCallCounter();
                }
            }
        }
        return instance;
    }

    public int getTotalCount() {
        return prefs.getInt(AccountManager.getInstance().userId,0);
    }

    public int getTodayCount() {
        Date curDate = new Date(System.currentTimeMillis());
        String key = dateFormat.format(curDate);
        return prefs.getInt(AccountManager.getInstance().userId+"_"+key,0);
    }

    public void increment() {
        // When this user's total is still 0, the whole file is cleared, dropping every stored key,
        // including daily keys and other accounts' totals.
        if(getTotalCount()==0){
            prefs.clear();
        }
        prefs.putIntAndCommit(AccountManager.getInstance().userId,getTotalCount()+1);
        Date curDate = new Date(System.currentTimeMillis());
        String key = dateFormat.format(curDate);
        // Example: a total of 0 and no entry for today become total 1 and today 1; a new day
        // starts its own key at 0.
        int count = prefs.getInt(AccountManager.getInstance().userId+"_"+key, 0);
        prefs.putIntAndCommit(AccountManager.getInstance().userId+"_"+key,count+1);
    }
}
