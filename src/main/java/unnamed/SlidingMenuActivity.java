/*
 * Activity base whose window root is a SlidingMenu. Both setContentView and setBehindContentView
 * go through getSlidingMenu, which builds the menu and installs it as the window content on first
 * use, so the two can be called in either order.
 */
package unnamed;

import com.app.incroyable.photo_scrapbook.slidingmenu.SlidingMenu;

/**
 * A base activity with ads and a sliding menu: the window holds a SlidingMenu, the content layout
 * goes above it and the behind layout is the menu, so findViewById finds views of both.
 */
public class SlidingMenuActivity extends AdsActivity {
    public SlidingMenu menuHolder;

    public SlidingMenu getSlidingMenu() {
        if (menuHolder == null) {
            // Created once. super.setContentView runs only here, which keeps the sliding menu as
            // the single window root.
            menuHolder = new SlidingMenu(this);
            super.setContentView(menuHolder);
        }
        return menuHolder;
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout is inflated with menuHolder as parent so its layout params resolve, but it is
        // not attached there: setContent places it.
        getSlidingMenu().setContent(getLayoutInflater().inflate(layoutResID, menuHolder, false));
    }

    public void setBehindContentView(int layoutResID) {
        getSlidingMenu().setMenu(getLayoutInflater().inflate(layoutResID, menuHolder, false));
    }
}
