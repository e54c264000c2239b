package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API's thumbnail loader, which no registry serves: once
 * both a video and a listener are set, it reports that video as loaded on its view.
 */
public class YouTubeThumbnailLoader {
    private final YouTubeThumbnailView view;
    private String videoId;
    private OnThumbnailLoadedListener listener;

    YouTubeThumbnailLoader(YouTubeThumbnailView view) {
        this.view = view;
    }

    public void setVideo(String videoId) {
        this.videoId = videoId;
        report();
    }

    public void setOnThumbnailLoadedListener(OnThumbnailLoadedListener listener) {
        this.listener = listener;
        report();
    }

    private void report() {
        if (videoId != null && listener != null) {
            listener.onThumbnailLoaded(view, videoId);
        }
    }

    public interface OnThumbnailLoadedListener {
        void onThumbnailLoaded(YouTubeThumbnailView view, String videoId);

        void onThumbnailError(YouTubeThumbnailView view, ErrorReason errorReason);
    }

    public enum ErrorReason {
    }
}
