package com.alverel.wisdomfactory.mine.utils.cache

import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode

/** The size on disk of a file or folder (with all it holds), as the settings screen shows it. */
object FileSizeFormatter {

    /** "0kb", "12.5kb", "3.25mb" or "1.2gb": kilobytes up to 1024 of them, then megabytes, then gigabytes. */
    @JvmStatic
    fun getFormatSize(path: String): String {
        var size = BigDecimal(sizeOf(File(path))).divide(BigDecimal(1024))
        for (unit in arrayOf("kb", "mb")) {
            if (size < BigDecimal(1024)) return format(size) + unit
            size = size.divide(BigDecimal(1024))
        }
        return format(size) + "gb"
    }

    private fun sizeOf(file: File): Long =
        if (file.isDirectory) file.listFiles()?.sumOf { sizeOf(it) } ?: 0L else file.length()

    private fun format(size: BigDecimal) = size.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
}
