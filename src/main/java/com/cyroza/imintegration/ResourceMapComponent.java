/*
 * Maps resource ids through recycleMap, which subclasses fill in initResData and initLayoutData
 * while the superclass constructor runs. getRes returns the mapped id, or the input when there is
 * no mapping or the mapped value is null. For example, with {5→9}, 5 gives 9 and 7 gives 7.
 */
package com.cyroza.imintegration;

import java.util.HashMap;

public abstract class ResourceMapComponent extends TaggedComponent {

    protected HashMap<Integer, Integer> recycleMap;

    public ResourceMapComponent() {
        recycleMap = new HashMap<>();
        initResData();
        initLayoutData();
    }

    public abstract void initResData();

    public abstract void initLayoutData();

    public int getRes(int realKey) {
        if (recycleMap.containsKey(realKey)) {
            Integer tmpKey = recycleMap.get(realKey);
            if (tmpKey != null) {
                realKey = tmpKey;
            }
        }
        return realKey;
    }

}
