import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

/**
 * Stand-in for the operator's billing service, which is not part of this game. It keeps the coin
 * balance in its own record store, gives prices from its own table and shows each payment request
 * in an alert, but it never takes a payment: no request credits coins or records a purchase.
 */
public class Billing {
    /** Prices in yuan by price index. */
    private static final int[] PRICES = {0, 2, 4, 6};

    private MIDlet midlet;

    public Billing(MIDlet midlet) {
        this.midlet = midlet;
    }

    /** The saved balance, or 0 when none was saved. */
    public int loadCoins() {
        int coins = 0;
        try {
            RecordStore store = RecordStore.openRecordStore("BillingCoins", true);
            if (store.getNumRecords() > 0) {
                byte[] data = store.getRecord(1);
                coins = (data[0] & 0xff) << 24 | (data[1] & 0xff) << 16 | (data[2] & 0xff) << 8 | (data[3] & 0xff);
            }
            store.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return coins;
    }

    public void saveCoins(int coins) {
        byte[] data = {(byte) (coins >> 24), (byte) (coins >> 16), (byte) (coins >> 8), (byte) coins};
        try {
            RecordStore store = RecordStore.openRecordStore("BillingCoins", true);
            if (store.getNumRecords() > 0) {
                store.setRecord(1, data, 0, data.length);
            } else {
                store.addRecord(data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getPrice(int priceIndex) {
        return PRICES[priceIndex];
    }

    /**
     * Shows the request text over the canvas, which comes back when the alert is dismissed. The
     * request is left unpaid.
     */
    public void requestPayment(String text, AirHockeyCanvas back, String code, int type, int priceIndex) {
        Alert alert = new Alert("计费 " + code, text, null, AlertType.CONFIRMATION);
        alert.setTimeout(Alert.FOREVER);
        Display.getDisplay(this.midlet).setCurrent(alert, back);
    }
}
