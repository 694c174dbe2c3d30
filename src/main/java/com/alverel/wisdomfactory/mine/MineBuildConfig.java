/*
 * Compile-time constants of the mine library's build: debugging off, release build type, package
 * name, version code and name.
 */
package com.alverel.wisdomfactory.mine;

public final class MineBuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.alverel.wisdomfactory.mine";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 15;
    public static final String VERSION_NAME = "2.1.3";
}
