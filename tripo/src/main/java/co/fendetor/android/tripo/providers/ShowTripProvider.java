package co.fendetor.android.tripo.providers;

import co.fendetor.android.tripo.models.init.ShowTripo;

/**
 * Which purchased trip to show, by transaction, order or item.
 **/
public final class ShowTripProvider {
    private final ShowTripo showTripObj;

    public ShowTripProvider(ShowTripo showTripObj) {
        this.showTripObj = showTripObj;
    }

    public final ShowTripo getShowTripObj() {
        return showTripObj;
    }
}
