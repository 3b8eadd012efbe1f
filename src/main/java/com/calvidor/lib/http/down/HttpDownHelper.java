package com.calvidor.lib.http.down;

import java.io.File;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/** Downloads one URL into a file, on the calling thread. */
public class HttpDownHelper {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static class Builder {
        private final String url;
        private File tagFile;

        public Builder(String url) {
            this.url = url;
        }

        /** Where the download goes; an existing file is replaced. */
        public Builder setTagFile(File tagFile) {
            this.tagFile = tagFile;
            return this;
        }

        /**
         * Downloads and returns the file. It only appears once complete; a failed answer or
         * transfer throws and leaves no file.
         */
        public File start() throws IOException {
            File parent = tagFile.getAbsoluteFile().getParentFile();
            if (parent != null && !parent.exists()) parent.mkdirs();
            File part = new File(tagFile.getPath() + ".part");
            try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("download " + url + ": HTTP " + response.code());
                }
                try (BufferedSink sink = Okio.buffer(Okio.sink(part))) {
                    sink.writeAll(response.body().source());
                }
            } catch (IOException e) {
                part.delete();
                throw e;
            }
            if (tagFile.exists()) tagFile.delete();
            if (!part.renameTo(tagFile)) {
                part.delete();
                throw new IOException("cannot write " + tagFile);
            }
            return tagFile;
        }
    }
}
