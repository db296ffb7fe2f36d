/*
 * Shows the name and score given to setEntry and, on Submit, sends them with the name form's
 * country to the score server. The request runs on a new thread, and the answer line then holds
 * either the server's reply or a failure message. Back sets the menu's screen number to 2 and
 * shows the menu canvas. setEntry has to run before Submit, because run reads name and score from
 * it.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

/**
 * Sends the player's name, score and country to the score server and shows its answer. Back
 * returns to the main menu.
 */
final class SubmitForm extends Form implements CommandListener, Runnable {

    HollyhooterVollerballCup_N60 midlet;
    StringItem nameItem, scoreItem, answerItem;
    Command submitCommand, backCommand;
    String name;
    int score;

    SubmitForm(HollyhooterVollerballCup_N60 midlet) {
        super("Submit score");
        this.midlet = midlet;
        nameItem = new StringItem("Name: ", "");
        scoreItem = new StringItem("Score: ", "");
        answerItem = new StringItem(null, "");
        append(nameItem);
        append(scoreItem);
        append(answerItem);
        submitCommand = new Command("Submit", Command.OK, 1);
        backCommand = new Command("Back", Command.BACK, 2);
        addCommand(submitCommand);
        addCommand(backCommand);
        setCommandListener(this);
    }

    /**
     * Clearing the answer line keeps a previous submission's reply from showing next to a new
     * entry.
     */
    void setEntry(int score, String name) {
        this.score = score;
        this.name = name;
        nameItem.setText(name);
        scoreItem.setText(String.valueOf(score));
        answerItem.setText("");
    }

    public void commandAction(Command c, Displayable d) {
        if (c == submitCommand) {
            answerItem.setText("Sending...");
            // The network is not used from the event thread.
            new Thread(this).start();
        } else {
            // Any command other than Submit, which is Back here, ends up in this branch.
            HollyhooterVollerballCup_N60.screen = 2;
            midlet.display.setCurrent(midlet.menuCanvas);
        }
    }

    public void run() {
        try {
            // encode turns the space in "Di Ek" into %20, so the query reads
            // ?name=Di%20Ek&score=0&country=Algeria. A null country throws inside encode and lands
            // in the failure message.
            answerItem.setText(midlet.requestScores("?name=" + HollyhooterVollerballCup_N60.encode(name)
                    + "&score=" + score + "&country=" + HollyhooterVollerballCup_N60.encode(midlet.nameForm.country)));
        } catch (Exception ex) {
            // A status other than HTTP_OK arrives here too, as requestScores throws "HTTP" and the
            // code.
            answerItem.setText("The network failed: " + ex.getMessage());
        }
    }
}
