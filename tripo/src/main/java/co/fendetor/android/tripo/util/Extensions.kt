/*
 * Glue extensions that register an Rx Disposable in a CompositeDisposable and copy a server
 * error's status and message into an ErrorResponseBase.
 */
package co.fendetor.android.tripo.util

import com.quaderio.android.model.error.ErrorServer
import com.quaderio.android.model.utility.java.error.ErrorResponseBase
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

fun Disposable.addTo(compositeDisposable: CompositeDisposable) {
    compositeDisposable.add(this)
}

fun ErrorServer.toErrorResponseBase(): ErrorResponseBase = ErrorResponseBase(status, message)
