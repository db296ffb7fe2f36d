/**
 * The saved top five and the unlocked cups, kept as one string in exactly the form that
 * MenuCanvas.parseScores reads: name@score/name*score~name^score(name)score!name#score%name&score$
 * followed by scoreSuffix and the one-digit slotCount.
 */
final class Settings {

    HollyhooterVollerballCup_N60 midlet;

    Settings(HollyhooterVollerballCup_N60 midlet) {
        this.midlet = midlet;
    }

    /**
     * Keeps names 0..5, scores 0..5, scoreSuffix and slotCount.
     */
    void save() {
        MenuCanvas menu = midlet.menuCanvas;
        String[] names = menu.names;
        int[] scores = menu.scores;
        ProgressStore.write(ProgressStore.SETTINGS, names[0] + "@" + scores[0] + "/" + names[1] + "*" + scores[1]
                + "~" + names[2] + "^" + scores[2] + "(" + names[3] + ")" + scores[3] + "!" + names[4] + "#" + scores[4]
                + "%" + names[5] + "&" + scores[5] + "$" + midlet.scoreSuffix + menu.slotCount);
    }
}
