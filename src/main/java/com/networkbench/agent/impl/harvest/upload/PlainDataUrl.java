/*
 * Uses the given host string itself as the full address and keeps the reply body on the response
 * unparsed.
 */
package com.networkbench.agent.impl.harvest.upload;

import com.networkbench.agent.impl.harvest.HarvestResponse;

public class PlainDataUrl extends UploadUrl  {
   
    public PlainDataUrl(String host, boolean secure) {
        super(host, secure);

    }

    @Override
    public String getUrl() {
        // No scheme or path is added, and the secure flag plays no part here.
        return host;
    }

    @Override
    public HarvestResponse parseResult(String body, HarvestResponse res) {

        res.setBody(body);
        return super.parseResult(body,res);
    }
}
