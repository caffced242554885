/*
 * Hands each value passed to setValue on once: a flag marks a fresh value, and the wrapping
 * observer forwards it only while the flag is set.
 */
package com.dorrifen.menuwhite.common

import androidx.lifecycle.*

/** Hands each value on once */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    private var pending = false

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) = super.observe(owner) {
        // The first observer to receive a value clears the flag, so other observers, and later
        // observe calls given the current value, get nothing.
        if (pending) observer.onChanged(it).also { pending = false }
    }

    override fun setValue(value: T?) = super.setValue(value.also { pending = true })
}
