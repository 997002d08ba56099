/*
 * Builds and shows an Android popup menu from an IMenuDelegate set through setData, which must be
 * called before showMenu. Each option becomes one item, the delegate's menu resource is inflated
 * into the same menu, and a click is mapped back to its option and sent to the delegate's
 * callback. Any missing input throws inside showMenu, is printed, and leaves the menu unshown.
 */
package com.valbelio.zhogmanager.util.click;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.valbelio.zhogmanager.entity.Option;

import java.util.List;

public class MMenu {

    private IMenuDelegate mDelegate = null;

    public MMenu() {
    }

    public void setData(IMenuDelegate delegate_) {
        mDelegate = delegate_;
    }

    /**
     * Validation uses thrown exceptions caught at the end, so the first missing piece stops the
     * build. The method returns false in every case, including after the popup is shown.
     */
    public boolean showMenu() {
        try {
            if (null == mDelegate) {
                throw new Exception("no data");
            }

            final Context context = mDelegate.getContext();
            if (null == context) {
                throw new Exception("no context");
            }

            final View viewAnchor = mDelegate.getAnchor();
            if (null == viewAnchor) {
                throw new Exception("no anchor view");
            }

            PopupMenu popupMenu = new PopupMenu(context, viewAnchor);
            Menu menu = popupMenu.getMenu();

            // The list is read once and captured by the click listener, so later clicks index into
            // this same list.
            final List<Option> listOption = mDelegate.getOptions();
            if (null == listOption || listOption.isEmpty()) {
                throw new Exception("no option");
            }

            // item ids start at Menu.FIRST + 1, so the option index is id - Menu.FIRST - 1
            int index = 0;
            for (Option option : listOption) {
                index++;
                // For three options the ids are FIRST+1..FIRST+3 with order 1..3, so they show in
                // list order.
                menu.add(Menu.NONE, Menu.FIRST + index, index, option.getName());
            }

            Integer menuID = mDelegate.getMenuResource();
            if (null == menuID) {
                throw new Exception("no menu resource");
            }

            MenuInflater inflater = new MenuInflater(context);
            // Inflated resource items are added to the same menu after the option items.
            inflater.inflate(menuID, menu);

            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    try {
                        int index = item.getItemId() - Menu.FIRST - 1;

                        // An id outside the option range makes get throw, which is caught and
                        // printed, so the delegate is not called.
                        Option o = listOption.get(index);

                        mDelegate.callback(index, o);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Returning true marks the click as handled whether or not the callback ran.
                    return true;
                }
            });

            popupMenu.show(); //这一行代码不要忘记

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }
}
