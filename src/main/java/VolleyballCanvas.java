/*
 * Runs a one-on-one volleyball match on a full-screen canvas, where paint both advances the game
 * and draws it: it reads key-driven state, steps animations, tests sprite overlaps and awards
 * points, while updateFrame moves the ball before asking for each repaint. The field state picks
 * the cup intro screen (2), a sprite reload step (10), the running match (0) or match-over
 * handling (1). Inside a match, ballPhase, playerState and enemyState are small state machines
 * that pass control to each other whenever a hit test succeeds. Images are loaded per state on
 * showNotify and dropped by unloadImages, and each loadCupN method resets the match, sets the
 * opponent's speed and loads that cup's intro images. Ball flight uses integer maths on sine
 * values scaled by 100000 from a static table that resetRound must build before any launch.
 */
import com.nokia.mid.ui.FullCanvas;

import java.util.Hashtable;
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Every draw call adds 32 across and 46 down to game coordinates, and paint ends by blacking out a
 * 32-pixel band at each side, the top 46 rows and the rows from 254 down, so anything drawn
 * outside that window is hidden.
 */
final class VolleyballCanvas extends FullCanvas {

    // Main controller reference
    HollyhooterVollerballCup_N60 midlet;

    // Cup selection / Game state
    byte cupNumber;
    /**
     * 2 shows the cup intro, 10 reloads the match sprites and then becomes 0, 0 plays the match,
     * and 1 handles the result once the score rules in paint end the match.
     */
    byte state;

    // Screen dimensions
    int screenWidth;
    /**
     * Copied once from the midlet in the constructor; layout maths such as the centred score and
     * the enemy-serve scroll of one full width depend on it.
     */
    int screenHeight;

    /**
     * Guard for loadImages, which returns at once while this is true; only unloadImages clears it.
     */
    boolean imagesLoaded;
    /**
     * Counts match paints; the value modulo 3 paces sprite frame changes and modulo 10 paces the
     * power drain.
     */
    int frameCounter;
    /**
     * Integer percentage of matches won, truncated: 3 wins and 1 loss give 300 / 4 = 75, 2 wins
     * and 1 loss give 66.
     */
    int percentWon;
    /**
     * Runs 0 to 1000 and wraps to 0; each value divisible by 10 bumps midlet.clock.ticks, so the
     * clock advances about once per ten unpaused paints.
     */
    int tickCounter;

    /**
     * pointsA is the player's score, raised when the point-over phase becomes 33; pointsB is the
     * enemy's, raised with phase 44. Only resetRound sets them back to 0.
     */
    int pointsA;
    int pointsB;

    /**
     * While true, paint draws only the PAUSED banner and updateFrame stops moving the ball; most
     * keys except the pause toggle are ignored.
     */
    boolean paused;

    /**
     * menuImage, cupImage, cupTitleImage, sizeCupImage and the two size images make up the cup
     * intro screen; loadImages and the loadCupN methods fill them, and unloadImages nulls every
     * image field.
     */
    Image menuImage;
    Image cupImage;
    Image cupTitleImage;
    Image sizeCupImage;
    Image sizeImage1;
    Image sizeImage2;
    /**
     * bgImage1 and bgImage2 scroll with netOffset, bg31Image and bg32Image with sunOffset, and the
     * two character images with characterOffset, which gives three depths of parallax.
     */
    Image bgImage1;
    Image bgImage2;
    Image bg31Image;
    Image bg32Image;
    /**
     * net1Image is the net at rest and also supplies the net's hit box; net2Image and net3Image
     * are shown once each after a net contact.
     */
    Image net1Image;
    Image net2Image;
    Image net3Image;
    Image character1Image;
    Image character2Image;
    Image ballImage;
    Image dotImage;
    Image cloud1Image;
    Image cloud2Image;
    Image sunImage;
    /**
     * The two shadows are drawn centred on a figure's feet and swap during jump and serve frames.
     */
    Image shadowImage1;
    Image shadowImage2;     
    /**
     * Prompt drawn at the screen centre while showTarget is 1.
     */
    Image p5Image;
    
    // player animation images
    Image pdImage;
    /**
     * Frame 0 of the jump images is drawn on the ground and frame 1 is lifted by playerJumpOffset;
     * the two stand frames swap every third paint, and the three wave frames play as 0, 1, 2, 1
     * while running.
     */
    Image playerJumpImages[];
    Image playerStandImages[];
    Image playerWaveImages[];

    // enemy player animation images
    Image edImage;
    /**
     * Same frame layout as the player's arrays, used by drawEnemyState and by the point-over pose
     * in paint.
     */
    Image enemyJumpImages[];
    Image enemyStandImages[];
    Image enemyWaveImages[];

    /**
     * Indexed by digit value, so drawScore can look up a digit image directly from pointsA or
     * pointsB.
     */
    Image digitImages[];
    /**
     * Two frames swapped every third match paint.
     */
    Image birdImages[];
    /**
     * Shown at the ball's spot after a point, picked by ballFrame.
     */
    Image scoreImages[];    
    

    /**
     * Launch powers use Math.abs(random.nextInt() % n): the remainder lies in -(n-1)..n-1, so the
     * result is 0..n-1; with n 5 that is 0 to 4.
     */
    Random random = new Random();
    /**
     * Kept between 0 and 50 by the powerMode steps in paint; it darkens the sky, and each drain
     * step also moves the sun. Draining from 50 to 0 takes 50 steps, that is 500 match paints.
     */
    int power = 50;
    
    /* run direction */
    int runDirection; 
    /**
     * Results of the most recent overlap tests, kept between paints. netHit gates every player and
     * enemy return except the player's serve, so a ball touching the net cannot be struck.
     */
    boolean standHitA;
    boolean waveHitA;
    boolean jumpHitA;
    boolean serveHitA;
    boolean enemyStandHit;
    boolean enemyWaveHit;
    boolean enemyJumpHit;
    boolean netHit;

    /**
     * Recomputed for each of the 155 sky bands and used only when all three lie strictly between 0
     * and 255.
     */
    int skyRed;
    int skyGreen;
    int skyBlue;

    /**
     * Keyed by the decimal string of an angle in 3-degree steps; initSinTable builds it inside
     * resetRound, so it is null until the first reset.
     */
    static Hashtable sinTable;
    /**
     * Static scratch values that sinOf and cosOf overwrite on every call.
     */
    static int tableKey = 0;
    static int sinValue = 0;

    /**
     * Per-cup positions of the two size images, indexed by cupNumber - 1, so cupNumber must lie
     * from 1 to 9 on the intro screen. All nine entries are equal, so the images sit in the same
     * place for every cup.
     */
    int[] sizeImageX1 = new int[] {
        14, 14, 14, 14, 14, 14, 14, 14, 14
    };
    int[] sizeImageY1 = new int[] {
        153, 153, 153, 153, 153, 153, 153, 153, 153
    };

    int[] sizeImageX2 = new int[] {
        54, 54, 54, 54, 54, 54, 54, 54, 54
    };
    int[] sizeImageY2 = new int[] {
        159, 159, 159, 159, 159, 159, 159, 159, 159
    };

    /**
     * Per-cup position of cupImage, indexed by cupNumber - 1; paint reads them only when cupNumber
     * is above 1, because no cup image is loaded for cup 1.
     */
    int[] cupLabelX = new int[] {
        0, 92, 90, 88, 86, 83, 80, 78, 70
    };
    int[] cupLabelY = new int[] {
        0, 94, 96, 91, 91, 92, 91, 92, 91
    };

    /**
     * Horizontal court scroll added to the net, the players, the enemy and the near background,
     * but never to the ball. moveBall keeps it within -176..176, and the enemy serve sets it to
     * -screenWidth.
     */
    int netOffset;
    /**
     * characterOffset moves by half of each ball step and sunOffset by a quarter, clamped to ±176
     * and ±112 respectively, so farther layers slide less.
     */
    int characterOffset;
    int sunOffset;

    /**
     * moveStep is the player's run step per paint; enemyStep is the enemy's step and is set per
     * cup.
     */
    int moveStep = 8;
    /**
     * Cups 1 to 9 get their enemyStep from the resetWithSpeed methods; moveStep is never changed
     * by the code here, so every cup uses a step of 8.
     */
    int enemyStep = 1;

    /**
     * Four clouds, all scrolled by sunOffset; index 0 uses cloud1Image and the other three
     * cloud2Image.
     */
    int cloudXs[] = {
        110, 20, 215, 285
    };
    int cloudYs[] = {
        20, 20, 10, 35
    };

    // Ball position
    private int ballX;
    /**
     * ballX and ballY are the ball's top-left corner in view coordinates. Because netOffset is not
     * added, the hit tests shift figure and net positions by netOffset before comparing them with
     * these.
     */
    private int ballY;

    /**
     * Launch point of the current arc; every launch copies the ball's current spot here and zeroes
     * flightTime, so moveBall measures the new flight from where the hit happened.
     */
    private int startBallX;
    private int startBallY;
    /**
     * Linear term of the vertical formula: 400000 per tick when speedY is positive, 280000 when
     * negative, and 0 when speedY is 0.
     */
    private int ballVerticalOffset;
    /**
     * Pixels the ball moves across in the current tick, the difference between two truncated
     * positions. Scrolling subtracts or adds it, and once scrolling is at its limit the ball moves
     * by the last value unchanged.
     */
    private int ballStepX;
    /**
     * Ticks since the last launch; updateFrame raises it only while ballPhase is above 0.
     */
    private int flightTime;

    /**
     * Table value times launchPower, so 100000 units mean one pixel per tick. At 30 degrees and
     * power 10, speedY is 50000 × 10 = 500000 and speedX is 86603 × 10 = 866030.
     */
    private int speedX;
    private int speedY;
    /**
     * Must be a multiple of 3 from 0 to 180, or the table lookup in sinOf or cosOf finds no entry.
     */
    private int launchAngle;
    private int launchPower;

    /**
     * 0 waits for the player's serve, 1 flies toward the enemy, 2 flies toward the player, 3 is
     * the enemy serve, 33 means the player serves next and 44 means the enemy serves next.
     */
    private int ballPhase;

    /**
     * Court coordinates: playerX is the horizontal anchor of the sprite, which is drawn centred,
     * and playerY is where its feet sit, since sprites are anchored at the bottom.
     */
    private int playerX;
    private int playerY;

    /**
     * Jump height in pixels, raised and lowered in steps of 4 between 0 and 20.
     */
    private int playerJumpOffset;
    private int enemyX;
    private int enemyY;
    private int enemyJumpOffset;
    private int enemyStandFrame;
    private int enemyJumpFrame;
    private int playerStandFrame;
    private int enemyJumpState;
    private int playerJumpState;
    private int playerWaveFrame;
    private int enemyWaveFrame;
    /**
     * 0 idle before a serve, 1 standing, 2 running, 3 jumping, 4 serving, 10 bumping the ball
     * back.
     */
    private int playerState;
    /**
     * 0 idle, 1 standing, 2 following the ball, 4 serving, 10 returning the ball, 22 walking back
     * to x 250 before following again.
     */
    private int enemyState;
    /**
     * 0 tosses the ball upward; 1 lets it fall while the player jumps and tests for the serve hit.
     */
    private int playerStrikeState;
    /**
     * Marks a ball that came off the net: 1 is set when a net hit sends it back toward the player
     * in phase 2, and 2 when one sends it back toward the enemy in phase 1. The landing checks
     * read it, and every stroke clears it.
     */
    private int netRebound;

    /**
     * 0 drains power and 1 refills it; resetRound sets 0.
     */
    private int powerMode;
    /**
     * birdX grows one pixel per match paint and wraps to 0, which makes the bird cross the sky
     * from right to left.
     */
    private int birdFrame;
    private int birdX;
    private int sunY;
    /**
     * Frame of the point-over marker, 0 to 2.
     */
    private int ballFrame;
    private int sunX;
    /**
     * 0 shows the net at rest; 1 and 2 are the two shake frames, which paint steps through and
     * then returns to 0.
     */
    private int netFrame;
    /**
     * 1 shows the centre prompt. It is set at reset and after each point, and cleared when a serve
     * starts.
     */
    private int showTarget;

    /**
     * Copies the screen size from the midlet; no image is loaded until showNotify calls
     * loadImages, and sinTable stays null until resetRound runs.
     */
    public VolleyballCanvas(HollyhooterVollerballCup_N60 midlet) {

        this.midlet = midlet;

        screenWidth = midlet.width;
        screenHeight = midlet.height;
    }

