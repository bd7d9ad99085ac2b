/*
 * A ViewModel factory backed by a Dagger multibound map of providers. It picks a creator by exact
 * class first, and otherwise takes the first registered class that is a subtype of the requested
 * one. The map's iteration order decides between several matches. Each call to get() on the chosen
 * provider builds the instance.
 */
package co.fendetor.android.tripo.dagger

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

internal class TripoViewModelFactory(private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The exact key is tried first, so a class registered under its own type always wins over
        // the assignable fallback.
        var creator: Provider<ViewModel>? = creators[modelClass]
        if (creator == null) {
            // loop through the registered classes
            for ((key, value) in creators) {
                // if it's assignable, use its Provider<ViewModel>
                if (modelClass.isAssignableFrom(key)) {
                    creator = value
                    break
                }
            }
        }
        if (creator == null) {
            // Reached when neither an exact nor an assignable registration exists.
            throw IllegalArgumentException("unknown model class $modelClass")
        }

        try {
            return creator.get() as T
        } catch (e: Exception) {
            // Any failure while constructing the ViewModel is rethrown unchecked, keeping the
            // original exception as its cause.
            throw RuntimeException(e)
        }
    }

}
