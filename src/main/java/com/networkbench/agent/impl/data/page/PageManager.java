/*
 * Merges several recorded samples of the same page into one summary page. pageDataMap groups Page
 * objects by page name. collectOverlapPages waits until a group has been quiet for maxSize
 * milliseconds, then builds one page from it and drops the group. The summary starts at the
 * earliest page's start and measures render and end durations to the latest render and end times
 * across the group. Every page's trace is combined under a new pageLoading root, after which
 * linkActions nests loading actions by time containment. getFirstVisualVc reads the firstVc of the
 * earliest page in the current page's group.
 */
package com.networkbench.agent.impl.data.page;

import com.networkbench.agent.impl.data.type.TraceEvent;
import com.networkbench.agent.impl.harvest.type.Harvestable;
import com.networkbench.agent.impl.instrumentation.ActionNode;
import com.networkbench.agent.impl.instrumentation.TraceNode;
import com.networkbench.agent.impl.util.AgentState;
import com.networkbench.agent.impl.util.TagLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 合并同一页面的多条页面数据
 */
public class PageManager {
    public static int maxSize = 8000;           // 页面空闲判定间隔（毫秒）
    private static Map<String, Set<Page>> pageDataMap = new ConcurrentHashMap<String, Set<Page>>();

    /**
     * 获取当前页面中最早页面的firstVc
     */
    public static String getFirstVisualVc() {
        // Returns an empty string when there is no current page, no group for its name, or an
        // error.
        try {
            AgentState.log.debug("11111 pageDataMap size:"+pageDataMap.size());
            if(Page.current != null && pageDataMap.size()>0){
                AgentState.log.debug("2222");
                Set<Page> overlapPages = pageDataMap.get(Page.current.getName());
                if(overlapPages != null && overlapPages.size() > 0){
                    AgentState.log.debug("33333");
                    Page page = findEarliestPage(overlapPages);
                    if (page != null) {
                        AgentState.log.debug("444444");
                        String firstVc = getFirstVc(page);
                        AgentState.log.debug("getFirstVCForVisual firstVC:"+firstVc);
                        return firstVc;
                    }
                }
            }
        } catch (Throwable e) {
            AgentState.log.error("error getFirstVCForVisual", e);
        }
        return "";
    }

    public static List<Harvestable> collectOverlapPages() {
        List<Harvestable> pageData = new ArrayList<Harvestable>();
        List<String> toRemoveKeys = new ArrayList<String>();
        for (Map.Entry<String, Set<Page>> entry : pageDataMap.entrySet()) {
            Set<Page> singleVCPages = entry.getValue();
            // A group that is still active is left in the map for a later call.
            if (isIdle(singleVCPages)) {
                // Keys are removed after the loop. An ignored page is discarded, but its group is
                // still removed, so it is not retried.
                toRemoveKeys.add(String.valueOf(entry.getKey()));

                // An empty group yields null here because no earliest page exists.
                Page overLapPage = createOverlapPage(singleVCPages);

                TagLogger.log("NBSAgent.OverLapView", "overlap page is null");
                if (overLapPage != null) {
                    if(!overLapPage.isIgnored()){
                        pageData.add(overLapPage);
                    }
                }
            }
        }

        for (String key : toRemoveKeys) {
            pageDataMap.remove(key);
        }

        return pageData;
    }

    public static Page createOverlapPage(Set<Page> overlapPages) {
        Page page = null;
        // 找到作为拼图汇总页面的基础页面
        Page earliestPage = findEarliestPage(overlapPages);
        if (earliestPage != null) {
            // The earliest page is finished before its start time and the group's times are read.
            finishPage(earliestPage);

            long earliestStartTime = earliestPage.getStartTime();

            long latestPageRender = latestRenderTime(overlapPages);
            long latestPageEndTime = latestEndTime(overlapPages);

            // When no page has an end time above zero, the latest render time serves as the end,
            // so both durations come out equal.
            if (0 == latestPageEndTime) latestPageEndTime = latestPageRender;

            // Example: earliest start 1000, render times 1500 and 2300, all end times 0. The end
            // becomes 2300, and both renderDuration and endDuration are 1300.
            long renderDuration = latestPageRender - earliestStartTime;
            long endDuration = latestPageEndTime - earliestStartTime;

            List<TraceEvent> elements = collectPageStats(overlapPages);

            page = new Page(3, renderDuration, endDuration, earliestPage.getVc(),
                    buildLoadingEvent(elements, earliestStartTime, latestPageEndTime, latestPageRender));
        }

        return page;
    }

    private static boolean isIdle(Set<Page> pages) {
        for (Page page : pages) {
            // A page rendered less than maxSize ms ago keeps the group active. With now at 20000,
            // a render at 15000 gives 5000 and blocks, while one at 11000 gives 9000 and does not.
            // A render time in the future gives a negative difference and does not block, and an
            // empty set counts as idle.
            if (System.currentTimeMillis() - page.getRenderTime() < maxSize &&
                    (System.currentTimeMillis() - page.getRenderTime()) >= 0) {
                return false;
            }
        }
        return true;
    }

    private static void finishPage(Page page) {
        page.finish();
    }

    private static String getFirstVc(Page page) {
        return page.getFirstVc();
    }

    /**
     * 找到最早开始的页面
     */
    private static Page findEarliestPage(Set<Page> overlapPages) {
        Page earliestPage = null;

        if (overlapPages.size() > 0) {
            for (Page page : overlapPages) {

                if (earliestPage == null) {
                    earliestPage = page;
                }

                // The strict comparison keeps, among equal start times, the first page the set's
                // iterator yields.
                if (earliestPage.getStartTime() > page.getStartTime()) {
                    earliestPage = page;
                }
            }
        }

        return earliestPage;
    }

