/*
 * Supplies the profile interface from the ride component on each call, yielding null while that
 * component is unset.
 */
package co.fendetor.android.taxi.state

import co.fendetor.android.taxi.module.UrbiRideDaggerWrapper

import com.quaderio.android.model.utility.java.common.ProfileInterface

internal object ProfileInterfaceProvider : () -> ProfileInterface? {
    override fun invoke(): ProfileInterface? =
        UrbiRideDaggerWrapper.component?.profileInterface()
}
