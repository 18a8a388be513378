/*
 * Event type with no fields; its class alone is the signal.
 */
package com.cyroza.business.view.bean;

public class ExchangeCloseEvent {
}
