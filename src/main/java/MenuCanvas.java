/*
 * Draws the game's menu-side screens and reacts to their keys on a FullCanvas: the loading bar,
 * splash, intro, main and pause menus, cup-size list, paged text, score tables and country picker.
 * The static screen number on the MIDlet class picks what paint draws and how keyPressed and
 * select react. Several paint cases are transitional: they reload images, rewrite that number or
 * call setCurrent, so a change often shows only on the next repaint. keyPressed moves the
 * selection indices and hands confirmations to select, which sets the next screen, sets up the
 * game canvas or hands control to forms. Names and scores sit in two six-slot arrays filled by
 * parseScores, and slot 5 holds the current player's entry.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Menu and navigation canvas using FullCanvas
 */
public final class MenuCanvas extends FullCanvas {

    // Parent MIDlet reference
    HollyhooterVollerballCup_N60 midlet;

    // Menu state
    int slotCount;
    /**
     * Number of pages of the text last laid out by drawTextPage; it is recomputed on every call
     * and bounds the page field.
     */
    int pageCount;

    // Menu images
    Image loadingImage, introImage;
    /**
     * selectedButton draws the highlighted row and buttonImage the other rows; panelImage is only
     * drawn at the foot of the country picker.
     */
    Image selectedButton, buttonImage, panelImage;
    /**
     * Backdrop drawn at the top of the 176-pixel-wide viewport on most menu screens.
     */
    Image menuBackground;
    Image titleImage;
    /**
     * Marker drawn at the left end of the highlighted button; its x is the button's left edge plus
     * a quarter of the marker width.
     */
    Image pointerImage;

    // Display state
    public int page;
    /**
     * Frame counter for the loading bar and splash screens, raised by 5 per paint; it resets after
     * 24 paints (0 to 120), which still fits in a byte.
     */
    byte progress;
    /**
     * While true, the select, left, right, up and down keys are ignored; the back (#) and star
     * keys still act.
     */
    boolean inputLocked;
    /**
     * Set when the player confirms the submit prompt and cleared when they decline it; after the
     * country choice it decides between the submit form and the main menu.
     */
    boolean submitMode;
    /**
     * True while a game can be resumed; screen 20 then hands straight over to the game canvas
     * instead of drawing the intro text.
     */
    boolean gameInProgress;

    // Scores
    String[] names;
    /**
     * Six slots parallel to names: slots 0 to 4 are the top five shown on screen 23, and slot 5
     * holds the current player's result.
     */
    int[] scores;

    // Menu items
    String[] menuItems;
    /**
     * Rows of the cup-size list; the index chosen here picks both the reset routine and the
     * cupNumber (index plus one) in select.
     */
    String[] sizeItems;
    String[] pauseItems;
    /**
     * Lines of the text screen being painted; each text case replaces the array on every paint.
     */
    String[] textLines;

    // Menu selection indices
    int menuIndex;
    int pauseIndex;
    /**
     * Set to 0 when the menu is shown again and to 2 when control passes to the game canvas;
     * screen 23 draws only while it is 0.
     */
    int subState;
    /**
     * Highlighted cup-size row. Up and down wrap it over 0 to slotCount, and select sets it back
     * to 0 after every confirmation.
     */
    int sizeIndex;

    // Initial letters and countries for country selection
    String[] alphabet;
    /**
     * One row per letter, in alphabet order, so alphabet[regionIndex] names the row on display;
     * each row ends with "other".
     */
    String[][] countries;
    /**
     * Index into alphabet and countries, 0 to 25; left and right wrap it at both ends.
     */
    int regionIndex;
    /**
     * Highlighted country within countries[regionIndex]; it goes back to 0 whenever the letter
     * changes.
     */
    int countryIndex;

