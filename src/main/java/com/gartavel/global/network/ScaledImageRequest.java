package com.gartavel.global.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.ImageRequest;

import java.io.ByteArrayInputStream;

/**
 * Decodes with a power-of-two sample size, then scales down exactly to the size worked out from
 * the limits and the scale type.
 */
public class ScaledImageRequest extends ImageRequest{

    private final Bitmap.Config mDecodeConfig;
    private final int mMaxWidth;
    private final int mMaxHeight;
    private ImageView.ScaleType mScaleType;

    /** Lock to guarantee that only one thread performs the expensive bitmap decoding */
    private static final Object sDecodeLock = new Object();
    /**
     * Creates a new image request, decoding to a maximum specified width and
     * height. If both width and height are zero, the image will be decoded to
     * its natural size. If one of the two is nonzero, that dimension will be
     * clamped and the other one will be set to preserve the image's aspect
     * ratio. If both width and height are nonzero, the image will be decoded to
     * be fit in the rectangle of dimensions width x height while keeping its
     * aspect ratio.
     *
     * @param url URL of the image
     * @param listener Listener to receive the decoded bitmap
     * @param maxWidth Maximum width to decode this bitmap to, or zero for none
     * @param maxHeight Maximum height to decode this bitmap to, or zero for
     *            none
     * @param decodeConfig Format to decode the bitmap to
     * @param errorListener Error listener
     */
    public ScaledImageRequest(String url, Response.Listener listener, int maxWidth,
                               int maxHeight, ImageView.ScaleType scaleType, Bitmap.Config decodeConfig,
                               Response.ErrorListener errorListener) {
        // The limits and scale type are also kept in this class because decodeBitmap reads them
        // directly.
        super(url, listener, maxWidth, maxHeight, scaleType,decodeConfig,errorListener);
        mMaxWidth = maxWidth;
        mMaxHeight = maxHeight;
        mScaleType = scaleType;
        mDecodeConfig = decodeConfig;
    }

    /**
     * Decodes under a global lock; running out of memory is reported as a
     * parse error.
     */
    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {

        // The lock is static, so decodes from all instances of this class run one at a time.
        synchronized (sDecodeLock) {
            try {
                return decodeBitmap(response);
            } catch (OutOfMemoryError e) {
                VolleyLog.e("Caught OOM for %d byte image, url=%s", response.data.length, getUrl());
                return Response.error(new ParseError(e));
            }
        }
    }
	private Response decodeBitmap(NetworkResponse response ) {
		byte[] data = response.data;
		Bitmap decodedBitmap = null;
		// Decode the natural size only when a maximum width or height is set.
		BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
		if (mMaxWidth == 0 && mMaxHeight == 0) {
			// Only this path sets the preferred config; the resized path below decodes with the
			// default config.
			decodeOptions.inPreferredConfig = mDecodeConfig;
			decodedBitmap = BitmapFactory.decodeStream(
					new ByteArrayInputStream(data), null, decodeOptions);
		} else {
			// If we have to resize this image, first get the natural bounds.
			decodeOptions.inJustDecodeBounds = true;
			// With inJustDecodeBounds set, only outWidth and outHeight are filled in and no pixels
			// are allocated.
			BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);
			int actualWidth = decodeOptions.outWidth;
			int actualHeight = decodeOptions.outHeight;

			// Then compute the dimensions we would ideally like to decode to.
			int desiredWidth = resolveTargetDimension(mMaxWidth, mMaxHeight,
					actualWidth, actualHeight, mScaleType);
			// This is the same helper with the arguments swapped, so height is the primary side
			// here.
			int desiredHeight = resolveTargetDimension(mMaxHeight, mMaxWidth,
					actualHeight, actualWidth, mScaleType);

			// Decode to the nearest power of two scaling factor.
			decodeOptions.inJustDecodeBounds = false;
			decodeOptions.inSampleSize = calculateSampleSize(actualWidth,
					actualHeight, desiredWidth, desiredHeight);
			decodeOptions.outHeight = desiredHeight;
			decodeOptions.outWidth = desiredWidth;
			try {
				decodedBitmap = BitmapFactory.decodeStream(
						new ByteArrayInputStream(data), null, decodeOptions);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				// Retry once at half the width and height. A second OutOfMemoryError reaches
				// parseNetworkResponse, which reports it as a ParseError.
				decodeOptions.inSampleSize <<= 1;
				decodedBitmap = BitmapFactory.decodeStream(
						new ByteArrayInputStream(data), null, decodeOptions);
			}

			if (decodedBitmap != null) {
				// Power-of-two sampling can leave the bitmap larger than the target by a factor
				// below two, so exact scaling removes the rest.
				if (decodedBitmap.getWidth() > desiredWidth
						|| decodedBitmap.getHeight() > desiredHeight) {
					// If necessary, scale down to the maximal acceptable size.
					Bitmap tempBitmap = decodedBitmap;
					decodedBitmap = Bitmap.createScaledBitmap(tempBitmap,
							desiredWidth, desiredHeight, true);
					// Once the scaled copy exists, the sampled bitmap is no longer referenced.
					tempBitmap.recycle();
				}
			}
		}

