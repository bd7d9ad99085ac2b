package co.fendetor.android.tripo.providers;

import co.fendetor.android.tripo.models.init.GotoPoints;

/**
 * Where the flow returns to when it ends or restarts.
 **/
public final class GotoProvider {
    private final GotoPoints gotoPoint;

    public GotoProvider(GotoPoints gotoPoint) {
        this.gotoPoint = gotoPoint;
    }

    public final GotoPoints getPointOfEntrance() {
        return gotoPoint;
    }
}
