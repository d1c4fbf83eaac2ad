/*
 * Buffers analytics events in a protobuf AnalyticsEvent builder that carries fixed platform, app
 * version, OS and channel metadata. It appends them as length-delimited messages to a temp file.
 * Each add method builds one Event with a second-resolution timestamp and passes it to addEvent.
 * addEvent writes the batch out once more than 50 events are waiting. isFileFull persists pending
 * events and then checks the file size, and reopenFile truncates the file after an upload. Start
 * and end calls with the same name are paired through startTimes to emit a duration gauge.
 */
package com.briterio.log;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.jalmenia.briterio.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

public class EventStore {

    /**
     * Shared envelope; events are cleared after each write, so every written message repeats the
     * same metadata with a new batch.
     */
    Logger.AnalyticsEvent.Builder eventBuilder;
    /**
     * Read directly by AnalyticsLogger for uploading.
     */
    public File file;

    FileOutputStream outputStream;
    Context context;

    // start timestamps, keyed by the name of the matching end event
    HashMap<String, Integer> startTimes = new HashMap<>();

    public EventStore(Context context) {
        this.context = context;

        context.getCacheDir();
        try {
            file = File.createTempFile("DRLogger", "tmp");
            // Append mode, so each persisted batch is added after the previous ones.
            outputStream = new FileOutputStream(file, true);

        } catch (IOException e) {

        }

        // Kept when the package lookup throws.
        String appVersion = "V 1.0.0";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersion = pInfo.versionName;
        } catch (Exception e) {

        }

        eventBuilder = Logger.AnalyticsEvent.newBuilder()
                .setPlatform(Logger.AnalyticsEvent.Platform.ANDROID)
                .setAppVersion(appVersion)
                .setOsVersion(Build.VERSION.RELEASE)
                .setUserId("")
                .setDeviceId("")
                .setChannel("Google Play");

    }

    public boolean isFileFull() {
        persistEvents();
        // Integer division in KB: 820,223 bytes gives 800, which is not full; 820,224 bytes gives
        // 801, which is full.
        return (file.length() / 1024 > 800);
    }

    private void persistEvents() {
        Logger.AnalyticsEvent request = eventBuilder.build();
        LogUtil.debug("logger", "persist: event count: " + request.getEventsCount());
        // Nothing is written for an empty batch.
        if (request.getEventsCount() > 0) {
            try {
                request.writeDelimitedTo(outputStream);
                outputStream.flush();
                // Events are cleared only after a successful write, so a failed write keeps them
                // for the next persist.
                eventBuilder.clearEvents();
            } catch (Exception e) {

            }
        }
    }

    private void addEvent(Logger.Event event) {

        Logger.AnalyticsEvent request = eventBuilder.build();
        // The check runs before adding, so a batch is written once it holds 51 events, and the new
        // event then starts the next batch.
        if (request.getEventsCount() > 50) {
            persistEvents();
        }
        eventBuilder
                .addEvents(event)
                .build();

    }

    /**
     * The local builder is a per-event Event builder, not the envelope field. It defaults to
     * COUNTER, version 1 and the current Unix time in seconds cast to int.
     */
    private Logger.Event.Builder newEventBuilder(String name, HashMap<String, String> labels) {
        Logger.Event.Builder eventBuilder = Logger.Event.newBuilder();
        eventBuilder
                .setAnalyticsType(Logger.Event.AnalyticsType.COUNTER)
                .setType(name == null ? "" : name)
                .setVersion(1)
                .setTimestamp((int) (System.currentTimeMillis() / 1000));
        // Null name and null label values become "", because protobuf string setters reject null.
        if (labels != null) {
            for (Map.Entry<String, String> entry : labels.entrySet()) {
                Logger.Event.Label label = Logger.Event.Label.newBuilder()
                        .setKey(entry.getKey())
                        .setValue(entry.getValue() == null ? "" : entry.getValue())
                        .build();
                eventBuilder.addLabels(label);
            }
        }
        return eventBuilder;
    }

    public void addCounter(String name, HashMap<String, String> labels, int value) {
        Logger.Event.Builder eventBuilder = newEventBuilder(name, labels);
        // The counter value is stored as a double.
        eventBuilder.setValue((double) value);
        addEvent(eventBuilder.build());
    }

    public void addStart(String name, HashMap<String, String> labels) {
        Logger.Event.Builder eventBuilder = newEventBuilder(name + "_start", labels);
        eventBuilder.setValue(1.0);
        Logger.Event request = eventBuilder.build();
        addEvent(request);
        // Keyed by the end event's name so that addEnd can look it up directly.
        startTimes.put(name + "_end", request.getTimestamp());
    }

    public void addEnd(String name, HashMap<String, String> labels) {

        // Ends without a matching start record nothing.
        if (startTimes.get(name + "_end") != null) {

            Logger.Event.Builder endEventBuilder = newEventBuilder(name + "_end", labels);
            endEventBuilder.setValue(1.0);
            Logger.Event endEvent = endEventBuilder.build();
            addEvent(endEvent);

            Logger.Event.Builder durationBuilder = newEventBuilder(name + "_visit_time", labels);
            // A gauge in seconds: a start at 1000 and an end at 1042 give 42. It carries the end
            // call's labels.
            durationBuilder.setAnalyticsType(Logger.Event.AnalyticsType.GAUGE)
                    .setValue((double) (endEvent.getTimestamp() - startTimes.get(name + "_end")));
            addEvent(durationBuilder.build());
        }
    }

    public void reopenFile() {

        try {
            // The "rws" mode opens the file for synchronous writes, and setLength(0) truncates it.
            RandomAccessFile rfile = new RandomAccessFile(file, "rws");
            rfile.setLength(0);
            // A fresh append stream so that later persists write from the start of the emptied
            // file.
            outputStream = new FileOutputStream(file, true);
        } catch (Exception e) {

        }
    }
}
