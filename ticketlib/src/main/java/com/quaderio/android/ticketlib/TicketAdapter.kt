/*
 * Supplies one QrCodeFragment per ticket to a ViewPager, with only the visible page resumed.
 */
package com.quaderio.android.ticketlib

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.quaderio.android.ticketlib.model.Ticket

class TicketAdapter(fragmentManager: FragmentManager, private val ticketList: List<Ticket>) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        // Must run before the fragment is constructed, because QrCodeFragment reads this shared
        // slot in its field initializer.
        TicketStart.TicketLibStart.setTicketInfo(ticketList[position])
        return QrCodeFragment()
    }

    override fun getCount() = ticketList.size
}
