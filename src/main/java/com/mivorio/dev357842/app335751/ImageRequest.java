/*
 * Pairs a URL with its callback in the loader's queue.
 */
package com.mivorio.dev357842.app335751;

final class ImageRequest {
    public ImageCallback callback;
    final ImageLoader loader;
    public String url;

    ImageRequest(ImageLoader imageLoader) {
        this.loader = imageLoader;
    }
}
