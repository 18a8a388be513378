/*
 * Groups the numeric and string codes the session SDK uses for errors, warnings, video profiles,
 * phone call states, mobile network types and recording states into nested constant-only classes.
 * Nothing here holds state or runs logic. Other code compares received ints or strings against
 * these fields, and the code list inside RemoteLog.Post_Log mirrors the error and warning values.
 */
package com.dalmevan.sessionsdk;

public final class DefinedCode  {


    //Error code
    public static final class AVSessionErrorCode{

        /**
         * Zero means success, so a caller can test for any failure with a non-zero check before
         * matching a specific code.
         */
        public static final int Session_Error_NoError=0; //不是错误
        public static final int Session_Error_Failed=1;   //常规错误

        /**
         * Codes are spaced by device or area: the 20s are the microphone, the 30s the camera and
         * the 40s sending while not in a channel or not publishing.
         */
        public static final int Session_Error_OpenMicphone_Failed =21; //麦克风启动失败
        public static final int Session_Error_OpenCamera_Failed =31; // 摄像头（怎加频道失败）
        public static final int Session_Error_Camera_ErrorFatal =32; // 摄像头 (采集时严重错误)
        public static final int Session_Error_NotInChannel =40; //发送不在频道中
        public static final int Session_Error_NotPublished=41; //没有输出流

    }

    //warning code
    public static final class AVSessionWaringCode{

        /**
         * Zero carries no warning; real warnings start at 111, so a stray zero can be ignored.
         */
        public static final int Session_Warning_Unknow =0; // 没有什么消息

        /**
         * Interruptions come as Begin and End pairs with adjacent values (111/112, 113/114), so a
         * handler can treat the odd value as the start of an outage and the next one as its
         * recovery.
         */
        public static final int Session_Warning_Micphone_InterruptedByCall_Begin =111; //被电话转移Audio Session Interruption Began（麦克风异常warning时开始）
        public static final int Session_Warning_Micphone_InterruptedByCall_End =112; //恢复Audio Session Interruption Ended (麦克风异常warning时接收)
        public static final int Session_Warning_Micphone_InterruptiedByAnother_Begin =113; //被其它APP， 语音助手等抢占Inpur
        public static final int Session_Warning_Micphone_InterruptiedByAnother_End =114;  //恢复

        /**
         * Audio route changes take 116 to 120, one value for each new output route.
         */
        public static final int Session_Warning_AudioRouteChange_slience =116; //new route in aduio session is Slience
        public static final int Session_Warning_AudioRouteChange_BuiltInSpeaker =117; //new route in aduio session is Built-In Speaker
        public static final int Session_Warning_AudioRouteChange_BuiltInReceiver =118; //new route in aduio session is BuiltInReceiver
        public static final int Session_Warning_AudioRouteChange_Headphones =119; //new route in aduio session is  Headphones
        public static final int Session_Warning_AudioRouteChange_Bluetooth =120; //new route in aduio session is  BluetoothHSP
        /**
         * Values 121 to 123 report a capability the device lacks rather than a runtime failure.
         */
        public static final int Session_Warning_VideoProfile_NotSupported=121; //视频参数不支持
        public static final int Session_Warning_HardWareEncode_NotSupported=122; //不支持视频硬件编码
        public static final int Session_Warning_HardWareDecode_NotSupported=123; //不支持视频硬件解码

        /**
         * The 130s report network congestion in both directions and frames dropped while sending.
         */
        public static final int Session_Warning_BandwidthSend_Bad=131;   //带宽不足，发送数据发生阻塞(缓冲区达到 高阈值 记录发生警告，在回调到正常时，恢复警告)
        public static final int Session_Warning_BandwidthReceived_Bad =132;  //下载带宽不足
        public static final int Session_Warning_SendDropped_IFrame =133; //发送I帧阻塞，已经发生丢帧
        public static final int Session_Warning_SendDropped_PFrame =134; //发送P或B帧阻塞，已经发生丢帧，

        /**
         * Reachability changes take 141 to 145, from no network up to WiFi.
         */
        public static final int Session_Warning_NotReachable =141; //网络不可用
        public static final int Session_Warning_ReachableVia2G=142; //切换至2G网络
        public static final int Session_Warning_ReachableVia3G =143; //切换至3G网络
        public static final int Session_Warning_ReachableVia4G=144; //切换至4G网络
        public static final int Session_Warning_ReachableViaWiFi=145; //切换至WiFi网络

        public static final int Session_Warning_Screenshot =146;
        /**
         * Stands apart from the other groups in its own 150 range.
         */
        public static final int Session_Warning_LongTimeNoOtherJoin =151; //房间超过一定时间无其它人加入


    }

    /**
     * Each profile string has the form width*height_frameRate, for example "1280*720_30" is 1280
     * by 720 at 30 frames per second, so both the resolution and the rate must match exactly when
     * compared.
     */
    public static final class AVSessionVideoProfile
    {
        public static final String Video_192X144_15 ="192*144_15";
        public static final String Video_352X288_15 ="352*288_15";
        public static final String Video_640X480_15 ="640*480_15";
        public static final String Video_640X480_30 ="640*480_30";
        public static final String Video_1280X720_15 ="1280*720_15";
        public static final String Video_1280X720_30 ="1280*720_30";
        public static final String Video_1920X1080_15 ="1920*1080_15";
        public static final String Video_1920X1080_30 ="1920*1080_30";
    }

    public static final class AVSessionTelCallStatus
    {
        /**
         * Values 0, 1 and 2 equal Android's TelephonyManager idle, ringing and off-hook call
         * states, so a platform call state can be passed through unchanged.
         */
        public static final int Session_Telephone_CallStateIdle =0;
        public static final int Session_Telephone_CallStateRinging =1;
        public static final int Session_Telephone_CallStateOffhook =2;

    }

    public static final class AVSessionNetworkType {
        /**
         * Values 0 to 15 equal Android's TelephonyManager NETWORK_TYPE constants of the same
         * names, so a network subtype from the platform maps onto these fields with no conversion.
         */
        public static final int NETWORK_TYPE_UNKNOWN = 0;
        public static final int NETWORK_TYPE_GPRS = 1;
        public static final int NETWORK_TYPE_EDGE = 2;
        public static final int NETWORK_TYPE_UMTS = 3;
        public static final int NETWORK_TYPE_CDMA = 4;
        public static final int NETWORK_TYPE_EVDO_0 = 5;
        public static final int NETWORK_TYPE_EVDO_A = 6;
        public static final int NETWORK_TYPE_1xRTT = 7;
        public static final int NETWORK_TYPE_HSDPA = 8;
        public static final int NETWORK_TYPE_HSUPA = 9;
        public static final int NETWORK_TYPE_HSPA = 10;
        public static final int NETWORK_TYPE_IDEN = 11;
        public static final int NETWORK_TYPE_EVDO_B = 12;
        public static final int NETWORK_TYPE_LTE = 13;
        public static final int NETWORK_TYPE_EHRPD = 14;
        public static final int NETWORK_TYPE_HSPAP = 15;

    }
    public static final class AVSessionRecordState
    {
        /**
         * Zero is the no-permission state, so a default-initialised int reads as no permission,
         * not as recording.
         */
        public static final int Session_Recored_State_No_Permission =0;
        public static final int Session_Recored_State_Recording =1;
        public static final int Session_Recored_State_Success =2;
    }


}
