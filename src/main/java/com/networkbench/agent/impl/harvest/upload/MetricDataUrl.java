/*
 * Points uploads at the mobile data endpoint and keeps the server's reply on the response object.
 * The constructor names the instance CollectorDataUrl, which getName later returns.
 */
package com.networkbench.agent.impl.harvest.upload;

import com.networkbench.agent.impl.AgentInfo;
import com.networkbench.agent.impl.harvest.HarvestResponse;
import com.networkbench.agent.impl.util.AgentConfig;

public class MetricDataUrl extends UploadUrl {

    public MetricDataUrl(String host, boolean secure) {
        super(host, secure);
        setName("CollectorDataUrl");
    }

    @Override
    public String getUrl() {
        return buildUrl(new StringBuilder().append("/uploadMobileData?version=").append(AgentInfo.getVersion()).append("&token=")
                .append(AgentConfig.getInstance().getToken()).toString());
    }

    @Override
    public HarvestResponse parseResult(String body, HarvestResponse res) {

        // The body is stored before parsing, so it stays on the response even if parsing throws.
        res.setBody(body);
        try {
            res.parseBody(body);
        } catch (Exception e) {
        }
        return super.parseResult(body, res);
    }
}
