// Replacement of VerificationCodeEditText (com.jkb.vcedittext, not served by the registry): only the members the app calls.
package com.jkb.vcedittext;

/**
 * What a verification code input offers to its screen.
 */
public interface VerificationAction {

    void setOnVerificationCodeChangedListener(OnVerificationCodeChangedListener listener);

    interface OnVerificationCodeChangedListener {

        /** The text changed (same arguments as TextWatcher.onTextChanged). */
        void onVerCodeChanged(CharSequence s, int start, int before, int count);

        /** All digits of the code are entered. */
        void onInputCompleted(CharSequence s);
    }
}
