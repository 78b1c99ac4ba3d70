package com.prinolix.cpucooler.util2;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    /**
     * Today as "Monday, March 05" in the device's language.
     */
    public static String getCurrentDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMMM dd");
        return sdf.format(new Date());
    }
}
