/*
 * Draws video frames for several channels onto one SurfaceView, each channel placed in a
 * fractional region of the view and stacked by z-order. Frame bytes go into a per-channel direct
 * ByteBuffer from CreateByteBuffer, then DrawByteBuffer copies them into an RGB_565 bitmap and
 * sets the shared _updated flag. Drawing then happens in one of two ways: BallThread polls that
 * flag and repaints through the SurfaceHolder, or, in the ViEVideoView mode, the view's onDraw
 * calls DrawBitmap on the main thread. The channels map and sortedChannelId are shared by both
 * paths and are only touched under the channels lock.
 */
package com.dalmevan.sessionsdk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViESurfaceRenderer implements SurfaceHolder.Callback {
	// 控制渲染到SurfaceView还是VideoView
	public static boolean useVideoView = false;
	
	private final static String TAG = "videorender";
	
	private SurfaceHolder surfaceHolder;

	private Rect viewRect = new Rect();
	private Paint borderPaint = new Paint(); // 边框画笔
	private Paint fillPaint = new Paint(); // 背景
	
	// 是否需要更新
	private boolean _updated = true;
	
	private BallThread ballThread = null;

	// 负责实际渲染
	private ViEVideoView _view = null;
	
	/**
	 * 视频通道
	 */
	private Map<Integer, RendererChannel> channels = new HashMap<Integer, RendererChannel>();
	/**
	 * 按照zorder排序的视频通道ID
	 */
	private List<Integer> sortedChannelId = new ArrayList<Integer>();
	
	public ViESurfaceRenderer(SurfaceView mView) {
		if (useVideoView && mView instanceof ViEVideoView) {
			Log.d(TAG, "ViESurfaceRenderer using mainthread to render");
			ViEVideoView view = (ViEVideoView) mView;
			_view = view;
			return;	
		}
		
		Log.d(TAG, "ViESurfaceRenderer using surface to render");
		this.surfaceHolder = mView.getHolder();
		if (this.surfaceHolder == null) {
			return;
		}
		this.surfaceHolder.addCallback(this);
		// Called directly so the drawing thread starts even if the surface already exists; the
		// null check in surfaceCreated keeps the later callback from starting a second thread.
		surfaceCreated(this.surfaceHolder);
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int in_width, int in_height) {
		_updated = true;
		Log.d(TAG, "ViESurfaceRender::surfaceChanged in_width:" + in_width + " in_height:" + in_height + 
				" viewRect.left:" + viewRect.left + " viewRect.top:" + viewRect.top + 
				" viewRect.right:" + viewRect.right + " viewRect.bottom:" + viewRect.bottom);
	}

	public void surfaceCreated(SurfaceHolder holder) {
		Log.d(TAG, "ViESurfaceRenderer::surfaceCreated");
		_updated = true;
		if (holder == null) {
			return;
		}
		
		if (ballThread == null) {
			ballThread = new BallThread(holder);
			ballThread.setRunnable(true);
			ballThread.start();
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.d(TAG, "ViESurfaceRenderer::surfaceDestroyed");
		surfaceDestroyedInternal();
	}
	
	/**
	 * Clears the run flag, then joins, so the loop has finished with the holder's canvas before
	 * the surface goes away; an interrupt during the wait is ignored.
	 */
	private void surfaceDestroyedInternal() {
		// 清理线程
		if (ballThread == null) {
			return;
		}

		ballThread.setRunnable(false);
		try {
			ballThread.join();
		} catch (InterruptedException e) {
		}
		ballThread = null;
	}
	
	public class BallThread extends Thread {
		private SurfaceHolder sh;
		private volatile boolean run = false;

		public BallThread(SurfaceHolder sh) {
			this.sh = sh;
		}

		public void setRunnable(boolean run) {
			this.run = run;
		}

		@Override
		public void run() {
			while (run) {
				if (_updated) {
					Canvas c = null;
					try {
						c = sh.lockCanvas(null);
						synchronized (sh) {
							DrawBitmap(c);
						}
					} finally {
						if (c != null) {
							try {
								sh.unlockCanvasAndPost(c);
							} catch (Exception e) {
							}
						}
					}
				}
				// Rechecks the flag so a stop request skips the final sleep.
				if (!run) {
					break;
				}
				try {
					Thread.sleep(10);
				} catch (Exception e) {
				}
			}
		}
	}

	
    /**
     * Returns null for an unknown channel; otherwise it allocates the bitmap and buffer on first
     * use, sized from these dimensions, so a 640x480 frame gets 640*480*2 = 614400 bytes.
     */
    public ByteBuffer CreateByteBuffer(int channelid, int videoWidth, int videoHeight) {
    	RendererChannel otherChannel;
        synchronized (channels) {
        	otherChannel = channels.get(channelid);
        }
        if (otherChannel == null) {
        	return null;
        }

        if (otherChannel.bitmap == null) {
        	otherChannel.CreateBitmap(videoWidth, videoHeight);
        }

        return otherChannel.byteBuffer;
    }

    /**
     * Dropping both references makes the next CreateByteBuffer allocate again, which is how a
     * frame size change takes effect.
     */
    public void CleanByteBuffer(int channelid) {
    	RendererChannel Channel = null;
        synchronized (channels) {
        	Channel = channels.get(channelid);
        	if (Channel != null) {
        		Channel.bitmap = null;
        		Channel.byteBuffer = null;
        	}
        }
    }

    public void DrawByteBuffer(int channelid) {
        synchronized (channels) {
        	RendererChannel Channel = channels.get(channelid);
            if (Channel != null) {
            	Channel.DrawByteBuffer();
            }
        }
    }
    
	/**
	 * When the clip size differs from the cached viewRect, every channel's layout is reset so Draw
	 * recomputes it against the new size. Channels are painted in sortedChannelId order over a
	 * fixed background colour.
	 */
	public void DrawBitmap(Canvas canvas) {
		if (canvas != null) {
			boolean change = false;
			Rect viewRect = canvas.getClipBounds();
			
			if (viewRect.width() != this.viewRect.width() || viewRect.height() != this.viewRect.height()) {
				change = true;
				this.viewRect = viewRect;
			}
			
			canvas.drawRGB(47, 54, 67); // 画布背景
			borderPaint.setColor(0xFFFFFFFF);
			borderPaint.setStyle(Paint.Style.STROKE);
			fillPaint.setColor(0xFF000000);
			fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			
			synchronized(channels) {
				_updated = false;
				for (Integer channelId : sortedChannelId) {
					RendererChannel channel = channels.get(channelId);
					if (channel != null) {
						if (change) {
							channel.ResetScale();
						}
						channel.Draw(canvas);
					}
				}
			}
		}
	}
	
	class RendererChannel {
		/**
		 * Fractions of the view, from 0 to 1, giving the channel's region.
		 */
		public float left = 0;
		public float top = 0;
		public float right = 1.0f;
		public float bottom = 1.0f;
		public int zorder = 0;
		public boolean border = false;
		/**
		 * 0 fits the whole frame inside the region, 1 crops the frame to fill the region, and any
		 * other value stretches it.
		 */
		public int scaletype = 0;
		public int channelid;

		public Bitmap bitmap = null;
		public ByteBuffer byteBuffer = null;
		/**
		 * realSrc is the bitmap area actually sampled; scaleRect is where it lands on the canvas,
		 * and a zero right or bottom there means the layout must be recomputed.
		 */
		public Rect realSrc = new Rect();
		public Rect srcRect = new Rect();
		
		private Rect scaleRect = new Rect();
		private Rect dstRect = new Rect();

		public RendererChannel(int channelid) {
			this.channelid = channelid;
		}

		/**
		 * Raises the calling thread to display priority before allocating. srcRect takes the video
		 * size and the layout is reset so the next Draw uses it.
		 */
		public void CreateBitmap(int videoWidth, int videoHeight) {
			if (bitmap == null) {
				try {
					android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DISPLAY); // 设置优先级
				} catch (Exception e) {
				}
				bitmap = Bitmap.createBitmap(videoWidth, videoHeight, Bitmap.Config.RGB_565);
				byteBuffer = ByteBuffer.allocateDirect(videoWidth * videoHeight * 2);
			}

			srcRect.right = videoWidth;
			srcRect.bottom = videoHeight;
			ResetScale();
		}

		public void ResetScale() {
			synchronized (scaleRect) {
				scaleRect.left = 0;
				scaleRect.top = 0;
				scaleRect.bottom = 0;
				scaleRect.right = 0;
			}
		}
		
		/**
		 * rewind is needed because the writer's put left the position at the end, and
		 * copyPixelsFromBuffer reads from the current position.
		 */
		public void DrawByteBuffer() {
			if (byteBuffer == null) {
				return;
			}

			((Buffer) byteBuffer).rewind();
			bitmap.copyPixelsFromBuffer(byteBuffer);
			
			_updated = true;
			Invalidate();
		}
		
		/**
		 * The layout is computed only when scaleRect was zeroed by ResetScale; later frames reuse
		 * realSrc and scaleRect as they are.
		 */
		public void Draw(Canvas canvas) {
			synchronized (scaleRect) {
				if (scaleRect.bottom == 0 || scaleRect.right == 0) {
					scaleRect.left = 0;
					scaleRect.top = 0;
					scaleRect.bottom = 0;
					scaleRect.right = 0;

					float x = 1;
					float y = 1;
					
					float srcWidth = srcRect.width();
					float srcHeight = srcRect.height();
					
					dstRect.left = (int) (viewRect.left + left * viewRect.width());
					dstRect.top = (int) (viewRect.top + top * viewRect.height());
					dstRect.right = (int) (right * viewRect.width());
					dstRect.bottom = (int) (bottom * viewRect.height());
					
					float dstWidth = dstRect.width();
					float dstHeight = dstRect.height();

					// Cropping works on this copy so srcRect keeps the full frame size.
					Rect realSrcRect = new Rect(srcRect);
					
					// 根据缩放比例调整显示位置
					if (scaletype == 0) {
						// 保持宽高比, 完整显示图片
						if (srcWidth / srcHeight > dstWidth / dstHeight) {
							// Example for a 640x480 frame in a full 1000x500 view: the frame is
							// narrower (1.33 < 2), so the else branch runs with x = 500/480, a
							// width of about 666.7, and scaleRect becomes 166..832 by 0..500,
							// leaving side bars.
							x = dstWidth / srcWidth;
							y = x;
							scaleRect.left = dstRect.left;
							scaleRect.right = scaleRect.left + (int) (dstWidth);
							dstHeight = y * srcHeight;
							scaleRect.top = dstRect.top + (int) ((dstRect.height() - dstHeight) / 2.0f);
							scaleRect.bottom = (int) (scaleRect.top + dstHeight);
						}
						else { 
							x = dstHeight / srcHeight;
							y = x;
							dstWidth = x * srcWidth;
							scaleRect.left = dstRect.left + (int) ((dstRect.width() - dstWidth) / 2.0f);
							scaleRect.right = (int) (scaleRect.left + dstWidth);
							scaleRect.top = dstRect.top;
							scaleRect.bottom = scaleRect.top + (int) (dstHeight);
						}
					}
					else if (scaletype == 1) {
						// 保持宽高比, 裁剪图片以填满显示区域
						if (srcWidth / srcHeight > dstWidth / dstHeight) {
							// Same 640x480 in 1000x500 through the else branch: x = 1000/640 =
							// 1.5625, only 500/1.5625 = 320 source rows fit, padding = (480-320)/2
							// = 80, so rows 80..400 are sampled and fill dstRect.
							x = dstHeight / srcHeight;
							y = x;

							srcWidth = dstWidth/y;
							
							int padding = (int)((srcRect.width() - srcWidth) / 2.0f);
							realSrcRect.left = srcRect.left + padding;
							realSrcRect.right = (int) (realSrcRect.left + srcWidth);
						}
						else {
							x = dstWidth / srcWidth;
							y = x;

							srcHeight = dstHeight / x;
							
							int padding = (int)((srcRect.height() - srcHeight) / 2.0f);
							realSrcRect.top = srcRect.top + padding;
							realSrcRect.bottom = (int) (realSrcRect.top + srcHeight);
						}
						
						scaleRect.set(dstRect);
					}
					// 按照显示区域大小缩放
					else {
						// Width and height scale independently, so the aspect ratio is not kept.
						x = dstRect.width() / srcWidth;
						y = dstRect.height() / srcHeight;
						scaleRect.set(dstRect);
					}
		
					realSrc.set(realSrcRect);
					
					// 负责裁剪
					if (scaleRect.left >= viewRect.right || scaleRect.top >= viewRect.bottom || scaleRect.right <= 0 || scaleRect.bottom <= 0) {
						if (border) {
							canvas.drawRect(dstRect.left, dstRect.top, dstRect.right - 1, dstRect.bottom - 1, borderPaint);
						}
						return;
					}

					// Each clipped edge is moved into the view, and the pixels cut off are mapped
					// back to source pixels by dividing by the scale factor.
					if (scaleRect.left < 0) {
						realSrc.left = realSrcRect.left + (int) (-scaleRect.left / x);
						scaleRect.left = 0;
					}

					if (scaleRect.top < 0) {
						realSrc.top = realSrcRect.top + (int) (-scaleRect.top / y);
						scaleRect.top = 0;
					}

					if (scaleRect.right > viewRect.right) {
						realSrc.right = realSrcRect.left + (int) ((dstWidth - scaleRect.right + viewRect.right) / x);
						scaleRect.right = viewRect.right;
					}

					if (scaleRect.bottom > viewRect.bottom) {
						realSrc.bottom = realSrcRect.top + (int) ((dstHeight - scaleRect.bottom + viewRect.bottom) / y);
						scaleRect.bottom = viewRect.bottom;
					}
				}

				// 缩放图片
				canvas.drawRect(dstRect, fillPaint);
				if (bitmap == null) {
					Log.w(TAG,"null bitmap: "+srcRect);
				}
				else {
					canvas.drawBitmap(bitmap, realSrc, scaleRect, null);
				}
				// 绘制边框
				if (border) {
					canvas.drawRect(dstRect.left, dstRect.top, dstRect.right - 1, dstRect.bottom - 1, borderPaint);
				}
			}
		}
	}
	 
	/**
	 * The first call for an id creates the channel and appends it; the list is re-sorted only when
	 * a channel is new or its zorder changed. Each call resets the layout so the new region
	 * applies on the next draw.
	 */
	public void setChannel(int channel, float left, float top, float right, float bottom, int zorder,boolean border,int scaletype) {
		synchronized (channels) {
			boolean srotZorder = false;
			RendererChannel vc = channels.get(channel);
			if (vc == null) {
				vc = new RendererChannel(channel);
				vc.zorder = zorder;
				channels.put(channel, vc);
				sortedChannelId.add(channel);
				srotZorder = true;
			}

			if (vc != null) {
				vc.left= left;
				vc.top = top;
				vc.right = right;
				vc.bottom = bottom;
				vc.border = border;
				vc.scaletype = scaletype;
				vc.ResetScale();
				
				if (vc.zorder != zorder) {
					srotZorder = true;
					vc.zorder = zorder;
				}
			}

			if (srotZorder) {
				Collections.sort(sortedChannelId, new ZorderComparator());
			}
			
			_updated = true;
		}
		
		if (_view!=null) {
			_view.setRenderer(this);
			Invalidate();
		}
	}
	
	/**
	 * Orders ids by ascending zorder and treats pairs with a missing channel as equal;
	 * Collections.sort is stable, so equal zorders keep insertion order.
	 */
	public class ZorderComparator implements Comparator<Integer> {
        @Override
		public int compare(Integer first, Integer second) {
        	RendererChannel f = channels.get(first);
            RendererChannel s = channels.get(second);
            if (f != null && s != null) {
                return f.zorder - s.zorder;
            }

            return 0;
        }
    }
	
	/**
	 * Returns true when no channels remain, and in that case detaches this renderer from the view.
	 */
	public boolean removeChannel(int channel) {
		synchronized (channels) {
			channels.remove(channel);
			sortedChannelId.remove(Integer.valueOf(channel));
			_updated = true;
		}
		Invalidate();
		// 若 channels为空(无通道渲染), 则 setRenderer(null) 解除引用
		if (channels.isEmpty()) {
			if (_view!=null) {
				_view.setRenderer(null);
			}
		}
		
		return channels.isEmpty();
	}
	
	/**
	 * Returns an independent copy so the caller is not affected by later frames written into the
	 * channel bitmap; null if the channel or bitmap is absent.
	 */
	public Bitmap copyBitmap(int channel) {
		synchronized (channels) {
			RendererChannel vc = channels.get(channel);
			if (vc != null && vc.bitmap != null) {
				return vc.bitmap.copy(vc.bitmap.getConfig(), false);
			}
		}

		return null;
	}
	
	// 通知UI线程重新绘制
	protected void Invalidate() { 
		// Skipped with no view, or when the view already has a redraw pending; invalidate is used
		// on the main thread and postInvalidate from others.
		if (_view == null || _view.isDirty()) {
			return;
		}
		
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			_view.invalidate();
		} else {
			_view.postInvalidate();
		}
	}
	
}
