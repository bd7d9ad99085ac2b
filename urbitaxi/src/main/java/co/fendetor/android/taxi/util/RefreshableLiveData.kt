/*
 * Mirrors the current value of a LiveData built by source, and builds a fresh one whenever refresh
 * is called.
 */
package co.fendetor.android.taxi.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

class RefreshableLiveData<T>(private val source: () -> LiveData<T>) : MediatorLiveData<T>() {

    private var liveData = source()

    init {
        addSource(liveData, ::observer)
    }

    private fun observer(o: T) {
        value = o
    }

    fun refresh() {
        // Detaching first stops the old source from still writing into this mediator.
        removeSource(liveData)
        liveData = source()
        addSource(liveData, ::observer)
    }
}
