/*
 * Builds processors that all share log type 2 and use the given identifier as their tag.
 */
package com.cyroza.ecmall.core.log.statistics;

/**
 * desc: 日志处理器工厂
 */
public class LogProcessorFactory {

    public static LogProcessor create(String identifier) {
        return new LogProcessor(2, identifier);
    }

}
