/*
 * Downloads the course PDF named by the Session File with OkHttp and writes it to the cache
 * directory. It then renders each page to a bitmap and stacks the bitmaps as ImageViews in
 * pdf_pages. OkHttp runs the callbacks off the main thread, so both the success and failure paths
 * switch back with runOnUiThread before touching the dialog or views. A file that PdfRenderer
 * cannot open as a PDF ends in a "Document illisible" dialog instead.
 */
package dev.callafen.net.ngsm_app;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import dev.callafen.net.ngsm_app.models.File;
import dev.callafen.net.ngsm_app.utils.NGSMUtil;
import dev.callafen.net.ngsm_app.utils.util.Session;

import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Shows the PDF of the file stored in Session under "file": fetched from the files' base, then
 * each page drawn with the framework's PdfRenderer.
 */
public class PDFActivity extends AppCompatActivity {

    private ProgressDialog nDialog;

    /**
     * Container to which showPages appends one ImageView per page, in page order.
     */
    private LinearLayout pages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);

        nDialog = new ProgressDialog(this);
        nDialog.setMessage("Veuillez patienter..");
        nDialog.setTitle("En cours");
        nDialog.setIndeterminate(true);
        nDialog.setCanceledOnTouchOutside(false);
        nDialog.setCancelable(true);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        File file = (File) Session.getAttribut("file");
        setTitle(file.getNom());
        pages = findViewById(R.id.pdf_pages);

        nDialog.show();
        // A new OkHttpClient is built for this screen; enqueue runs the request on OkHttp's own
        // threads.
        new OkHttpClient().newCall(new Request.Builder().url(NGSMUtil.NGSM_COURS_URL_BASE + file.getFileNom()).build()).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Always the same cache file name, so each download replaces the previous
                // document.
                final java.io.File pdf = new java.io.File(getCacheDir(), "document.pdf");
                try (FileOutputStream output = new FileOutputStream(pdf)) {
                    // Reads the whole body into memory and writes it in one call; the
                    // try-with-resources closes the file before rendering is scheduled.
                    output.write(response.body().bytes());
                }
                // Views and dialogs may only be touched on the main thread, hence the hop before
                // rendering.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        nDialog.dismiss();
                        showPages(pdf);
                    }
                });
            }

            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        nDialog.dismiss();
                        NGSMUtil.showMessageDialog(PDFActivity.this, "Problème de connexion", e.getMessage() + "Merci de vérifier votre connexion internet!");
                    }
                });
            }
        });
    }

    private void showPages(java.io.File pdf) {
        // The renderer takes ownership of the descriptor, so closing the renderer also closes the
        // file.
        try (PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(pdf, ParcelFileDescriptor.MODE_READ_ONLY))) {
            for (int i = 0; i < renderer.getPageCount(); i++) {
                // PdfRenderer allows one open page at a time, so each page's try block closes it
                // before the next is opened.
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    // Bitmap size is the page size in points, one pixel per point; an A4 page of
                    // 595 by 842 points gives a 595 by 842 bitmap.
                    Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
                    // A new bitmap is transparent, so it is filled white first or unpainted page
                    // areas would show the background.
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    ImageView imageView = new ImageView(this);
                    // Lets the ImageView set its height to keep the page's aspect ratio.
                    imageView.setAdjustViewBounds(true);
                    imageView.setImageBitmap(bitmap);
                    pages.addView(imageView);
                }
            }
        } catch (IOException e) {
            NGSMUtil.showMessageDialog(this, "Information", "Document illisible");
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
