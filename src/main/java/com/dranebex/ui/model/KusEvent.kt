package com.dranebex.ui.model

import androidx.lifecycle.Observer

/**
 * Data that is handled once, such as a result that closes a screen.
 */
internal class KusEvent<out T>(private val content: T) {

    /**
     * A single flag shared by every observer: whichever reads the content first consumes it.
     */
    private var hasBeenHandled = false

    /** The content the first time it is asked for, then null. */
    fun getContentIfNotHandled(): T? {
        if (hasBeenHandled) return null
        hasBeenHandled = true
        return content
    }
}

/**
 * Hands each [KusEvent]'s content to [onEventUnhandledContent] once.
 */
internal class KusEventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) :
    Observer<KusEvent<T>> {

    /**
     * A null event is ignored. Null content is never passed on, because it reads the same as
     * already handled.
     */
    override fun onChanged(event: KusEvent<T>?) {
        event?.getContentIfNotHandled()?.let(onEventUnhandledContent)
    }
}
