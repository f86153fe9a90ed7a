/*
 * Runs a result dialog that slides in, waits for input and slides back out. configure() fills the
 * eleven display lines and the side labels from the shared string table according to the mode and
 * layout. update() moves step by velocity each frame and returns an outcome code once step passes
 * limit, and paint() draws the title and lines offset by step. Keys take effect only while step
 * rests at 0, where a qualifying key reverses velocity so the dialog slides back out. The static
 * title and suffix are shared by every instance, so configuring any dialog overwrites them for
 * all.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Screen;

/**
 * Popup overlay that slides in over the game, shows result text for the
 * current round and turns key input into outcome codes for the caller.
 * configure() selects the variant; update() drives the slide animation.
 */
public class ConfirmDialog {
    /** Side labels, paired index by index with {@link #leftLabels}. */
    private String[] rightLabels;

    /** Side labels, paired index by index with {@link #rightLabels}. */
    private String[] leftLabels;

    /** Slide offset a dialog starts from when configured. */
    private static final int OFFSET = 239;

    /**
     * Win or lose word chosen by showPrompt() and appended to lines[0]; being static, the last
     * value written by any instance is the one seen.
     */
    public static String suffix;

    /** Side labels used by the current prompt. */
    public String[] options;

    /** Display lines for the current dialog (11 slots). */
    public String[] lines;

    /** Shared title drawn at the top of the dialog. */
    public static String title;

    /** Screen passed to configure(). */
    public Screen screen;

    /** Reference to the owning game state. */
    public GameState game;

    /** Current display mode; 0 when no dialog is shown. */
    public int dialogMode;

    /** Selects the detail line written by showPrompt(). */
    public int detail;

    /** Font whose line height spaces the lines in paint(). */
    public int fontId;

    /** Layout variant: 0 and 1 draw centred text, 2 draws the split layout. */
    public int drawModel;

    /** Kind of result the current dialog shows. */
    public int mode;

    /** Current slide offset; 0 when the dialog is fully in place. */
    public int step;

    /** Slide delta applied per frame. */
    public int velocity;

    /** Slide offset at which the dialog closes. */
    public int limit;

    /** Set when key 0x10 has claimed the left line. */
    public boolean leftClaimed;

    /** Set when key 2 has claimed the right line. */
    public boolean rightClaimed;

    /** True once the finishing confirmation was accepted. */
    public boolean confirmed;

    /** When set, the next update() plays sound 4 and clears it. */
    public boolean soundDirty;

    /**
     * Label arrays start filled with empty strings so that every concatenation of them in
     * configure() meets text rather than null; dialogMode 0 leaves the dialog inactive until
     * configure() runs.
     */
    public ConfirmDialog(GameState game) {
        this.lines = new String[11];
        this.options = new String[2];
        this.rightLabels = new String[2];
        this.leftLabels = new String[2];
        this.soundDirty = false;
        this.game = game;
        this.dialogMode = 0;
        this.screen = null;

        for (int index = 0; index < 2; index++) {
            this.rightLabels[index] = "";
            this.leftLabels[index] = "";
        }
    }

