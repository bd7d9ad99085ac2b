package com.quaderio.android.core.config;

import java.util.ArrayList;

/**
 * The "taxi" block of a city: the taxi providers served by the native library.
 */
public class TaxiService {

    public ArrayList<String> nativeLibServices;
}
