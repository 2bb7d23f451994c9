/*
 * Glide request manager whose builders and default options use this package's subclasses. Chains
 * started from it return ImageRequestBuilder and ImageRequestOptions without casts at the call
 * site.
 */
package lv.chi.common.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class ImageRequestManager extends RequestManager {
    public ImageRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode rtOptions, Context cxt) {
        super(glide, lifecycle, rtOptions, cxt);
    }

    // Wraps foreign options so that this manager always holds ImageRequestOptions
    @Override
    protected void setRequestOptions(RequestOptions requestOptions) {
        if (requestOptions instanceof ImageRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            // Copies the given options into a fresh ImageRequestOptions, so a plain RequestOptions
            // holding centerCrop is stored as an ImageRequestOptions holding centerCrop.
            super.setRequestOptions(new ImageRequestOptions().apply(requestOptions));
        }
    }

    @Override
    public <ResourceType> lv.chi.common.core.ImageRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // Every typed builder is made here, which is what lets asBitmap, asDrawable and load cast the superclass
        // results to ImageRequestBuilder.
        return new lv.chi.common.core.ImageRequestBuilder<>(glide, this, resourceClass, context);
    }

    /**
     * Like asDrawable and load below, this cast relies on the superclass building the builder
     * through as above.
     */
    @Override
    public lv.chi.common.core.ImageRequestBuilder<Bitmap> asBitmap() {
        return (lv.chi.common.core.ImageRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public lv.chi.common.core.ImageRequestBuilder<Drawable> asDrawable() {
        return (lv.chi.common.core.ImageRequestBuilder<Drawable>) super.asDrawable();
    }

    /**
     * Returns a Drawable builder because the superclass loads through asDrawable.
     */
    @Override
    public lv.chi.common.core.ImageRequestBuilder<Drawable> load(Object model) {
        return (lv.chi.common.core.ImageRequestBuilder<Drawable>) super.load(model);
    }
}
