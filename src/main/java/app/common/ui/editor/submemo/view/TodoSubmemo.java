/*
 * Shows a reminder item: a text field plus date, time and repeat labels, backed by fields time and
 * repeat until commit stores them. In edit mode, taps on date or time open system pickers seeded
 * from the stored time or from now, and their callbacks change only their own part of the time
 * before redrawing the labels. A tap on the repeat label opens the repeat screen, and setRepeat
 * receives its choice. A time of zero or less means no date is set.
 */
package app.common.ui.editor.submemo.view;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import app.common.R;
import app.common.core.data.memo.SubmemoData;
import app.common.core.data.memo.submemo.TodoData;

import com.valdarex.controller.memo.submemo.AmznTodoRepeatActivity;

import java.util.Calendar;

/**
 * Reminder item (type 16): a text with a date and time and a repeat chosen on
 * AmznTodoRepeatActivity (result 545).
 */
public final class TodoSubmemo extends TextFieldSubmemo implements
        DatePickerDialog.OnDateSetListener,
        TimePickerDialog.OnTimeSetListener {

    /** Labels of the repeat values 0 none, 1 daily, 2 weekly, 3 monthly, 4 yearly. */
    public static final int[] REPEATS = {
            R.string.word_none,
            R.string.word_everyday,
            R.string.word_everyweek,
            R.string.word_everymonth,
            R.string.word_everyyear
    };

    private final TextView dateView;
    private final TextView timeView;
    private final TextView repeatView;
    /**
     * Milliseconds since the epoch; zero or less means unset and leaves the date and time labels
     * blank.
     */
    private long time;
    /**
     * Index into REPEATS, so it must be 0 to 4 or showTime throws.
     */
    private int repeat;

    public TodoSubmemo(SubmemoData data) {
        super(data, R.layout.submm_todo_content, R.id.edtTodo);
        dateView = layout.findViewById(R.id.txtTodoDate);
        timeView = layout.findViewById(R.id.txtTodoTime);
        repeatView = layout.findViewById(R.id.txtTodoRepeat);
        dateView.setOnClickListener(this);
        timeView.setOnClickListener(this);
        repeatView.setOnClickListener(this);
        bind();
    }

    @Override
    void bind() {
        TodoData todo = (TodoData) data;
        editText.setText(todo.getText());
        time = todo.getTime();
        repeat = todo.getRepeat();
        showTime();
    }

    private void showTime() {
        if(time > 0) {
            dateView.setText(DateFormat.getDateFormat(activity).format(time));
            timeView.setText(DateFormat.getTimeFormat(activity).format(time));
        }
        else {
            dateView.setText(null);
            timeView.setText(null);
        }
        // The repeat label is set even when no time is set.
        repeatView.setText(REPEATS[repeat]);
    }

    @Override
    public void commit() {
        TodoData todo = (TodoData) data;
        todo.setText(editText.getText().toString());
        todo.setTime(time);
        todo.setRepeat(repeat);
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
        showTime();
    }

    public void cancelRepeat() {
        // Goes through setRepeat so the label updates too.
        setRepeat(0);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // In view mode none of the three labels opens anything.
        if(!editMode) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        // With no time set the pickers start at the current date and time.
        if(time > 0) {
            calendar.setTimeInMillis(time);
        }
        if(view == dateView) {
            new DatePickerDialog(activity, this,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)).show();
        }
        else if(view == timeView) {
            new TimePickerDialog(activity, this,
                    calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE),
                    DateFormat.is24HourFormat(activity)).show();
        }
        else if(view == repeatView) {
            AmznTodoRepeatActivity.start(activity);
        }
    }

    @Override
    public void onDateSet(DatePicker picker, int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        if(time > 0) {
            calendar.setTimeInMillis(time);
        }
        // The picker month is zero-based, as Calendar expects; the time of day is kept from the
        // stored time, or taken from now when none is set.
        calendar.set(year, month, day);
        time = calendar.getTimeInMillis();
        showTime();
    }

    @Override
    public void onTimeSet(TimePicker picker, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        if(time > 0) {
            calendar.setTimeInMillis(time);
        }
        // Only hour and minute change and seconds are zeroed; the date is kept from the stored
        // time, or is today when none is set.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        time = calendar.getTimeInMillis();
        showTime();
    }
}
