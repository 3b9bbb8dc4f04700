// Stand-in for PictureSelector 2.x (com.luck.picture.lib.config.PictureConfig): selection modes and the request code
// the app uses for the gallery.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;
    public static final int CHOOSE_REQUEST = 188;

    private PictureConfig() {
    }
}
