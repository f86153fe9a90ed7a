/*
 * A single hub, made on the first getInstance call, whose constructor creates the loop thread,
 * sounds, strings, font, game state, dialog and name entry, and points both record fields at
 * Config.playerSlot. Key presses OR bits into a mask. update, called by the loop with the elapsed
 * milliseconds, hands that mask to the dialog while it is active, else to the name entry, then
 * clears it. update, paint and handleKeyPressed all lock this object, so a key press never lands
 * halfway through a frame. Tests take the same lock to put two keys into one frame.
 */
import javax.microedition.lcdui.Graphics;

/**
 * Holds the parts of the running game, turns key codes into the frame's key mask and hands each
 * frame to the part that is open: the dialog while it is active, else the name entry.
 */
public class GameContext {
    public static GameContext instance;

    public GameView gameView;

    /** One player serves the sounds, the effects and the resume on show. */
    public SoundPlayer sound;

    public SoundPlayer effects;

    public SoundPlayer soundPlayer;

    public SoundPlayer clickSound;

    public StringTable strings;

    public GameFont font;

    /**
     * The entry whose name is being typed; update moves it on after each accepted name.
     */
    public Player currentPlayer;

    /**
     * records and players are the same object, Config.playerSlot, so selected and the fields read
     * through either of them always agree.
     */
    public PlayerRecords records;

    public PlayerRecords players;

    public GameState game;

    public ConfirmDialog dialog;

    public NameEntry nameEntry;

    /** The key bits pressed since the last frame. */
    private int keys;

    /**
     * effects and soundPlayer share the sound object, so starting a clip through one closes
     * whatever the others were playing; clickSound has its own player.
     */
    private GameContext() {
        this.gameView = new GameView();
        this.sound = new SoundPlayer();
        this.effects = this.sound;
        this.soundPlayer = this.sound;
        this.clickSound = new SoundPlayer();
        this.strings = new StringTable();
        this.font = new GameFont();
        this.records = Config.playerSlot;
        this.players = Config.playerSlot;
        this.game = new GameState();
        this.dialog = new ConfirmDialog(this.game);
        this.nameEntry = new NameEntry();
    }

    public static GameContext getInstance() {
        if (instance == null) {
            instance = new GameContext();
        }
        return instance;
    }

    /**
     * Digits 0 to 9 give 32 << digit, # gives 0x8000, the fire action 16, the left soft key
     * 0x200000, the right soft key 1, the touch key 5 (also the right action) 2 and * 4. Any
     * other code has no bit and gives 0.
     */
    private static int keyBit(int keyCode) {
        // '0' to '9' are codes 48 to 57, so '3' gives 32 << 3 = 256 and '9' gives 32 << 9 = 16384;
        // digits take bits 5 to 14.
        if (keyCode >= 48 && keyCode <= 57) {
            return 32 << (keyCode - 48);
        }
        switch (keyCode) {
            case 35:
                return 0x8000;
            case 8:
                return 16;
            case -6:
            case -21:
                return 0x200000;
            case -7:
            case -22:
                return 1;
            case 5:
                return 2;
            case 42:
                return 4;
            default:
                return 0;
        }
    }

    public synchronized boolean handleKeyPressed(int keyCode) {
        int bit = keyBit(keyCode);
        // Bits accumulate, so two different keys pressed within one frame both reach the next
        // update; the same key pressed twice in a frame still sets only one bit.
        this.keys |= bit;
        return bit != 0;
    }

    /**
     * Releases change nothing. The mask is cleared once per frame in update, not key by key.
     */
    public boolean handleKeyReleased(int keyCode) {
        return keyBit(keyCode) != 0;
    }

    /**
     * Runs one frame. A name that the entry accepts makes the next record entry current, and the
     * entry opens again for it.
     */
    public synchronized void update(int timeMillis) {
        if (this.dialog.isActive()) {
            this.dialog.update(timeMillis, this.keys);
        } else if (this.nameEntry.handleKeys(timeMillis, this.keys)) {
            // Wraps after the last entry: with COUNT 8, index 7 moves to entry 0.
            this.currentPlayer = this.records.entries[(this.currentPlayer.index + 1) % PlayerRecords.COUNT];
            // selected follows the new current entry, so paint now shows that player's message
            // field.
            Config.playerSlot.selected = this.currentPlayer.index;
            this.nameEntry.open(0, 0, 240, 320, true);
        }
        // The mask is cleared whether or not anything used it, so each press counts for exactly
        // one frame.
        this.keys = 0;
        // Every frame asks for a repaint, so the loop repaints after each update.
        GameSettings.needsRepaint = true;
    }

    /**
     * Clears the screen, draws the name entry with the selected player's message under it, and
     * the dialog over them while it is active.
     */
    public synchronized void paint(Graphics graphics) {
        GameSettings.needsRepaint = false;
        Drawing.setClip(graphics, 0, 0, 239, 319);
        graphics.setColor(0);
        graphics.fillRect(0, 0, 240, 320);

        this.nameEntry.paintNameField(graphics);
        graphics.setColor(0xffffff);
        // The text is drawn in the small font (id 1), centred on x 120, 1.5 large-font line
        // heights below the middle row 160. With a line height of 20 its top is at y 190.
        this.font.draw(graphics, 1, this.players.getFields()[Config.playerSlot.selected].getText(),
                120, 160 + this.font.lineHeight(5) * 3 / 2, 2);

        if (this.dialog.isActive()) {
            this.dialog.paint(graphics);
        }
    }
}
