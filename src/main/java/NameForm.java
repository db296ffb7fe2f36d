import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * Name entry after a match. OK takes the name and shows the country list (screen 99999).
 */
final class NameForm extends Form implements CommandListener {

    HollyhooterVollerballCup_N60 midlet;
    TextField nameField;
    Command okCommand;
    String playerName;
    /**
     * Set by MenuCanvas from the country list.
     */
    String country;

    NameForm(HollyhooterVollerballCup_N60 midlet) {
        super("Enter your name");
        this.midlet = midlet;
        nameField = new TextField("Name", "", 10, TextField.ANY);
        append(nameField);
        okCommand = new Command("OK", Command.OK, 1);
        addCommand(okCommand);
        setCommandListener(this);
    }

    public void commandAction(Command c, Displayable d) {
        playerName = nameField.getString();
        HollyhooterVollerballCup_N60.screen = 99999;
        midlet.display.setCurrent(midlet.menuCanvas);
    }

    /**
     * Slot 5, the name and score that MenuCanvas set, takes its place in the top five by score;
     * the entry it passes drops to slot 5. Then the settings are saved.
     */
    void saveEntry() {
        String[] names = midlet.menuCanvas.names;
        int[] scores = midlet.menuCanvas.scores;
        for (int a = 5; a > 0 && scores[a] >= scores[a - 1]; a--) {
            String name = names[a];
            int score = scores[a];
            names[a] = names[a - 1];
            scores[a] = scores[a - 1];
            names[a - 1] = name;
            scores[a - 1] = score;
        }
        midlet.settings.save();
    }
}
