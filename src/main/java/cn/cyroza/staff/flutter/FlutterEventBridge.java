/*
 * Relays events in both directions between the app's EventBus and the Flutter side reached through
 * FlutterMediator. register() subscribes this object to both channels, and unregister() removes it
 * from both, so events only flow between those two calls. Each native-to-Flutter handler runs on
 * the main thread and builds a map holding a "uri" key plus its payload before it calls sendEvent.
 * Flutter-to-native traffic arrives in onEvent, which wraps the url and map in a ParamsHolder and
 * posts it back on EventBus for native subscribers.
 */
package cn.cyroza.staff.flutter;

import android.content.Context;

import cn.cyroza.staff.buss.base.request.ConnectStatusRequest;
import cn.cyroza.staff.buss.base.request.QrcodeScanRequest;
import cn.cyroza.staff.buss.base.userinfo.KeyedParams;
import cn.cyroza.staff.buss.base.userinfo.ParamsHolder;
import cn.cyroza.staff.buss.base.util.Logger2;
import cn.cyroza.staff.flutter.event.AddressAreaEvent;

import com.cyroza.mcp.flutter.support.FlutterMediator;
import com.cyroza.mobile.frame.gutils.StringUtils;
import com.idlefish.flutterboost.EventListener;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FlutterEventBridge implements EventListener {
    private Context context;

    public FlutterEventBridge(Context context) {
        this.context = context;
    }

    /**
     * EventBus rejects a second register of the same subscriber by throwing, so call this once per
     * unregister.
     */
    public void register() {
        EventBus.getDefault().register(this);
        FlutterMediator.getInstance().addEventListener(this);
    }

    public void unregister() {
        EventBus.getDefault().unregister(this);
        FlutterMediator.getInstance().removeEventListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSCInvoiceEvent(QrcodeScanRequest event) {
        Map<Object, Object> value = new HashMap<>();
        value.put("uri", "/saleCart/qrcodeScanInfo");
        value.put("params", event.params);
        Logger2.logDebug("NativeFlutterEvent", String.format("Received SCInvoiceEvent with params=%s", value));
        FlutterMediator.getInstance().sendEvent(value);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImStatusEvent(ConnectStatusRequest event) {
        Map<Object, Object> value = new HashMap<>();
        value.put("uri", "/im/connectStatus");
        // Status params are merged into the top level next to "uri" instead of being nested under
        // "params", so a "uri" key inside event.params would replace the route.
        value.putAll(event.params);
        FlutterMediator.getInstance().sendEvent(value);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressAreaEvent(AddressAreaEvent addressAreaEvent) {
        String uri = addressAreaEvent.uri;
        // A null uri drops the event without sending anything.
        if (uri == null) {
            return;
        }
        Map<Object, Object> value = new HashMap<>();
        value.put("uri", uri);
        value.put("params", addressAreaEvent.map);
        Logger2.logDebug("NativeFlutterEvent", String.format("Received AddressAreaEvent with params=%s", value));
        FlutterMediator.getInstance().sendEvent(value);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onN2FEvent(KeyedParams event) {
        String uri = event.key;
        if (uri == null) {
            return;
        }
        Map<Object, Object> value = new HashMap<>();
        value.put("uri", uri);
        value.put("params", event.params);
        Logger2.logDebug("NativeFlutterEvent", String.format("Received N2FEvent with params=%s", value));
        FlutterMediator.getInstance().sendEvent(value);
    }

    @Override
    public void onEvent(String url, Map unchecked) {
        // Only a url that passes StringUtils.isValid together with a non-null map is forwarded;
        // every other call is ignored.
        if (StringUtils.isValid((CharSequence) url)) {
            if (unchecked != null) {
                ParamsHolder interceptor = new ParamsHolder(url, unchecked);
                EventBus.getDefault().post(interceptor);
            }
        }
    }
}
