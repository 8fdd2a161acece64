package com.torladex.selfies.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import com.torladex.selfies.shaders.BaseShader;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.concurrent.atomic.AtomicReference;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the camera preview through the current effect shader. It owns the external texture that
 * the camera draws into. The shader is chosen from the UI thread and its program is built on the
 * GL thread at the next frame.
 */
public class PreviewRenderer implements GLSurfaceView.Renderer {

    private static final String TAG = "PreviewRenderer";

    // A full-screen quad drawn as a triangle strip.
    private static final float[] QUAD = { -1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f };

    private final FloatBuffer quad = ByteBuffer.allocateDirect(QUAD.length * 4)
            .order(ByteOrder.nativeOrder()).asFloatBuffer().put(QUAD);
    private final Handler mainHandler;
    private final long startTime = SystemClock.elapsedRealtime();
    private final float[] surfaceMatrix = new float[16];
    private final float[] rotationMatrix = new float[16];
    private final float[] texMatrix = new float[16];

    // Set on the UI thread, taken on the GL thread.
    private final AtomicReference<BaseShader> nextShader = new AtomicReference<BaseShader>(new BaseShader());
    private final AtomicReference<CameraView.PictureCallback> pictureCallback = new AtomicReference<CameraView.PictureCallback>();
    private volatile int cameraOrientation;
    private volatile int cameraFacing;
    private volatile SurfaceTexture surfaceTexture;

    // Run on the UI thread each time a new camera texture exists.
    Runnable onSurfaceTextureCreated;

    // GL thread state: the shader drawn and its program.
    BaseShader shader;
    int program;
    private int width;
    private int height;

    public PreviewRenderer(Context context) {
        mainHandler = new Handler(context.getMainLooper());
    }

    public void setShader(BaseShader shader) {
        nextShader.set(shader);
    }

    SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    // The angle the camera image is turned clockwise to show upright, and the camera's side, as
    // Camera.CameraInfo.
    void setCameraOrientation(int degrees, int facing) {
        cameraOrientation = degrees;
        cameraFacing = facing;
    }

    // Hands the next frame drawn, as readFrame gives it, to the callback on the UI thread.
    void takePicture(CameraView.PictureCallback callback) {
        pictureCallback.set(callback);
    }

    @Override
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        surfaceTexture = new SurfaceTexture(textures[0]);

        // A new context has none of the old programs: build the current shader again.
        program = 0;
        nextShader.compareAndSet(null, shader);
        if (onSurfaceTextureCreated != null) {
            mainHandler.post(onSurfaceTextureCreated);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 unused, int width, int height) {
        this.width = width;
        this.height = height;
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 unused) {
        BaseShader next = nextShader.getAndSet(null);
        if (next != null) {
            int built = buildProgram(next.getFragmentShader());
            if (built != 0) {
                GLES20.glDeleteProgram(program);
                program = built;
                shader = next;
            }
        }
        if (program == 0) {
            return;
        }

        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(surfaceMatrix);
        // A screen point is turned back by the camera's orientation to find its camera point.
        Matrix.setIdentityM(rotationMatrix, 0);
        Matrix.translateM(rotationMatrix, 0, 0.5f, 0.5f, 0f);
        Matrix.rotateM(rotationMatrix, 0, cameraOrientation, 0f, 0f, 1f);
        Matrix.translateM(rotationMatrix, 0, -0.5f, -0.5f, 0f);
        Matrix.multiplyMM(texMatrix, 0, surfaceMatrix, 0, rotationMatrix, 0);

        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "sTexture"), 0);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTexMatrix"), 1, false, texMatrix, 0);
        GLES20.glUniform2f(GLES20.glGetUniformLocation(program, "uResolution"), width, height);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "uTime"),
                (SystemClock.elapsedRealtime() - startTime) % 3600000 / 1000f);
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        quad.position(0);
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, quad);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);

        final CameraView.PictureCallback callback = pictureCallback.getAndSet(null);
        if (callback != null) {
            final Bitmap picture = readFrame();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onPictureTaken(picture);
                }
            });
        }
    }

    // Reads the frame just drawn and turns it back by the camera's orientation. The back camera's
    // frame is also mirrored, so that MyActivity's capture (a mirror for the back camera, then a
    // 270 degree turn for either side) gives what the screen showed.
    private Bitmap readFrame() {
        ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        frame.copyPixelsFromBuffer(pixels);
        // GL rows run from the bottom up.
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.setScale(cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK ? -1f : 1f, -1f);
        matrix.postRotate(-cameraOrientation);
        return Bitmap.createBitmap(frame, 0, 0, width, height, matrix, false);
    }

    private int buildProgram(String fragmentSource) {
        int vertexShader = compile(GLES20.GL_VERTEX_SHADER, BaseShader.VERTEX_SHADER);
        int fragmentShader = compile(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        int built = GLES20.glCreateProgram();
        GLES20.glAttachShader(built, vertexShader);
        GLES20.glAttachShader(built, fragmentShader);
        GLES20.glLinkProgram(built);
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        int[] status = new int[1];
        GLES20.glGetProgramiv(built, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] == 0) {
            Log.e(TAG, "Cannot link: " + GLES20.glGetProgramInfoLog(built));
            GLES20.glDeleteProgram(built);
            return 0;
        }
        return built;
    }

    private int compile(int type, String source) {
        int compiled = GLES20.glCreateShader(type);
        GLES20.glShaderSource(compiled, source);
        GLES20.glCompileShader(compiled);
        int[] status = new int[1];
        GLES20.glGetShaderiv(compiled, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            Log.e(TAG, "Cannot compile: " + GLES20.glGetShaderInfoLog(compiled));
        }
        return compiled;
    }
}
