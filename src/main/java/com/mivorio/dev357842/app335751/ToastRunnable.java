/*
 * A Runnable that shows the stored message as a short toast, with the RSS service as its Context,
 * each time run is called.
 */
package com.mivorio.dev357842.app335751;

import android.widget.Toast;

final class ToastRunnable implements Runnable {
    final RssService service;
    String message;
    
    public ToastRunnable(RssService service, String message) {
        this.service = service;
        this.message = message;
    }
    
    @Override
    public final void run() {
        Toast.makeText(service, message, Toast.LENGTH_SHORT).show();
    }
}
