/*
 * Owns one camera shown on a SurfaceTexture. startPreview stores the texture and view size, opens
 * the camera facing mFacing, configures it and starts the preview. The view size chooses the
 * preview size, and the stored texture lets reStartPreview start the preview again later. mFlashOn
 * starts from a saved brightness, and applyFlash applies it on every open and on every setFlash.
 * CameraTextureView calls releaseCamera when its surface is destroyed.
 */
package com.dorromex.port.weight;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;
import android.view.WindowManager;

import com.orhanobut.hawk.Hawk;

import java.io.IOException;
import java.util.List;

/**
 * Drives the camera behind CameraTextureView: open, preview, front/back switch, torch, release.
 */
public class CameraProxy {
    private static final String TAG = "CameraProxy";
    private final Context mContext;
    private Camera mCamera;
    private int mFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private SurfaceTexture mSurface;
    private int mWidth;
    private int mHeight;
    private boolean mFlashOn;

    public CameraProxy(Context context) {
        mContext = context;
        // Same rule as WaterCameraActivity: a dark place (saved brightness below 30) starts with the torch on.
        float brightness = Hawk.get("brightness", -1.0f);
        mFlashOn = brightness < 30 && brightness != -1.0f;
    }

    public void startPreview(SurfaceTexture surface, int width, int height) {
        // Stored before openCamera runs, because openCamera reads mWidth and mHeight.
        mSurface = surface;
        mWidth = width;
        mHeight = height;
        openCamera();
        reStartPreview();
    }

    private void openCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int id = -1;
        for (int i = 0; i < Camera.getNumberOfCameras() && id < 0; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == mFacing) id = i;
        }
        if (id < 0) return;
        try {
            mCamera = Camera.open(id);
        } catch (RuntimeException e) {
            Log.e(TAG, "openCamera", e);
            return;
        }
        int degrees = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation() * 90;
        mCamera.setDisplayOrientation(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? (360 - (info.orientation + degrees) % 360) % 360 : (info.orientation - degrees + 360) % 360);
        Camera.Parameters params = mCamera.getParameters();
        // The preview fills the view, so the size whose shape is nearest to the view's is taken.
        float ratio = (float) Math.max(mWidth, mHeight) / Math.max(1, Math.min(mWidth, mHeight));
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : params.getSupportedPreviewSizes()) {
            float diff = Math.abs((float) size.width / size.height - ratio);
            // A size wins if its shape is closer by more than 0.01, or about as close and wider.
            // For 1.778, 1280x720 and 1920x1080 both match, so 1920x1080 is kept. The first size
            // wins at once against Float.MAX_VALUE, so best is set before its width is read.
            if (diff < bestDiff - 0.01f || diff < bestDiff + 0.01f && size.width > best.width) {
                best = size;
                bestDiff = diff;
            }
        }
        if (best != null) params.setPreviewSize(best.width, best.height);
        List<String> focusModes = params.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        mCamera.setParameters(params);
        applyFlash();
    }

    public void reStartPreview() {
        // Needs an open camera and a texture from startPreview; otherwise it does nothing.
        if (mCamera == null || mSurface == null) return;
        try {
            mCamera.setPreviewTexture(mSurface);
            mCamera.startPreview();
        } catch (IOException e) {
            Log.e(TAG, "reStartPreview", e);
        }
    }

    public void switchCamera() {
        if (Camera.getNumberOfCameras() < 2) return;
        mFacing = mFacing == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        // Opens and configures the other camera with the torch reapplied; attaching it to the
        // stored texture is done by reStartPreview.
        releaseCamera();
        openCamera();
    }

    public void setFlash(boolean on) {
        mFlashOn = on;
        applyFlash();
    }

    private void applyFlash() {
        if (mCamera == null) return;
        Camera.Parameters params = mCamera.getParameters();
        String mode = mFlashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        List<String> modes = params.getSupportedFlashModes();
        if (modes != null && modes.contains(mode)) {
            params.setFlashMode(mode);
            mCamera.setParameters(params);
        }
    }

    public void releaseCamera() {
        // Returns at once when no camera is open.
        if (mCamera == null) return;
        mCamera.stopPreview();
        mCamera.release();
        mCamera = null;
    }
}
