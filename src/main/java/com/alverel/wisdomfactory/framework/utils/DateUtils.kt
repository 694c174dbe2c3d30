/*
 * Formats, parses and shifts dates and times on top of java.util Calendar and a set of
 * SimpleDateFormat instances held as fields of one singleton object. Most methods either format a
 * timestamp or Date through one of those shared formats, or parse a string with one format and
 * re-emit it with another. Helpers that need "now" read the current instant through
 * Calendar.getInstance(), GregorianCalendar() or Date(), so results follow the default time zone.
 * Failure handling differs by method: some log and return null, "" or a fixed number, while others
 * let ParseException escape. The public var formats can be reassigned from outside, and every
 * method reading them follows the replacement.
 */
package com.alverel.wisdomfactory.framework.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.TimeZone
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

/**
 * 日期时间工具类
 * 统一管理所有日期格式化和解析
 */
object DateUtils {
    /**
     * Each format field is built once and reused by every method that formats or parses with it,
     * so they keep the default locale and time zone captured at construction.
     */
    private val dotDateFormat: SimpleDateFormat = SimpleDateFormat("yyyy.MM.dd")
    private val monthFormat: SimpleDateFormat = SimpleDateFormat("MM")
    private val dayFormat: SimpleDateFormat = SimpleDateFormat("dd")
    private val monthDayFormat: SimpleDateFormat = SimpleDateFormat("MM-dd")
    @JvmField
    var dateTimeFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    private val timeFormat: SimpleDateFormat = SimpleDateFormat("HH:mm")
    /**
     * These threeten formatters are immutable and are used only by formatDateLocal and
     * formatCompact.
     */
    private val compactDateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyyMMdd")
    private val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
    /**
     * Replacing this field changes the strings compared by isSameDay and isToday and what
     * getNextDay, getDaysAgo and the weekday helpers accept as input.
     */
    @JvmField
    var dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
    private val dateTimeMillisFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")
    private val dateTimeMinuteFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
    private val monthDaySlashTimeFormat: SimpleDateFormat = SimpleDateFormat("MM/dd HH:mm")
    private val monthDayTimeFormat: SimpleDateFormat = SimpleDateFormat("MM-dd HH:mm")
    var monthDayCnFormat: SimpleDateFormat = SimpleDateFormat("MM月dd日")
    private val monthDotDayFormat: SimpleDateFormat = SimpleDateFormat("MM.dd")
    var yearMonthDayCnFormat: SimpleDateFormat = SimpleDateFormat("yyyy年MM月dd日")
    var yearMonthFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM")
    var yearMonthSlashFormat: SimpleDateFormat = SimpleDateFormat("yyyy/MM")
    private val yearCnFormat: SimpleDateFormat = SimpleDateFormat("yyyy年")
    var monthDaySlashFormat: SimpleDateFormat = SimpleDateFormat("MM/dd")
    var monthDayCompactFormat: SimpleDateFormat = SimpleDateFormat("MMdd")
    var compactDayFormat: SimpleDateFormat = SimpleDateFormat("yyyyMMdd")
    var compactDateTimeFormat: SimpleDateFormat = SimpleDateFormat("yyyyMMddHHmmss")
    var slashDateFormat: SimpleDateFormat = SimpleDateFormat("yyyy/MM/dd")
    var slashDateTimeFormat: SimpleDateFormat = SimpleDateFormat("MM/dd HH:mm:ss")
    /**
     * Same pattern as the private timeFormat; parseHourMinuteToMillis parses with this one while
     * formatHourMinute formats with the other.
     */
    var timeHmFormat: SimpleDateFormat = SimpleDateFormat("HH:mm")

