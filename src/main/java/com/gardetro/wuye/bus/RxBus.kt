/*
 * Process-wide event bus: post pushes any object into one shared relay, and event gives each
 * subscriber only the items of the requested type.
 */
package com.gardetro.wuye.bus

import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import kotlin.reflect.KClass

object RxBus {

    /**
     * A publish relay delivers only to current subscribers, so events posted before subscribing
     * are lost.
     */
    private val publisher = PublishRelay.create<Any>().toSerialized()

    fun post(event: Any) {
        publisher.accept(event)
    }

    fun <T : Any> event(eventType: Class<T>): Flowable<T> {
        return publisher.ofType(eventType).toFlowable(BackpressureStrategy.BUFFER)
    }

    fun <T : Any> event(eventType: KClass<T>): Flowable<T> = event(eventType.java)

    fun hasObservers(): Boolean {
        return publisher.hasObservers()
    }


}
