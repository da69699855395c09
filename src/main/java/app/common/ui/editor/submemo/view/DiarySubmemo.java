/*
 * Edits a diary item as two spinners, one for the weather and one for the mood, plus the text
 * field of TextFieldSubmemo. The spinners list the labels of WEATHERS and EMOTIONS in array order,
 * and the data stores the selected positions as plain numbers. bind selects the stored positions
 * and sets the text, and commit reads the positions and the text back. refresh locks the spinners
 * outside edit mode.
 */
package app.common.ui.editor.submemo.view;

import android.widget.ArrayAdapter;
import android.widget.Spinner;

import app.common.R;
import app.common.core.data.memo.SubmemoData;
import app.common.core.data.memo.submemo.DiaryData;

/**
 * Diary item (type 4): the day's weather and mood and a text.
 */
public final class DiarySubmemo extends TextFieldSubmemo {

    /**
     * The stored weather is an index into this array. New entries can go at the end, but moving or
     * removing one changes the meaning of stored diaries.
     */
    private static final int[] WEATHERS = {
            R.string.diarysubmemo_weather_sunny,
            R.string.diarysubmemo_weather_cloudy,
            R.string.diarysubmemo_weather_overcast,
            R.string.diarysubmemo_weather_fickle,
            R.string.diarysubmemo_weather_shower,
            R.string.diarysubmemo_weather_snow,
            R.string.diarysubmemo_weather_stormy
    };
    /**
     * The same rule as for WEATHERS applies: the stored mood is an index into this order.
     */
    private static final int[] EMOTIONS = {
            R.string.diarysubmemo_emotion_smile,
            R.string.diarysubmemo_emotion_joy,
            R.string.diarysubmemo_emotion_grin,
            R.string.diarysubmemo_emotion_love,
            R.string.diarysubmemo_emotion_relaxed,
            R.string.diarysubmemo_emotion_sunglasses,
            R.string.diarysubmemo_emotion_triumph,
            R.string.diarysubmemo_emotion_surprise,
            R.string.diarysubmemo_emotion_flushed,
            R.string.diarysubmemo_emotion_worried,
            R.string.diarysubmemo_emotion_sad,
            R.string.diarysubmemo_emotion_crying,
            R.string.diarysubmemo_emotion_sick,
            R.string.diarysubmemo_emotion_crazy
    };

    private final Spinner weatherView;
    private final Spinner emotionView;

    public DiarySubmemo(SubmemoData data) {
        super(data, R.layout.submm_diary_content, R.id.edtDiary);
        weatherView = layout.findViewById(R.id.spnDiaryWeather);
        emotionView = layout.findViewById(R.id.spnDiaryEmotion);
        weatherView.setAdapter(createAdapter(WEATHERS));
        emotionView.setAdapter(createAdapter(EMOTIONS));
        bind();
    }

    /**
     * Reads the static activity, so SubmemoView.init must have run before the first diary item is
     * built.
     */
    private static ArrayAdapter<String> createAdapter(int[] labels) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item);
        for(int label : labels) {
            adapter.add(activity.getString(label));
        }
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    @Override
    void bind() {
        DiaryData diary = (DiaryData) data;
        // setSelection takes the stored number as a position in the array order above.
        weatherView.setSelection(diary.getWeather());
        emotionView.setSelection(diary.getEmotion());
        editText.setText(diary.getText());
    }

    @Override
    public void commit() {
        DiaryData diary = (DiaryData) data;
        diary.setWeather(weatherView.getSelectedItemPosition());
        diary.setEmotion(emotionView.getSelectedItemPosition());
        diary.setText(editText.getText().toString());
    }

    @Override
    public void refresh() {
        super.refresh();
        // Outside edit mode the disabled spinners still show the choice, but it cannot be changed.
        weatherView.setEnabled(editMode);
        emotionView.setEnabled(editMode);
    }
}
