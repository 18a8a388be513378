/*
 * Singleton that relays Android connectivity-change broadcasts to its listeners. register keeps
 * the context and attaches the receiver. Each CONNECTIVITY_ACTION broadcast then becomes 1 when a
 * network is connected, else 0, and goes to every listener in the order they were added.
 */
package cn.cyroza.staff.buss.base.network.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.cyroza.mobile.frame.gutils.NetworkUtils;
import cn.cyroza.staff.buss.base.network.listener.NetworkChangeListener;

import java.util.ArrayList;
import java.util.List;

public class NetworkMonitor {
    private Context context;
    private List<NetworkChangeListener> listeners = new ArrayList<>();
    private volatile static NetworkMonitor instance;

    private NetworkMonitor() {
    }


    /**
     * Double-checked locking: volatile makes the unlocked check see a fully built object, and the
     * locked recheck stops two threads from each creating one.
     */
    public static NetworkMonitor getInstance() {
        if (instance == null) {
            synchronized (NetworkMonitor.class) {
                if (instance == null) {
                    instance = new NetworkMonitor();
                }
            }
        }
        return instance;
    }

    public void register(Context context) {
        this.context = context;
        this.context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }




    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // The state is queried when the broadcast is delivered; it is not read from the
                // intent.
                int netState = NetworkUtils.isNetworkConnected(context) ? 1 : 0;
                for (NetworkChangeListener listener:listeners){
                    listener.onNetChanged(netState);
                }
            }
        }
    };

    public void clear(){
        listeners.clear();
    }

    public void addListener(NetworkChangeListener listener){
        // contains uses equals, so a listener added twice is kept only once.
        if (!listeners.contains(listener)){
            listeners.add(listener);
        }
    }

    public boolean removeListener(NetworkChangeListener listener){
       return listeners.remove(listener);
    }

}
