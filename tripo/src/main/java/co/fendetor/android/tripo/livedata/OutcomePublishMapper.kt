/*
 * Bridges RxJava PublishSubjects to live-data event holders and emits Outcome states. The terminal
 * helpers send loading(false) before the result, so observers see loading end first.
 */
package co.fendetor.android.tripo.livedata

import android.os.Bundle

import com.quaderio.android.model.utility.java.network.Outcome

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

/**
 * The subscription is added to the composite, so disposing it stops the forwarding.
 */
fun <T> PublishSubject<T>.toSiLiveData(compositeDisposable: CompositeDisposable) = SingleLiveEvent<T>().also {
    compositeDisposable.add(subscribe { t: T ->
        it.value = t
    })
}

fun <T> PublishSubject<T>.toLiveEvent(compositeDisposable: CompositeDisposable) = LiveEvent<T>().also {
    compositeDisposable.add(subscribe { t: T ->
        it.value = t
    })
}

fun <T> PublishSubject<Outcome<T>>.failed(t: Bundle) {
    this.loading(false)
    this.onNext(Outcome.failure(t))
}
fun <T> PublishSubject<Outcome<T>>.failedEx(t: Exception) {
    this.loading(false)
    this.onNext(Outcome.failure(t))
}
fun <T> PublishSubject<Outcome<T>>.success(t: T) {
    this.loading(false)
    this.onNext(Outcome.success(t))
}
fun <T> PublishSubject<Outcome<T>>.loading(t: Boolean) =
    this.onNext(Outcome.loading(t))
