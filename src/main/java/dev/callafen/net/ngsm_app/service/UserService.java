/*
 * Static entry points that turn app-level arguments into Retrofit Call objects for the user-side
 * REST API. They cover login and password handling, enrolments, fees and payments, notes,
 * timetables, course material, exercises and answers. Each method first creates the shared
 * UserApiService proxy from NGSMUtil.getRetrofit() if none exists yet, then delegates to one API
 * method, sometimes filling in fixed values or reordering arguments. Nothing is sent here: the
 * caller must execute or enqueue the returned Call and handle the response.
 */
package dev.callafen.net.ngsm_app.service;

import dev.callafen.net.ngsm_app.api.UserApiService;
import dev.callafen.net.ngsm_app.models.CorrectionExercice;
import dev.callafen.net.ngsm_app.models.NgResponse;
import dev.callafen.net.ngsm_app.models.Reponse;
import dev.callafen.net.ngsm_app.utils.NGSMUtil;

import java.util.List;

import retrofit2.Call;

public class UserService {

    /**
     * Built once by whichever method runs first, then reused by all methods afterwards.
     */
    private static UserApiService userApiService;

    /**
     * Returns an unexecuted Call, and the credentials are handed to UserApiService.auth unchanged.
     */
    public static Call<NgResponse<dev.callafen.net.ngsm_app.models.Auth>> auth(String username, String password) {
        if (userApiService == null) {
            // The same null check is repeated in every method, so any of them can be the first
            // call.
            userApiService = NGSMUtil.getRetrofit().create(UserApiService.class);
        }
        return userApiService.auth(username, password);
    }

    public static Call<NgResponse<dev.callafen.net.ngsm_app.models.Auth>> resetPassword(String telephone) {
        if (userApiService == null) {
            userApiService = NGSMUtil.getRetrofit().create(UserApiService.class);
        }
        return userApiService.resetPassword(telephone);
    }

    public static Call<NgResponse<dev.callafen.net.ngsm_app.models.Auth>> changePassword(Long userId, String oldPassword, String newPassword) {
        if (userApiService == null) {
            userApiService = NGSMUtil.getRetrofit().create(UserApiService.class);
        }
        return userApiService.changePassword(userId, oldPassword, newPassword);
    }

    public static Call<NgResponse<List<dev.callafen.net.ngsm_app.models.Inscription>>> findInscriptionByParent(Long anneeScolaireId, Long compteId, Long etablissementId) {
        if (userApiService == null) {
            userApiService = NGSMUtil.getRetrofit().create(UserApiService.class);
        }
        return userApiService.findInscriptionByParent(anneeScolaireId, compteId, etablissementId);
    }

    public static Call<NgResponse<List<dev.callafen.net.ngsm_app.models.InscriptionFrais>>> findFraisByEleve(Long classeId, Long anneeScolaireId, Long inscriptionId, Long eleveId, Long parentId, Long etablissementId) {
        if (userApiService == null) {
            userApiService = NGSMUtil.getRetrofit().create(UserApiService.class);
        }
        return userApiService.findFraisByEleve(classeId, anneeScolaireId, inscriptionId, eleveId, parentId, etablissementId);
    }

    /**
     * montant is passed as a String, not a number, so the caller decides its text form.
     */
    public static Call<NgResponse<dev.callafen.net.ngsm_app.models.PaiementFrais>> payeFraisBymontant(
            Long parentId,
            String montant,
            Long inscriptionFraisId,
            String modePaiement,
            String numeroPaiement,
            String frais) {
        if (userApiService == null) {
            userApiService = NGSMUtil.getRetrofit().create(UserApiService.class);
        }
        return userApiService.payeFraisBymontant(parentId, montant, inscriptionFraisId, modePaiement, numeroPaiement, frais);
    }

    public static Call<NgResponse<List<dev.callafen.net.ngsm_app.models.Inscription>>> findInscriptionEtablissementByParent(Long anneeScolaireId, Long parentId, Long etablissementId, Long classeId, Long eleveId) {
        if (userApiService == null) {
            userApiService = NGSMUtil.getRetrofit().create(UserApiService.class);
        }
        // eleveId is forwarded before classeId, the reverse of this method's parameter order. The
        // API's fourth argument therefore receives eleveId and its fifth receives classeId.
        return userApiService.findInscriptionEtablissementByParent(anneeScolaireId, parentId, etablissementId, eleveId, classeId);
    }

    public static Call<NgResponse<List<dev.callafen.net.ngsm_app.models.Note>>> findNotesByInscription(
            Long classeId,
            Long anneeScolaireId,
            Long eleveId,
            Long etablissementId) {
        if (userApiService == null) {
            userApiService = NGSMUtil.getRetrofit().create(UserApiService.class);
        }
        // The third and fifth API arguments are fixed to empty strings, so callers cannot supply
        // them.
        return userApiService.findNotesByInscription(
                classeId,
                anneeScolaireId,
                "",
                eleveId,
                "", etablissementId);
    }

