/*
 * Video player for a course file picked on another screen. onCreate reads the File from Session
 * and titles the screen with its display name. It then streams the file into a VideoView that has
 * a MediaController attached. The attribute must be in Session before this activity starts,
 * because it is cast and dereferenced at once.
 */
package dev.callafen.net.ngsm_app;

import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import dev.callafen.net.ngsm_app.models.File;
import dev.callafen.net.ngsm_app.utils.NGSMUtil;
import dev.callafen.net.ngsm_app.utils.util.Session;

/**
 * Plays the video of the file stored in Session under "file", streamed from the files' base.
 */
public class CoursVideoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cours_video);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        File file = (File) Session.getAttribut("file");
        setTitle(file.getNom());

        VideoView videoView = findViewById(R.id.video_view);
        MediaController mediaController = new MediaController(this);
        // Anchoring to the VideoView makes the play and seek bar appear over the video.
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        // The URL is the fixed base followed directly by fileNom, so fileNom must be the path
        // relative to that base.
        videoView.setVideoURI(Uri.parse(NGSMUtil.NGSM_COURS_URL_BASE + file.getFileNom()));
        videoView.start();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
