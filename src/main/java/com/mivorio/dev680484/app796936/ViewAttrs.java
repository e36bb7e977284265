package com.mivorio.dev680484.app796936;

public final class ViewAttrs {
	private ViewAttrs() {
	}

	public static final class Styleable {
		/** Indices: 0 adjust, 1 heightRatio, 2 parentId, 3 widthRatio (aapt sorts them by name). */
		public static final int[] AspectRatioImageView = R.styleable.AspectRatioImageView;

		private Styleable() {
		}
	}
}
