/*
 * Exercise answer with its uploaded files, a text description, the pupil, and its creation and
 * last update dates, all with Lombok accessors.
 */
package dev.callafen.net.ngsm_app.models;

import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ReponseExercice {
    private List<File> uploadFileDatas;
    private String description;
    private Eleve eleve;
    private Date dateCreated;
    private Date lastUpdated;
}
