package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Scales an image down to fit width and height, writes it as JPEG, and returns the written bitmap.
 */
public final class ImageResizer {
    /**
     * Public limits in pixels; change them before compressing.
     */
    public int width = 640;
    /**
     * A limit of 0 makes scale 0, createBitmap throws, and null is returned.
     */
    public int height = 640;

    /**
     * If decoding fails b stays null, and saveBitmap then catches the resulting exception and
     * returns null.
     */
    private Bitmap compressPath(File f, String compressedFileName) {
        Bitmap b = null;
        try {
            FileInputStream fs = new FileInputStream(f);
            b = BitmapFactory.decodeStream(fs);
            fs.close();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return saveBitmap(b, compressedFileName);
    }

    public final Bitmap saveBitmap(Bitmap image, String compressedFileName) {
        // Null is returned when a failure comes before the scaled bitmap is made.
        Bitmap bm = null;
        try {
            int w = image.getWidth();
            int h = image.getHeight();
            // Output goes to the external storage root plus compressedFileName, replacing any
            // existing file.
            File newfile = new FileUtil().createFile(compressedFileName);
            FileOutputStream fos = new FileOutputStream(newfile);
            Matrix m = new Matrix();
            float scale = 1f;

            // Scale to fit both limits when too tall, else to the width limit; images within both limits keep full quality.
            if (h > height) {
                // Example: 960 wide, 1280 tall gives scale 0.5, so 480×640; 1920 wide gives 0.33, so 640×427.
                scale = Math.min(height / (float) h, width / (float) w);
                m.postScale(scale, scale);
                // The filter flag smooths the scaled pixels.
                bm = Bitmap.createBitmap(image, 0, 0, w, h, m, true);
                // Quality 80 for scaled images; unscaled ones are written at 100 below.
                bm.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            } else if (w > width) {
                // Example: 1280 wide, 480 tall gives scale 0.5, so 640×240.
                scale = width / (float) w;
                m.postScale(scale, scale);
                bm = Bitmap.createBitmap(image, 0, 0, w, h, m, true);
                bm.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            } else {
                // Scale stays 1, so this only re-encodes as JPEG at quality 100.
                m.postScale(scale, scale);
                bm = Bitmap.createBitmap(image, 0, 0, w, h, m, true);
                bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            }
            // Flushed and closed before returning, so the file is complete when the caller reads
            // it.
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bm;
    }

    /**
     * Compresses the image at sourcePath and saves it as destinationPath under the external storage root.
     */
    public final Bitmap compress(String sourcePath, String destinationPath) {
        // A source that cannot be read or decoded gives null.
        return compressPath(new File(sourcePath), destinationPath);
    }
}
