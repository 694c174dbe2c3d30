/*
 * Exposes one shared integer constant, 1, as Defaults.DEFAULT_VALUE through the named companion.
 */
package com.alverel.wisdomfactory.framework.f

class Defaults {
    companion object COMPANION {
        const val DEFAULT_VALUE: Int = 1;
    }
}
