/*
 * Types names on the keypad of the running game and checks what reaches the current Player, which
 * entry becomes current and which message the selected entry's field shows. Keys go in one at a
 * time through RunningGame.press, or two inside one frame while the test holds the game's lock.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

public class NameEntryTest {
    private static final int FIRE = -5;

    private static final int LEFT_SOFT = -6;

    private GameContext game;

    @Before
    public void startGame() throws InterruptedException {
        RunningGame.start();
        this.game = GameContext.getInstance();
    }

    private String fieldText() {
        return this.game.players.getFields()[Config.playerSlot.selected].getText();
    }

    @Test
    public void typedNameReachesTheRecordUpperCase() throws InterruptedException {
        Player player = this.game.currentPlayer;
        // Two taps of '2' and three of '6' must give "BO", so repeated taps cycle through each
        // key's letters.
        RunningGame.press('2', '2', '6', '6', '6', FIRE);
        assertEquals("BO", player.getName());
        // Accepting a name moves on to the next entry, wrapping 7 to 0 as GameContext.update does.
        assertEquals((player.index + 1) % 8, this.game.currentPlayer.index);
        // update has already moved selected along, so the message is read from the new entry's
        // field.
        assertEquals(this.game.strings.get((char) 249)[0], fieldText());
    }

    @Test
    public void letterAndBackspaceInOneFrameDropTheNewLetter() throws InterruptedException {
        // Once with an empty name, once after a pending A that the second letter commits.
        Player player = this.game.currentPlayer;
        pressInOneFrame('2', -7);
        RunningGame.press('2');
        pressInOneFrame('6', -7);
        RunningGame.press('6', FIRE);
        // Both letters that shared a frame with -7 are gone, leaving only A and M.
        assertEquals("AM", player.getName());
    }

    private void pressInOneFrame(int keyCode, int otherKeyCode) throws InterruptedException {
        synchronized (this.game) {
            AirHockeyMIDlet.canvas.keyPressed(keyCode);
            AirHockeyMIDlet.canvas.keyPressed(otherKeyCode);
        }
        // 150 ms is about three 50 ms frames, so both keys have been handled before the next
        // press.
        Thread.sleep(150);
    }

    @Test
    public void emptyNameIsRefused() throws InterruptedException {
        Player player = this.game.currentPlayer;
        // FIRE with nothing typed: the entry must stay current and show text 250.
        RunningGame.press(FIRE);
        assertEquals(this.game.strings.get((char) 250)[0], fieldText());
        assertEquals(player, this.game.currentPlayer);
    }

    @Test
    public void nameAnotherPlayerHoldsIsRefused() throws InterruptedException {
        // "ad" is typed for one player, then for the next one; # adds a space that the check
        // would tell apart, and the right soft key deletes it again. The refused name is cleared
        // at the end.
        RunningGame.press('2', '3', LEFT_SOFT);
        Player player = this.game.currentPlayer;
        RunningGame.press('2', '3', '#', -7, LEFT_SOFT);
        // The refusal shows text 248, the name stays unset and the entry stays current.
        assertEquals(this.game.strings.get((char) 248)[0], fieldText());
        assertEquals("", player.getName());
        assertEquals(player, this.game.currentPlayer);
        // All tests share one running game, so the leftover "ad" is deleted here and the next test
        // starts with an empty entry.
        RunningGame.press(-7, -7);
    }
}
