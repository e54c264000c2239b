package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API's initialization result, which no registry serves.
 * The stand-in view never fails to initialize, so there is no result to name.
 */
public enum YouTubeInitializationResult {
}
