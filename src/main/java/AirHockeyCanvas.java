/*
 * Links the game screen to device input, shop purchases and a saved record. Touches become key
 * presses, and each key press or release goes to GameContext first as a raw key code and then as a
 * game action. buyItem spends coins or asks the billing object for a payment, then persists both
 * the coins and the item counts. The item counts and GameState.progress are stored as a single
 * 8-byte record in the "GameRecordaaa" record store, and loadRecord restores them.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.rms.RecordStore;

/**
 * The static item counts are shared by every caller, so buyItem can change them without an
 * instance and saveRecord can write them.
 */
public class AirHockeyCanvas extends GameCanvas {
    /**
     * Set by showNotify and cleared by hideNotify and the constructor, so it records whether the
     * canvas is currently on screen.
     */
    public boolean shown;
    public static byte saveVersion = 1;
    public static byte item1Count;
    public static byte item5Count;
    public static byte item6Count;
    public static byte item7Count;
    public static byte item8Count;
    public static byte item9Count;
    public static byte item10Count;
    private RecordStore recordStore;

    public AirHockeyCanvas() {
        // Passing false keeps key events flowing to keyPressed and keyReleased, where the game
        // needs them.
        super(false);

        super.setFullScreenMode(true);
        shown = false;
        GameSettings.needsRepaint = true;
    }

    public void hideNotify() {
        shown = false;
    }

    public void showNotify() {
        // The coin balance is reloaded on each show, so coins changed through billing while the
        // canvas was hidden are picked up.
        GameState.coins = AirHockeyMIDlet.billing.loadCoins();
        GameSettings.needsRepaint = true;
        shown = true;
        // Any exception while resuming the view or the sound is ignored, so the canvas is still
        // marked as shown.
        try {
            GameContext.getInstance().gameView.setPaused(false);
            GameContext.getInstance().soundPlayer.resume();
        } catch (Exception e) {
        }
    }

    public void paint(Graphics graphics) {
        try {
            GameContext.getInstance().paint(graphics);
        } catch (Exception e) {
        }
    }

    // Touch regions are mapped to the two soft keys and the fire key.
    public void pointerPressed(int x, int y) {
        // The three regions do not overlap, so one touch triggers at most one key.
        if (x > 0 && x < 35 && y > 285 && y < 320)
            keyPressed(-21);
        else if (x > 210 && x < 240 && y > 265 && y < 320)
            keyPressed(-22);
        if (x > 190 && x < 240 && y > 0 && y < 30)
            keyPressed(5);
    }

    public void pointerReleased(int x, int y) {
        // Every release sends key 5, whichever region was pressed.
        keyReleased(5);
    }

    public void keyPressed(int keyCode) {
        // The raw code is tried first; only if GameContext declines it is the mapped game action
        // tried, and only then does GameCanvas handle it.
        boolean handled = GameContext.getInstance().handleKeyPressed(keyCode);
        if (!handled) {
            int gameAction = super.getGameAction(keyCode);
            handled = GameContext.getInstance().handleKeyPressed(gameAction);
        }
        if (!handled) {
            super.keyPressed(keyCode);
        }
    }

    public void keyReleased(int keyCode) {
        boolean handled = GameContext.getInstance().handleKeyReleased(keyCode);
        if (!handled) {
            int gameAction = super.getGameAction(keyCode);
            handled = GameContext.getInstance().handleKeyReleased(gameAction);
        }
        if (!handled) {
            super.keyReleased(keyCode);
        }
    }

    /**
     * Each item count is a byte, so incrementing past 127 wraps to -128.
     */
    public static void buyItem(int itemId) {
        GameContext.instance.clickSound.play();
        switch (itemId) {
            case 1:
                // Example: with 450 coins, item 1 leaves 50 coins and adds one to item1Count; with
                // 399 coins, the type 1 payment prompt is shown and nothing changes.
                if (GameState.coins >= 400) {
                    GameState.coins -= 400;
                    item1Count++;
                    break;
                }
                showPurchaseDialog(1);
                break;
            case 2:
                // This return leaves the method before the coins and the record are saved.
                if (GameState.coins >= 5000)
                    return;
                showPurchaseDialog(1);
                break;
            case 3:
                showPurchaseDialog(2);
                break;
            case 4:
                showPurchaseDialog(3);
                break;
            case 5:
                if (GameState.coins >= 400) {
                    GameState.coins -= 400;
                    item5Count++;
                    break;
                }
                showPurchaseDialog(1);
                break;
            case 6:
                if (GameState.coins >= 300) {
                    GameState.coins -= 300;
                    item6Count++;
                    break;
                }
                showPurchaseDialog(1);
                break;
            case 7:
                if (GameState.coins >= 300) {
                    GameState.coins -= 300;
                    item7Count++;
                    break;
                }
                showPurchaseDialog(1);
                break;
            case 8:
                if (GameState.coins >= 200) {
                    GameState.coins -= 200;
                    item8Count++;
                    break;
                }
                showPurchaseDialog(1);
                break;
            case 9:
                if (GameState.coins >= 200) {
                    GameState.coins -= 200;
                    item9Count++;
                    break;
                }
                showPurchaseDialog(1);
                break;
            case 10:
                if (GameState.coins >= 200) {
                    GameState.coins -= 200;
                    item10Count++;
                    break;
                }
                showPurchaseDialog(1);
                break;
        }
        // Coins and counts are saved after every case, including the prompt cases, where nothing
        // changed.
        AirHockeyMIDlet.billing.saveCoins(GameState.coins);
        AirHockeyMIDlet.canvas.saveRecord();
    }

