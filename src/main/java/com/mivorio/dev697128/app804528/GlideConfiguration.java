package com.mivorio.dev697128.app804528;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.d.a;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements a {
    @Override
    public void a(GlideBuilder builder) {
        // Decodes images as ARGB_8888: four bytes per pixel, full colour and alpha.
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
