package com.mivorio.dev680484.app796936;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

public class GlideConfiguration implements GlideModule {
	@Override
	public final void a(GlideBuilder options) {
		// Images decode to ARGB_8888 at 4 bytes per pixel for full colour, twice the memory of
		// RGB_565.
		options.g = DecodeFormat.PREFER_ARGB_8888;
	}
}
