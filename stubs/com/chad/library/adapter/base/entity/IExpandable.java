// Stand-in for BaseRecyclerViewAdapterHelper's IExpandable (not served): a group row whose
// sub-rows BaseQuickAdapter.expand/collapse insert into and take out of the list.
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();
}
