/**
 * The characters of one keypad key, and the key mask bit that presses it.
 */
public class KeyMap {
    public int mask;

    private String lower;

    private String upper;

    private String digits;

    public void setKeys(String lower, String upper, String digits, int mask) {
        this.lower = lower;
        this.upper = upper;
        this.digits = digits;
        this.mask = mask;
    }

    /**
     * Player mode takes the upper-case text when shifted and the lower-case text otherwise; the
     * other mode takes the digits. Taps past the end of the text cycle back to its start, and an
     * empty text gives "".
     */
    public String textFor(int tap, boolean shifted, boolean playerMode) {
        String text;
        if (playerMode) {
            // Shift matters only in player mode; the digits have no case.
            text = shifted ? this.upper : this.lower;
        } else {
            text = this.digits;
        }

        // Without this check, tap % 0 would throw ArithmeticException.
        if (text.length() == 0) {
            return "";
        }
        // With the text "abc", tap 4 gives index 1, "b", and tap 0 gives "a".
        int index = tap % text.length();
        return text.substring(index, index + 1);
    }
}
