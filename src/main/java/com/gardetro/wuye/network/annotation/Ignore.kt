package com.gardetro.wuye.network.annotation

/**
 * 标识在解析JSON结果时需要忽略的字段
 */
@Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
@Retention(AnnotationRetention.RUNTIME)
annotation class Ignore
