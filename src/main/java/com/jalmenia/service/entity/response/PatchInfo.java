/*
 * Immutable pair of a patch's MD5 checksum and its download URL, exposed as public final fields.
 */
package com.jalmenia.service.entity.response;

public class PatchInfo {
    public final String md5;
    public final String url;

    public PatchInfo(String md5, String url) {
        this.md5 = md5;
        this.url = url;
    }
}
