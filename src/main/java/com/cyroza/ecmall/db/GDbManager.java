package com.cyroza.ecmall.db;

import android.app.Application;
import android.text.TextUtils;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds one app-wide context and the debug switch that every BaseGDb reads for its database
 * directory.
 */
public class GDbManager {
    private static final String TAG = GDbManager.class.getSimpleName();
    /**
     * Volatile plus the double check in getInstance ensures every thread sees one fully built
     * instance.
     */
    private static volatile GDbManager instance;
    private Map<String, BaseGDb> managers = new HashMap();
    private final Object lock = new Object();
    private String dataDirOverride;
    private AppData appData;

    private Application application;

    private GDbManager() {
        // Starts with debug off, which resets the logger and clears any directory override.
        setDebugMode(false);
    }

    public static GDbManager getInstance() {
        if (instance == null) {
            synchronized (GDbManager.class) {
                if (instance == null) {
                    instance = new GDbManager();
                }
            }
        }
        return instance;
    }

    /**
     * Must run before any BaseGDb is built, since their constructors throw when no application is
     * set.
     */
    public void init(Application application, AppData appData){
        this.application = application;
        this.appData = appData;
    }
    public Application getApplication() {
        return application;
    }

    /**
     * The override applies only while QueryBuilder.LOG_SQL is set and the override is not empty;
     * otherwise the app's own data directory is used.
     */
    protected String getDataDir() {
        if (QueryBuilder.LOG_SQL && !TextUtils.isEmpty(dataDirOverride)) {
            return dataDirOverride;
        } else
            return application.getApplicationInfo().dataDir;
    }

    public void setDebugMode(boolean debug) {
        setDebugMode(debug, null);
    }

    /**
     * Sets QueryBuilder.LOG_SQL and QueryBuilder.LOG_VALUES to the same flag. The dataDir is stored even when
     * debug is false, but getDataDir ignores it then.
     */
    public void setDebugMode(boolean debug, String dataDir) {
        QueryBuilder.LOG_SQL = debug;
        QueryBuilder.LOG_VALUES = debug;
        this.dataDirOverride = dataDir;
    }

    public interface AppData {
        Object getData();
    }
}
