package com.torladex.selfies;

public class Flags {


    /**
     * Whether the camera that CameraView opened last can flash. Static, so there is one value per
     * process, and it starts false until assigned.
     */
    public static boolean flashSupported;

}
