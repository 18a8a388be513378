/*
 * Builds the address for reporting log task data and stores the server reply in a HarvestResponse.
 * Callers get the address from getUrl and later pass the reply body to parseResult, which returns
 * the same response object.
 */
package com.networkbench.agent.impl.harvest.upload;

import com.networkbench.agent.impl.AgentInfo;
import com.networkbench.agent.impl.harvest.HarvestResponse;
import com.networkbench.agent.impl.util.AgentConfig;

import java.text.MessageFormat;

public class LogTaskUrl  extends UploadUrl{

    public LogTaskUrl(String host, boolean secure) {
        super(host, secure);
    }

    @Override
    public String getUrl() {
        String base = buildUrl("/reportLogTaskData");
        // Placeholders are filled by position, giving the base address followed by version and
        // token query parameters.
        String url = MessageFormat.format("{0}?version={1}&token={2}", base, AgentInfo.getVersion(), AgentConfig.getInstance().getToken());
        return url;
    }

    @Override
    public HarvestResponse parseResult(String body, HarvestResponse res) {
        res.setBody(body);
        try {
            res.parseBody(body);
        } catch (Exception e) {
            logger.warn("LogTaskUrl error parse result:" + body);
        }
        return super.parseResult(body, res);
    }
}
