/*
 * Builds all COUNT entries and a blank StringItem for each up front, so entries[i].index equals i
 * and every index from 0 to 7 is valid in both arrays.
 */
import javax.microedition.lcdui.StringItem;

/**
 * The player record entries, each with a text field that shows messages about it, and the index
 * of the selected one.
 */
public class PlayerRecords {
    public static final int COUNT = 8;

    public Player[] entries;

    public int selected;

    private StringItem[] fields;

    public PlayerRecords() {
        this.entries = new Player[COUNT];
        this.fields = new StringItem[COUNT];
        for (int index = 0; index < COUNT; index++) {
            this.entries[index] = new Player(index);
            this.fields[index] = new StringItem(null, "");
        }
    }

    /**
     * Returns the array itself, so a setText on one of its items changes what GameContext.paint
     * shows.
     */
    public StringItem[] getFields() {
        return this.fields;
    }
}