    /**
     * Loads the image set for the current state: the intro images for state 2 and the match
     * sprites for states 0 and 10. Any other state loads nothing but still sets the flag. The menu
     * canvas's images are released first so both sets are not held in memory together. A failed
     * load prints the error and skips the rest of that set, yet imagesLoaded is still set and
     * paused cleared, so the flag records that an attempt was made.
     */
    public final void loadImages() {
        if (imagesLoaded) {
            return;
        }

        midlet.menuCanvas.unloadImages();

        try {
            switch (state){
            case 2:
                // Cup 1 gets no cup image, matching paint, which draws cupImage only when
                // cupNumber is above 1.
                if (cupNumber > 1) {
                    cupImage = Image.createImage("/cup" + cupNumber + ".png");
                }

                menuImage = Image.createImage("/bmenu.png");

               
                // The title file follows the cup number, so cup 3 loads "/tc3.png".
                cupTitleImage = Image.createImage("/tc" + cupNumber + ".png");

                sizeCupImage = Image.createImage("/sizecup.png");

                // Size images come in three pairs: cups 1 to 3 use the m1 pair, 4 to 6 the m2 pair
                // and 7 to 9 the m3 pair. The empty cases fall through to their group's loads, and
                // any other cupNumber loads neither image.
                switch (cupNumber) {
                    case 1:

                    case 2:

                    case 3:
                        sizeImage1 = Image.createImage("/1m1.png");
                        sizeImage2 = Image.createImage("/2m1.png");
                        break;

                    case 4:

                    case 5:

                    case 6:
                        sizeImage1 = Image.createImage("/1m2.png");
                        sizeImage2 = Image.createImage("/2m2.png");
                        break;

                    case 7:

                    case 8:

                    case 9:
                        sizeImage1 = Image.createImage("/1m3.png");
                        sizeImage2 = Image.createImage("/2m3.png");
                        break;


                    default:
                        break;
                }
break;
            // State 10 reaches this branch when paint calls unloadImages and then loadImages,
            // which reloads the whole match set before play starts.
            case 0:
case 10:
            // Array sizes match the frame indices the draw methods use, for example three wave
            // frames and ten digits.
            playerJumpImages = new Image[2];
            playerStandImages = new Image[2];
            playerWaveImages = new Image[3];
            enemyJumpImages = new Image[2];
            enemyStandImages = new Image[2];
            enemyWaveImages = new Image[3];
            digitImages = new Image[10];
            birdImages = new Image[2];
            scoreImages = new Image[3];

           
            pdImage = Image.createImage("/pd.png");
            playerJumpImages[0] = Image.createImage("/pj0.png");
            playerJumpImages[1] = Image.createImage("/pj1.png");
            playerStandImages[0] = Image.createImage("/ps0.png");
            playerStandImages[1] = Image.createImage("/ps1.png");
            playerWaveImages[0] = Image.createImage("/pw0.png");
            playerWaveImages[1] = Image.createImage("/pw1.png");
            playerWaveImages[2] = Image.createImage("/pw2.png");

            edImage = Image.createImage("/ed.png");
            enemyJumpImages[0] = Image.createImage("/ej0.png");
            enemyJumpImages[1] = Image.createImage("/ej1.png");
            enemyStandImages[0] = Image.createImage("/es0.png");
            enemyStandImages[1] = Image.createImage("/es1.png");
            enemyWaveImages[0] = Image.createImage("/ew0.png");
            enemyWaveImages[1] = Image.createImage("/ew1.png");
            enemyWaveImages[2] = Image.createImage("/ew2.png");

         
            bgImage1 = Image.createImage("/bg1.png");
            bgImage2 = Image.createImage("/bg2.png");
            bg31Image = Image.createImage("/bg31.png");
            bg32Image = Image.createImage("/bg32.png");
           
            net1Image = Image.createImage("/net1.png");
            net2Image = Image.createImage("/net2.png");
            net3Image = Image.createImage("/net3.png");
            Image.createImage("/tree1.png");
            Image.createImage("/tree2.png");
            character1Image = Image.createImage("/c1.png");
            character2Image = Image.createImage("/c2.png");
            ballImage = Image.createImage("/ball.png");
           
            digitImages[0] = Image.createImage("/0.png");
            digitImages[1] = Image.createImage("/1.png");
            digitImages[2] = Image.createImage("/2.png");
            digitImages[3] = Image.createImage("/3.png");
            digitImages[4] = Image.createImage("/4.png");
            digitImages[5] = Image.createImage("/5.png");
            digitImages[6] = Image.createImage("/6.png");
            digitImages[7] = Image.createImage("/7.png");
            digitImages[8] = Image.createImage("/8.png");
            digitImages[9] = Image.createImage("/9.png");

            dotImage = Image.createImage("/dot.png");
            birdImages[0] = Image.createImage("/bird1.png");
            birdImages[1] = Image.createImage("/bird2.png");

            cloud1Image = Image.createImage("/cld1.png");
            cloud2Image = Image.createImage("/cld2.png");
            sunImage = Image.createImage("/sun.png");
            
            scoreImages[0] = Image.createImage("/s0.png");
            scoreImages[1] = Image.createImage("/s1.png");
            scoreImages[2] = Image.createImage("/s2.png");
            shadowImage1 = Image.createImage("/sh1.png");
            shadowImage2 = Image.createImage("/sh2.png");
            p5Image = Image.createImage("/p5.png");

            break;

            default:break;
        }
        } catch (Exception exception) {
            // Any exception ends the set early, so image fields after the failing one stay null.
            System.out.println("Error in image loading" + exception);
        }

        // Showing the canvas always resumes play, and the set flag blocks further reloads until
        // unloadImages clears it.
        paused = false;
        imagesLoaded = true;
    }

    /**
     * Drops every image reference and requests a collection so another screen can load its own
     * images. imagesLoaded becomes false, which makes the next loadImages call load again.
     */
    public final void unloadImages() {
        try {

            cupImage = null;

            cupTitleImage = null;

            menuImage = null;

            sizeImage1 = null;

            sizeImage2 = null;

            pdImage = null;

            playerJumpImages = null;

            playerStandImages = null;

            playerWaveImages = null;

            edImage = null;

            enemyJumpImages = null;

            enemyStandImages = null;

            enemyWaveImages = null;

         
            bgImage1 = null;

            bgImage2 = null;

            bg31Image = null;

            bg32Image = null;

            net1Image = null;

            net2Image = null;

            net3Image = null;

            character1Image = null;

            character2Image = null;

            ballImage = null;

            digitImages = null;

            dotImage = null;

            birdImages = null;

            cloud1Image = null;

            cloud2Image = null;

            sunImage = null;

            scoreImages = null;

            shadowImage1 = null;

            shadowImage2 = null;

            p5Image = null;

            sizeCupImage = null;


            // Requested after all references are nulled, so the dropped images are unreachable
            // when collection runs.
            System.gc();

            imagesLoaded = false;

        } catch (Exception exception) {
            System.out.println("Error in image loading" + exception);
        }

        // Only a match in progress is paused, so coming back shows the PAUSED banner until play
        // resumes; the intro screen returns running.
        if (state == 0) {
            paused = true;
        }

    }

    /**
     * The platform calls this each time the canvas becomes visible; with images already loaded,
     * loadImages returns at once.
     */
    public final void showNotify() {
        loadImages();
    }

    /**
     * Called by the menu's "Continue" before this canvas is shown again; resumes the match that
     * unloadImages paused.
     */
    public final void resumeGame() {
        paused = false;
    }

    // Bounding box test of image at (x, y) against other image at (otherX, otherY)
    private static boolean intersects(Image image, Image other, int x, int y, int otherX, int otherY) {
        // The first image's box sits at (x, y) and the second's at (otherX, otherY), both by their
        // top-left corner. Each branch pairs one horizontal relation (over the second box's left
        // edge, inside it, over its right edge, or spanning it) with one vertical relation of the
        // same kinds, and the result is true when any listed pair holds. Example: a 20x30 sprite
        // at (100, 60) against an 8x8 ball at (110, 70): 120 reaches past 118 and 90 past 78, so
        // the spanning-both branch matches.
        int width = image.getWidth();
        int height = image.getHeight();
        int otherWidth = other.getWidth();
        int otherHeight = other.getHeight();

        // Almost every comparison is inclusive, so boxes that only touch along an edge can count
        // as a hit.
        boolean hit = false;
        if ((x <= otherX) && ((x + width) >= otherX) && ((x + width) <= (otherX + otherWidth))
                && (y <= otherY) && ((y + height) >= otherY) && ((y + height) <= (otherY + otherHeight))) {
            hit = true;
        } else if ((x >= otherX) && (x <= (otherX + otherWidth)) && ((x + width) <= (otherX + otherWidth))
                && (y <= otherY) && ((y + height) >= otherY) && ((y + height) <= (otherY + otherHeight))) {
            hit = true;
        } else if ((x >= otherX) && (x <= (otherX + otherWidth)) && ((x + width) >= (otherX + otherWidth))
                && (y <= otherY) && ((y + height) >= otherY) && ((y + height) <= (otherY + otherHeight))) {
            hit = true;
        } else if ((x <= otherX) && ((x + width) >= otherX) && ((x + width) <= (otherX + otherWidth))
                && (y >= otherY) && (y <= (otherY + otherHeight)) && ((y + height) >= (otherY + otherHeight))) {
            hit = true;
        } else if ((x >= otherX) && (x <= (otherX + otherWidth)) && ((x + width) <= (otherX + otherWidth))
                && (y >= otherY) && (y <= (otherY + otherHeight)) && ((y + height) >= (otherY + otherHeight))) {
            hit = true;
        } else if ((x >= otherX) && (x <= (otherX + otherWidth)) && ((x + width) >= (otherX + otherWidth))
                && (y >= otherY) && (y <= (otherY + otherHeight)) && ((y + height) >= (otherY + otherHeight))) {
            hit = true;
        } else if ((x >= otherX) && (x <= (otherX + otherWidth)) && ((x + width) >= (otherX + otherWidth))
                && (y >= otherY) && (y <= (otherY + otherHeight)) && ((y + height) <= (otherY + otherHeight))) {
            hit = true;
        } else if ((x <= otherX) && ((x + width) >= otherX) && ((x + width) <= (otherX + otherWidth))
                && (y >= otherY) && (y <= (otherY + otherHeight)) && ((y + height) <= (otherY + otherHeight))) {
            hit = true;
        }

        else if ((x > otherX) && (x < (otherX + otherWidth)) && ((x + width) < (otherX + otherWidth))
                && (y >= otherY) && (y <= (otherY + otherHeight)) && ((y + height) <= (otherY + otherHeight))) {
            hit = true;
        } else if ((x <= otherX) && ((x + width) >= otherX) && ((x + width) >= (otherX + otherWidth))
                && (y <= otherY) && ((y + height) >= otherY) && ((y + height) >= (otherY + otherHeight))) {
            hit = true;
        } else if ((x <= otherX) && ((x + width) >= otherX) && ((x + width) <= (otherX + otherWidth))
                && (y <= otherY) && ((y + height) >= otherY) && ((y + height) >= (otherY + otherHeight))) {
            hit = true;
        } else if ((x <= otherX) && ((x + width) >= otherX) && ((x + width) >= (otherX + otherWidth))
                && (y <= otherY) && ((y + height) >= otherY) && ((y + height) <= (otherY + otherHeight))) {
            hit = true;
        } else if ((x <= otherX) && ((x + width) >= otherX) && ((x + width) <= (otherX + otherWidth))
                && (y <= otherY) && ((y + height) >= otherY) && ((y + height) >= (otherY + otherHeight))) {
            hit = true;
        } else if ((x >= otherX) && (x <= (otherX + otherWidth)) && ((x + width) >= (otherX + otherWidth))
                && (y <= otherY) && ((y + height) >= otherY) && ((y + height) >= (otherY + otherHeight))) {
            hit = true;
        }
        return hit;
    }

    // Same test as intersects, but only the upper half of the first image counts
    private static boolean intersectsHalf(Image image, Image other, int x, int y, int otherX, int otherY) {
        int width = image.getWidth();
        int height = image.getHeight();
        int otherWidth = other.getWidth();
        int otherHeight = other.getHeight();

        // Only the height is halved: a 31-pixel sprite tests its top 15 rows, so the ball has to
        // reach the upper part of the figure. The branch list is the same as in intersects, with
        // halfHeight in place of height.
        int halfHeight = height / 2;
        boolean hit = false;
        if ((x <= otherX) && ((x + width) >= otherX) && ((x + width) <= (otherX + otherWidth))
                && (y <= otherY) && ((y + halfHeight) >= otherY) && ((y + halfHeight) <= (otherY + otherHeight))) {
            hit = true;
        } else if ((x >= otherX) && (x <= (otherX + otherWidth)) && ((x + width) <= (otherX + otherWidth))
                && (y <= otherY) && ((y + halfHeight) >= otherY) && ((y + halfHeight) <= (otherY + otherHeight))) {
            hit = true;
        } else if ((x >= otherX) && (x <= (otherX + otherWidth)) && ((x + width) >= (otherX + otherWidth))
                && (y <= otherY) && ((y + halfHeight) >= otherY) && ((y + halfHeight) <= (otherY + otherHeight))) {
            hit = true;
        } else if ((x <= otherX) && ((x + width) >= otherX) && ((x + width) <= (otherX + otherWidth))
                && (y >= otherY) && (y <= (otherY + otherHeight)) && ((y + halfHeight) >= (otherY + otherHeight))) {
            hit = true;
        } else if ((x >= otherX) && (x <= (otherX + otherWidth)) && ((x + width) <= (otherX + otherWidth))
                && (y >= otherY) && (y <= (otherY + otherHeight)) && ((y + halfHeight) >= (otherY + otherHeight))) {
            hit = true;
        } else if ((x >= otherX) && (x <= (otherX + otherWidth)) && ((x + width) >= (otherX + otherWidth))
                && (y >= otherY) && (y <= (otherY + otherHeight)) && ((y + halfHeight) >= (otherY + otherHeight))) {
            hit = true;
        } else if ((x >= otherX) && (x <= (otherX + otherWidth)) && ((x + width) >= (otherX + otherWidth))
                && (y >= otherY) && (y <= (otherY + otherHeight)) && ((y + halfHeight) <= (otherY + otherHeight))) {
            hit = true;
        } else if ((x <= otherX) && ((x + width) >= otherX) && ((x + width) <= (otherX + otherWidth))
                && (y >= otherY) && (y <= (otherY + otherHeight)) && ((y + halfHeight) <= (otherY + otherHeight))) {
            hit = true;
        }

        else if ((x > otherX) && (x < (otherX + otherWidth)) && ((x + width) < (otherX + otherWidth))
                && (y >= otherY) && (y <= (otherY + otherHeight)) && ((y + halfHeight) <= (otherY + otherHeight))) {
            hit = true;
        } else if ((x <= otherX) && ((x + width) >= otherX) && ((x + width) >= (otherX + otherWidth))
                && (y <= otherY) && ((y + halfHeight) >= otherY) && ((y + halfHeight) >= (otherY + otherHeight))) {
            hit = true;
        } else if ((x <= otherX) && ((x + width) >= otherX) && ((x + width) <= (otherX + otherWidth))
                && (y <= otherY) && ((y + halfHeight) >= otherY) && ((y + halfHeight) >= (otherY + otherHeight))) {
            hit = true;
        } else if ((x <= otherX) && ((x + width) >= otherX) && ((x + width) >= (otherX + otherWidth))
                && (y <= otherY) && ((y + halfHeight) >= otherY) && ((y + halfHeight) <= (otherY + otherHeight))) {
            hit = true;
        } else if ((x <= otherX) && ((x + width) >= otherX) && ((x + width) <= (otherX + otherWidth))
                && (y <= otherY) && ((y + halfHeight) >= otherY) && ((y + halfHeight) >= (otherY + otherHeight))) {
            hit = true;
        } else if ((x >= otherX) && (x <= (otherX + otherWidth)) && ((x + width) >= (otherX + otherWidth))
                && (y <= otherY) && ((y + halfHeight) >= otherY) && ((y + halfHeight) >= (otherY + otherHeight))) {
            hit = true;
        }

        return hit;
    }

