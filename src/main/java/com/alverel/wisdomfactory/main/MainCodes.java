package com.alverel.wisdomfactory.main;

/**
 * Declares one int constant, DEFAULT, equal to zero.
 */
public class MainCodes {
    public static final int DEFAULT = 0;
}
