/*
 * Plain data holder carrying a single URL string and nothing else.
 */
package com.jalmenia.briterio.h5.entity;

public class JsScheme {
    public String url;

}
