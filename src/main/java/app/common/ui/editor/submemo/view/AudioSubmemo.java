/*
 * Handles a voice item that holds one audio file path and a display name, and either records into
 * a new file or plays the current one. At most one MediaRecorder or MediaPlayer is live at a time:
 * each start goes through stop(), which releases both and resets the button icons. Path and name
 * live in fields while editing. bind reads them from the data and commit writes them back, so a
 * recording reaches the data only on commit. pause and destroy stop first, so no recorder or
 * player outlives the item.
 */
package app.common.ui.editor.submemo.view;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.R;
import app.common.core.data.memo.SubmemoData;
import app.common.core.data.memo.submemo.AudioData;
import app.core.util.LogUtils;

import com.valdarex.controller.memo.submemo.AmznAudioPickerActivity;

import java.io.File;
import java.io.IOException;

/**
 * Voice item (type 64): records from the microphone or takes a file picked on
 * AmznAudioPickerActivity (result 550), and plays it.
 */
public final class AudioSubmemo extends SubmemoView implements MediaPlayer.OnCompletionListener {

    private final ImageView recordButton;
    private final ImageView playButton;
    private final View pickButton;
    private final TextView nameView;
    /**
     * Path of the audio file; while it is null the play button does nothing.
     */
    private String path;
    private String name;
    /**
     * Non-null only while recording; player is likewise non-null only while playing.
     */
    private MediaRecorder recorder;
    private MediaPlayer player;

    public AudioSubmemo(SubmemoData data) {
        super(data, R.layout.submm_voice_content);
        recordButton = layout.findViewById(R.id.imgVoiceRecord);
        playButton = layout.findViewById(R.id.imgVoicePlay);
        pickButton = layout.findViewById(R.id.imgVoicePick);
        nameView = layout.findViewById(R.id.txtVoiceName);
        recordButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        pickButton.setOnClickListener(this);
        bind();
    }

    @Override
    void bind() {
        AudioData audio = (AudioData) data;
        path = audio.getPath();
        name = audio.getName();
        // When the data has no name, the file name of its path is shown instead.
        if(name == null && path != null) {
            name = new File(path).getName();
        }
        nameView.setText(name);
    }

    @Override
    public void commit() {
        AudioData audio = (AudioData) data;
        audio.setPath(path);
        audio.setName(name);
    }

    public void setAudio(String path, String name) {
        // Any recording or playback ends before the switch, so the old file is not still being
        // written or played.
        stop();
        this.path = path;
        this.name = name;
        nameView.setText(name);
    }

    public String getAudioPath() {
        return path;
    }

    private void startRecording() {
        // Each recording gets a new ".m4a" file in the app's external files directory, named by
        // the current time in milliseconds.
        File file = new File(activity.getExternalFilesDir(null), System.currentTimeMillis() + ".m4a");
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(file.getPath());
        try {
            recorder.prepare();
            recorder.start();
        } catch(IOException e) {
            LogUtils.error(e);
            recorder.release();
            recorder = null;
            return;
        }
        // The fields change only after the recorder has started, so a failed prepare keeps the
        // earlier audio.
        path = file.getPath();
        name = file.getName();
        nameView.setText(name);
        recordButton.setImageResource(android.R.drawable.ic_media_pause);
    }

    private void startPlaying() {
        player = new MediaPlayer();
        player.setOnCompletionListener(this);
        try {
            player.setDataSource(path);
            player.prepare();
            player.start();
        } catch(IOException e) {
            LogUtils.error(e);
            // stop() releases the half set up player and puts the play icon back.
            stop();
            return;
        }
        playButton.setImageResource(android.R.drawable.ic_media_pause);
    }

    /** Ends recording and playback. */
    private void stop() {
        if(recorder != null) {
            try {
                recorder.stop();
            } catch(RuntimeException e) {
                // stop() throws when nothing was recorded yet
                LogUtils.error(e);
            }
            recorder.release();
            recorder = null;
            recordButton.setImageResource(android.R.drawable.ic_btn_speak_now);
        }
        if(player != null) {
            player.release();
            player = null;
            playButton.setImageResource(android.R.drawable.ic_media_play);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        stop();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if(view == playButton) {
            // A second tap on play stops playback. Playback does not start while recording or when
            // there is no audio.
            if(player != null) {
                stop();
            }
            else if(recorder == null && path != null) {
                startPlaying();
            }
        }
        else if(view == recordButton && editMode) {
            // The record button toggles: it stops a running recording, or else ends any playback
            // and starts a new recording.
            if(recorder != null) {
                stop();
            }
            else {
                stop();
                startRecording();
            }
        }
        else if(view == pickButton && editMode) {
            // Playback or recording ends before the picker screen opens.
            stop();
            AmznAudioPickerActivity.start(activity);
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        recordButton.setVisibility(editMode ? View.VISIBLE : View.GONE);
        pickButton.setVisibility(editMode ? View.VISIBLE : View.GONE);
    }

    @Override
    public void pause() {
        // Recording and playback end before super.pause commits the path and the name.
        stop();
        super.pause();
    }

    @Override
    public void destroy() {
        stop();
        super.destroy();
    }
}
