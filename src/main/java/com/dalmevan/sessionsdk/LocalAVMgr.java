/*
 * Runs the local camera and audio/video publishing for a session. It opens a legacy Android
 * Camera, negotiates its preview size, and feeds each preview frame into native code through
 * PutData. Adding or removing tracks toggles the shared hasVideo and hasAudio flags, starts native
 * sending, and stops it only once both tracks are gone. OpenCamera, ResumeCamera and CloseCamera
 * form the camera lifecycle. Rotation comes either from SessionAVMgr or from the display, and is
 * pushed to the encoder with SetCompressParam while video is published. Photo capture advances a
 * takingPicture state machine through values 0 to 3.
 */
package com.dalmevan.sessionsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.PreviewCallback;
import android.hardware.Camera.Size;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.WindowManager;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Registered as the preview callback in ResumeCamera, so frames arrive in the single buffer queued
 * by OpenCamera.
 */
public class LocalAVMgr extends VideoTask implements PreviewCallback
{
	/**
	 * Requested capture size and frame rate. OpenCamera may shrink the width and height to the
	 * largest supported preview size that fits, and every bitrate here is derived from these three
	 * values.
	 */
	private int _wantedVW = 640;
	private int _wantedVH = 480;
	private int _wantedFPS = 15;
	/**
	 * Preview format read from Camera.Parameters in OpenCamera, then mapped to a native format
	 * code in onPreviewFrame.
	 */
	private int _fmt = 0;
	/**
	 * True only for one matched device model, whose NV21-reported frames are passed to native code
	 * as format 3.
	 */
	private boolean _nv12 = false;
	/**
	 * Time in milliseconds of the last frame passed to native code. It stays 0 until the first
	 * frame, so that frame is never rate-limited.
	 */
	private long _lastRenderFrameTS = 0;
	/**
	 * Video rotation in degrees: 0, 90, 180 or 270. It is passed to PublishVideo, SetCompressParam
	 * and PutData.
	 */
	public volatile int _rotate = 0;
	private Context _context = null;
	
	private SessionAVMgrHandler _cbk = null;
	private int _apiVersion = 0;
	private Object dummySurfaceTexture = null;
	private volatile Camera mCamera = null;
	private volatile boolean isCameraOK = false;
	/**
	 * True while a local preview is requested; resumeCamera reopens the camera when this or
	 * hasVideo is set.
	 */
	private volatile Boolean _bWatching = false;
	/**
	 * The requested facing. _bUsingFront holds the facing of the camera actually opened, which
	 * differs when no camera matches the request.
	 */
	private Boolean _bUseFront = true;
	private boolean _bUsingFront = true;
	private int _usingCameraIndex = -1;
	private byte mPreviewBuffer[] = null;
	/**
	 * Photo state: 0 idle, 1 adjusting picture size, 2 awaiting focus, 3 takePicture issued. Every
	 * failure path and pictureCallback return it to 0.
	 */
	private int takingPicture = 0;
	/**
	 * Set for one device model to swap the front-camera portrait rotations in setVideoRotaion.
	 */
	private Boolean funnyModel = false;
	private Boolean hasVideo = false;
	private Boolean hasAudio = false;
	/**
	 * Stream id of the most recently added track; removeVideoTrack returns it.
	 */
	private long _streamId = 0;
	private ScreenBroadcastReceiver mScreenReceiver = new ScreenBroadcastReceiver();
	private CameraErrorCallback mErrorCallback = new CameraErrorCallback();

	/**
	 * Registers the screen-on receiver right away; unregisterListener releases that registration
	 * on the context.
	 */
	public LocalAVMgr(Context context, SessionAVMgrHandler callback)
    {
		funnyModel = (android.os.Build.MODEL.equalsIgnoreCase("Nexus 6"));
		_nv12 = android.os.Build.MODEL.equalsIgnoreCase("DS-6102HL-T");
		_apiVersion = Build.VERSION.SDK_INT;

		_context = context;
		_cbk = callback;
		registerListener();
	}

    /**
     * Returns -1 for an empty destination, -2 if video is already published, otherwise the stream
     * id. StartSend runs on every successful add, whether or not an audio track already started
     * sending.
     */
    public long addVideoTrack(String destStr, long streamId)
    {
    	if(destStr.isEmpty())
    		return -1;
    	// One video track for now.
    	if(hasVideo)
			return -2;
		_streamId = streamId;
		StartSend(destStr.toCharArray(), streamId);
    	// Opens the camera first unless a preview is already running.
    	StartPublish(true, false);
    	hasVideo = true;
    	return streamId;
    }

