/*
 * Names the calendars a date dialog can show.
 */
package app.common.ui.widget.dialog;

/**
 * The calendar a date dialog shows its date in besides the solar one.
 */
public enum CalendarType {
    Solar,
    Lunar
}
