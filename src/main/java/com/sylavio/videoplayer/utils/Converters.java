/*
 * The US locale keeps the decimal point a dot whatever the device language.
 */
package com.sylavio.videoplayer.utils;

import java.util.Locale;

public class Converters {

    /**
     * A byte count given as text, shown in megabytes: "5242880" gives "5.00 MB".
     */
    public static String BytesToMb(String bytes) {
        return String.format(Locale.US, "%.2f MB", Long.parseLong(bytes) / (1024.0 * 1024.0));
    }
}
