/*
 * Turns a string into a QR code bitmap with ZXing, copying the module matrix pixel by pixel into
 * an ARGB image. When a logo is given, it is drawn in the center, scaled to a quarter of the
 * code's width. The two QR methods differ only in the quiet-zone margin passed to the encoder, 0
 * or 1 module. The text method renders a string through an off-screen TextView and returns its
 * drawing cache.
 */
package com.dornezo.gomepaybsdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成修饰过的二维码及文字位图的工具类
 */
public class QrCodeBitmaps {
	/**
	 * 生成二维码的方法。如生成成功，返回二维码图片。<br>
	 *
	 * @param content 二维码中需要编码的字符串。
	 * @param widthPix 二维码图片的像素宽度。
	 * @param heightPix 二维码图片的像素高度。
	 * @param logo 二维码中心需要嵌套显示的图片，可以为空。
	 * @return 生成过程无异常，则返回二维码图片。
	 */
	public static Bitmap createQrCodeBitmap(String content, int widthPix,
			int heightPix, Bitmap logo) {
		try {
			// Empty content returns null before encoding; only WriterException is caught, so other
			// runtime errors from the encoder reach the caller.
			if (content == null || "".equals(content)) {
				return null;
			}
			//配置参数
			Map<EncodeHintType, Object> map = new HashMap<EncodeHintType, Object>();
			// Level H lets a reader recover from roughly 30% damaged modules, which leaves room
			// for the centered logo to hide part of the code.
			map.put(EncodeHintType.CHARACTER_SET, "utf-8");
			/** 设置QR二维码的纠错级别——这里选择最高H级别 */
			map.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
			// A margin of 0 lets the code fill the bitmap edge to edge.
			map.put(EncodeHintType.MARGIN, 0);
			//生成二维码矩阵信息
			com.google.zxing.common.BitMatrix matrix
					= new com.google.zxing.qrcode.QRCodeWriter().encode(
					content,
					BarcodeFormat.QR_CODE,
					widthPix, heightPix, map);
			//用于设置图片的像素数组
			int pixels[] = new int[widthPix * heightPix];
			for (int y = 0; y < heightPix; y++) {
				for (int x = 0; x < widthPix; x++) {
					// Pixels are stored row by row, so each index is y*width+x; set modules become
					// opaque black and the rest opaque white.
					if (matrix.get(x, y)) {
						pixels[y * widthPix + x] = 0xff000000;
					} else {
						pixels[y * widthPix + x] = 0xffffffff;
					}
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix,
					Bitmap.Config.ARGB_8888);
			/** 通过像素数组生成bitmap */
			bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
			// With a logo, the composed bitmap from overlayCenterImage is returned instead of the
			// plain code, and it can be null if drawing fails.
			if (logo != null) {
				return overlayCenterImage(bitmap, logo);
			}
			return bitmap;
		} catch (WriterException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 对生成的二维码，进行简单的修饰处理——在中心加入一张提供的图片。
	 *
	 * @param bitmap 原先的图片。
	 * @param subBitmap 用于修饰图片。
	 * @return 修饰后的图片。
	 */
	private static Bitmap overlayCenterImage(Bitmap bitmap, Bitmap subBitmap) {
		if (bitmap == null) {
			return null;
		}
		if(subBitmap == null){
			return bitmap;
		}
		int bmpWidht = bitmap.getWidth();
		int bmpHeight = bitmap.getHeight();
		int subBmpWidht = subBitmap.getWidth();
		int subBmpHeight = subBitmap.getHeight();
		// A zero-sized code yields null, while a zero-sized logo returns the code unchanged.
		if(bmpWidht == 0 || bmpHeight == 0){
			return null;
		}
		if(subBmpWidht == 0 || subBmpHeight == 0){
			return bitmap;
		}
		// The scale makes the logo a quarter of the code's width; e.g. a 400 px code and a 200 px
		// logo give 0.5, so the logo is drawn 100 px wide. The height uses the same factor, which
		// keeps the logo's aspect ratio.
		float scale = (bmpWidht *1.0F/4)/subBmpWidht;
		Bitmap overlayBitmap = Bitmap.createBitmap(bmpWidht, bmpHeight, Bitmap.Config.ARGB_8888);
		try {
			Canvas canvas = new Canvas(overlayBitmap);
			canvas.drawBitmap(bitmap, 0, 0, null);
			// Scaling about the center and then drawing the logo centered in unscaled coordinates
			// keeps it on the bitmap center. With the numbers above, it is drawn at (100,100),
			// which the 0.5 scale around (200,200) maps to (150,150), giving a 100 px square
			// centered on the code.
			canvas.scale(scale, scale, bmpWidht / 2, bmpHeight / 2);
			canvas.drawBitmap(subBitmap, (bmpWidht - subBmpWidht) / 2, (bmpHeight - subBmpHeight) / 2, null);
			canvas.save(Canvas.ALL_SAVE_FLAG);
			canvas.restore();
		} catch (Exception e) {
			// A drawing failure yields null instead of the plain code.
			overlayBitmap = null;
			e.getStackTrace();
		}
		return overlayBitmap;
	}

	/**
	 * 生成二维码的方法。如生成成功，返回二维码图片。<br>
	 * 
	 * @param content
	 *            二维码中需要编码的字符串。
	 * @param widthPix
	 *            二维码图片的像素宽度。
	 * @param heightPix
	 *            二维码图片的像素高度。
	 * @param logo
	 *            二维码中心需要嵌套显示的图片，可以为空。
	 * @return 生成过程无异常，则返回二维码图片。
	 */
	public static Bitmap createQrCodeBitmapWithMargin(String content, int widthPix,
			int heightPix, Bitmap logo) {
		try {
			if (content == null || "".equals(content)) {
				return null;
			}
			//配置参数
			Map<EncodeHintType, Object> map = new HashMap<EncodeHintType, Object>();
			map.put(EncodeHintType.CHARACTER_SET, "utf-8");
			/** 设置QR二维码的纠错级别——这里选择最高H级别 */
			map.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
			// A margin of 1 keeps a one-module white border inside the requested size.
			map.put(EncodeHintType.MARGIN, 1);
			//生成二维码矩阵信息
			com.google.zxing.common.BitMatrix matrix
					= new com.google.zxing.qrcode.QRCodeWriter().encode(
					content,
					BarcodeFormat.QR_CODE,
					widthPix, heightPix, map);
			//用于设置图片的像素数组
			int pixels[] = new int[widthPix * heightPix];
			for (int y = 0; y < heightPix; y++) {
				for (int x = 0; x < widthPix; x++) {
					if (matrix.get(x, y)) {
						pixels[y * widthPix + x] = 0xff000000;
					} else {
						pixels[y * widthPix + x] = 0xffffffff;
					}
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix,
					Bitmap.Config.ARGB_8888);
			/** 通过像素数组生成bitmap */
			bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
			if (logo != null) {
				return overlayCenterImage(bitmap, logo);
			}
			return bitmap;
		} catch (WriterException e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * 根据提供的内容生成显示该文字的位图（宽度额外增加40像素）。
	 * @param context 生成视图时需要使用到的上下文环境。
	 * @param barcode 需要显示的文字信息。
	 * @param widthBarcode 位图的基础宽度。
	 * @param heightBarcode 位图的高度。
	 * @return 返回文字视图的位图。如生成失败，返回null。
	 */
	public static Bitmap createBarcodeBitmap(Context context, String barcode,
			int widthBarcode, int heightBarcode){
		BarcodeFormat type = BarcodeFormat.CODE_128;
		// The text bitmap is 40 px wider than asked; e.g. 300 becomes 340. No barcode is encoded
		// here; only the text is rendered.
		Bitmap keyBitmap = renderTextBitmap(barcode, widthBarcode + 40,
				heightBarcode, context);
		return keyBitmap;
	}

	/**
	 * 生成将对应字符串，按一定大小显示到指定的视图上，以达到制定字体显示。
	 * @param title 需要显示到视图的字符串信息。
	 * @param width 视图的宽度。
	 * @param height 视图的高度。
	 * @param context 生成视图时需要的上下文环境。
	 * @return  指定转换后的位图信息。
	 */
	protected static Bitmap renderTextBitmap(String title, int width,
			int height, Context context) {
		TextView label = new TextView(context);
		label.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
		label.setText(title);
		label.setHeight(height);
		label.setGravity(Gravity.CENTER_HORIZONTAL);
		label.setWidth(width);
		label.setDrawingCacheEnabled(true);
		label.setTextColor(Color.BLACK);
		// UNSPECIFIED lets the view take the width and height set above. The layout call then
		// gives it that size, which the drawing cache needs, since the view is never attached to a
		// window.
		label.measure(View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
				.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		label.layout(0, 0, label.getMeasuredWidth(), label.getMeasuredHeight());
		label.buildDrawingCache();
		return label.getDrawingCache();
	}
}
