/*
 * Turns epoch millis into business-day and business-month keys whose boundaries move with a
 * configurable reset hour and reset day, and formats timestamps for display. Keys use the default
 * time zone and Locale.US so their digits stay ASCII, and the month key applies the same daily
 * rollback before its monthly one.
 */
package com.example.domain.accounting

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Day / month attribution + Arabic-Egyptian date formatting. */
object PeriodDateUtils {

    /**
     * Returns the "business-day" key (yyyy-MM-dd) for an epoch millis, honouring
     * the configured daily reset hour (0–23). When daily reset hour is 0 this is
     * simply the calendar date.
     */
    fun computeDayKey(epochMs: Long, dailyResetHour: Int = 0): String {
        val cal = Calendar.getInstance().apply { timeInMillis = epochMs }
        val safeHour = dailyResetHour.coerceIn(0, 23)
        // With reset hour 4, a time of 02:30 on the 10th yields the 9th's key, while 04:00 on the
        // 10th stays on the 10th.
        if (cal.get(Calendar.HOUR_OF_DAY) < safeHour) {
            cal.add(Calendar.DAY_OF_MONTH, -1)
        }
        return "%04d-%02d-%02d".format(
            Locale.US,
            cal.get(Calendar.YEAR),
            cal.get(Calendar.MONTH) + 1,
            cal.get(Calendar.DAY_OF_MONTH)
        )
    }

    /**
     * Returns the "business-month" key (yyyy-MM), counting days before the
     * monthly reset day (1–28) towards the previous month.
     */
    fun computeMonthKey(epochMs: Long, monthlyResetDay: Int = 1, dailyResetHour: Int = 0): String {
        val cal = Calendar.getInstance().apply { timeInMillis = epochMs }
        val safeHour = dailyResetHour.coerceIn(0, 23)
        if (cal.get(Calendar.HOUR_OF_DAY) < safeHour) {
            cal.add(Calendar.DAY_OF_MONTH, -1)
        }
        val safeDay = monthlyResetDay.coerceIn(1, 28)
        // The day rollback runs first, so with reset day 5 and reset hour 4, 02:00 on the 5th
        // becomes the 4th and counts toward the previous month; capping at 28 keeps the reset day
        // present in every month.
        if (cal.get(Calendar.DAY_OF_MONTH) < safeDay) {
            cal.add(Calendar.MONTH, -1)
        }
        return "%04d-%02d".format(Locale.US, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1)
    }

    fun formatDateTimeAr(epochMs: Long): String {
        val sdf = SimpleDateFormat("dd/MM/yyyy - hh:mm a", Locale("ar", "EG"))
        return sdf.format(Date(epochMs))
    }

    fun formatDateOnlyAr(epochMs: Long): String {
        val sdf = SimpleDateFormat("dd/MM/yyyy", Locale("ar", "EG"))
        return sdf.format(Date(epochMs))
    }

    fun formatShortDate(epochMs: Long): String {
        val sdf = SimpleDateFormat("MM/dd", Locale.US)
        return sdf.format(Date(epochMs))
    }

    /**
     * Subtracts whole days and then zeroes the time fields, giving local midnight daysAgo days
     * back; 0 means the start of today.
     */
    fun startOfDayMs(daysAgo: Int = 0): Long {
        val cal = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_YEAR, -daysAgo)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        return cal.timeInMillis
    }
}
