/*
 * Replacement of AndroidAudioConverter (cafe.adriel, not served by the registry): only the members
 * the app calls.
 */
package cafe.adriel.androidaudioconverter.model;

import java.util.Locale;

public enum AudioFormat {
    MP3;

    /** File extension of the format. */
    public String getFormat() {
        return name().toLowerCase(Locale.ROOT);
    }
}
