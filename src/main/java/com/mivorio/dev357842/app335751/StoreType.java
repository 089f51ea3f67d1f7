/*
 * App stores with numeric codes, plus a detector that returns the first store whose code is 0.
 */
package com.mivorio.dev357842.app335751;

public enum StoreType {
    GOOGLE_PLAY(0),
    AMAZON_APP_STORE(1),
    SAMSUNG_APP_STORE(2);
    
    private final int code;
    private StoreType(int code) {
        this.code = code;
    }
    
    /**
     * GOOGLE_PLAY's code is declared as 0, so the first check always succeeds and the later
     * branches never run.
     */
    public static StoreType detect() {
        if (GOOGLE_PLAY.code == 0) {
            return GOOGLE_PLAY;
        }
        if (AMAZON_APP_STORE.code == 0) {
            return AMAZON_APP_STORE;
        }
        if (SAMSUNG_APP_STORE.code == 0) {
            return SAMSUNG_APP_STORE;
        }
        return GOOGLE_PLAY;
    }
    
}
