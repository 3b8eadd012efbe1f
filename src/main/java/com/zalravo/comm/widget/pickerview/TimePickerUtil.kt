package com.zalravo.comm.widget.pickerview

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.NumberPicker
import java.util.Calendar
import java.util.Date

/**
 * Pickers for a time: a date and then a time of day, or a year and a month.
 */
object TimePickerUtil {

    /**
     * Picks a date, then a time of day, starting at [timeInMillis] (now when null), and hands the
     * moment picked to [select].
     */
    @JvmStatic
    fun showComm(context: Context, title: String, timeInMillis: Long?, select: (Date) -> Unit) {
        val calendar = Calendar.getInstance()
        timeInMillis?.let { calendar.timeInMillis = it }
        val dateDialog = DatePickerDialog(context, { _, year, month, day ->
            calendar.set(year, month, day)
            val timeDialog = TimePickerDialog(context, { _, hour, minute ->
                calendar.set(Calendar.HOUR_OF_DAY, hour)
                calendar.set(Calendar.MINUTE, minute)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.MILLISECOND, 0)
                select(calendar.time)
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true)
            timeDialog.setTitle(title)
            timeDialog.show()
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        dateDialog.setTitle(title)
        dateDialog.show()
    }

    /**
     * Picks a year and a month (1 to 12), starting at the month of [timeInMillis].
     */
    @JvmStatic
    fun showMonth(context: Context, title: String, timeInMillis: Long, select: (year: Int, month: Int) -> Unit) {
        val calendar = Calendar.getInstance().apply { this.timeInMillis = timeInMillis }
        val thisYear = Calendar.getInstance().get(Calendar.YEAR)
        val yearPicker = NumberPicker(context).apply {
            minValue = thisYear - 20
            maxValue = thisYear + 1
            value = calendar.get(Calendar.YEAR).coerceIn(minValue, maxValue)
        }
        val monthPicker = NumberPicker(context).apply {
            minValue = 1
            maxValue = 12
            value = calendar.get(Calendar.MONTH) + 1
        }
        val layout = LinearLayout(context).apply {
            gravity = Gravity.CENTER
            addView(yearPicker)
            addView(monthPicker)
        }
        AlertDialog.Builder(context)
            .setTitle(title)
            .setView(layout)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok) { _, _ -> select(yearPicker.value, monthPicker.value) }
            .show()
    }
}