    // Bounding box test used for the net
    private static boolean intersectsNet(Image image, Image other, int x, int y, int otherX, int otherY) {
        // Same branch list as intersects. paint passes net1Image as the first box at (163 +
        // netOffset, 105) and the ball as the second, so a ball lying wholly inside the net's box
        // matches the spanning-both branch.
        int width = image.getWidth();
        int height = image.getHeight();
        int otherWidth = other.getWidth();
        int otherHeight = other.getHeight();

        boolean hit = false;
        if ((x <= otherX) && ((x + width) >= otherX) && ((x + width) <= (otherX + otherWidth))
                && (y <= otherY) && ((y + height) >= otherY) && ((y + height) <= (otherY + otherHeight))) {
            hit = true;
        } else if ((x >= otherX) && (x <= (otherX + otherWidth)) && ((x + width) <= (otherX + otherWidth))
                && (y <= otherY) && ((y + height) >= otherY) && ((y + height) <= (otherY + otherHeight))) {
            hit = true;
        } else if ((x >= otherX) && (x <= (otherX + otherWidth)) && ((x + width) >= (otherX + otherWidth))
                && (y <= otherY) && ((y + height) >= otherY) && ((y + height) <= (otherY + otherHeight))) {
            hit = true;
        } else if ((x <= otherX) && ((x + width) >= otherX) && ((x + width) <= (otherX + otherWidth))
                && (y >= otherY) && (y <= (otherY + otherHeight)) && ((y + height) >= (otherY + otherHeight))) {
            hit = true;
        } else if ((x >= otherX) && (x <= (otherX + otherWidth)) && ((x + width) <= (otherX + otherWidth))
                && (y >= otherY) && (y <= (otherY + otherHeight)) && ((y + height) >= (otherY + otherHeight))) {
            hit = true;
        } else if ((x >= otherX) && (x <= (otherX + otherWidth)) && ((x + width) >= (otherX + otherWidth))
                && (y >= otherY) && (y <= (otherY + otherHeight)) && ((y + height) >= (otherY + otherHeight))) {
            hit = true;
        } else if ((x >= otherX) && (x <= (otherX + otherWidth)) && ((x + width) >= (otherX + otherWidth))
                && (y >= otherY) && (y <= (otherY + otherHeight)) && ((y + height) <= (otherY + otherHeight))) {
            hit = true;
        } else if ((x <= otherX) && ((x + width) >= otherX) && ((x + width) <= (otherX + otherWidth))
                && (y >= otherY) && (y <= (otherY + otherHeight)) && ((y + height) <= (otherY + otherHeight))) {
            hit = true;
        } else if ((x > otherX) && (x < (otherX + otherWidth)) && ((x + width) < (otherX + otherWidth))
                && (y >= otherY) && (y <= (otherY + otherHeight)) && ((y + height) <= (otherY + otherHeight))) {
            hit = true;
        } else if ((x <= otherX) && ((x + width) >= otherX) && ((x + width) >= (otherX + otherWidth))
                && (y <= otherY) && ((y + height) >= otherY) && ((y + height) >= (otherY + otherHeight))) {
            hit = true;
        } else if ((x <= otherX) && ((x + width) >= otherX) && ((x + width) <= (otherX + otherWidth))
                && (y <= otherY) && ((y + height) >= otherY) && ((y + height) >= (otherY + otherHeight))) {
            hit = true;
        } else if ((x <= otherX) && ((x + width) >= otherX) && ((x + width) >= (otherX + otherWidth))
                && (y <= otherY) && ((y + height) >= otherY) && ((y + height) <= (otherY + otherHeight))) {
            hit = true;
        } else if ((x <= otherX) && ((x + width) >= otherX) && ((x + width) <= (otherX + otherWidth))
                && (y <= otherY) && ((y + height) >= otherY) && ((y + height) >= (otherY + otherHeight))) {
            hit = true;
        } else if ((x >= otherX) && (x <= (otherX + otherWidth)) && ((x + width) >= (otherX + otherWidth))
                && (y <= otherY) && ((y + height) >= otherY) && ((y + height) >= (otherY + otherHeight))) {
            hit = true;
        }

        return hit;
    }

    /**
     * Runs one step of the game and draws it. Because counters, scoring and animation steps all
     * happen here, their speed follows the repaint rate. When paused, the banner and the border
     * bands are the only drawing.
     */
    public final void paint(Graphics g) {

        if (paused) {

            // The banner is drawn without clearing the screen first; the four black bands at the
            // end are still painted over it.
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));

            g.setColor(255, 255, 255);
            g.fillRect(32, (screenHeight / 2 - 10) + 46, screenWidth, 20);

            g.setColor(0, 0, 0);

