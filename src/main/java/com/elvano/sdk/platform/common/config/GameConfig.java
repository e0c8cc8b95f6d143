/*
 * Immutable holder of the configured screen orientation; its constructor is package-private, so
 * only code in this package creates it.
 */
package com.elvano.sdk.platform.common.config;

public class GameConfig {

    private final int orientation;

    GameConfig(int orientation) {
        this.orientation = orientation;
    }

    /**
     * An ActivityInfo screen orientation; -1 is unspecified.
     */
    public int getOrientation() {
        return orientation;
    }
}
