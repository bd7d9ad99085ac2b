/*
 * Gives the main traveler and the logged-in profile of the TripoUser passed in; either one may be
 * null.
 */
package co.fendetor.android.tripo.providers

import co.fendetor.android.tripo.models.TripoMainTraveler
import co.fendetor.android.tripo.models.TripoUser
import com.quaderio.android.model.utility.java.common.ProfileInterface

class UserProvider(private val userObj: TripoUser) {
	/**
	 * Both getters read userObj on each access rather than caching its values.
	 */
	val mainTraveler: TripoMainTraveler? get() = userObj.maintraveler

	val userProfile: ProfileInterface? get() = userObj.loggedInUser
}
