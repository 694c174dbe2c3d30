package com.alverel.wisdomfactory.framework.utils;

import java.math.BigDecimal;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    // Display text of a value: null gives "", a number its plain digits (3.0 gives "3",
    // 2.50 gives "2.5"), anything else its toString().
    public static String formatValue(Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof Number) {
            try {
                return new BigDecimal(value.toString()).stripTrailingZeros().toPlainString();
            } catch (NumberFormatException e) {
                // NaN and Infinity have no decimal form.
                return value.toString();
            }
        }
        return value.toString();
    }
}
