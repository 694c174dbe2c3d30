/*
 * Groups integer type codes 1 to 3 and lowercase colour-name strings as compile-time constants;
 * the names sit in the ColorNames companion, read as ColorConstants.ColorNames.BLACK.
 */
package com.alverel.wisdomfactory.mine.constants

object ColorConstants {
    const val TYPE_FIRST: Int = 1;
    const val TYPE_SECOND: Int = 2;
    const val TYPE_THIRD: Int = 3;

    interface ColorNames {
        companion object {
            const val EMPTY: String = ""
            const val BLACK: String = "black"
            const val BLUE: String = "blue"
            const val GREEN: String = "green"
            const val ORANGE: String = "orange"
            const val RED: String = "red"
            const val YELLOW: String = "yellow"
        }
    }
}
