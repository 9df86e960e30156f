/*
 * Loads the exercices of the pupil's classe for the current school year, lists them, and posts the
 * pupil's image answers. The data comes from two sources: onCreate reads inscription from Session
 * and auth from NGSMUtil, and findExerciceByClasse then sends both ids to UserService. A tap on an
 * exercice writes its first file to Session under "file" before switching to PDFActivity. After an
 * image pick, onActivityResult encodes the pictures into reponsesdata and fills the shared
 * reponse, then repondre posts it. Every request shows nDialog and dismisses it in both callbacks.
 */
package dev.callafen.net.ngsm_app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dev.callafen.net.ngsm_app.adapter.ExerciceRecyclerViewAdapter;
import dev.callafen.net.ngsm_app.adapter.PreviewCorrectionRecyclerViewAdapter;
import dev.callafen.net.ngsm_app.adapter.RecyclerItemClickListener;
import dev.callafen.net.ngsm_app.models.Auth;
import dev.callafen.net.ngsm_app.models.Exercice;
import dev.callafen.net.ngsm_app.models.File;
import dev.callafen.net.ngsm_app.models.Inscription;
import dev.callafen.net.ngsm_app.models.NgResponse;
import dev.callafen.net.ngsm_app.models.Reponse;
import dev.callafen.net.ngsm_app.models.ReponseExercice;
import dev.callafen.net.ngsm_app.service.UserService;
import dev.callafen.net.ngsm_app.utils.NGSMUtil;
import dev.callafen.net.ngsm_app.utils.util.Session;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the exercices of the current classe in a two-column grid. Tapping one opens its first file
 * in PDFActivity, or says that it has none. Images picked through onActivityResult are sent as the
 * pupil's answer.
 */
public class ExerciceActivity extends AppCompatActivity {

