/*
 * Resource-map component whose two init hooks are empty, so it adds no resource or layout data of
 * its own.
 */
package com.cyroza.im.bangke.imp;

import androidx.annotation.Keep;

import com.cyroza.imintegration.ResourceMapComponent;

@Keep
public class BangKeResImpl extends ResourceMapComponent {
    @Override
    public void initResData() {

    }

    @Override
    public void initLayoutData() {

    }
}
