/*
 * A ViewModelProvider.Factory that creates view models from a map of class to Provider, the shape
 * Dagger multibinding fills. create tries an exact key first, then the first key assignable to the
 * requested class.
 */
package co.fendetor.android.transpo.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

internal class TranspoViewModelFactory constructor(private val creators: MutableMap<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        var creator: Provider<out ViewModel>? = creators[modelClass]
        if (creator == null) {
            // With no exact match, a key that is a subtype of the requested class is used. If
            // several keys qualify, map iteration order decides.
            for ((key, value) in creators) {
                if (modelClass.isAssignableFrom(key)) {
                    creator = value
                    break
                }
            }
        }

        if (creator == null) {
            throw IllegalArgumentException("unknown model class " + modelClass)
        }

        // Any exception from the provider is rethrown wrapped in RuntimeException. An unmatched
        // class has already failed above with IllegalArgumentException.
        try {
            return creator.get() as T
        } catch (e: Exception) {
            throw RuntimeException(e)
        }

    }
}
