/*
 * Declares one int constant, DEFAULT, equal to zero.
 */
package com.alverel.wisdomfactory.login;

public class LoginCodes {

    public static final int DEFAULT = 0;

}
