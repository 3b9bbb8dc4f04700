package com.gardetro.wuye.network.annotation

/**
 * 标识需要添加Content-Type请求头
 */
@Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
@Retention(AnnotationRetention.RUNTIME)
annotation class ContentType(val value: String)
