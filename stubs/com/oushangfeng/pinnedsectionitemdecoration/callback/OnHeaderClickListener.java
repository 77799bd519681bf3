// Replacement of PinnedSectionItemDecoration (com.oushangfeng, not served by the registry): only the members the app calls.
package com.oushangfeng.pinnedsectionitemdecoration.callback;

import android.view.View;

/**
 * Taps on the pinned header drawn by PinnedHeaderItemDecoration.
 */
public interface OnHeaderClickListener {

    /**
     * @param view     the pinned header's view
     * @param id       that view's id
     * @param position the header's adapter position
     */
    void onHeaderClick(View view, int id, int position);
}
