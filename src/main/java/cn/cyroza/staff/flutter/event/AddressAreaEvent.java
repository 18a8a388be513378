package cn.cyroza.staff.flutter.event;

import java.util.Map;

/**
 * The address chosen for a Flutter page: sent to Flutter under uri with map as its params.
 */
public class AddressAreaEvent {
    public String uri;
    public Map<String, String> map;

    public AddressAreaEvent(String uri, Map<String, String> map) {
        this.uri = uri;
        this.map = map;
    }
}
