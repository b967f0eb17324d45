package com.android.KnowingLife.ui.widget.pulltorefresh;

import android.view.View;

/**
 * An abstraction for ListView and GridView (and any other AdapterViews) to
 * replace methods in the AdapterView class to get the proxied empty view to
 * work
 *
 *
 */
public interface EmptyViewMethodAccessor {

    /**
     * Sets the Empty View to be used by the Adapter View. We need it
     * separately from the superclass so we can return the correct AdapterView
     * based on whether we are an Expandable or regular list
     *
     * @param emptyView - View to used as Empty View
     */
    public void setEmptyView(View emptyView);

    /**
     * Calls the same method in parent class, as we cannot override it.
     *
     * @param emptyView - View to used as Empty View
     */
    public void setEmptyViewInternal(View emptyView);
}
