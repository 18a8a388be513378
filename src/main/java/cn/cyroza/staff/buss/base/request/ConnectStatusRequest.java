/*
 * Pairs the fixed connect-status path with a caller-supplied parameter map, stored by reference
 * without copying.
 */
package cn.cyroza.staff.buss.base.request;

import java.util.Map;

public class ConnectStatusRequest {

    public final String path; // 调用路径

    public Map<String, String> params; // 参数列表

    public ConnectStatusRequest(Map<String, String> params) {
        this.path = "/im/connectStatus";
        this.params = params;
    }

}
