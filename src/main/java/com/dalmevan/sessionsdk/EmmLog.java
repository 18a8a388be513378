/*
 * Routes SDK log calls through a single static switch set by init: debug messages go to FileLog
 * when file logging is on and to Android's Log otherwise.
 */
package com.dalmevan.sessionsdk;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

/*
*Log统一管理器
*
 */

public class EmmLog {

    private static boolean _filelog;

    public static void init(boolean writeToLogFile,Context cxt,Handler handler){

        _filelog = writeToLogFile;
        // FileLog gets its context and handler only when file logging is on, so d() must not reach
        // FileLog before init(true, ...) has run.
        if (_filelog == true){

            FileLog.setApplicationContext(cxt);
            FileLog.setApplicationHandler(handler);
        }
    }

    public static void d(String tag,String msg){
        if (_filelog )
        {
            FileLog.d(tag,msg);
        }else {
            Log.d(tag,msg);
        }
    }

    public static void v(String tag,String msg){
        if (!_filelog )
        {
            return;
        }
        Log.v(tag,msg);
    }
}
