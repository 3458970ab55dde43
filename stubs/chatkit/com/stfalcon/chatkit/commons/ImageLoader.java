package com.stfalcon.chatkit.commons;

import android.widget.ImageView;

/**
 * Stands in for ChatKit's ImageLoader: the chat list asks it to load the picture at url into
 * imageView (payload is what the caller passed along, may be null).
 */
public interface ImageLoader {
    void loadImage(ImageView imageView, String url, Object payload);
}
