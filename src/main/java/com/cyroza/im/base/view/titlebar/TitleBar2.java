/*
 * Sets up an AppCompat Toolbar with a white background, a back arrow that calls the activity's
 * onBackPressed, and a menu inflated from a fixed layout. Titles go either into the toolbar's own
 * title or into a TextView found inside the toolbar, depending on the TitlePosition. Actions are
 * collected by title in an ordered map through addMenuItem. build() then maps them, in insertion
 * order, onto the five predefined menu slots, and adds any extra ones as new items. Taps on a menu
 * item look the action up again by the tapped item's title, so the title is the key that links
 * data and clicks.
 */
package com.cyroza.im.base.view.titlebar;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cyroza.mim.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class TitleBar2 {
    private static final int BACKGROUND_COLOR = R.color.white;
    private static final int NAVIGATION_ICON = R.drawable.comm_titlebar_back_normal;
    /**
     * The caller passes in this Toolbar. It must contain a TextView with id tv_title_toolbar,
     * which the constructor looks up.
     */
    Toolbar toolbar;

    public TitleBar2(Activity activity, Toolbar toolbar) {
        this.toolbar = toolbar;
        titleView = ((TextView) toolbar.findViewById(R.id.tv_title_toolbar));
        this.toolbar.setBackgroundResource(BACKGROUND_COLOR);
        this.toolbar.setNavigationIcon(NAVIGATION_ICON);
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                activity.onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        this.toolbar.setTitleTextAppearance(activity, R.style.im_title_tv_style);
        // The inflated menu supplies the slots item1 to item5 that assignMenuItems later fills in
        // and makes visible.
        this.toolbar.inflateMenu(R.menu.im_base_toolbar_menu);
        this.toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public boolean onMenuItemClick(MenuItem item) {
                // The lookup uses the menu item's current title, which bindMenuItem set from
                // MyMenuItem.getTitle. Renaming an item in the menu without updating the map would
                // break this lookup.
                MyMenuItem menuItem = menuItems.get(item.getTitle());
                if (menuItem != null && menuItem.getListener() != null) {
                    menuItem.getListener().onClick();
                    SensorsDataAutoTrackHelper.trackMenuItem(item);
                    return true;
                }
                SensorsDataAutoTrackHelper.trackMenuItem(item);
                // Returning false tells the toolbar the click was not handled. This happens for
                // titles that have no entry or no listener.
                return false;
            }
        });
    }

    /**
     * Call this after every addMenuItem. Actions added later are not shown until build() is called
     * again.
     */
    public Toolbar build() {
        assignMenuItems(toolbar.getMenu());
        return toolbar;
    }

    TextView titleView;
    private String titleText;
    /**
     * Starts as LEFT, so setTitle2 alone puts the text in the toolbar's built-in title.
     */
    private TitlePosition position = TitlePosition.LEFT;

    public TitleBar2 setPosition(TitlePosition position) {
        this.position = position;
        // This re-renders the stored text at the new position. If no title was set yet, titleText
        // is null and becomes "".
        updateTitle(titleText, position);
        return this;
    }

    public TitleBar2 setTitle2(String title) {
        updateTitle(title, this.position);
        return this;
    }

    /**
     * A null or empty title is stored as "". For each position one target gets the text and the
     * other is cleared, so the title never shows twice. Any value other than LEFT behaves like
     * MIDDLE.
     */
    private TitleBar2 updateTitle(String title, TitlePosition position) {
        this.titleText = TextUtils.isEmpty(title) ? "" : title;
        this.position = position;
        switch (position) {
            case LEFT:
                this.titleView.setText("");
                this.toolbar.setTitle(this.titleText);
                break;
            case MIDDLE:
                this.toolbar.setTitle("");
                this.titleView.setText(this.titleText);
                break;
            default:
                this.toolbar.setTitle("");
                this.titleView.setText(this.titleText);
                break;
        }
        return this;
    }

    /**
     * Keyed by title, so adding a second action with the same title replaces the first. A
     * LinkedHashMap keeps the original slot order even when an entry is replaced.
     */
    Map<String, MyMenuItem> menuItems = new LinkedHashMap<>();

    public TitleBar2 clearMenuItems() {
        // The loop iterates over a copy because removeMenuItem removes entries from menuItems
        // while the loop runs.
        for (Map.Entry<String, MyMenuItem> entry : new ArrayList<>(menuItems.entrySet())) {
            MyMenuItem menuItem = entry.getValue();
            String title = menuItem.getTitle();
            removeMenuItem(title);
        }
        if (menuItems != null && !menuItems.isEmpty()) {
            menuItems.clear();
        }
        return this;
    }

    /**
     * Bound items are hidden, not deleted, so their slot stays in the menu. A later build() may
     * reuse that slot and make it visible again.
     */
    public TitleBar2 removeMenuItem(String title) {
        if (!menuItems.containsKey(title)) {
            return this;
        }
        MyMenuItem menuItem = menuItems.remove(title);
        if (menuItem.getMenuId() == -1) {
            return this;
        }
        Menu menu = toolbar.getMenu();
        if (menu == null) {
            return this;
        }
        MenuItem item = menu.findItem(menuItem.getMenuId());
        item.setVisible(false);
        return this;
    }

    /**
     * An icon of -1 with type OTHER gives a text-only action.
     */
    public TitleBar2 addMenuItem(String title, ActionListener listener) {
        return putMenuItem(new MyMenuItem(title, -1, MyMenuItem.Type.OTHER, listener));
    }

    private TitleBar2 putMenuItem(MyMenuItem menuItem) {
        this.menuItems.put(menuItem.getTitle(), menuItem);
        return this;
    }

    /**
     * The icon is always written, so a reused slot does not keep the icon of a previous action.
     */
    private void bindMenuItem(Menu menu, int menuID, MyMenuItem myMenuItem) {
        MenuItem menuItem = menu.findItem(menuID);
        menuItem.setVisible(true);
        if (myMenuItem.getIcon() > 0) {
            menuItem.setIcon(myMenuItem.getIcon());
        } else {
            menuItem.setIcon(0);
        }
        menuItem.setTitle(myMenuItem.getTitle());
    }

    /**
     * The position of each action in the map decides its slot. For example, a 7th action has index
     * 6 and goes to the default case with id -6. Each item's id is stored back so it can be hidden
     * later.
     */
    private boolean assignMenuItems(Menu menu) {
         // With no actions, the menu is left as inflated and false is returned.
         if(!(menuItems != null && !menuItems.isEmpty())){
             Log.e("TAG"+getClass().getSimpleName(),"menu list is empty");
            return false;
        }
        int index = 0;
        for (Map.Entry<String, MyMenuItem> entry : menuItems.entrySet()) {
            MyMenuItem menuItem = entry.getValue();
            switch (menuItem.getType()) {
                case SEARCH:
                    menuItem.setIcon(R.drawable.title_bar_search);
                    break;
                case SHARE:
                    menuItem.setIcon(R.drawable.im_title_bar_share);
                    break;
                case MORE:
                    menuItem.setIcon(R.drawable.title_bar_add);
                    break;

            }
            int menuID;
            switch (index){
                case 0:
                    menuID = R.id.item1;
                    bindMenuItem(menu, menuID, menuItem);
                    break;
                case 1:
                    menuID = R.id.item2;
                    bindMenuItem(menu, menuID, menuItem);
                    break;
                case 2:
                    menuID = R.id.item3;
                    bindMenuItem(menu, menuID, menuItem);
                    break;
                case 3:
                    menuID = R.id.item4;
                    bindMenuItem(menu, menuID, menuItem);
                    break;
                case 4:
                    menuID = R.id.item5;
                    bindMenuItem(menu, menuID, menuItem);
                    break;
                default:
                    // Items beyond the five predefined slots are added with negative ids
                    menuID = -index;
                    // Removing the id first stops repeated build() calls from adding the same
                    // extra item twice.
                    menu.removeItem(menuID);
                    menu.add(1, menuID, 0, menuItem.getTitle());
                    Log.d("TAG"+getClass().getSimpleName(),"menu item size is over 5 ");
                    break;
            }
            menuItem.setMenuId(menuID);
            index++;
        }
          return true;
    }
}
