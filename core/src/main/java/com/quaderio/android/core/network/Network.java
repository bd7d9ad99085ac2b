package com.quaderio.android.core.network;

public abstract class Network {


    /**
     * Durations in milliseconds: 60000 is 60 s and 5000 is 5 s.
     */
    public static final long timeoutCallUrbi = 60000;
    public static final long deleayAfterFirstStart = 5000;

    // задержка опроса информации по поездке 30 сек
    public static final long alarmIntervalRefeshCar = 30000;

    // задержка опроса информации по поездке 40 сек
    public static final long alarmIntervalRefeshBigCar = 40000;

    public String lastError = "";

    /**
     * This base version always reports that no user is logged in.
     */
    public boolean isUserLogged(String username) {
        return false;
    }
}
