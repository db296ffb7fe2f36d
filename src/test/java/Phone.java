import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Starts the real MIDlet in MicroEmulator's Headless host, as the README's command does in a
 * window, and drives its canvases on the host's event thread, where the phone's keys land.
 */
final class Phone {

    static final int SELECT = 53, POUND = 35, STAR = 42, UP = -1, DOWN = -2, KEY_2 = 50, KEY_4 = 52, KEY_6 = 54, KEY_8 = 56;

    /**
     * The phone's storage: a folder for each test class's JVM, emptied at each start and kept
     * over restarts.
     */
    static final File HOME = new File("target/phone/" + System.nanoTime());

    static HollyhooterVollerballCup_N60 midlet;

    /**
     * Starts the MIDlet on a phone with nothing saved; a MIDlet already running is destroyed.
     */
    static HollyhooterVollerballCup_N60 start() {
        File[] saved = new File(HOME, ".microemulator").listFiles();
        for (int a = 0; saved != null && a < saved.length; a++) {
            File[] stores = saved[a].isDirectory() ? saved[a].listFiles() : new File[0];
            for (int b = 0; b < stores.length; b++) {
                stores[b].delete();
            }
        }
        return restart();
    }

    /**
     * Starts the MIDlet again over the same phone storage; the running one is destroyed first.
     */
    static HollyhooterVollerballCup_N60 restart() {
        System.setProperty("user.home", HOME.getAbsolutePath());
        Headless.main(new String[] {"--rms", "file", "--appclassloader", "system",
                "--propertiesjad", "HollyhooterVollerballCup_N60.jad", "HollyhooterVollerballCup_N60"});
        midlet = (HollyhooterVollerballCup_N60) MIDletBridge.getCurrentMIDlet();
        return midlet;
    }

    static int screen() {
        return HollyhooterVollerballCup_N60.screen;
    }

    static void waitForScreen(int screen) {
        waitFor("screen " + screen + ", at " + screen(), () -> screen() == screen);
    }

    /**
     * From the start to the main menu: the loading bar, the splash and the intro, then select.
     */
    static HollyhooterVollerballCup_N60 startToMainMenu() {
        start();
        return toMainMenu();
    }

    static HollyhooterVollerballCup_N60 toMainMenu() {
        waitForScreen(1);
        // The intro's paint starts the music.
        paintMenu();
        menuKey(SELECT);
        waitForScreen(2);
        return midlet;
    }

    /**
     * From the main menu through Start Game, the intro text and the cup list to the match.
     */
    static void startMatch(int cupIndex) {
        toCupList();
        for (int a = 0; a < cupIndex; a++) {
            menuKey(KEY_8);
        }
        menuKey(SELECT);
        waitFor("the cup intro", () -> midlet.display.getCurrent() == midlet.gameCanvas && midlet.gameCanvas.state == 2);
        gameKey(SELECT);
        waitFor("the match", () -> midlet.gameCanvas.state == 0);
    }

    /**
     * From the main menu: Start Game, the game's intro text, then select to the cup list.
     */
    static void toCupList() {
        midlet.menuCanvas.menuIndex = 0;
        menuKey(SELECT);
        waitForScreen(20);
        menuKey(SELECT);
        waitForScreen(3);
    }

    static void menuKey(int key) {
        onEventThread(() -> midlet.menuCanvas.keyPressed(key));
    }

    static void gameKey(int key) {
        onEventThread(() -> midlet.gameCanvas.keyPressed(key));
    }

    /**
     * Runs the call on the event thread, between two paints, and waits for it.
     */
    static void onEventThread(Runnable call) {
        CountDownLatch done = new CountDownLatch(1);
        midlet.display.callSerially(() -> {
            try {
                call.run();
            } finally {
                done.countDown();
            }
        });
        try {
            assertTrue("the event thread stalled", done.await(10, TimeUnit.SECONDS));
        } catch (InterruptedException ex) {
            throw new RuntimeException(ex);
        }
    }

    static void waitFor(String what, BooleanSupplier condition) {
        waitFor(what, 20, condition);
    }

    static void waitFor(String what, int seconds, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException ex) {
                throw new RuntimeException(ex);
            }
        }
    }

    /**
     * Paints on the event thread into a 240 x 320 image and returns its pixels, 0xRRGGBB.
     */
    static int[] paint(Consumer<Graphics> canvas) {
        Image image = Image.createImage(240, 320);
        int[] pixels = new int[240 * 320];
        onEventThread(() -> {
            canvas.accept(image.getGraphics());
            image.getRGB(pixels, 0, 240, 0, 0, 240, 320);
        });
        for (int a = 0; a < pixels.length; a++) {
            pixels[a] &= 0xFFFFFF;
        }
        return pixels;
    }

    static int[] paintGame() {
        return paint(g -> midlet.gameCanvas.paint(g));
    }

    static int[] paintMenu() {
        return paint(g -> midlet.menuCanvas.paint(g));
    }

    static int pixel(int[] pixels, int x, int y) {
        return pixels[y * 240 + x];
    }

    /**
     * The colour of a placeholder image, such as "/3.png".
     */
    static int colour(String image) throws Exception {
        int[] rgb = new int[1];
        Image.createImage(image).getRGB(rgb, 0, 1, 0, 0, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

    /**
     * Ends the game loop, so that the match moves only by the paints and frames a test runs.
     */
    static void stopGameLoop() {
        midlet.runState = 2;
        waitFor("the game loop to end", () -> !midlet.runner.isAlive());
        // Its last frame may wait on the event thread, and the paint that frame asks for after it.
        onEventThread(() -> { });
        onEventThread(() -> { });
    }

    // The match's private state, read and set as the rules in VolleyballCanvas.paint see it
    static int get(String field) {
        try {
            Field f = VolleyballCanvas.class.getDeclaredField(field);
            f.setAccessible(true);
            return f.getInt(midlet.gameCanvas);
        } catch (ReflectiveOperationException ex) {
            throw new RuntimeException(ex);
        }
    }

    static void set(String field, int value) {
        try {
            Field f = VolleyballCanvas.class.getDeclaredField(field);
            f.setAccessible(true);
            f.setInt(midlet.gameCanvas, value);
        } catch (ReflectiveOperationException ex) {
            throw new RuntimeException(ex);
        }
    }
}
