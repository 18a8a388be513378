/*
 * Builds the span data endpoint and parses the server reply into the response object, logging the
 * body at debug level and any parse failure at error level. Unlike the other shown endpoints, the
 * version parameter comes from AgentInfo.getSpanVersion.
 */
package com.networkbench.agent.impl.harvest.upload;

import com.networkbench.agent.impl.AgentInfo;
import com.networkbench.agent.impl.harvest.HarvestResponse;
import com.networkbench.agent.impl.util.AgentConfig;

public class TransactionSpanUrl extends UploadUrl{
    

    public TransactionSpanUrl(String host, boolean secure) {
        super(host, secure);
        setName("TransactionSpanUrl");
    }


    @Override
    public String getUrl(){
        return buildSpanUrl();
    }
    
    private String buildSpanUrl(){
        return buildUrl(new StringBuilder().append("/reportSpanData?version=").append(AgentInfo.getSpanVersion()).append("&token=")
                .append(AgentConfig.getInstance().getToken()).toString());
    }

    @Override
    public HarvestResponse parseResult(String body, HarvestResponse res) {

        // Set before parsing so the body survives a parse failure, which is logged and does not
        // stop the base parseResult call.
        res.setBody(body);
        try {
        	logger.debug("TransactionSpanUrl response body is:"+ body);
            res.parseBody(body);
        } catch (Exception e) {
        	logger.error("error parseResult in TransactionSpanUrl", e);
        }
        return super.parseResult(body, res);

    }
	
}
