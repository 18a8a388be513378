package com.cyroza.im.plugin.qr;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

/**
 * Plugin for building QR bitmaps and scanning them. IMScanFragment hands every scan result to
 * handleBarcodeResult on the instance that IMPluginManager returns.
 */
public interface IMQrCodePlugin {
    /**
     * 构建 普通 二维码
     *
     * @param content 构建内容
     * @param width   二维码宽度
     * @param height  二维码高度
     */
    Bitmap createQRImage(String content, int width, int height);

    /**
     * Same as createQRImage but with no quiet zone and a coloured foreground.
     */
    Bitmap createQRStyleImage(String content, int width, int height);

    /**
     * 构建 带 LOGO 的二维码
     *
     * @param content 构建内容
     * @param width   二维码宽度
     * @param height  二维码高度
     * @param logo    二维码 中间 的LOGO图片
     * @return 返回带有图片的二维码
     */
    Bitmap createQRCodeWithLogo(String content, int width, int height, Bitmap logo);

    /**
     * 跳转 扫描页面
     *
     * @param context     上下文
     * @param requestCode 请求code
     */
    void jumpToScanQrcodePage(Context context, final int requestCode);

    /**
     * 扫描图片
     *
     * @param activity 上下文
     * @param bitmap   需要扫描的图片
     * @param listener 结果返回 监听
     */
    void scanImage(Activity activity, Bitmap bitmap, QrResultListener<Object> listener);


    /**
     * Gives a bitmap for a uri. The implementation delegates to QRCodeDecoder, and the result can
     * then be passed to scanImage.
     */
    Bitmap getDecodeAbleBitmap(String uri);

    /**
     * 扫描 界面 处理 截屏产生的 数据（一些复杂的扫描出来的结果，视频 会议进行处理）
     *
     * @param activity              上下文
     * @param obj                   结果数据
     * @param bool                  是否需要 拿结果 在本页面进行处理
     * @param resetCaptureListener  如果需要处理，且处理超时 或者 不满足处理条件时，需要回掉此接口，细节请参看 IMScanActivity 类的使用
     */
    void handleBarcodeResult(Activity activity, Object obj, boolean bool, Object resetCaptureListener);
}
