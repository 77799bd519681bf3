// Replacement of Fragmentation (me.yokeyword, not served by the registry): only the members the app calls.
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

/**
 * Fragment with a lazy start: {@link #onLazyInitView} runs once, when the fragment is first
 * visible. That is in onActivityCreated for a fragment that is not hidden, otherwise at the first
 * onHiddenChanged(false), i.e. when SupportActivity.showHideFragment shows it.
 */
public class SupportFragment extends Fragment {

    private boolean mLazyInitDone;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!isHidden()) {
            dispatchLazyInit(savedInstanceState);
        }
    }

    /**
     * Unlike Fragmentation, setUserVisibleHint never starts the lazy init in this stub.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && getView() != null) {
            dispatchLazyInit(null);
        }
    }

    private void dispatchLazyInit(@Nullable Bundle savedInstanceState) {
        if (!mLazyInitDone) {
            mLazyInitDone = true;
            onLazyInitView(savedInstanceState);
        }
    }

    /**
     * Called once, the first time the fragment is visible; its view exists by then.
     */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }
}
