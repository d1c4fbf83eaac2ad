/*
 * Holds one final int type code; NO_NETWORK names the value -1.
 */
package com.jalmenia.briterio.event;

public class NetworkStateEvent {
    public static final int NO_NETWORK = -1;

    public final int type;

    public NetworkStateEvent(int type) {
        this.type = type;
    }

}
