// Stand-in for XPopup's list popups (com.lxj.xpopup.core): a title over a list of texts; picking one
// tells the OnSelectListener and closes the popup.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class ListPopupView extends BasePopupView {
    private final String title;
    private final String[] data;
    private final OnSelectListener listener;
    private final boolean bottom;

    public ListPopupView(Context context, String title, String[] data, OnSelectListener listener, boolean bottom) {
        super(context);
        this.title = title;
        this.data = data;
        this.listener = listener;
        this.bottom = bottom;
    }

    @Override
    protected int getImplLayoutId() {
        return 0;
    }

    @Override
    void createContent() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(0, 24, 0, 24);
        layout.addView(titleView);
        ListView list = new ListView(getContext());
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, data));
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onSelect(position, data[position]);
            }
            dismiss();
        });
        layout.addView(list);
        addView(layout);
    }

    @Override
    int getGravity(PopupPosition position) {
        return bottom ? Gravity.BOTTOM : Gravity.CENTER;
    }

    @Override
    int[] getWindowSize() {
        return new int[]{ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT};
    }
}
