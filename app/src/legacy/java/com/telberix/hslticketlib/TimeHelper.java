package com.telberix.hslticketlib;

import android.content.Context;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/*
TimeHelper
keeps track of current utc time with a timer based on system uptime
counted time TimeHelper.currentTime follows the uptime counter in precision,
    and gets rebased with server time by updateFromServer()
*/
public class TimeHelper
{
    public static final int TIMERESULT_UNSUCCESS = -1;
    public static final int TIMERESULT_OK = 1;
    public static final int TIMERESULT_OFFLINE = -2;
    public static final int TIMERESULT_UPDATEINPROGRESS = 0;

    public static final int TIMESTATUS_NETWORKTIMEZERO = -1;
    public static final int TIMESTATUS_OK = 1;
    public static final int TIMESTATUS_PHONETIMEINVALID = -2;

    /**
     * Retry interval in seconds while the last server fetch failed.
     */
    private final static double zeroCheckThreholdSeconds = 5;
    /**
     * Counted time more than this far ahead of the phone clock marks the phone time invalid.
     */
    private final static double thresholdMinutes = 5;
    /**
     * Counted time drifting this far from the last server time triggers a refresh.
     */
    private final static double longThresholdMinutes = 30;

    //using the datetime class, because calculating right date from milliseconds is a pain
    private static DateTime lastServerTime = DateHelper.getZeroDT();
    private static DateTime countedServerTime = DateHelper.getZeroDT();
    private static boolean networkTimeOK = false;
    private static int taskCount = 0;//for debugging
    private static DateTime serverBase = DateHelper.getZeroDT();

    private static volatile boolean updatingFromServer = false;

    //clock components in which the running timer is reset from time to time
    private static final List<TimeHelper> componentList = Collections.synchronizedList(new ArrayList<TimeHelper>());

    private volatile boolean running = false;
    private long sleepMs = 1000;//timer timeout length (how often values get updated)
    private long updateBaseTime = 0;//starting point of timer in uptime
    private long updateStartTime = 0;
    private long lastUpdateTime = 0;
    private volatile Thread updateThread = null;
    private Updateable delegate = null;

    private Context appContext = null;
    private DateTime currentTime = null;


