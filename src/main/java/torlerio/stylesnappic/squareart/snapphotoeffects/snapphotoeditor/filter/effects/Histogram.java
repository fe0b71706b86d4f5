package torlerio.stylesnappic.squareart.snapphotoeffects.snapphotoeditor.filter.effects;

/** <p>A class for accumulating RGB color histograms (for each channel) and for
 * calculating some related statistics (mean, min, max). It also detects
 * grey images.</p>
 */
public class  Histogram {
    /** Color channel index */
    public static final int RED = 0;
    /** Color channel index */
    public static final int GREEN = 1;
    /** Color channel index */
    public static final int BLUE = 2;
    /** Index of the extremes over all channels (getMin(int), getMax(int)) */
    public static final int ALL_CHANNELS = 3;


    /**
     * The pixel constructor clears this as soon as any value has different counts across the three
     * channels.
     */
    protected boolean mGrey = true;

    /**
     * Indexed [channel][value], with channels 0 to 2 for red, green and blue. It stays null unless
     * the pixel constructor runs.
     */
    protected int[][] mHist = null;
    protected int mCount = 0;

    /**
     * Holds four entries: 0 to 2 per channel, and 3 for the extreme over all channels. mMax is
     * laid out the same way.
     */
    protected int[] mMin = null;
    protected int[] mMax = null;

    protected int[] mMinCount = null;
    protected int[] mMaxCount = null;

    protected float[] mMean = null;



    /**
     * <p>Initializes all properties to default values.</p>
     */
    public  Histogram()
    {
        // With no data, every getter that checks mCount returns -1. getMin(int) and getMax(int) do
        // no check, so they need the pixel constructor.
        mHist = null;
        mCount = 0;
        mGrey = true;
        mMin = null;
        mMax = null;
        mMinCount = null;
        mMaxCount = null;
        mMean = null;
    }


    /**
     * <p>Makes a new histogram/statistics object from the specified pixels.
     * Only the area of {@code w} x {@code h} pixels starting at
     * {@code offsets}, with {@code scansize} pixels per line, is
     * recorded as histogram.</p>
     *
     * <p><b>Note:</b> Is is assumed that {@code pixels} is not {@code null} and
     * that the specified area is located inside the array!</p>
     *
     */
    public Histogram(int[] pixels,int w, int h, int offsets,int scansize) {
        // Init HISTOGRAM array
       mHist = new int[3][256];
        // Init MIN array
       mMin = new int[4];
        // Init MAX array
      mMax = new int[4];
        // Count number of mMinimum occurances inside hist.
      mMinCount = new int[3];
        // Count number of mMaximum occurances inside hist.
       mMaxCount = new int[3];
        // MEAN for each channel
      mMean = new float[3];
        // Pixel count in this histogram
       mCount = w * h;
        // We assume a grey image (later)
       mGrey = true;

        // Build the histogram for R, G and B.
        int  mIndex = 0;

        for (int y = 0; y < h; y++) {
            // Each row starts scansize pixels after the previous one. For example, offsets 0, w 3
            // and scansize 4 read indices 0-2, then 4-6.
            mIndex = offsets + y * scansize;

            for (int x = 0; x < w; x++) {
                // Alpha is ignored; only the low 24 bits go into the histograms.
                int rgb = pixels[mIndex++];

                int r = (rgb >> 16) & 0xff;
                int g = (rgb >>  8) & 0xff;
                int b = (rgb      ) & 0xff;

                mHist[0][r]++;
                mHist[1][g]++;
                mHist[2][b]++;
            }
        }

        // Check if the image is grey
        for (int i = 0; i < 256; i++) {
            // Grey means the three histograms match slot for slot. Pixels are not compared one by
            // one, so any image whose channel counts match is also reported as grey.
            if (mHist[0][i] != mHist[1][i] || mHist[1][i] != mHist[2][i]) {
               mGrey = false;
                break;
            }
        }

        // Build minimum / maximum and mean.
        for (int i = 0; i < 3; i++) {
            // Minimum value:
            // Travel hist. array from slot zero and find the first slot that
            // contains at least one pixel.
            for (int j = 0; j < 256; j++) {
                // If w or h is 0, no slot is filled, and mMin and mMax stay 0.
                if (mHist[i][j] > 0) {
                   mMin[i] = j;
                    break;
                }
            }

            // Maximum value:
            // Travel hist. array from the last slot and find the first slot that
            // contains at least one pixel.
            for (int j = 255; j >= 0; j--) {
                if (mHist[i][j] > 0) {
                   mMax[i] = j;
                    break;
                }
            }

           // Starting at Integer.MAX_VALUE lets the first slot always replace it. Empty slots are
           // included, so the minimum is 0 whenever some value does not occur.
           mMinCount[i] = Integer.MAX_VALUE;
           mMaxCount[i] = 0;

            for (int j = 0; j < 256; j++) {
               mMinCount[i] = Math.min(mMinCount[i], mHist[i][j]);
               mMaxCount[i] = Math.max(mMaxCount[i], mHist[i][j]);
               // Sums value times count. For example, two pixels with red 10 and 30 give 40, which
               // becomes 20 after the division below.
               mMean[i] += mHist[i][j] * j;
            }

           // When mCount is 0 this is 0 / 0, which gives NaN in float arithmetic. getMean returns
           // -1f in that case instead.
           mMean[i] /= mCount;
        }

       mMin[3] = Math.min(Math.min(mMin[0], mMin[1]), mMin[2]);
       mMax[3] = Math.max(Math.max(mMax[0], mMax[1]), mMax[2]);
    }

