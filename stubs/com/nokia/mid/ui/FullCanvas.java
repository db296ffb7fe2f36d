/*
 * Stand-in for Nokia's FullCanvas (Nokia UI API), which is not served: an abstract Canvas that
 * takes the whole screen, so MenuCanvas and VolleyballCanvas run on any MIDP 2.0 host.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {

    protected FullCanvas() {
        setFullScreenMode(true);
    }
}
