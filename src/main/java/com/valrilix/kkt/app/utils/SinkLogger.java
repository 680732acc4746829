/*
 * ILog implementation that formats each message as level/tag: text and writes it, with the calling
 * thread's id, to a LogSink. trace is dropped; start, time and stop log elapsed milliseconds
 * measured from the last start.
 */
package com.valrilix.kkt.app.utils;

import com.valrilix.kkt.model.utils.ILog;

public class SinkLogger implements ILog
{
    private String tag = null;
    LogSinkHolder.LogSink sink = null;

    public SinkLogger(String tag, LogSinkHolder.LogSink sink) {
        this.tag = tag;
        this.sink = sink;
    }

    @Override
    public void trace(String msg) {
    }

    @Override
    public void d(String msg) {
        log("D", msg);
    }

    @Override
    public void i(String msg) {
        log("I", msg);
    }

    @Override
    public void w(String msg) {
        log("W", msg);
    }

    @Override
    public void e(String msg) {
        log("E", msg);
    }

    @Override
    public void e(Throwable ne) {
        // Builds the message followed by each stack frame on its own tab-indented line; a null
        // message makes the text begin with 'null'.
        String msg = ne.getMessage();
        StackTraceElement[] elements = ne.getStackTrace();
        for (StackTraceElement element : elements) {
            msg += "\n\t" + element.toString();
        }
        log("E", msg);
    }

    private void log(String prefix, String msg) {
        // E.g. tag 'Net' and w("slow") produce 'W/Net: slow'.
        msg = prefix + "/" + tag + ": " + msg;
        long threadId = Thread.currentThread().getId();
        sink.write(msg, threadId);
    }

    private long startTime = 0;
    @Override
    public void start() {
        this.startTime = System.currentTimeMillis();
        log("I", "start time logging at " + this.startTime);
    }


    @Override
    public void time(String msg) {
        long time = System.currentTimeMillis();
        msg = String.format("%s [time log: %d (is %d from start time)]",  msg, time, time - this.startTime);
        log("I", msg);
    }

    @Override
    public void stop() {
        long stopTime = System.currentTimeMillis();
        time("STOP");
        log("I", "stop time logging at " + stopTime);
        log("I", "total time is " + (stopTime - this.startTime));
        // After stop, or before any start, time reports elapsed from zero, i.e. the raw timestamp.
        this.startTime = 0;
    }
}
