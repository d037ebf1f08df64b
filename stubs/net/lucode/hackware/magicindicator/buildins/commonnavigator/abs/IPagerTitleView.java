/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry serves:
 * a tab title that shows whether it is the selected one.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * Unlike MagicIndicator's measurable titles, this stub has no onEnter or onLeave, so a title only
 * hears selection changes.
 */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
