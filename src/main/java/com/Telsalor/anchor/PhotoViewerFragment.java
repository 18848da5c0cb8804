/*
 * One pager page whose state lives in its arguments bundle: newInstance writes the title, caption,
 * captions flag and asset path there, and onCreateView reads them back. The photo comes from the
 * ThumbnailLoader, either at once from its cache or later through a ThumbnailRequest that checks
 * the image view's tag. setCaptionsVisible changes both the arguments and the live panel, so the
 * shown page, pages built later and pages rebuilt from saved state all agree.
 */
package com.Telsalor.anchor;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo viewer: the photo, with its title and caption over it.
 */
public class PhotoViewerFragment extends Fragment {

    /**
     * Bundle keys; the arguments are restored with a recreated fragment, while plain fields are
     * not.
     */
    private static final String ARG_PATH = "assetPath";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_VISIBLE = "captionsVisible";

    private ThumbnailLoader loader;

    private View captionPanel;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
                                                  boolean captionsVisible, ThumbnailLoader loader) {
        Bundle args = new Bundle();
        args.putString(ARG_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_VISIBLE, captionsVisible);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        // The loader is a field, not an argument, so a page recreated by the system has it null
        // and onCreateView uses the shared instance instead.
        fragment.loader = loader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_page, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.caption)).setText(args.getString(ARG_CAPTION));
        // Kept so setCaptionsVisible can reach the panel while the view exists.
        captionPanel = view.findViewById(R.id.caption_panel);
        captionPanel.setVisibility(args.getBoolean(ARG_CAPTIONS_VISIBLE) ? View.VISIBLE : View.GONE);

        ImageView photo = view.findViewById(R.id.photo);
        // A long press opens the viewer's context menu.
        registerForContextMenu(photo);
        if (loader == null) {
            loader = ThumbnailLoader.getInstance(getActivity());
        }
        String assetPath = args.getString(ARG_PATH);
        // The tag names the asset this view waits for; ThumbnailRequest sets the image only while
        // the tag still matches, and clears it afterwards.
        photo.setTag(assetPath);
        ThumbnailRequest request = new ThumbnailRequest(photo, assetPath);
        // A cache hit is returned without the request being called, so the page delivers it
        // itself; deliver also clears the tag.
        BitmapDrawable image = loader.load(assetPath, request);
        if (image != null) {
            request.deliver(image);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped with the view, so a call to setCaptionsVisible while the page has no view only
        // updates the arguments.
        captionPanel = null;
    }

    public void setCaptionsVisible(boolean visible, boolean animate) {
        // Kept in the arguments, so a page made again from its saved state shows the same.
        getArguments().putBoolean(ARG_CAPTIONS_VISIBLE, visible);
        // Null before the first onCreateView and after onDestroyView.
        if (captionPanel != null) {
            captionPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (animate) {
                captionPanel.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                        visible ? android.R.anim.fade_in : android.R.anim.fade_out));
            }
        }
    }
}
