/*
 * An Html.ImageGetter that ignores the source string and returns EntryListAdapter's shared
 * transparent placeholder for every image.
 */
package com.mivorio.dev357842.app335751;

import android.graphics.drawable.Drawable;
import android.text.Html;

final class PlaceholderImageGetter implements Html.ImageGetter {
    @Override
    public final Drawable getDrawable(String source) {
        return EntryListAdapter.imagePlaceholder;
    }
}
