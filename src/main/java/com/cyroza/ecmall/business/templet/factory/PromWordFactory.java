/*
 * Declares an empty public class with only a no-argument constructor.
 */
package com.cyroza.ecmall.business.templet.factory;

public class PromWordFactory {
    
    public PromWordFactory() {
    }
}
