package com.cyroza.ecmall.core.event;

/**
 * 统计Event
 */
public class AnalysisEvent extends BaseEvent {
}
