import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Text drawn from font strips: one row of 6 x 10 cells for the characters 32 to 126 in order.
 */
final class BitmapFont {

    static final int CELL_WIDTH = 6;
    static final int CELL_HEIGHT = 10;

    static Image normalImage, highlightImage;

    static {
        try {
            normalImage = Image.createImage("/font.png");
            highlightImage = Image.createImage("/font2.png");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Draws with the normal strip and no extra space between letters.
     */
    static void drawText(Graphics g, String text, int x, int y, int anchor) {
        drawText(g, text, x, y, anchor, 0, normalImage);
    }

    /**
     * The line is centred on x with its top at y, whatever the anchor: callers pass the centre
     * of the line as x. spacing is the extra space between letters.
     */
    static void drawText(Graphics g, String text, int x, int y, int anchor, int spacing, Image strip) {
        int left = x - (text.length() * (CELL_WIDTH + spacing) - spacing) / 2;
        for (int a = 0; a < text.length(); a++) {
            int cell = text.charAt(a) - 32;
            // Characters outside the strip leave their cell empty.
            if (cell >= 0 && cell < strip.getWidth() / CELL_WIDTH) {
                g.drawRegion(strip, cell * CELL_WIDTH, 0, CELL_WIDTH, CELL_HEIGHT, Sprite.TRANS_NONE,
                        left + a * (CELL_WIDTH + spacing), y, Graphics.TOP | Graphics.LEFT);
            }
        }
    }
}
