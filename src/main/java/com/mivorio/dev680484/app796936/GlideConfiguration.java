/*
 * Configures Glide image decoding: applyOptions asks for ARGB_8888 bitmaps, favouring colour
 * quality over the memory RGB_565 would save, and no components are registered.
 */
package com.mivorio.dev680484.app796936;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

public class GlideConfiguration implements GlideModule {
	@Override
	public final void applyOptions(Context context, GlideBuilder options) {
		options.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
	}

	@Override
	public final void registerComponents(Context context, Glide glide) {
	}
}
