/*
 * newInstance stores the page in the arguments and passes the shared ImageLoader directly.
 * onCreateView tags the photo with its path, shows a cached drawable at once or lets an
 * ImageLoadTask fill it in later, and applies the stored caption state without animation.
 * setCaptionVisible updates the arguments first, so a page without a view takes the new state when
 * its view is made.
 */
package com.mivorio.dev680484.app796936;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo pager: the photo, its title and its caption. The arguments hold the page,
 * caption state included, so a page that the pager restores shows what it showed before.
 */
public class PhotoViewerFragment extends Fragment {
	private static final String ASSET_PATH = "assetPath";
	private static final String TITLE = "title";
	private static final String CAPTION = "caption";
	private static final String CAPTION_VISIBLE = "captionVisible";

	/**
	 * Not kept in the arguments, so a fragment the system restores has it null until onCreateView
	 * fetches the singleton.
	 */
	private ImageLoader imageLoader;
	private TextView captionView;

	public static PhotoViewerFragment newInstance(String assetPath, String title, String caption, boolean captionVisible, ImageLoader imageLoader) {
		PhotoViewerFragment fragment = new PhotoViewerFragment();
		Bundle args = new Bundle();
		args.putString(ASSET_PATH, assetPath);
		args.putString(TITLE, title);
		args.putString(CAPTION, caption);
		args.putBoolean(CAPTION_VISIBLE, captionVisible);
		fragment.setArguments(args);
		fragment.imageLoader = imageLoader;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		View view = inflater.inflate(R.layout.photo_viewer, container, false);
		ImageView photo = view.findViewById(R.id.photo);
		String assetPath = args.getString(ASSET_PATH);
		if (imageLoader == null) {
			imageLoader = ImageLoader.getInstance(getActivity());
		}
		// Tagged before loading, since the task checks this tag when it finishes.
		photo.setTag(assetPath);
		BitmapDrawable cached = imageLoader.load(assetPath, new ImageLoadTask(photo, assetPath));
		if (cached != null) {
			photo.setImageDrawable(cached);
		}
		// A long press opens the activity's context menu for the current page.
		getActivity().registerForContextMenu(photo);
		((TextView) view.findViewById(R.id.photo_title)).setText(args.getString(TITLE));
		captionView = view.findViewById(R.id.photo_caption);
		captionView.setText(args.getString(CAPTION));
		showCaption(false);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cleared so a later setCaptionVisible only updates the arguments.
		captionView = null;
	}

	/**
	 * Keeps the state for the view that is made later, and applies it to the view that exists.
	 */
	public void setCaptionVisible(boolean visible, boolean animate) {
		getArguments().putBoolean(CAPTION_VISIBLE, visible);
		if (captionView != null) {
			showCaption(animate);
		}
	}

	private void showCaption(boolean animate) {
		// A missing key reads as false, which hides the caption.
		float alpha = getArguments().getBoolean(CAPTION_VISIBLE) ? 1f : 0f;
		// Cancelling first stops a running fade from overriding this value, e.g. a fade to 0 still
		// running when captions are switched back on.
		captionView.animate().cancel();
		if (animate) {
			captionView.animate().alpha(alpha);
		} else {
			captionView.setAlpha(alpha);
		}
	}
}
