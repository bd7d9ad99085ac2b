package co.fendetor.android.tripo.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * A LiveData that delivers each value once to every observer registered when it was set, and
 * never replays it to an observer that comes later or is re-attached.
 */
open class LiveEvent<T> : MutableLiveData<T>() {
    private val wrappers = mutableListOf<Once<in T>>()

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val wrapper = Once(observer)
        wrappers.add(wrapper)
        super.observe(owner, wrapper)
    }

    override fun removeObserver(observer: Observer<in T>) {
        val wrapper = wrappers.find { it === observer || it.observer === observer } ?: return
        wrappers.remove(wrapper)
        super.removeObserver(wrapper)
    }

    override fun setValue(t: T?) {
        wrappers.forEach { it.pending = true }
        super.setValue(t)
    }

    private class Once<T>(val observer: Observer<T>) : Observer<T> {
        var pending = false
        override fun onChanged(t: T) {
            if (pending) {
                pending = false
                observer.onChanged(t)
            }
        }
    }
}