    /**
     * Returns -2 when no video is published. Native sending stops only if audio is also gone, so
     * either track keeps the send alive for the other.
     */
    public long removeVideoTrack()
    {
		if (!hasVideo)
		{
			return -2;
		}
    	StopPublish(true);
		hasVideo = false;

		if (!hasAudio)
		{
			StopSend();
		}
    	return _streamId;
    }

    /**
     * Same result codes as addVideoTrack; direction is handed unchanged to nPublishAudio.
     */
    public long addAudioTrack(String destStr, long streamId, int direction)
    {
    	if(destStr.isEmpty())
    		return -1;

		if(hasAudio)
			return -2;

		_streamId = streamId;
		StartSend(destStr.toCharArray(), streamId);

		nPublishAudio(streamId, direction);
		hasAudio = true;

    	return streamId;
    }

    public long removeAudioTrack(long streamId)
    {
		if(!hasAudio)
			return -2;

		nUnpublishAudio(streamId);
		hasAudio = false;

		if (!hasVideo)
		{
			StopSend();
		}
    	return streamId;
    }

    /**
     * Rendering starts on every call, but the camera opens only on the first call while not
     * watching. A repeat call returns null, as does an exception thrown from OpenCamera.
     */
    public SurfaceView startPreview(SurfaceView surfaceView, float x, float y, float w, float h, int z, boolean flag, int bg_color)
    {
		EmmLog.d(TAG, "Start Preview!");
		startRender(surfaceView, x, y, w, h, z, flag, bg_color);
		
		if (_bWatching)
			return null;
		try
		{
			_bWatching = true;
			OpenCamera();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
		return surfaceView;
    }

    /**
     * Clears the watching flag and closes the camera whether or not a video track is still
     * published.
     */
    public void stopPreview()
    {
		EmmLog.d(TAG, "Stop Preview!");
		try
		{
			_bWatching = false;
			CloseCamera();
			stopRender();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return;
		}
    }

	/**
	 * Returns the open camera's supported picture sizes (not preview sizes), sorted by width and
	 * then height. Returns null when no camera is open or the query throws.
	 */
	public List<Camera.Size> getCurrentCameraResolutions()
	{
		EmmLog.d(TAG, "func_getresolutions");
		if (mCamera == null)
			return null;
		List<Size> sizes = null;
		try
		{
			sizes = mCamera.getParameters().getSupportedPictureSizes();
		}
		catch (Exception e)
		{
			EmmLog.d(TAG, "Error getresolutions: " + e.getMessage());
			return null;
		}
		
		Collections.sort(sizes, new ComparatorSize());
		return sizes;
	}

	/**
	 * Parses "W*H": "1280*720" with rate 20 sets 1280 x 720 at 20 fps and returns 1,600,000 bits
	 * per second. A rate outside 1..30 keeps the previous frame rate. A parse error is logged and
	 * the bitrate of the unchanged settings is returned.
	 */
	public int setVideoParam(String str_size, int max_video_rate)
	{
		try
		{
			android.util.Log.d(TAG, "func_setvideoparam " + str_size + " , " + max_video_rate);
			String vv[] = str_size.split("\\*");
			if (vv.length < 2)
				return -1;
			int l_vw = Integer.parseInt(vv[0]);
			int l_vh = Integer.parseInt(vv[1]);
	        // An identical request returns early, so the camera is not reopened needlessly.
	        if (l_vw == _wantedVW && l_vh == _wantedVH && max_video_rate == _wantedFPS)
	        	return CalculateBitRate(Math.max(_wantedVH, _wantedVW), _wantedFPS);

			if (max_video_rate > 0 && max_video_rate <= 30)
				_wantedFPS = max_video_rate;
			_wantedVW = l_vw;
			_wantedVH = l_vh;
			// Reopening makes a running camera pick up the new preview size and rate.
			if (mCamera != null)
			{
				CloseCamera();
				OpenCamera();
			}
		}
		catch (Exception e)
		{
			Log.e(TAG, e.getLocalizedMessage());
		    e.printStackTrace();
		}

		return CalculateBitRate(Math.max(_wantedVH, _wantedVW), _wantedFPS);
	}

    /**
     * Fully releases the camera through CloseCamera rather than just stopping preview.
     */
    public void pauseCamera()
    {
    	CloseCamera();
    }

    public void resumeCamera()
    {
    	if (_bWatching || hasVideo)
    	{
    		OpenCamera();
    	}
    }
	/**
	 * Ignored when no camera is open or a photo is already in progress. If the current picture
	 * size differs and (vw, vh) is not supported, the photo is abandoned and the state resets to
	 * 0.
	 */
	public void takePhoto(int vw, int vh)
	{
		if (mCamera == null)
			return;
		if (takingPicture > 0)
			return;
		
		takingPicture = 1;
		boolean bFound = false;
		Camera.Parameters params = mCamera.getParameters();
		List<Size> sizes = params.getSupportedPictureSizes();
		Size s = params.getPictureSize();
		if (s.width != vw || s.height != vh)
		{
			// Overwrites the fields of the returned Size so that contains, which compares width
			// and height, can test the requested pair.
			s.width = vw;
			s.height = vh;
			if (sizes.contains(s))
				bFound = true;
			else
				bFound = false;
			if (bFound)
			{
				params.setPictureSize(vw, vh);
				try
				{
					mCamera.setParameters(params);
					EmmLog.d(TAG, "Picture size = " + params.getPictureSize().width + " " + params.getPictureSize().height);
				}
				catch (Exception e)
				{
					EmmLog.d(TAG, "Error setSize: " + e.getMessage());
					takingPicture = 0;
					return;
				}
			}
			else
			{
				takingPicture = 0;
				return;
			}
		}
		Camera.Parameters params3 = mCamera.getParameters();
		try
		{
			// Continuous-picture focus needs API 14; one manufacturer is given auto focus instead.
			if (_apiVersion >= 14 && !Build.MANUFACTURER.equalsIgnoreCase("xiaomi"))
				params3.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			else
				params3.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
			mCamera.setParameters(params3);
		}
		catch (Exception e)
		{
			EmmLog.d(TAG, "Error focus mode: " + e.getMessage());
		}
		
		// State 2 is the only state from which time2TakePicture will shoot.
		takingPicture = 2;
		Camera.Parameters paramsNow = mCamera.getParameters();
		EmmLog.d(TAG, "Focus Mode 2= " + paramsNow.getFocusMode());
		// Shoots without autofocus for the front camera on one manufacturer, or when the mode in
		// effect is neither auto nor continuous-picture, for example after setParameters above
		// threw.
		boolean poorCapability = (Build.MANUFACTURER.equalsIgnoreCase("xiaomi") && _bUsingFront);
		if (poorCapability
			|| (!paramsNow.getFocusMode().equals(Camera.Parameters.FOCUS_MODE_AUTO)
			&& !paramsNow.getFocusMode().equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)))
		{
			time2TakePicture();
		}
		else
		{
			try
			{
				// The callback fires once focusing ends, whether it succeeded or not. Because of
				// the state check in time2TakePicture, a later call does nothing.
				mCamera.autoFocus(new AutoFocusCallback()
				{
					@Override
					public void onAutoFocus(boolean success, Camera camera)
					{
						EmmLog.d(TAG, "onAutoFocus " + success);
						time2TakePicture();
					}
				});
			}
			catch (Exception e)
			{
				EmmLog.d(TAG, "Error autoFocus: " + e.getMessage());
				takingPicture = 0;
			}
		}
	}

