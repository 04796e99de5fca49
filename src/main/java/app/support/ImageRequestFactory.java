/*
 * Builds an ImageRequest2 for a bitmap-backed image, packing the bitmap's width and height into
 * one long size and storing the flags.
 */
package app.support;

import app.core2.PackedSizeFactory;
import image.BitmapImage;
import image.Image2;
import painter.ImageRequest2;

public abstract class ImageRequestFactory {
    public static ImageRequest2 createRequest(Image2 image, int flags) {
        // Any Image2 that is not a BitmapImage fails here with ClassCastException.
        BitmapImage bitmapImage = (BitmapImage) image;
        long size = PackedSizeFactory.pack(bitmapImage.bitmap.getWidth(), bitmapImage.bitmap.getHeight());
        ImageRequest2 imageRequest = new ImageRequest2(image, size);
        imageRequest.flags = flags;
        return imageRequest;
    }
}
