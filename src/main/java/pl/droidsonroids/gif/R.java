package pl.droidsonroids.gif;

/**
 * Styleable attribute arrays and their indices for the GIF views.
 */
public final class R {

    public static final class styleable {

        public static final int[] GifTextureView = new int[]{
            2130968959, 2130969004,
        };

        /**
         * Each index is a position in the array above; reorder both together.
         */
        public static final int GifTextureView_gifSource = 0;
        public static final int GifTextureView_isOpaque = 1;

        public static final int[] GifView = new int[]{2130968956, 2130969125};

        /**
         * Same rule: these index into GifView.
         */
        public static final int GifView_freezesAnimation = 0;
        public static final int GifView_loopCount = 1;
    }
}
