package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for Qiniu's UploadManager (Qiniu Android SDK). No storage server is reached: put reads
 * the file off the main thread in 4 MB blocks, refuses an empty token, reports progress after
 * each block, stops when the cancellation signal says so, and answers with the key and the file's
 * Qiniu hash (etag), computed from the bytes. The file is kept under its key in the folder that
 * stands for the bucket (see {@link #bucket()}), which the server replacement serves as img/<key>.
 * Progress and completion come on the main looper.
 */
public final class UploadManager {

    private static final int BLOCK_SIZE = 4 * 1024 * 1024;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public UploadManager() {
    }

    /**
     * Uploads {@code file} under {@code key}.
     */
    public void put(final File file, final String key, final String token, final UpCompletionHandler completionHandler,
                    final UploadOptions options) {
        if (token == null || token.isEmpty()) {
            finish(completionHandler, key, new ResponseInfo(ResponseInfo.InvalidToken, "no token"), null);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                upload(file, key, completionHandler, options);
            }
        });
    }

    private void upload(File file, String key, UpCompletionHandler completionHandler, UploadOptions options) {
        UpProgressHandler progressHandler = options == null ? null : options.progressHandler;
        UpCancellationSignal cancellationSignal = options == null ? null : options.cancellationSignal;
        long length = file.length();
        List<byte[]> blockDigests = new ArrayList<>();
        long read = 0;
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] block = new byte[BLOCK_SIZE];
            do {
                if (cancellationSignal != null && cancellationSignal.isCancelled()) {
                    finish(completionHandler, key, new ResponseInfo(ResponseInfo.Cancelled, "cancelled by user"), null);
                    return;
                }
                int n = readBlock(in, block);
                if (n <= 0 && read > 0) {
                    break;
                }
                MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
                sha1.update(block, 0, Math.max(n, 0));
                blockDigests.add(sha1.digest());
                read += Math.max(n, 0);
                progress(progressHandler, key, length == 0 ? 1.0 : (double) read / length);
            } while (read < length);
        } catch (IOException | NoSuchAlgorithmException e) {
            finish(completionHandler, key, new ResponseInfo(ResponseInfo.FileError, e.toString()), null);
            return;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        String hash;
        try {
            hash = etag(blockDigests);
            bucket().mkdirs();
            Files.copy(file.toPath(), new File(bucket(), key).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException | NoSuchAlgorithmException e) {
            finish(completionHandler, key, new ResponseInfo(ResponseInfo.FileError, e.toString()), null);
            return;
        }
        JSONObject response = new JSONObject();
        try {
            response.put("hash", hash);
            response.put("key", key);
        } catch (JSONException e) {
            // Both values are plain strings.
        }
        finish(completionHandler, key, new ResponseInfo(200, null), response);
    }

    /**
     * The bucket's folder: the system property dz.uploads, by default dz-uploads in the temporary
     * folder, so that the server replacement finds it in this process or run alone.
     */
    private static File bucket() {
        return new File(System.getProperty("dz.uploads", new File(System.getProperty("java.io.tmpdir"), "dz-uploads").getPath()));
    }

    /** Fills the block as far as the file goes; the count read, or -1 at the end. */
    private static int readBlock(InputStream in, byte[] block) throws IOException {
        int total = 0;
        while (total < block.length) {
            int n = in.read(block, total, block.length - total);
            if (n < 0) {
                break;
            }
            total += n;
        }
        return total == 0 ? -1 : total;
    }

    /**
     * Qiniu's hash: for one block, 0x16 then the block's SHA-1; for more, 0x96 then the SHA-1 of
     * the blocks' SHA-1s; URL-safe Base64.
     */
    private static String etag(List<byte[]> blockDigests) throws NoSuchAlgorithmException {
        byte[] digest;
        byte prefix;
        if (blockDigests.size() == 1) {
            prefix = 0x16;
            digest = blockDigests.get(0);
        } else {
            prefix = (byte) 0x96;
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            for (byte[] d : blockDigests) {
                sha1.update(d);
            }
            digest = sha1.digest();
        }
        byte[] out = new byte[digest.length + 1];
        out[0] = prefix;
        System.arraycopy(digest, 0, out, 1, digest.length);
        return Base64.encodeToString(out, Base64.URL_SAFE | Base64.NO_WRAP);
    }

    private void progress(final UpProgressHandler handler, final String key, final double percent) {
        if (handler == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.progress(key, percent);
            }
        });
    }

    private void finish(final UpCompletionHandler handler, final String key, final ResponseInfo info,
                        final JSONObject response) {
        if (handler == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.complete(key, info, response);
            }
        });
    }
}
