package com.torladex.selfies.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;

import com.torladex.selfies.Flags;
import com.torladex.selfies.camera.CameraSettings;

import java.io.IOException;
import java.util.List;

/**
 * An OpenGL ES 2.0 view that shows the camera on CameraSettings.facing through a PreviewRenderer.
 */
public class CameraView extends GLSurfaceView {

    private static final String TAG = "CameraView";

    // How the camera preview size is chosen. DISPLAY takes the size closest to the display's.
    public enum PreviewSizePolicy {
        DISPLAY
    }

    // Receives the next frame drawn, on the UI thread, turned back by the camera's orientation
    // and, for the back camera, mirrored: MyActivity's mirror and turn make it what the screen
    // showed.
    public interface PictureCallback {
        boolean onPictureTaken(Bitmap bitmap);
    }

    private PreviewRenderer renderer;
    private PreviewSizePolicy previewSizePolicy;
    private Camera camera;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
    }

    // Installs the first renderer given; a view takes one renderer only.
    public void setPreview(PreviewRenderer preview) {
        if (renderer != null || preview == null) {
            return;
        }
        renderer = preview;
        renderer.onSurfaceTextureCreated = new Runnable() {
            @Override
            public void run() {
                attachPreview();
            }
        };
        setRenderer(preview);
    }

    public void setPreviewSizePolicy(PreviewSizePolicy policy) {
        previewSizePolicy = policy;
    }

    // Reopens the camera on the new side when it is running.
    public void setCameraFacing(int facing) {
        CameraSettings.facing = facing;
        if (camera != null) {
            stop();
            start();
        }
    }

    // Opens the camera facing CameraSettings.facing and starts its preview. Nothing shows when
    // there is no such camera or it cannot be opened.
    public void start() {
        if (camera != null || renderer == null) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras() && camera == null; id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == CameraSettings.facing) {
                try {
                    camera = Camera.open(id);
                } catch (RuntimeException e) {
                    Log.w(TAG, "Cannot open camera " + id, e);
                    return;
                }
            }
        }
        if (camera == null) {
            return;
        }

        Camera.Parameters parameters = camera.getParameters();
        List<String> flashModes = parameters.getSupportedFlashModes();
        Flags.flashSupported = flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_ON);
        if (previewSizePolicy == PreviewSizePolicy.DISPLAY) {
            Camera.Size size = closestToDisplay(parameters.getSupportedPreviewSizes());
            parameters.setPreviewSize(size.width, size.height);
            camera.setParameters(parameters);
        }
        renderer.setCameraOrientation(info.orientation, info.facing);
        attachPreview();
    }

    public void stop() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void setFlashMode(String flashMode) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> flashModes = parameters.getSupportedFlashModes();
        if (flashModes != null && flashModes.contains(flashMode)) {
            parameters.setFlashMode(flashMode);
            camera.setParameters(parameters);
        }
    }

    // Hands the next frame drawn to the callback, as PictureCallback says.
    public void takePicture(PictureCallback callback) {
        if (renderer != null) {
            renderer.takePicture(callback);
        }
    }

    // Hands the camera's preview to the renderer's texture once both exist.
    private void attachPreview() {
        SurfaceTexture texture = renderer.getSurfaceTexture();
        if (camera == null || texture == null) {
            return;
        }
        try {
            camera.stopPreview();
            camera.setPreviewTexture(texture);
            camera.startPreview();
        } catch (IOException e) {
            Log.w(TAG, "Cannot show the camera preview", e);
        }
    }

    // Preview sizes are landscape: they are compared with the display's long and short sides.
    private Camera.Size closestToDisplay(List<Camera.Size> sizes) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        Camera.Size closest = sizes.get(0);
        for (Camera.Size size : sizes) {
            if (Math.abs(size.width - longSide) + Math.abs(size.height - shortSide)
                    < Math.abs(closest.width - longSide) + Math.abs(closest.height - shortSide)) {
                closest = size;
            }
        }
        return closest;
    }
}
