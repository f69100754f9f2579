/*
 * Gives each wallpaper surface a VideoEngine that owns at most one MediaPlayer at a time. The
 * player is built from the card LiveWallpaperRegistry reports as applied. That happens when the
 * surface is created, or when the wallpaper turns visible with no player or with a different card.
 * It pauses when hidden and is released when the surface or engine goes away. playingPath records
 * whose video plays, so a change of visibility can tell a switch from a resume.
 */
package com.app.mixDWallpaper.liveWallpaper;

import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * Plays the applied card's video on the wallpaper surface, looping and muted.
 */
public class GLWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new VideoEngine();
    }

    class VideoEngine extends Engine {
        private MediaPlayer player;
        private String playingPath;

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            startPlayer(holder);
        }

        /**
         * Pauses while hidden. On showing again, a newly applied card replaces the playing video.
         */
        @Override
        public void onVisibilityChanged(boolean visible) {
            if (!visible) {
                if (player != null) player.pause();
                return;
            }
            WallpaperCard card = LiveWallpaperRegistry.getAppliedWallpaper(GLWallpaperService.this);
            // && binds tighter than ||, so this restarts when no player exists or when a card
            // exists whose path differs. For example, applied card B while A plays restarts with
            // B, and a null card with a player resumes the old video.
            if (player == null || card != null && !card.getPath().equals(playingPath)) {
                startPlayer(getSurfaceHolder());
            } else {
                player.start();
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            releasePlayer();
            super.onSurfaceDestroyed(holder);
        }

        @Override
        public void onDestroy() {
            releasePlayer();
            super.onDestroy();
        }

        private void startPlayer(SurfaceHolder holder) {
            // Releasing first keeps a single player on the surface.
            releasePlayer();
            WallpaperCard card = LiveWallpaperRegistry.getAppliedWallpaper(GLWallpaperService.this);
            // Leaves player null, so the next onVisibilityChanged(true) tries again.
            if (card == null || !holder.getSurface().isValid()) return;
            player = new MediaPlayer();
            try {
                player.setSurface(holder.getSurface());
                player.setDataSource(GLWallpaperService.this, card.getUri());
                player.setLooping(true);
                player.setVolume(0f, 0f);
                player.prepare();
                // A surface created while hidden prepares but waits for onVisibilityChanged(true)
                // to start.
                if (isVisible()) player.start();
                // Set only after prepare succeeded. A failure releases the player and leaves
                // playingPath null.
                playingPath = card.getPath();
            } catch (Exception e) {
                e.printStackTrace();
                releasePlayer();
            }
        }

        private void releasePlayer() {
            if (player != null) {
                player.release();
                player = null;
            }
            playingPath = null;
        }
    }
}
