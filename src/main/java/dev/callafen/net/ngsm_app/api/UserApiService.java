package dev.callafen.net.ngsm_app.api;

import dev.callafen.net.ngsm_app.models.Auth;
import dev.callafen.net.ngsm_app.models.ClasseMatiere;
import dev.callafen.net.ngsm_app.models.CorrectionExercice;
import dev.callafen.net.ngsm_app.models.EmploieDuTemps;
import dev.callafen.net.ngsm_app.models.Exercice;
import dev.callafen.net.ngsm_app.models.File;
import dev.callafen.net.ngsm_app.models.Inscription;
import dev.callafen.net.ngsm_app.models.InscriptionFrais;
import dev.callafen.net.ngsm_app.models.NgResponse;
import dev.callafen.net.ngsm_app.models.Note;
import dev.callafen.net.ngsm_app.models.PaiementFrais;
import dev.callafen.net.ngsm_app.models.Reponse;
import dev.callafen.net.ngsm_app.models.ReponseExercice;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface UserApiService {


    @GET("auth/compte/authentification/{telephone}/{password}")
    Call<NgResponse<Auth>> auth(@Path("telephone") String telephone, @Path("password") String password);

    //récupération des inscriptions d'un parent
    @GET("inscription/find/inscription/byparent")
    @Headers({"CONNECT_TIMEOUT:10000","READ_TIMEOUT:10000","WRITE_TIMEOUT:10000"})
    Call<NgResponse<List<Inscription>>> findInscriptionEtablissementByParent(@Query("annee_scolaire_id") Long annee_scolaire_id ,
                                                                             @Query("parent_id") Long parent_id,
                                                                             @Query("etablissement_id") Long etablissement_id,
                                                                             @Query("eleve_id") Long eleve_id,
                                                                             @Query("classe_id") Long classe_id);

    //récupération des inscriptions liées à un compte
    @GET("inscription/find/inscription/byparent")
    @Headers({"CONNECT_TIMEOUT:10000","READ_TIMEOUT:10000","WRITE_TIMEOUT:10000"})
    Call<NgResponse<List<Inscription>>> findInscriptionByParent(@Query("annee_scolaire_id") Long annee_scolaire_id ,
                                                                @Query("compte_id") Long compte_id,
                                                                @Query("etablissement_id") Long etablissement_id);


    //appeler la fonction pour récuperer les notes  de scolarité avec les paramètres requis
    @GET("note")
    Call<NgResponse<List<Note>>> findNotesByInscription(@Query("classe_id") Long classe_id,
                                                        @Query("annee_scolaire_id") Long annee_scolaire_id,
                                                        @Query("periode_id") String periode_id,
                                                        @Query("eleve_id") Long eleve_id,
                                                        @Query("evaluation_id") String evaluation_id,
                                                        @Query("etablissement_id") Long etablissement_id);

    //apple la fonction pour récupérez les informations des frais de l'établissement avec les paramètres requis
    @GET("inscription_frais")
    Call<NgResponse<List<InscriptionFrais>>> findFraisByEleve(@Query("classe_id") Long classe_id,
                                                              @Query("annee_scolaire_id") Long annee_scolaire_id,
                                                              @Query("inscription_id") Long inscription_id,
                                                              @Query("eleve_id") Long eleve_id,
                                                              @Query("parent_id") Long parent_id,
                                                              @Query("etablissement_id") Long etablissement_id);


    //appel la fonction qui nous permet de payer les frais selon par montant
    @GET("paiement/mobile/byparent")
    Call<NgResponse<PaiementFrais>> payeFraisBymontant(@Query("parent_id") Long parent_id,
                                                       @Query("montant") String montant,
                                                       @Query("incriptionFrais_id") Long incriptionFrais_id,
                                                       @Query("mode_paiement") String mode_paiement,
                                                       @Query("numero_paiement") String numero_paiement,
                                                       @Query("frais") String frais);

    //appel la fonction pour avoir la liste des matières de cours dans la classe definit
    @GET("cours/fondamentale/findBy")
    Call<NgResponse<List<ClasseMatiere>>> findCoursMatiereByClasse(@Query("annee_scolaire_id") Long annee_scolaire_id,
                                                                   @Query("enseignant_id") String enseignant_id,
                                                                   @Query("etablissement_id") Long etablissement_id,
                                                                   @Query("isPublie") Boolean isPublie,
                                                                   @Query("classe_id") Long classe_id);

    //appel la fonction pour avoir l'emploi du temps de la classe definit
    @GET("emploie")
    Call<NgResponse<EmploieDuTemps>> findEmploieDuTempsByClasse(@Query("annee_scolaire_id") Long annee_scolaire_id,
                                                                @Query("classe_id") Long classe_id,
                                                                @Query("etablissement_id") Long etablissement_id);


    //appel la fonction pour avoir la liste des cours dans la matière definit
    @GET("cours/fondamentale/file/findBy")
    Call<NgResponse<List<File>>> findCoursByMatiere(@Query("matiere_classe_id") Long matiere_classe_id);

    //appel la fonction pour avoir la liste des exercices dans la classe definit
    @GET("cours/exercice/fondamentale/findBy")
    Call<NgResponse<List<Exercice>>> findExerciceByClasse(@Query("classe_id") Long classe_id,
                                                          @Query("annee_scolaire_id") Long annee_scolaire_id ,
                                                          @Query("isPublie") Boolean isPublie);

    //appel la fonction pour avoir les fichiers de l'exercice definit
    @GET("cours/exercice/fondamentale/file/findBy")
    Call<NgResponse<List<Exercice>>> findExerciceByInscription(@Query("exercice_id") Long exercice_id);

    //appel la fonction pour télécharger la correction de l'exercice definit
    @GET("cours/exercice/fondamentale/file/findBy")
    Call<NgResponse<CorrectionExercice>> downloadCorrection(@Query("exercice_id") Long exercice_id);


    //appel la fonction pour envoyer la réponse à un exercice
    @POST("cours/reponse/fondamentale/put")
    Call<NgResponse<ReponseExercice>> uploadedReponse(@Body ReponseExercice reponseExercice);

    //appel la fonction pour envoyer une réponse
    @POST("cours/reponse/fondamentale/post")
    Call<NgResponse<Reponse>> repondre(@Body Reponse reponse);


    //appel la fonction pour avoir la liste des corrections d'exercice de l'élève
    @GET("cours/correction/fondamentale/findBy")
    Call<NgResponse<List<CorrectionExercice>>> findCorrectionExerciceByInscription(@Query("classe_id") Long classe_id,
                                                                                   @Query("enseignant_id") String enseignant_id,
                                                                                   @Query("annee_scolaire_id") Long annee_scolaire_id ,
                                                                                   @Query("exercice_id") Long exercice_id,
                                                                                   @Query("eleve_id") Long eleve_id);


    //fonction de récupération des informations de l'historique de payement
    @GET("paiement/historieque")
    Call<NgResponse<List<PaiementFrais>>> findPaiementsByParent(@Query("annee_scolaire_id") Long annee_scolaire_id,
                                                                @Query("parent_id") Long parent_id,
                                                                @Query("etablissement_id") Long etablissement_id);

    //fonction de récupération de la liste des paiements
    @GET("paiement/paiements")
    Call<NgResponse<List<PaiementFrais>>> findPaiementsByParent();

    //changement du password du compte
    @GET("auth/compte/update/selfPassword/{userId}/{oldPassword}/{newPassword}")
    Call<NgResponse<Auth>> changePassword(@Path("userId") Long userId,
                                          @Path("oldPassword") String oldPassword,
                                          @Path("newPassword") String newPassword);
    //réinitialisation du password du compte
    @GET("auth/compte/forgot/{telephone}")
    Call<NgResponse<Auth>> resetPassword(@Path("telephone") String telephone);
}
