/*
 * Static helpers that load images from URLs or resource ids into an ImageView through Glide. Each
 * loader first returns silently when its inputs are null or empty, or when its Activity context is
 * already destroyed. URL loads mostly take their decode format from getDecodeFormat, and many show
 * default_cover as a placeholder. The variants differ in placeholder, cross-fade, crop or fit
 * transform, corner rounding through RoundedCorners or GlideRoundTransform, and priority and
 * disk-cache settings. Several short overloads delegate to a fuller method, passing a null
 * placeholder or a true flag.
 */
package imageloader;

import static com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.annotation.RawRes;
import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.evveza.adreader.util.DensityUtil;
import com.evveza.common.glide.GlideRoundTransform;
import com.evveza.data.R;

public class ImageLoadUtil {

    /**
     * Picks the bitmap config from the URL. RGB_565 uses two bytes per pixel and has no alpha.
     * ARGB_8888 is chosen only when the URL ends with ".gif". For "a/b.gif" the result is
     * ARGB_8888; for "a/b.jpg", an empty string or null it is RGB_565. The test is case-sensitive
     * and looks at the very end, so "a/B.GIF" or "a/b.gif?v=1" also get RGB_565.
     */
    public static DecodeFormat getDecodeFormat(String url) {
        DecodeFormat decodeFormat = DecodeFormat.PREFER_RGB_565;

        if (!TextUtils.isEmpty(url)) {
            if (url.endsWith(".gif")) {
                decodeFormat = DecodeFormat.PREFER_ARGB_8888;
            }
        }

        return decodeFormat;
    }


    /**
     * Plain URL load with no placeholder or transform; Glide.with(imageView) binds the request to
     * the lifecycle of the view's host.
     */
    public static void loadImage(ImageView imageView, String url){
        if (null == imageView || TextUtils.isEmpty(url)){
            return;
        }

        Context context = imageView.getContext();
        // Glide.with throws for a destroyed Activity, so the load is dropped instead of crashing;
        // the same guard recurs in every loader below.
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            //activity is destroyed
            return;
        }

