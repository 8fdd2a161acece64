package com.torladex.selfies;

public class Flags {


    /**
     * Static, so there is one value per process, and it starts false until assigned.
     */
    public static boolean enabled;

}
