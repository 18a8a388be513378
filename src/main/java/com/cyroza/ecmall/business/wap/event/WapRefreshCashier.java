/*
 * A type with no fields or methods, so only the type itself can tell a receiver anything.
 */
package com.cyroza.ecmall.business.wap.event;

public class WapRefreshCashier {
}
