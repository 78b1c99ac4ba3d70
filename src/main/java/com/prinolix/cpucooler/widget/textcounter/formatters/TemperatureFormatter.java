package com.prinolix.cpucooler.widget.textcounter.formatters;

import com.prinolix.cpucooler.util2.CoolerUtils;
import com.prinolix.cpucooler.widget.textcounter.TextFormatter;

/**
 * Shows a temperature in whole degrees, for example 45. The C/F unit is shown by a separate view.
 */
public class TemperatureFormatter implements TextFormatter {
    @Override
    public String format(String text, String unit, float value) {
        return text + CoolerUtils.integerFormat.format(value) + unit;
    }
}
