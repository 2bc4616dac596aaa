package app.core;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Picks a bracelet photo: an intent offering the gallery and the camera (which writes to a temp
 * file in the cache, shared as tempUri through the app's FileProvider), and decodes the result into a bitmap of at most MAX_SIZE pixels a side.
 */
public final class BitmapHelper {

    private static final int MAX_SIZE = 512;
    private static BitmapHelper instance;

    private final Context context;
    /** Where the camera writes its picture; null until a pick intent was made. */
    public Uri tempUri;
    private File tempFile;

    private BitmapHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized BitmapHelper getInstance(Context context) {
        if (instance == null) {
            instance = new BitmapHelper(context);
        }
        return instance;
    }

    public Intent createPickIntent() {
        tempFile = new File(context.getCacheDir(), "photo.jpg");
        tempUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", tempFile);
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, tempUri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        return Intent.createChooser(gallery, null).putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
    }

    public File readFile(Uri uri) {
        return uri.equals(tempUri) ? tempFile : new File(uri.getPath());
    }

    public void clearTemp() {
        if (tempUri != null) {
            readFile(tempUri).delete();
            tempUri = null;
            tempFile = null;
        }
    }

    /** The picked image, or null when it cannot be read. */
    public Bitmap decodeUri(Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, scaled(bounds));
            }
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    public static Bitmap decodeFile(File file) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        return BitmapFactory.decodeFile(file.getPath(), scaled(bounds));
    }

    private static BitmapFactory.Options scaled(BitmapFactory.Options bounds) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIZE) {
            options.inSampleSize *= 2;
        }
        return options;
    }

    // The edit screen's names for the same steps.

    public File toFile(Uri uri) {
        return readFile(uri);
    }

    public void deleteTempFile() {
        clearTemp();
    }

    public Bitmap loadBitmap(Uri uri) {
        return decodeUri(uri);
    }
}
