/*
 * Lazily created singleton that keeps, for each Context, a SparseBooleanArray and a map from long
 * keys to int values. init must run for a context before putValue or getValue use it, because
 * those read that context's map and call into it directly. getSparseBooleanArray returns null for
 * a context that was never registered. recycle removes a context's entries and, once a table is
 * empty, nulls it together with the stored application context, so a later init builds everything
 * again.
 */
package com.cyroza.ecmall.friendcircle.utils;

import android.content.Context;
import android.util.Log;
import android.util.SparseBooleanArray;

import java.util.HashMap;
import java.util.Map;

public class ContextSparseManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile ContextSparseManager instance;
    /**
     * Holds the application context taken from the last init, not the Context that was passed in.
     */
    private Context context;
    /**
     * HashMap keys are the Context objects themselves, so each context stays referenced until
     * recycle removes it.
     */
    private Map<Context, SparseBooleanArray> sparseBooleanArrays;
    private Map<Context, Map<Long, Integer>> longIntMaps;

    protected ContextSparseManager() {

    }

    public static ContextSparseManager getInstance() {
        if (instance == null) {
            synchronized (ContextSparseManager.class) {
                if (instance == null) {
                    instance = new ContextSparseManager();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized so two concurrent first calls cannot each create the tables; the other methods
     * take no lock.
     */
    public synchronized void init(Context context) {
        requireNonNull(context, "context is null");
        this.context = context.getApplicationContext();
        Log.d("SparseManager", "init:" + context.getClass().getName());
        // Both tables are created together, so a single null check guards both.
        if (sparseBooleanArrays == null) {
            sparseBooleanArrays = new HashMap<>();
            longIntMaps = new HashMap<>();
        }
        // Calling init again for the same context keeps its existing entries instead of resetting
        // them.
        SparseBooleanArray sparseBooleanArray = sparseBooleanArrays.get(context);
        if (sparseBooleanArray == null) {
            sparseBooleanArray = new SparseBooleanArray();
            sparseBooleanArrays.put(context, sparseBooleanArray);

        }
        Map<Long, Integer> longIntegerMap = longIntMaps.get(context);
        if (longIntegerMap == null) {
            longIntegerMap = new HashMap<Long, Integer>();
            longIntMaps.put(context, longIntegerMap);
        }
    }

    /**
     * Each table is nulled separately once it is empty, and either branch also clears the stored
     * application context.
     */
    public void recycle(Context context) {
        if (sparseBooleanArrays != null) {
            sparseBooleanArrays.remove(context);
            Log.d("SparseManager", "recycle:" + context.getClass().getName());
            Log.d("SparseManager", "contextSparseBooleanArrayMap. size():" + sparseBooleanArrays.size());
            if (sparseBooleanArrays.size() == 0) {
                sparseBooleanArrays = null;
                this.context = null;
            }
        }
        if (longIntMaps != null) {
            longIntMaps.remove(context);
            Log.d("SparseManager", "contextMapMap.size():" + longIntMaps.size());
            if (longIntMaps.size() == 0) {
                longIntMaps = null;
                this.context = null;
            }
        }

    }

    public SparseBooleanArray getSparseBooleanArray(Context context) {
        if (sparseBooleanArrays != null) {
            return sparseBooleanArrays.get(context);
        }
        return null;
    }

    /**
     * Ignored when no tables exist; otherwise the context must already have been registered
     * through init.
     */
    public void putValue(long langKey, int data, Context context) {
        Log.d("SparseManager", "putValue:" + context.getClass().getName());
        if (longIntMaps != null) {
            longIntMaps.get(context).put(langKey, data);
        }
    }

    /**
     * Returns 0 both for a missing key and when no tables exist, so a stored 0 looks the same as
     * no entry.
     */
    public int getValue(Context context, long langKey) {
        Log.d("SparseManager", "getValue:" + context.getClass().getName());
        if (longIntMaps != null) {
            Integer integer = longIntMaps.get(context).get(langKey);
            if (integer != null) {
                Log.d("SparseManager", "ABCD" + integer);
            }
            return integer != null ? integer : 0;
        }
        return 0;
    }

    /**
     * Throws NullPointerException carrying the given message; init uses it to reject a null
     * context.
     */
    public static <T> T requireNonNull(T obj, String message) {
        if (obj == null)
            throw new NullPointerException(message);
        return obj;
    }

}
