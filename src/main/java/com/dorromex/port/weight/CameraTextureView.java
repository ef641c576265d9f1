package com.dorromex.port.weight;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * Shows the camera preview. The camera opens when the surface is ready and is released when it
 * goes; getBitmap() is the frame the watermark camera keeps.
 */
public class CameraTextureView extends TextureView implements TextureView.SurfaceTextureListener {
    private final CameraProxy mCameraProxy;

    public CameraTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCameraProxy = new CameraProxy(context);
        setSurfaceTextureListener(this);
    }

    public CameraProxy getCameraProxy() {
        return mCameraProxy;
    }

    public void openFlash() {
        mCameraProxy.setFlash(true);
    }

    public void closedFlash() {
        mCameraProxy.setFlash(false);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        mCameraProxy.startPreview(surface, width, height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        mCameraProxy.releaseCamera();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
