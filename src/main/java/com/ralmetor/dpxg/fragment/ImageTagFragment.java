/*
 * Shows one image that fills its view, loaded with Picasso from either a URL or a drawable
 * resource id. One of the two factories stores that source in the fragment arguments.
 * onViewCreated binds the view and picks the source: a stored id wins, and otherwise the URL is
 * loaded.
 */
package com.ralmetor.dpxg.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ralmetor.base.BaseFragment;
import com.ralmetor.dpxg.R;
import com.squareup.picasso.Picasso;

public class ImageTagFragment extends BaseFragment {
    @InjectView(R.id.image) ImageView image;

    private Picasso picasso;

    public static ImageTagFragment newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        ImageTagFragment fragment = new ImageTagFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static ImageTagFragment newInstance(int resId) {
        Bundle bundle = new Bundle();
        // Stored under "id", which onViewCreated treats as absent when it equals -1.
        bundle.putInt("id", resId);
        ImageTagFragment fragment = new ImageTagFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_image_tag, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.inject(this, view);

        final String url = getArguments().getString("url");
        // The URL factory never stores "id", so this default of -1 sends control to the URL
        // branch.
        final int id = getArguments().getInt("id", -1);
        picasso = Picasso.with(getActivity());
        if(id != -1) {
            // fit takes the target size from the ImageView's measured size, and centerCrop needs
            // that size to crop against.
            picasso.load(id)
                    .fit()
                    .centerCrop()
                    .into(image);
        } else {
            picasso.load(url)
                    .fit()
                    .centerCrop()
                    .into(image);
        }
    }
}
