package com.torladex.selfies;

/**
 * One app of the home screen grid: its icon, its name and the address it opens.
 */
public class AppItem {
    private final int imageResId;
    private final String name;
    private final String url;

    public AppItem(int imageResId, String name, String url) {
        this.imageResId = imageResId;
        this.name = name;
        this.url = url;
    }

    public int getImageResId() {
        return imageResId;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
