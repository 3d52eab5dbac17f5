/*
 * Lays out feed image thumbnails in three rows and opens a full-screen gallery when one is tapped.
 * setImages clears the rows, computes a square thumbnail size from the screen width, and places
 * each image by index with a GalleryItemClickListener that calls back into openGallery.
 * openGallery builds the list of full image sources from the stored list, starts
 * ImageGalleryActivity, then notifies the optional OnItemClickListener. setImages must run before
 * any tap, since openGallery iterates the stored list.
 */
package com.gartavel.dancesquare.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gartavel.dancesquare.pages.imageGallery.ImageGalleryActivity;
import com.gartavel.global.model.FeedImage;
import com.gartavel.global.util.DeviceUtil;
import com.gartavel.global.util.ImageUtil;
import com.gartavel.global.util.StringUtil;
import com.gartavel.main.pages.main.view.MeasureImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GalleryView extends LinearLayout {
	/**
	 * Only the size calculation reads columns; the row assignment in setImages is fixed at three
	 * per row.
	 */
	private int columns = 3;
	private LinearLayout topRow;
	private LinearLayout middleRow;
	private LinearLayout bottomRow;
	private List images;
	private List cachedViews = new ArrayList();
	private OnItemClickListener onItemClickListener;

	public GalleryView(Context context) {
		this(context, (AttributeSet) null);
	}

	public GalleryView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.initViews(context);
	}

	private void initViews(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);

		inflater.inflate(2130903137, this, true);

		topRow = (LinearLayout) this.getRootView().findViewById(2131100093);
		middleRow = (LinearLayout) this.getRootView().findViewById(2131100094);
		bottomRow = (LinearLayout) this.getRootView().findViewById(2131100095);
	}

	private MeasureImageView createImageView(LinearLayout parentView, int size, int spacing) {
		MeasureImageView imageView = new MeasureImageView(this.getContext());

		imageView.setScaleType(ImageView.ScaleType.FIT_XY);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Half the spacing on every side adds up to one full spacing between neighbouring
		// thumbnails.
		params.setMargins(spacing / 2, spacing / 2, spacing / 2, spacing / 2);

		parentView.addView(imageView, params);

		return imageView;
	}

	public void setImages(List images) {
		this.images = images;
		this.cachedViews.clear();

		topRow.removeAllViews();
		middleRow.removeAllViews();
		bottomRow.removeAllViews();

		final int SPACING_DP = 10;
		final int MARGIN_DP = 70;
		int spacing = DeviceUtil.dpToPx(this.getContext(), SPACING_DP);
		int margin = DeviceUtil.dpToPx(this.getContext(), MARGIN_DP);
		int screenWidth = DeviceUtil.getScreenWidth(this.getContext());
		// Example: if the screen is 1080 px and the conversions give 210 and 30, then (1080 - 210)
		// / 3 = 290 per slot. Subtracting 30 gives 260, and the 15 px margins on each side bring
		// each slot back to 290.
		int minImageSize = (screenWidth - margin) / columns;
		int imageSize = minImageSize - spacing;
		int rowCount = images.size() / columns;

		if (images.size() % columns > 0) {
			rowCount += 1;
		}

		// Indexes 0 to 2 go to the top row and 3 to 5 to the middle row. Every later index goes to
		// the bottom row, so lists longer than nine keep extending that row.
		for (int i = 0; i < images.size(); i++) {
			if (i < 3) {
				bindImage(images, spacing, imageSize, i, topRow);
			} else if (i >= 3 && i < 6) {
				bindImage(images, spacing, imageSize, i, middleRow);
			} else {
				bindImage(images, spacing, imageSize, i, bottomRow);
			}
		}
	}

	/**
	 * A null entry still gets a view, hidden with GONE, so it takes no space and has no click
	 * listener; openGallery later leaves it out of filePaths.
	 */
	private void bindImage(List images, int spacing, int imageSize, int i, LinearLayout parentView) {
		MeasureImageView imageView = this.createImageView(parentView, imageSize, spacing);

		if (imageView == null) {
			return;
		}

		FeedImage image = (FeedImage) images.get(i);

		if (image == null) {
			imageView.setVisibility(View.GONE);
			return;
		}

		imageView.setVisibility(View.VISIBLE);

		imageView.setOnClickListener(new GalleryItemClickListener(this, image, i));

		// The thumbnail loads from the middle-size URL at the square size. An empty URL leaves the
		// view without an image, but it stays clickable.
		if (StringUtil.isNotEmpty(image.getMiddle())) {
			imageView.setTag(image.getMiddle());
			ImageUtil.loadImage(imageView, image.getMiddle(), imageSize, imageSize);
		}
	}

	public void collapse() {
		this.setMeasuredDimension(this.getMeasuredWidth(), 0);
	}

	/**
	 * Collects the src of every non-null image in list order, shifting position so it indexes
	 * into filePaths. The
	 * external listener is notified only after the activity is started.
	 */
	void openGallery(View v, FeedImage image, int position) {
		List imagePaths = new ArrayList();
		Iterator iterator = this.images.iterator();
		int galleryPosition = position;
		int index = 0;

		while (iterator.hasNext()) {
			FeedImage item = (FeedImage) iterator.next();

			if (item != null) {
				imagePaths.add(item.getSrc());
			} else if (index < position) {
				galleryPosition--;
			}
			index++;
		}

		Bundle bundle = new Bundle();

		bundle.putInt("position", galleryPosition);
		// The cast holds because imagePaths is created as an ArrayList above.
		bundle.putStringArrayList("filePaths", (ArrayList) imagePaths);

		Intent intent = new Intent(this.getContext(), ImageGalleryActivity.class);

		// REORDER_TO_FRONT brings an existing gallery activity forward instead of stacking another
		// one.
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.putExtras(bundle);

		this.getContext().startActivity(intent);

		if (onItemClickListener != null) {
			onItemClickListener.onItemClick(v, image);
		}
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.onItemClickListener = listener;
	}
}
