/**
 * The game loop: about every 50 ms, while not paused, it hands the elapsed time to the game and
 * repaints the canvas when the frame changed what is shown.
 */
public class GameView extends Thread {
    /**
     * volatile, so a setPaused call from the MIDlet's lifecycle thread is seen by this loop on its
     * next pass.
     */
    private volatile boolean paused;

    public GameView() {
        this.paused = true;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void run() {
        long last = System.currentTimeMillis();
        while (true) {
            long now = System.currentTimeMillis();
            // last still advances while paused, so the first frame after resuming gets about 50 ms
            // rather than the whole paused time.
            if (!this.paused) {
                GameContext.getInstance().update((int) (now - last));
                if (GameSettings.needsRepaint) {
                    AirHockeyMIDlet.canvas.repaint();
                }
            }
            last = now;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt ends the loop for good, since a finished Thread cannot be started
                // again.
                return;
            }
        }
    }
}
