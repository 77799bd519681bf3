/*
 * Replacement of AndroidAudioConverter (cafe.adriel, not served by the registry): only the members
 * the app calls.
 */
package cafe.adriel.androidaudioconverter.callback;

import java.io.File;

public interface IConvertCallback {

    void onSuccess(File convertedFile);

    void onFailure(Exception error);
}
