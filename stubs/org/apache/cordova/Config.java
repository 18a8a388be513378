// Stand-in for the modified Apache Cordova Android framework that this app was built on (a
// fragment-hosted fork that no registry serves): the process-wide parsed config.xml, which the
// host fragment fills on first use.
package org.apache.cordova;

public class Config {
    public static ConfigXmlParser parser;
}
