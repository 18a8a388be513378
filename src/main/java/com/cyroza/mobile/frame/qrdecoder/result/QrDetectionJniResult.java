/*
 * Holds the points found by QR detection in a private list that callers can only read through
 * copies.
 */
package com.cyroza.mobile.frame.qrdecoder.result;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * <p/>
 * Description :　二维码探测的结果
 */
public class QrDetectionJniResult {
    /**
     * 定位点信息
     */
    private List<PointF> points = new LinkedList<>();

    public QrDetectionJniResult() {
    }

    public QrDetectionJniResult(List<PointF> meta) {
        // The given list is copied in, so later changes to it do not affect this result.
        points.addAll(meta);
    }

    /**
     * 获取定位点信息，如果没有定位点，返回空列表
     *
     * @return 定位点信息
     */
    public List<PointF> getPoints() {
        // A new list is returned on each call, so callers cannot change the stored points.
        return new ArrayList<>(points);
    }
}
