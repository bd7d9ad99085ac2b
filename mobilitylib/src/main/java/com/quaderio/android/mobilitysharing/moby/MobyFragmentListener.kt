package com.quaderio.android.mobilitysharing.moby

import androidx.fragment.app.Fragment
import io.reactivex.disposables.CompositeDisposable

/**
 * Implemented by the activity hosting the Moby screens: fragment navigation and the disposable the
 * screens share. The flags follow BaseMobilityActivity.changeFragment, where MobyActivity hands them.
 */
interface MobyFragmentListener {

    fun goTo(fragment: Fragment, clearStack: Boolean = false, addToBackStack: Boolean = true, tag: String = "")

    fun getCompositeDisposable(): CompositeDisposable
}
