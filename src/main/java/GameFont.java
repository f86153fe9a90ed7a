/*
 * Maps the game's font ids to plain MIDP system fonts and does all drawing and measuring through
 * them, so widths measured here match what draw puts on screen. Each call looks the font up again
 * with Font.getFont; nothing is kept between calls.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws and measures text in the game's fonts: 5 is the large name entry font, 0 the medium dialog
 * font, and any other id the small font.
 */
public class GameFont {
    private Font get(int font) {
        int size;
        if (font == 5) {
            size = Font.SIZE_LARGE;
        } else if (font == 0) {
            size = Font.SIZE_MEDIUM;
        } else {
            size = Font.SIZE_SMALL;
        }
        return Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, size);
    }

    /**
     * Draws text with its top at y in the colour already set. Anchor 0 puts its left edge at x, 2
     * its centre and 4 its right edge.
     */
    public void draw(Graphics graphics, int font, String text, int x, int y, int anchor) {
        int horizontal;
        if (anchor == 2) {
            horizontal = Graphics.HCENTER;
        } else if (anchor == 4) {
            horizontal = Graphics.RIGHT;
        } else {
            horizontal = Graphics.LEFT;
        }
        graphics.setFont(get(font));
        // TOP puts the text's top at y. Any anchor other than 2 or 4, such as 1, falls back to
        // LEFT.
        graphics.drawString(text, x, y, Graphics.TOP | horizontal);
    }

    public int measure(int font, String text) {
        return get(font).stringWidth(text);
    }

    public int lineHeight(int font) {
        return get(font).getHeight();
    }

    /** The width of the widest character, 'W'. */
    public int charWidth(int font) {
        return get(font).charWidth('W');
    }
}
