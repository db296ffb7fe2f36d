/*
 * Drives the program from the main menu through Phone and checks the text that the scorecard
 * screen or the submit form ends up with. Two tests run a ScoreServer on port 8765; the third runs
 * without one. openGlobalScorecard and yesToTheSubmitForm chain the menu steps, and submit and
 * back send the forms' commands on the event thread. stopServer runs after each test so the next
 * one can bind the port again.
 */
import java.io.InputStream;
import java.net.URL;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The global scorecard and the score submission against the stand-in score server at the JAD's
 * Score-URL, each from the program's start.
 */
public class GlobalScorecardTest {

    HttpServer server;

    @After
    public void stopServer() {
        // server stays null in the test that starts no server.
        if (server != null) {
            server.stop(0);
        }
    }

    static void openGlobalScorecard(HollyhooterVollerballCup_N60 midlet) {
        // Index 4 leads to the Global Scorecard notice, screen 24. Its SELECT sets mode and shows
        // the scorecard.
        midlet.menuCanvas.menuIndex = 4;
        Phone.menuKey(Phone.SELECT);
        Phone.waitForScreen(24);
        Phone.menuKey(Phone.SELECT);
        Phone.waitFor("the scorecard", () -> midlet.display.getCurrent() == midlet.scorecardScreen);
        // The text is set on the screen's own thread, so the helper waits until it no longer reads
        // "Retrieving...".
        Phone.waitFor("the answer", () -> !midlet.scorecardScreen.text.startsWith("Retrieving"));
    }

    static void back(HollyhooterVollerballCup_N60 midlet, javax.microedition.lcdui.CommandListener screen,
            javax.microedition.lcdui.Command back) {
        // Both Back commands set screen 2 before showing the menu canvas.
        Phone.onEventThread(() -> screen.commandAction(back, midlet.display.getCurrent()));
        Phone.waitForScreen(2);
        Phone.waitFor("the main menu", () -> midlet.display.getCurrent() == midlet.menuCanvas);
    }

    /**
     * From the main menu: a lost match, the scorecard and the submit prompt, Yes, the name form and
     * the country list, to the submit form.
     */
    static void yesToTheSubmitForm(HollyhooterVollerballCup_N60 midlet, String name) {
        // A lost match leaves a score of 0, which is why "0" is checked below.
        ScoresTest.loseToTheSubmitPrompt(midlet);
        Phone.menuKey(Phone.STAR);
        Phone.waitFor("the name form", () -> midlet.display.getCurrent() == midlet.nameForm);
        ScoresTest.enterName(midlet, name);
        Phone.waitForScreen(99999);
        Phone.menuKey(Phone.SELECT);
        // The country list sets screen 11 as soon as SELECT is handled, before the form is shown.
        assertEquals(11, Phone.screen());
        Phone.waitFor("the submit form", () -> midlet.display.getCurrent() == midlet.submitForm);
        assertEquals(name, midlet.submitForm.nameItem.getText());
        assertEquals("0", midlet.submitForm.scoreItem.getText());
    }

    static void submit(HollyhooterVollerballCup_N60 midlet) {
        Phone.onEventThread(() -> midlet.submitForm.commandAction(midlet.submitForm.submitCommand, midlet.submitForm));
        Phone.waitFor("the answer", () -> !midlet.submitForm.answerItem.getText().startsWith("Sending"));
    }

    @Test
    public void theNoticeShowsPoundReturnsAndSelectShowsTheListTheServerHolds() throws Exception {
        server = ScoreServer.start(8765);
        // Submits one entry straight over HTTP before the program starts, so the list reads "Cy,
        // Chile, 70\n".
        InputStream answer = new URL("http://localhost:8765/scores?name=Cy&score=70&country=Chile").openStream();
        answer.close();
        HollyhooterVollerballCup_N60 midlet = Phone.startToMainMenu();
        midlet.menuCanvas.menuIndex = 4;
        Phone.menuKey(Phone.SELECT);
        Phone.waitForScreen(24);
        // POUND on the notice goes back to the main menu, screen 2.
        Phone.menuKey(Phone.POUND);
        assertEquals(2, Phone.screen());
        openGlobalScorecard(midlet);
        assertEquals(12, Phone.screen());
        assertEquals("Cy, Chile, 70\n", midlet.scorecardScreen.text);
        back(midlet, midlet.scorecardScreen, midlet.scorecardScreen.backCommand);
    }

    @Test
    public void yesSubmitsNameScoreAndCountryShowsTheRankAndTheScorecardListsTheEntry() throws Exception {
        server = ScoreServer.start(8765);
        HollyhooterVollerballCup_N60 midlet = Phone.startToMainMenu();
        // Selecting in the country list without moving picks Algeria, as the scorecard line shows.
        yesToTheSubmitForm(midlet, "Di Ek");
        submit(midlet);
        // Rank 1 of 1, because the server holds only this entry.
        assertEquals("Rank 1 of 1", midlet.submitForm.answerItem.getText());
        back(midlet, midlet.submitForm, midlet.submitForm.backCommand);
        openGlobalScorecard(midlet);
        assertEquals("Di Ek, Algeria, 0\n", midlet.scorecardScreen.text);
    }

    @Test
    public void withNoServerBothShowThatTheNetworkFailedAndBackReturns() {
        // With nothing listening on the port, both requests fail, yet Back still returns to the
        // menu.
        HollyhooterVollerballCup_N60 midlet = Phone.startToMainMenu();
        openGlobalScorecard(midlet);
        assertTrue(midlet.scorecardScreen.text, midlet.scorecardScreen.text.startsWith("The network failed"));
        back(midlet, midlet.scorecardScreen, midlet.scorecardScreen.backCommand);
        yesToTheSubmitForm(midlet, "Fay");
        submit(midlet);
        assertTrue(midlet.submitForm.answerItem.getText().startsWith("The network failed"));
        back(midlet, midlet.submitForm, midlet.submitForm.backCommand);
        assertSame(midlet.menuCanvas, midlet.display.getCurrent());
    }
}
