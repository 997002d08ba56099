/*
 * Copies the value and label of the tapped entry into the owning dispose popup and shows the
 * label; position matches mDisposeList because the popup built its choice labels from that list in
 * order.
 */
package com.valbelio.zhogmanager.aiot.baseview;

import com.lxj.xpopup.interfaces.OnSelectListener;
import com.valbelio.zhogmanager.aiot.model.Dict;

class PagerDrawerPopupDisposeSelectListener implements OnSelectListener {
    final PagerDrawerPopupDisposeWarn owner;

    PagerDrawerPopupDisposeSelectListener(PagerDrawerPopupDisposeWarn owner) {
        this.owner = owner;
    }

    @Override
    public void onSelect(int position, String text) {
        this.owner.dictValue = owner.mDisposeList.get(position).getDictValue();
        this.owner.dictLabel = owner.mDisposeList.get(position).getDictLabel();
        this.owner.tv_dispose.setText(owner.mDisposeList.get(position).getDictLabel());
    }
}
