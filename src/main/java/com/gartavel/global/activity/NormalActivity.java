/*
 * Base activity that slides in from the right when created and slides out when finished. It routes
 * the back key first to a selected fragment, then to the fragment back stack, and only then to
 * closing the activity. Subclasses report load states through showState, which maps each state to
 * a string passed to the showMessage hook. Subclasses can also free the bitmaps in their view tree
 * with releaseImages before the views are dropped.
 */
package com.gartavel.global.activity;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gartavel.R;
import com.gartavel.global.view.BackHandledFragment;
import com.gartavel.global.view.BackHandledInterface;
import com.gartavel.global.view.ViewState;

/**
 * <Pre>
 * Description
 * 常用的activity，可以用来复制一个新的activity
 * </Pre>
 * 
 */
public abstract class NormalActivity extends FragmentActivity implements
		BackHandledInterface {

	/**
	 * Set by a fragment through setSelectedFragment; when non-null it gets the first chance to
	 * consume the back key.
	 */
	private BackHandledFragment backHandledFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Entry slide for this activity; the 0 gives the screen being covered no exit animation.
		overridePendingTransition(R.anim.slide_in_right, 0);
	}

	@Override
	public void setSelectedFragment(BackHandledFragment backHandledFragment) {
		this.backHandledFragment = backHandledFragment;
	}

	/**
	 * Press Back Button return Key
	 */
	@Override
	public void onBackPressed() {
		// A fragment that returns true has handled the key and nothing else happens; otherwise the
		// back stack is popped one entry at a time, and only an empty stack closes the activity.
		if (backHandledFragment == null || !backHandledFragment.onBackPressed()) {
			if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
				super.onBackPressed();
				// Called after the default handling so the slide-out animation set in back() is
				// applied to this close.
				back();
			} else {
				getSupportFragmentManager().popBackStack();
			}
		}
	}

	/**
	 * Top Return Back
	 * 
	 * @param v
	 */
	public void back(View v) {
		// The View parameter lets this serve as a layout onClick handler; the view itself is
		// ignored.
		back();
	}

	/**
	 * Press Back Button return Key
	 */
	public void back() {
		finish();
		// Set right after finish so the closing activity slides out to the right; the 0 gives the
		// revealed activity no entry animation.
		overridePendingTransition(0, R.anim.slide_out_right);
	}

	/**
	 * 根据传入的StateEnum显示相应的提示信息
	 * 
	 * @param e
	 */
	public void showState(ViewState e) {
		// A null state throws NullPointerException here, as a switch on an enum does.
		switch (e) {
		case Loading:
			this.showMessage(getString(R.string.title_loading));
			break;
		case NoNetwork:
			this.showMessage(getString(R.string.title_no_network));
			break;
		case NetworkError:
			this.showMessage(getString(R.string.title_network_error));
			break;
		case Canceled:
			this.showMessage(getString(R.string.title_network_error));
			break;
		case Success:
			// Appending "" turns the CharSequence title into a String; a null title becomes the
			// text "null".
			this.showMessage(getTitle() + "");
			break;
		}
	}

	/**
	 * Does nothing here; subclasses override it to show the text.
	 */
	protected void showMessage(String msg) {
	}

	public void releaseImages() {
		View rootView = getWindow().getDecorView();
		// Starts at the decor view so the whole window, including its frame, is walked.
		recycleViewImages(rootView);
		try {
			// Only a request to the collector, made after the bitmaps are recycled.
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Walks the tree depth first and recycles bitmaps only on views whose tag is non-null, so
	 * untagged views keep theirs; a recycled bitmap can't be drawn again, so call this only when
	 * the views won't be shown again.
	 */
	public void recycleViewImages(View view) {
		if (view != null) {
			// background
			Drawable background = view.getBackground();
			if (background != null && background instanceof BitmapDrawable) {
				BitmapDrawable bitmapDrawable = (BitmapDrawable) background;
				// Skips bitmaps that are already recycled, so a bitmap shared by several views is
				// recycled once.
				if (view.getTag() != null && bitmapDrawable.getBitmap() != null
						&& !bitmapDrawable.getBitmap().isRecycled()) {
					bitmapDrawable.getBitmap().recycle();
				}
			}
			// view instanceof ViewGroup
			if (view instanceof ViewGroup) {
				ViewGroup vg = (ViewGroup) view;
				for (int i = 0; i < vg.getChildCount(); i++) {
					recycleViewImages(vg.getChildAt(i));
				}
			}
			// src
			else if (view instanceof ImageView) {
				ImageView imageView = (ImageView) view;
				Drawable drawable = imageView.getDrawable();
				if (drawable != null && drawable instanceof BitmapDrawable
						&& imageView.getTag() != null) {
					BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
					if (bitmapDrawable.getBitmap() != null
							&& !bitmapDrawable.getBitmap().isRecycled()) {
						bitmapDrawable.getBitmap().recycle();
					}
				}
			}
		}
	}

	/**
	 * The reference to the selected fragment is dropped before the activity's own onDestroy.
	 */
	@Override
	protected void onDestroy() {
		backHandledFragment = null;
		super.onDestroy();
	}
}
