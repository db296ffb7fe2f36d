import java.util.TimerTask;

/**
 * Runs on the MIDlet's timer and keeps the menu repainting, so the loading bar, the splash and
 * the intro move on by themselves. Until the runner takes over the game canvas, it repaints that
 * too, so the cup intro moves on to the match. VolleyballCanvas counts ticks in tens of paints.
 */
final class Clock extends TimerTask {

    HollyhooterVollerballCup_N60 midlet;
    int ticks;

    Clock(HollyhooterVollerballCup_N60 midlet) {
        this.midlet = midlet;
    }

    public void run() {
        midlet.menuCanvas.refresh();
        if (midlet.runState == 0) {
            midlet.gameCanvas.repaint();
        }
    }
}
