/*
 * Stores a device-to-server clock offset, in whole seconds, in preferences and applies it to the
 * local clock. storeServerTime records server time minus local time. For channel 0, currentTime
 * adds that offset back, negated when negateCorrection is set. Every other channel gets the raw
 * local clock.
 */
package server;

import app.AppPreferences;

import exceptions.SDKNotInitializedException;

import modules.serverTimeCorrectionModule.ServerTimeCorrectionData.ServerTimeCorrectionStore;

import sdk.APIProvider;

public class ServerTime {

    public static boolean negateCorrection = false;

    private static int signedCorrection(boolean negate, int correctionSeconds){
        return negate ? -1 * correctionSeconds : correctionSeconds;
    }

    public static long currentTime(int publishChannel) {
        int secondsCorrection = ServerTimeCorrectionStore.getCorrectionSeconds(AppPreferences.getInstance(APIProvider.getContext()));
        long currentTime = System.currentTimeMillis();
        long result = 0;
        switch (publishChannel) {
            case 0:
                // The correction is in seconds and is scaled to milliseconds. With a correction of
                // 30 and a local time of 1000000 ms, the result is 1030000 ms, or 970000 ms when
                // negated.
                result = currentTime + signedCorrection(negateCorrection, secondsCorrection) * 1000;
                break;
            case 1:
            default:
                result = currentTime;
                break;

        }
        return result;
    }

    /**
     * Save the difference between the given server time and the local clock, in seconds
     * @throws SDKNotInitializedException
     */
    public static void storeServerTime(long serverTime) throws SDKNotInitializedException {
        // Integer division truncates toward zero, so a difference of 2500 ms stores 2 and a
        // difference of -2500 ms stores -2.
        ServerTimeCorrectionStore.setCorrectionSeconds(AppPreferences.getInstance(APIProvider.getContext()), new Long((serverTime - System.currentTimeMillis()) / 1000).intValue());
    }
}
