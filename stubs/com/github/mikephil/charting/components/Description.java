// Stand-in for MPAndroidChart's Description (the library is not served): the text drawn in the
// corner of a chart.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    private String text = "Description Label";

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
