/*
 * Builds the user profile endpoint and records the server reply on the response object, storing it
 * with setRawBody before attempting parseBody.
 */
package com.networkbench.agent.impl.harvest.upload;

import com.networkbench.agent.impl.AgentInfo;
import com.networkbench.agent.impl.harvest.HarvestResponse;
import com.networkbench.agent.impl.util.AgentConfig;

public class UserProfileUrl extends UploadUrl {
    public UserProfileUrl(String host, boolean secure) {
        super(host, secure);
        setName("UserProfileUrl");
    }

    @Override
    public String getUrl() {
        return buildUrl(new StringBuilder().append("/setUserProfile?version=").append(AgentInfo.getVersion()).append("&token=")
                .append(AgentConfig.getInstance().getToken()).toString());
    }

    @Override
    public HarvestResponse parseResult(String body, HarvestResponse res) {
        // Stored first so the raw body remains available when parsing throws; the base method then
        // returns the same object.
        res.setRawBody(body);
        try {
            res.parseBody(body);
        } catch (Exception e) {

        }
        return super.parseResult(body, res);
    }
}
