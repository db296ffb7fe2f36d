/*
 * Plays matches from the program's start and checks what the score and progress screens show and
 * what is saved. A match is ended by writing its points directly and letting the game's own rules
 * react. Screens are then followed by number: 9 after a loss, 10 after a win, 910 for the
 * scorecard, 13 for the submit prompt, 99999 for the country list and 23 for the top five.
 * Phone.restart builds a new MIDlet over the same storage, so anything still present afterwards
 * was read back from the record store.
 */
import javax.microedition.lcdui.TextField;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * Saved progress, unlocked cups, name entry, the country list and the top five, each from the
 * program's start; a restart is a new MIDlet over the same phone storage.
 */
public class ScoresTest {

    /**
     * Ends the running match as a win or a loss by its own rules: the next paint sees 11-0.
     */
    static void endMatch(HollyhooterVollerballCup_N60 midlet, boolean win) {
        // Only a field is written here, and nothing waits for it. Callers then wait for the screen
        // that the match's next frame or paint chooses.
        if (win) {
            midlet.gameCanvas.pointsA = 11;
        } else {
            midlet.gameCanvas.pointsB = 11;
        }
    }

    /**
     * From the main menu: a match of cup A lost, the lose screen, then 5 to the scorecard and 5
     * again to the submit prompt.
     */
    static void loseToTheSubmitPrompt(HollyhooterVollerballCup_N60 midlet) {
        Phone.startMatch(0);
        endMatch(midlet, false);
        // The sequence passes through the lose screen, the scorecard and then the submit prompt.
        // Each select is sent only once its screen is current.
        Phone.waitForScreen(9);
        Phone.menuKey(Phone.SELECT);
        Phone.waitForScreen(910);
        Phone.menuKey(Phone.SELECT);
        Phone.waitForScreen(13);
    }

    @Test
    public void aWonMatchLeadsToTheNextCupWhichStaysSelectableAfterARestart() {
        HollyhooterVollerballCup_N60 midlet = Phone.startToMainMenu();
        // Winning cup A, the first match, should lead to cup B.
        Phone.startMatch(0);
        endMatch(midlet, true);
        Phone.waitFor("cup B's intro", () -> midlet.gameCanvas.state == 2 && midlet.gameCanvas.cupNumber == 2);
        assertSame(midlet.gameCanvas, midlet.display.getCurrent());
        assertEquals(1, midlet.wins);
        Phone.gameKey(Phone.SELECT);
        // Selecting through cup B's intro has unlocked one more slot, with slotCount counting from
        // 0.
        assertEquals(1, midlet.menuCanvas.slotCount);

        Phone.restart();
        HollyhooterVollerballCup_N60 restarted = Phone.toMainMenu();
        // The unlock and the win both come back after the restart, so both were saved.
        assertEquals(1, restarted.menuCanvas.slotCount);
        assertEquals(1, restarted.wins);
        Phone.toCupList();
        // With slotCount 1, only sizes 0 and 1 can be chosen. Key 8 goes from 0 to 1 and then
        // wraps to 0, and key 2 from 0 wraps back to 1.
        Phone.menuKey(Phone.KEY_8);
        assertEquals(1, restarted.menuCanvas.sizeIndex);
        Phone.menuKey(Phone.KEY_8);
        assertEquals(0, restarted.menuCanvas.sizeIndex);
        Phone.menuKey(Phone.KEY_2);
        assertEquals(1, restarted.menuCanvas.sizeIndex);
    }

    @Test
    public void winningCupNineShowsTheWinScreenAndFiveOpensTheScorecard() throws Exception {
        HollyhooterVollerballCup_N60 midlet = Phone.startToMainMenu();
        // All nine cups reached
        midlet.menuCanvas.slotCount = 8;
        Phone.startMatch(8);
        assertEquals(9, midlet.gameCanvas.cupNumber);
        endMatch(midlet, true);
        Phone.waitForScreen(10);
        Phone.waitFor("the menu", () -> midlet.display.getCurrent() == midlet.menuCanvas);
        // The win screen draws the gs.png placeholder over the centre pixel at 120, 150.
        assertEquals(Phone.colour("/gs.png"), Phone.pixel(Phone.paintMenu(), 120, 150));
        Phone.menuKey(Phone.SELECT);
        Phone.waitForScreen(910);
        assertEquals(1, midlet.wins);
        // One win and no losses give 100 percent.
        assertEquals(100, midlet.gameCanvas.percentWon);
    }

    @Test
    public void aLostMatchShowsTheLoseScreenThenTheScorecardThenTheSubmitPrompt() throws Exception {
        HollyhooterVollerballCup_N60 midlet = Phone.startToMainMenu();
        Phone.startMatch(0);
        endMatch(midlet, false);
        Phone.waitForScreen(9);
        // The lose screen draws the gf.png placeholder at the same centre pixel.
        assertEquals(Phone.colour("/gf.png"), Phone.pixel(Phone.paintMenu(), 120, 150));
        Phone.menuKey(Phone.SELECT);
        Phone.waitForScreen(910);
        assertEquals(0, midlet.wins);
        assertEquals(1, midlet.losses);
        // No wins out of one match played gives 0 percent.
        assertEquals(0, midlet.gameCanvas.percentWon);
        Phone.menuKey(Phone.SELECT);
        Phone.waitForScreen(13);
    }