    /**
     * Reads the month in the default time zone; Calendar.MONTH is zero-based, so 0 is January and
     * 11 is December. February gives 29 whenever the year divides by 4, e.g. 2024 gives 29 and
     * 2023 gives 28.
     */
    fun getDaysInMonth(millis: Long):Int{
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = millis

        val year = calendar.get(Calendar.YEAR)

        return when (calendar.get(Calendar.MONTH)) {
            0 -> 31 //January
            1 -> {
                if (year % 4 == 0) 29 else 28
            }
            2 -> 31 //March
            3 -> 30 //April
            4 -> 31 //May
            5 -> 30 //June
            6 -> 31 //July
            7 -> 31 //August
            8 -> 30 //September
            9 -> 31 //October
            10 -> 30 //November
            11 -> 31 //December
            else -> {
                throw IllegalArgumentException("Invalid Month")
            }
        }
    }

    /**
     * Any exception from format is printed, logged through LogUtils and turned into null, so
     * callers must handle a null result.
     */
    @JvmStatic
    fun formatDate(date: Date?, format: SimpleDateFormat): String? {
        var returnValue: String? = ""
        try {
            returnValue = format.format(date)
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.logException(e)
            return null
        }
        return returnValue
    }

    fun formatMonth(millis: Long): String = monthFormat.format(Date(millis))

    fun formatDayOfMonth(millis: Long): String = dayFormat.format(Date(millis))

    fun formatMonthDay(millis: Long): String = monthDayFormat.format(Date(millis))

    /**
     * Uses the same MM-dd pattern as formatMonthDay, so both return identical text such as
     * "03-05".
     */
    fun formatMonthDayShort(millis: Long): String = monthDayFormat.format(Date(millis))

    /**
     * Gives "03/05 14:30"; formatMonthDayTimeDash gives "03-05 14:30" for the same instant.
     */
    fun formatMonthDayTime(millis: Long): String = monthDaySlashTimeFormat.format(Date(millis))

    fun formatMonthDayTimeDash(millis: Long): String = monthDayTimeFormat.format(Date(millis))

    fun formatMonthDaySlash(date: Date?): String = monthDaySlashFormat.format(date)

    /**
     * Only ParseException is caught and mapped to null after logging; other exceptions from parse
     * reach the caller. Parsing is lenient by default, so an overflowing day rolls into the next
     * month.
     */
    @JvmStatic
    fun parseDate(dateString: String?, format: SimpleDateFormat): Date? {
        var returnValue: Date? = null
        try {
            returnValue = format.parse(dateString)
        } catch (e: ParseException) {
            e.printStackTrace()
            LogUtils.logException(e)
            return null
        }
        return returnValue
    }

    /**
     * 获取今天的日期字符串（格式：yyyy-MM-dd）
     */
    fun getToday(): String = dateFormat.format(Date())

    fun getTodaySlash(): String = slashDateFormat.format(Date())

    fun getCurrentYearMonthSlash(): String = yearMonthSlashFormat.format(Date())

    fun getCurrentYearMonth(): String = yearMonthFormat.format(Date())