    private static List<TraceEvent> collectPageStats(Set<Page> overlapPages) {
        List<TraceEvent> stats = new ArrayList<TraceEvent>();

        if (overlapPages.size() > 0) {
            for (Page page : overlapPages) {
                TraceEvent event = page.getEvent();
                stats.add(event);
            }
        }

        return stats;
    }

    /**
     * get the latest page render time
     */
    private static long latestRenderTime(Set<Page> overlapPages) {
        // Starting at 0 means an empty set, or one whose times are all 0 or below, returns 0.
        long latestPageRenderTime = 0;
        if (overlapPages.size() > 0) {
            for (Page page : overlapPages) {

                if (latestPageRenderTime < page.getRenderTime()) {
                    latestPageRenderTime = page.getRenderTime();
                }
            }
        }

        return latestPageRenderTime;
    }

    /**
     * get the latest page end time
     */
    private static long latestEndTime(Set<Page> overlapPages) {
        // Likewise for end times; a result of 0 is what createOverlapPage treats as having no end
        // time.
        long latestPageEndTime = 0;
        if (overlapPages.size() > 0) {
            for (Page page : overlapPages) {

                if (latestPageEndTime < page.getEndTime()) {
                    latestPageEndTime = page.getEndTime();
                }
            }
        }

        return latestPageEndTime;
    }


    private static TraceEvent buildLoadingEvent(List<TraceEvent> basicPage, long startTime, long endTime, long renderTime) {
        // The new event's root is a fresh pageLoading action at the earliest start. Every page's
        // nodes are merged into it before the tree is linked, so linking sees all nodes at once.
        TraceEvent event = createLoadingEvent(startTime, endTime, renderTime);

        for (TraceEvent other : basicPage) {
            mergeInto(other, event);
        }
        linkActions(event.getActions(), event.getRootAction());
        return event;
    }

    private static ActionNode createLoadingAction(long startTime) {
        ActionNode loadingAction = new ActionNode(startTime);
        loadingAction.name = "pageLoading";
        loadingAction.start();

        loadingAction.method = 0;
        // linkActions treats actions with type 1 as loading actions, so this root takes part in
        // the nesting.
        loadingAction.type = 1;
        loadingAction.status = 2;
        return loadingAction;
    }

    private static TraceEvent createLoadingEvent(long startTime, long endTime, long renderTime) {
        ActionNode loadingAction = createLoadingAction(startTime);
        TraceEvent event = new TraceEvent(loadingAction);
        event.setRenderTime(renderTime);
        event.setEndTime(endTime);
        return event;
    }


    private static void mergeInto(TraceEvent other, TraceEvent into) {
        if (other.getActions() == null) return;
        for (Map.Entry<UUID, TraceNode> entry : other.getActions().entrySet()) {
            // Nodes without a name and each page's own pageLoading node are skipped, leaving the
            // new root as the only loading root.
            if (entry.getValue().name == null || entry.getValue().name.equals("pageLoading")) continue;
            // Nodes hung directly under the other page's root are moved under the new root.
            if (entry.getValue().parentId == other.getRootAction().id) {
                entry.getValue().parentId = into.getRootAction().id;
            }
            // For a UUID already present, the node merged first is kept.
            if (!into.getActions().containsKey(entry.getKey())) {
                into.getActions().put(entry.getKey(), entry.getValue());
            }
        }
        // The other event's root now carries the new root's id, and extras from later events
        // overwrite the same keys from earlier ones.
        other.getRootAction().id = into.getRootAction().id;
        into.getExtras().putAll(other.getExtras());
    }

    /**
     * Calculate the parent-child relationship between loading actions
     * Merge multiple actions into a single action tree
     */
    public static void linkActions(Map<UUID, TraceNode> actions, TraceNode root) {
        // Works on a snapshot of the values, and every value must be an ActionNode for the cast
        // below.
        Object[] rawActions = actions.values().toArray();

        List<TraceNode> loadingActions = new ArrayList<TraceNode>();
        for (int i = 0; i < rawActions.length; i++) {

            ActionNode action = (ActionNode) rawActions[i];
            if (action.type == 1) {
                loadingActions.add((TraceNode) rawActions[i]);
            }
        }

        for (int i = 0; i < loadingActions.size(); i++) {
            TraceNode parent = null;
            for (int j = 0; j < loadingActions.size(); j++) {
                // Among loading actions whose span strictly contains this action's start, this
                // picks the one that starts latest, which is the innermost. Example: A spans 0 to
                // 100, B spans 10 to 50 and C starts at 20; both qualify, B wins, and C becomes
                // B's child.
                if (loadingActions.get(i).startTime > loadingActions.get(j).startTime &&
                        loadingActions.get(i).startTime < loadingActions.get(j).endTime &&
                        (parent == null ||
                                (parent != null && parent.startTime < loadingActions.get(j).startTime))) {
                    parent = loadingActions.get(j);
                }
            }
            if (parent != null) {
                loadingActions.get(i).parentId = parent.id;
            }
            // A non-root action with no containing action is attached to the root, replacing any
            // earlier parentId. An action starting at the same time as another is not nested
            // inside it.
            if ((loadingActions.get(i).parentId == null || parent == null) && !loadingActions.get(i).equals(root)) {
                loadingActions.get(i).parentId = root.id;
            }
        }

    }


}
