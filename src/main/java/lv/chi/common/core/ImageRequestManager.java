package lv.chi.common.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import b7.f_2;

import com.bumptech.glide.k_2;

import y6.l_2;
import y6.q_2;

/**
 * Request manager that hands out ImageRequestBuilder and keeps its stored options typed as
 * ImageRequestOptions.
 */
public class ImageRequestManager extends k_2 {
    public ImageRequestManager(com.bumptech.glide.c_2 glide, l_2 lifecycle, q_2 rtOptions, Context cxt) {
        super(glide, lifecycle, rtOptions, cxt);
    }

    // Wraps foreign options so that this manager always holds ImageRequestOptions
    @Override
    protected void x(f_2 requestOptions) {
        // Options that are already of this type are stored as they are, with no copy.
        if (requestOptions instanceof ImageRequestOptions) {
            super.x(requestOptions);
        } else {
            // Other options are merged into a fresh ImageRequestOptions, so the stored value is
            // always this subclass and the builder casts hold.
            super.x(new ImageRequestOptions().a(requestOptions));
        }
    }

    @Override
    public <ResourceType> lv.chi.common.core.ImageRequestBuilder<ResourceType> f(Class<ResourceType> resourceClass) {
        // Every typed builder is made here, which is what lets j, n and s cast the superclass
        // results to ImageRequestBuilder.
        return new lv.chi.common.core.ImageRequestBuilder<>(c, this, resourceClass, d);
    }

    @Override
    public lv.chi.common.core.ImageRequestBuilder<Bitmap> j() {
        // This cast is valid only because the superclass builds its requests through f above.
        return (lv.chi.common.core.ImageRequestBuilder<Bitmap>) super.j();
    }

    @Override
    public lv.chi.common.core.ImageRequestBuilder<Drawable> n() {
        return (lv.chi.common.core.ImageRequestBuilder<Drawable>) super.n();
    }

    @Override
    public lv.chi.common.core.ImageRequestBuilder<Drawable> s(Object model) {
        return (lv.chi.common.core.ImageRequestBuilder<Drawable>) super.s(model);
    }
}
