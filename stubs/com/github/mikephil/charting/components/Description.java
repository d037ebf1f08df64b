/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves:
 * the description in a chart corner (this stand-in draws none; it keeps its settings).
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
