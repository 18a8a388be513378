/*
 * Base for the upload endpoints: it keeps the host and secure flag, turns a path into a full
 * address, and can add a key header to a connection. Subclasses supply getUrl, usually through
 * buildUrl, and override parseResult to fill the response before calling up to this one, which
 * returns it unchanged.
 */
package com.networkbench.agent.impl.harvest.upload;

import com.networkbench.agent.impl.logging.Logger2;
import com.networkbench.agent.impl.logging.LoggerFactory;
import com.networkbench.agent.impl.harvest.HarvestResponse;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.TextUtil;

import java.net.HttpURLConnection;

public abstract class UploadUrl {

    private boolean secure;

    protected String host;
    protected final Logger2 logger = LoggerFactory.getLogger();
    private String name;

    public UploadUrl(String host, boolean secure) {
        this.host = host;
        this.secure = secure;
    }

    public abstract String getUrl();

    public void setSize(long length) {

    }

    protected String buildUrl(String url) {
        if (host.startsWith("http")) {
            return host + url;
        }
        if (secure) {
            return "https://" + host + url;
        }
        return "http://" + host + url;
    }

    /**
     * Adds the SymmetryKey header only when encryption is enabled in AgentConfig and InitMobileUrl
     * holds a non-empty value; the same connection is returned either way.
     */
    public HttpURLConnection addSecretHeader(HttpURLConnection conn) {
        if (AgentConfig.getInstance().encryptionEnabled) {
            logger.debug("SM4_SECRET_VALUE checked");
            if (!TextUtil.isEmpty(InitMobileUrl.sm4SecretValue)) {
                String secret = stripKeyPrefix(InitMobileUrl.sm4SecretValue);
                logger.debug("format secret value applied");
                conn.setRequestProperty("SymmetryKey", secret);
            }
        }

        return conn;
    }

    // Drops a leading "04" marker from the key.
    private String stripKeyPrefix(String key) {
        if (key.startsWith("04")) {
            return key.substring(2);
        } else {
            return key;
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public HarvestResponse parseResult(String body, HarvestResponse res) {
        return res;
    }

    public void onConnected(HttpURLConnection conn) {
    }

}