	/**
	 * Proceeds only from state 2 and moves to 3, so it shoots at most once per photo. If
	 * takePicture is issued, pictureCallback finishes the job. Otherwise this method cancels
	 * autofocus, restores continuous-video focus and resets the state itself.
	 */
	public void time2TakePicture()
	{
		if (takingPicture != 2)
			return;
		takingPicture = 3;
		boolean finished = true;
		if (mCamera != null && isCameraOK)
		{
			try
			{
				mCamera.takePicture(null, null, pictureCallback);
				finished = false;
			}
			catch (Exception e)
			{
				EmmLog.d(TAG, "Error takePicture: " + e.getMessage());
			}
		}
		if (finished)
		{
			if (mCamera != null)
			{
				mCamera.cancelAutoFocus();

				try
				{
					Camera.Parameters params = mCamera.getParameters();
					params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
					EmmLog.d(TAG, "Focus Mode 3= " + params.getFocusMode());
					mCamera.setParameters(params);
				}
				catch (Exception e)
				{
					EmmLog.d(TAG, "Error focus mode: " + e.getMessage());
				}
			}
			takingPicture = 0;
		}
	}

    /**
     * If the camera is already open, OpenCamera only restarts its preview. The video path
     * publishes with the hardware-codec flag from SessionAVMgr; the other path only updates
     * compression settings.
     */
    private void StartPublish(boolean bIsVideo, boolean big)
    {
		if (!_bWatching)
			OpenCamera();
		if (bIsVideo)
		{
			Boolean hardCap = SessionAVMgr.getInstance().getSupportHardCodec(true);
			// Defaults of 640 x 480 at 15 fps give max side 640, which yields 480,000 bits per
			// second.
			PublishVideo(_wantedVW, _wantedVH, _wantedFPS, CalculateBitRate(Math.max(_wantedVH, _wantedVW), _wantedFPS),
					_rotate, big, hardCap);
		}
		else
		{
			SetCompressParam(_wantedVW, _wantedVH, _wantedFPS, CalculateBitRate(Math.max(_wantedVH, _wantedVW), _wantedFPS), _rotate);
		}
    }

