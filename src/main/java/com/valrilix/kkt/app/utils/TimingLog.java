/*
 * ILog that discards every level message and writes only start, time and stop timing lines to the
 * Android log under a fixed tag.
 */
package com.valrilix.kkt.app.utils;

import android.util.Log;

import com.valrilix.kkt.model.utils.ILog;

class TimingLog implements ILog {
    private static final String TAG = "ShtrihCash";

    private String prefix;
    private long startTime;

    public TimingLog(String prefix) {
        // Stored with ': ' appended, e.g. 'Sync' becomes 'Sync: '.
        this.prefix = prefix + ": ";
    }

    @Override
    public void trace(String msg) {
    }

    @Override
    public void d(String msg) {
    }

    @Override
    public void i(String msg) {
    }

    @Override
    public void w(String msg) {
    }

    @Override
    public void e(String msg) {
    }

    @Override
    public void e(Throwable ne) {
    }

    @Override
    public void start() {
        this.startTime = System.currentTimeMillis();
        Log.i(TAG, "start time logging at " + this.startTime);
    }

    @Override
    public void time(String msg) {
        long time = System.currentTimeMillis();
        // Logs the absolute time and the milliseconds since start; e.g. start at 1000 and a call
        // at 1250 reports 250.
        Log.i(TAG, String.format("%s [time log: %d (is %d from start time)]",  msg, time, time - this.startTime));
    }

    @Override
    public void stop() {
        long stopTime = System.currentTimeMillis();
        time("STOP");
        Log.i(TAG, "stop time logging at " + stopTime);
        Log.i(TAG, "total time is " + (stopTime - this.startTime));
        // Reset to zero, so later time calls report elapsed from zero until start runs again.
        this.startTime = 0;
    }

    private String withPrefix(String message) {
        return prefix + message;
    }
}
