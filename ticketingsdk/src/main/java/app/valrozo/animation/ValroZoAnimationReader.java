package app.valrozo.animation;

import app.TicketDatabase;
import app.util.Logger;

import android.database.Cursor;

import server.ServerTime;

import exceptions.NoFlashPassAnimationsException;

import modules.flashPassManagerModule.FlashPassAnimData.FlashPassAnimation;

/**
 * Reads flash pass animations from the FPAnimations table of the ticket database.
 */
public class ValroZoAnimationReader {

    /**
     * Reads the latest FlashPassAnimation dated before the current time.
     * 
     * @param db the database holding the animations.
     * @return FlashPassAnimation The new animation to be shown.
     * @throws NoFlashPassAnimationsException When there are no animations in the database
     *         yet or when there was a general exception.
     */
    public static FlashPassAnimation getLatestValroZoAnimation(TicketDatabase db) throws NoFlashPassAnimationsException {

        try {

            Logger.debug("animation: date " + Long.toString(ServerTime.currentTime(0)));

            java.lang.String[] values = new java.lang.String[1];
            values[0] = Long.toString(ServerTime.currentTime(0));
            java.lang.String[] operators = new java.lang.String[1];
            // One operator per value: together they keep only rows whose FPAnimations_Date is
            // strictly earlier than the current server time.
            operators[0] = " < ?";

            Cursor c = db.queryWithOperators("FPAnimations", new java.lang.String[]{"FPAnimations_Date"},
                    values, operators);

            // The last row is taken as the latest animation, so this relies on the query returning
            // rows in ascending date order.
            if (c == null || !c.moveToLast()) {
                c.close();
                throw new NoFlashPassAnimationsException();
            }

            int colorCode = c.getInt(c.getColumnIndex("FPAnimations_ColorCode"));
            int shapeCode = c.getInt(c.getColumnIndex("FPAnimations_ShapeCode"));
            long timestamp = c.getLong(c.getColumnIndex("FPAnimations_Date"));

            FlashPassAnimation animation = new FlashPassAnimation(colorCode, shapeCode, timestamp);
            c.close();

            return animation;
        }
        catch (Exception ex) {

            // Every failure, including a missing column, becomes NoFlashPassAnimationsException,
            // so callers cannot tell an empty table from a read error.
            throw new NoFlashPassAnimationsException();
        }
    }
}
