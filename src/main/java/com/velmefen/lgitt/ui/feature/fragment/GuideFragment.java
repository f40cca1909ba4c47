/*
 * Shows one full-screen guide image, cropped to fill the view, chosen by the "index" argument.
 */
package com.velmefen.lgitt.ui.feature.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import splash.SplashImages;

/**
 * One guide page: the guide image for the "index" given in the arguments.
 */
public class GuideFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments, or without an "index" key, the first image is shown.
        int index = getArguments() == null ? 0 : getArguments().getInt("index");
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The remainder wraps large indexes around: index 4 with 3 images shows image 1.
        imageView.setImageResource(SplashImages.images[index % SplashImages.images.length]);
        return imageView;
    }
}
