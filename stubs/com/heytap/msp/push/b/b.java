/*
 * Stand-in for the HeyTap (Oppo) push SDK's pass-through message, under the name the app calls
 * it by: e() is its content.
 */
package com.heytap.msp.push.b;

public class b {
    private final String content;

    public b(String content) {
        this.content = content;
    }

    public String e() {
        return content;
    }
}
