// Stand-in for the FlutterBoost SDK, which no registry serves: an event from a Flutter page.
package com.idlefish.flutterboost;

import java.util.Map;

public interface EventListener {
    void onEvent(String key, Map args);
}
