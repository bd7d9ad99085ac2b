/*
 * Static helpers for ticket expiry and state. computeExpiryTime and getStateForActivation read a
 * validity number as months times 100 plus days. They and getStateForDate compare against
 * ServerTime.currentTime(0), and the two lookups map numeric ids to the enum constants in
 * PurchasedTicket.
 */
package app.ticket;

import server.ServerTime;

import app.util.Logger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import modules.ticketManagerModule.TicketData.PurchasedTicket;

public class TicketUtils {

    /**
     * Starts from server time and adds validity; 203 gives 2 months and 3 days, with the days
     * added first. Period minutes are then added either to that result or, when validity is not
     * positive, to the current time. A dateExpiry earlier than the result but still in the future
     * by the device clock replaces it. If neither validity nor period is positive, the result is
     * 0.
     */
    public static long computeExpiryTime(int period, int validity, Date dateExpiry) {

        long currTime = ServerTime.currentTime(0);

        long expTime = 0;

        if (validity > 0) {
            // validity encodes months in the hundreds and days in the last two digits
            int days = validity % 100;
            int months = validity / 100;

            Calendar cal = Calendar.getInstance();

            cal.setTimeInMillis(currTime);
            cal.add(Calendar.DAY_OF_YEAR, days);
            cal.add(Calendar.MONTH, months);

            // Seconds and milliseconds are zeroed only in the validity branch, so that expiry
            // lands on a whole minute.
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            expTime = cal.getTimeInMillis();

            Date resultdate = new Date(expTime);
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            Logger.info("THIS TICKET WILL EXPIRE: " + sdf.format(resultdate));
        } else {
            Logger.info("period of validity is null");
        }

        if (period > 0) {
            // Period 30 adds 1,800,000 ms; the 60L keeps the multiplication in long.
            expTime = (expTime > 0 ? expTime : currTime) + period * 60L * 1000;
        }

        Date fromFixedDate = dateExpiry;
        Date fromPeriodDate = new Date(expTime);
        if (dateExpiry != null && fromFixedDate.before(fromPeriodDate) && fromFixedDate.after(new Date())) {
            expTime = dateExpiry.getTime();
        }

        SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        Logger.info("2THIS TICKET WILL EXPIRE: "+ sdf1.format(new Date(expTime)));


        return expTime;
    }

    /**
     * Returns null when no constant has the given id.
     */
    public static PurchasedTicket.TicketStateEnum findStateById(int stateId) {
        for (PurchasedTicket.TicketStateEnum curr : PurchasedTicket.TicketStateEnum.values()) {
            if (curr.getStateId() == stateId)
                return curr;
        }

        return null;
    }

    public static PurchasedTicket.TicketStateEnum getStateForDate(long expiryTime) {
        Date now = new Date(ServerTime.currentTime(0));
        Date expiry = new Date(expiryTime);

        // An expiry equal to the current server time counts as ACTIVE.
        if (expiry.before(now)) {
            return PurchasedTicket.TicketStateEnum.EXPIRED;
        } else {
            return PurchasedTicket.TicketStateEnum.ACTIVE;
        }
    }

    /**
     * Counts validity from activationTime instead of server time and keeps seconds. A validity of
     * 0 gives INACTIVE, and an unexpired result is also INACTIVE, never ACTIVE.
     */
    public static PurchasedTicket.TicketStateEnum getStateForActivation(long activationTime, int validity) {
        if (validity == 0) {
            return PurchasedTicket.TicketStateEnum.INACTIVE;
        } else {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(activationTime);
            cal.add(Calendar.DAY_OF_YEAR, validity % 100);
            cal.add(Calendar.MONTH, validity / 100);

            long expiryTime = cal.getTimeInMillis();
            Date expiry = new Date(expiryTime);
            Date now = new Date(ServerTime.currentTime(0));

            if (expiry.before(now)) {
                return PurchasedTicket.TicketStateEnum.EXPIRED;
            } else {
                return PurchasedTicket.TicketStateEnum.INACTIVE;
            }
        }
    }

    public static PurchasedTicket.TransferStateEnum findTransferStateById(int id) {
        for (PurchasedTicket.TransferStateEnum curr : PurchasedTicket.TransferStateEnum.values()) {
            if (curr.getStateId() == id) {
                return curr;
            }
        }

        return null;
    }
}
