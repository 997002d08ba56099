// Stand-in for XPopup's OnSelectListener (com.lxj.xpopup.interfaces): told which list item was picked.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
