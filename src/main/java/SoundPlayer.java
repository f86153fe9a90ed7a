/*
 * Each start closes the current MMAPI player before creating the next, so one SoundPlayer never
 * plays two clips at once. A clip that cannot be loaded or started leaves player null, and later
 * stop and resume calls then do nothing. Player here is the javax.microedition.media type, which
 * the import puts ahead of the game's own Player class.
 */
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Plays the game's sound clips, one at a time: sound id n is the resource /soundn.wav and the
 * click is /click.wav. Without an audio device nothing is heard and the game goes on.
 */
public class SoundPlayer {
    private Player player;

    private boolean loop;

    public void play() {
        start("/click.wav", false);
    }

    public void play(int id, boolean loop) {
        start("/sound" + id + ".wav", loop);
    }

    private void start(String clip, boolean loop) {
        stop();
        this.loop = loop;
        try {
            this.player = Manager.createPlayer(getClass().getResourceAsStream(clip), "audio/x-wav");
            // -1 loops until the player is stopped; 1 plays the clip once.
            this.player.setLoopCount(loop ? -1 : 1);
            this.player.start();
        } catch (Exception e) {
            this.player = null;
        }
    }

    public void stop() {
        if (this.player != null) {
            this.player.close();
            this.player = null;
        }
    }

    /**
     * Starts a looping sound again once the game is shown.
     */
    public void resume() {
        try {
            // Only a looping clip is restarted, so a one-shot clip cut off by hiding the game is
            // not replayed.
            if (this.player != null && this.loop) {
                this.player.start();
            }
        } catch (Exception e) {
        }
    }
}
