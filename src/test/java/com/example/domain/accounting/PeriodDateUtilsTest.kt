package com.example.domain.accounting

import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Test

class PeriodDateUtilsTest {

    private fun at(year: Int, month: Int, day: Int, hour: Int, minute: Int = 0): Long =
        Calendar.getInstance().apply {
            clear()
            set(year, month - 1, day, hour, minute)
        }.timeInMillis

    @Test
    fun dayAndMonthKeysFollowTheResetHour() {
        // Before the 04:00 reset the night still belongs to the previous business day and month.
        assertEquals("2024-05-31", PeriodDateUtils.computeDayKey(at(2024, 6, 1, 2, 30), 4))
        assertEquals("2024-05", PeriodDateUtils.computeMonthKey(at(2024, 6, 1, 2, 30), 1, 4))
        assertEquals("2024-06-01", PeriodDateUtils.computeDayKey(at(2024, 6, 1, 4, 0), 4))
        assertEquals("2024-06", PeriodDateUtils.computeMonthKey(at(2024, 6, 1, 4, 0), 1, 4))
        // With no reset hour the key is the calendar date.
        assertEquals("2024-06-01", PeriodDateUtils.computeDayKey(at(2024, 6, 1, 0, 5)))
        // A month that resets on the 5th: the 5th before 04:00 still counts toward the previous one.
        assertEquals("2024-05", PeriodDateUtils.computeMonthKey(at(2024, 6, 5, 2, 0), 5, 4))
        assertEquals("2024-06", PeriodDateUtils.computeMonthKey(at(2024, 6, 5, 4, 0), 5, 4))
        // Across the new year.
        assertEquals("2023-12-31", PeriodDateUtils.computeDayKey(at(2024, 1, 1, 3, 59), 4))
        assertEquals("2023-12", PeriodDateUtils.computeMonthKey(at(2024, 1, 1, 3, 59), 1, 4))
    }
}
