package com.prinolix.cpucooler.util2;

import android.os.SystemClock;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * CPU load from the "cpu" line of /proc/stat. Each percentage covers the time since the previous
 * sample (since boot for the first one); a call less than a second after the previous sample
 * returns the previous figure. Where /proc/stat can't be read the samples are zero and
 * the usage is 0.
 */
public class CpuUsage {
    private static Sample lastSample;
    private static long lastSampleTime;
    private static float lastPercent;

    public static class Sample {
        long idle;
        long total;
    }

    public static int getCpuCoreCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    public static Sample getCpuUsage() {
        Sample sample = new Sample();
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/stat"));
            try {
                // cpu user nice system idle iowait irq softirq steal ...
                String[] fields = reader.readLine().trim().split("\\s+");
                for (int i = 1; i <= 8 && i < fields.length; i++) {
                    sample.total += Long.parseLong(fields[i]);
                }
                sample.idle = Long.parseLong(fields[4]) + Long.parseLong(fields[5]);
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sample;
    }

    public static float computeUsagePercent(Sample sample) {
        long now = SystemClock.elapsedRealtime();
        long total = sample.total;
        long idle = sample.idle;
        if (lastSample != null) {
            if (now - lastSampleTime < 1000) {
                return lastPercent;
            }
            total -= lastSample.total;
            idle -= lastSample.idle;
        }
        lastSample = sample;
        lastSampleTime = now;
        lastPercent = total <= 0 ? 0 : (total - idle) * 100f / total;
        return lastPercent;
    }
}
