// Replacement of Fragmentation (me.yokeyword, not served by the registry): only the members the app calls.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

/**
 * Activity that hosts several root SupportFragments in one container and switches between them by
 * hiding and showing (the fragments keep their views and state).
 */
public class SupportActivity extends AppCompatActivity {

    /**
     * Adds all fragments to the container, each tagged with its class name; only the one at
     * showPosition stays visible. The transaction runs at once.
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... toFragments) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < toFragments.length; i++) {
            SupportFragment fragment = toFragments[i];
            transaction.add(containerId, fragment, fragment.getClass().getName());
            if (i != showPosition) {
                transaction.hide(fragment);
            }
        }
        transaction.commitNowAllowingStateLoss();
    }

    /**
     * Shows one fragment and hides the other; with hideFragment null every other shown
     * SupportFragment is hidden. The transaction runs at once.
     */
    public void showHideFragment(SupportFragment showFragment, SupportFragment hideFragment) {
        if (showFragment == hideFragment) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction().show(showFragment);
        if (hideFragment != null) {
            transaction.hide(hideFragment);
        } else {
            for (Fragment fragment : manager.getFragments()) {
                if (fragment != showFragment && fragment instanceof SupportFragment && !fragment.isHidden()) {
                    transaction.hide(fragment);
                }
            }
        }
        transaction.commitNowAllowingStateLoss();
    }
}
