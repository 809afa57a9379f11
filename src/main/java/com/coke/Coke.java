package com.coke;

/**
 * Stand-in for the parameter encoder the SDK calls (a private native library that is not in the
 * repo). Values pass through unchanged; nothing is encoded or decoded here.
 */
public class Coke {
    public static String ep(String value) {
        return value;
    }
}
