/*
 * Replacement of UpdateAppManager (com.vector.update_app, not served by the registry): only the
 * members the app calls. The steps of UpdateAppManager.checkNewApp; the app overrides them.
 */
package com.vector.update_app;

public class UpdateCallback {

    /** Turns the server's answer into an UpdateAppBean. */
    protected UpdateAppBean parseJson(String json) {
        // Ignores json and returns an empty bean, unlike the library, which parses it.
        return new UpdateAppBean();
    }

    /** There is a newer version: by default the update dialog is shown. */
    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
        updateAppManager.showDialogFragment();
    }

    /** Before the request is sent. */
    protected void onBefore() {
    }

    /** After the answer was handled. */
    protected void onAfter() {
    }

    /** No newer version, or the check failed (error says why). */
    protected void noNewApp(String error) {
    }
}
