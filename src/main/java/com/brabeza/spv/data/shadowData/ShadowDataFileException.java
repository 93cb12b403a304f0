/*
 * Checked exception carrying a shadow data failure as its cause.
 */
package com.brabeza.spv.data.shadowData;

public class ShadowDataFileException extends Exception {

    public ShadowDataFileException(Throwable cause) {
        super(cause);
    }
}
