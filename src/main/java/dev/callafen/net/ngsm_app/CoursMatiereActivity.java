/*
 * Shows the files of one subject's course in a two-column grid and opens each file in a viewer
 * chosen by its video flag. onCreate reads the ClasseMatiere stored in Session under "matiere" and
 * requests its files by id. It then sets up a toolbar titled with the subject label. On status
 * "OK" the files fill the grid, any other outcome opens a message dialog, and an empty result
 * leaves the grid blank. A tap stores the File under "file" before the viewer starts.
 */
package dev.callafen.net.ngsm_app;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dev.callafen.net.ngsm_app.adapter.CoursMatiereRecyclerViewAdapter;
import dev.callafen.net.ngsm_app.adapter.RecyclerItemClickListener;
import dev.callafen.net.ngsm_app.models.Auth;
import dev.callafen.net.ngsm_app.models.ClasseMatiere;
import dev.callafen.net.ngsm_app.models.File;
import dev.callafen.net.ngsm_app.models.NgResponse;
import dev.callafen.net.ngsm_app.service.UserService;
import dev.callafen.net.ngsm_app.utils.NGSMUtil;
import dev.callafen.net.ngsm_app.utils.util.Session;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CoursMatiereActivity extends AppCompatActivity {

    /**
     * Filled by the callback and indexed by the click handler with the adapter's positions.
     */
    private List<File> fileList;

    private TextView emptyView;

    private CoursMatiereRecyclerViewAdapter coursMatiereRecyclerViewAdapter;

    private RecyclerView recyclerView;

    private Auth auth;

    private Toolbar toolbar;

    private ClasseMatiere classeMatiere;

    private ProgressDialog nDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cours_matiere);

        // Back key can cancel the dialog; a touch outside cannot.
        nDialog = new ProgressDialog(CoursMatiereActivity.this);
        nDialog.setMessage("Veuillez patienter..");
        nDialog.setTitle("En cours");
        nDialog.setIndeterminate(true);
        nDialog.setCanceledOnTouchOutside(false);
        nDialog.setCancelable(true);
        auth = NGSMUtil.getAuthInfos(this);

        this.recyclerView = findViewById(R.id.cours_file_list);

        // Unchecked cast; getId() feeds the request and getMatiere().getLibelle() the title, so
        // both must be non-null.
        classeMatiere = (ClasseMatiere) Session.getAttribut("matiere");
        // The request starts before the toolbar exists, which is harmless since the callback only
        // runs after onCreate returns.
        findCoursMatiere();

        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Stores the file first so that the next screen can find it under "file".
                        Session.updateAttribute(fileList.get(position), "file");
                        // A file whose video flag is true opens CoursVideoActivity, otherwise
                        // PDFActivity, e.g. a PDF at position 0 opens PDFActivity.
                        if(fileList.get(position).getVideo()){
                            NGSMUtil.changeActivityWithTheOne(CoursMatiereActivity.this, CoursVideoActivity.class);
                        } else {
                            NGSMUtil.changeActivityWithTheOne(CoursMatiereActivity.this, PDFActivity.class);
                        }
                    }

                    @Override
                    public void onLongItemClick(View view, int position) {

                    }
                })
        );


        toolbar = findViewById(R.id.toolbar);

        // For a subject labelled "Maths" the title reads "Cours Maths".
        toolbar.setTitle("Cours " + classeMatiere.getMatiere().getLibelle());
        // Makes the toolbar the action bar so that the up-arrow calls below apply to it.
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    private void findCoursMatiere(){
        nDialog.show();
        // Files are looked up by the ClasseMatiere id, not by the subject id.
        UserService.findCoursByMatiere(classeMatiere.getId()).enqueue(new Callback<NgResponse<List<File>>>() {
            @Override
            public void onResponse(Call<NgResponse<List<File>>> call, Response<NgResponse<List<File>>> response) {
                // body() is null for a non-2xx response, which leads to the fallback message.
                NgResponse<List<File>> ngResponse = response.body();
                nDialog.dismiss();

                if( (ngResponse != null && TextUtils.equals(ngResponse.getStatus(), "OK"))){

                    fileList = new ArrayList<>();
                    fileList = ngResponse.getResponse();
                    coursMatiereRecyclerViewAdapter = new CoursMatiereRecyclerViewAdapter(fileList, CoursMatiereActivity.this);
                    // Two spans per row: 5 files give 3 rows, the last holding one cell.
                    recyclerView.setLayoutManager(new GridLayoutManager(CoursMatiereActivity.this, 2));
                    recyclerView.setAdapter(coursMatiereRecyclerViewAdapter);

                }else {

                    // Server message if a body exists, fixed text otherwise.
                    NGSMUtil.showMessageDialog(CoursMatiereActivity.this, "Information", ngResponse != null ? ngResponse.getMessage() : "Probleme de connexion");
                }

            }

            @Override
            public void onFailure(Call<NgResponse<List<File>>> call, Throwable t) {
                // Dismissed first on failure, as in onResponse.
                nDialog.dismiss();

                NGSMUtil.showMessageDialog(CoursMatiereActivity.this, "Problème de connexion", t.getMessage() + "Merci de vérifier votre connexion internet!");
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow in the toolbar behaves like the back key.
        if (id == android.R.id.home) {
            this.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