    /**
     * <p>Checks, if this analyser detected a grey image. This is the case if all
     * histograms have identical values.</p>
     *
     * @return {@code true}, if the data comes from a grey image.
     */
    public boolean isGrey() {
        return mGrey;
    }

    /**
     * <p>Calculates the amount of pixels that is regarded during the calculation
     * of the colour samples.  mCount = w * h</p>
     *
     * @return int number of mCount pixels
     */
    public int getPixelCount() {
        return mCount;
    }

    /**
     * <p>Retrieves the number of pixels by this colour
     * value within this image. If this is a colour image, {@code value}
     * refers to the red channel.</p>
     *
     * @param value The requested colour value (0-255).
     * @return Number of pixels for the requested value or -1 if the image is
     *         not grey, the value is outside the valid range or if no data is
     *         stored in this object.
     */
    public int getCount(int value) {
        // The one-argument getters answer only for grey images, where the red histogram stands for
        // all three channels.
        return ((mCount > 0) && mGrey && (value >= 0) && (value <= 255)) ? mHist[0][value] : -1;
    }

    /**
     * <p>Retrieves the number of pixels by this colour
     * value within this image for the specified channel.</p>
     *
     * @param channel The requested channel (0-2).
     * @param value The requested colour value (0-255).
     * @return Number of pixels for the requested value or -1 if either the
     *         specified channel or value does not exist or if no data is stored
     *         in this object.
     */
    public int getCount(int channel, int value) {
        // Unlike the one-argument form, this also answers for colour images.
        return ((mCount >= 1) && (channel >= 0) && (channel <= 2) && (value >= 0) &&
                (value <= 255)) ? mHist[channel][value] : -1;
    }

    /**
     * <p>Retrieves the minimum number of pixels of one colour within this
     * image.</p>
     *
     * @return Lowest number of pixels of one colour
     *         or -1 if no data is stored in this object.
     */
    public int getMinCount() {
        return ((mCount > 0) && mGrey) ? mMinCount[0] : -1;
    }

    /**
     * <p>Retrieves the minimum number of pixels of one colour within this
     * image.</p>
     *
     * @param channel The requested channel (0-2).
     * @return Lowest number of pixels of one colour
     *         for the requested channel or -1 if either the
     *         specified channel does not exist or if no data is stored in this
     *         object.
     */
    public int getMinCount(int channel) {
        return ((mCount >= 1) && (channel >= 0) && (channel <= 2)) ? mMinCount[channel] : -1;
    }

    /**
     * <p>Retrieves the maximum number of pixels of one colour within this
     * image.</p>
     *
     * @return Maximum number of pixels of one colour
     *         or -1 if no data is stored in this object.
     */
    public int getMaxCount() {
        return ((mCount > 0) && mGrey) ? mMaxCount[0] : -1;
    }

    /**
     * <p>Retrieves the maximum number of pixels of one colour within this
     * image.</p>
     *
     * @param colorchannel The requested channel (0-2).
     * @return Maximum number of pixels of one colour
     *         for the requested channel or -1 if either the
     *         specified channel does not exist or if no data is stored in this
     *         object.
     */
    public int getMaxCount(int colorchannel) {
        return ((mCount >= 1) && (colorchannel >= 0) && (colorchannel <= 2)) ? mMaxCount[colorchannel] : -1;
    }

    /**
     * <p>Retrieves the lowest colour value within this image.</p>
     *
     * @return Lowest value (0-255) contained in the stored image
     *         or -1 if no data is stored in this object.
     */
    public int getMin() {
        return ((mCount > 0) && mGrey) ? mMin[0] : -1;
    }

    /**
     * <p>Retrieves the lowest colour value within this image.</p>
     *
     * @param channel The requested channel (0-2, or 3 for the lowest value of all channels).
     * @return Lowest value (0-255) contained in the stored image
     *         for the requested channel.
     */
    public int getMin(int channel) {
        // There is no range or data check here: channel must be 0 to 3, and the pixel constructor
        // must have run.
        return mMin[channel];
    }

    /**
     * <p>Retrieves the highest colour value within this image.</p>
     *
     * @return Highest value (0-255) contained in the stored image
     *         or -1 if no data is stored in this object.
     */
    public int getMax() {
        return ((mCount > 0) && mGrey) ? mMax[0] : -1;
    }

    /**
     * <p>Retrieves the highest colour value within this image.</p>
     *
     * @param channel The requested channel (0-2, or 3 for the highest value of all channels).
     * @return Highest value (0-255) contained in the stored image
     *         for the requested channel.
     */
    public int getMax(int channel) {
        // Same precondition as getMin(int): channel 0 to 3, and data must be present.
        return mMax[channel];
    }

    /**
     * <p>Retrieves the mean value of the colour data. This is the sum of all
     * colour values divided by the number of mcounted pixels.</p>
     *
     * @return Mean value or -1f if the image is not grey or if no data is
     *         stored in this object.
     *
     */
    public float getMean() {
        return ((mCount > 0) && mGrey) ? mMean[0] : -1f;
    }

    /**
     * <p>Retrieves the mean value of the colour data. This is the sum of all
     * colour values divided by the number of mcounted pixels.</p>
     *
     * @param channel The requested channel (0-2).
     * @return Mean value or -1f if either the
     *         specified channel does not exist or if no data is stored in this
     *         object.
     */
    public float getMean(int channel) {
        return ((mCount > 0) && (channel >= 0) && (channel <= 2)) ? mMean[channel] : -1f;
    }
}