    public TimeHelper(Context c)
    {
        appContext = c;

        Logger.maintenanceTaskAsync(appContext);//just in case

        //use the same variable for initialization
        currentTime = countedServerTime;

        // With no server time yet, the base starts from the zero value rather than a stale earlier
        // base.
        if (isServerTimeZero()) serverBase = countedServerTime;
    }
    public interface Updateable
    {
        void onUpdateTick();
    }
    private interface UpdateFromServerHandler
    {
        void finished(int result);
    }
    public DateTime getCurrentTime()
    {
        //if for some reason, something still has reference to this TimeHelper, it never returns null
        return (currentTime == null) ? DateHelper.getZeroDT() : currentTime;
    }
    static boolean isServerTimeInvalid()
    {
        return (lastServerTime.compareTo(DateHelper.getZeroDT()) <= 0 || countedServerTime.compareTo(DateHelper.getZeroDT()) <= 0) || isPhoneTimeInvalid();
    }
    static boolean isServerTimeZero()
    {
        return (lastServerTime.compareTo(DateHelper.getZeroDT()) <= 0 || countedServerTime.compareTo(DateHelper.getZeroDT()) <= 0);
    }
    static boolean isPhoneTimeInvalid()
    {
        // Example: counted 12:10, phone 12:04; 12:05 is after 12:04, so the phone clock is flagged
        // as invalid.
        return (countedServerTime.minus((long) (thresholdMinutes * 60 * 1000)).compareTo(DateTime.now()) > 0);
    }
    public void setUpdateDelegate(Updateable del)
    {
        delegate = del;
    }
    public void startUpdate(long sleepTime)
    {
        this.sleepMs = sleepTime;
        startUpdate();
    }
    public void startUpdate()//can be called safely again, if running, nothing happens, if not, goes with existing values
    {
        if (!running)
        {
            // Set before stopping the others; this instance is not in the list yet, so it is never
            // stopped here.
            running = true;

            //stop all other instances of this (supposedly only one, but just in case...)
            //iterates a copy, since stopUpdate() removes the helper from the list
            for (TimeHelper helper : new ArrayList<TimeHelper>(componentList))
                helper.stopUpdate();

            taskCount++;
            componentList.add(this);
            Logger.debug("Started upDateTime task, task count " + Integer.toString(taskCount) + " (component list size " + componentList.size() + ")");

            // The base only moves forward to a later counted time; the phone's UTC clock is used
            // only when nothing is known at all.
            if (countedServerTime.compareTo(serverBase) > 0) serverBase = countedServerTime;
            else if (isServerTimeZero() && serverBase == DateHelper.getZeroDT()) serverBase = DateHelper.getUtcNow();

            // The timer thread starts whatever the fetch result is, so the clock also runs
            // offline.
            updateFromServerAsync(appContext, new UpdateFromServerHandler()//gets first value from server and launches the looping (timer)
            {
                public void finished(int result)
                {
                    synchronized (TimeHelper.this)
                    {
                        // A stopped helper, or one whose timer already runs, starts no second thread.
                        if (!running || updateThread != null) return;

                        // Uptime is rebased after the fetch, so counting restarts from the serverBase
                        // it set.
                        updateBaseTime = getUptime();
                        updateStartTime = getUptime();

                        updateThread = new Thread(new Runnable()
                        {
                            public void run()
                            {
                                updateTask();
                            }
                        });
                        updateThread.start();
                    }
                }
            });
        }
    }
    public void stopUpdate()
    {
        if (running)
        {
            running = false;

            synchronized (this)
            {
                if (updateThread != null)
                {
                    updateThread.interrupt();
                    updateThread = null;
                }
            }

            // Freezes the counted value into countedServerTime, so the next startUpdate continues
            // from it.
            long updateTime = getUptime() - updateBaseTime;//how much time has passed since last timer reset = updateTime
            currentTime = new DateTime(serverBase.getMillis() + updateTime, DateTimeZone.UTC);

            countedServerTime = currentTime;
            componentList.remove(this);
            if (taskCount > 0) taskCount--;
            Logger.debug("Stopped upDateTime task, task count " + Integer.toString(taskCount) + " (component list size " + componentList.size() + ")");
        }
    }
    /**
     * Runs at least one tick; stopUpdate clears running and interrupts the sleep, so the loop ends
     * at its next check.
     */
    private void updateTask()
    {
        do
        {
            updateIfNeeded();//if server time has not been received for a while or is zero

            //always, once per timer timeout
            long updateTime = getUptime() - updateBaseTime;//how much time has passed since last timer reset = updateTime
            // Example: serverBase 12:00:00.000 and 2500 ms of uptime since the reset give
            // 12:00:02.500 UTC.
            currentTime = new DateTime(serverBase.getMillis() + updateTime, DateTimeZone.UTC);

            if (delegate != null) delegate.onUpdateTick();

            try
            {
                Thread.sleep(sleepMs);
            }
            catch(InterruptedException e) {}
        }
        while (running && updateThread == Thread.currentThread());
    }
    private void updateIfNeeded()
    {
        // The first call only records the time, so the first retry waits the full interval.
        if (lastUpdateTime == 0) lastUpdateTime = getUptime();

        // Truncated to whole seconds: 4999 ms counts as 4 and does not trigger a retry.
        long diff = (getUptime() - lastUpdateTime) / 1000;//in seconds

        if (!networkTimeOK && diff >= zeroCheckThreholdSeconds)
        //!networkTimeOK -> there probably hasn't been network or error in parse
        {
            Logger.debug("NetworkTime not ok, automated NTP-time refreshing");

            updateFromServerAsync(appContext);//tries again every 5 seconds, if no success
            lastUpdateTime = getUptime();
        }
        else if (networkTimeOK && (Math.abs(currentTime.getMillis() - lastServerTime.getMillis()) / 1000 / 60) >= longThresholdMinutes)
        //if counted time has drifted far from the last server time -> refresh time
        {
            Logger.debug("NetworkTime ok, automated NTP-time refreshing");

            updateFromServerAsync(appContext);
            lastUpdateTime = getUptime();
        }
    }
    private void resetTimer()
    {
        updateBaseTime = getUptime();
    }
    public static void updateFromServerAsync(final Context c)
    {
        new Thread(new Runnable()
        {
            public void run()
            {
                updateFromServer(c);
            }
        }).start();
    }
    /**
     * The handler runs on the new worker thread, not on the caller's thread.
     */
    public static void updateFromServerAsync(final Context c, final UpdateFromServerHandler handler)
    {
        new Thread(new Runnable()
        {
            public void run()
            {
                int result = updateFromServer(c);
                handler.finished(result);
            }
        }).start();
    }
    /**
     * While a fetch is running, other calls return TIMERESULT_UPDATEINPROGRESS without fetching or
     * changing any state.
     */
    static int updateFromServer(Context c)//IMPORTANT: synchronous call when using this methods, but can be called asynchronously from outside
    {
        int timeResult = TIMERESULT_UPDATEINPROGRESS;

        if (beginServerUpdate())
        {
            updatingFromServer = true;

            DateTime outDate = null;
            if (SharedHelper.isOnline(c))
            {
                outDate = GetNetworkTimeTask.getTime(c);

                // A result at or before the zero time counts as a failed fetch.
                if (outDate.compareTo(DateHelper.getZeroDT()) > 0)
                {
                    timeResult = TIMERESULT_OK;
                    Logger.debug("Received time from NTP-server");
                    networkTimeOK = true;
                    lastServerTime = outDate;
                    countedServerTime = outDate;
                }
                else //zero time or earlier
                {
                    timeResult = TIMERESULT_UNSUCCESS;
                    Logger.debug("No time from NTP-server, time value not reliable");

                    DateTime phoneDate =  DateTime.now();

                    // Falls back to the later of the counted time and the phone clock.
                    if (countedServerTime.compareTo(phoneDate) > 0) outDate = countedServerTime;
                    else outDate = phoneDate;//if all else fails...

                    networkTimeOK = false;
                }
            }
            else
            {
                timeResult = TIMERESULT_OFFLINE;
                Logger.debug("No time from NTP-server, time value not reliable");

                DateTime phoneDate =  DateTime.now();

                if (countedServerTime.compareTo(phoneDate) > 0) outDate = countedServerTime;
                else outDate = phoneDate;//if all else fails...

                networkTimeOK = false;
            }

            //sets to base/reset for all running clock components
            //meaning that those components continue running with ticks and so on, but based on this new time value
            //the clock components are only based on this new value, if it is actually from server (or there is no base yet)
            if ((networkTimeOK || serverBase.compareTo(DateHelper.getZeroDT()) <= 0))
            {
                try
                {
                    // Every component rebases its uptime here, so its elapsed time restarts from
                    // zero at the new serverBase.
                    synchronized (componentList)
                    {
                        for (TimeHelper helper : componentList)
                            helper.resetTimer();
                    }
                }
                catch (Exception e) { e.printStackTrace(); }

                //static value, it is also updated automatically and has a guaranteed value
                serverBase = outDate;
            }

            updatingFromServer = false;
        }

        return timeResult;
    }
    private static synchronized boolean beginServerUpdate()
    {
        if (updatingFromServer) return false;
        updatingFromServer = true;
        return true;
    }
    private static long getUptime()
    //monotonic uptime, unaffected by changes of the wall clock by user input or DST
    {
        return SystemClock.elapsedRealtime();
    }
    public static int getNetworkTimeStatus()//there is the invalid option
    {
        // Zero server time takes precedence over the phone-time check.
        if (isServerTimeZero()) return TIMESTATUS_NETWORKTIMEZERO;
        else return (isPhoneTimeInvalid()) ? TIMESTATUS_PHONETIMEINVALID : TIMESTATUS_OK;
    }
    static DateTime getLastServerTime() { return lastServerTime; }
    static DateTime getCountedServerTime() { return countedServerTime; }
    static boolean isNetworkTimeOK() { return networkTimeOK; }//last received value still valid (not with errors)
    static boolean isUpdatingFromServer() { return updatingFromServer; }
}
