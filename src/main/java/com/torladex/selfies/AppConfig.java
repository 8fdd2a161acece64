/*
 * Holds process-wide static settings read by the other screens: title, support address, font file
 * name and the loaded Typeface, share text and store links. It also offers getApps, which builds
 * the catalogue of entries for the home grid. All of it is mutable static state shared across
 * activities, and font stays null until MainActivity.onCreate assigns it, so anything reading it
 * must run after that.
 */
package com.torladex.selfies;

import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

public class AppConfig {
    public static String placeholder;
    public static String appTitle = "Funny Selfie Camera Expert";
    public static String supportEmail = "support@vendor.example";
    /**
     * Both MainActivity and MetaFont pass this asset path to Typeface.createFromAsset, so renaming
     * the file under assets means changing this value as well, or font loading fails at runtime.
     */
    public static String fontFileName = "font3.ttf";
    /**
     * Loaded from fontFileName by MainActivity.onCreate before the home grid is bound. AppAdapter
     * passes it straight to setTypeface.
     */
    public static Typeface font;
    /**
     * Protected, so only this package and subclasses read it; MainActivity builds the share
     * message from it.
     */
    protected static String shareText = "Hey Check Out Funny Camera," +
            "Funny camera is an application that will put a smile on your face.";
    /**
     * Opened by both the rate button and the rate menu item, and appended to the share text;
     * viewing this https link goes to whatever app handles it, with a toast when none does.
     */
    public static String appUrl = "https://play.google.com/store/apps/details?id=com.torladex.selfies";
    /**
     * Opened only by the more-apps menu item in MainActivity.
     */
    protected static String moreAppsUrl = "https://play.google.com/store/apps/developer?id=Example+Vendor";

