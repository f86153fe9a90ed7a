/*
 * Reads /strings.txt one character at a time in the constructor, cutting lines at '\n' and
 * dropping '\r'. Each line's parts are filed under its hexadecimal id in a 256-slot array, which
 * get indexes with a char. An id with no line gives null. A read error stops the reading and keeps
 * the lines already filed.
 */
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * The game's texts, read once from the UTF-8 resource /strings.txt. Each line holds an id in
 * hexadecimal, a tab and the text; a text that wraps a word holds its two parts split by '|'.
 */
public class StringTable {
    private String[][] texts;

    public StringTable() {
        this.texts = new String[256][];
        try {
            InputStreamReader reader = new InputStreamReader(
                    getClass().getResourceAsStream("/strings.txt"), "UTF-8");
            StringBuffer line = new StringBuffer();
            int c;
            // The loop also runs for -1, so a last line with no trailing newline is still added.
            do {
                c = reader.read();
                if (c == '\n' || c == -1) {
                    addLine(line.toString());
                    line.setLength(0);
                } else if (c != '\r') {
                    line.append((char) c);
                }
            } while (c != -1);
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void addLine(String line) {
        int tab = line.indexOf('\t');
        // A line without a tab, such as an empty last line, is skipped.
        if (tab < 0) {
            return;
        }
        Vector parts = new Vector();
        int start = tab + 1;
        int end;
        // For the line "1f", a tab and "ab|cd", the id is 31 and the parts are {"ab", "cd"}. A
        // text without '|' gives one part.
        while ((end = line.indexOf('|', start)) >= 0) {
            parts.addElement(line.substring(start, end));
            start = end + 1;
        }
        parts.addElement(line.substring(start));

        String[] text = new String[parts.size()];
        parts.copyInto(text);
        // The id must be 0 to ff to fit the 256 slots. A later line with the same id replaces the
        // earlier one.
        this.texts[Integer.parseInt(line.substring(0, tab), 16)] = text;
    }

    /**
     * Returns the parts of the text with the given id.
     */
    public String[] get(char id) {
        // A char with no line gives null, and one above 255 throws ArrayIndexOutOfBoundsException.
        return this.texts[id];
    }
}
