package com.gardetro.wuye.network.annotation

/**
 * 标识需要添加上传文件key
 */
@Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
@Retention(AnnotationRetention.RUNTIME)
annotation class Upload(val value: String)
