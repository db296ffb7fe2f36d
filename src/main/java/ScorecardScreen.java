import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The global scorecard. Shown in mode 1, it retrieves the list from the score server and shows
 * it, one entry a line. Back returns to the main menu.
 */
final class ScorecardScreen extends Canvas implements CommandListener, Runnable {

    HollyhooterVollerballCup_N60 midlet;
    /**
     * MenuCanvas sets 1 from the Global Scorecard notice: retrieve the list when shown.
     */
    int mode;
    String text = "";
    Command backCommand;

    ScorecardScreen(HollyhooterVollerballCup_N60 midlet) {
        this.midlet = midlet;
        backCommand = new Command("Back", Command.BACK, 1);
        addCommand(backCommand);
        setCommandListener(this);
    }

    protected void showNotify() {
        if (mode == 1) {
            text = "Retrieving...";
            // The network is not used from the event thread.
            new Thread(this).start();
        }
    }

    public void run() {
        try {
            text = midlet.requestScores("");
        } catch (Exception ex) {
            text = "The network failed: " + ex.getMessage();
        }
        repaint();
    }

    protected void paint(Graphics g) {
        Font font = Font.getDefaultFont();
        g.setColor(0x0099CC);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(0xFFFFFF);
        g.setFont(font);
        g.drawString("Global Scorecard", getWidth() / 2, 4, Graphics.HCENTER | Graphics.TOP);
        int y = 8 + font.getHeight();
        for (int start = 0; start < text.length(); y += font.getHeight()) {
            int end = text.indexOf('\n', start);
            if (end == -1) {
                end = text.length();
            }
            g.drawString(text.substring(start, end), 4, y, Graphics.LEFT | Graphics.TOP);
            start = end + 1;
        }
    }

    public void commandAction(Command c, Displayable d) {
        HollyhooterVollerballCup_N60.screen = 2;
        midlet.display.setCurrent(midlet.menuCanvas);
    }
}
