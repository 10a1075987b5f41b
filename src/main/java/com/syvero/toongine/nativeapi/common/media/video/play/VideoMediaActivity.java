/*
 * Builds its screen in code: a row of four buttons above a video view that fills the rest. It
 * reads the url from the launching intent and wires each button, through its own bridge class, to
 * one of the static handle methods. The handlers share the fields videoView, playView and url, and
 * playView's label follows whether the video is playing.
 */
package com.syvero.toongine.nativeapi.common.media.video.play;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.VideoView;

/**
 * Plays one video for a toongine app (intent extra "url"). Its buttons close the screen, play or pause,
 * play again from the start, and choose the video (result extra "url").
 */
public class VideoMediaActivity extends Activity {

    /**
     * The same key is used to read the url from the launching intent and to write it into the
     * result intent.
     */
    public static final String EXTRA_URL = "url";

    private VideoView videoView;
    private Button playView;
    /**
     * Null when the intent has no url, and the handlers check this before acting. An empty url is
     * still stored here, but it is never loaded into the view.
     */
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        Button closeView = new Button(this);
        closeView.setText("Close");
        playView = new Button(this);
        playView.setText("Play");
        Button replayView = new Button(this);
        replayView.setText("Replay");
        Button chooseView = new Button(this);
        chooseView.setText("Choose");
        bar.addView(closeView);
        bar.addView(playView);
        bar.addView(replayView);
        bar.addView(chooseView);
        videoView = new VideoView(this);
        root.addView(bar);
        // Height 0 with weight 1 gives the video all the height left under the button row.
        root.addView(videoView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        url = getIntent().getStringExtra(EXTRA_URL);
        if (url != null && !url.isEmpty()) {
            videoView.setVideoURI(Uri.parse(url));
        }
        // Resets the label when playback reaches the end, so the next press starts the video
        // instead of trying to pause it.
        videoView.setOnCompletionListener(mp -> playView.setText("Play"));
        // playView is a field, so only the other three buttons are passed in.
        setListener(closeView, replayView, chooseView);
    }

    private void setListener(Button closeView, Button replayView, Button chooseView) {
        closeView.setOnClickListener(VideoMediaActivityCloseClick.create(this));
        playView.setOnClickListener(VideoMediaActivityPlayClick.create(this));
        replayView.setOnClickListener(VideoMediaActivityReplayClick.create(this));
        chooseView.setOnClickListener(VideoMediaActivityChooseClick.create(this));
    }

    /** Close. */
    static void handleCloseClick(VideoMediaActivity activity, android.view.View view) {
        activity.finish();
    }

    /** Play or pause. */
    static void handlePlayClick(VideoMediaActivity activity, android.view.View view) {
        // Pausing sets the label to Play and starting sets it to Pause. When the video is stopped
        // and there is no url, nothing happens.
        if (activity.videoView.isPlaying()) {
            activity.videoView.pause();
            activity.playView.setText("Play");
        } else if (activity.url != null) {
            activity.videoView.start();
            activity.playView.setText("Pause");
        }
    }

    /** Play again from the start. */
    static void handleReplayClick(VideoMediaActivity activity, android.view.View view) {
        if (activity.url != null) {
            // Seeking to 0 before start makes playback begin from the start, whether the video was
            // paused midway or had finished.
            activity.videoView.seekTo(0);
            activity.videoView.start();
            activity.playView.setText("Pause");
        }
    }

    /** Choose this video: hands its url back. */
    static void handleChooseClick(VideoMediaActivity activity, android.view.View view) {
        // With no url the caller gets RESULT_CANCELED and no data. Otherwise it gets RESULT_OK
        // with the url under EXTRA_URL. The screen closes in both cases.
        if (activity.url == null) {
            activity.setResult(RESULT_CANCELED);
        } else {
            activity.setResult(RESULT_OK, new Intent().putExtra(EXTRA_URL, activity.url));
        }
        activity.finish();
    }
}
