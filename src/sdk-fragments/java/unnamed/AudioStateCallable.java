/*
 * Callable that takes a snapshot of device audio: the AudioManager mode, music-active and
 * speakerphone flags, ringer mode and two stream volumes. It adds the app volume and muted flag
 * from the SDK singleton and packs everything into one AudioState.
 */
package unnamed;

import android.media.AudioManager;

import com.google.android.gms.ads.internal.zzr;

import java.util.concurrent.Callable;

public final class AudioStateCallable implements Callable {
    public final AudioStateProvider context;

    public AudioStateCallable(AudioStateProvider provider) {
        this.context = provider;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // "audio" is the value of Context.AUDIO_SERVICE.
        AudioManager audioManager = (AudioManager) this.context.context.getSystemService("audio");
        int mode = audioManager.getMode();
        boolean isMusicActive = audioManager.isMusicActive();
        boolean isSpeakerphoneOn = audioManager.isSpeakerphoneOn();
        // Stream 3 is AudioManager.STREAM_MUSIC and stream 2 is STREAM_RING.
        int streamVolume = audioManager.getStreamVolume(3);
        int ringerMode = audioManager.getRingerMode();
        int streamVolume2 = audioManager.getStreamVolume(2);
        float appVolume = zzr.zzkw().zzra();
        boolean appMuted = zzr.zzkw().zzrb();
        return new AudioState(mode, isMusicActive, isSpeakerphoneOn, streamVolume, ringerMode, streamVolume2, appVolume, appMuted);
    }
}
