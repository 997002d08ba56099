/*
 * Supplies what MMenu needs to build a popup menu: context, anchor view, options, a menu resource
 * and a click callback.
 */
package com.valbelio.zhogmanager.util.click;

import android.content.Context;
import android.view.View;

import com.valbelio.zhogmanager.entity.Option;

import java.util.List;

public interface IMenuDelegate {

    Context getContext();

    View getAnchor();

    List<Option> getOptions();

    void callback(int index, Option option);

    int getMenuResource();
}
