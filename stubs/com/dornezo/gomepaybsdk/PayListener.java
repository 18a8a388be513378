// Stand-in for the cashier's pay SDK, which no registry serves: the outcome of a payment.
package com.dornezo.gomepaybsdk;

public interface PayListener {
    /**
     * resultCode 1 is a finished payment; resultData is the pay result as JSON.
     */
    void onPayComplete(int resultCode, String resultData);
}