    /**
     * Shared progress dialog: each request shows it, and both its success and failure callbacks
     * dismiss it.
     */
    private ProgressDialog nDialog;
    /**
     * Supplies the school year id used in the exercice query.
     */
    private Auth auth;
    /**
     * Read from Session in onCreate; its classe id drives the exercice query and its eleve id is
     * written into each answer.
     */
    private Inscription inscription;
    private TextView emptyView;
    private RecyclerView recyclerView, previewRecyclerView;
    private ExerciceRecyclerViewAdapter exerciceRecyclerViewAdapter;
    private PreviewCorrectionRecyclerViewAdapter previewCorrectionRecyclerViewAdapter;
    /**
     * Replaced by the server list on each successful load; the click handler reads it by adapter
     * position.
     */
    private List<Exercice> exerciceList;
    private List<File> fileList;
    private Exercice currentExo;
    int PICK_IMAGE_MULTIPLE = 1;
    String imageEncoded;
    List<String> imagesEncodedList;
    /**
     * A single instance reused for every pick, so each send overwrites the eleve id, exercice id
     * and images of the previous one.
     */
    private Reponse reponse = new Reponse();
    /**
     * Holds the data URIs of the latest pick only, since a successful result clears it before
     * adding.
     */
    List<String> reponsesdata = new ArrayList<>();
    ReponseExercice reponseExercice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercice);


        //binds views
        emptyView = findViewById(R.id.empty_view);
        //initializing progress dialog
        nDialog = new ProgressDialog(this);
        nDialog.setMessage("Veuillez patienter..");
        nDialog.setTitle("En cours");
        nDialog.setIndeterminate(true);
        // Only Back can cancel the dialog; a touch outside it does not.
        nDialog.setCanceledOnTouchOutside(false);
        nDialog.setCancelable(true);
        //get auth data object
        auth = NGSMUtil.getAuthInfos(this);
        //menu back button handler
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Must be set before findExerciceByClasse runs, which dereferences its classe at once.
        inscription = (Inscription) Session.getAttribut("inscription");
        recyclerView = findViewById(R.id.exercice_file_list);
        previewRecyclerView = findViewById(R.id.preview_file_list);
        //populate data
        findExerciceByClasse();
        // The preview list stays hidden; nothing in the load or answer path makes it visible.
        previewRecyclerView.setVisibility(View.GONE);
        // Kept from the session, but onActivityResult takes the exercice id from
        // NGSMUtil.getCurrentExo instead.
        currentExo = (Exercice) Session.getAttribut("exercice");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // The action-bar arrow acts exactly like the Back key.
            onBackPressed();
            return true;
        }


        return super.onOptionsItemSelected(item);
    }


    /**
     * requestCode is not checked, so any returned result is handled here. A multi-select pick
     * arrives as ClipData and a single pick as getData. A cancelled pick sends nothing, and each
     * answer carries only the images of its own pick.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // When an Image is picked
            if (resultCode == RESULT_OK) {
                // Get the Image from data
                reponsesdata.clear();

                // ClipData is checked first, so when a result carries both, the getData Uri is
                // ignored.
                if (data.getClipData() != null) {
                    int count = data.getClipData().getItemCount();
                    int currentItem = 0;
                    while (currentItem < count) {
                        // Each Uri is opened, decoded to a Bitmap and encoded in turn;
                        // try-with-resources closes the stream even when decoding throws. For
                        // example, picking two photos yields two list entries, both prefixed as
                        // JPEG data URIs.
                        Uri imageUri = data.getClipData().getItemAt(currentItem).getUri();
                        try (InputStream imageStream = getContentResolver().openInputStream(imageUri)) {
                            // If decodeStream returns null for a non-image, encodeImage throws and
                            // the catch below stops the send.
                            String encodedImage = "data:image/jpeg;base64," + encodeImage(BitmapFactory.decodeStream(imageStream));
                            reponsesdata.add(encodedImage);
                        }
                        currentItem++;
                    }
                } else if (data.getData() != null) {
                    Uri imageUri = data.getData();
                    try (InputStream imageStream = getContentResolver().openInputStream(imageUri)) {
                        String encodedImage = "data:image/jpeg;base64," + encodeImage(BitmapFactory.decodeStream(imageStream));
                        reponsesdata.add(encodedImage);
                    }
                }

            } else {
                // Leaves before reponse is touched, so a cancelled pick neither changes the
                // pending answer nor sends a request.
                return;
            }

            // These fields are filled only after all picks are encoded. An image that fails to
            // decode stops the whole send, and the user is told.
            reponse.setEleveId(inscription.getEleve().getId());
            // inscription comes from Session in onCreate; if it is null this throws, and the catch
            // shows the read-error message.
            reponse.setExerciceId(NGSMUtil.getCurrentExo(this).getId());
            reponse.setUploadFileDatas(reponsesdata);
            // Runs only after every image of the pick is encoded, so a partly read pick is never
            // sent.
            repondre();
        } catch (Exception e) {
            // Any failure in reading, encoding or filling the answer ends here, and the user sees
            // one generic message.
            e.printStackTrace();
            System.out.println("****Exception*******" + e.getMessage());
            NGSMUtil.showMessageDialog(this, "Information", "Impossible de lire les images choisies, réponse non envoyée");
        }
    }


    /**
     * Re-encodes the bitmap as JPEG at quality 100 and returns it as Base64; the DEFAULT flag
     * wraps the text with line breaks.
     */
    private String encodeImage(Bitmap bm) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, output);
        byte[] byteArray = output.toByteArray();

        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }


    private String encodeImage(String path) {
        java.io.File imagefile = new java.io.File(path);
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(String.valueOf(imagefile));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        Bitmap bm = BitmapFactory.decodeStream(fis);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] b = baos.toByteArray();
        return Base64.encodeToString(b, Base64.DEFAULT);

    }


    /*
           load the exercices of the current classe
        */
    private void findExerciceByClasse() {
        //show progress
        nDialog.show();

        // Callbacks run on the main thread, so they may touch views and the dialog directly.
        UserService.findExerciceByClasse(inscription.getClasse().getId(), auth.getAnneeScolaire().getId()).enqueue(new Callback<NgResponse<List<Exercice>>>() {
            @Override
            public void onResponse(Call<NgResponse<List<Exercice>>> call, Response<NgResponse<List<Exercice>>> response) {
                //init server response
                NgResponse<List<Exercice>> serverResponse = response.body();
                //dismiss progress
                nDialog.dismiss();
                //check if there is a response To SHow
                if (null != serverResponse && TextUtils.equals(serverResponse.getStatus(), "OK")) {
                    exerciceList = new ArrayList<>();
                    exerciceList = serverResponse.getResponse();

                    //setAdapter
                    recyclerView.setHasFixedSize(true);
                    //create out adapter
                    exerciceRecyclerViewAdapter = new ExerciceRecyclerViewAdapter(exerciceList, ExerciceActivity.this);
                    //ste recyclerView layoutManager
                    recyclerView.setLayoutManager(new GridLayoutManager(ExerciceActivity.this, 2));
                    //finally set recyclerView Adapter
                    recyclerView.setAdapter(exerciceRecyclerViewAdapter);
                    // Added on each successful load; onCreate is the only caller of this load, so
                    // one listener is attached.
                    recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(ExerciceActivity.this, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            //here list item click
                            if (exerciceList.get(position).getFiles().isEmpty()) {
                                Toast.makeText(ExerciceActivity.this, "Aucun fichier pour cet exercice", Toast.LENGTH_LONG).show();
                                return;
                            }
                            //store item click in session for the next activity
                            Session.updateAttribute(exerciceList.get(position).getFiles().get(0), "file");
                            //change activity
                            NGSMUtil.changeActivityWithTheOne(ExerciceActivity.this, PDFActivity.class);
                        }

                        @Override
                        public void onLongItemClick(View view, int position) {
                        }
                    }));

                    //check if the list is empty
                    if (exerciceList.isEmpty()) {
                        //no data to shw
                        recyclerView.setVisibility(View.GONE);
                        // An empty but successful list swaps the grid for the empty-state text,
                        // while a failed request leaves both as they were and shows a dialog.
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    }

                } else {
                    //inform client
                    NGSMUtil.showMessageDialog(ExerciceActivity.this, "Information", (null != serverResponse) ? serverResponse.getMessage() : "Probleme de connexion");
                }
            }

            @Override
            public void onFailure(Call<NgResponse<List<Exercice>>> call, Throwable t) {
                //close dialog
                nDialog.dismiss();
                //inform client error of network
                NGSMUtil.showMessageDialog(ExerciceActivity.this, "Problème de connexion", t.getMessage() + "Merci de vérifier votre connexion internet!");
            }
        });

    }


    public void saveReponse() {

        reponseExercice = new ReponseExercice();

        reponseExercice.setUploadFileDatas(fileList);
        reponseExercice.setDescription("Ma reponse ZZZ");
        reponseExercice.setEleve(inscription.getEleve());
        reponseExercice.setDateCreated(new Date());
        reponseExercice.setLastUpdated(new Date());
        System.out.println("**********TEST***********" + reponseExercice.getDescription() + " " + reponseExercice.getUploadFileDatas().size());
        Call<NgResponse<ReponseExercice>> apiCall = UserService.saveReponse(reponseExercice);

        NGSMUtil.showMessageDialog(ExerciceActivity.this,
                "Problème de connexion",
                "Fonction saveReponse appelé avec succès!!!!!");

        apiCall.enqueue(new Callback<NgResponse<ReponseExercice>>() {
            @Override
            public void onResponse(Call<NgResponse<ReponseExercice>> call, Response<NgResponse<ReponseExercice>> response) {
                //init server response
                NgResponse<ReponseExercice> serverResponse = response.body();
                //dismiss progress
                nDialog.dismiss();
                //verify server response
                if (null != serverResponse && TextUtils.equals(serverResponse.getStatus(), "OK")) {
                    //setAdapter
                    previewCorrectionRecyclerViewAdapter = new PreviewCorrectionRecyclerViewAdapter(ExerciceActivity.this, fileList);
                    //ste recyclerView layoutManager
                    previewRecyclerView.setLayoutManager(new LinearLayoutManager(ExerciceActivity.this, LinearLayoutManager.HORIZONTAL, false));
                    //finally set recyclerView Adapter
                    previewRecyclerView.setAdapter(previewCorrectionRecyclerViewAdapter);
                    //inform
                    NGSMUtil.showMessageDialog(ExerciceActivity.this, "Information", (null != serverResponse) ? serverResponse.getMessage() : "Probleme de connexion");

                } else {
                    //inform client
                    NGSMUtil.showMessageDialog(ExerciceActivity.this, "Information", (null != serverResponse) ? serverResponse.getMessage() : "Probleme de connexion");
                }
            }

            @Override
            public void onFailure(Call<NgResponse<ReponseExercice>> call, Throwable t) {
                //close dialog
                nDialog.dismiss();
                //inform client error of network
                NGSMUtil.showMessageDialog(ExerciceActivity.this, "Problème de connexion", t.getMessage() + "Merci de vérifier votre connexion internet!");
            }
        });
    }


    /**
     * Sends the shared reponse as filled by onActivityResult, so it must be called after those
     * setters. The dialog shows until a response or failure arrives; on status "OK" the server's
     * own message is displayed, otherwise the server message or a connection notice.
     */
    public void repondre() {

        nDialog.show();
        Call<NgResponse<Reponse>> apiCall = UserService.repondre(reponse);
        System.out.println("**********CALLL************" + apiCall.toString());

        apiCall.enqueue(new Callback<NgResponse<Reponse>>() {
            @Override
            public void onResponse(Call<NgResponse<Reponse>> call, Response<NgResponse<Reponse>> response) {
                //init server response
                NgResponse<Reponse> serverResponse = response.body();
                //dismiss progress
                nDialog.dismiss();
                //check if there is a response To SHow
                if (null != serverResponse && TextUtils.equals(serverResponse.getStatus(), "OK")) {
                    NGSMUtil.showMessageDialog(ExerciceActivity.this, "Information", serverResponse.getMessage());
                } else {
                    //inform client
                    NGSMUtil.showMessageDialog(ExerciceActivity.this, "Information", (null != serverResponse) ? serverResponse.getMessage() : "Probleme de connexion");
                }
            }

            @Override
            public void onFailure(Call<NgResponse<Reponse>> call, Throwable t) {
                //close dialog
                nDialog.dismiss();
                //inform client error of network
                NGSMUtil.showMessageDialog(ExerciceActivity.this, "Problème de connexion", t.getMessage() + "Merci de vérifier votre connexion internet!");
            }
        });

    }

    /**
     * Replaces nDialog with a fresh dialog each time, so later calls and callbacks that dismiss
     * nDialog act on this new instance.
     */
    public void showProgress(boolean show) {
        nDialog = new ProgressDialog(this);
        nDialog.setMessage("Veuillez patienter..");
        nDialog.setTitle("En cours");
        nDialog.setIndeterminate(true);
        nDialog.setCanceledOnTouchOutside(false);
        nDialog.setCancelable(true);

        if (show)
            nDialog.show();
        else
            nDialog.dismiss();
    }
}
