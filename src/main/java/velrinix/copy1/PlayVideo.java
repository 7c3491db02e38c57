/*
 * Starts the YouTube player in its view with Config.DEVELOPER_KEY and, when the player reports
 * ready, loads the video id from the launching intent; a failed start only shows a long toast with
 * the result.
 */
package velrinix.copy1;

import android.os.Bundle;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

/**
 * Plays the video whose id comes in the "link" extra.
 */
public class PlayVideo extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {
    YouTubePlayerView youTubeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        youTubeView = findViewById(R.id.youtube_view);
        youTubeView.initialize(Config.DEVELOPER_KEY, this);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // A restored player resumes the video it already had, so the id is loaded only on a fresh
        // start; loading again would restart playback.
        if (!wasRestored) {
            player.loadVideo(getIntent().getStringExtra("link"));
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        Toast.makeText(this, "Error initializing YouTube player: " + result, Toast.LENGTH_LONG).show();
    }
}
