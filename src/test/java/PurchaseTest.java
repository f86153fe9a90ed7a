/*
 * Checks buying through AirHockeyCanvas.buyItem against Billing's saved balance. A purchase the
 * coins cover takes 300 of them and adds one to the saved item count. A purchase they don't cover
 * changes nothing and brings up Billing's payment alert, which the test dismisses by showing the
 * canvas again.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class PurchaseTest {
    @Before
    public void startGame() throws InterruptedException {
        RunningGame.start();
    }

    /** Sets the balance in billing and shows the canvas again, which reads it back. */
    private void haveCoins(int coins) {
        AirHockeyMIDlet.billing.saveCoins(coins);
        // showNotify is called directly, as the display would call it when the canvas is shown.
        AirHockeyMIDlet.canvas.showNotify();
    }

    @Test
    public void purchaseTakesCoinsAndTheCountIsSaved() {
        haveCoins(1000);
        byte count = AirHockeyCanvas.item6Count;
        AirHockeyCanvas.buyItem(6);
        assertEquals(700, GameState.coins);
        assertEquals(700, AirHockeyMIDlet.billing.loadCoins());

        // Zeroing the static count first shows that loadRecord restores the count from storage
        // rather than leaving the value in memory.
        AirHockeyCanvas.item6Count = 0;
        assertTrue(AirHockeyMIDlet.canvas.loadRecord());
        assertEquals(count + 1, AirHockeyCanvas.item6Count);
    }

    @Test
    public void shortPurchaseBuysNothingAndShowsTheTopUpPrompt() throws InterruptedException {
        haveCoins(100);
        byte count = AirHockeyCanvas.item5Count;
        AirHockeyCanvas.buyItem(5);
        assertEquals(100, GameState.coins);
        assertEquals(100, AirHockeyMIDlet.billing.loadCoins());
        assertEquals(count, AirHockeyCanvas.item5Count);

        Alert prompt = (Alert) RunningGame.current();
        // The prompt must quote Billing's price for index 1, which its table gives as 2.
        assertTrue(prompt.getString().indexOf("收费" + AirHockeyMIDlet.billing.getPrice(1) + "元") >= 0);

        // The alert stays up until it is dismissed, so the test puts the canvas back itself and
        // later tests find the game on the canvas.
        Display.getDisplay(MIDletBridge.getCurrentMIDlet()).setCurrent(AirHockeyMIDlet.canvas);
        assertTrue(RunningGame.waitUntil(() -> RunningGame.current() == AirHockeyMIDlet.canvas));
    }
}