        Glide.with(imageView)
                .load(url)
                .format(getDecodeFormat(url))
                .into(imageView);

    }

    /**
     * Same as loadImage, but the given drawable is shown until the URL has loaded.
     */
    public static void loadImageWithPlaceholder(ImageView imageView, String url, @DrawableRes int placeHolder){
        if (null == imageView || TextUtils.isEmpty(url)){
            return;
        }

        Context context = imageView.getContext();
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            //activity is destroyed
            return;
        }

        Glide.with(imageView)
                .load(url)
                .format(getDecodeFormat(url))
                .placeholder(placeHolder)
                .into(imageView);

    }

    /**
     * The lifecycle guard checks the passed context rather than the view's. This variant does not
     * consult getDecodeFormat: it decodes as ARGB_8888 and cross-fades in over default_cover.
     */
    public static void loadImageWithCoverFade(Context context, String url, ImageView imageView){
        if (context == null || TextUtils.isEmpty(url) || null == imageView){
            return;
        }

        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            //activity is destroyed
            return;
        }

        Glide.with(context).load(url)
                .transition(withCrossFade())
                .format(DecodeFormat.PREFER_ARGB_8888)
                .placeholder(R.drawable.default_cover)
                .into(imageView);
    }

    /**
     * Passes a null placeholder, which the callee replaces with default_cover.
     */
    public static void loadImageWithDefaultCover(Context context, String url, ImageView imageView){
        loadImageWithCoverFadeAndPlaceholder(context, url, imageView, null);
    }

    public static void loadImageWithCoverFadeAndPlaceholder(Context context, String url, ImageView imageView, @DrawableRes Integer placeHolder ){
        if (context == null || TextUtils.isEmpty(url) || null == imageView){
            return;
        }

        // Besides a destroyed Activity, this guard also skips one that is finishing but not yet
        // destroyed.
        if (context instanceof Activity) {
            if (((Activity) context).isDestroyed() ||  ((Activity) context).isFinishing()) {
                //activity is destroyed, or is finishing
                return;
            }
        }

        // A null placeholder falls back to default_cover. The Integer is unboxed only in the
        // non-null branch, so null does no harm here.
        Glide.with(context).load(url)
                .transition(withCrossFade())
                .format(getDecodeFormat(url))
                .placeholder(placeHolder == null ? R.drawable.default_cover : placeHolder)
                .into(imageView);
    }



    /**
     * Resolves to the Context-first four-argument overload with a null placeholder, so
     * default_cover is shown and no cross-fade is applied.
     */
    public static void loadImageSimple(Context context, String url, ImageView imageView) {
        loadImageWithPlaceholder(context, url, imageView, null);
    }

    /**
     * Told apart from the ImageView-first overload by its argument order and its nullable Integer
     * placeholder.
     */
    public static void loadImageWithPlaceholder(Context context, String url, ImageView imageView, @DrawableRes Integer placeholder) {
        if (context == null || TextUtils.isEmpty(url) || null == imageView) {
            return;
        }

        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            //activity is destroyed
            return;
        }

        Glide.with(context).load(url)
                .format(getDecodeFormat(url))
                .placeholder(placeholder == null ? R.drawable.default_cover : placeholder)
                .into(imageView);
    }

    /**
     * 加载资源图片，为RGB565
     */
    public static void loadResourceCenterCropRounded(ImageView imageView, @RawRes @DrawableRes @Nullable Integer resourceId, int cornerRadiusInDp) {
        if (imageView == null) {
            return;
        }

        Context context = imageView.getContext();
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            //activity is destroyed
            return;
        }

        // CenterCrop runs first and RoundedCorners second, so the corners are cut on the already
        // cropped bitmap. DensityUtil converts the radius from dp to pixels.
        RequestOptions requestOptions = new RequestOptions()
                .transform(new CenterCrop(), new RoundedCorners(DensityUtil.dip2px(cornerRadiusInDp)));
        Glide.with(imageView)
                .load(resourceId)
                .format(DecodeFormat.PREFER_RGB_565)
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * 加载后会有裁剪的效果，因为使用了 CenterCrop，从center开始缩放
     *
     * @param imageView
     * @param url
     * @param cornerRadiusInDp
     */
    public static void loadCenterCropRounded(ImageView imageView, String url, int cornerRadiusInDp) {
        // Always asks for the default_cover placeholder.
        loadCenterCropRoundedOptional(imageView, url, cornerRadiusInDp, true);
    }

    /**
     * 加载后会有裁剪的效果，因为使用了 CenterCrop，从center开始缩放
     *
     * @param imageView
     * @param url
     * @param cornerRadiusInDp
     */
    public static void loadCenterCropRoundedOptional(ImageView imageView, String url, int cornerRadiusInDp, boolean isUsePlaceholder) {
        if (imageView == null || TextUtils.isEmpty(url)) {
            return;
        }

        Context context = imageView.getContext();
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            //activity is destroyed
            return;
        }

        // CenterCrop fills the view and trims whatever overflows before the corners are rounded.
        RequestOptions requestOptions = new RequestOptions()
                .transform(new CenterCrop(), new RoundedCorners(DensityUtil.dip2px(cornerRadiusInDp)));

        // The two branches differ only in the placeholder. With false, no placeholder is set while
        // the image loads.
        if (isUsePlaceholder) {
            Glide.with(imageView)
                    .load(url)
                    .format(getDecodeFormat(url))
                    .placeholder(R.drawable.default_cover)
                    .apply(requestOptions)
                    .into(imageView);

        } else {
            Glide.with(imageView)
                    .load(url)
                    .format(getDecodeFormat(url))
                    .apply(requestOptions)
                    .into(imageView);
        }
    }

    public static void loadFitCenterRounded(ImageView imageView, String url, int cornerRadiusInDp) {
        // With the placeholder enabled, this builds the same request as
        // loadFitCenterRoundedWithCover.
        loadFitCenterRoundedOptional(imageView, url, cornerRadiusInDp, true);
    }

    /**
     * 设置了 FitCenter，不会出现封面裁剪的现象，会从源头调整图片的比例大小，然后显示在 ImageView 中，但是可能会出现宽度或高度不满足情况
     *
     * @param imageView
     * @param url
     * @param cornerRadiusInDp
     */
    public static void loadFitCenterRoundedOptional(ImageView imageView, String url, int cornerRadiusInDp, boolean isUsePlaceholder) {
        if (imageView == null || TextUtils.isEmpty(url)) {
            return;
        }

        Context context = imageView.getContext();
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            //activity is destroyed
            return;
        }

        // FitCenter scales the whole image to fit inside the view without cropping. The corners
        // are then rounded on that scaled bitmap, so they can sit inside the view's edges when the
        // aspect ratios differ.
        RequestOptions requestOptions = new RequestOptions()
                .transform(new FitCenter(), new RoundedCorners(DensityUtil.dip2px(cornerRadiusInDp)));

        if (isUsePlaceholder) {
            Glide.with(imageView)
                    .load(url)
                    .format(getDecodeFormat(url))
                    .placeholder(R.drawable.default_cover)
                    .apply(requestOptions)
                    .into(imageView);

        } else {
            Glide.with(imageView)
                    .load(url)
                    .format(getDecodeFormat(url))
                    .apply(requestOptions)
                    .into(imageView);
        }
    }

    /**
     * Same request as loadFitCenterRoundedOptional with isUsePlaceholder true.
     */
    public static void loadFitCenterRoundedWithCover(ImageView imageView, String url, int cornerRadiusInDp) {
        if (imageView == null || TextUtils.isEmpty(url)) {
            return;
        }

        Context context = imageView.getContext();
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            //activity is destroyed
            return;
        }

        RequestOptions requestOptions = new RequestOptions()
                .transform(new FitCenter(), new RoundedCorners(DensityUtil.dip2px(cornerRadiusInDp)));
        Glide.with(imageView)
                .load(url)
                .format(getDecodeFormat(url))
                .placeholder(R.drawable.default_cover)
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * 支持图片圆角
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void loadRoundTransformImage(Context context, String url, ImageView imageView){

        if(context == null || TextUtils.isEmpty(url) || null == imageView) {
            return;
        }

        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            //activity is destroyed
            return;
        }

        // Passes a fixed 5 and false to GlideRoundTransform. HIGH priority moves this load ahead
        // of queued normal ones. DiskCacheStrategy.NONE bypasses the disk cache, so the URL is
        // fetched again unless the result is still in the memory cache.
        RequestOptions options = new RequestOptions().priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new GlideRoundTransform(5,false));

        // Cross-fades in over default_cover, unlike loadRoundedBitmap.
        Glide.with(context).load(url).transition(withCrossFade())
                .format(getDecodeFormat(url))
                .placeholder(R.drawable.default_cover).apply(options).into(imageView);

    }

    /**
     * 支持图片圆形和圆角
     *
     * @param url
     * @param imageView
     * @param isCircle
     * @param cornerRadius
     */
    public static void loadRoundedBitmap(String url, ImageView imageView, boolean isCircle, int cornerRadius){
        if (TextUtils.isEmpty(url) || null == imageView){
            return;
        }

        // Takes no Context argument. The view's context serves both the guard and Glide.with.
        Context context = imageView.getContext();
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            //activity is destroyed
            return;
        }

        // Same high-priority, no-disk-cache setup as loadRoundTransformImage, but the radius and
        // the circle flag come from the caller.
        RequestOptions options = new RequestOptions().priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new GlideRoundTransform(cornerRadius,isCircle));

        Glide.with(context).load(url).format(getDecodeFormat(url))
                .placeholder(R.drawable.default_cover).apply(options).into(imageView);
    }

    /**
     * 加载GIF资源
     *
     * @param context
     * @param resourceId
     * @param imageView
     */
    public static void loadGifResource(Context context, @RawRes @DrawableRes @Nullable Integer resourceId, ImageView imageView) {
        // 0 is rejected along with null because 0 is never a valid Android resource id.
        if (context == null || resourceId == null || resourceId == 0 || imageView == null) {
            return;
        }

        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            //activity is destroyed
            return;
        }

        // asGif makes Glide decode the resource as an animated GifDrawable rather than a static
        // bitmap.
        Glide.with(context).asGif().load(resourceId).into(imageView);
    }

    /**
     * 加载资源图片，不裁剪
     */
    public static void loadResourceImage(Context context, @RawRes @DrawableRes @Nullable Integer resourceId, ImageView imageView) {
        if (context == null || resourceId == null || resourceId == 0 || imageView == null) {
            return;
        }

        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            //activity is destroyed
            return;
        }

        // No transform is set, so the ImageView's scaleType decides how the image fits.
        Glide.with(context)
                .load(resourceId)
                .format(DecodeFormat.PREFER_RGB_565)
                .into(imageView);
    }

    /**封面近加载喧染，没有动画效果*/
    public static void loadImageWithDefaultCoverOnly(ImageView imageView, String url) {
        if (null == imageView || TextUtils.isEmpty(url)) {
            return;
        }

        Context context = imageView.getContext();
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            //activity is destroyed
            return;
        }

        // Builds the same request as the ImageView-first loadImageWithPlaceholder called with
        // default_cover.
        Glide.with(imageView).load(url)
                .format(getDecodeFormat(url))
                .placeholder(R.drawable.default_cover)
                .into(imageView);
    }
}
