/*
 * Lists actions: setting a main traveler, logging in through an activity with an optional callback
 * that receives a TripoAction, and two data-free post-login objects.
 */
package co.fendetor.android.tripo.models.init

import androidx.fragment.app.FragmentActivity
import co.fendetor.android.tripo.models.TripoMainTraveler

sealed class TripoAction {

    internal data class MainTravelerAction(val mainTraveler: TripoMainTraveler) : TripoAction()

    internal data class Login(
        val activity: FragmentActivity,
        val postLoginAction: ((TripoAction) -> Unit)?
    ) : TripoAction()

    internal object Postlogin : TripoAction()

    internal object PostErrorlogin : TripoAction()

}
