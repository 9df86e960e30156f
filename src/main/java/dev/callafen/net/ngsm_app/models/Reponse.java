package dev.callafen.net.ngsm_app.models;

import com.owlike.genson.annotation.JsonProperty;

import java.util.List;

/**
 * Body sent by UserService.repondre. Here the uploaded files are plain strings, unlike the File
 * list in ModulClasse.
 */
public class Reponse {

    @JsonProperty("eleveId")
    private Long eleveId;
    @JsonProperty("exerciceId")
    private Long exerciceId;
    @JsonProperty("uploadFileDatas")
    private List<String> uploadFileDatas;

    /**
     * @return the eleveId
     */
    public Long getEleveId() {
        return eleveId;
    }

    /**
     * @param eleveId the eleveId to set
     */
    public void setEleveId(Long eleveId) {
        this.eleveId = eleveId;
    }

    /**
     * @return the exerciceId
     */
    public Long getExerciceId() {
        return exerciceId;
    }

    /**
     * @param exerciceId the exerciceId to set
     */
    public void setExerciceId(Long exerciceId) {
        this.exerciceId = exerciceId;
    }

    /**
     * @return the uploadFileDatas
     */
    public List<String> getUploadFileDatas() {
        return uploadFileDatas;
    }

    /**
     * @param uploadFileDatas the uploadFileDatas to set
     */
    public void setUploadFileDatas(List<String> uploadFileDatas) {
        this.uploadFileDatas = uploadFileDatas;
    }

}
