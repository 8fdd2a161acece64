package com.torladex.selfies.camera;

/**
 * The camera settings shared by the camera view and the capture code.
 */
public class CameraSettings {

    // The side in use: 0 back, 1 front, as Camera.CameraInfo.facing.
    public static int facing;
}
