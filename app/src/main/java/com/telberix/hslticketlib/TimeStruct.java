package com.telberix.hslticketlib;

/**
 * Holds minutes and seconds exactly as given, with no range checks.
 */
class TimeStruct
//simple helper to transport min/sec -stuff between functions
{
    private int minutes = 0;
    private int seconds = 0;

    public TimeStruct(int mins, int secs)
    {
        minutes = mins;
        seconds = secs;
    }
    public int getMinutes() { return minutes; }
    public int getSeconds() { return seconds; }

}
