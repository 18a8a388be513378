/*
 * A SurfaceView that paints video through an attached ViESurfaceRenderer inside onDraw, and
 * forwards play and stop requests for its stream id to the shared SessionAVMgr.
 * setWillNotDraw(false) is set in every constructor so that onDraw is called at all.
 */
package com.dalmevan.sessionsdk;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 *注释:   视频View
 */
public class ViEVideoView extends SurfaceView {
	private final static String TAG = "videorender";
	private static SessionAVMgr avMgr = SessionAVMgr.getInstance();
	private ViESurfaceRenderer _renderer = null;
	/**
	 * Stays 0 for constructors that take no id until setStreamId is called.
	 */
	private long streamId;

	public ViEVideoView(Context context, long cid) {
		super(context);
		setWillNotDraw(false);
		streamId = cid;
	}
	
	public ViEVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	public ViEVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setWillNotDraw(false);
	}

	public ViEVideoView(Context context) {
		super(context);
		setWillNotDraw(false);
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		if (_renderer != null) {
			_renderer.DrawBitmap(canvas);
		}
	}
	
	/**
	 * Passing null stops onDraw from painting any frames.
	 */
	public void setRenderer(ViESurfaceRenderer renderer) {
		_renderer = renderer;
	}
	
	public void setStreamId(long cid) {
		streamId = cid;
	}
	
	public long getStreamId() {
		return streamId;
	}
	
	public void playVideo() {
		avMgr.playVideo(streamId, this, 0, 0, 1.0f, 1.0f, 0, false, 1);
	}
	
	public void stopVideo() {
		avMgr.unplayVideo(streamId);
	}

	// 打开语音
	public void playAudio() {
		avMgr.playAudio(streamId);
	}

	// 关闭语音
	public void stopAudio() {
		avMgr.unplayAudio(streamId);
	}
}
