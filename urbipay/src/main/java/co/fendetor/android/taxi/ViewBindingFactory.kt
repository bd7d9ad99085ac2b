/*
 * Finds the creator registered for a class key, calls it with a root view and a view model, and
 * casts the result, unchecked, to the caller's type.
 */
package co.fendetor.android.taxi

import android.view.ViewGroup

import androidx.lifecycle.ViewModel

@Suppress("UNCHECKED_CAST")
class ViewBindingFactory(private val instantiatorMap: Map<Class<*>, (root: ViewGroup, vm: ViewModel) -> Any>) {

    fun <T> create(key: Class<*>, rootView: ViewGroup, viewModel: ViewModel): T {
        val instantiator = instantiatorMap[key] ?: error("")
        return instantiator(rootView, viewModel) as T
    }

}
