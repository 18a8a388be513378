/*
 * Builds the replay upload endpoint and parses the reply into the response, logging the body at
 * debug level and a parse failure at error level. The instance name set in the constructor is
 * uploadReplay, matching the path.
 */
package com.networkbench.agent.impl.harvest.upload;

import com.networkbench.agent.impl.AgentInfo;
import com.networkbench.agent.impl.harvest.HarvestResponse;
import com.networkbench.agent.impl.util.AgentConfig;

public class VideoCaptureUrl extends UploadUrl {

    public VideoCaptureUrl(String host, boolean secure) {
        super(host, secure);
        setName("uploadReplay");
    }


    @Override
    public String getUrl() {
        return buildUrl(new StringBuilder().append("/uploadReplay?version=").append(AgentInfo.getVersion()).append("&token=")
                .append(AgentConfig.getInstance().getToken()).toString());
    }

    @Override
    public HarvestResponse parseResult(String body, HarvestResponse res) {
        // Stored before parsing so the body remains on the response when parseBody throws.
        res.setBody(body);
        try {
            logger.debug("VideoCaptureDataUrl response body is:" + body);
            res.parseBody(body);
        } catch (Exception e) {
            logger.error("error parseResult in VideoCaptureDataUrl", e);
        }
        return super.parseResult(body, res);

    }
}
