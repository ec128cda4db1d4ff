/*
 * Displays one entry of parallel image-URL and caption arrays at a time, with two buttons that
 * move the index by one. onCreate reads the arrays and optional title from the launching intent,
 * takes the index from saved state in preference to the intent, wires the buttons and renders.
 * Every index change ends in showImage, which loads the image through the shared Universal Image
 * Loader, sets the caption and enables each button only when a neighbour exists in that direction.
 */
package com.dingo.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import clubs.zerotwo.com.miclubapp.R;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows the images of IMAGES_PARAMETER one at a time, each with its text of TEXTS_PARAMETER,
 * starting at INDEX_PARAMETER, under the title TITLE_PARAMETER. Previous and next move between
 * them. A plain Activity: callers start it by this class.
 */
public class GalleryPagerActivity extends Activity {
    public static final String IMAGES_PARAMETER = "IMAGES_PARAMETER";
    public static final String TEXTS_PARAMETER = "TEXTS_PARAMETER";
    public static final String INDEX_PARAMETER = "INDEX_PARAMETER";
    public static final String TITLE_PARAMETER = "TITLE_PARAMETER";

    private String[] images;
    private String[] texts;
    private int index;

    private ImageView image;
    private TextView text;
    private Button previous;
    private Button next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_pager);

        // Both arrays are required: showImage indexes them directly, so a missing extra ends in a
        // NullPointerException at the first render.
        images = getIntent().getStringArrayExtra(IMAGES_PARAMETER);
        texts = getIntent().getStringArrayExtra(TEXTS_PARAMETER);
        // After a configuration change or restore the saved index wins over the intent's, so the
        // user stays on the image being viewed; with neither, the gallery starts at 0.
        index = savedInstanceState != null
                ? savedInstanceState.getInt(INDEX_PARAMETER)
                : getIntent().getIntExtra(INDEX_PARAMETER, 0);
        String title = getIntent().getStringExtra(TITLE_PARAMETER);
        if (title != null) {
            setTitle(title);
        }

        image = (ImageView) findViewById(R.id.galleryImage);
        text = (TextView) findViewById(R.id.galleryText);
        previous = (Button) findViewById(R.id.galleryPrevious);
        next = (Button) findViewById(R.id.galleryNext);
        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on showImage having disabled this button at index 0, so clicks never take
                // the index below 0.
                index--;
                showImage();
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on next being disabled at the last image, so the index never passes
                // images.length - 1.
                index++;
                showImage();
            }
        });
        showImage();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key as the intent extra; onCreate reads it back from savedInstanceState
        // when one is present.
        outState.putInt(INDEX_PARAMETER, index);
    }

    private void showImage() {
        ImageLoader.getInstance().displayImage(images[index], image);
        // The caption uses the image index, so texts must be at least as long as images.
        text.setText(texts[index]);
        previous.setEnabled(index > 0);
        // For 3 images: index 0 enables only next, 1 enables both, 2 enables only previous; a
        // single image disables both.
        next.setEnabled(index < images.length - 1);
    }
}
