/*
 * Plain data holder wrapping one untyped parameter object, with no other fields.
 */
package com.jalmenia.briterio.h5.entity;

public class JsPayBean {
    public Object param;

}