    /**
     * Starts a dialog. The mode argument is stored in dialogMode, and update() maps it to an
     * outcome code when the dialog slides off. Lines and options are cleared first, so text from
     * an earlier dialog never leaks through. Always returns true.
     */
    public boolean configure(
            int mode,
            int detail,
            int fontId,
            Screen screen,
            int drawModel) {

        this.dialogMode = mode;
        this.detail = detail;
        this.fontId = fontId;
        this.screen = screen;
        this.drawModel = drawModel;

        for (int index = 0; index < 2; index++) {
            this.options[index] = "";
        }

        for (int index = 0; index < 11; index++) {
            this.lines[index] = "";
        }

        StringTable strings = GameContext.getInstance().strings;

        this.lines[4] = strings.get('\u00c0')[0] + "确定键" + strings.get('\u00c0')[1];
        this.lines[5] = strings.get('\u00c0')[0] + "触摸屏" + strings.get('\u00c0')[1];

        // Layouts 0 and 1 load the same four labels, while layout 2 uses one pair for both
        // indices, so there rightLabels[0] equals rightLabels[1]; any other layout value leaves
        // every label empty.
        switch (this.drawModel) {
            case 0: {
                this.rightLabels[0] = strings.get('g')[0];
                this.leftLabels[0] = strings.get('h')[0];
                this.rightLabels[1] = strings.get('e')[0];
                this.leftLabels[1] = strings.get('f')[0];
                break;
            }

            case 1: {
                this.rightLabels[0] = strings.get('g')[0];
                this.leftLabels[0] = strings.get('h')[0];
                this.rightLabels[1] = strings.get('e')[0];
                this.leftLabels[1] = strings.get('f')[0];
                break;
            }

            case 2: {
                this.rightLabels[0] = strings.get('\u0060')[0];
                this.leftLabels[0] = strings.get('a')[0];
                this.rightLabels[1] = strings.get('\u0060')[0];
                this.leftLabels[1] = strings.get('a')[0];
                break;
            }

            default: {
                for (int index = 0; index < 2; index++) {
                    this.rightLabels[index] = "";
                    this.leftLabels[index] = "";
                }
                break;
            }

        }

        // Modes 1 to 4 show a round summary through showPrompt(), modes 1 and 2 with the left
        // labels and 3 and 4 with the right ones; in the split layout the two top lines swap
        // between those groups. Mode 7 sets neither mode nor title, so both keep their previous
        // values.
        switch (mode) {
            case 1:
            case 2: {
                title = strings.get('\u0088')[0];
                if (this.drawModel == 2) {
                    this.lines[6] = strings.get('\u00c2')[0];
                    this.lines[7] = strings.get('\u0088')[0];
                }
                // Assigning the array shares it instead of copying, so options and leftLabels are
                // then the same array; showPrompt() reads its index 1.
                this.options = this.leftLabels;
                showPrompt(this.options, true);
                break;
            }

            case 3:
            case 4: {
                title = strings.get('\u0088')[0];
                if (this.drawModel == 2) {
                    this.lines[7] = strings.get('\u00c2')[0];
                    this.lines[6] = strings.get('\u0088')[0];
                }
                this.options = this.rightLabels;
                showPrompt(this.options, true);
                break;
            }

            case 5: {
                GameContext.getInstance().sound.play(7, false);
                title = strings.get('\u0086')[0];
                this.mode = 0;
                this.lines[7] = strings.get('\u0086')[0];
                this.lines[6] = strings.get('\u0087')[0];
                resetPrompt();
                updateScoreLine();
                break;
            }

            case 6: {
                // In the split layout mode 6 plays the same sound as mode 5.
                if (this.drawModel == 2) {
                    GameContext.getInstance().sound.play(7, false);
                } else {
                    GameContext.getInstance().sound.play(5, false);
                }
                this.mode = 2;
                title = strings.get('\u0087')[0];
                this.lines[7] = strings.get('\u0087')[0];
                this.lines[6] = strings.get('\u0086')[0];
                resetPrompt();
                updateScoreLine();
                break;
            }

            case 7: {
                // These replacement hint lines are the text that update() compares against before
                // it accepts key 4 as a confirmation.
                this.lines[1] = strings.get('\u00ba')[0];
                this.lines[2] = this.lines[1];
                this.lines[8] = strings.get('\u00bb')[0];
                this.lines[4] = strings.get('\u008a')[0] + "确定键" + strings.get('\u008a')[1];
                this.lines[5] = strings.get('\u008a')[0] + "触摸屏" + strings.get('\u008a')[1];
                break;
            }

            case 8: {
                // The sound for mode 8 is not played here but by the next update() call, which
                // clears the flag.
                this.soundDirty = true;
                this.mode = 3;

                switch (this.drawModel) {
                    case 0:
                    case 1: {
                        title = strings.get('\u0099')[0];
                        this.lines[0] = strings.get('\u0098')[0];
                        break;
                    }

                    case 2: {
                        this.lines[7] = strings.get('\u0099')[0];
                        this.lines[6] = strings.get('\u0099')[0];
                        break;
                    }

                }
                break;
            }

            case 9: {
                this.mode = 5;
                title = strings.get('\u00c6')[0];
                // The message places leftLabels[0] between the two parts of one entry.
                this.lines[0] = strings.get('\u00c6')[0] + this.leftLabels[0] + strings.get('\u00c6')[1];
                this.lines[2] = strings.get('\u00c7')[0];
                GameContext.getInstance().sound.play(6, false);
                break;
            }

            case 10: {
                this.mode = 4;
                title = strings.get('\u00c3')[0];
                if (game.slots[1].value != game.slots[2].value) {
                    this.lines[0] = strings.get('\u00c4')[0]
                            + (game.slots[1].value == 6
                                    ? this.rightLabels[0]
                                    : this.leftLabels[0]) + strings.get('\u00c4')[1];

                    if (game.slots[1].value == 6) {
                        this.lines[7] = strings.get('\u00c3')[0];
                    }
                } else {
                    this.lines[0] = strings.get('\u00c5')[0];
                }

                if (this.drawModel == 2) {
                    this.lines[8] = this.lines[0];
                }
                break;
            }
        }

        // The dialog starts 239 units away and moves 30 toward 0 per update(): 239, 209, ..., 29,
        // then -1 clamped to 0 on the eighth frame. Because limit is one past the start, it closes
        // only after velocity is reversed and step climbs back: 30, 60, ..., 240, which reaches
        // 240.
        this.step = OFFSET;
        this.velocity = -30;
        this.limit = this.step + 1;
        this.leftClaimed = false;
        this.rightClaimed = false;
        this.confirmed = false;

        return true;
    }