    /**
     * Constructor
     */
    public MenuCanvas(HollyhooterVollerballCup_N60 md) {
        // Placeholder names and zero scores until parseScores fills them; both arrays need six
        // slots because slot 5 is written directly.
        names = new String[]{"A", "B", "C", "D", "E", "F"};
        scores = new int[]{0, 0, 0, 0, 0, 0};
        menuItems = new String[]{"Start Game", "Instructions", "Sound On", "Top Score", "Global Scorecard", "About Kelpworks", "Exit"};
        sizeItems = new String[]{"A Size Cup", "B Size Cup", "C Size Cup", "D Size Cup", "DD Size Cup", "E Size Cup", "F Size Cup", "G Size Cup", "H Size Cup"};
        pauseItems = new String[]{"Continue", "New Game", "Main Menu", "Exit"};
        // Twenty-six lowercase letters, drawn as the scrolling letter row of the country picker.
        alphabet = new String[]{"a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z"};

        this.midlet = md;

        // Twenty-six rows, a to z; the rows for w and x hold only "other", so every letter still
        // has at least one entry to select.
        countries = new String[][]{{"Algeria", "Argentina", "Armenia", "Australia", "Austria", "Azerbaijan", "other"},
                {"Bahrain", "Bangladesh", "Belgium", "Bolivia", "Bosnia", "Botswana", "Brazil", "Brunei", "Bulgaria", "other"},
                {"Cambodia", "Canada", "Chile", "China", "Colombia", "Croatia", "Cuba", "Cyprus", "Czech Republic", "other"},
                {"Denmark", "other"},
                {"Ecuador", "Egypt", "Estonia", "Ethiopia", "other"},
                {"Finland", "France", "other"},
                {"Germany", "Ghana", "Greece", "other"},
                {"Hong Kong", "Hungary", "other"},
                {"India", "Indonesia", "Iran", "Ireland", "Israel", "Italy", "other"},
                {"Jamaica", "Japan", "Jordan", "other"},
                {"Kazakhstan", "Kenya", "Kuwait", "other"},
                {"Latvia", "Lebanon", "Libya", "Lithuania", "other"},
                {"Macao", "Macedonia", "Malaysia", "Mauritius", "Mexico", "Morocco", "other"},
                {"Namibia", "Nepal", "Netherlands", "New Zealand", "Nigeria", "Norway", "other"},
                {"Oman", "other"},
                {"Pakistan", "Paraguay", "Peru", "Philippines", "Poland", "Portugal", "other"},
                {"Qatar", "other"},
                {"Romania", "Russia", "other"},
                {"Saudi Arabia", "Serbia", "Singapore", "Slovakia", "Slovenia", "South Africa", "Spain", "Sri Lanka", "Sweden", "Switzerland", "Syria", "other"},
                {"Taiwan", "Tanzania", "Thailand", "Turkey", "other"},
                {"Uganda", "Ukraine", "United Arab Emirates", "United Kingdom", "United States", "Uruguay", "other"},
                {"Venezuela", "Vietnam", "other"},
                {"other"},
                {"other"},
                {"Yemen", "other"},
                {"Zambia", "Zimbabwe", "other"}};

        // Loads proceed in order, so a failure leaves the image being loaded and every later one
        // still null; the trace is printed and construction goes on.
        try {
            menuBackground = Image.createImage("/menu.png");
            introImage = Image.createImage("/intro.png");
            loadingImage = Image.createImage("/loading.png");
            panelImage = Image.createImage("/p.png");
            selectedButton = Image.createImage("/btn2.png");
            buttonImage = Image.createImage("/btn1.png");
            pointerImage = Image.createImage("/btn0.png");
            titleImage = Image.createImage("/mtitle.png");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Unload all menu images to free memory
     */
    public final void unloadImages() {
        // Drops every menu image reference, including introImage and loadingImage, so System.gc
        // can reclaim them while the game canvas holds its own images.
        menuBackground = null;
        introImage = null;
        loadingImage = null;
        panelImage = null;
        selectedButton = null;
        buttonImage = null;
        pointerImage = null;
        titleImage = null;
        System.gc();
    }

    /**
     * Free the game canvas images and reload the menu images
     */
    private void loadImages() {
        // The game canvas images are released first, so both sets are not held at once. introImage
        // and loadingImage are not reloaded here; cases 17 and 18 load introImage themselves.
        midlet.gameCanvas.unloadImages();
        try {
            menuBackground = Image.createImage("/menu.png");
            panelImage = Image.createImage("/p.png");
            selectedButton = Image.createImage("/btn2.png");
            buttonImage = Image.createImage("/btn1.png");
            pointerImage = Image.createImage("/btn0.png");
            titleImage = Image.createImage("/mtitle.png");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Paint the menu
     */
    @Override
    public final void paint(Graphics g) {
        // Clears the canvas to black before any case draws; the border fills at the end then mask
        // everything outside the viewport.
        g.setFont(midlet.font);
        g.setColor(0x000000);
        g.fillRect(0, 0, 250, 250);

        // Each case is one screen. Cases 0, 8888 and 88888 advance on a paint counter, and 15 to
        // 18 only switch state and redirect, so what shows depends on repaints arriving.
        switch (HollyhooterVollerballCup_N60.screen) {

            case 0: // Loading screen
                g.setColor(0xFFFFFF);
                g.fillRect(0, 0, 240, 320);
                // Every screen coordinate adds 32 to x and 46 to y, the top-left corner of the
                // 176x208 window left uncovered by the borders drawn at the end.
                g.drawImage(loadingImage, midlet.width / 2 + 32, midlet.height / 2 + 46, Graphics.HCENTER | Graphics.VCENTER);
                g.setColor(0xFFFFFF);
                g.fillRect(midlet.width / 2 - 60 + 32, midlet.height - 20 + 46, 120, 10);
                g.setColor(0xFF0000);
                // With 5 pixels a paint the red bar fills the 120-pixel frame in 24 paints; at 120
                // the splash mode picks the intro (0) or the splash screen 8888 (1).
                progress += 5;
                g.fillRect(midlet.width / 2 - 60 + 32, midlet.height - 20 + 46, progress, 10);
                g.setColor(0x000000);
                g.drawRect(midlet.width / 2 - 60 + 32, midlet.height - 20 + 46, 120, 10);
                if (progress >= 120) {
                    progress = 0;
                    switch (midlet.splash.mode) {
                        case 0:
                            HollyhooterVollerballCup_N60.screen = 1;
                            break;
                        case 1:
                            HollyhooterVollerballCup_N60.screen = 8888;
                            break;
                        default:
                            break;
                    }
                }
                break;

            case 1: // Intro screen
                try {
                    // Called on each intro repaint; any exception from the player is swallowed so
                    // a sound failure never blocks the intro.
                    midlet.player.start();
                } catch (Exception ex) {
                }
                g.drawImage(introImage, midlet.width / 2 + 32, 46, Graphics.HCENTER | Graphics.TOP);
                break;

            case 2: // Main menu
                g.setColor(0x0099CC);
                g.fillRect(0, 0, midlet.width, midlet.height);
                g.drawImage(menuBackground, midlet.width / 2 + 32, 46, Graphics.HCENTER | Graphics.TOP);
                g.drawImage(titleImage, midlet.width / 2 + 32, 0 + 53, Graphics.HCENTER | Graphics.TOP);
                // Rows sit 20 pixels apart; row a's button top is 55 + 20a + 46, so row 0 is at y
                // 101 and its label 6 pixels lower, at 107.
                for (int a = 0; a < menuItems.length; a++) {
                    if (a == menuIndex) {
                        g.drawImage(selectedButton, midlet.width / 2 + 32, 35 + 20 + a * 20 + 46, Graphics.HCENTER | Graphics.TOP);
                        BitmapFont.drawText(g, menuItems[a],
                                midlet.width / 2 + 32,
                                35 + 20 + a * 20 + 35 - 29 + 46,
                                Graphics.TOP | Graphics.LEFT, 0, BitmapFont.normalImage);
                        // The marker's centre x is the button's left edge (width/2 -
                        // buttonWidth/2) plus a quarter of the marker width, shifted by the
                        // 32-pixel margin; its y is the button's vertical centre.
                        g.drawImage(pointerImage, midlet.width / 2 - selectedButton.getWidth() / 2 + pointerImage.getWidth() / 4 + 32,
                                35 + 20 + a * 20 + selectedButton.getHeight() / 2 + 46, Graphics.VCENTER | Graphics.HCENTER);
                    } else {
                        g.drawImage(buttonImage, midlet.width / 2 + 32, 35 + 20 + a * 20 + 46, Graphics.HCENTER | Graphics.TOP);
                        BitmapFont.drawText(g, menuItems[a],
                                midlet.width / 2 + 32,
                                35 + 20 + a * 20 + 35 - 29 + 46,
                                Graphics.TOP | Graphics.LEFT, 0, BitmapFont.normalImage);
                    }
                }
                break;

            case 3: // Cup size selection
                g.setColor(0x0099CC);
                g.fillRect(0, 0, midlet.width, midlet.height);
                g.drawImage(menuBackground, midlet.width / 2 + 32, 46, Graphics.HCENTER | Graphics.TOP);
                // Every row of the nine-row list is drawn even when slotCount limits which rows
                // the keys can reach.
                for (int a = 0; a < sizeItems.length; a++) {
                    if (a != sizeIndex) {
                        // Rows start 16 pixels below the viewport top and sit 20 apart, so the
                        // ninth row (a = 8) has its top at 16 + 160 + 46 = 222.
                        g.drawImage(buttonImage, midlet.width / 2 + 32, 16 + a * 20 + 46, Graphics.HCENTER | Graphics.TOP);
                        BitmapFont.drawText(g, sizeItems[a],
                                midlet.width / 2 + 32,
                                16 + a * 20 + 6 + 46,
                                Graphics.TOP | Graphics.LEFT, 0, BitmapFont.normalImage);
                    } else {
                        g.drawImage(selectedButton, midlet.width / 2 + 32, 16 + a * 20 + 46, Graphics.HCENTER | Graphics.TOP);
                        BitmapFont.drawText(g, sizeItems[a],
                                midlet.width / 2 + 32,
                                16 + a * 20 + 6 + 46,
                                Graphics.TOP | Graphics.LEFT, 0, BitmapFont.normalImage);
                        g.drawImage(pointerImage, midlet.width / 2 - selectedButton.getWidth() / 2 + pointerImage.getWidth() / 4 + 32, 16 + a * 20 + selectedButton.getHeight() / 2 + 46, Graphics.VCENTER | Graphics.HCENTER);
                    }
                }
                break;

            case 9: // Result screen (gf.png)
                g.setColor(0x0099CC);
                g.fillRect(0, 0, midlet.width, midlet.height);
                // introImage here is the picture loaded by case 17 (gf.png), centred in the
                // viewport.
                g.drawImage(introImage, midlet.width / 2 + 32, midlet.height / 2 + 46, Graphics.HCENTER | Graphics.VCENTER);
                break;

            case 10: // Result screen (gs.png)
                g.setColor(0x0099CC);
                g.fillRect(0, 0, midlet.width, midlet.height);
                // introImage here is the picture loaded by case 18 (gs.png), centred in the
                // viewport.
                g.drawImage(introImage, midlet.width / 2 + 32, midlet.height / 2 + 46, Graphics.HCENTER | Graphics.VCENTER);
                break;

            case 13: // Submit score prompt
                g.setColor(0x0099CC);
                g.fillRect(0 + 32, 46, midlet.width, midlet.height);
                textLines = new String[]{"Submit your score", "to compete with gamers", "all round the globe.",
                        "(This feature will", "depend on carrier", "networks and handset",
                        "compatibility.)"};
                // All seven lines fit one page of seven, so drawTextPage draws them at once with
                // no scroll arrows.
                drawTextPage(g, textLines, 65, 7);
                // The labels match the keys handled in keyPressed: # (KEY_POUND) and * (KEY_STAR).
                BitmapFont.drawText(g, "No(#)", midlet.width - 25 + 32, midlet.height - 15 + 46, Graphics.TOP | Graphics.LEFT);
                BitmapFont.drawText(g, "Yes(*)", 67, midlet.height - 15 + 46, Graphics.TOP | Graphics.LEFT);
                break;

            case 15: // Back from the game to the pause menu
                // Transitional state: it shows the loading strip, reloads menu images, relabels
                // the first main-menu entry "Continue" and marks a game as resumable, then moves
                // to pause menu 100 with its first row highlighted.
                drawLoading(g);
                loadImages();
                menuItems[0] = "Continue";
                gameInProgress = true;
                pauseIndex = 0;
                HollyhooterVollerballCup_N60.screen = 100;
                subState = 0;
                // Making this canvas current again causes it to be repainted, so the pause menu
                // appears without waiting for a key.
                midlet.display.setCurrent(midlet.menuCanvas);
                break;

            case 16: // Game finished, go to the submit score prompt
                // Transitional state after a game: the first menu entry becomes "Play Again" and
                // the next paint shows the submit prompt on screen 13.
                drawLoading(g);
                loadImages();
                menuItems[0] = "Play Again";
                HollyhooterVollerballCup_N60.screen = 13;
                subState = 0;
                midlet.display.setCurrent(midlet.menuCanvas);
                break;

            case 17: // Game over state 1
                loadImages();
                try {
                    // introImage is replaced with this result picture, which screen 9 then draws;
                    // loadImages does not touch introImage, so the order of these two calls does
                    // not matter.
                    introImage = Image.createImage("/gf.png");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                drawLoading(g);
                menuItems[0] = "Play Again";
                subState = 0;
                HollyhooterVollerballCup_N60.screen = 9;
                midlet.display.setCurrent(midlet.menuCanvas);
                break;

            case 18: // Game over state 2
                drawLoading(g);
                loadImages();
                try {
                    // Same pattern as case 17 with the other result picture, ending on screen 10.
                    introImage = Image.createImage("/gs.png");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                menuItems[0] = "Play Again";
                subState = 0;
                HollyhooterVollerballCup_N60.screen = 10;
                midlet.display.setCurrent(midlet.menuCanvas);
                break;

            case 20: // Game intro text
                // When a game can be resumed, this screen draws nothing and passes control to the
                // game canvas with subState 2.
                if (!gameInProgress) {
                    g.setColor(0x0099CC);
                    g.fillRect(0, 0, midlet.width, midlet.height);
                    g.drawImage(menuBackground, midlet.width / 2 + 32, 46, Graphics.HCENTER | Graphics.TOP);
                    g.drawImage(titleImage, midlet.width / 2 + 32, 0 + 53, Graphics.HCENTER | Graphics.TOP);
                    textLines = new String[]{"Holly Hooters", "Volleyball Cup,", "the only beach", "volleyball championship",
                            "where the cup gets", "bigger the better you", "get. Play against",
                            "Holly Hooter in a game", "that's sure to",
                            "knocker you out"};
                    // Ten lines at ten per page make a single page, so no arrows are drawn.
                    drawTextPage(g, textLines, 60, 10);
                } else {
                    subState = 2;
                    midlet.display.setCurrent(midlet.gameCanvas);
                }
                break;

            case 21: // Game instructions
                textLines = new String[]{"Move joystick left ", "/ 4 to move left,", "joystick right ", "/ 6 to move right,",
                        "press joystick / 5", "to throw in air and", "press joystick / 5",
                        "to serve and jump"};
                g.setColor(0x0099CC);
                g.fillRect(0, 0, midlet.width, midlet.height);
                g.drawImage(menuBackground, midlet.width / 2 + 32, 46, Graphics.HCENTER | Graphics.TOP);
                g.drawImage(titleImage, midlet.width / 2 + 32, 0 + 53, Graphics.HCENTER | Graphics.TOP);
                // Eight lines at ten per page: one page, drawn 80 pixels below the viewport top,
                // with the heading drawn over the top.
                drawTextPage(g, textLines, 80, 10);
                BitmapFont.drawText(g, "Instructions", midlet.width / 2 + 32, 30 + 76, Graphics.TOP | Graphics.LEFT, 0, BitmapFont.normalImage);
                break;

            case 23: // Top score screen
                if (subState == 0) {
                    g.setColor(0x0099CC);
                    g.fillRect(0, 0, midlet.width, midlet.height);
                    g.drawImage(menuBackground, midlet.width / 2 + 32, 46, Graphics.HCENTER | Graphics.TOP);
                    g.drawImage(titleImage, midlet.width / 2 + 32, 0 + 53, Graphics.HCENTER | Graphics.TOP);
                    // First row's text baseline area starts at y 141; the loop draws a separator 3
                    // pixels above each row and moves 20 pixels per row.
                    int scoreY = 4 + 137;
                    BitmapFont.drawText(g, "Top score", midlet.width / 2 + 32, 0 + 106, Graphics.TOP | Graphics.LEFT, 0, BitmapFont.normalImage);
                    BitmapFont.drawText(g, "Top 5", 10 + 32, 18 + 108, 0);
                    BitmapFont.drawText(g, "Name", 87, 18 + 108, 0);
                    BitmapFont.drawText(g, "Score", 157, 18 + 108, 0);
                    // Stops one short of the array length, so only slots 0 to 4 are listed; slot 5
                    // holds the current player's entry, not a ranked one.
                    for (int a = 0; a < scores.length - 1; a++) {
                        g.setColor(0xFFFFFF);
                        g.drawLine(10 + 32, scoreY - 3, midlet.width - 10 + 32, scoreY - 3);
                        BitmapFont.drawText(g, a + 1 + "", 10 + 35, scoreY + 4, 0);
                        BitmapFont.drawText(g, names[a] + "", 45 + 42, scoreY + 4, 0);
                        BitmapFont.drawText(g, scores[a] + "", 115 + 42, scoreY + 4, 0);
                        scoreY += 20;
                    }
                }
                break;

            case 24: // Global scorecard notice
                textLines = new String[]{"Retrieval of", "Global Scorecard", "will depend on", "carrier networks",
                        "and handset", "compatibility"};
                g.setColor(0x0099CC);
                g.fillRect(0, 0, midlet.width, midlet.height);
                g.drawImage(menuBackground, midlet.width / 2 + 32, 46, Graphics.HCENTER | Graphics.TOP);
                g.drawImage(titleImage, midlet.width / 2 + 32, 0 + 53, Graphics.HCENTER | Graphics.TOP);
                // Six lines at six per page: one page. The "Back" and "Continue" labels sit where
                // the # and * labels sit on screen 13.
                drawTextPage(g, textLines, 85, 6);
                BitmapFont.drawText(g, "Global Scorecard", midlet.width / 2 + 32, 0 + 106, Graphics.TOP | Graphics.LEFT, 0, BitmapFont.normalImage);
                BitmapFont.drawText(g, "Back", midlet.width - 25 + 32, midlet.height - 15 + 46, Graphics.TOP | Graphics.LEFT);
                BitmapFont.drawText(g, "Continue", 67, midlet.height - 15 + 46, Graphics.TOP | Graphics.LEFT);
                break;

            case 25: // About
                textLines = new String[]{"Did you know that", "Fugu is a fatal delicacy?", "Now experience the same",
                        "heart pounding ", "but yet deliciously", "prepared menu of games",
                        "@ www.kelpworks.example.", "What are you waiting for?",
                        "Get Hooked!"};
                g.setColor(0x0099CC);
                g.fillRect(0, 0, midlet.width, midlet.height);
                g.drawImage(menuBackground, midlet.width / 2 + 32, 46, Graphics.HCENTER | Graphics.TOP);
                g.drawImage(titleImage, midlet.width / 2 + 32, 0 + 53, Graphics.HCENTER | Graphics.TOP);
                BitmapFont.drawText(g, "About Kelpworks", midlet.width / 2 + 32, 30 + 76, Graphics.TOP | Graphics.LEFT, 0, BitmapFont.normalImage);
                // Nine lines at nine per page; the heading is drawn before the text so the lines
                // draw over it.
                drawTextPage(g, textLines, 80, 9);
                break;

            case 26: // Exit
                // Ends the application from inside paint: the splash is released and the MIDlet
                // destroyed as soon as screen 26 is painted.
                midlet.splash.release();
                midlet.destroyApp(false);
                midlet.notifyDestroyed();
                break;

            case 100: // Pause menu
                g.setColor(0x0099CC);
                g.fillRect(0, 0, midlet.width, midlet.height);
                g.drawImage(menuBackground, midlet.width / 2 + 32, 46, Graphics.HCENTER | Graphics.TOP);
                g.drawImage(titleImage, midlet.width / 2 + 32, 0 + 53, Graphics.HCENTER | Graphics.TOP);
                // Pause rows sit 31 pixels apart starting at height/4 - 6 + 20 + 46; labels are
                // drawn 6 pixels below each button top.
                for (int a = 0; a < pauseItems.length; a++) {
                    if (a == pauseIndex) {
                        g.drawImage(selectedButton, midlet.width / 2 + 32, midlet.height / 4 - 6 + a * 31 + 20 + 46, Graphics.HCENTER | Graphics.TOP);
                        BitmapFont.drawText(g, pauseItems[a], midlet.width / 2 + 32, midlet.height / 4 + a * 31 + 20 + 46, Graphics.TOP | Graphics.LEFT, 0, BitmapFont.normalImage);
                        g.drawImage(pointerImage, midlet.width / 2 - selectedButton.getWidth() / 2 + pointerImage.getWidth() / 4 + 32, midlet.height / 4 - 6 + a * 31 + 20 + selectedButton.getHeight() / 2 + 46, Graphics.VCENTER | Graphics.HCENTER);
                    } else {
                        g.drawImage(buttonImage, midlet.width / 2 + 32, midlet.height / 4 - 6 + a * 31 + 20 + 46, Graphics.HCENTER | Graphics.TOP);
                        BitmapFont.drawText(g, pauseItems[a], midlet.width / 2 + 32, midlet.height / 4 + a * 31 + 20 + 46, Graphics.TOP | Graphics.LEFT, 0, BitmapFont.normalImage);
                    }
                }
                break;

            case 910: // Scorecard
                g.setColor(0x0099CC);
                g.fillRect(0, 0, midlet.width, midlet.height);
                g.drawImage(menuBackground, midlet.width / 2 + 32, 46, Graphics.HCENTER | Graphics.TOP);
                g.drawImage(titleImage, midlet.width / 2 + 32, 0 + 53, Graphics.HCENTER | Graphics.TOP);
                // Single highlighted button used as a heading at y 96, that is 50 pixels below the
                // viewport top, which is where the marker is centred too.
                g.drawImage(selectedButton, midlet.width / 2 + 32, 96, Graphics.HCENTER | Graphics.TOP);
                g.drawImage(pointerImage, midlet.width / 2 - selectedButton.getWidth() / 2 + pointerImage.getWidth() / 4 + 32, 50 + selectedButton.getHeight() / 2 + 46, Graphics.VCENTER | Graphics.HCENTER);
                BitmapFont.drawText(g, "scorecard", midlet.width / 2 + 32, 102, Graphics.TOP | Graphics.LEFT, 0, BitmapFont.normalImage);
                BitmapFont.drawText(g, "Total game won: " + midlet.wins, midlet.width / 2 + 32, midlet.height / 2 - 5 + 46, Graphics.TOP | Graphics.LEFT);
                BitmapFont.drawText(g, "Total game lost: " + midlet.losses, midlet.width / 2 + 32, midlet.height / 2 + 5 + 46, Graphics.TOP | Graphics.LEFT);
                // percentWon comes from the game canvas, while wins and losses come from the
                // MIDlet.
                BitmapFont.drawText(g, "success rate: " + midlet.gameCanvas.percentWon + "%", midlet.width / 2 + 32, midlet.height / 2 + 15 + 46, Graphics.TOP | Graphics.LEFT);
                break;

            case 999: // In-game loading
                drawLoading(g);
                break;

            case 8888: // Splash before the intro
                g.setColor(0xFFFFFF);
                g.fillRect(0, 0, midlet.width, midlet.height);
                // Same 24-paint timing as the loading bar, but no bar is drawn; afterwards the
                // intro (screen 1) shows and the splash's shown count goes up.
                g.drawImage(midlet.splash.image, midlet.width / 2 + 32, midlet.height / 2 + 46, Graphics.HCENTER | Graphics.VCENTER);
                progress += 5;
                if (progress >= 120) {
                    progress = 0;
                    HollyhooterVollerballCup_N60.screen = 1;
                    midlet.splash.shownCount++;
                }
                break;

            case 88888: // Splash before the game intro text
                g.setColor(0xFFFFFF);
                g.fillRect(0, 0, midlet.width, midlet.height);
                g.drawImage(midlet.splash.image, midlet.width / 2 + 32, midlet.height / 2 + 46, Graphics.HCENTER | Graphics.VCENTER);
                progress += 5;
                if (progress >= 120) {
                    progress = 0;
                    // Same timing as case 8888, but it leads to the game intro text (screen 20);
                    // select routes here when the splash mode is 1.
                    HollyhooterVollerballCup_N60.screen = 20;
                    midlet.splash.shownCount++;
                }
                break;

            case 99999: // Country selection
                g.setColor(0x000000);
                g.fillRect(0, 0, 240, 320);
                // Letter row between "{" and "}" markers at y 76, country list below starting at y
                // 96 with 10 pixels per line.
                BitmapFont.drawText(g, "select your country", midlet.width / 2 + 32, 10 + 46, Graphics.TOP | Graphics.LEFT, 0, BitmapFont.highlightImage);
                BitmapFont.drawText(g, "{", 10 + 32, 30 + 46, Graphics.TOP | Graphics.LEFT, 0, BitmapFont.highlightImage);
                BitmapFont.drawText(g, "}", midlet.width - 9 + 32, 30 + 46, Graphics.TOP | Graphics.LEFT, 0, BitmapFont.highlightImage);
                // Only 15 letters fit; past 'o' the row scrolls with the selection
                for (int a = 0; a < 15; a++) {
                    // For a to o the row is fixed and the chosen letter is highlighted in place.
                    // Past o the row shifts so the chosen letter always sits in the last slot: for
                    // regionIndex 20 (u) it shows alphabet[6..20], g to u.
                    if (regionIndex < 15) {
                        if (a == regionIndex) {
                            BitmapFont.drawText(g, alphabet[a], 18 + a * 10 + 32, 30 + 46, Graphics.TOP | Graphics.LEFT, 0, BitmapFont.highlightImage);
                        } else {
                            BitmapFont.drawText(g, alphabet[a], 18 + a * 10 + 32, 30 + 46, Graphics.TOP | Graphics.LEFT, 0, BitmapFont.normalImage);
                        }
                    } else {
                        if (a == 14) {
                            BitmapFont.drawText(g, alphabet[a + (regionIndex - 14)], 18 + a * 10 + 32, 30 + 46, Graphics.TOP | Graphics.LEFT, 0, BitmapFont.highlightImage);
                        } else {
                            BitmapFont.drawText(g, alphabet[a + (regionIndex - 14)], 18 + a * 10 + 32, 30 + 46, Graphics.TOP | Graphics.LEFT, 0, BitmapFont.normalImage);
                        }
                    }
                }
                // The list can be 12 rows long (the s row), reaching y 96 + 110 = 206 before the
                // bottom panel.
                for (int a = 0; a < countries[regionIndex].length; a++) {
                    if (a == countryIndex) {
                        BitmapFont.drawText(g, countries[regionIndex][a],
                                midlet.width / 2 + 32,
                                50 + a * 10 + 46,
                                Graphics.TOP | Graphics.LEFT, 0, BitmapFont.highlightImage);
                    } else {
                        BitmapFont.drawText(g, countries[regionIndex][a],
                                midlet.width / 2 + 32,
                                50 + a * 10 + 46,
                                Graphics.TOP | Graphics.LEFT, 0, BitmapFont.normalImage);
                    }
                }
                // Panel anchored by its bottom edge 4 pixels above the viewport's lower edge.
                g.drawImage(panelImage, midlet.width / 2 + 32, midlet.height - 4 + 46, Graphics.HCENTER | Graphics.BOTTOM);
                break;

            default:
        }

        // Draw borders
        g.setColor(0x000000);
        // Masks the margins: 46 rows on top, 32 columns each side and 66 rows below y 254, leaving
        // the 176x208 window at (32, 46).
        g.fillRect(0, 0, 240, 46);
        g.fillRect(0, 0, 32, 320);
        g.fillRect(208, 0, 32, 320);
        g.fillRect(0, 254, 240, 66);
    }

    /**
     * Refresh display
     */
    public final void refresh() {
        // Only asks for a repaint; paint then advances any timed or transitional screen.
        repaint();
    }

    /**
     * Handle key presses for menu
     */
    public final void keyPressed(int keyCode) {
        // Each negative code shares a branch with a keypad constant. Codes -2 and -1 first adjust
        // the text page and then fall through into the 8 and 2 handling.
        switch (keyCode) {
            case -7:
            case KEY_POUND: // # key - Back/No
                // Back on the scorecard notice returns to the main menu; on the submit prompt it
                // declines submission.
                if (HollyhooterVollerballCup_N60.screen == 24) {
                    HollyhooterVollerballCup_N60.screen = 2;
                } else if (HollyhooterVollerballCup_N60.screen == 13) {
                    submitMode = false;
                    // The player's result goes into slot 5 before the comparison, so the name form
                    // works on it if the result qualifies.
                    scores[5] = midlet.gameCanvas.percentWon;
                    // Below every top five score: no name entry, back to the main menu
                    if (midlet.gameCanvas.percentWon < scores[0]
                            && midlet.gameCanvas.percentWon < scores[1]
                            && midlet.gameCanvas.percentWon < scores[2]
                            && midlet.gameCanvas.percentWon < scores[3]
                            && midlet.gameCanvas.percentWon < scores[4]) {
                        HollyhooterVollerballCup_N60.screen = 2;
                        midlet.display.setCurrent(midlet.menuCanvas);
                    } else {
                        // A result that ties or beats any of the top five goes to the name form,
                        // with submitMode false so the country step returns to the main menu.
                        midlet.display.setCurrent(midlet.nameForm);
                    }
                }
                break;

            case -6:
            case KEY_STAR: // * key - Forward/Yes
                // On screen 11 the submit form is shown again; on 13 the player accepts, so the
                // name form is shown with submitMode true.
                if (HollyhooterVollerballCup_N60.screen == 11) {
                    submitMode = true;
                    midlet.display.setCurrent(midlet.submitForm);
                } else if (HollyhooterVollerballCup_N60.screen == 13) {
                    submitMode = true;
                    midlet.display.setCurrent(midlet.nameForm);
                }
                // Screens 7, 10, 11 and 13 are excluded so this key never runs select there;
                // elsewhere it acts like the select key.
                if ((HollyhooterVollerballCup_N60.screen != 10)
                        && (HollyhooterVollerballCup_N60.screen != 7)
                        && (HollyhooterVollerballCup_N60.screen != 13)
                        && (HollyhooterVollerballCup_N60.screen != 11)) {
                    select();
                }
                break;

            case -5:
            case KEY_NUM5: // 5 key - Select
                // Screens 9 and 10, the two result screens, do not call select; the select key
                // moves them to the scorecard (910) instead.
                if (!inputLocked) {
                    if ((HollyhooterVollerballCup_N60.screen != 10)
                            && (HollyhooterVollerballCup_N60.screen != 7)
                            && (HollyhooterVollerballCup_N60.screen != 13)
                            && (HollyhooterVollerballCup_N60.screen != 11)
                            && (HollyhooterVollerballCup_N60.screen != 9)) {
                        select();
                    } else if (HollyhooterVollerballCup_N60.screen == 10) {
                        HollyhooterVollerballCup_N60.screen = 910;
                        midlet.display.setCurrent(midlet.menuCanvas);
                    } else if (HollyhooterVollerballCup_N60.screen == 9) {
                        HollyhooterVollerballCup_N60.screen = 910;
                        midlet.display.setCurrent(midlet.menuCanvas);
                    }
                }
                break;

            case -4:
            case KEY_NUM6: // 6 key - Right
                if (!inputLocked) {
                    if (HollyhooterVollerballCup_N60.screen == 99999) {
                        // Wraps 25 to 0; countryIndex is reset even off the picker screen.
                        regionIndex = regionIndex >= 25 ? 0 : regionIndex + 1;
                    }
                    countryIndex = 0;
                }
                break;

            case -3:
            case KEY_NUM4: // 4 key - Left
                if (!inputLocked) {
                    if (HollyhooterVollerballCup_N60.screen == 99999) {
                        // At 0 it jumps to 25 (z), otherwise it steps back one letter.
                        regionIndex = regionIndex <= 0 ? regionIndex + 25 : regionIndex - 1;
                    }
                    countryIndex = 0;
                }
                break;

            case -2: // Joystick down - also turns the page on text screens
                // On the three text screens the page moves forward; drawTextPage clamps it to the
                // last page at the next paint.
                switch (HollyhooterVollerballCup_N60.screen) {
                    case 20:
                    case 21:
                    case 25:
                        page++;
                        break;
                    default:
                        break;
                }
                // fall through
            case KEY_NUM8: // 8 key - Down
                if (!inputLocked) {
                    if (HollyhooterVollerballCup_N60.screen == 2) {
                        // Wraps from the last of the seven entries back to 0.
                        menuIndex = menuIndex >= menuItems.length - 1 ? 0 : menuIndex + 1;
                    } else if (HollyhooterVollerballCup_N60.screen == 3) {
                        // The upper bound is slotCount from parseScores: with slotCount 3 the
                        // steps run 0, 1, 2, 3, 0.
                        sizeIndex = sizeIndex >= slotCount ? 0 : sizeIndex + 1;
                    } else if (HollyhooterVollerballCup_N60.screen == 100) {
                        pauseIndex = pauseIndex >= pauseItems.length - 1 ? 0 : pauseIndex + 1;
                    } else if (HollyhooterVollerballCup_N60.screen == 99999) {
                        // The bound is the length of the current letter's row, so it changes with
                        // regionIndex.
                        countryIndex = countryIndex >= countries[regionIndex].length - 1 ? 0 : countryIndex + 1;
                    }
                }
                break;

            case -1: // Joystick up - also turns the page back on text screens
                // Moves the page back on the three text screens; drawTextPage clamps it to at
                // least 1.
                if (HollyhooterVollerballCup_N60.screen == 25
                        || HollyhooterVollerballCup_N60.screen == 21
                        || HollyhooterVollerballCup_N60.screen == 20) {
                    page--;
                }
                // fall through
            case KEY_NUM2: // 2 key - Up
                if (!inputLocked) {
                    if (HollyhooterVollerballCup_N60.screen == 2) {
                        // From 0 it jumps to the last entry, 6.
                        menuIndex = menuIndex <= 0 ? menuIndex + (menuItems.length - 1) : menuIndex - 1;
                    } else if (HollyhooterVollerballCup_N60.screen == 3) {
                        // From 0 it jumps to slotCount, matching the upper bound used when moving
                        // down.
                        sizeIndex = sizeIndex <= 0 ? sizeIndex + slotCount : sizeIndex - 1;
                    } else if (HollyhooterVollerballCup_N60.screen == 100) {
                        pauseIndex = pauseIndex <= 0 ? pauseIndex + (pauseItems.length - 1) : pauseIndex - 1;
                    } else if (HollyhooterVollerballCup_N60.screen == 99999) {
                        countryIndex = countryIndex <= 0 ? countryIndex + (countries[regionIndex].length - 1) : countryIndex - 1;
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Process menu selection
     */
    private void select() {
        // Intro, top score, instructions and about all return to the main menu on confirmation.
        if (HollyhooterVollerballCup_N60.screen == 1 || HollyhooterVollerballCup_N60.screen == 23
                || HollyhooterVollerballCup_N60.screen == 21 || HollyhooterVollerballCup_N60.screen == 25) {
            HollyhooterVollerballCup_N60.screen = 2;
        } else if (HollyhooterVollerballCup_N60.screen == 2 && menuIndex == 2) {
            // The label itself holds the sound state: the text is swapped, soundOff is set to 1 or
            // 0, and player errors are ignored.
            if (menuItems[2].equals("Sound On")) {
                menuItems[2] = "Sound Off";
                midlet.soundOff = 1;
                try {
                    midlet.player.stop();
                } catch (Exception ex) {
                }
            } else if (menuItems[2].equals("Sound Off")) {
                menuItems[2] = "Sound On";
                midlet.soundOff = 0;
                try {
                    midlet.player.start();
                } catch (Exception ex) {
                }
            }
        } else if (HollyhooterVollerballCup_N60.screen == 2) {
            // After a finished game, entry 0 reads "Play Again" and starts a new game: the splash
            // screen first when splash mode is 1, otherwise the intro text.
            if (menuItems[0].equals("Play Again") && menuIndex == 0) {
                gameInProgress = false;
                if (midlet.splash.mode == 1) {
                    HollyhooterVollerballCup_N60.screen = 88888;
                } else {
                    HollyhooterVollerballCup_N60.screen = 20;
                }
            } else {
                // Menu entries map to screens 20 and up
                HollyhooterVollerballCup_N60.screen = menuIndex + 20;
            }
            // Checked after the branch above, so it overwrites screen 20 with 999 when entry 0
            // reads "Continue", resumes the game and hands control to the game canvas.
            if (menuItems[0].equals("Continue") && menuIndex == 0) {
                HollyhooterVollerballCup_N60.screen = 999;
                midlet.gameCanvas.resumeGame();
                subState = 2;
                midlet.display.setCurrent(midlet.gameCanvas);
            }
        } else if (HollyhooterVollerballCup_N60.screen == 100) {
            // Pause rows: 0 resumes, 1 starts a new game the same way as Play Again, 2 goes to the
            // main menu, 3 exits on the next paint via screen 26.
            switch (pauseIndex) {
                case 0:
                    HollyhooterVollerballCup_N60.screen = 999;
                    subState = 2;
                    midlet.display.setCurrent(midlet.gameCanvas);
                    break;
                case 1:
                    gameInProgress = false;
                    // gameInProgress is cleared first so screen 20 draws its text instead of
                    // jumping back into the old game.
                    HollyhooterVollerballCup_N60.screen = (midlet.splash.mode == 1) ? 88888 : 20;
                    midlet.display.setCurrent(midlet.menuCanvas);
                    break;
                case 2:
                    HollyhooterVollerballCup_N60.screen = 2;
                    midlet.display.setCurrent(midlet.menuCanvas);
                    break;
                case 3:
                    HollyhooterVollerballCup_N60.screen = 26;
                    break;
                default:
                    break;
            }
        } else if (HollyhooterVollerballCup_N60.screen == 20) {
            // Confirming the intro text leads to the cup-size list.
            HollyhooterVollerballCup_N60.screen = 3;
            midlet.display.setCurrent(midlet.menuCanvas);
        } else if (HollyhooterVollerballCup_N60.screen == 24) {
            // Hands control to the scorecard screen in mode 1 and sets screen to 12.
            HollyhooterVollerballCup_N60.screen = 12;
            midlet.scorecardScreen.mode = 1;
            midlet.display.setCurrent(midlet.scorecardScreen);
        } else if (HollyhooterVollerballCup_N60.screen == 3) {
            // Each row calls its own reset routine and sets cupNumber to index plus one; state 2
            // is set on the game canvas for every row.
            switch (sizeIndex) {
                case 0:
                    midlet.gameCanvas.resetWithSpeed1();
                    midlet.gameCanvas.cupNumber = 1;
                    midlet.gameCanvas.state = 2;
                    break;
                case 1:
                    midlet.gameCanvas.resetWithSpeed2();
                    midlet.gameCanvas.cupNumber = 2;
                    midlet.gameCanvas.state = 2;
                    break;
                case 2:
                    midlet.gameCanvas.resetWithSpeed3();
                    midlet.gameCanvas.cupNumber = 3;
                    midlet.gameCanvas.state = 2;
                    break;
                case 3:
                    midlet.gameCanvas.resetWithSpeed4();
                    midlet.gameCanvas.cupNumber = 4;
                    midlet.gameCanvas.state = 2;
                    break;
                case 4:
                    midlet.gameCanvas.resetWithSpeed5();
                    midlet.gameCanvas.cupNumber = 5;
                    midlet.gameCanvas.state = 2;
                    break;
                case 5:
                    midlet.gameCanvas.resetWithSpeed6();
                    midlet.gameCanvas.cupNumber = 6;
                    midlet.gameCanvas.state = 2;
                    break;
                case 6:
                    midlet.gameCanvas.resetWithSpeed7();
                    midlet.gameCanvas.cupNumber = 7;
                    midlet.gameCanvas.state = 2;
                    break;
                case 7:
                    midlet.gameCanvas.resetWithSpeed8();
                    midlet.gameCanvas.cupNumber = 8;
                    midlet.gameCanvas.state = 2;
                    break;
                case 8:
                    midlet.gameCanvas.resetWithSpeed8b();
                    midlet.gameCanvas.cupNumber = 9;
                    midlet.gameCanvas.state = 2;
                    break;
                default:
                    break;
            }
            // Runs even for an index outside 0 to 8, so the game canvas is shown whatever the
            // switch did.
            subState = 2;
            midlet.display.setCurrent(midlet.gameCanvas);
        } else if (HollyhooterVollerballCup_N60.screen == 910) {
            // From the scorecard a confirmation leads to the submit prompt.
            HollyhooterVollerballCup_N60.screen = 13;
            midlet.display.setCurrent(midlet.menuCanvas);
        } else if (HollyhooterVollerballCup_N60.screen == 99999) {
            // Records the chosen country, copies result and name into slot 5 and saves the entry
            // before deciding where to go.
            midlet.nameForm.country = countries[regionIndex][countryIndex];
            midlet.menuCanvas.scores[5] = midlet.gameCanvas.percentWon;
            midlet.menuCanvas.names[5] = midlet.nameForm.playerName;
            midlet.nameForm.saveEntry();
            // With submitMode set, the submit form gets the result and name and screen becomes 11;
            // otherwise the main menu returns.
            if (submitMode) {
                HollyhooterVollerballCup_N60.screen = 11;
                midlet.submitForm.setEntry(midlet.gameCanvas.percentWon, midlet.nameForm.playerName);
                midlet.display.setCurrent(midlet.submitForm);
            } else {
                HollyhooterVollerballCup_N60.screen = 2;
                midlet.display.setCurrent(midlet.menuCanvas);
            }
        }
        // Every confirmation resets the text page and the cup-size highlight, whichever branch
        // ran.
        page = 0;
        sizeIndex = 0;
    }

    /**
     * Draw loading bar
     */
    private void drawLoading(Graphics g) {
        // Drawn at the raw bottom of the screen in the current font, with no viewport offset, as a
        // 20-pixel white strip.
        g.setColor(0xFFFFFF);
        g.fillRect(0, midlet.height - 20, midlet.width, 20);
        g.setColor(0x000000);
        g.drawString("LOADING...", midlet.width / 2, midlet.height - 18, Graphics.HCENTER | Graphics.TOP);
    }

    /**
     * Draw paginated text
     */
    private void drawTextPage(Graphics g, String[] lines, int startY, int linesPerPage) {
        // Ceiling division: 10 lines at 7 per page give 2 pages, 7 lines at 7 give 1.
        pageCount = (lines.length % linesPerPage == 0) ? (lines.length / linesPerPage) : (lines.length / linesPerPage + 1);
        // page may be 0 after select or pushed past the end by the down key; both are clamped
        // here, so a page count of 1 always shows page 1.
        if (page < 1) page = 1;
        if (page > pageCount) page = pageCount;
        // Draws lines (page-1)*perPage to page*perPage-1, each 13 pixels below the last from
        // startY; for 10 lines at 7, page 2 draws indices 7 to 9.
        for (int a = page * linesPerPage - linesPerPage; a < page * linesPerPage; a++) {
            BitmapFont.drawText(g, lines[a],
                    midlet.width / 2 + 32,
                    startY + (a - page * linesPerPage + linesPerPage) * 13 + 46,
                    Graphics.TOP | Graphics.LEFT);
            // After the last line, a is set to 100 so the loop ends even when the final page is
            // not full.
            if (a == lines.length - 1) a = 100;
        }
        // Scroll arrows: "{" while an earlier page exists, "}" while a later one does
        if (page != 1 || pageCount == 1) {
            // Results: page 1 of several draws only "}", a middle page draws both markers, the
            // last of several draws only "{", and a single page draws none.
            if (page == pageCount && pageCount != 1) {
                BitmapFont.drawText(g, "{", midlet.width - 18 + 32, midlet.height - 25 + 46, Graphics.TOP | Graphics.LEFT);
                return;
            }
            if (pageCount <= 1) {
                return;
            }
            BitmapFont.drawText(g, "{", midlet.width - 18 + 32, midlet.height - 25 + 46, Graphics.TOP | Graphics.LEFT);
        }
        BitmapFont.drawText(g, "}", midlet.width - 18 + 32, midlet.height - 20 + 46, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Parse scores from string
     */
    final void parseScores(String scoreString) {
        // Expected layout:
        // name0@score0/name1*score1~name2^score2(name3)score3!name4#score4%name5&score5, then
        // optionally $ and a suffix, with one trailing slot-count digit. Each split uses the first
        // occurrence of its delimiter, so a name containing any of them shifts the later fields.
        try {
            names[0] = scoreString.substring(0, scoreString.indexOf('@'));
            scores[0] = Integer.parseInt(scoreString.substring(scoreString.indexOf('@') + 1, scoreString.indexOf('/')));
            names[1] = scoreString.substring(scoreString.indexOf('/') + 1, scoreString.indexOf('*'));
            scores[1] = Integer.parseInt(scoreString.substring(scoreString.indexOf('*') + 1, scoreString.indexOf('~')));
            names[2] = scoreString.substring(scoreString.indexOf('~') + 1, scoreString.indexOf('^'));
            scores[2] = Integer.parseInt(scoreString.substring(scoreString.indexOf('^') + 1, scoreString.indexOf('(')));
            names[3] = scoreString.substring(scoreString.indexOf('(') + 1, scoreString.indexOf(')'));
            scores[3] = Integer.parseInt(scoreString.substring(scoreString.indexOf(')') + 1, scoreString.indexOf('!')));
            names[4] = scoreString.substring(scoreString.indexOf('!') + 1, scoreString.indexOf('#'));
            scores[4] = Integer.parseInt(scoreString.substring(scoreString.indexOf('#') + 1, scoreString.indexOf('%')));
            names[5] = scoreString.substring(scoreString.indexOf('%') + 1, scoreString.indexOf('&'));
            // For "A@50/B*40~C^30(D)20!E#10%F&5$xy3", scores[5] is 5 and the suffix is first
            // "xy3". Without "$", the text after '&' runs to the end, so "F&53" gives scores[5] =
            // 53 and slotCount 3.
            if (scoreString.indexOf("$") != -1) {
                scores[5] = Integer.parseInt(scoreString.substring(scoreString.indexOf('&') + 1, scoreString.indexOf('$')));
                midlet.scoreSuffix = scoreString.substring(scoreString.indexOf('$') + 1, scoreString.length());
            } else {
                scores[5] = Integer.parseInt(scoreString.substring(scoreString.indexOf('&') + 1, scoreString.length()));
            }
            // With '$' present this overwrites the suffix set just above. It keeps the text after
            // '$' minus its last character, which is the slot count.
            if (scoreString.indexOf("$") != -1) {
                // In the example above this leaves the suffix as "xy".
                midlet.scoreSuffix = scoreString.substring(scoreString.indexOf('$') + 1, scoreString.length() - 1);
            }
            // The last character is read as the slot count; a non-digit there throws, and the
            // catch keeps whatever fields were already parsed.
            slotCount = Integer.parseInt(scoreString.substring(scoreString.length() - 1));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
