/*
 * Declares one int constant, DEFAULT, equal to zero.
 */
package com.alverel.wisdomfactory.guide;

public class GuideCodes {
    public static final int DEFAULT = 0;
}
