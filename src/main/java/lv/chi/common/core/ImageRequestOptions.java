package lv.chi.common.core;

import android.graphics.Bitmap;

import b7.f_2;

import com.bumptech.glide.h_2;
import com.bumptech.glide.load.resource.bitmap.l_2;

/**
 * Options subtype whose overrides only narrow the return type, so chained calls stay typed as
 * ImageRequestOptions without casts at the call site.
 */
public final class ImageRequestOptions extends f_2 {

    /**
     * Each override calls the superclass method and casts its result; the cast holds only while
     * the superclass returns this same instance or a clone of it, which keeps the runtime type.
     */
    @Override
    public ImageRequestOptions i(l_2 downsampleStrategy) {
        return (ImageRequestOptions) super.i(downsampleStrategy);
    }

    @Override
    public ImageRequestOptions j(int decodeFormat) {
        return (ImageRequestOptions) super.j(decodeFormat);
    }
    @Override
    public ImageRequestOptions Q() {
        return (ImageRequestOptions) super.Q();
    }

    @Override
    public ImageRequestOptions R() {
        return (ImageRequestOptions) super.R();
    }

    @Override
    public ImageRequestOptions S() {
        return (ImageRequestOptions) super.S();
    }

    @Override
    public ImageRequestOptions T() {
        return (ImageRequestOptions) super.T();
    }

    @Override
    public ImageRequestOptions W(int overrideWidth, int overrideHeight) {
        return (ImageRequestOptions) super.W(overrideWidth, overrideHeight);
    }
    @Override
    public ImageRequestOptions X(int overrideHeight) {
        return (ImageRequestOptions) super.X(overrideHeight);
    }

    @Override
    public ImageRequestOptions Y(h_2 priority) {
        return (ImageRequestOptions) super.Y(priority);
    }
    @Override
    public <T> ImageRequestOptions e0(k6.c_2<T> option,
                                      T value) {
        return (ImageRequestOptions) super.e0(option, value);
    }

    @Override
    public ImageRequestOptions f0(k6.b_2 key) {
        return (ImageRequestOptions) super.f0(key);
    }
    @Override
    public ImageRequestOptions g0(float sizeMultiplier) {
        return (ImageRequestOptions) super.g0(sizeMultiplier);
    }

    @Override
    public ImageRequestOptions h0(boolean skipMemoryCache) {
        return (ImageRequestOptions) super.h0(skipMemoryCache);
    }
    @Override
    public ImageRequestOptions k0(k6.f_2<Bitmap> transformation) {
        return (ImageRequestOptions) super.k0(transformation);
    }
    @Override
    public ImageRequestOptions m0(boolean isTransformationRequired) {
        return (ImageRequestOptions) super.m0(isTransformationRequired);
    }

    /**
     * Merges another options object into this one and returns it as ImageRequestOptions so
     * chaining goes on.
     */
    @Override
    public ImageRequestOptions a(b7.a_2<?> other) {
        return (ImageRequestOptions) super.a(other);
    }

    @Override
    public ImageRequestOptions b() {
        return (ImageRequestOptions) super.b();
    }

    @Override
    public ImageRequestOptions c() {
        return (ImageRequestOptions) super.c();
    }

    @Override
    public ImageRequestOptions d() {
        return (ImageRequestOptions) super.d();
    }

    @Override
    public ImageRequestOptions e() {
        return (ImageRequestOptions) super.e();
    }

    /**
     * The copy keeps this subclass type, so the cast to ImageRequestOptions holds.
     */
    @Override
    public ImageRequestOptions clone() {
        return (ImageRequestOptions) super.clone();
    }

    @Override
    public ImageRequestOptions g(Class<?> resourceClass) {
        return (ImageRequestOptions) super.g(resourceClass);
    }
    @Override
    public ImageRequestOptions h(m6.a_2 diskCacheStrategy) {
        return (ImageRequestOptions) super.h(diskCacheStrategy);
    }


}
