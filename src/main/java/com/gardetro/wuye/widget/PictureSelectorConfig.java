/*
 * Two static helpers open the PictureSelector gallery for images only. Both show the camera entry,
 * turn compression on and GIFs off, and return the result to the activity under
 * PictureConfig.CHOOSE_REQUEST. The multi helper lets the caller set how many images may be picked
 * and does no cropping. The single helper allows one image and crops it with a circular dimmed
 * layer and no frame or grid.
 */
package com.gardetro.wuye.widget;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

/**
 * 拍照选图初始化配置
 *
 */
public class PictureSelectorConfig {

    /**
     * 多张选择配置
     */
    public static void initMultiConfig(Activity activity, int number) {
        // number becomes the selection limit, the minimum is 0, and imageSpanCount(3) lays the
        // grid out in three columns.
        PictureSelector.create(activity).openGallery(PictureMimeType.ofImage())
                .maxSelectNum(number)
                .minSelectNum(0)
                .imageSpanCount(3)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .previewVideo(false)
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)
                .enableCrop(false)         //裁剪
                .compress(true)            //启动压缩
                .compressMode(1)
                .compressGrade(3)
                .isGif(false)
                .circleDimmedLayer(false)
                .openClickSound(false)
                .previewEggs(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    public static void initSingleConfig(Activity activity) {
        // glideOverride(130, 130) sets the thumbnail load size, and the crop screen allows
        // rotation and scaling but not free-style crop.
        PictureSelector.create(activity).openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .minSelectNum(0)
                .imageSpanCount(3)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .previewVideo(false)
                .enablePreviewAudio(false) // 是否可播放音频
                .isCamera(true)
                .enableCrop(true)
                .compress(true)
                .compressGrade(3)
                .compressMode(1)
                .glideOverride(130, 130)
                .hideBottomControls(true)
                .isGif(false)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(true)
                .showCropFrame(false)
                .showCropGrid(false)
                .openClickSound(false)
                .previewEggs(true)
                .rotateEnabled(true)
                .scaleEnabled(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
}
