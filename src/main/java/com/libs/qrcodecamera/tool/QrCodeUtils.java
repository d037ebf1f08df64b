package com.libs.qrcodecamera.tool;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码: encodes text (UTF-8) as a black-on-white QR code bitmap.
 */
public class QrCodeUtils {

    /** Side used when the image view has no size yet. */
    public static final int DEFAULT_SIZE = 400;

    /** The QR code of the text at the given size; null when the text can't be encoded. */
    public static Bitmap createQrCode(String text, int width, int height) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A quiet zone of one module instead of ZXing's default four lets the code fill more of
        // the image.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            // Empty text or a size below 1 throws IllegalArgumentException, which ends as null
            // below.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
            // The buffer holds width * height ints: 400 x 400 is 160,000 pixels, or 640,000 bytes,
            // before the bitmap's own copy.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixels are row-major at y * width + x, matching createBitmap's stride of
                    // width.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }

    /** Shows the text's QR code in the image view, sized to the view. */
    public static void createQrCode(String text, ImageView imageView) {
        // The smaller side keeps the code square. Before layout both sides are 0, so DEFAULT_SIZE
        // is used.
        int size = Math.min(imageView.getWidth(), imageView.getHeight());
        Bitmap bitmap = createQrCode(text, size > 0 ? size : DEFAULT_SIZE, size > 0 ? size : DEFAULT_SIZE);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * This is the same as createQrCode(text, imageView).
     */
    public static void showQrCode(String text, ImageView imageView) {
        createQrCode(text, imageView);
    }
}
