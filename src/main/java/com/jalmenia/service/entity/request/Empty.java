/*
 * Offers one shared NULL instance, built from the private Null subclass; nothing outside this
 * class can create another.
 */
package com.jalmenia.service.entity.request;

public class Empty {

    private Empty() {
    }

    public static final Empty NULL = new Null();

    public static class Null extends Empty {
        private Null() {
            super();
        }
    }

}
