/*
 * Runs as an AsyncTask: doInBackground streams the first URL into a file on a worker thread and
 * returns that file, or null on any exception, and onPostExecute turns the result into a toast on
 * the main thread.
 */
package dev.callafen.net.ngsm_app.utils.util;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads the URL given to execute() into the Downloads folder under the file name given to the
 * constructor, then tells the user whether it worked.
 */
public class DownloadFileFromURL extends AsyncTask<String, Void, File> {

    private final Context context;
    private final String fileName;

    public DownloadFileFromURL(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    @Override
    protected File doInBackground(String... urls) {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
        // The file name may contain folders, such as ex/e2.pdf, so its parent directories are
        // created before writing.
        file.getParentFile().mkdirs();
        // Both streams close on leaving the block; only urls[0] is read, so extra URLs given to
        // execute() are ignored.
        try (InputStream input = new URL(urls[0]).openStream(); OutputStream output = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = input.read(buffer)) != -1) {
                output.write(buffer, 0, count);
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            // A null result is the only failure signal that onPostExecute sees.
            return null;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        Toast.makeText(context, file != null ? "Téléchargement terminé : " + file.getPath() : "Échec du téléchargement", Toast.LENGTH_LONG).show();
    }
}
