package com.jalmenia.common.glide;

import android.content.Context;

import bk.f_2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.MemoryCategory;

public class YTGlideModule implements bv.a_2 {
    @Override
    public void a(Context context, GlideBuilder builder) {
        // The size argument is 10 * 1024 * 1024 = 10,485,760 bytes.
        builder.a(new f_2(context, 10* 1024* 1024));
    }

    @Override
    public void a(Context context, Glide glide) {
        glide.a(MemoryCategory.HIGH);
    }
}
