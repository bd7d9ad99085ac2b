package co.fendetor.android.tripo.models

import com.quaderio.android.model.utility.java.common.ProfileInterface

/**
 * The logged-in profile (null when logged out) and the main traveler saved for the provider.
 */
data class TripoUser(val loggedInUser: ProfileInterface?, val maintraveler: TripoMainTraveler?)
