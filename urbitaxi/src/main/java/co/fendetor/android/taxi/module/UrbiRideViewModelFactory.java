/*
 * Creates ViewModels from a class-to-provider map. It looks first for an exact class key and
 * otherwise takes the first key assignable to the requested type. Unknown classes raise
 * IllegalArgumentException, and a checked failure from the provider is rethrown unchecked.
 */
package co.fendetor.android.taxi.module;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Map;

import javax.inject.Provider;

public class UrbiRideViewModelFactory implements ViewModelProvider.Factory {

    private final Map<Class<? extends ViewModel>, Provider<ViewModel>> creators;

    public UrbiRideViewModelFactory(
            Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {

        this.creators = creators;

    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {

        Provider<ViewModel> creator = creators.get(modelClass);

        if (creator == null) {
            for (Map.Entry<Class<? extends ViewModel>, Provider<ViewModel>> entry : creators.entrySet()) {
                // Example: asking for ViewModel.class itself finds no exact key, but every key is
                // assignable to it, so the first entry in iteration order wins.
                if (modelClass.isAssignableFrom(entry.getKey())) {
                    creator = entry.getValue();
                    break;
                }
            }
        }

        if (creator == null) throw new IllegalArgumentException("unknown model class " + modelClass);

        try {

            //noinspection unchecked
            return (T) creator.get();

        } catch (Exception e) {
            // Wraps any exception thrown by the provider, including unchecked ones, in a
            // RuntimeException.
            throw new RuntimeException(e);
        }
    }
}