    @Test
    public void noWithAScoreBelowAllFiveGoesStraightToTheMainMenu() {
        HollyhooterVollerballCup_N60 midlet = Phone.startToMainMenu();
        loseToTheSubmitPrompt(midlet);
        // The lost run scores 0, its percentWon, which is below all five entries. The sixth slot
        // holds 0 as well.
        midlet.menuCanvas.scores = new int[] {50, 40, 30, 20, 10, 0};
        Phone.menuKey(Phone.POUND);
        // The screen number switches on the key itself, but the display changes later, so the test
        // waits for it.
        assertEquals(2, Phone.screen());
        Phone.waitFor("the menu", () -> midlet.display.getCurrent() == midlet.menuCanvas);
        assertArrayEquals(new int[] {50, 40, 30, 20, 10, 0}, midlet.menuCanvas.scores);
    }

    @Test
    public void noWithAPlacingScoreGoesThroughTheNameFormAndCountryListIntoTheTopFive() {
        HollyhooterVollerballCup_N60 midlet = Phone.startToMainMenu();
        loseToTheSubmitPrompt(midlet);
        midlet.menuCanvas.names = new String[] {"A", "B", "C", "D", "E", "F"};
        // The run's 0 only ties the four 0s below 5, yet it still places.
        midlet.menuCanvas.scores = new int[] {5, 0, 0, 0, 0, 0};
        Phone.menuKey(Phone.POUND);
        Phone.waitFor("the name form", () -> midlet.display.getCurrent() == midlet.nameForm);
        // After the name is entered, the country list opens as screen 99999.
        enterName(midlet, "Ann");
        Phone.waitForScreen(99999);

        // 4 and 6 change the letter and wrap; 2 and 8 move through its countries and wrap.
        Phone.menuKey(Phone.KEY_4);
        // Key 4 from letter 0 wraps to 25, the last of 26. Key 6 twice then goes 25, 0, 1.
        assertEquals(25, midlet.menuCanvas.regionIndex);
        Phone.menuKey(Phone.KEY_6);
        Phone.menuKey(Phone.KEY_6);
        assertEquals(1, midlet.menuCanvas.regionIndex);
        Phone.menuKey(Phone.KEY_2);
        // Starting from the first country, key 2 wraps to 9, so letter 1 has ten countries. Key 8
        // twice then goes 9, 0, 1.
        assertEquals(9, midlet.menuCanvas.countryIndex);
        Phone.menuKey(Phone.KEY_8);
        Phone.menuKey(Phone.KEY_8);
        assertEquals(1, midlet.menuCanvas.countryIndex);
        // Select takes letter 1, country 1 and returns to the main menu at once.
        Phone.menuKey(Phone.SELECT);

        assertEquals(2, Phone.screen());
        assertEquals("Bangladesh", midlet.nameForm.country);
        // Best first; the new 0 goes above the 0s already there, and the last of them drops to slot 5.
        assertArrayEquals(new String[] {"A", "Ann", "B", "C", "D", "E"}, midlet.menuCanvas.names);
        assertArrayEquals(new int[] {5, 0, 0, 0, 0, 0}, midlet.menuCanvas.scores);
    }

    @Test
    public void theTopFiveAndTheGamesWonAndLostAreThereAgainAfterARestart() {
        HollyhooterVollerballCup_N60 midlet = Phone.startToMainMenu();
        Phone.startMatch(0);
        endMatch(midlet, true);
        Phone.waitFor("cup B's intro", () -> midlet.gameCanvas.state == 2 && midlet.gameCanvas.cupNumber == 2);
        // Selecting through cup B's intro starts its match, which is then lost.
        Phone.gameKey(Phone.SELECT);
        Phone.waitFor("cup B's match", () -> midlet.gameCanvas.state == 0);
        endMatch(midlet, false);
        Phone.waitForScreen(9);
        Phone.menuKey(Phone.SELECT);
        Phone.waitForScreen(910);
        // One win and one loss give 50 percent.
        assertEquals(50, midlet.gameCanvas.percentWon);
        Phone.menuKey(Phone.SELECT);
        Phone.waitForScreen(13);
        // On a fresh phone, the default table is A to F with all scores 0 (as the restart shows),
        // so 50 places first.
        Phone.menuKey(Phone.POUND);
        Phone.waitFor("the name form", () -> midlet.display.getCurrent() == midlet.nameForm);
        enterName(midlet, "Bo");
        Phone.waitForScreen(99999);
        // The country is taken as it stands, without moving through the list.
        Phone.menuKey(Phone.SELECT);

        Phone.restart();
        HollyhooterVollerballCup_N60 restarted = Phone.toMainMenu();
        assertEquals(1, restarted.wins);
        assertEquals(1, restarted.losses);
        // Index 3 opens the top five, screen 23.
        restarted.menuCanvas.menuIndex = 3;
        Phone.menuKey(Phone.SELECT);
        Phone.waitForScreen(23);
        Phone.paintMenu();
        assertArrayEquals(new String[] {"Bo", "A", "B", "C", "D", "E"}, restarted.menuCanvas.names);
        assertArrayEquals(new int[] {50, 0, 0, 0, 0, 0}, restarted.menuCanvas.scores);
        // The unlock from the cup A win was saved alongside the table.
        assertEquals(1, restarted.menuCanvas.slotCount);
        Phone.menuKey(Phone.SELECT);
        Phone.waitForScreen(2);
    }

    /**
     * Types the name into the name form and takes its OK command.
     */
    static void enterName(HollyhooterVollerballCup_N60 midlet, String name) {
        // Setting the text and taking OK happen in one call on the event thread, so no paint or
        // key comes between them.
        Phone.onEventThread(() -> {
            ((TextField) midlet.nameForm.get(0)).setString(name);
            midlet.nameForm.commandAction(midlet.nameForm.okCommand, midlet.nameForm);
        });
        // OK copies the typed text into playerName.
        assertEquals(name, midlet.nameForm.playerName);
    }
}
