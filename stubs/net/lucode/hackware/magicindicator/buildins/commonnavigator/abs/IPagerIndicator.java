/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry serves:
 * the mark under the selected tab; it is told where the titles are and where the pager is.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {
    /**
     * MagicIndicator's interface instead receives position data, three-argument scroll calls, and
     * page-selected and scroll-state calls; this stub takes title views and two-argument scrolls
     * only.
     */
    void onTitlesProvided(List<View> titleViews);

    void onPageScrolled(int position, float positionOffset);
}
