package com.gardetro.wuye.provider.image

/**
 * One app-wide instance, created when this file's class is first loaded.
 */
val imageLoader: ImageLoader = GlideImageLoader()
