/*
 * Builds the game's parts on the first startApp call and starts the loop thread. Later calls, as
 * after a pause, find the canvas already made and do nothing. Before the canvas is shown, record
 * entry 0 becomes the current player and the name entry opens over the full 240 by 320 screen.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Starts the game: builds its parts, loads the saved record, opens the name entry for the first
 * player, shows the canvas and starts the game loop.
 */
public class AirHockeyMIDlet extends MIDlet {
    public static Billing billing;

    public static AirHockeyCanvas canvas;

    public void startApp() {
        if (canvas == null) {
            GameContext context = GameContext.getInstance();
            billing = new Billing(this);
            canvas = new AirHockeyCanvas();
            canvas.loadRecord();

            context.currentPlayer = context.records.entries[0];
            Config.playerSlot.selected = 0;
            context.nameEntry.open(0, 0, 240, 320, true);

            Display.getDisplay(this).setCurrent(canvas);
            // The loop thread starts paused, as GameView's constructor sets it, so no frame runs
            // until something calls setPaused(false).
            context.gameView.start();
        }
    }

    public void pauseApp() {
        GameContext.getInstance().gameView.setPaused(true);
    }

    public void destroyApp(boolean unconditional) {
        canvas.saveRecord();
    }
}
