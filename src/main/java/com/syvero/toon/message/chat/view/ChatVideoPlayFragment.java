/*
 * Builds a VideoView in code, points it at the path from the arguments and starts playback at
 * once, with a media controller for pausing and seeking.
 */
package com.syvero.toon.message.chat.view;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays a downloaded video of the message module (argument "videoPath", a local file) with the standard controls.
 */
public class ChatVideoPlayFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        VideoView video = new VideoView(getContext());
        String path = getArguments() == null ? null : getArguments().getString("videoPath");
        // No arguments, or no path, leave an empty idle view without a controller.
        if (path != null) {
            video.setMediaController(new MediaController(getContext()));
            video.setVideoURI(Uri.parse(path));
            video.start();
        }
        return video;
    }
}
