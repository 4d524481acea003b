package com.altafen.group.util.device;

import java.security.SecureRandom;

public class RandomStringGenerator {

    private static final SecureRandom RANDOM = new SecureRandom();

    /** A string unique to this call: the time in ms and 63 random bits. */
    public static String getSnowStr() {
        // Neither part is padded, so the length varies; Math.abs of Long.MIN_VALUE stays negative,
        // which leaves a '-' between the parts.
        return System.currentTimeMillis() + "" + Math.abs(RANDOM.nextLong());
    }
}
