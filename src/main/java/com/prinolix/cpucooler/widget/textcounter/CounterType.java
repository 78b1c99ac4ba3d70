/*
 * Enumerates the three counter kinds: NUMBER, DECIMAL and BOTH.
 */
package com.prinolix.cpucooler.widget.textcounter;

public enum CounterType {
    NUMBER,
    DECIMAL,
    BOTH;
}
