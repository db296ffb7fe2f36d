import org.junit.Test;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Start Game, the match and its rules, and the pause menu, each from the program's start.
 */
public class MatchTest {

    @Test
    public void startGameShowsTheIntroTextThenTheCupListThenTheCupIntroAndSelectStartsTheMatch() {
        HollyhooterVollerballCup_N60 midlet = Phone.startToMainMenu();
        Phone.toCupList();
        // Only A until more cups are reached: the list wraps at both ends onto A.
        Phone.menuKey(Phone.KEY_8);
        assertEquals(0, midlet.menuCanvas.sizeIndex);
        Phone.menuKey(Phone.KEY_2);
        assertEquals(0, midlet.menuCanvas.sizeIndex);
        Phone.menuKey(Phone.SELECT);
        Phone.waitFor("the cup intro", () -> midlet.display.getCurrent() == midlet.gameCanvas);
        assertEquals(2, midlet.gameCanvas.state);
        assertEquals(1, midlet.gameCanvas.cupNumber);
        Phone.gameKey(Phone.SELECT);
        Phone.waitFor("the match", () -> midlet.gameCanvas.state == 0);
        Phone.waitFor("the game loop", () -> midlet.runState == 1);
    }

    @Test
    public void fiveServesFourAndSixRunFiveJumpsAndThePointShowsInTheScore() throws Exception {
        HollyhooterVollerballCup_N60 midlet = Phone.startToMainMenu();
        Phone.startMatch(0);
        Phone.gameKey(Phone.SELECT);
        assertEquals(4, Phone.get("playerState"));
        // The toss, then the strike sends the ball toward the enemy.
        Phone.waitFor("the serve's strike", () -> Phone.get("ballPhase") == 1);
        Phone.gameKey(Phone.KEY_6);
        int startX = Phone.get("playerX");
        Phone.waitFor("a run to the right", () -> Phone.get("playerX") > startX);
        // Letting go of the arrow ends the run; letting go in a jump leaves the jump to land.
        Phone.onEventThread(() -> midlet.gameCanvas.keyReleased(Phone.KEY_6));
        assertTrue(Phone.get("playerState") != 2);
        Phone.gameKey(Phone.KEY_4);
        int rightX = Phone.get("playerX");
        Phone.waitFor("a run to the left", () -> Phone.get("playerX") < rightX || Phone.get("ballPhase") > 3);
        Phone.gameKey(Phone.SELECT);
        Phone.onEventThread(() -> midlet.gameCanvas.keyReleased(Phone.KEY_4));
        assertTrue(Phone.get("ballPhase") > 3 || Phone.get("playerState") == 3);
        // The ball crosses: past the middle the court scrolls under it.
        Phone.waitFor("the ball over the middle", () -> Phone.get("netOffset") < 0 || Phone.get("ballPhase") > 3);
        Phone.waitFor("a point", 60, () -> midlet.gameCanvas.pointsA + midlet.gameCanvas.pointsB == 1);
        int[] pixels = Phone.paintGame();
        assertEquals(Phone.colour("/" + midlet.gameCanvas.pointsA + ".png"), Phone.pixel(pixels, 112, 55));
        assertEquals(Phone.colour("/" + midlet.gameCanvas.pointsB + ".png"), Phone.pixel(pixels, 126, 55));
    }

