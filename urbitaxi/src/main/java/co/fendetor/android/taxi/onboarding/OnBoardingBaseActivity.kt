/*
 * Base activity that swaps fragments in a single container named by subclasses, always by replace
 * and optionally with a back-stack entry.
 */
package co.fendetor.android.taxi.onboarding

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

abstract class OnBoardingBaseActivity : AppCompatActivity() {

    abstract fun getFragmentContainerId(): Int

    fun changeFragment(
        fragment: Fragment,
        clearStack: Boolean,
        withBackStack: Boolean,
        tag: String
    ) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // Clearing pops inclusively from the first back-stack entry, which empties the stack
        // before the new fragment goes in. It is skipped once state is saved, since an immediate
        // pop is not allowed then.
        if (clearStack && !supportFragmentManager.isStateSaved) clearBackStack()
        if (withBackStack) {
            fragmentTransaction?.addToBackStack(null)
        }
        fragmentTransaction?.replace(getFragmentContainerId(), fragment, tag)


        // After state is saved the transaction is built but not committed, so the change is
        // dropped instead of throwing IllegalStateException.
        if (!supportFragmentManager.isStateSaved) {
            fragmentTransaction?.commit()
        }
    }

    private fun clearBackStack() {
        val fragmentManager = supportFragmentManager

        if (fragmentManager.backStackEntryCount > 0) {
            val first = fragmentManager.getBackStackEntryAt(0)

            fragmentManager.popBackStackImmediate(
                first.id,
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )

        }
    }


}