    private void StopPublish(boolean bIsVideo)
    {
    	if (bIsVideo)
    		UnpublishVideo();
    }

    /**
     * Always records the requested facing, so a later OpenCamera uses it even when nothing
     * switches now: no camera open, the same facing, or only one camera.
     */
    public void ChangeCamera(boolean bUseFront)
    {
    	_bUseFront = bUseFront;
    	if (mCamera == null || _bUsingFront == bUseFront || Camera.getNumberOfCameras() <= 1)
    	{
			EmmLog.d(TAG, "ChangeCamera Camera do nothing");
    		return;
    	}
    	CloseCamera();
   		OpenCamera();
    }

    /**
     * Ignores an invalid index, the index already in use, or a closed camera. It does not update
     * _bUseFront, so a later facing-based OpenCamera may choose another camera.
     */
    public void ChangeCameraByIndex(int index)
    {
    	if(index == _usingCameraIndex || index < 0 || index >= android.hardware.Camera.getNumberOfCameras())
    	{
    		return;
    	}

		if(mCamera == null)
			return;

		CloseCamera();
		OpenCamera(index);
    }

    /**
     * Picks the first camera whose facing matches _bUseFront, falling back to index 0 when none
     * matches.
     */
    private void OpenCamera()
	{
		int camera = 0;
		for (int i = 0; i < Camera.getNumberOfCameras(); i++)
		{
			Camera.CameraInfo info = new Camera.CameraInfo();
			Camera.getCameraInfo(i, info);
			EmmLog.d(TAG, "Camera " + i + ", Facing = " + info.facing);

			if (_bUseFront && info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
					|| !_bUseFront && info.facing == Camera.CameraInfo.CAMERA_FACING_BACK)
			{
				camera = i;
				break;
			}
		}
		OpenCamera(camera);
	}

