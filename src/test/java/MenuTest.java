/*
 * Starts the real MIDlet through Phone and checks the loading bar, splash and intro, moving
 * through the main menu, where a caption is drawn, the text pages, the sound switch and exit, by
 * reading its fields and pixels painted off screen. Each test begins again from a phone with
 * nothing saved, so no test depends on another. Keys reach the menu canvas on the event thread,
 * and screen changes are polled by number.
 */
import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/**
 * The start and the main menu, each from the program's start.
 */
public class MenuTest {

    @Test
    public void loadingBarFillsThenSplashThenIntroThenSelectOpensTheMainMenu() {
        HollyhooterVollerballCup_N60 midlet = Phone.start();
        // The red bar grows from the left edge of its frame at x 60, y 234, one step a paint.
        Phone.waitFor("a partly filled bar", () -> Phone.screen() == 0 && midlet.menuCanvas.progress >= 20);
        // The pixel one right of and four below the frame's corner lies inside the bar once
        // progress passes 20.
        int[] pixels = Phone.paintMenu();
        assertEquals(0xFF0000, Phone.pixel(pixels, 61, 238));
        // Waiting for 8888 and then 1 in turn checks that the splash comes before the intro.
        Phone.waitForScreen(8888);
        assertEquals(1, midlet.splash.mode);
        Phone.waitForScreen(1);
        assertEquals(1, midlet.splash.shownCount);
        Phone.menuKey(Phone.SELECT);
        Phone.waitForScreen(2);
    }

    @Test
    public void upAndDownMoveTheSelectionAndWrapAtBothEnds() {
        HollyhooterVollerballCup_N60 midlet = Phone.startToMainMenu();
        // Down moves from item 0 to 1. Key 2 moves back up to 0, and up from 0 wraps to the last
        // item, 6.
        Phone.menuKey(Phone.DOWN);
        assertEquals(1, midlet.menuCanvas.menuIndex);
        Phone.menuKey(Phone.KEY_2);
        Phone.menuKey(Phone.UP);
        assertEquals(6, midlet.menuCanvas.menuIndex);
        // Key 8 from 6 wraps forward to 0.
        Phone.menuKey(Phone.KEY_8);
        assertEquals(0, midlet.menuCanvas.menuIndex);
    }

    @Test
    public void aCaptionIsCentredOnItsButtonWithItsTopAtY() throws Exception {
        Phone.startToMainMenu();
        // "Start Game": ten 6 px cells centred on x 120, from x 90 to 149, rows 107 to 116.
        int[] pixels = Phone.paintMenu();
        int font = Phone.colour("/font.png");
        int button = Phone.colour("/btn2.png");
        // The caption is 10 cells × 6 px = 60 px wide, so it runs from 120 − 30 = 90 to 90 + 59 =
        // 149. The pixels one outside each edge must be button colour.
        assertEquals(font, Phone.pixel(pixels, 90, 107));
        assertEquals(font, Phone.pixel(pixels, 149, 116));
        assertEquals(button, Phone.pixel(pixels, 89, 110));
        assertEquals(button, Phone.pixel(pixels, 150, 110));
        assertEquals(button, Phone.pixel(pixels, 120, 106));
        assertEquals(button, Phone.pixel(pixels, 120, 117));
    }

    @Test
    public void instructionsAndAboutShowTheirTextTurnPagesAndReturn() {
        HollyhooterVollerballCup_N60 midlet = Phone.startToMainMenu();
        // Each pair holds a menu index and the screen it opens: Instructions opens 21 and About
        // opens 25.
        int[][] items = {{1, 21}, {5, 25}};
        for (int[] item : items) {
            midlet.menuCanvas.menuIndex = item[0];
            Phone.menuKey(Phone.SELECT);
            Phone.waitForScreen(item[1]);
            Phone.paintMenu();
            assertEquals(1, midlet.menuCanvas.page);
            assertEquals(1, midlet.menuCanvas.pageCount);
            // Down turns the page on; past the last page the next paint brings it back.
            assertEquals(2, pageAfterKey(midlet, Phone.DOWN));
            Phone.paintMenu();
            assertEquals(1, midlet.menuCanvas.page);
            // Up from page 1 gives 0, which the next paint clamps back to 1.
            assertEquals(0, pageAfterKey(midlet, Phone.UP));
            Phone.paintMenu();
            assertEquals(1, midlet.menuCanvas.page);
            // Select on a text screen returns to the main menu, screen 2.
            Phone.menuKey(Phone.SELECT);
            Phone.waitForScreen(2);
        }
    }

    /**
     * Presses the key and reads the page before the menu's clock can paint, as a paint clamps it.
     */
    private static int pageAfterKey(HollyhooterVollerballCup_N60 midlet, int key) {
        // A one-element array lets the lambda hand the page back out.
        int[] page = new int[1];
        // The key and the read run in one serial call, so no paint can come between them.
        Phone.onEventThread(() -> {
            midlet.menuCanvas.keyPressed(key);
            page[0] = midlet.menuCanvas.page;
        });
        return page[0];
    }

    @Test
    public void soundItemSwitchesTheMusicOffAndOn() {
        HollyhooterVollerballCup_N60 midlet = Phone.startToMainMenu();
        // The intro started the music.
        assertEquals(Player.STARTED, midlet.player.getState());
        // Index 2 is the sound item.
        midlet.menuCanvas.menuIndex = 2;
        Phone.menuKey(Phone.SELECT);
        assertEquals("Sound Off", midlet.menuCanvas.menuItems[2]);
        assertEquals(1, midlet.soundOff);
        // Only "not started" is checked, since switching off may leave the player paused or
        // stopped.
        assertTrue(midlet.player.getState() != Player.STARTED);
        Phone.menuKey(Phone.SELECT);
        assertEquals("Sound On", midlet.menuCanvas.menuItems[2]);
        assertEquals(0, midlet.soundOff);
        assertEquals(Player.STARTED, midlet.player.getState());
        // Switching the sound both ways leaves the main menu showing.
        assertEquals(2, Phone.screen());
    }

    @Test
    public void exitEndsTheMidlet() {
        HollyhooterVollerballCup_N60 midlet = Phone.startToMainMenu();
        midlet.menuCanvas.menuIndex = 6;
        Phone.menuKey(Phone.SELECT);
        // The emulator's current MIDlet changes once this one is destroyed.
        Phone.waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != midlet);
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
        // A runState of 2 is the value that ends the game loop.
        assertEquals(2, midlet.runState);
        assertEquals(Player.CLOSED, midlet.player.getState());
    }
}
