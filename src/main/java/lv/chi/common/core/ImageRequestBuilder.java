package lv.chi.common.core;

import android.content.Context;
import android.graphics.Bitmap;

import b7.e_2;

import com.bumptech.glide.h_2;
import com.bumptech.glide.j_2;
import com.bumptech.glide.k_2;
import com.bumptech.glide.load.resource.bitmap.l_2;

import k6.f_2;

/**
 * Request builder subtype whose overrides only narrow the return type, so chains stay typed as
 * ImageRequestBuilder.
 */
public class ImageRequestBuilder<TranscodeType> extends j_2<TranscodeType> {

    /**
     * Package-private so that only code in this package, such as ImageRequestManager.f, creates
     * builders.
     */
    ImageRequestBuilder(com.bumptech.glide.c_2 glide, k_2 requestManager, Class<TranscodeType> transcodeClass, Context cxt) {
        super(glide, requestManager, transcodeClass, cxt);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> o0(e_2<TranscodeType> targetListener) {
        return (ImageRequestBuilder<TranscodeType>) super.o0(targetListener);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> a(b7.a_2<?> requestOptions) {
        return (ImageRequestBuilder<TranscodeType>) super.a(requestOptions);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> clone() {
        return (ImageRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public ImageRequestBuilder<TranscodeType> g(Class<?> resourceClass) {
        return (ImageRequestBuilder<TranscodeType>) super.g(resourceClass);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> h(m6.a_2 diskCacheStrategy) {
        return (ImageRequestBuilder<TranscodeType>) super.h(diskCacheStrategy);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> i(l_2 downsampleStrategy) {
        return (ImageRequestBuilder<TranscodeType>) super.i(downsampleStrategy);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> j(int decodeFormat) {
        return (ImageRequestBuilder<TranscodeType>) super.j(decodeFormat);
    }
    @Override
    public ImageRequestBuilder<TranscodeType> D0(e_2<TranscodeType> targetListener) {
        return (ImageRequestBuilder<TranscodeType>) super.D0(targetListener);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> F0(Object model) {
        return (ImageRequestBuilder<TranscodeType>) super.F0(model);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> Q() {
        return (ImageRequestBuilder<TranscodeType>) super.Q();
    }

    @Override
    public ImageRequestBuilder<TranscodeType> R() {
        return (ImageRequestBuilder<TranscodeType>) super.R();
    }

    @Override
    public ImageRequestBuilder<TranscodeType> S() {
        return (ImageRequestBuilder<TranscodeType>) super.S();
    }

    @Override
    public ImageRequestBuilder<TranscodeType> T() {
        return (ImageRequestBuilder<TranscodeType>) super.T();
    }

    @Override
    public ImageRequestBuilder<TranscodeType> W(int overrideWidth, int overrideHeight) {
        return (ImageRequestBuilder<TranscodeType>) super.W(overrideWidth, overrideHeight);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> X(int errorId) {
        return (ImageRequestBuilder<TranscodeType>) super.X(errorId);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> Y(h_2 priority) {
        return (ImageRequestBuilder<TranscodeType>) super.Y(priority);
    }

    @Override
    public <Y> ImageRequestBuilder<TranscodeType> e0(k6.c_2<Y> option, Y value) {
        return (ImageRequestBuilder<TranscodeType>) super.e0(option, value);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> f0(k6.b_2 signature) {
        return (ImageRequestBuilder<TranscodeType>) super.f0(signature);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> g0(float sizeMultiplier) {
        return (ImageRequestBuilder<TranscodeType>) super.g0(sizeMultiplier);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> h0(boolean skipMemoryCache) {
        return (ImageRequestBuilder<TranscodeType>) super.h0(skipMemoryCache);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> k0(f_2<Bitmap> transformation) {
        return (ImageRequestBuilder<TranscodeType>) super.k0(transformation);
    }

    @Override
    public ImageRequestBuilder<TranscodeType> I0(com.bumptech.glide.l_2<?, ? super TranscodeType> transitionOptions) {
        return (ImageRequestBuilder<TranscodeType>) super.I0(transitionOptions);
    }
    @Override
    public ImageRequestBuilder<TranscodeType> m0(boolean isTransformationRequired) {
        return (ImageRequestBuilder<TranscodeType>) super.m0(isTransformationRequired);
    }
}
