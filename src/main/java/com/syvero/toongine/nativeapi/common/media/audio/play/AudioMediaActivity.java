/*
 * Builds its own layout in code and prepares one MediaPlayer asynchronously. The prepared flag,
 * set only by the prepared listener and cleared on error, gates every play and replay click. The
 * button handlers are static methods reached through separate click listener classes, and the
 * player is released when the screen goes away.
 */
package com.syvero.toongine.nativeapi.common.media.audio.play;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Plays one audio file for a toongine app: the path or URL comes in the intent's "url" extra. Its buttons
 * close the screen, play or pause, and play again from the start.
 */
public class AudioMediaActivity extends Activity {

    public static final String EXTRA_URL = "url";

    /**
     * Null when no URL was given, or after onDestroy.
     */
    private MediaPlayer player;
    /**
     * True only between the prepared callback and an error.
     */
    private boolean prepared;
    private TextView stateView;
    private Button playView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        stateView = new TextView(this);
        Button closeView = new Button(this);
        closeView.setText("Close");
        playView = new Button(this);
        playView.setText("Play");
        Button replayView = new Button(this);
        replayView.setText("Replay");
        root.addView(stateView);
        root.addView(playView);
        root.addView(replayView);
        root.addView(closeView);
        setContentView(root);
        closeView.setOnClickListener(AudioMediaActivityCloseClick.create(this));
        playView.setOnClickListener(AudioMediaActivityPlayClick.create(this));
        replayView.setOnClickListener(AudioMediaActivityReplayClick.create(this));
        preparePlayer(getIntent().getStringExtra(EXTRA_URL));
    }

    private void preparePlayer(String url) {
        // Without a URL no player is made, so prepared stays false and the buttons do nothing.
        if (url == null || url.isEmpty()) {
            stateView.setText("No audio");
            return;
        }
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            prepared = true;
            stateView.setText("Ready");
        });
        player.setOnCompletionListener(mp -> {
            playView.setText("Play");
            stateView.setText("Done");
        });
        // Returning true marks the error handled, so the completion listener is not called after
        // it.
        player.setOnErrorListener((mp, what, extra) -> {
            prepared = false;
            stateView.setText("Cannot play this audio");
            return true;
        });
        try {
            // setDataSource throws for a bad path or URL. prepareAsync returns at once, and the
            // outcome arrives in the prepared or error listener.
            player.setDataSource(url);
            player.prepareAsync();
            stateView.setText("Loading");
        } catch (Exception e) {
            stateView.setText("Cannot play this audio");
        }
    }

    /** Close button. */
    static void handleCloseClick(AudioMediaActivity activity, android.view.View view) {
        activity.finish();
    }

    /** Play or pause. */
    static void handlePlayClick(AudioMediaActivity activity, android.view.View view) {
        // Also guards the null player, since prepared is never true without one.
        if (!activity.prepared) {
            return;
        }
        if (activity.player.isPlaying()) {
            activity.player.pause();
            activity.playView.setText("Play");
        } else {
            activity.player.start();
            activity.playView.setText("Pause");
        }
    }

    /** Play again from the start. */
    static void handleReplayClick(AudioMediaActivity activity, android.view.View view) {
        if (!activity.prepared) {
            return;
        }
        // Rewinds before start, so a finished or paused clip plays from the beginning.
        activity.player.seekTo(0);
        activity.player.start();
        activity.playView.setText("Pause");
    }

    @Override
    protected void onDestroy() {
        if (player != null) {
            // Frees the player's native resources; the player is not reused afterwards.
            player.release();
            player = null;
        }
        super.onDestroy();
    }
}
