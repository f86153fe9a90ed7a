/*
 * Multi-tap entry of a short name. Eleven key bindings map a key-mask bit to character cycles, and
 * handleKeys() keeps one pending character that advances on repeated presses of the same key. That
 * character is committed when another key is pressed, when its timeout runs out, or on the same
 * frame outside player mode. open() resets the state and sizes the box, and paintNameField() draws
 * the box with a highlight after the text. A confirm key runs validateName() and, on success,
 * commitName(); feedback texts appear only in player mode.
 */
import javax.microedition.lcdui.Graphics;

public class NameEntry {
    /**
     * Entered text, including any pending character written at the cursor position.
     */
    private String name;

    public String keyText;

    public String displayName;

    public String cursorChar;

    public String prefix;

    public String nameLower;

    public String otherLower;

    private boolean shifted;

    /**
     * Repeat count of lastKey, passed to textFor to pick the character within that key's cycle.
     */
    private int pressCount;

    /**
     * Index into keys of the key whose character is pending; -1 when none.
     */
    private int lastKey;

    private Rect box;

    /**
     * Number of committed characters; a pending character, if any, sits at this index.
     */
    private int cursor;

    private KeyMap[] keys;

    /**
     * 1 while a character is shown but not yet committed, 0 otherwise.
     */
    private int pendingState;

    private boolean playerMode;

    private int maxLength;

    /**
     * Milliseconds left before the pending character commits; each press resets it to 2000.
     */
    private int timeout;

    public NameEntry() {
        this.shifted = false;
        this.pressCount = 0;
        this.lastKey = -1;
        this.box = new Rect();
        this.name = "";
        this.cursor = 0;
        this.playerMode = true;
        this.maxLength = 7;
        this.timeout = 0;

        this.keys = new KeyMap[11];
        for (int index = 0; index < 11; index++) {
            this.keys[index] = new KeyMap();
        }

        // Each binding holds three texts (a lower-case cycle, an upper-case cycle and a digit) and
        // a single-bit mask; key 10 is a space with an empty digit text.
        this.keys[0].setKeys("0", "0", "0", 32);
        this.keys[1].setKeys("1", "1", "1", 64);
        this.keys[2].setKeys("abc2", "ABC2", "2", 128);
        this.keys[3].setKeys("def3", "DEF3", "3", 256);
        this.keys[4].setKeys("ghi4", "GHI4", "4", 512);
        this.keys[5].setKeys("jkl5", "JKL5", "5", 1024);
        this.keys[6].setKeys("mno6", "MNO6", "6", 2048);
        this.keys[7].setKeys("pqrs7", "PQRS7", "7", 4096);
        this.keys[8].setKeys("tuv8", "TUV8", "8", 8192);
        this.keys[9].setKeys("wxyz9", "WXYZ9", "9", 16384);
        this.keys[10].setKeys(" ", " ", "", 32768);

        this.pendingState = 0;
    }

    /**
     * Both modes allow 7 characters. The box is that many widths of 'W' (player mode) or '8' plus
     * three paddings, with two more paddings outside player mode, and is centred in the given
     * area; example: width 10 gives 7*10 + 30 = 100, or 120.
     */
    public boolean open(int marginX, int marginY, int width, int height, boolean playerMode) {
        this.playerMode = playerMode;

        int charWidth;
        if (playerMode) {
            this.maxLength = 7;
            charWidth = GameContext.getInstance().font.measure(5, "W");
        } else {
            this.maxLength = 7;
            charWidth = GameContext.getInstance().font.measure(5, "8");
        }

        this.name = "";
        this.lastKey = -1;
        this.shifted = false;
        this.pressCount = 0;
        this.cursor = 0;
        this.pendingState = 0;

        int paddingX = charWidth;
        int paddingY = charWidth;
        int boxWidth = this.maxLength * charWidth + paddingX * 3;
        if (!playerMode) {
            boxWidth += paddingX * 2;
        }

        int boxHeight = GameContext.getInstance().font.lineHeight(5) + paddingY * 2;
        this.box.x = marginX + (width - boxWidth) / 2;
        this.box.y = marginY + (height - boxHeight) / 2;
        this.box.width = boxWidth;
        this.box.height = boxHeight;

        playFeedback(0);

        return true;
    }

