/*
 * Plain holder pairing a numeric size with its unit suffix text.
 */
package com.prinolix.cpucooler.model;

public class StorageSize {
    public float value;
    public String suffix;


}
