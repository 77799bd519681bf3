// Replacement of RichText (com.zzhoujay, not served by the registry): only the members the app calls.
package com.zzhoujay.richtext;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

/**
 * Renders an HTML text into a TextView with the framework's Html parser (links are clickable;
 * images are not loaded).
 */
public class RichText {

    private final String mSource;

    private RichText(String source) {
        mSource = source;
    }

    public static RichText fromHtml(String source) {
        return new RichText(source);
    }

    public RichText into(TextView textView) {
        textView.setText(Html.fromHtml(mSource == null ? "" : mSource, Html.FROM_HTML_MODE_LEGACY));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }
}
