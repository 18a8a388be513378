// Stand-in for the video session SDK's file logger (the SDK is not served by any registry): each line
// is appended to sessionsdk.log in the app's files folder, on the handler that the app gives.
package com.dalmevan.sessionsdk;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class FileLog {
    private static Context context;
    private static Handler handler;

    public static void setApplicationContext(Context cxt) {
        context = cxt;
    }

    public static void setApplicationHandler(Handler h) {
        handler = h;
    }

    public static void d(final String tag, final String msg) {
        Runnable write = new Runnable() {
            @Override
            public void run() {
                if (context == null) {
                    return;
                }
                try (FileWriter writer = new FileWriter(new File(context.getFilesDir(), "sessionsdk.log"), true)) {
                    writer.write(System.currentTimeMillis() + " " + tag + ": " + msg + "\n");
                } catch (IOException e) {
                    android.util.Log.e(tag, msg, e);
                }
            }
        };
        if (handler != null) {
            handler.post(write);
        } else {
            write.run();
        }
    }
}
