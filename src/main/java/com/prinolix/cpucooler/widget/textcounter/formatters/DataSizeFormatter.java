package com.prinolix.cpucooler.widget.textcounter.formatters;

import com.prinolix.cpucooler.util2.CoolerUtils;
import com.prinolix.cpucooler.widget.textcounter.TextFormatter;

/**
 * Shows a size value with one decimal, for example 12.5. The unit is shown by a separate view.
 */
public class DataSizeFormatter implements TextFormatter {
    @Override
    public String format(String text, String unit, float value) {
        return text + CoolerUtils.decimalFormat.format(value) + unit;
    }
}