    public void showPrompt(String[] prompt, boolean winner) {
        StringTable strings = GameContext.getInstance().strings;

        if (winner) {
            suffix = strings.get('\u0069')[0];
        } else {
            suffix = strings.get('\u006a')[0];
        }

        this.lines[0] = prompt[1] + " " + suffix;
        this.mode = 1;

        switch (this.detail) {
            case 1: {
                this.lines[1] = strings.get('\u0062')[0];
                this.lines[2] = this.lines[1];
                break;
            }

            case 2: {
                this.lines[1] = strings.get('\u0064')[0];
                this.lines[2] = this.lines[1];
                break;
            }

            case 3: {
                // Details 3 and 4 use the same two texts, swapped according to whether the dialog
                // is in mode 1 or another mode.
                if (this.dialogMode == 1) {
                    this.lines[1] = strings.get('\u0063')[0];
                    this.lines[2] = this.lines[1];
                } else {
                    this.lines[1] = strings.get('\u007d')[0];
                    this.lines[2] = this.lines[1];
                }
                break;
            }

            case 4: {
                if (this.dialogMode == 1) {
                    this.lines[1] = strings.get('\u007d')[0];
                    this.lines[2] = this.lines[1];
                } else {
                    this.lines[1] = strings.get('\u0063')[0];
                    this.lines[2] = this.lines[1];
                }
                break;
            }

            case 5: {
                this.lines[1] = strings.get('\u007e')[0];
                this.lines[2] = this.lines[1];
                break;
            }

            case 6: {
                this.lines[1] = strings.get('\u007f')[0];
                this.lines[2] = this.lines[1];
                break;
            }

        }

        // Minutes come from integer division and seconds from the remainder, the latter passed
        // through Formatter.pad with width 2; example: 125000 ms gives 2 minutes and 125 % 60 = 5
        // seconds.
        this.lines[3] = this.game.timeMillis / 60000 + ":"
                + Formatter.pad(this.game.timeMillis / 1000 % 60, 2) + " "
                + strings.get('\u006b')[0];

        updateScoreLine();
    }

