/*
 * Replacement of AndroidAudioConverter (cafe.adriel, not served by the registry): only the members
 * the app calls.
 */
package cafe.adriel.androidaudioconverter.callback;

public interface ILoadCallback {

    void onSuccess();

    void onFailure(Exception error);
}
