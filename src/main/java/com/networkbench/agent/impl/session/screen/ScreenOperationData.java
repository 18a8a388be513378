/*
 * Turns the touch trail attached to one frame into JSON for the replay stream. asJsonArray emits
 * one object for the trail's own samples and one more for each entry queued in its pendingTrails.
 * Each object carries the frame id and a path of time/x/y points, with coordinates multiplied by
 * scale, which the owning frame sets just before serialising.
 */
package com.networkbench.agent.impl.session.screen;

import com.networkbench.agent.impl.gesture.trail.MotionTrail;
import com.networkbench.agent.impl.harvest.type.HarvestableArray;
import com.networkbench.agent.impl.util.AgentRuntime;
import com.networkbench.com.google.gson.JsonArray;
import com.networkbench.com.google.gson.JsonObject;
import com.networkbench.com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedList;

public  class ScreenOperationData extends HarvestableArray {
    String frameId;
    MotionTrail touchTrail;
    public float scale;

    public ScreenOperationData(String frameId, MotionTrail touchTrail){
        this.frameId = frameId;
        this.touchTrail = touchTrail;
    }

    /**
     * Copies each sample into a TouchPoint; a null trail yields an empty list and therefore an
     * empty path.
     */
    public ArrayList buildPathArray(MotionTrail trail){
        ArrayList array = new ArrayList();
        if (trail == null) {
            return array;
        }

        LinkedList<MotionSample> points = trail.getSamples();
        for (int i = 0; i < points.size(); i++) {
            MotionSample event = points.get(i);
            array.add(new TouchPoint(event));
        }
        return array;
    }

    private JsonArray buildPathJson(ArrayList<TouchPoint> path) {
        JsonArray pathNode = new JsonArray();
        for (TouchPoint point : path) {
            JsonObject item = new JsonObject();
            // Time passes through AgentRuntime.convertTime, the same conversion ScreenRecord
            // applies to frame and header timestamps.
            item.add("time", new JsonPrimitive(AgentRuntime.getInstance().convertTime(point.time)));
            item.add("x", new JsonPrimitive(point.x * scale));
            item.add("y", new JsonPrimitive(point.y * scale));
            pathNode.add(item);
        }
        return pathNode;
    }

    @Override
    public JsonArray asJsonArray() {
        JsonArray root = new JsonArray();
        // With no trail the result is an empty array, which serialises as "[]" and is still
        // written to the payload.
        if (this.touchTrail == null) {
            return root;
        }
        JsonObject trailItem = new JsonObject();
        trailItem.add("frameId", new JsonPrimitive(this.frameId));
        trailItem.add("path", buildPathJson(buildPathArray(this.touchTrail)));
        root.add(trailItem);
        // n is read once before the loop, and each poll takes the head of pendingTrails, so the
        // queued trails are consumed by this call.
        for (int i = 0, n = this.touchTrail.pendingTrails.size(); i < n; i++) {
            JsonObject sub = new JsonObject();
            sub.add("frameId", new JsonPrimitive(this.frameId));
            sub.add("path", buildPathJson(buildPathArray(this.touchTrail.pendingTrails.poll())));
            root.add(sub);
        }
        return root;
    }
}
