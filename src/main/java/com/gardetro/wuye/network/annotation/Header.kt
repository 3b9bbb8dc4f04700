package com.gardetro.wuye.network.annotation

/**
 * 标识需要添加参数为多个key-value对的请求头
 */
@Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
@Retention(AnnotationRetention.RUNTIME)
annotation class Header(val value: String)