    /**
     * 获取明天的日期字符串（格式：yyyy-MM-dd）
     */
    fun getTomorrow(): String {
        // Calendar.add carries across month and year ends, so the 31st yields the 1st of the next
        // month.
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_MONTH, 1)
        return dateFormat.format(calendar.time)
    }

    /**
     * 获取周开始日期（周一）
     */
    fun getWeekStartDate(): String {
        // day runs 0 (Sunday) to 6 (Saturday); Sunday is remapped to 7 so weeks run Monday to
        // Sunday. Wednesday gives -3+1 = -2, landing on Monday; Sunday gives -7+1 = -6.
        val calendar = Calendar.getInstance()
        val day = calendar.get(Calendar.DAY_OF_WEEK) - 1
        calendar.add(Calendar.DAY_OF_MONTH, -(if (day == 0) 7 else day) + 1)
        return dateFormat.format(calendar.time)
    }

    /**
     * 获取周结束日期（周日）
     */
    fun getWeekEndDate(): String {
        // Same mapping with +7: Wednesday shifts by -3+7 = +4 to Sunday, and Sunday shifts by 0.
        val calendar = Calendar.getInstance()
        val day = calendar.get(Calendar.DAY_OF_WEEK) - 1
        calendar.add(Calendar.DAY_OF_MONTH, -(if (day == 0) 7 else day) + 7)
        return dateFormat.format(calendar.time)
    }

    /**
     * 获取当前年份
     */
    @JvmStatic
    val currentYear: Int
        get() = Calendar.getInstance().get(Calendar.YEAR)

    /**
     * 获取今天距离本周一的天数偏移
     */
    fun getMondayOffset(): Int {
        // Calendar.MONDAY is 2 and DAY_OF_WEEK runs 1 (Sunday) to 7, so Wednesday (4) gives -2;
        // Sunday is forced to -6 because 2 - 1 would point forward.
        val calendar = Calendar.getInstance()
        val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
        if (dayOfWeek == Calendar.SUNDAY) {
            return -6
        }
        else {
            return Calendar.MONDAY - dayOfWeek
        }
    }

    /**
     * 格式化相对时间（例如：2小时前，5分钟前，刚刚）
     */
    fun formatRelativeTime(millis: Long): String {
        // Integer division truncates each unit: 90 minutes gives 1 hour and "1小时前", while 24 hours
        // or more falls back to the full date-time text. Exactly one minute, less, or a future
        // millis (negative diff) all give "刚刚", since minutes must exceed 1.
        try {
            val now = System.currentTimeMillis()
            val diff = now - millis

            val days = diff / (1000 * 60 * 60 * 24)
            val hours = diff / (1000 * 60 * 60)
            val minutes = diff / (1000 * 60)

            if (days > 0) {
                return formatDateTime(millis)
            } else if (hours > 0) {
                return "$hours" + "小时前"
            } else if (minutes > 1) {
                return "$minutes" + "分钟前"
            } else {
                return "刚刚"
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            return "刚刚"
        }
    }

    /**
     * 格式化日期时间（yyyy-MM-dd HH:mm:ss）
     */
    fun formatDateTime(millis: Long): String = dateTimeFormat.format(Date(millis))

    /**
     * 格式化日期时间毫秒（yyyy-MM-dd HH:mm:ss.SSS）
     */
    fun formatDateTimeMillis(millis: Long): String = dateTimeMillisFormat.format(Date(millis))

    /**
     * 格式化日期（yyyy.MM.dd）
     */
    fun formatDotDate(millis: Long): String = dotDateFormat.format(Date(millis))

    /**
     * 格式化时间（HH:mm）
     */
    fun formatHourMinute(millis: Long): String = timeFormat.format(Date(millis))

    /**
     * 格式化日期时间（精确到分钟）（yyyy-MM-dd HH:mm）
     */
    fun formatYearMonthDayHourMinute(millis: Long): String = dateTimeMinuteFormat.format(Date(millis))

    /**
     * 判断是否为同一天
     */
    fun isSameDay(millis1: Long, millis2: Long): Boolean {
        // Compares yyyy-MM-dd strings in the default time zone, so instants on either side of
        // local midnight count as different days.
        val day1 = formatDateOnly(millis1)
        val day2 = formatDateOnly(millis2)
        return day1 == day2
    }

    /**
     * 判断是否为今天
     */
    fun isToday(millis: Long): Boolean {
        val day = formatDateOnly(millis)
        return day == formatDateOnly(Calendar.getInstance().timeInMillis)
    }

    /**
     * 格式化日期（不包含时间）
     */
    fun formatDateOnly(millis: Long): String = dateFormat.format(Date(millis))

    /**
     * Builds a new format from pattern; a non-matching string throws ParseException to the caller,
     * and 0L is returned only when parse yields null.
     */
    @Throws(ParseException::class)
    fun parseToMillis(dateString: String?, pattern: String?): Long {
        val date: Date? = parseWithPattern(dateString, pattern)
        return if (date != null) {
            toMillis(date)
        } else {
            0L
        }
    }

    /**
     * A string not matching dateTimeFormat's current pattern prints the trace and returns null,
     * without LogUtils.
     */
    fun parseToMillisDateTime(timeString: String?): Long? {
        var millis: Long? = null
        try {
            val date: Date = dateTimeFormat.parse(timeString)
            millis = date.time
        } catch (e: ParseException) {
            e.printStackTrace()
            return null
        }
        return millis
    }

    /**
     * 解析时间（HH:mm）
     */
    fun parseHourMinuteToMillis(timeString: String?): Long? {
        // Fields absent from HH:mm default to 1 January 1970 in the format's zone, so "08:30"
        // gives 30,600,000 in UTC but 1,800,000 in UTC+8.
        var millis: Long? = null
        try {
            val date: Date = timeHmFormat.parse(timeString)
            millis = date.time
        } catch (e: ParseException) {
            e.printStackTrace()
            return null
        }
        return millis
    }

    /**
     * A fresh SimpleDateFormat per call, so nothing is shared with the cached fields.
     */
    @Throws(ParseException::class)
    fun parseWithPattern(dateString: String?, pattern: String?): Date? {
        return SimpleDateFormat(pattern).parse(dateString)
    }

    //region 日期时间转换

    // ===== 日期格式转换 =====

    /**
     * 将日期字符串转换为中文月日格式
     */
    fun convertToMonthDayCn(dateStr: String): String {
        // Parses with a fresh lenient yyyy-MM-dd format and lets ParseException escape;
        // "2024-03-05" becomes "03月05日".
        val inputFormat = SimpleDateFormat("yyyy-MM-dd")
        val date = inputFormat.parse(dateStr)
        return monthDayCnFormat.format(date)
    }

    /**
     * 将日期字符串转换为点分隔的月日格式
     */
    fun convertToMonthDotDay(dateStr: String): String {
        val inputFormat = SimpleDateFormat("yyyy-MM-dd")
        val date = inputFormat.parse(dateStr)
        return monthDotDayFormat.format(date)
    }

    /**
     * 将日期字符串转换为 yyyy-MM 格式
     */
    @Throws(ParseException::class)
    fun convertToYearMonthDash(dateStr: String): String {
        // Keeps only year and month, e.g. "2024-03"; @Throws lets Java callers catch the
        // ParseException.
        val inputFormat = SimpleDateFormat("yyyy-MM-dd")
        val date = inputFormat.parse(dateStr)
        return yearMonthFormat.format(date)
    }

    /**
     * 将日期字符串转换为 yyyy/MM 格式
     */
    fun convertToYearMonthSlash(dateStr: String): String {
        val inputFormat = SimpleDateFormat("yyyy-MM-dd")
        val date = inputFormat.parse(dateStr)
        return yearMonthSlashFormat.format(date)
    }

    /**
     * 将日期字符串转换为中文年月日格式
     */
    fun convertToYearMonthCn(dateStr: String): String {
        // The output includes the day: "2024-03-05" becomes "2024年03月05日".
        val inputFormat = SimpleDateFormat("yyyy-MM-dd")
        val date = inputFormat.parse(dateStr)
        return yearMonthDayCnFormat.format(date)
    }

    /**
     * 将日期字符串转换为中文年格式
     */
    fun convertToYearCn(dateStr: String): String {
        // Only the year survives: "2024年".
        val inputFormat = SimpleDateFormat("yyyy-MM-dd")
        val date = inputFormat.parse(dateStr)
        return yearCnFormat.format(date)
    }

    /**
     * 将日期字符串转换为斜杠分隔的日期格式
     */
    fun convertToSlashDate(dateStr: String): String {
        val inputFormat = SimpleDateFormat("yyyy-MM-dd")
        val date = inputFormat.parse(dateStr)
        return slashDateFormat.format(date)
    }

    /**
     * 将 yyyy-MM-dd HH:mm:ss 格式的字符串转换为 yyyy/MM/dd 格式
     */
    fun convertDateTimeToSlashDate(time: String?): String {
        // A parse failure is printed and yields "" instead of an exception.
        var date: Date? = null
        try {
            date = dateTimeFormat.parse(time)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        if (date == null) return ""
        return slashDateFormat.format(date)
    }

    /**
     * 将 yyyy-MM-dd HH:mm:ss 格式的字符串转换为 MM/dd HH:mm:ss 格式
     */
    fun convertDateTimeToSlashDateTime(time: String?): String {
        // "2024-03-05 14:30:15" becomes "03/05 14:30:15", dropping the year; failures yield "".
        var date: Date? = null
        try {
            date = dateTimeFormat.parse(time)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        if (date == null) return ""
        return slashDateTimeFormat.format(date)
    }

    // ===== 时间戳转换 =====

    /**
     * 将日期字符串转换为时间戳字符串
     */
    @Throws(ParseException::class)
    fun toTimestamp(s: String): String {
        // Returns epoch milliseconds as decimal text, read in the default time zone;
        // ParseException propagates.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val date: Date = format.parse(s)
        return date.time.toString()
    }

    /**
     * 将日期时间字符串转换为时间戳字符串
     */
    fun toTimestampString(dateString: String?): String {
        // Same parse as toTimestamp, but a failure yields "".
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        var date: Date? = null
        try {
            date = format.parse(dateString)
        } catch (e: ParseException) {
            e.printStackTrace()
            date = null
        }
        return date?.time?.toString() ?: ""
    }

    /**
     * 将 Date 转换为毫秒时间戳
     */
    fun toMillis(date: Date): Long {
        return date.time
    }

    // ===== 获取系统时间 =====

    /**
     * 获取今天的起始时间（00:00:00）的毫秒时间戳
     */
    fun getTodayStartMillis(): Long {
        // Starts from the current instant in the default time zone and moves the clock to
        // midnight.
        val calendar = GregorianCalendar()
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        return calendar.time.time
    }

    /**
     * 获取今天的结束时间（23:59:59）的毫秒时间戳
     */
    fun getEndOfTodayMillis(): Long {
        val calendar = GregorianCalendar()
        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)
        return calendar.time.time
    }

    /**
     * 获取某天的起始时间（00:00:00）的毫秒时间戳
     */
    fun getDayStartMillis(date: Date): Long {
        // All four clock fields are cleared, so the result is exactly local midnight of date's
        // day.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = date.time
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    /**
     * 获取第二天的起始时间（00:00:00）的毫秒时间戳
     */
    fun getNextDayStartMillis(date: Date?): Long {
        // A lenient Calendar normalises HOUR_OF_DAY 24 to 00:00 of the following day, so the 31st
        // yields the 1st of the next month.
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.set(Calendar.HOUR_OF_DAY, 24)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    /**
     * 获取某天的 16:00 时间戳
     */
    fun getSixteenOClockMillis(date: Date?): Long {
        // Returns 16:00:00.000 on date's day in the default time zone.
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.set(Calendar.HOUR_OF_DAY, 16)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    /**
     * 获取指定月份偏移后的第一天
     */
    fun getMonthFirstDayOffset(date: Date?, monthOffset: Int): Date {
        // The offset is subtracted, so a positive monthOffset moves backwards: a March date with
        // offset 1 gives February 1, offset -1 gives April 1. Time of day is kept.
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) - monthOffset, 1)
        return calendar.time
    }

    /**
     * 获取指定月份的第一天
     */
    fun getMonthFirstDay(date: Date?): Date {
        // The three-field set moves to day 1 keeping the time of day; rolling by 0 leaves the
        // fields unchanged.
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1)
        calendar.roll(Calendar.DAY_OF_MONTH, 0)
        return calendar.time
    }

    /**
     * 获取指定月份偏移后的最后一天
     */
    fun getMonthLastDayOffset(date: Date?, monthOffset: Int): Date {
        // Here the offset is added. roll(DAY_OF_MONTH, -1) wraps within the target month instead
        // of borrowing from the previous one, so day 1 becomes its last day: a January date with
        // offset 1 gives February 28 or 29.
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + monthOffset, 1)
        calendar.roll(Calendar.DAY_OF_MONTH, -1)
        return calendar.time
    }

    /**
     * 获取指定月份的最后一天
     */
    fun getMonthLastDay(date: Date?): Date {
        // Same roll trick without offset: day 1 wraps to the 30th or 31st of the same month.
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1)
        calendar.roll(Calendar.DAY_OF_MONTH, -1)
        return calendar.time
    }

    // ===== 获取日期年月日 =====

    /**
     * 获取当前月份（0-11）
     */
    @JvmStatic
    val currentMonth: Int
        get() = Calendar.getInstance().get(Calendar.MONTH)

    /**
     * 从毫秒时间戳获取月份（1-12）
     */
    @JvmStatic
    fun getMonthFromMillis(millis: Long): Int {
        // Adds 1 to turn the zero-based month into 1..12, unlike currentMonth, which stays 0..11.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = millis
        return calendar.get(Calendar.MONTH) + 1
    }

    /**
     * 获取当前月份中的日期
     */
    @JvmStatic
    val currentDayOfMonth: Int
        get() = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)

    /**
     * 获取指定时间戳在月份中的日期
     */
    @JvmStatic
    fun getDayOfMonth(millis: Long): Int {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = millis
        return calendar.get(Calendar.DAY_OF_MONTH)
    }

    /**
     * 获取指定时间戳所在月第一天（时间部分不变）的毫秒时间戳
     */
    fun getMonthStartMillis(millis: Long): Long {
        // Only the day changes, so 14:30 on the 20th becomes 14:30 on the 1st.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = millis
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        return calendar.timeInMillis
    }

    /**
     * 获取年份
     */
    fun getYear(millis: Long): Int {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = millis
        return calendar.get(Calendar.YEAR)
    }

    /**
     * 获取一周中的某一天（0-6）
     * 注意：返回值 0=周日, 1=周一, ..., 6=周六
     */
    fun getDayOfWeek(millis: Long): Int {
        // DAY_OF_WEEK runs Sunday 1 to Saturday 7, so subtracting 1 gives 0..6.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = millis
        return calendar.get(Calendar.DAY_OF_WEEK) - 1
    }

    /**
     * 从日期字符串获取月份中的日期
     */
    fun getDayOfMonthFromString(dateString: String?): Int {
        // An unparseable string is logged and yields 0, which no valid day has.
        return try {
            val calendar = Calendar.getInstance()
            calendar.time = dateFormat.parse(dateString)
            calendar.get(Calendar.DAY_OF_MONTH)
        } catch (e: ParseException) {
            e.printStackTrace()
            LogUtils.logException(e)
            0
        }
    }

    /**
     * 从日期字符串获取一周中的某一天（1=周一, ..., 7=周日）
     */
    fun getWeekdayOfString(dateString: String?): Int {
        // Sunday (1) maps to 7, every other day to DAY_OF_WEEK - 1; a parse failure returns 1,
        // indistinguishable from Monday.
        val calendar = Calendar.getInstance()
        try {
            calendar.time = dateFormat.parse(dateString)
            return if (calendar.get(Calendar.DAY_OF_WEEK) == 1) 7 else calendar.get(Calendar.DAY_OF_WEEK) - 1
        } catch (e: ParseException) {
            e.printStackTrace()
            LogUtils.logException(e)
            return 1
        }
    }

    /**
     * 获取今天的紧凑格式日期（yyyyMMdd）
     */
    fun getTodayCompact(): String = compactDayFormat.format(Date())

    /**
     * 获取当前紧凑格式日期（yyyyMMdd）
     */
    fun getCurrentCompactDate(): String = SimpleDateFormat("yyyyMMdd").format(Date())

    /**
     * 获取指定日期的下一天（保持相同格式）
     */
    fun getNextDay(dateString: String?): String {
        // Day + 1 relies on lenient normalisation, so December 31 rolls into the next year;
        // unparseable input returns "" through the elvis return.
        val calendar = Calendar.getInstance()
        var date: Date? = try {
            dateFormat.parse(dateString)
        } catch (e: ParseException) {
            e.printStackTrace()
            LogUtils.logException(e)
            null
        }
        calendar.time = date ?: return ""
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1)
        return dateFormat.format(calendar.time)
    }

    /**
     * 获取指定日期 N 天前的日期字符串
     */
    fun getDaysAgo(dateString: String?, daysAgo: Int): String {
        // Leniency carries into earlier months: March 3 minus 5 days gives February 26, or 27 in a
        // leap year; a negative daysAgo moves forward.
        val calendar = Calendar.getInstance()
        var date: Date? = try {
            dateFormat.parse(dateString)
        } catch (e: ParseException) {
            e.printStackTrace()
            LogUtils.logException(e)
            null
        }
        calendar.time = date ?: return ""
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - daysAgo)
        return dateFormat.format(calendar.time)
    }

    /**
     * 将 LocalDate 格式化为 yyyy-MM-dd
     */
    fun formatDateLocal(date: LocalDate?): String = dateFormatter.format(date)

    /**
     * Produces yyyyMMdd text such as "20240305".
     */
    fun formatCompact(date: LocalDate?): String = compactDateFormatter.format(date)

    /**
     * 获取系统时间，返回“yyyy-MM-dd HH:mm:ss”格式的字符串
     */
    fun getNowDateTime(): String = dateTimeFormat.format(Date())

    //endregion

    /**
     * 将UTC时间转换为系统时区
     */
    fun convertUtcToLocal(dateString: String?, utcTimePatten: SimpleDateFormat, localTimePatten: SimpleDateFormat): String {
        // Both format arguments are mutated and keep their new zones after the call, affecting the
        // caller's later uses. An input of 00:00 UTC prints as 08:00 in a UTC+8 zone.
        utcTimePatten.timeZone = TimeZone.getTimeZone("UTC")
        var date: Date? = null
        try {
            date = utcTimePatten.parse(dateString)
        } catch (e: ParseException) {
            e.printStackTrace()
            LogUtils.logException(e)
            date = null
        }
        if (date == null) return ""
        localTimePatten.timeZone = TimeZone.getDefault()
        return localTimePatten.format(date!!.time)
    }

    /**
     * 获取当前系统时区相对 UTC 的小时偏移
     */
    fun getTimeZoneOffsetHours(): Int {
        // rawOffset excludes daylight saving and integer division truncates, so UTC+5:30 gives 5
        // and UTC-3:30 gives -3.
        val zoneId = TimeZone.getDefault()
        val defaultTimeZone = TimeZone.getTimeZone(zoneId.id)
        return defaultTimeZone.rawOffset / (60 * 60 * 1000)
    }

    /**
     * 将本地时间字符串转换为 UTC 时间字符串
     */
    fun convertTimeZone(dateString: String?, localTimePatten: SimpleDateFormat, utcTimePatten: SimpleDateFormat): String? {
        // The instant is moved back by the zone and DST offsets at that date, so the calendar's
        // fields show UTC time: 10:00 in UTC+8 minus 28,800,000 ms shows 02:00. The five-field set
        // writes back values just read; utcTimePatten shows UTC clock only when its zone matches
        // the default one. A null from parseDate returns null.
        val calendar = Calendar.getInstance()
        val date = parseDate(dateString, localTimePatten) ?: return null
        calendar.time = date
        val dstOffset = calendar.get(Calendar.DST_OFFSET) + calendar.get(Calendar.ZONE_OFFSET)
        calendar.add(Calendar.MILLISECOND, -dstOffset)
        calendar.set(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DATE),
            calendar.get(Calendar.HOUR_OF_DAY),
            calendar.get(Calendar.MINUTE)
        )
        return formatDate(calendar.time, utcTimePatten)
    }
    /**
     * Both formats are built per call; "20240305" becomes "2024-03-05", and non-matching input
     * throws ParseException.
     */
    fun convertCompactToDate(dateStr: String): String {
        val inputFormat = SimpleDateFormat("yyyyMMdd")
        val date = inputFormat.parse(dateStr)
        val outputFormat = SimpleDateFormat("yyyy-MM-dd")
        return outputFormat.format(date)
    }

    /**
     * Output goes through the shared monthDayCnFormat: "20240305" gives "03月05日".
     */
    fun convertCompactToMonthDayCn(dateStr: String): String {
        val inputFormat = SimpleDateFormat("yyyyMMdd")
        val date = inputFormat.parse(dateStr)
        return monthDayCnFormat.format(date)
    }
}
