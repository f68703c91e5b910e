package com.mivorio.dev680484.app695014;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

/**
 * Glide module that makes bitmaps decode as ARGB_8888.
 */
public class GlideConfiguration implements com.bumptech.glide.d.a_2 {
	@Override
	public final void a(f_2 builder) {
		// Forces full 32-bit colour decoding for higher quality, at twice the memory of RGB_565.
		builder.g = DecodeFormat.PREFER_ARGB_8888;
	}
}