    /**
     * Each type sends its own product code and price index to requestPayment. Types 1 and 2 both
     * use getPrice(1), type 3 uses getPrice(3), and any other type does nothing.
     */
    public static void showPurchaseDialog(int type) {
        switch (type) {
            case 1:
                AirHockeyMIDlet.billing.requestPayment("您的豆币不足，请按确认键充值1000豆币，本次收费" +
                                AirHockeyMIDlet.billing.getPrice
                                        (1)
                                + "元，不会产生其他费用。", AirHockeyMIDlet.canvas, "0001",
                        type, 1);
                break;
            case 2:
                AirHockeyMIDlet.billing.requestPayment(
                        "您当前胜出可赢取1倍豆币，按确认键购买加倍，使您可多获得一倍豆币。本次消费" +
                                AirHockeyMIDlet.billing.getPrice
                                        (1)
                                + "元", AirHockeyMIDlet.canvas,
                        "0002", type, 1);
                break;
            case 3:
                AirHockeyMIDlet.billing.requestPayment(
                        "该游戏目前为免费版，按确认永久获得正式版，本次收费" +
                                AirHockeyMIDlet.billing.getPrice
                                        (3)
                                + "元，不会产生其他费用。", AirHockeyMIDlet.canvas,
                        "0003", type, 3);
                break;
        }
    }

    /**
     * Writes a fixed 8-byte layout: seven item counts, then progress. loadState must read the
     * fields in this same order. Example: item1Count 2, progress 3 and all other counts 0 give
     * 2,0,0,0,0,0,0,3.
     */
    private byte[] saveState() throws IOException {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        DataOutputStream dataStream = new DataOutputStream(byteStream);
        dataStream.writeByte(item1Count);
        dataStream.writeByte(item5Count);
        dataStream.writeByte(item6Count);
        dataStream.writeByte(item7Count);
        dataStream.writeByte(item8Count);
        dataStream.writeByte(item9Count);
        dataStream.writeByte(item10Count);
        dataStream.writeByte(GameState.progress);
        byteStream.close();
        dataStream.close();
        return byteStream.toByteArray();
    }

    /**
     * Reads the fields in saveState's order, and fewer than 8 bytes makes readByte throw an
     * EOFException.
     */
    public void loadState(byte[] data) throws IOException {
        ByteArrayInputStream byteStream = new ByteArrayInputStream(data);
        DataInputStream dataStream = new DataInputStream(byteStream);
        item1Count = dataStream.readByte();
        item5Count = dataStream.readByte();
        item6Count = dataStream.readByte();
        item7Count = dataStream.readByte();
        item8Count = dataStream.readByte();
        item9Count = dataStream.readByte();
        item10Count = dataStream.readByte();
        GameState.progress = dataStream.readByte();
        byteStream.close();
        dataStream.close();
    }

    public void saveRecord() {
        try {
            recordStore = RecordStore.openRecordStore("GameRecordaaa", true);
            byte[] state = saveState();

            // A next ID of 1 means no record has ever been added, so the first save adds record 1
            // and later saves overwrite it.
            int recordID = recordStore.getNextRecordID();
            if (recordID == 1)
                recordStore.addRecord(state, 0, state.length);
            else
                recordStore.setRecord(1, state, 0, state.length);
            recordStore.closeRecordStore();
            recordStore = null;
        } catch (Exception e) {
            e.printStackTrace();
            // If an exception is thrown, the store is closed here and the reference is cleared.
            if (recordStore != null) {
                try {
                    recordStore.closeRecordStore();
                } catch (Exception closeError) {
                }
                recordStore = null;
            }
        }
    }

    /**
     * Returns false only when the store has never had a record. If an exception is thrown, it is
     * printed and the method still returns true, and any fields read before the failure keep their
     * new values.
     */
    public boolean loadRecord() {
        byte[] data = null;
        try {
            recordStore = RecordStore.openRecordStore("GameRecordaaa", true);
            int recordID = recordStore.getNextRecordID();
            if (recordID != 1) {
                data = recordStore.getRecord(1);
                loadState(data);
            } else {
                recordStore.closeRecordStore();
                recordStore = null;
                return false;
            }
            recordStore.closeRecordStore();
            recordStore = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
