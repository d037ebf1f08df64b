/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves:
 * the settings an axis keeps.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Keeps each axis setting as given: unlike MPAndroidChart, setLabelCount does not clamp the count
 * to between 2 and 25, and getValueFormatter gives null until a formatter is set.
 */
public abstract class AxisBase extends ComponentBase {
    int axisLineColor = Color.GRAY;
    int gridColor = Color.GRAY;
    float gridLineWidth = 1f;
    float granularity = 1f;
    int labelCount = 6;
    boolean forceLabels = false;
    boolean drawGridLines = true;
    ValueFormatter valueFormatter;

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public void setGridLineWidth(float width) {
        gridLineWidth = width;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public void setLabelCount(int count, boolean force) {
        labelCount = count;
        forceLabels = force;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public int getGridColor() {
        return gridColor;
    }

    public float getGridLineWidth() {
        return gridLineWidth;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }
}
