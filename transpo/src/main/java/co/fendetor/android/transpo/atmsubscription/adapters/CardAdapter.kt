package co.fendetor.android.transpo.atmsubscription.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * One page per subscription card, in the order of the list.
 */
class CardAdapter(private val cards: List<Fragment>, fm: FragmentManager) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment = cards[position]

    override fun getCount(): Int = cards.size
}
