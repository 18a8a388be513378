/*
 * Links one video channel to a renderer for a surface and feeds it decoded frames. Static maps
 * shared by all instances under _mapSync hold one ViESurfaceRenderer per SurfaceView, plus a count
 * of the tasks using it. startRender takes or creates that renderer, bumps the count and registers
 * this task's channel region. drawFrame then copies frame bytes into the renderer's channel buffer
 * and asks it to redraw. stopRender lowers the count, drops the map entry at the last user and
 * removes the channel.
 */
package com.dalmevan.sessionsdk;

import android.graphics.Bitmap;
import android.view.SurfaceView;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class VideoTask {
	protected static String TAG = "Vendor.SessionSDK";
	
	private static Map<SurfaceView, ViESurfaceRenderer> RENDERERS = new HashMap<SurfaceView, ViESurfaceRenderer>();
	private static Map<SurfaceView, Integer> USERS = new HashMap<SurfaceView, Integer>();

	public int _channelid = 0;
	protected SurfaceView _surface = null;
	private boolean _dorender = false;
	private ViESurfaceRenderer _renderer = null;
	protected int _width = 0;
	protected int _height = 0;

	protected final Object _renderSync = new Object();
	private static final Object _mapSync = new Object();
	
	public static void cleanUp() {
		synchronized (_mapSync) {
			RENDERERS.clear();
			USERS.clear();
		}
	}
	
	/**
	 * The unlocked check lets frames return early after stopRender; it is checked again under
	 * _renderSync because stopRender clears _renderer under that lock.
	 */
	public void drawFrame(byte[] f, int videoWidth, int videoHeight) {
		if (!_dorender) {
			return;
		}
		
		synchronized (_renderSync) {
			if (_dorender && _renderer != null) {
				if (_width != videoWidth || _height != videoHeight) {
					// The first frame, with 0x0 stored, has no old buffer to release.
					if (_width != 0 || _height != 0) {
						_renderer.CleanByteBuffer(_channelid);
					}
					
					_width = videoWidth;
					_height = videoHeight;
				}

				ByteBuffer buffer = _renderer.CreateByteBuffer(_channelid, videoWidth, videoHeight);
				if (buffer == null) {
					return;
				}
				
				((Buffer) buffer).clear();
				// The frame must fit the buffer, width*height*2 bytes; a longer array makes put
				// throw BufferOverflowException.
				buffer.put(f, 0, f.length);

				_renderer.DrawByteBuffer(_channelid);
			}
		}
	}
	
	public Bitmap cutPicture() {
		if (_renderer != null) {
			return _renderer.copyBitmap(_channelid);
		}
		
		return null;
	}
	
	public void startRender(SurfaceView surface, float left, float top, float right, float bottom,int zorder,boolean isborder,int scaletype) {
		// Switching to another surface first releases the previous renderer and its count.
		if (_surface != null && _surface != surface) {
			stopRender();
		}
		
		if (_renderer == null && surface != null) {
			// 多个通道对应同一surface
			synchronized (_mapSync) {
				if (RENDERERS.containsKey(surface)) {
					_renderer = RENDERERS.get(surface);
				}
				else {
					_renderer = new ViESurfaceRenderer(surface);
					RENDERERS.put(surface, _renderer);
				}
				Integer users = USERS.get(surface);
				USERS.put(surface, users == null ? 1 : users + 1);
			}
			
			_surface = surface;
		}
		
		if (_renderer != null) {
			_renderer.setChannel(_channelid, left, top, right, bottom, zorder,isborder,scaletype);
			_dorender = true;
		}
	}
	
	public void stopRender() {
		_dorender = false;

		// 清除缓存
		if (_renderer != null && _surface != null) {
			synchronized (_mapSync) {
				Integer users = USERS.get(_surface);
				// A missing or single count means this was the last user, so the shared renderer
				// is removed from the maps.
				if (users == null || users <= 1) {
					RENDERERS.remove(_surface);
					USERS.remove(_surface);
				} else {
					USERS.put(_surface, users - 1);
				}
			}
		}
		
		_surface = null;
		
		// 清除通道
		synchronized (_renderSync) {
			if (_renderer != null) {
				_renderer.removeChannel(_channelid);
				_renderer = null;
			}
		}
	}
	
	private void Stat_bytes(float lostrate, long fromTime) {
		// The cast to int truncates the rate, so 2.7 is passed as 2.
		SessionAVMgr.getInstance().Stat_bytes(fromTime, (int) lostrate);
	}
	
	private void BandWidth_Warn(long sid, int kbps) {
		SessionAVMgr.getInstance().BandWidth_Warn(sid, kbps);
	}
}
