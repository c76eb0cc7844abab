// Stand-in for MPAndroidChart (com.github.mikephil.charting.components.ComponentBase): base of the chart parts; keeps
// whether the part is enabled; text styling is accepted and not drawn.
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

public abstract class ComponentBase {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextSize(float size) {
    }

    public void setTypeface(Typeface typeface) {
    }
}