            g.drawString("PAUSED", screenWidth / 2 + 32, screenHeight / 2 - 6 + 46, Graphics.HCENTER | Graphics.TOP);
        } else {

        // Counts only unpaused paints.
        tickCounter = tickCounter >= 1000 ? 0 : tickCounter + 1;
        if (tickCounter % 10 == 0) {
            midlet.clock.ticks++;
        }

        // Clears the drawing area to black before the state's own drawing.
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, 250, 320);

        switch (state) {
            // Intro screen. The title and the size-cup label are drawn side by side with their
            // combined width centred: with a screen width of 160 and widths of 60 and 20, the
            // title starts at 80 - 40 = 40, drawn at 72, and the label at 40 + 60 + 32 = 132.
            case 2:
                g.drawImage(menuImage, 32, 68, Graphics.LEFT | Graphics.TOP);

                g.setColor(0, 153, 204);
                g.fillRect(0, 46, screenWidth + 64, 22);

                g.drawImage(cupTitleImage, screenWidth / 2 - (cupTitleImage.getWidth() + sizeCupImage.getWidth()) / 2 + 32, 48, Graphics.LEFT | Graphics.TOP);
                g.drawImage(sizeCupImage, (screenWidth / 2 - (cupTitleImage.getWidth() + sizeCupImage.getWidth()) / 2) + cupTitleImage.getWidth() + 32, 48, Graphics.LEFT | Graphics.TOP);

                if (cupNumber > 1) {
                    g.drawImage(cupImage, cupLabelX[cupNumber - 1] + 32, cupLabelY[cupNumber - 1] + 46, Graphics.LEFT | Graphics.TOP);
                }

                // Both size images are placed from the per-cup tables, so cupNumber must be 1 to 9
                // here.
                g.drawImage(sizeImage1, sizeImageX1[cupNumber - 1] + 32, sizeImageY1[cupNumber - 1] + 46, Graphics.LEFT | Graphics.TOP);
                g.drawImage(sizeImage2, sizeImageX2[cupNumber - 1] + 32, sizeImageY2[cupNumber - 1] + 46, Graphics.LEFT | Graphics.TOP);
                break;

            case 1:
                // A win counts toward midlet.wins and prepares the next cup on gameCanvas:
                // loadCupN resets the match and enemy speed, and state 2 shows that cup's intro.
                // After cup 9 the win screen is shown instead. This block runs on every paint that
                // finds state still 1.
                if (pointsA > pointsB) {

                    midlet.wins++;

                    switch (cupNumber) {
                        case 1:
                            midlet.gameCanvas.loadCup2();
                            midlet.gameCanvas.cupNumber = 2;
                            midlet.gameCanvas.state = 2;
                            break;

                        case 2:
                            midlet.gameCanvas.loadCup3();
                            midlet.gameCanvas.cupNumber = 3;
                            midlet.gameCanvas.state = 2;
                            break;

                        case 3:
                            midlet.gameCanvas.loadCup4();
                            midlet.gameCanvas.cupNumber = 4;
                            midlet.gameCanvas.state = 2;
                            break;

                        case 4:
                            midlet.gameCanvas.loadCup5();
                            midlet.gameCanvas.cupNumber = 5;
                            midlet.gameCanvas.state = 2;
                            break;

                        case 5:
                            midlet.gameCanvas.loadCup6();
                            midlet.gameCanvas.cupNumber = 6;
                            midlet.gameCanvas.state = 2;
                            break;

                        case 6:
                            midlet.gameCanvas.loadCup7();
                            midlet.gameCanvas.cupNumber = 7;
                            midlet.gameCanvas.state = 2;
                            break;

                        case 7:
                            midlet.gameCanvas.loadCup8();
                            midlet.gameCanvas.cupNumber = 8;
                            midlet.gameCanvas.state = 2;
                            break;

                        case 8:
                            midlet.gameCanvas.loadCup9();
                            midlet.gameCanvas.cupNumber = 9;
                            midlet.gameCanvas.state = 2;
                            break;
                        // last cup won
                        case 9: showWinScreen(); break;
                        default:
                            break;
                    }
                }

                // A loss counts toward midlet.losses and always goes to the lose screen, whatever
                // the cup.
                if (pointsA < pointsB) {

                    midlet.losses++;

                    showLoseScreen();
                }
                // Example: wins 3 and losses 1 give 300 / 4 = 75, and the record string "w3l1" is
                // handed to ProgressStore.save.
                percentWon = midlet.wins * 100 /
                             (midlet.wins + midlet.losses);
                midlet.record = "w" + midlet.wins + "l" + midlet.losses;
                ProgressStore.save(midlet.record);

                break;

            // unloadImages leaves paused alone because state is 10, not 0, and loadImages then
            // takes the match branch. Nothing else is drawn on this paint; the next paint draws
            // the match in state 0.
            case 10:      
                unloadImages();
                loadImages();
                state = 0;
                break;

            case 0:
                // Checked on every match paint while runState is 0; any exception from start is
                // caught and ignored, so painting continues.
                if (midlet.runState == 0) {
                    try {
                        midlet.runner.start();
                    } catch (Exception e) {
                    }
                }
                
                // Match end: 11-9 ends, 11-10 goes on, 13-11 ends, and reaching 15 ends the match
                // outright, so 15-14 ends too. The result is handled on the next paint in state 1.
                if (pointsA >= 11 || pointsB >= 11) {
                    if (pointsA - pointsB >= 2) {
                        state = 1;
                    }
                    if (pointsB - pointsA >= 2) {
                        state = 1;
                    }
                }
                if (pointsA >= 15 || pointsB >= 15) {
                    state = 1;
                }
                // Rally judging runs after updateFrame has moved the ball, so it uses the ball's
                // newest position.
                switch (ballPhase) {
                    case 1:
                        // A phase 1 ball reaching y 160 ends the rally. The enemy scores if the
                        // ball is at y 185 or more, if netRebound is 1, or if it comes down right
                        // of x 140. Otherwise the player scores. Either way, the point-over phase
                        // 33 or 44 picks who serves next.
                        if (ballY >= 160) {
                            if (ballY >= 185) {
                                ballPhase = 44;
                                netRebound = 0;
                                runDirection = 0;
                                pointsB++;
                            } else if (netRebound == 1) {
                                ballPhase = 44;
                                runDirection = 0;
                                pointsB++;
                            } else if (ballX > 140) {
                                ballPhase = 44;
                                netRebound = 0;
                                runDirection = 0;
                                pointsB++;
                            } else {
                                ballPhase = 33;
                                netRebound = 0;
                                runDirection = 0;
                                pointsA++;
                            }
                            // After any point the prompt shows and both figures stand, and
                            // pressing select in phase 33 or 44 sets up the next serve.
                            // runDirection was cleared above so the player does not keep running.
                            showTarget = 1;
                            playerState = 1;
                            enemyState = 1;
                        } else {
                            // Net contact deflects the ball according to its height. Above 105 it
                            // rebounds at 45 degrees with power 0..4 and stays in phase 1. From
                            // 105 to 135 it goes back into phase 2 at 15 degrees with netRebound
                            // 1. Below 135 it drops back flat at power 2 into phase 2.
                            netHit = intersectsNet(net1Image, ballImage, 163 + netOffset,
                            105, ballX, ballY);
                            // netFrame is set only from 0, so a shake already playing is not
                            // restarted; paint then shows net2, then net3, and returns to 0.
                            if (netHit) {
                                if (netFrame == 0) {
                                    netFrame = 1;
                                }
                                if (ballY < 105) {
                                    // Each deflection restarts the arc from the contact point. A
                                    // power of 0 makes both speeds 0, so the ball just drops from
                                    // there.
                                    flightTime = 0;
                                    startBallX = ballX;
                                    startBallY = ballY;
                                    launchAngle = 45;
                                    launchPower = Math.abs(random.nextInt() % 5);
                                    speedY = sinOf(launchAngle) * launchPower;
                                    speedX = cosOf(launchAngle) * launchPower;
                                } else if (ballY >= 105 && ballY<= 135) {
                                    flightTime = 0;
                                    startBallX = ballX;
                                    startBallY = ballY;
                                    launchAngle = 15;
                                    launchPower = Math.abs(random.nextInt() % 5);
                                    speedY = sinOf(launchAngle) * launchPower;
                                    speedX = cosOf(launchAngle) * launchPower;
                                    netRebound = 1;
                                    ballPhase = 2;
                                } else if (ballY > 135) {
                                    flightTime = 0;
                                    startBallX = ballX;
                                    startBallY = ballY;
                                    // sinOf(0) is 0, so speedY is 0 and moveBall drops the ball by
                                    // flightTime squared pixels with no upward term. cosOf(0) is
                                    // 100000, so speedX 200000 moves it 2 pixels per tick back
                                    // toward the player in phase 2.
                                    launchAngle = 0;
                                    launchPower = 2;
                                    speedY = sinOf(launchAngle) * launchPower;
                                    speedX = cosOf(launchAngle) * launchPower;
                                    ballPhase = 2;
                                }
                            }
                        }
                        break;

                    case 2:
                        // Mirror of phase 1. The player scores if the ball is at y 185 or more, if
                        // netRebound is 2, or if it comes down left of x 20. Otherwise the enemy
                        // scores.
                        if (ballY >= 160) {
                            if (ballY >= 185) {
                                ballPhase = 33;
                                netRebound = 0;
                                runDirection = 0;
                                pointsA++;
                            } else if (netRebound == 2) {
                                ballPhase = 33;
                                runDirection = 0;
                                pointsA++;
                            } else if (ballX < 20) {
                                ballPhase = 33;
                                netRebound = 0;
                                runDirection = 0;
                                pointsA++;
                            } else {
                                ballPhase = 44;
                                netRebound = 0;
                                runDirection = 0;
                                pointsB++;
                            }
                            showTarget = 1;
                            playerState = 1;
                            enemyState = 1;
                        } else {
                            netHit = intersectsNet(net1Image, ballImage, 163 + netOffset,
                                    105, ballX, ballY);
                            if (netHit) {
                                if (netFrame == 0) {
                                    netFrame = 1;
                                }
                                // A low net hit sends the ball back to the enemy side in phase 1
                                // with netRebound 2, and the enemy chases it. A high one deflects
                                // it at 45 degrees, still in phase 2. Power here is 5..9.
                                if (ballY >= 105) {
                                    // At 15 degrees and power 7, speedY is 25882 × 7 = 181174 and
                                    // speedX is 96593 × 7 = 676151, a flat fast shot back toward
                                    // the enemy.
                                    flightTime = 0;
                                    startBallX = ballX;
                                    startBallY = ballY;
                                    launchAngle = 15;
                                    launchPower = 5 + Math.abs(random.nextInt() % 5);
                                    speedY = sinOf(launchAngle) * launchPower;
                                    speedX = cosOf(launchAngle) * launchPower;
                                    netRebound = 2;
                                    ballPhase = 1;
                                    enemyState = 2;
                                } else {
                                    // The ball stays in phase 2 and keeps heading toward the
                                    // player along the new 45-degree arc.
                                    flightTime = 0;
                                    startBallX = ballX;
                                    startBallY = ballY;
                                    launchAngle = 45;
                                    launchPower = 5 + Math.abs(random.nextInt() % 5);
                                    speedY = sinOf(launchAngle) * launchPower;
                                    speedX = cosOf(launchAngle) * launchPower;
                                }
                            }
                        }
                        break;

                    default:
                        break;
                }

                // Counts match paints only; the %3 frame steps and the power step below read it.
                frameCounter++;
                if (frameCounter % 10 == 0) {
                    switch (powerMode) {
                        case 0:
                            // Each step lowers power by 1 and moves the sun one pixel right and
                            // one up; at 0 the value stays. After 20 steps power is 30 and the sun
                            // has moved 20 right and 20 up.
                            if (power > 0) {
                                power--;
                                sunX++;
                                sunY--;
                            }else {
                                power = 0;
                            }
                            break;

                        case 1:
                            // Refilling raises power up to 50 and moves the sun back down only.
                            if (power < 50) {
                                power++;
                                sunY++;
                            } else {
                                power = 50;
                            }
                            break;

                        default:
                            break;
                    }

                }
            
                // Sky gradient of 155 bands, lighter toward the bottom and darker at higher power.
                // At power 50, band 0 is (100 - 8, 170 - 16, 225 - 25) = (92, 154, 200).
                for (int i = 0; i < 155; i++) {
                    skyRed = 100 + i - power / 6;
                    skyGreen = 170 + i / 3 - power / 3;
                    skyBlue = 225 + i / 5 - power / 2;
                    // A colour is set only when every channel is strictly inside 0..255, otherwise
                    // the band reuses the previous colour. At power 0 blue reaches 255 from band
                    // 150, so bands 150 to 154 keep band 149's colour.
                    if ((skyRed > 0 && skyRed < 255) && (skyGreen > 0 && skyGreen < 255) && (skyBlue > 0 && skyBlue < 255)) {
                        g.setColor(skyRed, skyGreen, skyBlue);
                    }
                    // Each band covers two rows, 2i - 1 and 2i, shifted down by 46, so band 0
                    // starts at row 45.
                    g.drawLine(32, (i * 2 - 1) + 46, screenWidth + 64, (i * 2 - 1) + 46);
                    g.drawLine(32, (i * 2) + 46, screenWidth + 64, (i * 2) + 46);
                }

                // Running moves the player only during a rally and only in playerState 2;
                // runDirection 6 is right and 4 is left, as set by the keys 6 and 4. The limit is
                // checked before the step, so from 16 the player moves right in steps of 8 and
                // stops at 152.
                if (ballPhase != 0 && playerState == 2) {
                    switch (runDirection) {
                        default:
                            break;

                        case 6:
                            if (playerX < 150) {
                                playerX += moveStep;
                            }            
                            break;

                        case 4:
                            if (playerX > 16) {
                                playerX -= moveStep;
                            }
                            break;
                    }
                }
            
                // sunX and sunY follow the power drain, so the sun moves right and up as
                // power falls. sunOffset gives it quarter-speed parallax.
                g.drawImage(sunImage, 90 + sunX + sunOffset + 32, sunY + 65 + 46, Graphics.HCENTER | Graphics.VCENTER);

                
                // The two far background halves sit one screen width apart and both scroll with
                // sunOffset, so they move a quarter as fast as the ball's steps.
                g.drawImage(bg31Image, -20 + sunOffset + 32, 195, Graphics.LEFT | Graphics.BOTTOM);
                g.drawImage(bg32Image, (-20 + sunOffset + screenWidth) + 32, 195, Graphics.LEFT | Graphics.BOTTOM);

                
                for (int i = 0; i < cloudXs.length; i++) {
                    g.drawImage(i == 0 ? cloud1Image : cloud2Image, cloudXs[i] + sunOffset + 32, cloudYs[i] + 46, Graphics.LEFT | Graphics.TOP);
                }

                // The bird's wings change every third match paint.
                if (frameCounter % 3 == 0) {
                    birdFrame = birdFrame < 1 ? birdFrame + 1 : 0;
                }
                // birdX grows by one while it is below two and a half screen widths, then returns
                // to 0. With a screen width of 100, it counts up to 250 and wraps, so the bird
                // crosses from 225 to -25 before reappearing.
                birdX = screenWidth * 2 + screenWidth / 4 - birdX > -1 * screenWidth / 4 ? birdX + 1 : 0;

                g.drawImage(birdImages[birdFrame], (screenWidth * 2 + screenWidth / 4 + sunOffset - birdX) + 32, 131, Graphics.HCENTER | Graphics.TOP);
                // Mid-distance figures scroll at half speed through characterOffset.
                g.drawImage(character1Image, 80 + characterOffset + 32, 195, Graphics.LEFT | Graphics.BOTTOM);
                g.drawImage(character2Image, 150 + characterOffset + 32, 195, Graphics.LEFT | Graphics.BOTTOM);

                // The near background moves with netOffset, the same offset as the net and the
                // players, so they stay fixed relative to each other.
                g.drawImage(bgImage1, 0 + netOffset + 32, screenHeight + 46, Graphics.LEFT | Graphics.BOTTOM);
                g.drawImage(bgImage2, 0 + screenWidth + netOffset + 32, screenHeight + 46, Graphics.LEFT | Graphics.BOTTOM);

                // A net hit sets netFrame to 1, which shows net2 for one paint and net3 for the
                // next, then returns to rest.
                switch (netFrame) {
                    case 0:
                        g.drawImage(net1Image, 163 + netOffset + 32, 237, Graphics.LEFT | Graphics.BOTTOM);
                        break;
                    case 1:
                        g.drawImage(net2Image, 163 + netOffset + 32, 237, Graphics.LEFT | Graphics.BOTTOM);
                        netFrame = 2;
                        break;
                    case 2:
                        g.drawImage(net3Image, 163 + netOffset + 32, 237, Graphics.LEFT | Graphics.BOTTOM);
                        netFrame = 0;
                        break;
                }

                // Only the point-over phases 33 and 44 are above 3, so this branch draws the pause
                // between points.
                if (ballPhase > 3) {
                    // ballFrame is raised before the switch, so the first paint after a point
                    // shows frame 1, the ball with its marker, and later paints show frame 2, the
                    // marker alone.
                    if (ballFrame < 2) {
                        ballFrame++;
                    }
                    switch (ballFrame) {
                        default:
                            break;

                        case 0:
                            g.drawImage(ballImage, ballX + 32, ballY + 46, Graphics.LEFT | Graphics.TOP);
                            g.drawImage(scoreImages[0], (ballX + ballImage.getWidth() / 2) + 32, ballY + ballImage.getHeight() + 46, Graphics.HCENTER | Graphics.BOTTOM);
                            break;

                        case 1:
                            g.drawImage(ballImage, ballX + 32, ballY + 46, Graphics.LEFT | Graphics.TOP);
                            g.drawImage(scoreImages[1], (ballX + ballImage.getWidth() / 2) + 32, ballY + ballImage.getHeight() + 46, Graphics.HCENTER | Graphics.BOTTOM);
                            break;

                        case 2:
                            g.drawImage(scoreImages[2], ballX + 32, ballY + ballImage.getHeight() + 46, Graphics.LEFT | Graphics.BOTTOM);
                            break;
                    }

                    if (frameCounter % 3 == 0) {
                        playerStandFrame = playerStandFrame < 1 ? playerStandFrame + 1 : 0;
                        enemyStandFrame = enemyStandFrame < 1 ? enemyStandFrame + 1 : 0;
                    }

                    // Shadows are centred on each figure's feet and the sprites stand on that same
                    // point through their bottom anchor.
                    g.drawImage(shadowImage1, enemyX + netOffset + 32, enemyY + 46, Graphics.HCENTER | Graphics.VCENTER);
                    g.drawImage(shadowImage1, playerX + netOffset + 32, playerY + 46, Graphics.HCENTER | Graphics.VCENTER);
                    g.drawImage(enemyStandImages[enemyStandFrame], enemyX + netOffset + 32, enemyY + 46, Graphics.HCENTER | Graphics.BOTTOM);
                    g.drawImage(playerStandImages[playerStandFrame], playerX + netOffset + 32, playerY + 46, Graphics.HCENTER | Graphics.BOTTOM);
                } else {
                    // The player is processed first, so its hit test and any launch happen before
                    // the enemy's on the same paint; the ball is drawn last, on top of both.
                    drawPlayerState(g);
                    drawEnemyState(g);
                    g.drawImage(ballImage, ballX + 32, ballY + 46, Graphics.LEFT | Graphics.TOP);
                }

                if (showTarget == 1) {
                    g.drawImage(p5Image, screenWidth / 2 + 32, screenHeight / 2 + 46, Graphics.HCENTER | Graphics.VCENTER);
                }
            
                drawScore(g);
                break;
        }
        }


        // The bands are painted last in every state, including pause, so they cover anything drawn
        // outside the play window: x 0 to 32, x 208 to 240, y 0 to 46 and y 254 to 320.
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, 240, 46);
        g.fillRect(0, 0, 32, 320);
        g.fillRect(208, 0, 32, 320);
        g.fillRect(0, 254, 240, 66);
        

    }

    /**
     * Raw key codes: the negative values are the soft, select and arrow keys named inline, each
     * paired with a keypad constant. Apart from the pause toggle, every action happens only while
     * not paused.
     */
    public final void keyPressed(int key) {
        switch (key) {
            case -7: // right soft key
            case KEY_POUND:
                // Works in any state; repaint makes the banner appear or vanish at once.
                paused = !paused;
                repaint();
                break;

            case -6: // left soft key
            case KEY_STAR:
                // Leaving for the menu is allowed only in a running, unpaused match; the screen
                // value is set before the display changes.
                if (!paused && state == 0) {
                    HollyhooterVollerballCup_N60.screen = 15;
                    midlet.display.setCurrent(midlet.menuCanvas);
                    return;
                }
                break;

            case -5: // select key
            case KEY_NUM5:
                if (!paused) {
                    switch (state) {
                        default:
                            break;

                        case 2:
                            // The next paint reloads the match sprites and opens the match at
                            // ballPhase 0, waiting for the serve.
                            state = 10;
                            break;

                        case 0:
                            switch (ballPhase) {
                                // Starts the player's serve: drawPlayerState case 4 tosses the
                                // ball and then jumps.
                                case 0:
                                    showTarget = 0;
                                    playerState = 4;
                                    enemyState = 1;
                                    break;

                                default:
                                    break;

                                case 1:
                                case 2:
                                    // A jump already in progress is not restarted.
                                    if (playerState != 3) {
                                        playerState = 3;
                                    }
                                    break;

                                case 3:
                                    // Starts the enemy's serve through drawEnemyState case 4.
                                    playerState = 1;
                                    enemyState = 4;
                                    break;

                                // player serves
                                case 33:
                                    // Puts every position and animation back for the player's
                                    // serve without touching the scores. playerState is assigned
                                    // twice and the last value, 4, holds, so one press both resets
                                    // the court and begins the serve.
                                    ballX = 24;
                                    ballY = 132;
                                    startBallY = 132;
                                    startBallX = 24;
                                    flightTime = 0;
                                    playerX = 16;
                                    playerY = 180;
                                    enemyX = 270;
                                    enemyY = 180;
                                    playerStrikeState = 0;
                                    netOffset = 0;
                                    characterOffset = 0;
                                    sunOffset = 0;
                                    ballFrame = 0;
                                    playerJumpOffset = 0;
                                    enemyJumpOffset = 0;
                                    enemyStandFrame = 0;
                                    enemyJumpFrame = 0;
                                    playerStandFrame = 0;
                                    enemyJumpState = 0;
                                    playerJumpState = 0;
                                    playerWaveFrame = 0;
                                    enemyWaveFrame = 0;
                                    playerState = 0;
                                    enemyState = 0;
                                    ballPhase = 0;
                                    showTarget = 0;
                                    playerState = 4;
                                    enemyState = 1;
                                    break;

                                // enemy serves
                                case 44:
                                    // The court is scrolled one screen toward the enemy: netOffset
                                    // is -screenWidth, with half and a quarter of that for the two
                                    // farther layers. ballPhase 3 and enemyState 4 make the enemy
                                    // serve at once.
                                    ballX = 140;
                                    ballY = 132;
                                    startBallY = 132;
                                    startBallX = 152;
                                    flightTime = 0;
                                    playerX = 94;
                                    playerY = 180;
                                    enemyX = 336;
                                    enemyY = 180;
                                    playerStrikeState = 0;
                                    netOffset = 0 - screenWidth;
                                    characterOffset = 0 - screenWidth / 2;
                                    sunOffset = 0 - screenWidth / 4;
                                    ballFrame = 0;
                                    playerJumpOffset = 0;
                                    enemyJumpOffset = 0;
                                    enemyStandFrame = 0;
                                    enemyJumpFrame = 0;
                                    playerStandFrame = 0;
                                    enemyJumpState = 0;
                                    playerJumpState = 0;
                                    playerWaveFrame = 0;
                                    enemyWaveFrame = 0;
                                    playerState = 2;
                                    enemyState = 0;
                                    ballPhase = 3;
                                    showTarget = 0;
                                    playerState = 1;
                                    enemyState = 4;
                                    break;
                            }
                            break;

                        case 1:
                            // Same cup advance as paint's state 1, but without changing the
                            // tallies or the saved record.
                            if (pointsA - pointsB >= 2) {

                                switch (cupNumber) {
                                    case 1:
                                        midlet.gameCanvas.loadCup2();
                                        midlet.gameCanvas.cupNumber = 2;
                                        midlet.gameCanvas.state = 2;
                                        break;

                                    case 2:
                                        midlet.gameCanvas.loadCup3();
                                        midlet.gameCanvas.cupNumber = 3;
                                        midlet.gameCanvas.state = 2;
                                        break;

                                    case 3:
                                        midlet.gameCanvas.loadCup4();
                                        midlet.gameCanvas.cupNumber = 4;
                                        midlet.gameCanvas.state = 2;
                                        break;

                                    case 4:
                                        midlet.gameCanvas.loadCup5();
                                        midlet.gameCanvas.cupNumber = 5;
                                        midlet.gameCanvas.state = 2;
                                        break;

                                    case 5:
                                        midlet.gameCanvas.loadCup6();
                                        midlet.gameCanvas.cupNumber = 6;
                                        midlet.gameCanvas.state = 2;
                                        break;

                                    case 6:
                                        midlet.gameCanvas.loadCup7();
                                        midlet.gameCanvas.cupNumber = 7;
                                        midlet.gameCanvas.state = 2;
                                        break;

                                    case 7:
                                        midlet.gameCanvas.loadCup8();
                                        midlet.gameCanvas.cupNumber = 8;
                                        midlet.gameCanvas.state = 2;
                                        break;

                                    case 8:
                                        midlet.gameCanvas.loadCup9();
                                        midlet.gameCanvas.cupNumber = 9;
                                        midlet.gameCanvas.state = 2;
                                        break;
                                    // last cup won
                                    case 9: showWinScreen(); break;
                                    default:
                                        break;
                                }
                            }

                            if (pointsB - pointsA >= 2) {


                                showLoseScreen();
                            }

                            break;
                    }


                    // Runs after any unpaused select. Example: cupNumber 4 with slotCount 2
                    // raises it to 3, saves the settings and returns.
                    if (cupNumber - 1 > midlet.menuCanvas.slotCount) {

                        // Saved at once and the method returns, so nothing after this runs for the
                        // key press.
                        midlet.menuCanvas.slotCount = cupNumber - 1;

                        midlet.settings.save();
                        return;
                    }
                }
                break;

            case -4: // right arrow
            case KEY_NUM6:
                if (!paused) {
                    switch (state) {
                        case 0:
                            // Starting a run is refused during a jump and outside a rally; paint
                            // moves the player by moveStep each paint until the key is released.
                            if (playerState != 3 && (ballPhase == 1 || ballPhase == 2)) {
                                playerState = 2;
                                runDirection = 6;
                            }
                            break;

                        default:
                            break;
                    }
                    return;
                }
                break;

            case -3: // left arrow
            case KEY_NUM4:
                if (!paused) {
                    switch (state) {
                        case 0:
                            if (playerState != 3 && (ballPhase == 1 || ballPhase == 2)) {
                                playerState = 2;
                                runDirection = 4;
                            }
                            break;

                        default:
                            break;
                    }
                    return;
                }
                break;

            case -2: // down arrow
            case KEY_NUM8:
                if (!paused) {
                    return;
                }
                break;

            case -1: // up arrow
            case KEY_NUM2:
                if (!paused) {
                    return;
                }
                break;

            case KEY_NUM0:
                if (!paused) {
                    return;
                }
                break;

            case KEY_NUM1:
                if (!paused) {
                    return;
                }
                break;

            case KEY_NUM3:
                if (!paused) {
                    return;
                }
                break;

            case KEY_NUM7:
                if (!paused) {
                    return;
                }
                break;

            case KEY_NUM9:
                if (!paused) {
                    return;
                }
                break;

            default:
                break;
        }
    }

    /**
     * Ends a run only if the player is still running during a rally. A release during a jump
     * leaves the jump alone; runDirection keeps its value, but paint moves the player only in
     * state 2.
     */
    public final void keyReleased(int key) {
        switch (key) {
            case -4: // right arrow
            case KEY_NUM6:
                if (!paused) {
                    switch (state) {
                        case 0:
                            if (playerState == 2 && (ballPhase == 1 || ballPhase == 2)) {
                                runDirection = 0;
                                playerState = 1;
                            }
                            break;

                        default:
                            break;
                    }
                    return;
                }
                break;

            case -3: // left arrow
            case KEY_NUM4:
                if (!paused) {
                    switch (state) {
                        case 0:
                            if (playerState == 2 && (ballPhase == 1 || ballPhase == 2)) {
                                runDirection = 0;
                                playerState = 1;
                            }
                            break;

                        default:
                            break;
                    }
                }
                break;

            case -2: // down arrow
            case KEY_NUM8:
                if (!paused) {
                    return;
                }
                break;

            case -1: // up arrow
            case KEY_NUM2:
                if (!paused) {
                    return;
                }
                break;

            default:
                break;
        }
    }

    /**
     * enemyStep is the enemy's pixels per paint when following or walking back. Cups 1 to 9 use
     * 1, 2, 3, 4, 5, 6, 7, 8, 8.
     */
    public final void resetWithSpeed1() {
        // resetRound runs first and never touches enemyStep, so the speed set afterwards is the
        // one the new match uses.
        resetRound();
        enemyStep = 1;

    }

    // Cup 2 setup: resets the round with opponent speed 2 and loads the cup 2 menu images
    private void loadCup2() {

        // Resets the match first, then replaces every image with only cup 2's intro set.
        // imagesLoaded stays false after unloadImages, so the next loadImages call loads the intro
        // set again according to state.
        resetWithSpeed2();

        unloadImages();

        System.gc();

        try {

            // Cup 2 uses the first size pair, like the cup 2 case in loadImages.
            cupImage = Image.createImage("/cup2.png");

            menuImage = Image.createImage("/bmenu.png");
           
            sizeImage1 = Image.createImage("/1m1.png");


            sizeImage2 = Image.createImage("/2m1.png");


            cupTitleImage = Image.createImage("/tc2.png");

            sizeCupImage = Image.createImage("/sizecup.png");

        } catch (Exception exception) {

            System.out.println("Error in image loading" + exception);
        }
    }

    /**
     * Cup 2's opponent moves 2 pixels per paint when following or walking back.
     */
    public final void resetWithSpeed2() {
        resetRound();
        enemyStep = 2;
        
        
    }
    
    
    /**
     * Same steps as loadCup2 with cup 3's cup and title images and the first size pair.
     */
    private void loadCup3() {
        resetWithSpeed3();

        unloadImages();

        System.gc();

        try {

            cupImage = Image.createImage("/cup3.png");

            menuImage = Image.createImage("/bmenu.png");

            sizeImage1 = Image.createImage("/1m1.png");

            sizeImage2 = Image.createImage("/2m1.png");

            cupTitleImage = Image.createImage("/tc3.png");

            sizeCupImage = Image.createImage("/sizecup.png");

        } catch (Exception exception) {

            System.out.println("Error in image loading" + exception);
        }



    }

    public final void resetWithSpeed3()  {
        resetRound();
        enemyStep = 3; 
    
    }
    
    /**
     * Same steps for cup 4, which is the first cup to use the second size pair.
     */
    private void loadCup4() {
        
        resetWithSpeed4();

        unloadImages();

        System.gc();

        try {

            cupImage = Image.createImage("/cup4.png");

            menuImage = Image.createImage("/bmenu.png");

            
            sizeImage1 = Image.createImage("/1m2.png");

           
            sizeImage2 = Image.createImage("/2m2.png");

            
            cupTitleImage = Image.createImage("/tc4.png");

            sizeCupImage = Image.createImage("/sizecup.png");

        } catch (Exception exception) {

            System.out.println("Error in image loading" + exception);
        }


    }

    public final void resetWithSpeed4() {
      resetRound();
      enemyStep = 4;
    
    }
        
    /**
     * Same steps for cup 5 with the second size pair.
     */
    private void loadCup5() {
    resetWithSpeed5();

        unloadImages();

        System.gc();

        try {

            cupImage = Image.createImage("/cup5.png");

            menuImage = Image.createImage("/bmenu.png");

            sizeImage1 = Image.createImage("/1m2.png");

            sizeImage2 = Image.createImage("/2m2.png");

            cupTitleImage = Image.createImage("/tc5.png");

            sizeCupImage = Image.createImage("/sizecup.png");

        } catch (Exception exception) {

            System.out.println("Error in image loading" + exception);
        }


    }

    public final void resetWithSpeed5() {
        resetRound();
        enemyStep = 5;
    
    }
    
    
    /**
     * Same steps for cup 6 with the second size pair.
     */
    private void loadCup6() {
    resetWithSpeed6();
    
        unloadImages();

        System.gc();

        try {

            cupImage = Image.createImage("/cup6.png");

            menuImage = Image.createImage("/bmenu.png");

            sizeImage1 = Image.createImage("/1m2.png");

            sizeImage2 = Image.createImage("/2m2.png");

            cupTitleImage = Image.createImage("/tc6.png");

            sizeCupImage = Image.createImage("/sizecup.png");

        } catch (Exception exception) {

            System.out.println("Error in image loading" + exception);
        }


    }

    public final void resetWithSpeed6() {
        resetRound();
        enemyStep = 6;
    }
    
    
    /**
     * Same steps for cup 7, which is the first cup to use the third size pair.
     */
    private void loadCup7() {
    resetWithSpeed7();

        unloadImages();

        System.gc();

        try {

            cupImage = Image.createImage("/cup7.png");

            menuImage = Image.createImage("/bmenu.png");

            sizeImage1 = Image.createImage("/1m3.png");

            sizeImage2 = Image.createImage("/2m3.png");

            cupTitleImage = Image.createImage("/tc7.png");

            sizeCupImage = Image.createImage("/sizecup.png");

        } catch (Exception exception) {

            System.out.println("Error in image loading" + exception);
        }


    }

    public final void resetWithSpeed7() {
        resetRound();
        enemyStep = 7;
    
    }
    
    /**
     * Same steps for cup 8 with the third size pair.
     */
    private void loadCup8() {
        
    resetWithSpeed8();

        unloadImages();

        System.gc();

        try {

            cupImage = Image.createImage("/cup8.png");

            menuImage = Image.createImage("/bmenu.png");

            sizeImage1 = Image.createImage("/1m3.png");

            sizeImage2 = Image.createImage("/2m3.png");

            cupTitleImage = Image.createImage("/tc8.png");
            
            sizeCupImage = Image.createImage("/sizecup.png");

        } catch (Exception exception) {

            System.out.println("Error in image loading" + exception);
        }

    
    }

    public final void resetWithSpeed8() {
        resetRound();
        enemyStep = 8;
    
    }
    
    
    private void loadCup9() {
    // Cup 9 keeps cup 8's enemyStep of 8, so the final cup is no faster than the one before it.
    resetWithSpeed8b();   // keeps same scroll speed as level 8

    unloadImages();  
    System.gc();

    try {
        // Load new cup visuals
        cupImage = Image.createImage("/cup9.png");
        // Cup 9 uses the third size pair and its own cup and title images.
        menuImage = Image.createImage("/bmenu.png");
        sizeImage1 = Image.createImage("/1m3.png");
        sizeImage2 = Image.createImage("/2m3.png");
        cupTitleImage = Image.createImage("/tc9.png");
        sizeCupImage = Image.createImage("/sizecup.png");

    } catch (Exception exception) {
        System.out.println("Error in image loading" + exception);
    }

    }

    public final void resetWithSpeed8b() {
        resetRound();
        enemyStep = 8;
    }

    

    /**
     * Draws the score around a centred dot: the player's digits end at the dot's left edge and the
     * enemy's start at its right edge. Each side handles 0 to 99; any other value draws nothing
     * for that side.
     */
    private void drawScore(Graphics g) {
        g.drawImage(dotImage, screenWidth / 2 + 32, 51, Graphics.HCENTER | Graphics.TOP);

        if (pointsA >= 0 && pointsA <= 9) {
            g.drawImage(digitImages[pointsA], (screenWidth / 2 - dotImage.getWidth() / 2) + 32, 51, Graphics.RIGHT | Graphics.TOP);
        } else if (pointsA >= 10 && pointsA <= 99) {

            // pointsA - pointsA / 10 * 10 is the ones digit. For 12 the ones digit 2 ends at the
            // dot, and the tens digit 1 ends one digit-2 width further left.
            g.drawImage(digitImages[pointsA / 10], ((screenWidth / 2 - dotImage.getWidth() / 2) - digitImages[pointsA - pointsA / 10 * 10].getWidth()) + 32, 51, Graphics.RIGHT | Graphics.TOP);
            g.drawImage(digitImages[pointsA - pointsA / 10 * 10], (screenWidth / 2 - dotImage.getWidth() / 2) + 32, 51, Graphics.RIGHT | Graphics.TOP);
        }

        if (pointsB >= 0 && pointsB <= 9) {
            g.drawImage(digitImages[pointsB], (screenWidth / 2 + dotImage.getWidth() / 2) + 32, 51, Graphics.LEFT | Graphics.TOP);
        } else {
            if (pointsB >= 10 && pointsB <= 99) {
                // For 13 the tens digit 1 starts at the dot's right edge, and the ones digit 3
                // starts one digit-1 width further right.
                g.drawImage(digitImages[pointsB - pointsB / 10 * 10], (screenWidth / 2 + dotImage.getWidth() / 2 + digitImages[pointsB / 10].getWidth()) + 32, 51, Graphics.LEFT | Graphics.TOP);
                g.drawImage(digitImages[pointsB / 10], (screenWidth / 2 + dotImage.getWidth() / 2) + 32, 51, Graphics.LEFT | Graphics.TOP);
                return;
            }
        }
    }

    /**
     * Draws the player for the current playerState and runs that state's hit test; a hit changes
     * playerState or launches the ball. Several states pass control on by themselves, such as the
     * jump returning to standing and a bump returning the ball.
     */
    private void drawPlayerState(Graphics g) {
        switch (playerState) {
            case 0:
                g.drawImage(shadowImage1, playerX + netOffset + 32, playerY + 46, Graphics.HCENTER | Graphics.VCENTER);
                g.drawImage(pdImage, playerX + netOffset + 32, playerY + 46, Graphics.HCENTER | Graphics.BOTTOM);
                break;

            case 1:
                if (frameCounter % 3 == 0) {
                    playerStandFrame = playerStandFrame < 1 ? playerStandFrame + 1 : 0;
                }

                g.drawImage(shadowImage1, playerX + netOffset + 32, playerY + 46, Graphics.HCENTER | Graphics.VCENTER);
                g.drawImage(playerStandImages[playerStandFrame], playerX + netOffset + 32, playerY + 46, Graphics.HCENTER | Graphics.BOTTOM);

                // The box starts at the sprite's anchor x shifted by netOffset and at the sprite's
                // top, which turns the court position into view coordinates so it can be compared
                // with the ball.
                standHitA = intersectsHalf(playerStandImages[playerStandFrame], ballImage,
                        playerX + netOffset,
                        playerY - playerStandImages[playerStandFrame].getHeight(),
                        ballX, ballY);

                // A touching ball switches to the bump state, which launches it on the next paint
                // unless the ball is already low.
                if (standHitA && !netHit) {
                    playerState = 10;
                }
                break;

            case 2:
                g.drawImage(shadowImage1, playerX + netOffset + 32, playerY + 46, Graphics.HCENTER | Graphics.VCENTER);
                // Frames step 0, 1, 2, 3 on every third paint and draw wave images 0, 1, 2, 1.
                // Frames 0, 1 and 3 test against image 0's box and frame 2 against image 2's.
                switch (playerWaveFrame) {
                    default:
                        break;

                    case 0:
                        g.drawImage(playerWaveImages[0], playerX + netOffset + 32, playerY + 46, Graphics.HCENTER | Graphics.BOTTOM);
                        waveHitA = intersectsHalf(playerWaveImages[0], ballImage, playerX + netOffset, playerY - playerWaveImages[0].getHeight(), ballX, ballY);
                        if (waveHitA && !netHit) {
                            playerState = 10;
                        }
                        if (frameCounter % 3 == 0) {
                            playerWaveFrame = 1;
                        }
                        break;

                    case 1:
                        g.drawImage(playerWaveImages[1], playerX + netOffset + 32, playerY + 46, Graphics.HCENTER | Graphics.BOTTOM);
                        waveHitA = intersectsHalf(playerWaveImages[0], ballImage, playerX + netOffset, playerY - playerWaveImages[0].getHeight(), ballX, ballY);
                        if (waveHitA && !netHit) {
                            playerState = 10;
                        }
                        if (frameCounter % 3 == 0) {
                            playerWaveFrame = 2;
                        }
                        break;

                    case 2:
                        g.drawImage(playerWaveImages[2], playerX + netOffset + 32, playerY + 46, Graphics.HCENTER | Graphics.BOTTOM);
                        waveHitA = intersectsHalf(playerWaveImages[2], ballImage, playerX + netOffset, playerY - playerWaveImages[2].getHeight(), ballX, ballY);
                        if (waveHitA && !netHit) {
                            playerState = 10;
                        }
                        if (frameCounter % 3 == 0) {
                            playerWaveFrame = 3;
                        }
                        break;

                    case 3:
                        g.drawImage(playerWaveImages[1], playerX + netOffset + 32, playerY + 46, Graphics.HCENTER | Graphics.BOTTOM);
                        waveHitA = intersectsHalf(playerWaveImages[0], ballImage, playerX + netOffset, playerY - playerWaveImages[0].getHeight(), ballX, ballY);
                        if (waveHitA && !netHit) {
                            playerState = 10;
                        }
                        if (frameCounter % 3 == 0) {
                            playerWaveFrame = 0;
                        }
                        break;
                }
                break;

            case 3:
                // Jump sequence: 0 crouch, 1 rising 4 pixels per paint up to 20, 2 falling back to
                // 0, 3 landing and returning to standing. That takes 14 paints in all: 1 + 6 + 6 +
                // 1.
                switch (playerJumpState) {
                    default:
                        break;

                    case 0:
                        g.drawImage(shadowImage1, playerX + netOffset + 32, playerY + 46, Graphics.HCENTER | Graphics.VCENTER);
                        g.drawImage(playerJumpImages[0], playerX + netOffset + 32, playerY + 46, Graphics.HCENTER | Graphics.BOTTOM);
                        playerJumpState = 1;
                        break;

                    case 1:
                        g.drawImage(shadowImage2, playerX + netOffset + 32, playerY + 46, Graphics.HCENTER | Graphics.VCENTER);
                        g.drawImage(playerJumpImages[1], playerX + netOffset + 32, playerY - playerJumpOffset + 46, Graphics.HCENTER | Graphics.BOTTOM);
                        jumpHitA = intersects(playerJumpImages[1], ballImage, playerX + netOffset - playerJumpImages[1].getWidth() / 2, playerY - playerJumpImages[1].getHeight(), ballX, ballY);

                        // A jump hit sends the ball at 30 degrees with power 8 to 12 toward the
                        // enemy, who starts following. At power 10 that is speedY 500000 and
                        // speedX 866030.
                        if (jumpHitA && !netHit) {
                            netRebound = 0;
                            startBallX = ballX;
                            startBallY = ballY;
                            flightTime = 0;
                            launchAngle = 30;
                            launchPower = 8 + Math.abs(random.nextInt() % 5);
                            speedY = sinOf(launchAngle) * launchPower;
                            speedX = cosOf(launchAngle) * launchPower;
                            ballPhase = 1;
                            enemyState = 2;
                        }

                        if (playerJumpOffset < 20) {
                            playerJumpOffset += 4;
                        } else {
                            playerJumpState = 2;
                        }

                        break;

                    case 2:
                        g.drawImage(shadowImage2, playerX + netOffset + 32, playerY + 46, Graphics.HCENTER | Graphics.VCENTER);
                        g.drawImage(playerJumpImages[1], playerX + netOffset + 32, playerY - playerJumpOffset + 46, Graphics.HCENTER | Graphics.BOTTOM);
                        jumpHitA = intersects(playerJumpImages[1], ballImage, playerX + netOffset - playerJumpImages[1].getWidth() / 2, playerY - playerJumpImages[1].getHeight(), ballX, ballY);

                        if (jumpHitA && !netHit) {
                            netRebound = 0;
                            startBallX = ballX;
                            startBallY = ballY;
                            flightTime = 0;
                            launchAngle = 30;
                            launchPower = 8 + Math.abs(random.nextInt() % 5);
                            speedY = sinOf(launchAngle) * launchPower;
                            speedX = cosOf(launchAngle) * launchPower;
                            ballPhase = 1;
                            enemyState = 2;
                        }

                        if (playerJumpOffset > 0) {
                            playerJumpOffset -= 4;
                        } else {
                            playerJumpState = 3;
                        }
                        break;

                    case 3:
                        g.drawImage(shadowImage1, playerX + netOffset + 32, playerY + 46, Graphics.HCENTER | Graphics.VCENTER);
                        g.drawImage(playerJumpImages[0], playerX + netOffset + 32, playerY + 46, Graphics.HCENTER | Graphics.BOTTOM);
                        playerJumpState = 0;
                        playerState = 1;
                        break;
                }
                break;

            case 4:
                // Serve: state 0 lifts the ball, and state 1 drops it while the jump frames play
                // and tests for the strike.
                switch (playerStrikeState) {
                    case 0:
                        g.drawImage(shadowImage1, playerX + netOffset + 32, playerY + 46, Graphics.HCENTER | Graphics.VCENTER);
                        g.drawImage(pdImage, playerX + netOffset + 32, playerY + 46, Graphics.HCENTER | Graphics.BOTTOM);

                        // From ballY 132 the toss takes 15 lifts to reach 57, and the next paint
                        // starts the drop.
                        if (ballY > 60) {
                            ballY -= 5;
                        } else {
                            playerStrikeState = 1;
                        }
                        break;

                    case 1:
                        // The ball falls 5 pixels every serving paint, whichever jump frame is
                        // shown.
                        ballY += 5;

                        switch (playerJumpState) {
                            default:
                                break;

                            case 0:
                                g.drawImage(shadowImage2, playerX + netOffset + 32, playerY + 46, Graphics.HCENTER | Graphics.VCENTER);
                                g.drawImage(playerJumpImages[0], playerX + netOffset + 32, playerY + 46, Graphics.HCENTER | Graphics.BOTTOM);
                                playerJumpState = 1;
                                break;

                            case 1:
                                g.drawImage(shadowImage1, playerX + netOffset + 32, playerY + 46, Graphics.HCENTER | Graphics.VCENTER);
                                g.drawImage(playerJumpImages[1], playerX + netOffset + 32, playerY - playerJumpOffset + 46, Graphics.HCENTER | Graphics.BOTTOM);

                                if (playerJumpOffset < 20) {
                                    playerJumpOffset += 4;
                                } else {
                                    playerJumpState = 2;
                                }
                                break;

                            case 2:
                                g.drawImage(shadowImage1, playerX + netOffset + 32, playerY + 46, Graphics.HCENTER | Graphics.VCENTER);
                                g.drawImage(playerJumpImages[1], playerX + netOffset + 32, playerY - playerJumpOffset + 46, Graphics.HCENTER | Graphics.BOTTOM);

                                if (playerJumpOffset > 0) {
                                    playerJumpOffset -= 4;
                                } else {
                                    playerJumpState = 3;
                                }
                                break;

                            case 3:
                                g.drawImage(shadowImage2, playerX + netOffset + 32, playerY + 46, Graphics.HCENTER | Graphics.VCENTER);
                                g.drawImage(playerJumpImages[0], playerX + netOffset + 32, playerY + 46, Graphics.HCENTER | Graphics.BOTTOM);
                                playerJumpState = 0;
                                playerState = 1;
                                break;
                        }

                        // Tested on every paint of the drop, using the airborne frame's box.
                        serveHitA = intersects(playerJumpImages[1], ballImage, playerX + netOffset - playerJumpImages[1].getWidth() / 2, playerY - playerJumpImages[1].getHeight(), ballX, ballY);

                        if (serveHitA) {
                            netRebound = 0;
                            startBallX = ballX;
                            startBallY = ballY;
                            launchAngle = 30;
                            // flightTime is not reset here; it is still 0 because updateFrame
                            // counts only while ballPhase is above 0, and the serve runs in phase
                            // 0.
                            launchPower = 15 + Math.abs(random.nextInt() % 3);
                            ballPhase = 1;
                            speedY = sinOf(launchAngle) * launchPower;
                            speedX = cosOf(launchAngle) * launchPower;
                            // The enemy walks back to x 250 before following the serve.
                            enemyState = 22;
                        }
                        break;
                }
                break;

            case 10:
                // Anchored RIGHT, this pose is drawn with its right edge at the player's x
                // instead of centred on it.
                g.drawImage(shadowImage1, playerX + netOffset + 32, playerY + 46, Graphics.RIGHT | Graphics.VCENTER);
                // A ball already below y 150 is not returned; the player just stands again.
                g.drawImage(pdImage, playerX + netOffset + 32, playerY + 46, Graphics.RIGHT | Graphics.BOTTOM);

                if (ballY > 150) {
                    playerState = 1;
                } else {
                    netRebound = 0;
                    playerState = 1;
                    enemyState = 2;
                    flightTime = 0;
                    startBallX = ballX;
                    startBallY = ballY;
                    // At 60 degrees and power 14, speedY is 86603 × 14 = 1212442 and speedX is
                    // 50000 × 14 = 700000, a higher and shorter arc than the 30-degree strokes.
                    launchAngle = 60;
                    launchPower = 12 + Math.abs(random.nextInt() % 5);
                    speedY = sinOf(launchAngle) * launchPower;
                    speedX = cosOf(launchAngle) * launchPower;
                    ballPhase = 1;
                }
                break;
        }
    }

