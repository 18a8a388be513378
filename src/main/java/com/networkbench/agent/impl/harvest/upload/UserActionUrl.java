/*
 * Builds the user report endpoint and stores the server reply on the response object. Unlike the
 * endpoints that call setBody, the reply is kept with setRawBody before parseBody runs.
 */
package com.networkbench.agent.impl.harvest.upload;

import com.networkbench.agent.impl.AgentInfo;
import com.networkbench.agent.impl.harvest.HarvestResponse;
import com.networkbench.agent.impl.util.AgentConfig;

public class UserActionUrl extends UploadUrl {
    public UserActionUrl(String host, boolean secure) {
        super(host, secure);
        setName("UserActionUrl");
    }

    @Override
    public String getUrl() {

        return buildUrl(new StringBuilder().append("/reportUser?version=").append(AgentInfo.getVersion()).append("&token=")
                .append(AgentConfig.getInstance().getToken()).toString());
    }

    @Override
    public HarvestResponse parseResult(String body, HarvestResponse res) {
        res.setRawBody(body);
        try {
            // If parsing throws, the response still holds the raw body and is returned by the base
            // method.
            res.parseBody(body);
        } catch (Exception e) {

        }
        return super.parseResult(body, res);
    }


}
