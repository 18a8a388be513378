// Stand-in for the modified Apache Cordova Android framework that this app was built on (a
// fragment-hosted fork that no registry serves): one <feature> of config.xml.
package org.apache.cordova;

public class PluginEntry {
    /** The name that JS calls the plugin by. */
    public final String service;
    /** The plugin's class name. */
    public final String pluginClass;
    /** Whether the plugin is created when the web view starts instead of on its first call. */
    public final boolean onload;

    public PluginEntry(String service, String pluginClass, boolean onload) {
        this.service = service;
        this.pluginClass = pluginClass;
        this.onload = onload;
    }
}