    public void resetPrompt() {
        StringTable strings = GameContext.getInstance().strings;

        this.lines[0] = strings.get('\u006c')[0];
        this.lines[3] = "" + ((this.game.timeMillis / 60000) + ":"
                + Formatter.pad(this.game.timeMillis / 1000 % 60, 2) + " ")
                + strings.get('\u006b')[0];
    }

    /**
     * The split layout lists slots[1] first with rightLabels[0]. The other layouts list slots[2]
     * first with leftLabels[1].
     */
    private void updateScoreLine() {
        if (this.drawModel == 2) {
            this.lines[8] = this.rightLabels[0] + " " + this.game.slots[1].value + " " + this.leftLabels[0] + " "
                    + this.game.slots[2].value;
        } else {
            this.lines[8] = this.leftLabels[1] + " " + this.game.slots[2].value
                    + " " + this.rightLabels[1] + " " + this.game.slots[1].value;
        }
    }

    /**
     * Steps the slide animation one frame and consumes input. Returns a
     * non-zero outcome code for the closed dialog once it has slid off, or 0
     * otherwise. confirmed is set when key 4 confirms a finished game in
     * the split layout.
     */
    public int update(int timeMillis, int keyPressed) {
        StringTable strings = GameContext.getInstance().strings;

        // The deferred mode 8 sound plays once here, before the active check, so it fires even
        // when no dialog is shown.
        if (soundDirty) {
            GameContext.getInstance().sound.play(4, false);
            soundDirty = false;
        }

        if (dialogMode != 0) {
            // A negative velocity slides the dialog in; after a key reverses it, the positive
            // velocity slides it out.
            step += velocity;

            if (step >= limit) {
                // Dialog has slid off: close it and report the outcome.
                switch (dialogMode) {

                    // Outcome codes by mode: 1 and 3 give 6, 2 gives 1, 4 gives 2, 5 and 6 give 3,
                    // 7 gives 5 when confirmed and 4 otherwise, 9 gives 7, and 8 and 10 give 0, so
                    // the closing of those two shows only through isActive(). Modes 9 and 10 close
                    // without stopping effects.
                    case 1:
                        dialogMode = 0;
                        GameContext.getInstance().effects.stop();
                        return 6;

                    case 2:
                        dialogMode = 0;
                        GameContext.getInstance().effects.stop();
                        return 1;

                    case 3:
                        dialogMode = 0;
                        GameContext.getInstance().effects.stop();
                        return 6;

                    case 4:
                        dialogMode = 0;
                        GameContext.getInstance().effects.stop();
                        return 2;

                    case 5:
                        dialogMode = 0;
                        GameContext.getInstance().effects.stop();
                        return 3;

                    case 6:
                        dialogMode = 0;
                        GameContext.getInstance().effects.stop();
                        return 3;

                    case 7:
                        dialogMode = 0;
                        GameContext.getInstance().effects.stop();
                        if (confirmed) {
                            return 5;
                        }
                        return 4;

                    case 8:
                        dialogMode = 0;
                        GameContext.getInstance().effects.stop();
                        return 0;

                    case 9:
                        dialogMode = 0;
                        return 7;

                    case 10:
                        dialogMode = 0;
                        return 0;
                    default:
                        return 0;
                }

            }

            // Input is read only while the dialog rests in place; clamping keeps step at 0 on
            // frames where velocity is still -30.
            if (step <= 0) {
                step = 0;

                switch (drawModel) {
                    case 2: {
                        // In the split layout keys 16 and 2 each claim one side and overwrite that
                        // side's hint line. The dialog reverses only when a key is pressed after
                        // the other side has claimed; example: key 16 sets leftClaimed, and a
                        // later key 2 sees it and reverses. Pressing key 16 again alone does
                        // nothing more.
                        if ((keyPressed & 16) != 0) {
                            if (rightClaimed) {
                                velocity = -velocity;
                            } else {
                                leftClaimed = true;
                                lines[4] = strings.get('\u00c1')[0] + strings.get('a')[0] + strings.get('\u00c1')[1];
                            }
                        }

                        if ((keyPressed & 2) != 0) {
                            if (leftClaimed) {
                                velocity = -velocity;
                            } else {
                                rightClaimed = true;
                                lines[5] = strings.get('\u00c1')[0] + strings.get('\u0060')[0] + strings.get('\u00c1')[1];
                            }
                        }

                        // Key 4 confirms only when game.isFinished() is true and a hint line still
                        // holds the text that configure() writes for mode 7, meaning that side has
                        // not claimed; confirmed then turns the mode 7 outcome from 4 into 5.
                        if ((keyPressed & 4) != 0 && game.isFinished() && (lines[4].compareTo(strings.get('\u008a')[0] + "确定键"
                                + strings.get('\u008a')[1]) == 0
                                || lines[5].compareTo(strings.get('\u008a')[0] + "触摸屏"
                                + strings.get('\u008a')[1]) == 0)) {
                            confirmed = true;
                            velocity = -velocity;
                        }
                        break;
                    }

                    default: {
                        // Layouts other than the split one reverse on any key in this mask, with
                        // no claim step.
                        if ((0x200410 & keyPressed) != 0) {
                            velocity = -velocity;
                        }
                        break;
                    }
                }
            }

        }

        return 0;
    }