    public void paintNameField(Graphics graphics) {
        this.displayName = this.name;
        int fontH = GameContext.getInstance().font.lineHeight(5);

        Drawing.setClip(graphics, 0, 0, 239, 319);
        Drawing.fillRect(graphics, this.box, 0);
        Drawing.drawBorder(graphics, this.box, 0xffffff);

        int textCenterX = this.box.x + this.box.width / 2;
        int textY = this.box.y + ((this.box.height - fontH) >> 1);
        Rect cursorRect = new Rect();
        cursorRect.width = GameContext.getInstance().font.charWidth(5);
        int nameWidth = GameContext.getInstance().font.measure(5, this.displayName);
        // Starts at the right end of the text, half the measured name width past the centre.
        cursorRect.x = textCenterX + nameWidth / 2;

        boolean atEnd = false;
        if (this.name.length() > 0) {
            if (this.cursor < this.name.length()) {
                this.cursorChar = this.name.substring(this.cursor, this.cursor + 1);
                cursorRect.width = GameContext.getInstance().font.measure(5, this.cursorChar);
                cursorRect.x -= cursorRect.width;
            } else {
                atEnd = true;
            }
        } else {
            atEnd = true;
        }

        // With the cursor at the end, the text shifts left by one highlight width, so the
        // highlight ends up just past the text's right end.
        if (atEnd) {
            cursorRect.x -= cursorRect.width;
            textCenterX -= cursorRect.width;
        }

        cursorRect.y = textY;
        cursorRect.height = fontH;

        Drawing.setClip(graphics, 0, 0, 239, 319);
        Drawing.fillRect(graphics, cursorRect, 0x55cc);
        // An empty name draws only the highlight.
        if (this.name.length() >= 1) {
            GameContext.getInstance().font.draw(graphics, 5, this.displayName, textCenterX, textY, 2);
        }
    }

    /**
     * Runs once per frame with the elapsed time and a mask of pressed keys; returns true only when
     * a confirm key passes validation and the name is committed.
     */
    public boolean handleKeys(int timeMillis, int keyPressed) {
        boolean done = false;

        for (int keyIndex = 0; keyIndex < 11; keyIndex++) {
            KeyMap key = this.keys[keyIndex];

            // A key counts only when every bit of its mask is set.
            if ((keyPressed & key.mask) == key.mask) {
                this.keyText = key.textFor(0, this.shifted, this.playerMode);
                boolean isValidKey = false;

                // A blank key text on an empty name returns at once, so backspace, timeout and
                // confirm are skipped on that frame.
                if (this.keyText.trim().equals("") && this.name.trim().equals("")) {
                    return false;
                }

                if (this.keyText == " " && this.name.length() > 0) {
                    isValidKey = true;
                } else if (this.keyText.length() == 1) {
                    isValidKey = true;
                }

                if (isValidKey) {
                    playFeedback(0);

                    // Repeating the pending key advances its cycle and restarts the timeout. A
                    // different key first commits the pending character and starts a new one; at
                    // maxLength it cancels the pending state and stops scanning.
                    if (this.lastKey == keyIndex) {
                        this.pressCount++;
                        this.timeout = 2000;
                        this.pendingState = 1;
                    } else {
                        if (this.pendingState == 1) {
                            if (this.cursor == this.maxLength) {
                                this.pendingState = 0;
                                this.timeout = 0;
                                break;
                            }

                            // cursor++ takes the committed prefix before advancing; example:
                            // cursor 2 keeps name[0..2] and appends the pending text, leaving
                            // cursor at 3.
                            this.name = this.name.substring(0, this.cursor++)
                                    + this.keys[this.lastKey].textFor(this.pressCount, this.shifted, this.playerMode);
                            this.timeout = 2000;
                            this.shifted = false;
                            this.pressCount = 0;
                        } else {
                            this.pendingState = 1;
                            this.timeout = 2000;
                        }

                        this.lastKey = keyIndex;
                        this.pressCount = 0;
                    }
                }
            }
        }

        // In player mode the space key's bit also toggles shift for the next character.
        if (this.playerMode && (keyPressed & 0x8000) == 32768) {
            this.shifted = !this.shifted;
        }

        // Backspace: a pending character is dropped with the cursor kept, and one pressed in this
        // frame is not yet in the name; otherwise the last character goes and the cursor steps back.
        if ((keyPressed & 1) == 1) {
            this.lastKey = -1;
            this.shifted = false;

            if (this.pendingState == 1) {
                if (this.name.length() > this.cursor) {
                    this.name = this.name.substring(0, this.name.length() - 1);
                }
                this.timeout = 0;
                this.pendingState = 0;
                this.pressCount = 0;
            } else {
                if (this.name.length() > 0) {
                    this.name = this.name.substring(0, this.name.length() - 1);
                }

                if (this.cursor > 0) {
                    this.cursor--;
                }
            }
        }

        // Each frame rewrites the pending character from lastKey and pressCount and counts down.
        // When time runs out, or at once outside player mode, it commits by moving the cursor past
        // it; at maxLength it is cancelled instead.
        switch (this.pendingState) {
            case 1: {
                if (this.cursor == this.maxLength) {
                    this.pendingState = 0;
                    this.timeout = 0;
                    break;
                }

                this.prefix = this.name.substring(0, this.cursor);
                this.name = this.prefix + this.keys[this.lastKey].textFor(this.pressCount, this.shifted, this.playerMode);
                this.timeout -= timeMillis;

                if (this.timeout < 0 || !this.playerMode) {
                    this.timeout = 0;
                    this.pendingState = 0;
                    this.cursor++;
                    this.pressCount = 0;
                    this.shifted = false;
                    this.lastKey = -1;
                }
                break;
            }

            default:
                break;
        }

        // Result 0 commits and reports done; 1 (name in use), 2 (empty or blank) and 3 (wrong
        // length) show feedback and keep entry open.
        if ((keyPressed & 2097168) != 0) {
            switch (validateName()) {
                case 0:
                    commitName();
                    playFeedback(0);
                    done = true;
                    break;

                case 1:
                    playFeedback(2);
                    break;

                case 2:
                    playFeedback(1);
                    break;

                case 3:
                    playFeedback(3);
                    break;

                default:
                    break;
            }
        }

        return done;
    }

