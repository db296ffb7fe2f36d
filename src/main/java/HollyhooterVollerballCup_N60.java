import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet. startApp builds the canvases, the forms and the stores once, reads back what was
 * saved and shows the menu. run() is the game loop, which VolleyballCanvas.paint starts through
 * runner.
 */
public class HollyhooterVollerballCup_N60 extends MIDlet implements Runnable {

    /**
     * Milliseconds between two frames, for the menu's repaints and for the game loop.
     */
    static final int FRAME_DELAY = 50;

    /**
     * The menu's screen number; MenuCanvas paint and keyPressed switch on it.
     */
    static int screen;

    // The play window
    int width = 176;
    int height = 208;

    Display display;
    Font font;
    MenuCanvas menuCanvas;
    VolleyballCanvas gameCanvas;
    Splash splash;
    Player player;
    /**
     * 1 while the sound is off, 0 while it is on.
     */
    int soundOff;
    NameForm nameForm;
    SubmitForm submitForm;
    ScorecardScreen scorecardScreen;
    Settings settings;

    // The win and loss record, saved by VolleyballCanvas as "w3l1"
    int wins, losses;
    String record;
    String scoreSuffix = "";

    Thread runner;
    /**
     * 0 until the game loop starts, 1 while it runs, 2 once the MIDlet is destroyed.
     */
    int runState;
    Clock clock;
    Timer timer;

    protected void startApp() {
        // A resume after pauseApp finds everything built.
        if (display != null) {
            return;
        }
        display = Display.getDisplay(this);
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        splash = new Splash();
        try {
            player = Manager.createPlayer(getClass().getResourceAsStream("/music.mid"), "audio/midi");
            player.setLoopCount(-1);
            player.realize();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        menuCanvas = new MenuCanvas(this);
        gameCanvas = new VolleyballCanvas(this);
        nameForm = new NameForm(this);
        submitForm = new SubmitForm(this);
        scorecardScreen = new ScorecardScreen(this);
        settings = new Settings(this);

        // With nothing saved yet, MenuCanvas's defaults stand.
        String saved = ProgressStore.read(ProgressStore.SETTINGS);
        if (saved != null) {
            menuCanvas.parseScores(saved);
        }
        record = ProgressStore.read(ProgressStore.PROGRESS);
        if (record != null) {
            wins = Integer.parseInt(record.substring(1, record.indexOf('l')));
            losses = Integer.parseInt(record.substring(record.indexOf('l') + 1));
        }

        runner = new Thread(this);
        screen = 0;
        display.setCurrent(menuCanvas);
        clock = new Clock(this);
        timer = new Timer();
        timer.schedule(clock, 0, FRAME_DELAY);
    }

    protected void pauseApp() {
    }

    /**
     * Ends the loops and closes the player.
     */
    protected void destroyApp(boolean unconditional) {
        runState = 2;
        if (timer != null) {
            timer.cancel();
        }
        if (player != null) {
            player.close();
        }
    }

    /**
     * One frame of the game canvas. It runs on the event thread, between paints and key presses,
     * so that it never meets the images half unloaded by the menu.
     */
    Runnable frame = new Runnable() {
        public void run() {
            gameCanvas.updateFrame();
        }
    };

    /**
     * The game loop: one frame every FRAME_DELAY milliseconds. It does not start once the loops
     * were ended.
     */
    public void run() {
        if (runState == 0) {
            runState = 1;
        }
        while (runState == 1) {
            display.callSerially(frame);
            try {
                Thread.sleep(FRAME_DELAY);
            } catch (InterruptedException ex) {
            }
        }
    }

    /**
     * Sends an HTTP GET to the score server at the JAD property Score-URL, with the query added,
     * and returns the body of its answer.
     */
    String requestScores(String query) throws IOException {
        HttpConnection connection = (HttpConnection) Connector.open(getAppProperty("Score-URL") + query);
        try {
            if (connection.getResponseCode() != HttpConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.openInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int b = in.read(); b != -1; b = in.read()) {
                out.write(b);
            }
            in.close();
            return new String(out.toByteArray(), "UTF-8");
        } finally {
            connection.close();
        }
    }

    /**
     * Percent-encodes a query value from its UTF-8 bytes; letters and digits stay as they are.
     */
    static String encode(String value) throws IOException {
        byte[] bytes = value.getBytes("UTF-8");
        StringBuffer encoded = new StringBuffer();
        for (int a = 0; a < bytes.length; a++) {
            int b = bytes[a] & 0xFF;
            if ((b >= 'a' && b <= 'z') || (b >= 'A' && b <= 'Z') || (b >= '0' && b <= '9')) {
                encoded.append((char) b);
            } else {
                encoded.append('%').append("0123456789ABCDEF".charAt(b >> 4)).append("0123456789ABCDEF".charAt(b & 15));
            }
        }
        return encoded.toString();
    }
}
