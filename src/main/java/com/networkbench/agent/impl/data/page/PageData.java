/*
 * Keeps page events in a list capped at the configured maximum page count, uploaded under the
 * "pages" key with type "pageMetrics". Once the cap is reached, each page added through addAction
 * evicts the oldest one, so the newest pages are kept.
 */
package com.networkbench.agent.impl.data.page;

import com.networkbench.agent.impl.data.event.EventData;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.harvest.type.Harvestable;
import com.networkbench.agent.impl.logging.Logger;

import java.util.List;

/**
 * NBSPageData
 */
public class PageData extends EventData {

    public PageData(){
        this.listKey = "pages";
        this.type ="pageMetrics";

    }

    public void addPages(List<Harvestable> cache) {
        // Example with a maximum of 100, 98 stored and 5 cached: 103 exceeds 100, so pages go one
        // by one. The first two fit and each of the last three evicts the oldest, leaving 100;
        // otherwise the whole batch is appended in one step.
        if (exceedsLimit(cache.size())) {
            for(Harvestable at: cache) {
                addAction(at);
            }
        } else {
            actions.addAll(cache);
        }
    }

    @Override
    public void addAction(Harvestable action) {
        try {
            if (exceedsLimit(1)) {
                actions.remove(0);
            }
            actions.add(action);
        } catch (Throwable e) {
            Logger.error("NBSPageData add() has an error : " + e);
        }
    }

    private boolean exceedsLimit(int pageCount) {
        // The cap is read from the harvest configuration on every call.
        return (actions.size() + pageCount) > Harvest.getInstance().getConfiguration().getMaxPageCount();
    }

    public int getPageCount() {
        return actions.size();
    }
}