    public static Call<NgResponse<List<dev.callafen.net.ngsm_app.models.PaiementFrais>>> findPaiementsByParent(Long anneeScolaireId, Long parentId, Long etablissementId) {
        if (userApiService == null) {
            userApiService = NGSMUtil.getRetrofit().create(UserApiService.class);
        }
        return userApiService.findPaiementsByParent(anneeScolaireId, parentId, etablissementId);
    }

    public static Call<NgResponse<dev.callafen.net.ngsm_app.models.EmploieDuTemps>> findEmploieDuTempsByClasse(Long anneeScolaireId, Long classeId, Long idEtablissement) {
        if (userApiService == null) {
            userApiService = NGSMUtil.getRetrofit().create(UserApiService.class);
        }
        return userApiService.findEmploieDuTempsByClasse(anneeScolaireId, classeId, idEtablissement);
    }

    public static Call<NgResponse<List<dev.callafen.net.ngsm_app.models.ClasseMatiere>>> findCoursMatiereByClasse(Long anneeScolaireId, String enseignantId, Long idEtablissement, Long classeId) {
        if (userApiService == null) {
            userApiService = NGSMUtil.getRetrofit().create(UserApiService.class);
        }
        // The fourth API argument is always true. enseignantId is a String here, while the other
        // ids are Long.
        return userApiService.findCoursMatiereByClasse(anneeScolaireId, enseignantId, idEtablissement, true, classeId);
    }

    public static Call<NgResponse<List<dev.callafen.net.ngsm_app.models.File>>> findCoursByMatiere(Long modulClasseId) {
        if (userApiService == null) {
            userApiService = NGSMUtil.getRetrofit().create(UserApiService.class);
        }
        return userApiService.findCoursByMatiere(modulClasseId);
    }

    public static Call<NgResponse<List<dev.callafen.net.ngsm_app.models.Exercice>>> findExerciceByClasse(Long classeId, Long anneeScolaireId) {
        if (userApiService == null) {
            userApiService = NGSMUtil.getRetrofit().create(UserApiService.class);
        }
        // Adds a fixed true as the third API argument.
        return userApiService.findExerciceByClasse(classeId, anneeScolaireId, true);
    }

    public static Call<NgResponse<dev.callafen.net.ngsm_app.models.CorrectionExercice>> correctionExercice(Long exerciceId) {
        if (userApiService == null) {
            userApiService = NGSMUtil.getRetrofit().create(UserApiService.class);
        }
        // Maps onto the API's downloadCorrection method rather than a method of the same name.
        return userApiService.downloadCorrection(exerciceId);
    }

    public static Call<NgResponse<dev.callafen.net.ngsm_app.models.ReponseExercice>> uploadedReponse(dev.callafen.net.ngsm_app.models.ReponseExercice reponseExercice) {
        if (userApiService == null) {
            userApiService = NGSMUtil.getRetrofit().create(UserApiService.class);
        }
        return userApiService.uploadedReponse(reponseExercice);
    }

    public static Call<NgResponse<dev.callafen.net.ngsm_app.models.ReponseExercice>> saveReponse(dev.callafen.net.ngsm_app.models.ReponseExercice reponseExercice) {
        if (userApiService == null) {
            userApiService = NGSMUtil.getRetrofit().create(UserApiService.class);
        }
        // Sends the same uploadedReponse request as the method above, so saveReponse and
        // uploadedReponse behave identically.
        return userApiService.uploadedReponse(reponseExercice);
    }

    public static Call<NgResponse<dev.callafen.net.ngsm_app.models.Reponse>> repondre(Reponse reponse) {
        if (userApiService == null) {
            userApiService = NGSMUtil.getRetrofit().create(UserApiService.class);
        }
        // Sends a Reponse carrying eleveId, exerciceId and a list of String upload entries, and
        // expects a Reponse back.
        return userApiService.repondre(reponse);
    }

    public static Call<NgResponse<List<CorrectionExercice>>> findCorrectionExerciceByEleve(
            Long classeId,
            Long anneeScolaireId,
            Long exerciceId,
            Long eleveId
    ) {
        if (userApiService == null) {
            userApiService = NGSMUtil.getRetrofit().create(UserApiService.class);
        }
        // Calls the API's findCorrectionExerciceByInscription with an empty string as its second
        // argument, placed between classeId and anneeScolaireId.
        return userApiService.findCorrectionExerciceByInscription(classeId, "", anneeScolaireId, exerciceId, eleveId);
    }

}
