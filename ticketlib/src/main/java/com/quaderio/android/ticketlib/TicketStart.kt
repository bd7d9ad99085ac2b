/*
 * Launches the library's ticket screens and keeps the data they share in companion-object state
 * that lasts as long as the process. A ticket list and a single ticket are held here rather than
 * in intents, and the reset methods clear them; an order id and the animation flag travel as
 * intent extras instead. A theme supplier can also be registered here.
 */
package com.quaderio.android.ticketlib

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.quaderio.android.ticketlib.model.Ticket

class TicketStart{
    companion object TicketLibStart {
        private var ticketInfo : Ticket? = null
        /**
         * Each paged launch replaces this list's contents, and getSavedTicketListInfo returns this
         * same object, so an earlier reader sees later replacements and resets.
         */
        private val ticketInfoList = ArrayList<Ticket>()
        internal var getCustomTheme : (() -> Int)? = null

        val USE_ANIMATION_KEY = "USE_ANIMATION_KEY"


        fun startPagedQrCodeActivity(context: Context, ticketList : List<Ticket>, useAnimation: Boolean = false){
            // Clearing first keeps the new tickets from being appended to those of an earlier
            // launch.
            ticketInfoList.clear()
            ticketInfoList.addAll(ticketList)
            val intent = Intent(context, PagedQrCodeActivity::class.java)
            intent.putExtra(USE_ANIMATION_KEY, useAnimation)
            context.startActivity(intent)
        }
        fun startPagedQrCodeActivityWithNetCall(context: Context, orderId : Int, useAnimation: Boolean){
            val intent = Intent(context, PagedQrCodeActivityWithNetCall::class.java)
            intent.putExtra(PagedQrCodeActivityWithNetCall.ARG_ORDERID, orderId ).putExtra(USE_ANIMATION_KEY, useAnimation)
            context.startActivity(intent)
        }

        fun setTicketInfo(ticket: Ticket){
            this@TicketLibStart.ticketInfo = ticket
        }
        fun getSavedTicketInfo() : Ticket? {
            return ticketInfo
        }
        fun getSavedTicketListInfo() : List<Ticket> {
            return ticketInfoList
        }
        fun resetSavedTicketInfo(){
            this@TicketLibStart.ticketInfo  = null
        }
        fun resetSavedTicketList(){
            this@TicketLibStart.ticketInfoList.clear()
        }

        fun openShowRheinbahnTicketActivity(context: Context, bookId : Int, useAnimation: Boolean){
            val intent = Intent(context, UrbiRheinbahnActivity::class.java)
            intent.putExtra("com.quaderio.android.model.utility.EXTRA_PARAMS", bookId)
            intent.putExtra(USE_ANIMATION_KEY, useAnimation)
            // NEW_TASK lets this start from a non-Activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // startActivity returns Unit, so apply just runs afterwards; the slide transition
            // happens only for an Activity context with useAnimation set.
            context.startActivity(intent).apply {
                if(context is Activity && useAnimation) {
                    context.overridePendingTransition(R.anim.ticket_slide_in_right, R.anim.ticket_slide_out_right)
                }
            }
        }
        fun setCustomTheme(getCustomTheme: () -> Int){
            this@TicketLibStart.getCustomTheme = getCustomTheme
        }
    }

}
