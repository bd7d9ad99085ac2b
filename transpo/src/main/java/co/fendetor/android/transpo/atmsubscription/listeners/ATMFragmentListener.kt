/*
 * Contract a host implements so fragments in this flow can open another fragment, end the flow,
 * and share one disposable container.
 */
package co.fendetor.android.transpo.atmsubscription.listeners

import androidx.fragment.app.Fragment

import io.reactivex.disposables.CompositeDisposable

interface ATMFragmentListener {

    fun goTo(
        fragment: Fragment, addToBackStack: Boolean = false, animate: Boolean = true,
        tag: String = fragment.javaClass.canonicalName ?: ""
    )

    fun closeFlow()
    val compositeDisposable: CompositeDisposable
}
