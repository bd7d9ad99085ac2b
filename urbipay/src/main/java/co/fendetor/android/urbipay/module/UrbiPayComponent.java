/*
 * Entry point of the urbipay injection graph: it hands out a Scheduler and a state machine, and
 * fills the dependencies of both dialogue fragments.
 */
package co.fendetor.android.urbipay.module;

import co.fendetor.android.urbipay.UrbiPayDialogueFragment;
import co.fendetor.android.urbipay.UrbiPayListPaymentDialogueFragment;
import co.fendetor.android.urbipay.state.UrbiPayStateMachine;

import io.reactivex.Scheduler;

public interface UrbiPayComponent {
    Scheduler androidScheduler();

    UrbiPayStateMachine urbiPayStateMachine();

    void inject(UrbiPayDialogueFragment fragment);

    void inject(UrbiPayListPaymentDialogueFragment fragment);
}
