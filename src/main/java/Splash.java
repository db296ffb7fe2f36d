import javax.microedition.lcdui.Image;

/**
 * The splash image that MenuCanvas shows before the intro (screen 8888) and before the game
 * intro text (screen 88888).
 */
final class Splash {

    /**
     * 0 goes straight to the intro; 1 shows the splash screens first. 1 when /splash.png loads.
     */
    int mode;
    Image image;
    /**
     * Counted up by MenuCanvas after each showing.
     */
    int shownCount;

    Splash() {
        try {
            image = Image.createImage("/splash.png");
            mode = 1;
        } catch (Exception ex) {
            mode = 0;
        }
    }

    /**
     * Lets the image go, on Exit.
     */
    void release() {
        image = null;
    }
}