    /**
     * With a camera already open, this only restarts its preview. Otherwise it opens the camera,
     * records its facing and index, negotiates the preview size and queues the buffer. It then
     * sets rate and focus, updates rotation, starts preview and native capture, and refreshes
     * encoder settings if video is published.
     */
    private void OpenCamera(int camera)
    {
		EmmLog.d(TAG, "OpenCamera " + camera);
		if (mCamera != null)
		{
			ResumeCamera();
			return;
		}

		Camera.Parameters params = null;
		boolean isOpenSuccess = false;
		try
		{
			mCamera = Camera.open(camera);
			mCamera.setErrorCallback(mErrorCallback);

			Camera.CameraInfo info = new Camera.CameraInfo();
			Camera.getCameraInfo(camera, info);
			_bUsingFront = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
			_usingCameraIndex = camera;
			params = mCamera.getParameters();
			isOpenSuccess = true;
		}
		catch (RuntimeException e)
		{
			Log.e(TAG, "Failed to open camera " + camera);
		}

		// On an open failure the index resets to -1, the handler gets error 31, and nothing else
		// is set up.
		if (mCamera == null || !isOpenSuccess)
		{
			_usingCameraIndex = -1;
			EmmLog.d(TAG, "Cannot open camera");
			if(_cbk != null)
				_cbk.onError(31);
	    	return;
		}

		List<Size> sizes = params.getSupportedPreviewSizes();
		Size size = params.getPreviewSize();
		EmmLog.d(TAG, "getPreviewSize:" + size.width + "-" + size.height);

		boolean setPreviewsizeOpt = true;
		// For example, wanting 800 x 600 with supported sizes 640 x 480 and 1280 x 720: the sizes
		// are sorted ascending and scanned from the largest. 1280 x 720 fails, 640 x 480 fits, and
		// the wanted size becomes 640 x 480. Warning 121 is raised whenever the exact size was
		// unsupported.
		if (size.width != _wantedVW || size.height != _wantedVH)
		{
			size.width = _wantedVW;
			size.height = _wantedVH;
			if (!sizes.contains(size))
			{
				setPreviewsizeOpt = false;
				// Pick the largest supported size that fits into the wanted one.
				Collections.sort(sizes, new ComparatorSize());
				for (int i = sizes.size() - 1; i >= 0; i--)
				{
					size = sizes.get(i);
					if (size.width <= _wantedVW && size.height <= _wantedVH)
					{
						_wantedVW = size.width;
						_wantedVH = size.height;
						params.setPreviewSize(size.width, size.height);
						setPreviewsizeOpt = true;
						break;
					}
				}
				if (!setPreviewsizeOpt)
				{
					// When no supported size fits, the wanted size is requested anyway. Any
					// rejection from setParameters is caught below.
					params.setPreviewSize(_wantedVW, _wantedVH);
				}
				if(_cbk != null)
					_cbk.onWarning(121);
			}
			else
			{
				params.setPreviewSize(_wantedVW, _wantedVH);
			}
		}

		mPreviewBuffer = null;
		if (mPreviewBuffer == null)
		{
			// 3 bytes per pixel, enough for any preview format.
			mPreviewBuffer = new byte[_wantedVW * _wantedVH * 3];
		}

		// Only this one buffer is queued, so onPreviewFrame must re-queue it after each frame for
		// callbacks to continue. At 640 x 480 it holds 921,600 bytes.
		mCamera.addCallbackBuffer(mPreviewBuffer);
		EmmLog.d(TAG, "ResumeCamera: " + _wantedVW + " " + _wantedVH + " " + _fmt);

		try
		{
			// Reads the camera's current format; this code never sets one.
			_fmt = params.getPreviewFormat();
			params.setPreviewFrameRate(_wantedFPS);
			if (params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO))
				params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
			EmmLog.d(TAG, "Focus Mode 4= " + params.getFocusMode() + " format " + _fmt);
			mCamera.setParameters(params);
		}
		catch (Exception e)
		{
			EmmLog.d(TAG, "Error focus mode: " + e.getMessage());
		}

		// Rotation is refreshed before capture starts, so native capture and the encoder get the
		// current value.
		onOrientationChanged();

		if (ResumeCamera())
		{
			StartCapturing(_wantedVW, _wantedVH);
		}

