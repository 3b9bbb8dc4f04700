// Stand-in for PictureSelector 2.x (com.luck.picture.lib.config.PictureMimeType): the kind of media a gallery offers.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    /** Pictures only. */
    public static int ofImage() {
        return 1;
    }
}
