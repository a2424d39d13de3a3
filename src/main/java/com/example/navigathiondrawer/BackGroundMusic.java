/*
 * A started, unbound service that plays the R.raw.alarm sound once and then stops itself;
 * onDestroy releases the player.
 */
package com.example.navigathiondrawer;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

// Дополнительный звук при входящем СМС (включается чекбоксом в настройках)
public class BackGroundMusic extends Service {
    /**
     * Non-null only while a sound is loaded; onDestroy clears it.
     */
    MediaPlayer player;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, never bound.
        return null;
    }

    /**
     * A start request that arrives while the player exists is ignored, so repeated SMS do not
     * overlap or restart the sound. START_NOT_STICKY means the system does not recreate the
     * service if it is killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (player == null) {
            player = MediaPlayer.create(this, R.raw.alarm);
            player.setOnCompletionListener(mp -> stopSelf());  // звук проигран - останавливаем сервис
            player.start();
        }
        return START_NOT_STICKY;
    }

    /**
     * Runs after stopSelf from the completion listener, or when the service is stopped from
     * outside, and frees the media player either way.
     */
    @Override
    public void onDestroy() {
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }
}
