/*
 * Holds one step of a tap-through guide: the view to point at, its header and description text,
 * and an optional numeric id.
 */
package driver.cab.com.ui.demo;

import android.view.View;

public class DemoTapStep {
    View view;
    String header;
    String desc;
    int id;

    DemoTapStep(View view, String header, String desc) {
        this.view = view;
        this.header = header;
        this.desc = desc;
    }
     /**
      * The three-argument form leaves id at 0.
      */
     DemoTapStep(View view, String header, String desc, int id) {
        this.view = view;
        this.header = header;
        this.desc = desc;
        this.id = id;
    }
}
