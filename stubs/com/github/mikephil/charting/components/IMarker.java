// Stand-in for MPAndroidChart (com.github.mikephil.charting.components.IMarker): the view shown on a highlighted value.
package com.github.mikephil.charting.components;

public interface IMarker {
}
