package com.mivorio.dev697128.app804528;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * One page of the detail screen: the photo, its title and its caption.
 */
public class PhotoViewerFragment extends Fragment {
	/**
	 * Argument keys: newInstance writes them, and onCreateView and setCaptionVisible read them.
	 */
	private static final String PATH = "path";
	private static final String TITLE = "title";
	private static final String CAPTION = "caption";
	private static final String CAPTION_VISIBLE = "captionVisible";

	private CaptionManager captionManager;
	private View captionView;

	public static PhotoViewerFragment newInstance(String path, String title, String caption, boolean captionVisible, CaptionManager captionManager) {
		PhotoViewerFragment fragment = new PhotoViewerFragment();
		Bundle args = new Bundle();
		args.putString(PATH, path);
		args.putString(TITLE, title);
		args.putString(CAPTION, caption);
		args.putBoolean(CAPTION_VISIBLE, captionVisible);
		fragment.setArguments(args);
		// Set as a field rather than in the bundle, so it is lost when the system recreates the
		// fragment; onCreateView then falls back to the shared instance.
		fragment.captionManager = captionManager;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A page restored by the pager is made without newInstance.
		if (captionManager == null) {
			captionManager = CaptionManager.getInstance(getActivity());
		}
		Bundle args = getArguments();
		View page = inflater.inflate(R.layout.photo_page, container, false);
		ImageView photo = page.findViewById(R.id.photo);
		Glide.with(this).load(Uri.parse("file:///android_asset/" + args.getString(PATH))).into(photo);
		// Registering with the activity sends long presses on the photo to the activity's
		// context-menu callbacks.
		getActivity().registerForContextMenu(photo);
		((TextView) page.findViewById(R.id.title)).setText(args.getString(TITLE));
		// Kept so setCaptionVisible can change this page's caption later; it stays null until the
		// view is created.
		captionView = page.findViewById(R.id.caption);
		((TextView) captionView).setText(args.getString(CAPTION));
		// No animation here, so a page created off screen or restored appears directly in its
		// stored state.
		captionManager.setCaptionVisible(captionView, args.getBoolean(CAPTION_VISIBLE), false);
		return page;
	}

	/**
	 * Shows or hides the caption; the state is kept in the arguments, so a page whose view is
	 * made later or restored shows it the same way.
	 */
	public void setCaptionVisible(boolean visible, boolean animate) {
		getArguments().putBoolean(CAPTION_VISIBLE, visible);
		if (captionView != null) {
			captionManager.setCaptionVisible(captionView, visible, animate);
		}
	}
}