    @Test
    public void aLandingBallScoresWhereTheRulesSendIt() {
        HollyhooterVollerballCup_N60 midlet = Phone.startToMainMenu();
        Phone.startMatch(0);
        Phone.stopGameLoop();
        // {ballPhase, ballX, ballY, netRebound, next ballPhase}: 33 is the player's point, 44 the enemy's.
        int[][] landings = {
                {1, 50, 190, 0, 44}, {1, 50, 170, 1, 44}, {1, 150, 170, 0, 44}, {1, 100, 170, 0, 33},
                {2, 100, 190, 0, 33}, {2, 100, 170, 2, 33}, {2, 10, 170, 0, 33}, {2, 100, 170, 0, 44}};
        for (int[] landing : landings) {
            midlet.gameCanvas.pointsA = 0;
            midlet.gameCanvas.pointsB = 0;
            Phone.set("ballPhase", landing[0]);
            Phone.set("ballX", landing[1]);
            Phone.set("ballY", landing[2]);
            Phone.set("netRebound", landing[3]);
            Phone.paintGame();
            String at = "landing " + java.util.Arrays.toString(landing);
            assertEquals(at, landing[4], Phone.get("ballPhase"));
            assertEquals(at, landing[4] == 33 ? 1 : 0, midlet.gameCanvas.pointsA);
            assertEquals(at, landing[4] == 44 ? 1 : 0, midlet.gameCanvas.pointsB);
            assertEquals(at, 1, Phone.get("showTarget"));
        }
    }

    @Test
    public void theNetSendsTheBallOnByTheHeightItMeetsIt() {
        Phone.startToMainMenu();
        Phone.startMatch(0);
        Phone.stopGameLoop();
        // {ballPhase, ballY, next ballPhase, launchAngle, netRebound}
        int[][] touches = {{1, 100, 1, 45, 0}, {1, 120, 2, 15, 1}, {1, 140, 2, 0, 0}, {2, 120, 1, 15, 2}, {2, 100, 2, 45, 0}};
        for (int[] touch : touches) {
            Phone.set("netRebound", 0);
            Phone.set("netFrame", 0);
            Phone.set("ballPhase", touch[0]);
            Phone.set("ballX", 164 + Phone.get("netOffset"));
            Phone.set("ballY", touch[1]);
            Phone.paintGame();
            String at = "touch " + java.util.Arrays.toString(touch);
            assertEquals(at, touch[2], Phone.get("ballPhase"));
            assertEquals(at, touch[3], Phone.get("launchAngle"));
            assertEquals(at, touch[4], Phone.get("netRebound"));
            assertEquals(at, 0, Phone.get("flightTime"));
            if (touch[3] == 0) {
                // The low touch drops the ball back flat at power 2.
                assertEquals(at, 2, Phone.get("launchPower"));
            }
            // The net shakes: net2 shows on this paint, net3 on the next.
            assertEquals(at, 2, Phone.get("netFrame"));
        }
    }

    @Test
    public void theEnemyWalksBackToItsSpotAndThenFollowsTheBallAgain() {
        HollyhooterVollerballCup_N60 midlet = Phone.startToMainMenu();
        // Cup 3's enemy steps 3 pixels: from the serve's 270 whole steps pass 250 by.
        midlet.menuCanvas.slotCount = 2;
        Phone.startMatch(2);
        Phone.stopGameLoop();
        // As the serve's strike leaves it
        Phone.set("enemyState", 22);
        for (int a = 0; a < 20 && Phone.get("enemyState") == 22; a++) {
            Phone.paintGame();
        }
        assertEquals(2, Phone.get("enemyState"));
    }

    @Test
    public void theMatchEndsAtElevenWithALeadOfTwoOrAtFifteen() {
        HollyhooterVollerballCup_N60 midlet = Phone.startToMainMenu();
        Phone.startMatch(0);
        Phone.stopGameLoop();
        // {pointsA, pointsB, next state}: 1 is the match over.
        int[][] scores = {{11, 9, 1}, {9, 11, 1}, {11, 10, 0}, {14, 13, 0}, {15, 14, 1}, {14, 15, 1}};
        for (int[] score : scores) {
            midlet.gameCanvas.state = 0;
            midlet.gameCanvas.pointsA = score[0];
            midlet.gameCanvas.pointsB = score[1];
            Phone.paintGame();
            assertEquals(score[0] + "-" + score[1], score[2], midlet.gameCanvas.state);
        }
    }

