/*
 * Exposes the shared network plugin unchanged, adding nothing.
 */
package cn.cyroza.staff.buss.wap.plugin;

import com.cyroza.mcp.wap.plugin.BaseNetWorkPlugin;

public class Network extends BaseNetWorkPlugin {
}