		if (hasVideo)
		{
			SetCompressParam(_wantedVW, _wantedVH,_wantedFPS,
					CalculateBitRate(Math.max(_wantedVH, _wantedVW), _wantedFPS), _rotate);
		}
	}

    /**
     * Stops native capture first, then clears isCameraOK so the next open restarts preview.
     * Release errors are only logged, and the field is cleared regardless.
     */
    private void CloseCamera()
    {
	   	StopCapturing();

		isCameraOK = false;

		if (mCamera != null)
		{
			try
			{
				mCamera.setErrorCallback(null);
				mCamera.setPreviewCallback(null);
				mCamera.stopPreview();
				mCamera.release();
			}
			catch (Exception e)
			{
				EmmLog.d(TAG, "Error CloseCamera: " + e.getMessage());
			}
			mCamera = null;
		}
    }

    /**
     * Stops preview but keeps the camera opened; clearing isCameraOK lets ResumeCamera start it
     * again.
     */
    private void PauseCamera()
	{
		isCameraOK = false;
	    if (mCamera != null)
			{
				mCamera.setPreviewCallback(null);
				mCamera.stopPreview();
			}
	}

	/**
	 * Returns true when preview is running. Below API 11, setPreviewTexture does not exist, so the
	 * camera is released and error 31 is reported.
	 */
	private boolean ResumeCamera()
	{
	    if (mCamera != null && !isCameraOK)
		{
		    try {
		    	mCamera.setPreviewCallbackWithBuffer(this);
		    	if (_apiVersion < 11)
		    	{
		    		try
		    		{
						mCamera.setErrorCallback(null);
						mCamera.setPreviewCallback(null);
						mCamera.stopPreview();
						mCamera.release();
		    		}
		    		catch (Exception e)
		    		{
		    			EmmLog.d(TAG, "Error CloseCamera: " + e.getMessage());
		    		}
		    		mCamera = null;
			    	EmmLog.d(TAG, "ResumeCamera: to low api version" );
					if(_cbk != null)
						_cbk.onError(31);
					return false;
		    	}
		    	else
		    	{
					// Preview needs an output target, so one offscreen SurfaceTexture is created
					// once and reused across opens.
					if (dummySurfaceTexture == null)
						dummySurfaceTexture = new SurfaceTexture(42);
		    		mCamera.setPreviewTexture((SurfaceTexture) dummySurfaceTexture);
		    	}

				// Set only after startPreview succeeds, so a failed start is retried by the next
				// ResumeCamera call.
		    	mCamera.startPreview();
				isCameraOK = true;
		    	EmmLog.d(TAG, "startPreview");
		    }
		    catch (Exception e)
		    {
				EmmLog.d(TAG, "Error ResumeCamera: " + e.getMessage());
				if(_cbk != null)
					_cbk.onError(31);
				return false;
		    }
		}
		return isCameraOK;
	}
	
	/**
	 * Logs the first len bytes as space-separated two-digit hex; len must not exceed data.length.
	 */
	public static void DumpData(byte []data, int len)
	{
		String hex = new String();
		for (int i = 0; i < len; i++)
		{
			hex +=String.format("%02X ", data[i]);
		}
		
		EmmLog.d(TAG, hex);
	}

	/**
	 * Both paths that receive a non-empty frame re-queue mPreviewBuffer so the camera keeps
	 * delivering frames.
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera)
	{
		if (data == null || data.length == 0)
		{
			EmmLog.d(TAG, "onPreviewFrame cb data is empty.");
			return;
		}

		long cur = System.currentTimeMillis();
		// control render to max 50 FPS.
		if(_lastRenderFrameTS > 0 && (cur - _lastRenderFrameTS) <= 20)
		{
			EmmLog.d(TAG, "onPreviewFrame break, render over 50 fps!");
			mCamera.addCallbackBuffer(mPreviewBuffer);
			return;
		}

		_lastRenderFrameTS = cur;
		
		// Native codes: 0 for NV21, 3 for NV21 on the matched model, 1 for YV12, 2 for YUY2. Any
		// other format is passed as 0.
		int fmt = 0;
		// DS-6102HL-T delivers NV12.
		if (_fmt == ImageFormat.NV21)
		{
			fmt = _nv12?3:0;
		}
		else if (_fmt == ImageFormat.YV12)
		{
			fmt = 1;
		}
		else if (_fmt == ImageFormat.YUY2)
		{
			fmt = 2;
		}

		// Does any work only when SessionAVMgr reports no orientation, and then recomputes
		// rotation on every frame.
		reSetRotation();

		// The fifth argument is 1 when previewing without a published video track; the last is 1
		// for a front camera.
		PutData(data, data.length, fmt, _rotate, hasVideo?0:1, _bUsingFront?1:0);
	    mCamera.addCallbackBuffer(mPreviewBuffer);
	}

	/**
	 * With a null list, filters the camera's preview sizes in place to landscape sizes 176..640
	 * wide with height 144, 240, 288 or 480: 320 x 240 is kept, 1280 x 720 dropped. Otherwise
	 * appends landscape sizes with those heights not yet present, with no width limit.
	 */
	public List<Size> CheckResolution(List<Size> sizeAll, Camera camera)
	{
		Camera.Parameters params2 = camera.getParameters();
		List<Size> sizes2 = params2.getSupportedPreviewSizes();
		EmmLog.d(TAG, "getSupportedPreviewSizes " + sizes2.size());
		if (sizeAll == null)
		{
			// Walks backward so remove(i) never shifts entries still to be visited.
			for (int i = sizes2.size() - 1; i >= 0; i--)
			{
				Size size = sizes2.get(i);
				// 176 is the QCIF width.
				if (size.width < size.height || size.width < 176 || size.width > 640 ||
						size.height != 144 && size.height != 240 && size.height != 288 && size.height != 480)
				{
					sizes2.remove(i);
					continue;
				}

				EmmLog.d(TAG, "size " + size.width + " " + size.height);
			}
			sizeAll = sizes2;
		}
		else
		{
			for (int i = 0; i < sizes2.size(); i++)
			{
				Size size2 = sizes2.get(i);
				if(size2.width < size2.height
						|| (size2.height != 144 && size2.height != 240 && size2.height != 288 && size2.height != 480))
				{
					continue;
				}
				boolean contains = false;
				for (int j = 0; j < sizeAll.size(); j++)
				{
					Size size = sizeAll.get(j);
					if(size2.equals(size))
					{
						contains = true;
						break;
					}
				}
				if (!contains)
				{
					EmmLog.d(TAG, "size " + size2.width + " " + size2.height);
					sizeAll.add(size2);
				}
			}
		}
		return sizeAll;
	}

	/**
	 * A positive orientation from SessionAVMgr takes precedence over the display-based value
	 * computed in reSetRotation.
	 */
	public void onOrientationChanged()
	{
		int orientation = SessionAVMgr.getInstance().getOrientation();
		if(orientation > 0)
			setVideoRotaion(orientation);
	}


	/**
	 * Codes 1 and 2 are the portrait cases, 3 and 4 the landscape cases, as produced by
	 * reSetRotation. Code 1 gives 90 for the back camera and 270 for the front (90 on the
	 * funnyModel device). Any other code leaves _rotate unchanged.
	 */
	private void setVideoRotaion(int screenOrientation)
	{
		switch (screenOrientation)
		{
			case 1:
				_rotate = (!_bUsingFront||funnyModel) ? 90 : 270;
				break;
			case 2:
				_rotate = (_bUsingFront&&!funnyModel) ? 90 : 270;
				break;
			case 3:
				_rotate = 180;
				break;
			case 4:
				_rotate = 0;
				break;
		}

		// The encoder is updated only while video is published.
		if(hasVideo)
			SetCompressParam(_wantedVW, _wantedVH,_wantedFPS,
					CalculateBitRate(Math.max(_wantedVH, _wantedVW), _wantedFPS), _rotate);
	}

	/**
	 * Combines display rotation with screen shape, because the display's natural orientation may
	 * be portrait or landscape. A phone at rotation 0 measuring 1080 x 1920 gives portrait, code
	 * 1, and 90 for the back camera. A tablet at rotation 0 measuring 1920 x 1200 gives landscape,
	 * code 4, and 0.
	 */
	private void reSetRotation()
	{
		int orientation = SessionAVMgr.getInstance().getOrientation();
		if(orientation > 0)
			return;

		WindowManager ww = (WindowManager) _context.getSystemService(Context.WINDOW_SERVICE);
		if (ww == null)
			return;
		
		int x = ww.getDefaultDisplay().getRotation();
		DisplayMetrics dm = new DisplayMetrics();
		ww.getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;


		// Screen orientation: 0, 1, 8, 9.
		int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		if ((x == Surface.ROTATION_0 || x == Surface.ROTATION_180) && height > width ||
				(x == Surface.ROTATION_90 || x == Surface.ROTATION_270) && width > height)
		{
			switch(x)
			{
			case Surface.ROTATION_0:
				screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
				break;
			case Surface.ROTATION_90:
				screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
				break;
			case Surface.ROTATION_180:
				screenOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
				break;
			case Surface.ROTATION_270:
				screenOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
				break;
			default:
				Log.e(TAG, "Unknown screen orientation. Defaulting to portrait.");
				screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
				break;
			}
		}
		else
		{
			switch(x)
			{
			case Surface.ROTATION_0:
				screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
				break;
			case Surface.ROTATION_90:
				screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
				break;
			case Surface.ROTATION_180:
				screenOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
				break;
			case Surface.ROTATION_270:
				screenOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
				break;
			default:
				Log.e("", "Unknown screen orientation. Defaulting to landscape.");
				screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
				break;
			}			
		}

		// Map the screen orientation to the values used by setVideoRotaion.
		switch(screenOrientation)
		{
			case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
				// Portrait is 1, but a natural-landscape display turned to rotation 90 gives 2.
				// Reverse portrait is 2, but at rotation 270 it gives 1.
				screenOrientation = x == Surface.ROTATION_90?2:1;
				break;
			case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
				screenOrientation = x == Surface.ROTATION_270?1:2;
				break;
			case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
				screenOrientation = 4;
				break;
			case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
				screenOrientation = 3;
				break;
			default:
				screenOrientation = 0;
				break;
		}
		setVideoRotaion(screenOrientation);
	}

    /**
     * Probes the camera with getParameters. If that throws, the reference is dropped, so
     * CloseCamera skips release but still stops native capture. resumeCamera then reopens when a
     * preview or video is wanted.
     */
    public void checkCamera()
    {
    	if (mCamera == null)
    		return;
		try
		{
			mCamera.getParameters();
		}
		catch (Exception e1)
		{
			mCamera = null;
			pauseCamera();
			resumeCamera();
		}
    }
    
    /**
     * Nulls the receiver after success, so repeated calls do nothing; the exception for an
     * unregistered receiver is swallowed.
     */
    public void unregisterListener()
    {
		if (mScreenReceiver != null)
		{
			try
			{
				_context.unregisterReceiver(mScreenReceiver);
				mScreenReceiver = null;
			}
			catch (IllegalArgumentException e)
			{
				// Receiver was not registered.
			}
		}
    }

	/**
	 * Listens only for screen-on. A registration failure is just printed, so construction still
	 * completes.
	 */
	private void registerListener()
	{
		try
		{
			IntentFilter intent = new IntentFilter();
			intent.addAction(Intent.ACTION_SCREEN_ON);

			_context.registerReceiver(mScreenReceiver, intent);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * vs is the larger frame side; the result is in bits per second. For example, 352 gives
	 * 220,000, and 1920 at 30 fps gives 3,072,000. Frame rate matters only when vs is above 352.
	 */
	private int CalculateBitRate(int vs, int fps)
	    {
	    	int br = 200;
	    	
	    	if ( vs <= 320 )
	    		br = 200;
	    	else if ( vs <= 352 )
	    		br = 220;
	    	else if ( vs <= 640 )
	    	{
	    		if (fps <= 15)
	    			br = 480;
	    		else
	    			br = 750;
	    	}
	    	else if ( vs <= 1280 )
	    	{
	    		if (fps <= 15)
	    			br = 1200;
	    		else
	    			br = 1600;
	    	}
	    	else
	    	{
	    		if (fps <= 15)
	    			br = 2048;
	    		else
	    			br = 3072;
	    	}
	    	
	    	return br * 1000; 
	    }

	/**
	 * Orders sizes ascending by width, then height. Both arguments must be Camera.Size or the cast
	 * throws.
	 */
	public class ComparatorSize implements Comparator<Object>
	{
		@Override
		public int compare(Object o1, Object o2)
		{
			Camera.Size a1 = (Camera.Size) o1;
			Camera.Size a2 = (Camera.Size) o2;
			if (a1.width != a2.width)
				return a1.width - a2.width;
			return a1.height - a2.height;
		}
	};

	/**
	 * On screen-on, calls checkCamera to recover a camera that may have failed while the screen
	 * was off.
	 */
	private class ScreenBroadcastReceiver extends BroadcastReceiver
	{
		private String action = null;

		@Override
		public void onReceive(Context context, Intent intent)
		{
			action = intent.getAction();
			if (Intent.ACTION_SCREEN_ON.equals(action))
			{
				EmmLog.d(TAG, "Device activited");
				checkCamera();
			}
		}

	}

    /**
     * Reports error 32 to the handler without closing or reopening the camera.
     */
    private class CameraErrorCallback implements Camera.ErrorCallback
    {
        public void onError(int error, Camera camera)
        {
			EmmLog.d(TAG, "CameraErrorCallback, " + error);
			if(_cbk != null)
				_cbk.onError(32);
        }
    }

	/**
	 * Only logs the picture's length. If the camera that shot is still current and running, it
	 * restores continuous-video focus and restarts the preview, which takePicture stops.
	 */
	private PictureCallback pictureCallback = new PictureCallback()
	{
		@Override
		public void onPictureTaken(byte[] data, Camera camera)
		{
			EmmLog.d(TAG, "Photo taken " + (data != null ? data.length : ""));
			if (camera != null)
			{
				camera.cancelAutoFocus();
			}
			
			if (camera == mCamera && isCameraOK)
			{
				try
				{
					Camera.Parameters params = mCamera.getParameters();
					params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
					EmmLog.d(TAG, "Focus Mode 1= " + params.getFocusMode());
					mCamera.setParameters(params);
				}
				catch (Exception e)
				{
					EmmLog.d(TAG, "Error focus mode: " + e.getMessage());
				}
				mCamera.startPreview();
			}
			takingPicture = 0;
		}
	};
    
    // Native methods for video capture:
    private native void StartSend(char[] name, long streamId);
    private native void StopSend();
    /**
     * Called from OpenCamera only after preview has started successfully.
     */
    private native void StartCapturing(int local_w, int local_h);
    /**
     * Always the first step of CloseCamera, before the camera is released.
     */
    private native void StopCapturing();
    // rotate is the real rotation n.90.
    private native void PublishVideo(int local_w, int local_h, int fps, int mbps, int rotation, boolean bigBuff, boolean hardCodec);
    private native void UnpublishVideo();
    private native int PutData(byte[] pData, int len, int fmt, int roation, int standalone, int isUpper);
    private native void SetCompressParam(int local_w, int local_h, int fps, int mbps, int rotation);
    private native void nPublishAudio(long streamId, int direction);
    private native void nUnpublishAudio(long streamId);
}
