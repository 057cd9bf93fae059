/*
 * Loads pictures on a shared pool of two threads, keeps decoded bitmaps in a memory cache shared
 * by all instances, and posts each result back to the main thread. currentUrl ties a view to the
 * URL it last asked for: load sets it, setImageResource and setImageBitmap clear it, and a posted
 * result is applied only if it still matches. Code inside the class therefore sets bitmaps through
 * super.setImageBitmap, which leaves currentUrl alone.
 */
package custom.widgets.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * ImageView that loads a picture from a URL off the main thread. The placeholder shows until the
 * picture arrives; loaded pictures are kept in a small memory cache. When the view is reused for
 * another URL before the load ends, the late picture is dropped.
 */
public class SyncImageView extends ImageView {
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Bounded at 4 MiB of pixel data as measured by sizeOf rather than by entry count; the least
     * recently used bitmaps are evicted first.
     */
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Bytes per row times rows; for example, a 100 by 100 ARGB_8888 bitmap counts 400
            // times 100, which is 40000.
            return value.getRowBytes() * value.getHeight();
        }
    };

    /**
     * The URL this view shows now; a finished load is applied only if it still matches.
     */
    private String currentUrl;

    public SyncImageView(Context context) {
        super(context);
    }

    public SyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SyncImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Loads url, keeping the current drawable while it loads. A null or empty url leaves the view as it is.
     */
    public void displayImage(String url) {
        load(url);
    }

    /**
     * Shows placeholderResId at once, then the picture at url once it has loaded.
     */
    public void displayImage(String url, int placeholderResId) {
        // The placeholder goes first: setImageResource clears currentUrl and load then sets it, so
        // this order keeps the new URL live.
        setImageResource(placeholderResId);
        load(url);
    }

    @Override
    public void setImageResource(int resId) {
        // A picture set by the caller replaces any load still running.
        currentUrl = null;
        super.setImageResource(resId);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        currentUrl = null;
        super.setImageBitmap(bm);
    }

    private void load(final String url) {
        // Clearing currentUrl here also means a load still running for an earlier URL will not be
        // shown.
        if (TextUtils.isEmpty(url)) {
            currentUrl = null;
            return;
        }
        Bitmap cached = CACHE.get(url);
        if (cached != null) {
            // super is called so that this class's override does not clear currentUrl; it is then
            // set to the cached URL.
            super.setImageBitmap(cached);
            currentUrl = url;
            return;
        }
        // Set before the task is queued, so the result posted later for this URL is accepted
        // unless another call changes it first.
        currentUrl = url;
        LOADER.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(url);
                // A failed load is not cached, so the next request for the same URL tries again.
                if (bitmap == null) {
                    return;
                }
                CACHE.put(url, bitmap);
                // Back on the main thread, a view that has since been given another URL or picture
                // drops the bitmap, though the bitmap stays cached.
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (url.equals(currentUrl)) {
                            SyncImageView.super.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    /**
     * Reads and decodes the picture; any failure gives null and the placeholder stays.
     */
    private static Bitmap download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(serverUrl(url)).openConnection();
            // Connecting and reading each give up after 10 seconds, and the thread is then freed
            // with a null result.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Any status other than 200 gives null.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * With the dz.server property set, a picture on a numeric IP host (the app server's fixed
     * addresses) is read from that server instead, keeping its path.
     */
    private static String serverUrl(String url) {
        // Read on every download, so setting or clearing the property takes effect for the next
        // load.
        String server = System.getProperty("dz.server");
        if (TextUtils.isEmpty(server)) {
            return url;
        }
        try {
            URI uri = new URI(url);
            String host = uri.getHost();
            // Only a host made of four dot-separated digit groups is rewritten; a named host is
            // used as it is.
            if (host != null && host.matches("\\d+\\.\\d+\\.\\d+\\.\\d+")) {
                URI base = new URI(server);
                // rest is everything after the original authority: the path, query and fragment.
                // For example, an IP host with port 8080 and path /img/a.png keeps /img/a.png,
                // with the server's scheme and authority put in front.
                String rest = url.substring(url.indexOf(uri.getRawAuthority()) + uri.getRawAuthority().length());
                return base.getScheme() + "://" + base.getRawAuthority() + rest;
            }
        } catch (Exception e) {
            // Not a URL that can be parsed: it is used as it is.
        }
        return url;
    }
}
