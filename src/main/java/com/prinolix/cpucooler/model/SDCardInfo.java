/*
 * Plain holder pairing a total and a free storage amount as longs.
 */
package com.prinolix.cpucooler.model;

public class SDCardInfo {
    public long total;
    public long free;
}
