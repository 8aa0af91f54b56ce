package com.nostra13.universalimageloader;

public final class R {
	private R() {}

	public static final class attr {
		private attr() {}

		public static final int freezesAnimation = 0x7f0300fd;
		public static final int gifSource = 0x7f030101;
		public static final int isOpaque = 0x7f030133;
	}

	public static final class styleable {
		private styleable() {}

		public static final int[] GifView = {0x7f0300fd};
		public static final int GifView_freezesAnimation = 0;
		public static final int[] GifTextureView = {0x7f030101, 0x7f030133};
		public static final int GifTextureView_gifSource = 0;
		public static final int GifTextureView_isOpaque = 1;
	}
}
