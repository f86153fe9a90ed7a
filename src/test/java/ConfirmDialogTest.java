/*
 * Drives the running game's dialog through the keypad and the touch screen and checks the lines it
 * builds. Expected texts are looked up in the string table, so the assertions hold whatever the
 * table says. Each test sets scores and configures the dialog under the game's lock, then waits
 * for the game loop to act.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class ConfirmDialogTest {
    private GameContext game;

    private ConfirmDialog dialog;

    @Before
    public void startGame() throws InterruptedException {
        RunningGame.start();
        this.game = GameContext.getInstance();
        this.dialog = this.game.dialog;
    }

    /** Ends a round with these scores and opens the dialog as the game does, within a frame. */
    private void open(int right, int left, int mode, int layout) throws InterruptedException {
        // Holding GameContext's lock keeps update from running a frame with the scores set but the
        // dialog not yet configured.
        synchronized (this.game) {
            this.game.game.slots[1].value = right;
            this.game.game.slots[2].value = left;
            // 125000 ms is 2 minutes 5 seconds, which the line is expected to show as "2:05".
            this.game.game.timeMillis = 125000;
            this.dialog.configure(mode, 1, 0, null, layout);
        }
        // Fails the test if step has not reached 0 within RunningGame's two-second wait.
        assertTrue(RunningGame.waitUntil(() -> this.dialog.step == 0));
    }

    private boolean closes() throws InterruptedException {
        return RunningGame.waitUntil(() -> !this.dialog.isActive());
    }

    @Test
    public void resultDialogShowsTheRoundAndClosesOnSelect() throws InterruptedException {
        open(3, 6, 5, 0);
        assertEquals("2:05 " + this.game.strings.get('k')[0], this.dialog.lines[3]);
        // slots[2], the left side, holds 6 and follows text 'f'; slots[1], the right side, holds 3
        // and follows text 'e'.
        assertEquals(this.game.strings.get('f')[0] + " 6 " + this.game.strings.get('e')[0] + " 3",
                this.dialog.lines[8]);
        RunningGame.press(-5);
        assertTrue(closes());
    }

    @Test
    public void splitDialogClosesWhenTheOtherSidePressesAfterAClaim() throws InterruptedException {
        open(6, 2, 8, 2);
        RunningGame.press(-5, -5);
        assertFalse(closes());
        assertTrue(this.dialog.lines[4].indexOf(this.game.strings.get('a')[0]) >= 0);
        AirHockeyMIDlet.canvas.pointerPressed(200, 10);
        AirHockeyMIDlet.canvas.pointerReleased(200, 10);
        assertTrue(closes());
    }

    @Test
    public void equalScoresGiveTheTieLine() throws InterruptedException {
        open(4, 4, 10, 0);
        assertEquals(this.game.strings.get('\u00c5')[0], this.dialog.lines[0]);
        // '5' is code 53, so keyBit gives it 32 << 5 = 1024.
        RunningGame.press('5');
        assertTrue(closes());
    }

    @Test
    public void everyModeAndLayoutFindsItsTexts() {
        // Uses a fresh dialog with its own GameState, outside the running game, so configure alone
        // builds the lines. All 3 layouts × 10 modes × 6 details, 180 cases, must give 11 lines
        // without "null", which concatenation writes for a missing text.
        ConfirmDialog other = new ConfirmDialog(new GameState());
        for (int layout = 0; layout < 3; layout++) {
            for (int mode = 1; mode <= 10; mode++) {
                for (int detail = 1; detail <= 6; detail++) {
                    other.configure(mode, detail, 0, null, layout);
                    for (int line = 0; line < 11; line++) {
                        assertFalse(other.lines[line], other.lines[line].indexOf("null") >= 0);
                    }
                }
            }
        }
    }
}
