package com.cyroza.ecmall.core.measure;

import com.cyroza.ecmall.core.analysis.AnalysisKeys;

/**
 * Keys of the page measurements that one screen hands the next (the order page reads the name of
 * the page that opened it).
 */
public class MeasureKeys {
    public static final String PRE_PAGE_NAME = AnalysisKeys.prePageNameKey;
}