    /**
     * Returns the list of apps shown in the main screen grid.
     *
     * @return apps list.
     */
    public static List<AppItem> getApps() {
        List<AppItem> apps = new ArrayList<AppItem>();

        // Each AppItem takes the icon resource, the label shown under it and the URL opened on
        // tap, and the grid shows entries in the order they are added here.
        apps.add(new AppItem(R.mipmap.logo_diwalidpmaker, "Diwali DP Photo Maker", "https://play.google.com/store/apps/details?id=com.example.vendor.diwalidpmaker"));

        apps.add(new AppItem(R.mipmap.logo_funnygif, "Funny GIF Collection", "https://play.google.com/store/apps/details?id=com.example.vendor.funnygif"));


        apps.add(new AppItem(R.mipmap.logo_anniversarydual, "Anniversary Dual Photo Frame", "https://play.google.com/store/apps/details?id=com.example.vendor.dualanniversary"));


        apps.add(new AppItem(R.mipmap.logo_firetextphoto, "Fire Text Photo Frame", "https://play.google.com/store/apps/details?id=com.example.vendor.firetextphoto"));
        apps.add(new AppItem(R.mipmap.logo_flowerphotohd, "Flower Photo Frame", "https://play.google.com/store/apps/details?id=com.example.vendor.flowerphotoframe"));

        apps.add(new AppItem(R.mipmap.logo_dslrcamera, "Blur Photo Background", "https://play.google.com/store/apps/details?id=com.example.vendor.dslrcameraphotoeffect"));

        apps.add(new AppItem(R.mipmap.logo_echimirriorphoto, "Echo Mirror Magic Photo Editor", "https://play.google.com/store/apps/details?id=com.example.vendor.crazymirrormagicphotoeditor"));
        apps.add(new AppItem(R.mipmap.logo_blurphoto, "DSLR Blur Photo Backgroud", "https://play.google.com/store/apps/details?id=com.example.vendor.dslrblurphoto"));

        apps.add(new AppItem(R.mipmap.logo_beardphotoeditor, "Man Beard Photo Editor", "https://play.google.com/store/apps/details?id=com.example.vendor.beardphotoeditor"));
        apps.add(new AppItem(R.mipmap.logo_couplephotosuit, "Couple Photo Suit", "https://play.google.com/store/apps/details?id=com.example.vendor.couplephotosuit"));
        apps.add(new AppItem(R.mipmap.logo_weddingdressphoto, "Wedding Dress Photo Suit", "https://play.google.com/store/apps/details?id=com.example.vendor.weddingdressphoto"));

        apps.add(new AppItem(R.mipmap.logo_anniversarygifframe, "Anniversary Photo Frame", "https://play.google.com/store/apps/details?id=com.example.vendor.anniversaryframeandgif"));

        apps.add(new AppItem(R.mipmap.logo_jeansphoto, "Man Shirt Photo Suit", "https://play.google.com/store/apps/details?id=com.example.vendor.girlsjeansphotosuit"));

        apps.add(new AppItem(R.mipmap.logo_dualexposer, "Dual Exposer Photo Editor", "https://play.google.com/store/apps/details?id=com.example.vendor.dualexposerphoto"));
        apps.add(new AppItem(R.mipmap.logo_videocutter, "HD Video Cutter", "https://play.google.com/store/apps/details?id=com.example.vendor.videocutter"));


        apps.add(new AppItem(R.mipmap.logo_missyou, "Miss You Photo Frame", "https://play.google.com/store/apps/details?id=com.example.vendor.missyoulove"));

        apps.add(new AppItem(R.mipmap.logo_videoplayer, "3D Video Player", "https://play.google.com/store/apps/details?id=com.example.vendor.hdvideoplayer"));

        // Entries are not checked for repeats: this one matches an earlier line, so the grid shows
        // it twice.
        apps.add(new AppItem(R.mipmap.logo_couplephotosuit, "Couple Photo Suit", "https://play.google.com/store/apps/details?id=com.example.vendor.couplephotosuit"));

        // This URL is the same as appUrl, so tapping the cell opens this app's own listing, as the
        // next entry does.
        apps.add(new AppItem(R.mipmap.logo_automaticflash, "Flash On Call", "https://play.google.com/store/apps/details?id=com.torladex.selfies"));

        apps.add(new AppItem(R.mipmap.logo_funnycamera, "Funny Selfie Camera", "https://play.google.com/store/apps/details?id=com.torladex.selfies"));
        apps.add(new AppItem(R.mipmap.logo_audiovideomixer, "Audio Video Mixer", "https://play.google.com/store/apps/details?id=com.example.vendor.audiovideomixer"));


        apps.add(new AppItem(R.mipmap.logo_naturaldual, "Natural Dual Photo Frame", "https://play.google.com/store/apps/details?id=com.example.vendor.dualnaturephoto"));

        apps.add(new AppItem(R.mipmap.logo_videotomp3converter, "Video To MP3 Converter", "https://play.google.com/store/apps/details?id=com.example.vendor.videotomp3converter"));


        apps.add(new AppItem(R.mipmap.logo_photocollagegridmixereditor, "Photo Grid Mixer", "https://play.google.com/store/apps/details?id=com.example.vendor.photocollagegridmixereditor"));


        apps.add(new AppItem(R.mipmap.logo_videoeditorwithmusic, "Video Editor", "https://play.google.com/store/apps/details?id=com.example.vendor.movieeditorwithmusic"));



        apps.add(new AppItem(R.mipmap.logo_totalvideocon, "Total Video Converter", "https://play.google.com/store/apps/details?id=com.example.vendor.totalvideoconverter"));
        apps.add(new AppItem(R.mipmap.logo_firetextphoto, "Fire Text Photo", "https://play.google.com/store/apps/details?id=com.example.vendor.firetextphoto"));

        apps.add(new AppItem(R.mipmap.logo_gifnightmorning, "Morning Night GIF", "https://play.google.com/store/apps/details?id=com.example.vendor.goodmorningnightgif"));

        apps.add(new AppItem(R.mipmap.logo_videovoicedubbing, "Video Dubbing", "https://play.google.com/store/apps/details?id=com.example.vendor.videovoicedubbing"));


        return apps;
    }
}
