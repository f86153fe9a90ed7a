/**
 * Number formatting for the dialog lines.
 */
public class Formatter {
    /**
     * Writes value in decimal, padded with leading zeros to width characters, so pad(5, 2) gives
     * "05".
     */
    public static String pad(int value, int width) {
        String text = String.valueOf(value);
        // A value with at least width digits comes back unchanged, so pad(125, 2) gives "125".
        while (text.length() < width) {
            text = "0" + text;
        }
        return text;
    }
}
