package co.fendetor.android.tripo.providers;

import co.fendetor.android.tripo.models.init.TripoAction;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Hands out the host's save action (null when the host gave none).
 **/
public final class ActionProvider {
    private final Function1<TripoAction, Unit> saveAction;

    public ActionProvider(Function1<TripoAction, Unit> saveAction) {
        this.saveAction = saveAction;
    }

    public final Function1<TripoAction, Unit> makeAction() {
        return saveAction;
    }
}
