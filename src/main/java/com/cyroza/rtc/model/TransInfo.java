/*
 * Serializable model with no fields and only a no-argument constructor.
 */
package com.cyroza.rtc.model;

import java.io.Serializable;

public class TransInfo implements Serializable {

    public TransInfo(){
        super();
    }
}