    @Test
    public void theSkyBandsLieFlatAcrossTheWindowAndLightenDownward() {
        HollyhooterVollerballCup_N60 midlet = Phone.startToMainMenu();
        Phone.startMatch(0);
        int[] pixels = Phone.paintGame();
        // Rows 50 and 100 are clear of the clouds, the sun and the score.
        assertEquals(Phone.pixel(pixels, 40, 50), Phone.pixel(pixels, 200, 50));
        assertEquals(Phone.pixel(pixels, 40, 100), Phone.pixel(pixels, 200, 100));
        assertTrue(Phone.pixel(pixels, 40, 100) > Phone.pixel(pixels, 40, 50));
        assertEquals(0, midlet.gameCanvas.state);
    }

    @Test
    public void poundShowsAndHidesPaused() {
        HollyhooterVollerballCup_N60 midlet = Phone.startToMainMenu();
        Phone.startMatch(0);
        Phone.gameKey(Phone.POUND);
        assertTrue(midlet.gameCanvas.paused);
        // The white PAUSED band across the middle of the window
        assertEquals(0xFFFFFF, Phone.pixel(Phone.paintGame(), 40, 145));
        Phone.gameKey(Phone.POUND);
        assertFalse(midlet.gameCanvas.paused);
        assertTrue(Phone.pixel(Phone.paintGame(), 40, 145) != 0xFFFFFF);
    }

    @Test
    public void starOpensThePauseMenuWhereContinueNewGameAndMainMenuWork() {
        HollyhooterVollerballCup_N60 midlet = Phone.startToMainMenu();
        Phone.startMatch(0);
        Phone.gameKey(Phone.SELECT);
        Phone.waitFor("the ball in flight", () -> Phone.get("ballPhase") == 1);

        // The menu unloads the match's images mid-flight; Continue takes the rally on.
        Phone.gameKey(Phone.STAR);
        Phone.waitForScreen(100);
        assertTrue(midlet.gameCanvas.paused);
        Phone.menuKey(Phone.SELECT);
        Phone.waitFor("the match again", () -> midlet.display.getCurrent() == midlet.gameCanvas && !midlet.gameCanvas.paused);
        Phone.waitFor("the rally to end in a point", 30, () -> Phone.get("ballPhase") > 3);
        int points = midlet.gameCanvas.pointsA + midlet.gameCanvas.pointsB;
        assertEquals(1, points);

        // Main Menu: item 0 is now "Continue", which resumes the match.
        Phone.gameKey(Phone.STAR);
        Phone.waitForScreen(100);
        Phone.menuKey(Phone.KEY_8);
        Phone.menuKey(Phone.KEY_8);
        Phone.menuKey(Phone.SELECT);
        Phone.waitForScreen(2);
        assertEquals("Continue", midlet.menuCanvas.menuItems[0]);
        midlet.menuCanvas.menuIndex = 0;
        Phone.menuKey(Phone.SELECT);
        Phone.waitFor("the match again", () -> midlet.display.getCurrent() == midlet.gameCanvas && !midlet.gameCanvas.paused);
        assertEquals(0, midlet.gameCanvas.state);
        assertEquals(points, midlet.gameCanvas.pointsA + midlet.gameCanvas.pointsB);

        // New Game starts over with the splash and the game's intro text.
        Phone.gameKey(Phone.STAR);
        Phone.waitForScreen(100);
        Phone.menuKey(Phone.KEY_8);
        Phone.menuKey(Phone.SELECT);
        assertEquals(88888, Phone.screen());
        Phone.waitForScreen(20);
        assertSame(midlet.menuCanvas, midlet.display.getCurrent());
        assertFalse(midlet.menuCanvas.gameInProgress);
    }

    @Test
    public void exitFromThePauseMenuEndsTheMidlet() {
        HollyhooterVollerballCup_N60 midlet = Phone.startToMainMenu();
        Phone.startMatch(0);
        Phone.gameKey(Phone.STAR);
        Phone.waitForScreen(100);
        Phone.menuKey(Phone.UP);
        assertEquals(3, midlet.menuCanvas.pauseIndex);
        Phone.menuKey(Phone.SELECT);
        Phone.waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != midlet);
        assertEquals(2, midlet.runState);
    }
}
