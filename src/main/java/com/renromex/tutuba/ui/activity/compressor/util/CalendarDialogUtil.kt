/*
 * Builds date and time picker dialogs from the PickerView library that slide up from the bottom of
 * the screen. The four factories share one builder chain. They differ only in the setType flags,
 * which turn on the year, month, day, hour, minute and second columns in that order, and in how
 * many rows are visible. For example, the flags true, true, false, false, false, false show year
 * and month only. Each factory returns the built view, and the caller still has to show it.
 */
package com.renromex.tutuba.ui.activity.compressor.util

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.renromex.tutuba.R
import java.util.Calendar

/**
 * The object holds no state, so any caller can reuse these factories freely.
 */
object CalendarDialogUtil {
    /**
     * A null endDate ends the range at the current moment, and a null curCalendar starts the
     * wheels at now. This makes today both the default selection and the latest date a user can
     * pick.
     */
    fun createYMDPickerView(
        context: Context, listener: OnTimeSelectListener,
        startDate: Calendar,
        endDate: Calendar? = null,
        curCalendar: Calendar? = null
    ): TimePickerView = TimePickerBuilder(context, listener)
        .setRangDate(startDate, endDate ?: Calendar.getInstance())
        .setCancelColor(context.resources.getColor(R.color.c0a84ff))
        .setSubmitColor(context.resources.getColor(R.color.c0a84ff))
        .setDate(curCalendar ?: Calendar.getInstance())
        .setType(booleanArrayOf(true, true, true, false, false, false))
        .isDialog(true)
        .setItemVisibleCount(5)
        .setLineSpacingMultiplier(2f)
        .isAlphaGradient(true)
        .build().also { view ->
            view?.let {
                // The override is applied after build(), because the builder has no option for
                // these layout params.
                it.dialogContainerLayout.run {
                    // The sheet is full width and
                    // its own height, pinned to the bottom, with zero side margins.
                    layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM).apply {
                        leftMargin = 0
                        rightMargin = 0
                    }
                }

                // The window can be null, hence the safe call. setDimAmount(0.3f) darkens the
                // screen behind the sheet to 30 percent, on a scale from 0 for no dimming to 1 for
                // fully black.
                it.dialog.window?.run {
                    setWindowAnimations(R.style.picker_view_slide_anim)
                    setGravity(Gravity.BOTTOM)
                    setDimAmount(0.3f)
                }
            }
        }

    /**
     * All six columns are shown, so the user picks a date down to the second. The range and the
     * starting date follow the same null defaults as createYMDPickerView.
     */
    fun createTimePickerView(
        context: Context, listener: OnTimeSelectListener,
        startDate: Calendar,
        endDate: Calendar? = null,
        curCalendar: Calendar? = null
    ): TimePickerView =
        TimePickerBuilder(context, listener)
            .setRangDate(startDate, endDate ?: Calendar.getInstance())
            .setCancelColor(context.resources.getColor(R.color.c0a84ff))
            .setSubmitColor(context.resources.getColor(R.color.c0a84ff))
            .setDate(curCalendar ?: Calendar.getInstance())
            .setType(booleanArrayOf(true, true, true, true, true, true))
            .isDialog(true)
            .setItemVisibleCount(5)
            .setLineSpacingMultiplier(2f)
            .isAlphaGradient(true)
            .build().also { view ->
                view?.let {
                    // This repeats the full-width bottom layout from createYMDPickerView, so a
                    // change to the sheet's look has to be made in all four factories.
                    it.dialogContainerLayout.run {
                        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM).apply {
                            leftMargin = 0
                            rightMargin = 0
                        }
                    }

                    it.dialog.window?.run {
                        setWindowAnimations(R.style.picker_view_slide_anim)
                        setGravity(Gravity.BOTTOM)
                        setDimAmount(0.3f)
                    }
                }
            }

    /**
     * The picker shows only year and month, with 3 visible rows instead of 5, because the shorter
     * wheels need less height.
     */
    fun createMonthPickerView(
        context: Context, listener: OnTimeSelectListener,
        startDate: Calendar,
        endDate: Calendar? = null,
        curCalendar: Calendar? = null
    ): TimePickerView =
        TimePickerBuilder(context, listener)
            .setRangDate(startDate, endDate ?: Calendar.getInstance())
            .setCancelColor(context.resources.getColor(R.color.c0a84ff))
            .setSubmitColor(context.resources.getColor(R.color.c0a84ff))
            .setDate(curCalendar ?: Calendar.getInstance())
            .setType(booleanArrayOf(true, true, false, false, false, false))
            .isDialog(true)
            .setItemVisibleCount(3)
            .setLineSpacingMultiplier(2f)
            .isAlphaGradient(true)
            .build().also { view ->
                view?.let {
                    it.dialogContainerLayout.run {
                        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM).apply {
                            leftMargin = 0
                            rightMargin = 0
                        }
                    }

                    it.dialog.window?.run {
                        setWindowAnimations(R.style.picker_view_slide_anim)
                        setGravity(Gravity.BOTTOM)
                        setDimAmount(0.3f)
                    }
                }
            }

    /**
     * Only the year column is shown; the Calendar values passed in still carry month and day, but
     * the user cannot change them.
     */
    fun createYearPickerView(
        context: Context, listener: OnTimeSelectListener,
        startDate: Calendar,
        endDate: Calendar? = null,
        curCalendar: Calendar? = null
    ): TimePickerView =
        TimePickerBuilder(context, listener)
            .setRangDate(startDate, endDate ?: Calendar.getInstance())
            .setCancelColor(context.resources.getColor(R.color.c0a84ff))
            .setSubmitColor(context.resources.getColor(R.color.c0a84ff))
            .setDate(curCalendar ?: Calendar.getInstance())
            .setType(booleanArrayOf(true, false, false, false, false, false))
            .isDialog(true)
            .setItemVisibleCount(3)
            .setLineSpacingMultiplier(2f)
            .isAlphaGradient(true)
            .build().also { view ->
                view?.let {
                    it.dialogContainerLayout.run {
                        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM).apply {
                            leftMargin = 0
                            rightMargin = 0
                        }
                    }

                    it.dialog.window?.run {
                        setWindowAnimations(R.style.picker_view_slide_anim)
                        setGravity(Gravity.BOTTOM)
                        setDimAmount(0.3f)
                    }
                }
            }
}
