package com.valbelio.mitch.ui.menu;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * 菜单委托: what a popup menu needs (context, anchor view, options, menu resource) and the
 * callback for the chosen option; the index matches the position in getOptions.
 */
public interface IMenuDelegate {
    Context getContext();

    View getAnchor();

    List<MOption> getOptions();

    void callback(int index, MOption option);

    int getMenuResource();
}
