/*
 * Keeps a shared, append-only history of face corner coordinates with timestamps and estimates how
 * fast the face moved between a given frame and the record before it. The speed is the larger
 * displacement of the two corners, scaled to 100 ms.
 */
package com.welvarex.sdk.detect;

import com.welvarex.sdk.utils.LogDebug;

import java.util.Vector;

public class FaceCoordinateUtils {

    /**
     * Static and shared across sessions; records stay in insertion order, which defines the
     * previous frame for calcFaceSpeed.
     */
    public static Vector<FaceCoordinateData> faceMap = new Vector<>();

    public static void addFaceCoordinate(FaceCoordinateData data){
        faceMap.add(data);
    }

    /**
     * 返回人脸两角点移动速度的较大值;
     * 该帧是第一条记录时返回 100, 找不到该帧时返回 101, 两帧间隔超过 1000ms 时返回 102
     * @param frameId
     * @return
     */
    public static double calcFaceSpeed(int frameId){
        long frameA_timeStamp = 0;
        int frameA_x1 = 0;
        int frameA_y1 = 0;
        int frameA_x2 = 0;
        int frameA_y2 = 0;

        long frameB_timeStamp = 0;
        int frameB_x1 = 0;
        int frameB_y1 = 0;
        int frameB_x2 = 0;
        int frameB_y2 = 0;

        FaceCoordinateData dataA = null;
        FaceCoordinateData dataB = null;
        int size = faceMap.size();
        // The scan runs newest to oldest without stopping, so with duplicate ids the oldest match
        // wins; if that match is at index 0, 100 is returned at once.
        for (int i = size-1;i>=0;i--){
            FaceCoordinateData data = faceMap.get(i);
            if (data.frameId==frameId){
                dataA = faceMap.get(i);
                if (i<1){
                    return 100;
                }
                dataB= faceMap.get(i-1);
            }
        }

        if (dataA==null||dataB==null){
            return 101;
        }
        LogDebug.e("calc","--------------------------------------------------------");

        // The found frame fills the frameB_ variables and its predecessor the frameA_ ones, while
        // the log labels read the other way. Each record needs at least four coordinates, read as
        // x1, y1, x2, y2.
        frameB_timeStamp = dataA.timeStamp;
        frameB_x1 = dataA.faceCoordinates.get(0);
        frameB_y1 = dataA.faceCoordinates.get(1);
        frameB_x2 = dataA.faceCoordinates.get(2);
        frameB_y2 = dataA.faceCoordinates.get(3);
        LogDebug.e("calc"," frameA_x1="+frameB_x1+" frameA_y1="+frameB_y1+" frameA_x2="+frameB_x2+" frameA_y2="+frameB_y2);

        frameA_timeStamp = dataB.timeStamp;
        frameA_x1 = dataB.faceCoordinates.get(0);
        frameA_y1 = dataB.faceCoordinates.get(1);
        frameA_x2 = dataB.faceCoordinates.get(2);
        frameA_y2 = dataB.faceCoordinates.get(3);
        LogDebug.e("calc"," frameB_x1="+frameA_x1+" frameB_y1="+frameA_y1+" frameB_x2="+frameA_x2+" frameB_y2="+frameA_y2);



        double s1 = Math.sqrt(Math.pow(frameA_x1-frameB_x1,2)+
                Math.pow(frameA_y1-frameB_y1,2));
        LogDebug.e("calc","s1="+s1);

        double s2 = Math.sqrt(Math.pow(frameA_x2-frameB_x2,2)+
                Math.pow(frameA_y2-frameB_y2,2));
        LogDebug.e("calc","s2="+s2);

        // abs makes the result independent of which timestamp is larger.
        long timeGap = Math.abs(frameB_timeStamp - frameA_timeStamp);
        LogDebug.e("calc","timeGap="+timeGap);
        if (timeGap>1000){
            return 102;
        }
        // Distance per 100 ms; e.g. a corner moving 30 px in 60 ms gives 30 / 60 * 100 = 50.
        // Timestamps are in milliseconds, so a zero gap is counted as one millisecond.
        long divisor = Math.max(timeGap, 1);
        double v1 = s1/divisor*100;
        LogDebug.e("calc","v1="+v1);
        double v2 = s2/divisor*100;
        LogDebug.e("calc","v2="+v2);
        return Math.max(v1,v2);
    }
}
