/*
 * Turns the text, unit and float value into the string to display.
 */
package com.prinolix.cpucooler.widget.textcounter;

public interface TextFormatter {
    String format(String text, String unit, float value);
}
