/*
 * Ties a ProgressBar's visibility to Universal Image Loader callbacks. The bar reference is fixed
 * at construction and shared by every load this listener is attached to.
 */
package clubs.zerotwo.com.miclubapp.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shows the given progress bar while an image loads and hides it once the load ends, whatever
 * the outcome.
 */
public class ClubSimpleImageLoadingListener extends SimpleImageLoadingListener {
    private final ProgressBar progress;

    public ClubSimpleImageLoadingListener(ProgressBar progress) {
        this.progress = progress;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // onLoadingStarted fires before the image is fetched, so the bar shows for the whole load.
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        progress.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // Failure and cancel also hide the bar. The base class leaves these callbacks empty, so
        // without these overrides a failed or cancelled load would leave the bar visible.
        progress.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        progress.setVisibility(View.GONE);
    }
}
