// Stand-in for the FlutterBoost SDK, which no registry serves: undoes one addEventListener.
package com.idlefish.flutterboost;

public interface ListenerRemover {
    void remove();
}
