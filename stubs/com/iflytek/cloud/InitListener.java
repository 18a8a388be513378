/*
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud), which no registry serves: called
 * members only. Its cloud recognizer cannot be had, so recognition never starts and reports
 * "no network" (20001).
 */
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