/**
 * Draws the enemy for the current enemyState and runs its hit tests, mirroring drawPlayerState.
 * The enemy's boxes start a full sprite width left of its anchor. Returns send the ball into phase
 * 2 and hand the enemy to state 22.
 */
private void drawEnemyState(Graphics g) {
    switch (enemyState) {
        default:
            break;

        case 0:
            g.drawImage(shadowImage1, enemyX + netOffset + 32, enemyY + 46, Graphics.HCENTER | Graphics.VCENTER);
            g.drawImage(edImage, enemyX + netOffset + 32, enemyY + 46, Graphics.HCENTER | Graphics.BOTTOM);
            break;

        case 1:
            if (frameCounter % 3 == 0) {
                enemyStandFrame = enemyStandFrame < 1 ? enemyStandFrame + 1 : 0;
            }
            g.drawImage(shadowImage1, enemyX + netOffset + 32, enemyY + 46, Graphics.HCENTER | Graphics.VCENTER);
            g.drawImage(enemyStandImages[enemyStandFrame], enemyX + netOffset + 32, enemyY + 46, Graphics.HCENTER | Graphics.BOTTOM);

            // Full sprite height is tested here, unlike the player's half-height stand test.
            enemyStandHit = intersects(
                    enemyStandImages[enemyStandFrame],
                    ballImage,
                    enemyX + netOffset - enemyStandImages[enemyStandFrame].getWidth(),
                    enemyY - enemyStandImages[enemyStandFrame].getHeight(),
                    ballX,
                    ballY
            );

            if (enemyStandHit && !netHit) {
                enemyState = 10;
            }
            break;

        // Following: the enemy steps left while the ball is left of its box edge and it is at or
        // right of x 210, and otherwise steps right while at or left of x 320. With enemyStep 3,
        // from 212 it moves to 209 and then stops going left.
        case 2:
            // follow the ball
            if (enemyX + netOffset - enemyWaveImages[0].getWidth() - ballX > 0) {
                if (enemyX >= 210) {
                    enemyX -= enemyStep;
                }
            } else if (enemyX <= 320) {
                enemyX += enemyStep;
            }

            g.drawImage(shadowImage1, enemyX + netOffset + 32, enemyY + 46, Graphics.HCENTER | Graphics.VCENTER);

            switch (enemyWaveFrame) {
                default:
                    break;

                case 0:
                    g.drawImage(enemyWaveImages[0], enemyX + netOffset + 32, enemyY + 46, Graphics.HCENTER | Graphics.BOTTOM);
                    enemyWaveHit = intersects(
                            enemyWaveImages[0],
                            ballImage,
                            enemyX + netOffset - enemyWaveImages[0].getWidth(),
                            enemyY - enemyWaveImages[0].getHeight(),
                            ballX,
                            ballY
                    );
                    if (enemyWaveHit && !netHit) {
                        enemyState = 10;
                    }
                    if (frameCounter % 3 == 0) {
                        enemyWaveFrame = 1;
                    }
                    break;

                case 1:
                    g.drawImage(enemyWaveImages[1], enemyX + netOffset + 32, enemyY + 46, Graphics.HCENTER | Graphics.BOTTOM);
                    enemyWaveHit = intersects(
                            enemyWaveImages[0],
                            ballImage,
                            enemyX + netOffset - enemyWaveImages[0].getWidth(),
                            enemyY - enemyWaveImages[0].getHeight(),
                            ballX,
                            ballY
                    );
                    if (enemyWaveHit && !netHit) {
                        enemyState = 10;
                    }
                    if (frameCounter % 3 == 0) {
                        enemyWaveFrame = 2;
                    }
                    break;

                case 2:
                    g.drawImage(enemyWaveImages[2], enemyX + netOffset + 32, enemyY + 46, Graphics.HCENTER | Graphics.BOTTOM);
                    enemyWaveHit = intersects(
                            enemyWaveImages[2],
                            ballImage,
                            enemyX + netOffset - enemyWaveImages[0].getWidth(),
                            enemyY - enemyWaveImages[2].getHeight(),
                            ballX,
                            ballY
                    );
                    if (enemyWaveHit && !netHit) {
                        enemyState = 10;
                    }
                    if (frameCounter % 3 == 0) {
                        enemyWaveFrame = 3;
                    }
                    break;

                case 3:
                    g.drawImage(enemyWaveImages[1], enemyX + netOffset + 32, enemyY + 46, Graphics.HCENTER | Graphics.BOTTOM);
                    enemyWaveHit = intersects(
                            enemyWaveImages[0],
                            ballImage,
                            enemyX + netOffset - enemyWaveImages[0].getWidth(),
                            enemyY - enemyWaveImages[0].getHeight(),
                            ballX,
                            ballY
                    );
                    if (enemyWaveHit && !netHit) {
                        enemyState = 10;
                    }
                    if (frameCounter % 3 == 0) {
                        enemyWaveFrame = 0;
                    }
                    break;
            }
            break;

        case 10:
            // Anchored LEFT, the return pose starts at the enemy's x instead of centring on it.
            g.drawImage(shadowImage1, enemyX + netOffset + 32, enemyY + 46, Graphics.LEFT | Graphics.VCENTER);
            g.drawImage(edImage, enemyX + netOffset + 32, enemyY + 46, Graphics.LEFT | Graphics.BOTTOM);

            // A return happens only above y 160; a lower ball leaves the enemy in this pose until
            // paint's landing check ends the rally.
            if (ballY < 160) {
                netRebound = 0;
                flightTime = 0;
                startBallX = ballX;
                startBallY = ballY;
                launchAngle = 60;
                launchPower = 14 + Math.abs(random.nextInt() % 6);
                speedY = sinOf(launchAngle) * launchPower;
                speedX = cosOf(launchAngle) * launchPower;
                // A return also stops the player's run and stands the player, so a held arrow key
                // has no effect until it is pressed again.
                runDirection = 0;
                playerState = 1;
                ballPhase = 2;
                enemyState = 22;
            }
            break;

        case 4:
            // Enemy serve, the same toss and drop as the player's: state 0 lifts the ball 5 pixels
            // per paint up to y 60, and state 1 drops it while the jump frames play.
            switch (enemyJumpState) {
                default:
                    break;

                case 0:
                    g.drawImage(shadowImage1, enemyX + netOffset + 32, enemyY + 46, Graphics.HCENTER | Graphics.VCENTER);
                    g.drawImage(edImage, enemyX + netOffset + 32, enemyY + 46, Graphics.HCENTER | Graphics.BOTTOM);
                    if (ballY > 60) {
                        ballY -= 5;
                    } else {
                        enemyJumpState = 1;
                    }
                    break;

                case 1:
                    ballY += 5;
                    switch (enemyJumpFrame) {
                        default:
                            break;

                        case 0:
                            g.drawImage(shadowImage1, enemyX + netOffset + 32, enemyY + 46, Graphics.HCENTER | Graphics.VCENTER);
                            g.drawImage(enemyJumpImages[0], enemyX + netOffset + 32, enemyY + 46, Graphics.HCENTER | Graphics.BOTTOM);
                            enemyJumpFrame = 1;
                            break;

                        case 1:
                            g.drawImage(shadowImage2, enemyX + netOffset + 32, enemyY + 46, Graphics.HCENTER | Graphics.VCENTER);
                            g.drawImage(enemyJumpImages[1], enemyX + netOffset + 32, enemyY - enemyJumpOffset + 46, Graphics.HCENTER | Graphics.BOTTOM);
                            if (enemyJumpOffset < 20) {
                                enemyJumpOffset += 4;
                            } else {
                                enemyJumpFrame = 2;
                            }
                            break;

                        case 2:
                            g.drawImage(shadowImage2, enemyX + netOffset + 32, enemyY + 46, Graphics.HCENTER | Graphics.VCENTER);
                            g.drawImage(enemyJumpImages[1], enemyX + netOffset + 32, enemyY - enemyJumpOffset + 46, Graphics.HCENTER | Graphics.BOTTOM);
                            if (enemyJumpOffset > 0) {
                                enemyJumpOffset -= 4;
                            } else {
                                enemyJumpFrame = 3;
                            }
                            break;

                        case 3:
                            g.drawImage(shadowImage1, enemyX + netOffset + 32, enemyY + 46, Graphics.HCENTER | Graphics.VCENTER);
                            g.drawImage(enemyJumpImages[0], enemyX + netOffset + 32, enemyY + 46, Graphics.HCENTER | Graphics.BOTTOM);
                            enemyJumpFrame = 0;
                            playerState = 1;
                            break;
                    }

                    enemyJumpHit = intersects(
                            enemyJumpImages[1],
                            ballImage,
                            enemyX + netOffset - enemyJumpImages[1].getWidth() / 2,
                            enemyY - enemyJumpImages[1].getHeight(),
                            ballX,
                            ballY
                    );

                    // A strike sends the ball at 30 degrees with power 15 to 17 toward the player,
                    // then the enemy walks back.
                    if (enemyJumpHit && !netHit) {
                        netRebound = 0;
                        flightTime = 0;
                        startBallX = ballX;
                        startBallY = ballY;
                        launchAngle = 30;
                        launchPower = 15 + Math.abs(random.nextInt() % 3);
                        speedY = sinOf(launchAngle) * launchPower;
                        speedX = cosOf(launchAngle) * launchPower;
                        ballPhase = 2;
                        enemyState = 22;
                    }
                    break;
            }
            break;

        case 22:
            // Walks back toward x 250 by enemyStep, the last step cut short to land on 250, and
            // switches to following only when enemyX equals 250.
            if (enemyX < 250) {
                // Starting at 270 with enemyStep 8, the enemy reaches 262, then 254, then 250 with
                // a step of min(8, 4), and the paint after that switches to following.
                enemyX += Math.min(enemyStep, 250 - enemyX);
            } else if (enemyX > 250) {
                enemyX -= Math.min(enemyStep, enemyX - 250);
            } else {
                enemyState = 2;
            }

            g.drawImage(shadowImage1, enemyX + netOffset + 32, enemyY + 46, Graphics.HCENTER | Graphics.VCENTER);

            switch (enemyWaveFrame) {
                default:
                    break;

                case 0:
                    g.drawImage(enemyWaveImages[0], enemyX + netOffset + 32, enemyY + 46, Graphics.HCENTER | Graphics.BOTTOM);
                    enemyWaveHit = intersects(
                            enemyWaveImages[0],
                            ballImage,
                            enemyX + netOffset - enemyWaveImages[0].getWidth(),
                            enemyY - enemyWaveImages[0].getHeight(),
                            ballX,
                            ballY
                    );
                    if (enemyWaveHit && !netHit) {
                        enemyState = 10;
                    }
                    if (frameCounter % 3 == 0) {
                        enemyWaveFrame = 1;
                    }
                    break;

                case 1:
                    g.drawImage(enemyWaveImages[1], enemyX + netOffset + 32, enemyY + 46, Graphics.HCENTER | Graphics.BOTTOM);
                    enemyWaveHit = intersects(
                            enemyWaveImages[0],
                            ballImage,
                            enemyX + netOffset - enemyWaveImages[0].getWidth(),
                            enemyY - enemyWaveImages[0].getHeight(),
                            ballX,
                            ballY
                    );
                    if (enemyWaveHit && !netHit) {
                        enemyState = 10;
                    }
                    if (frameCounter % 3 == 0) {
                        enemyWaveFrame = 2;
                    }
                    break;

                case 2:
                    g.drawImage(enemyWaveImages[2], enemyX + netOffset + 32, enemyY + 46, Graphics.HCENTER | Graphics.BOTTOM);
                    enemyWaveHit = intersects(
                            enemyWaveImages[0],
                            ballImage,
                            enemyX + netOffset - enemyWaveImages[0].getWidth(),
                            enemyY - enemyWaveImages[0].getHeight(),
                            ballX,
                            ballY
                    );
                    if (enemyWaveHit && !netHit) {
                        enemyState = 10;
                    }
                    if (frameCounter % 3 == 0) {
                        enemyWaveFrame = 3;
                    }
                    break;

                case 3:
                    g.drawImage(enemyWaveImages[1], enemyX + netOffset + 32, enemyY + 46, Graphics.HCENTER | Graphics.BOTTOM);
                    enemyWaveHit = intersects(
                            enemyWaveImages[0],
                            ballImage,
                            enemyX + netOffset - enemyWaveImages[0].getWidth(),
                            enemyY - enemyWaveImages[0].getHeight(),
                            ballX,
                            ballY
                    );
                    if (enemyWaveHit && !netHit) {
                        enemyState = 10;
                    }
                    if (frameCounter % 3 == 0) {
                        enemyWaveFrame = 0;
                    }
                    break;
            }
            break;
    }
}

    private void showWinScreen() {
        // The screen value is set before the display switches to the menu canvas, the same order
        // keyPressed uses.
        HollyhooterVollerballCup_N60.screen = 18;
        midlet.display.setCurrent(midlet.menuCanvas);
}

    private void showLoseScreen() {
        // Same order as showWinScreen, with a different screen value.
        HollyhooterVollerballCup_N60.screen = 17;
        midlet.display.setCurrent(midlet.menuCanvas);
    }
    
    
    /**
     * Restores a whole new match: positions, scroll offsets, scores, animation frames, hit flags,
     * power and sun. It leaves enemyStep alone, which is why the resetWithSpeed methods set it
     * afterwards. ballPhase 0 with playerState 0 waits for select to start the player's serve.
     */
    private void resetRound() {
        ballX = 24;
        ballY = 132;
        startBallY = 132;
        startBallX = 24;
        flightTime = 0;   
        playerX = 16;
        playerY = 180;
        enemyX = 270;
        enemyY = 180;
        playerStrikeState = 0;
        netOffset = 0;
        characterOffset = 0;
        sunOffset = 0;
        pointsA = 0;
        pointsB = 0;
        ballStepX = 0;
        birdX = 0;
        ballFrame = 0;
        netFrame = 0;
        playerJumpOffset = 0;
        enemyJumpOffset = 0;
        enemyStandFrame = 0;
        enemyJumpFrame = 0;
        playerStandFrame = 0;
        enemyJumpState = 0;
        playerJumpState = 0;
        playerWaveFrame = 0;
        enemyWaveFrame = 0;
        playerState = 0;
        enemyState = 0;
        ballPhase = 0;
        netRebound = 0;
        // Power restarts full and draining, so the sky and sun begin each match from the same
        // place.
        power = 50;
        powerMode = 0;
        birdFrame = 0;
        sunY = 0;
        sunX = 0;
        // The match opens with the centre prompt shown.
        showTarget = 1;
        standHitA = false;
        waveHitA = false;
        jumpHitA = false;
        serveHitA = false;
        enemyStandHit = false;
        enemyWaveHit = false;
        enemyJumpHit = false;
        netHit = false;
        // A new Hashtable is built on every reset; sinOf and cosOf depend on it existing.
        initSinTable();
    }

    // sine values for every 3 degrees, scaled by 100000
    private static void initSinTable(){
        // Keys are decimal strings, so a lookup must build the same string from an integer angle:
        // 31 entries from "0" to "90", for example "30" gives 50000 and "90" gives 100000.
        sinTable = new Hashtable();
    sinTable.put(String.valueOf(0),new Integer(0));
    sinTable.put(String.valueOf(3),new Integer(5236));
    sinTable.put(String.valueOf(6),new Integer(10453));
    sinTable.put(String.valueOf(9),new Integer(15643));
    sinTable.put(String.valueOf(12),new Integer(20791));
    sinTable.put(String.valueOf(15),new Integer(25882));
    sinTable.put(String.valueOf(18),new Integer(30902));
    sinTable.put(String.valueOf(21),new Integer(35837));
    sinTable.put(String.valueOf(24),new Integer(40674));
    sinTable.put(String.valueOf(27),new Integer(45400));
    sinTable.put(String.valueOf(30),new Integer(50000));
    sinTable.put(String.valueOf(33),new Integer(54464));
    sinTable.put(String.valueOf(36),new Integer(58779));
    sinTable.put(String.valueOf(39),new Integer(62932));
    sinTable.put(String.valueOf(42),new Integer(66913));
    sinTable.put(String.valueOf(45),new Integer(70711));
    sinTable.put(String.valueOf(48),new Integer(74314));
    sinTable.put(String.valueOf(51),new Integer(77715));
    sinTable.put(String.valueOf(54),new Integer(80902));
    sinTable.put(String.valueOf(57),new Integer(83867));
    sinTable.put(String.valueOf(60),new Integer(86603));
    sinTable.put(String.valueOf(63),new Integer(89101));
    sinTable.put(String.valueOf(66),new Integer(91355));
    sinTable.put(String.valueOf(69),new Integer(93358));
    sinTable.put(String.valueOf(72),new Integer(95106));
    sinTable.put(String.valueOf(75),new Integer(96593));
    sinTable.put(String.valueOf(78),new Integer(97815));
    sinTable.put(String.valueOf(81),new Integer(98769));
    sinTable.put(String.valueOf(84),new Integer(99452));
    sinTable.put(String.valueOf(87),new Integer(99863));
    sinTable.put(String.valueOf(90),new Integer(100000));
    }
    
    /**
     * Angles above 90 mirror to 180 - angle, so 120 looks up 60 and gives 86603. An angle that is
     * not a multiple of 3 from 0 to 180 has no entry; get returns null and the cast's intValue
     * throws NullPointerException.
     */
    private static int sinOf(int angle) {
        tableKey = (angle > 90) ? 90 + (90 - angle) : angle;
        sinValue = ((Integer) sinTable.get(String.valueOf(tableKey))).intValue();
        return sinValue;
}

    /**
     * Uses cos(a) = sin(90 - a) up to 90 degrees and -sin(a - 90) above it. cosOf(60) looks up key
     * 30 and gives 50000; cosOf(120) looks up key 30 and gives -50000.
     */
    private static int cosOf(int angle) {
        int value;
        int offset;

        if (angle > 90) {
            value = angle;
            offset = 90;
        } else {
            value = 90;
            offset = angle;
        }

        tableKey = value - offset;
        sinValue = ((Integer)sinTable.get(String.valueOf(tableKey))).intValue();

        return (angle > 90) ? -sinValue : sinValue;
    }
    
    /**
     * Moves the ball only during a flight in an unpaused match, then always asks for a repaint, so
     * a paused screen keeps being redrawn. repaint only queues the paint, which draws the position
     * moveBall just set.
     */
    public final void updateFrame() {
        if (ballPhase > 0 && state == 0 && !paused) {
            flightTime++;
            moveBall(); 
        }
        repaint();
    }

    /**
     * Moves the ball for the current tick in phases 1 and 2; other phases leave it alone. Near the
     * middle of the screen the court scrolls under the ball instead of the ball moving, and the
     * vertical position always follows the same parabola.
     */
    private void moveBall() {
        switch (ballPhase) {
            default:
                break;

            case 1:
            // Phase 1 moves right from startBallX while the ball is left of the middle and the
            // court is unscrolled: with speedX 866030 and flightTime 3 that is 2598090 / 100000 =
            // 25 pixels from the start.
            if (ballX < (screenWidth / 2) && netOffset == 0) {
                ballX = startBallX + (speedX * flightTime / 100000);
            } else {
                // Past the middle, the court scrolls left by the per-tick step instead. For speedX
                // 866030, flightTime 3 gives 25 - 17 = 8, so netOffset drops by 8, characterOffset
                // by 4 and sunOffset by 2.
                if (ballX >= (screenWidth / 2) && netOffset > -screenWidth + ballImage.getWidth()) {
                    // scroll the court instead of moving the ball
                    ballStepX = speedX * flightTime / 100000 - speedX * (flightTime - 1) / 100000;

                    // Once netOffset is at or below -176 it is pinned there, so it can pass -176
                    // by less than one step for a single tick.
                    netOffset = (netOffset > -176) ? netOffset - ballStepX : -176;
                    characterOffset = (characterOffset > -176) ? characterOffset - ballStepX / 2 : -176;
                    sunOffset = (sunOffset > -112) ? sunOffset - ballStepX / 4 : -112;
                } else {
                    // When scrolling is not possible, the ball moves by the last step computed, so
                    // it keeps the speed it had when scrolling stopped.
                    ballX += ballStepX;
                }
            }    
                // ballY = startBallY - ballHeight - speedY × t / 100000 + t² - 4t for positive
                // speedY. At 30 degrees and power 10 the ball is 8 above that base at t 1 and 10
                // below it at t 10, so the arc rises and then falls faster each tick.
                ballVerticalOffset = 400000 * flightTime;
                if (speedY == 0) {
                    ballVerticalOffset = 0;
                } else if (speedY < 0) {
                    ballVerticalOffset = 280000 * flightTime;
                }

                ballY = (100000 * (startBallY - ballImage.getHeight())
                        - (speedY * flightTime - 100000 * flightTime * flightTime + ballVerticalOffset)) / 100000;
                break;

            case 2:
                // Phase 2 mirrors phase 1: the ball moves left from startBallX while right of the
                // middle, and the court scrolls back toward 0 and beyond once the ball is at or
                // left of the middle.
                if (ballX > screenWidth / 2 && netOffset >= -screenWidth) {
                    ballX = startBallX - (speedX * flightTime / 100000);
                } else {
                    if (ballX <= (screenWidth / 2) && netOffset < 0 - ballImage.getWidth()) {
                        // scroll the court instead of moving the ball
                        ballStepX = speedX * flightTime / 100000 - speedX * (flightTime - 1) / 100000;

                        // netOffset is capped at 176 and characterOffset at 176 the same way as in
                        // phase 1.
                        netOffset = (netOffset < 176) ? netOffset + ballStepX : 176;
                        characterOffset = (characterOffset < 176) ? characterOffset + ballStepX / 2 : 176;
                        // The sun test checks the sum before adding, so sunOffset never goes past
                        // 112.
                        sunOffset = (sunOffset + ballStepX / 4 < 112) ? sunOffset + ballStepX / 4 : 112;
                    } else {
                        ballX -= ballStepX;
                    }
                }
                    ballVerticalOffset = 400000 * flightTime;

                    if (speedY == 0) {
                        ballVerticalOffset = 0;
                    } else if (speedY < 0) {
                        ballVerticalOffset = 280000 * flightTime;
                    }

                    // Same parabola as phase 1; only the horizontal movement differs between the
                    // two phases.
                    ballY = (100000 * (startBallY - ballImage.getHeight())
                            - (speedY * flightTime - 100000 * flightTime * flightTime + ballVerticalOffset)) / 100000;
                break;
        }
    }

}
