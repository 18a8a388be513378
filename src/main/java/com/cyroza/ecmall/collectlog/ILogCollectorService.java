package com.cyroza.ecmall.collectlog;

/** The router service (path "liteavsdk/manager") that hands out log collectors. */
public interface ILogCollectorService {
    ILogCollector getLogCollector();
}