    /**
     * Draws the active dialog; the layout follows drawModel and the lines
     * slide with the current offset.
     */
    public void paint(Graphics graphics) {
        int y;
        StringTable strings = GameContext.getInstance().strings;

        if (dialogMode != 0) {
            // Line height spaces the rows in the centred layouts and offsets the columns in the
            // split layout.
            y = GameContext.getInstance().font.lineHeight(this.fontId);
            GameContext.getInstance().font.charWidth(this.fontId);
            graphics.setColor(16777215);

            switch (this.drawModel) {
                case 0:
                case 1: {
                    int baseY = 160; // screen midpoint for 320-tall
                    GameContext.getInstance().font.draw(graphics, 0, title, 120 - this.step * 2, baseY - 70 + y * 0, 2);
                    GameContext.getInstance().font.draw(graphics, 0, lines[0], 120 - this.step * 2, baseY - 50 + y * 0, 2);
                    GameContext.getInstance().font.draw(graphics, 0, lines[2], 120 + this.step * 2, baseY - 40 + y * 1, 2);
                    GameContext.getInstance().font.draw(graphics, 0, lines[8], 120 - this.step * 3, baseY - 30 + y * 2, 2);
                    GameContext.getInstance().font.draw(graphics, 0, lines[3], 120 + this.step * 3, baseY - 20 + y * 4, 2);
                    // The coin message depends only on static GameState fields, not on the dialog
                    // mode, and is drawn at a fixed position that does not slide.
                    if (GameState.bonus == 1) {
                        String coinsMsg = "获得" + GameState.coins
                                + "豆币";
                        graphics.drawString(coinsMsg, 70, 185, 0);
                    }
                    // Hint is drawn only once the dialog is fully in place.
                    if (this.step == 0) {
                        GameContext.getInstance().font.draw(graphics, 0, strings.get('m')[0], 200,
                                320 - y - 6, 4);
                    }
                    break;
                }

                case 2: {
                    GameContext.getInstance().font.draw(graphics, 2, lines[6], y * 5 + 105, 160 - this.step * 2 - 25, 2);
                    GameContext.getInstance().font.draw(graphics, 2, lines[4], y * 0 + 85, 160 - this.step * 4 - 25, 2);
                    GameContext.getInstance().font.draw(graphics, 1, lines[7], 240 - y * 5 - 95, 160 - this.step * 2 + 15, 2);
                    GameContext.getInstance().font.draw(graphics, 1, lines[5], 240 - y * 0 - 80, 160 - this.step * 4 + 15, 2);
                    break;
                }
            }
        }
    }

    /** True if a dialog is currently being shown. */
    public boolean isActive() {
        return this.dialogMode != 0;
    }
}
