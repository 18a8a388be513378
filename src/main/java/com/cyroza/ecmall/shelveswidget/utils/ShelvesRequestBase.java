/*
 * Empty base class whose protected constructor limits creation to subclasses and same-package
 * code.
 */
package com.cyroza.ecmall.shelveswidget.utils;

public class ShelvesRequestBase {

    protected ShelvesRequestBase() {
    }
}
