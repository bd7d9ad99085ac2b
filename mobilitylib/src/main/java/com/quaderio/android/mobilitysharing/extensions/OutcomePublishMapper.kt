/*
 * Emits network outcome states into RxJava PublishSubjects and bridges subjects to LiveData types.
 * The success and failure helpers first emit loading(false), so observers see loading end before
 * the result arrives. Each to*LiveData function subscribes once and adds that subscription to the
 * given CompositeDisposable. Forwarding continues until that composite is cleared or disposed.
 */
package com.quaderio.android.mobilitysharing.extensions

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import co.fendetor.android.tripo.livedata.LiveEvent
import co.fendetor.android.tripo.livedata.SingleLiveEvent
import com.quaderio.android.model.utility.java.network.Outcome
import com.quaderio.android.model.utility.java.network.OutcomeComplete
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

/**
 * Sends two events in order: Outcome.loading(false) followed by Outcome.success(o).
 */
fun <T> PublishSubject<Outcome<T>>.success(o: T) {
    loading(false)
    onNext(Outcome.success(o))
}

fun <T> PublishSubject<Outcome<T>>.failed(t: Bundle) {
    loading(false)
    onNext(Outcome.failure(t))
}

fun <T> PublishSubject<Outcome<T>>.failedEx(t: Exception) {
    loading(false)
    onNext(Outcome.failure(t))
}

fun <T> PublishSubject<Outcome<T>>.loading(isLoading: Boolean) {
    onNext(Outcome.loading(isLoading))
}

fun <T> PublishSubject<OutcomeComplete<T>>.successC(o: T) {
    loadingC(false)
    onNext(OutcomeComplete.success(o))
}

fun <T> PublishSubject<OutcomeComplete<T>>.failedC(t: Bundle) {
    loadingC(false)
    onNext(OutcomeComplete.failure(t))
}

fun <T> PublishSubject<OutcomeComplete<T>>.loadingC(isLoading: Boolean) {
    onNext(OutcomeComplete.loading(isLoading))
}

fun <T> PublishSubject<OutcomeComplete<T>>.complete() {
    // After onComplete the subject is terminated, and later onNext calls reach no observer.
    onComplete()
    OutcomeComplete.complete<MutableLiveData<Any>>()
}

/**
 * Values emitted before this call are not replayed, so the LiveData starts empty. Assigning value
 * requires the main thread, so the subject must emit there.
 */
fun <T> PublishSubject<T>.toLiveData(compositeDisposable: CompositeDisposable): LiveData<T> {
    val liveData = MutableLiveData<T>()
    compositeDisposable.add(subscribe {
        liveData.value = it
    })
    return liveData
}

fun <T> PublishSubject<T>.toMLiveData(compositeDisposable: CompositeDisposable): MutableLiveData<T> {
    val liveData = MutableLiveData<T>()
    compositeDisposable.add(subscribe {
        liveData.value = it
    })
    return liveData
}

/**
 * Same bridge as toLiveData, but it forwards into a SingleLiveEvent.
 */
fun <T> PublishSubject<T>.toSiLiveData(compositeDisposable: CompositeDisposable): SingleLiveEvent<T> {
    val liveData = SingleLiveEvent<T>()
    compositeDisposable.add(subscribe {
        liveData.value = it
    })
    return liveData
}


/**
 * Same bridge again, forwarding into a LiveEvent.
 */
fun <T> PublishSubject<T>.toLiveEvent(compositeDisposable: CompositeDisposable): LiveEvent<T> {
    val liveData = LiveEvent<T>()
    compositeDisposable.add(subscribe {
        liveData.value = it
    })
    return liveData
}