    /**
     * Only in player mode is the upper-cased name stored, in the record at the current player's
     * index.
     */
    public void commitName() {
        this.name = this.name.toUpperCase();

        if (this.playerMode) {
            GameContext.getInstance().records.entries[GameContext.getInstance().currentPlayer.index].setName(this.name);
        }
    }

    /**
     * Compares case-insensitively through lower-cased copies held in fields.
     */
    private boolean matchesName(String otherName) {
        this.nameLower = this.name.toLowerCase();
        this.otherLower = otherName.toLowerCase();

        return this.nameLower.compareTo(this.otherLower) == 0;
    }

    /**
     * Returns 2 for an empty or blank name. In player mode it returns 1 when any of the first
     * eight records other than the current player's matches, ignoring case; otherwise it returns 3
     * unless the length is exactly maxLength. Anything else gives 0.
     */
    private int validateName() {
        if (this.name.length() != 0 && !this.name.trim().equals("")) {
            if (this.name.length() == 0) {
                return 2;
            }
            if (this.playerMode) {
                for (int index = 0; index < 8; index++) {
                    if (index != GameContext.getInstance().currentPlayer.index && matchesName(GameContext.getInstance().records.entries[index].getName())) {
                        return 1;
                    }
                }
            } else if (this.name.length() != this.maxLength) {
                return 3;
            }

            return 0;
        }

        return 2;
    }

    /**
     * Types 1 and 2 each map to their own message, and any other type to a default one, written
     * into the text field of the selected player slot.
     */
    private void playFeedback(int feedbackType) {
        if (this.playerMode) {
            int messageId;
            switch (feedbackType) {
                case 1:
                    messageId = 250;
                    break;

                case 2:
                    messageId = 248;
                    break;

                default:
                    messageId = 249;
                    break;
            }

            int slot = Config.playerSlot.selected;
            GameContext.getInstance().players.getFields()[slot].setText(GameContext.getInstance().strings.get((char) messageId)[0]);
        }
    }
}
