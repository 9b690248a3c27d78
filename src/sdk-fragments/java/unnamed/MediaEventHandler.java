/*
 * Handler on the given looper that applies messages to a PlayerCore and notifies its listeners,
 * keyed by message.what from 0 to 8. Two counters gate updates. pendingOperations is decremented
 * by message 0 and blocks track and timeline updates until it reaches zero. pendingPrepares is
 * decremented by messages 4 and 6 and blocks position updates. Any other what value throws
 * IllegalStateException.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class MediaEventHandler extends Handler {
    public final PlayerCore owner;

    public MediaEventHandler(PlayerCore player, Looper looper) {
        super(looper);
        this.owner = player;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        PlayerCore player = this.owner;
        if (player == null) {
            // throw null raises a NullPointerException, so a handler built without a player fails
            // on its first message.
            throw null;
        }
        switch (message.what) {
            case 0:
                // Counts down one finished operation. Cases 3 and 6 drop their data while this
                // count is above zero.
                player.pendingOperations--;
                return;
            case 1:
                // arg1 carries the new playback state, and listeners receive it together with the
                // current playWhenReady.
                player.playbackState = message.arg1;
                for (PlayerListener listener : player.listeners) {
                    listener.onStateChanged(player.playWhenReady, player.playbackState);
                }
                return;
            case 2:
                // arg1 encodes a boolean as zero or nonzero.
                player.loading = message.arg1 != 0;
                for (PlayerListener listener : player.listeners) {
                    listener.onLoadingChanged(player.loading);
                }
                return;
            case 3:
                if (player.pendingOperations == 0) {
                    SelectionResult result = (SelectionResult) message.obj;
                    player.tracksSelected = true;
                    player.trackGroups = result.groups;
                    player.trackSelections = result.selections;
                    TrackChooser chooser = player.trackChooser;
                    ChooserInfo info = (ChooserInfo) result.info;
                    // A chooser that is not a MappingTrackChooser throws ClassCastException, and a
                    // null one throws NullPointerException, before any listener is told.
                    MappingTrackChooser mappingChooser = (MappingTrackChooser) chooser;
                    if (mappingChooser == null) {
                        throw null;
                    }
                    for (PlayerListener listener : player.listeners) {
                        listener.onTracksChanged(player.trackGroups, player.trackSelections);
                    }
                    return;
                }
                return;
            case 4:
                // Only the prepare that brings the counter to zero applies its snapshot, and a
                // nonzero arg1 also notifies listeners. Example: with two prepares pending, the
                // first message only lowers the count to 1.
                int i = player.pendingPrepares - 1;
                player.pendingPrepares = i;
                if (i == 0) {
                    player.snapshot = (PlaybackSnapshot) message.obj;
                    if (message.arg1 != 0) {
                        for (PlayerListener listener : player.listeners) {
                            listener.onPositionChanged();
                        }
                        return;
                    }
                    return;
                }
                return;
            case 5:
                // Snapshots are ignored while any prepare is still pending.
                if (player.pendingPrepares == 0) {
                    player.snapshot = (PlaybackSnapshot) message.obj;
                    for (PlayerListener listener : player.listeners) {
                        listener.onPositionChanged();
                    }
                    return;
                }
                return;
            case 6:
                SourceUpdate update = (SourceUpdate) message.obj;
                // One update can acknowledge several prepares at once. The prepare count drops
                // either way, but the timeline, manifest and snapshot apply only when no
                // operations are pending.
                player.pendingPrepares -= update.prepareAcks;
                if (player.pendingOperations == 0) {
                    player.timeline = update.timeline;
                    player.manifest = update.manifest;
                    player.snapshot = update.snapshot;
                    for (PlayerListener listener : player.listeners) {
                        listener.onTimelineChanged(player.timeline, player.manifest);
                    }
                    return;
                }
                return;
            case 7:
                PlaybackSettings settings = (PlaybackSettings) message.obj;
                // Settings equal to the current ones trigger no notification.
                if (player.settings.equals(settings)) {
                    return;
                }
                player.settings = settings;
                for (PlayerListener listener : player.listeners) {
                    listener.onSettingsChanged(settings);
                }
                return;
            case 8:
                PlayerError error = (PlayerError) message.obj;
                // Errors are forwarded whatever the pending counters are.
                for (PlayerListener listener : player.listeners) {
                    listener.onPlayerError(error);
                }
                return;
            default:
                throw new IllegalStateException();
        }
    }
}
