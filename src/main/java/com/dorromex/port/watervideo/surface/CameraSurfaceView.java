/*
 * Ties a camera's lifetime to this view's surface. surfaceCreated opens the camera facing mFacing,
 * sets its orientation, preview size, focus and torch, and starts the preview. surfaceDestroyed
 * ends any recording and then releases the camera. switchCamera and setFlash change the facing and
 * torch fields that openCamera reads, so they carry over to the next camera opened. startRecord
 * unlocks the camera for a MediaRecorder built from the same profile that chose the preview size,
 * and releaseRecorder locks it back, so recording must end before the camera is released.
 */
package com.dorromex.port.watervideo.surface;

import android.content.Context;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import java.util.List;

/**
 * Camera preview that records what it shows, with sound, to an .mp4 through MediaRecorder. The
 * camera opens when the surface is created and is released (ending any recording) when it goes.
 */
public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = "CameraSurfaceView";
    private Camera mCamera;
    private int mCameraId;
    private int mFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * How far the camera image is turned relative to the display; set in openCamera and reused as
     * the recording's orientation hint.
     */
    private int mOrientation;
    private boolean mFlashOn;
    /**
     * Non-null exactly while recording; switchCamera and startRecord refuse to act while it is
     * set.
     */
    private MediaRecorder mRecorder;

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Recording ends first because releaseRecorder locks mCamera, which releaseCamera then
        // sets to null.
        stopRecord();
        releaseCamera();
    }

    private void openCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int id = -1;
        // Stops at the first camera with the wanted facing; with none, openCamera returns and
        // leaves mCamera null, which the other methods check.
        for (int i = 0; i < Camera.getNumberOfCameras() && id < 0; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == mFacing) id = i;
        }
        if (id < 0) return;
        mCameraId = id;
        try {
            mCamera = Camera.open(id);
            int degrees = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation() * 90;
            boolean front = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
            // Example: a back camera mounted at 90 on a display turned 90 gives (90 - 90 + 360) %
            // 360 = 0; a front camera mounted at 270 on an unturned display gives 270, which the
            // next line shows as (360 - 270) % 360 = 90 to undo its mirroring.
            mOrientation = front ? (info.orientation + degrees) % 360 : (info.orientation - degrees + 360) % 360;
            mCamera.setDisplayOrientation(front ? (360 - mOrientation) % 360 : mOrientation);
            Camera.Parameters params = mCamera.getParameters();
            CamcorderProfile profile = profile();
            // Only a size exactly equal to the profile's frame is set, so preview and recording
            // match; with no match, the camera keeps its default preview size.
            for (Camera.Size size : params.getSupportedPreviewSizes()) {
                if (size.width == profile.videoFrameWidth && size.height == profile.videoFrameHeight) {
                    params.setPreviewSize(size.width, size.height);
                }
            }
            List<String> focusModes = params.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            List<String> flashModes = params.getSupportedFlashModes();
            if (mFlashOn && flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            }
            mCamera.setParameters(params);
            mCamera.setPreviewDisplay(getHolder());
            mCamera.startPreview();
        } catch (Exception e) {
            Log.e(TAG, "openCamera", e);
            // Releases whatever was opened; if Camera.open itself threw, mCamera is still null and
            // releaseCamera does nothing.
            releaseCamera();
        }
    }

    /**
     * Picks 720p when the camera has that profile, else QUALITY_HIGH; both the preview size and
     * the recorder use this.
     */
    private CamcorderProfile profile() {
        return CamcorderProfile.get(mCameraId, CamcorderProfile.hasProfile(mCameraId, CamcorderProfile.QUALITY_720P)
                ? CamcorderProfile.QUALITY_720P : CamcorderProfile.QUALITY_HIGH);
    }

    private void releaseCamera() {
        if (mCamera == null) return;
        mCamera.stopPreview();
        mCamera.release();
        mCamera = null;
    }

    public void switchCamera() {
        if (Camera.getNumberOfCameras() < 2 || mRecorder != null) return;
        mFacing = mFacing == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        releaseCamera();
        openCamera();
    }

    public void setFlash(boolean on) {
        mFlashOn = on;
        if (mCamera == null) return;
        Camera.Parameters params = mCamera.getParameters();
        String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        List<String> modes = params.getSupportedFlashModes();
        if (modes != null && modes.contains(mode)) {
            params.setFlashMode(mode);
            mCamera.setParameters(params);
        }
    }

    public void focus() {
        if (mCamera != null) mCamera.autoFocus(null);
    }

    public boolean isRecording() {
        return mRecorder != null;
    }

    /** Starts recording to path; false when the camera or the recorder cannot start. */
    public boolean startRecord(String path) {
        if (mCamera == null || mRecorder != null) return false;
        // MediaRecorder.setCamera needs the camera unlocked; releaseRecorder locks it again,
        // including when setup fails.
        mCamera.unlock();
        mRecorder = new MediaRecorder();
        try {
            mRecorder.setCamera(mCamera);
            // The sources come before setProfile, which sets the output format and encoders; the
            // output file and preview come after it, as MediaRecorder's call order requires, and
            // prepare comes before start.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mRecorder.setProfile(profile());
            mRecorder.setOrientationHint(mOrientation);
            mRecorder.setOutputFile(path);
            mRecorder.setPreviewDisplay(getHolder().getSurface());
            mRecorder.prepare();
            mRecorder.start();
            return true;
        } catch (Exception e) {
            Log.e(TAG, "startRecord", e);
            releaseRecorder();
            return false;
        }
    }

    /** Ends the recording; false when nothing usable was written (e.g. stopped at once). */
    public boolean stopRecord() {
        if (mRecorder == null) return false;
        boolean ok = true;
        try {
            // stop throws a RuntimeException when no valid audio or video was received, as when it
            // is called right after start; the recorder is released either way.
            mRecorder.stop();
        } catch (RuntimeException e) {
            Log.e(TAG, "stopRecord", e);
            ok = false;
        }
        releaseRecorder();
        return ok;
    }

    private void releaseRecorder() {
        mRecorder.reset();
        mRecorder.release();
        mRecorder = null;
        mCamera.lock();
    }
}