		// A null decode becomes a ParseError. A success carries the cache headers from the
		// response.
		return decodedBitmap == null ? Response.error(new ParseError(
				response)) : Response.success(decodedBitmap,
				HttpHeaderParser.parseCacheHeaders(response));
	}

   /**
     * Scales one side of a rectangle to fit aspect ratio.
     *
     * @param maxPrimary Maximum size of the primary dimension (i.e. width for
     *        max width), or zero to maintain aspect ratio with secondary
     *        dimension
     * @param maxSecondary Maximum size of the secondary dimension, or zero to
     *        maintain aspect ratio with primary dimension
     * @param actualPrimary Actual size of the primary dimension
     * @param actualSecondary Actual size of the secondary dimension
     */
    private static int resolveTargetDimension(int maxPrimary,
                                              int maxSecondary, int actualPrimary, int actualSecondary, ImageView.ScaleType scaleType) {

		// Defaults to the limit, which is returned unchanged when only the primary limit is set.
		int resolvedPrimary = maxPrimary;
		// With no limits at all, the actual size is kept.
		if (maxPrimary == 0 && maxSecondary == 0) {
			resolvedPrimary = actualPrimary;
		} else if (scaleType == ImageView.ScaleType.FIT_XY) {
			if (maxPrimary == 0) {
				resolvedPrimary = actualPrimary;
			}
		} else if (maxPrimary == 0) {
			// Only the secondary dimension is set, keep the aspect ratio.
			resolvedPrimary = (int) (((double) maxSecondary / actualSecondary) * actualPrimary);
		} else if (maxSecondary != 0) {
			// Both are set: fit inside the box, or cover it for CENTER_CROP.
			double ratio = (double) actualSecondary / actualPrimary;
			// For example, 400x400 into a 200x100 box: fitting gives 100x100, while CENTER_CROP
			// gives 200x200, which covers the box.
			if (scaleType == ImageView.ScaleType.CENTER_CROP) {
				if (maxPrimary * ratio < maxSecondary) {
					resolvedPrimary = (int) (maxSecondary / ratio);
				}
			} else {
				if (maxPrimary * ratio > maxSecondary) {
					resolvedPrimary = (int) (maxSecondary / ratio);
				}
			}
		}
		return resolvedPrimary;
	}

	/**
	 * Largest power of two not above the smaller of the two downscale ratios.
	 */
    static int calculateSampleSize(int actualWidth, int actualHeight,
			int desiredWidth, int desiredHeight) {
		// For example, 1000x800 down to 300x300 gives ratios 3.33 and 2.67; the smaller wins, so
		// the sample size is 2.
		double wr = (double) actualWidth / desiredWidth;
		double hr = (double) actualHeight / desiredHeight;
		double ratio = Math.min(wr, hr);
		float n = 1.0f;
		// A ratio below 2, including upscaling, leaves the sample size at 1.
		while ((n * 2.0f) <= ratio) {
			n = n * 2;
		}
		return (int) n;

	}
}
