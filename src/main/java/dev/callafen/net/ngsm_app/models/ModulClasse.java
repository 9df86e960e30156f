/*
 * Holds one module's placement in a class for a school year: the teacher, hourly volume and rate,
 * coefficient, publication flag and attached files. Genson @JsonProperty annotations set the JSON
 * key names, and Lombok generates most of the accessors. Identity rests on id alone, because
 * equals and hashCode ignore every other field. A copy constructor builds a new placement that
 * reuses the source's year, class, teacher, rate and volume, but it starts with fresh timestamps
 * and no id.
 */
package dev.callafen.net.ngsm_app.models;

import com.owlike.genson.annotation.JsonProperty;

import java.util.Date;
import java.util.List;
import java.util.Objects;

import lombok.Getter;
import lombok.Setter;

public class ModulClasse {

    /**
     * Every constructor sets this to the time of construction. No getter or setter is declared for
     * it or for lastUpdated.
     */
    @JsonProperty("date_created")
    private Date dateCreated = new Date();

    @JsonProperty("last_updated")
    private Date lastUpdated = new Date();

    @Getter
    @Setter
    private boolean enabled = true;

    @JsonProperty("volume_heure")
    @Getter
    @Setter
    private Float volumeHeure = 0F;


    @Setter
    @Getter
    private Boolean isCoursDelete = true;

    @JsonProperty("publie")
    @Getter
    @Setter
    private Boolean publie;


    @Setter
    @Getter
    private AnneeScolaire anneeScolaire;

    @Setter
    @Getter
    private Classe classe;

    @Setter
    @Getter
    private Enseignant enseignant;


    @JsonProperty("montant_by_heure")
    @Getter
    @Setter
    private Long montantByHeure;

    @Getter
    @Setter
    @JsonProperty("id")
    private Long id;

    @Setter
    @Getter
    private float coefficient;

    @Getter
    @Setter
    private Modul modul;

    @Getter
    @JsonProperty("moduls")
    private transient List<Modul> moduls;

    @JsonProperty("uploadFileDatas")
    @Setter
    @Getter
    private transient List<File> uploadFileDatas;

    @JsonProperty("description")
    @Setter
    @Getter
    private String description;

    @Setter
    @Getter
    private transient User user;

    /**
     * Only this constructor defaults publie to true. The copy constructor leaves it null, and the
     * full constructor takes the caller's value.
     */
    public ModulClasse() {
        this.publie = true;
    }

    /**
     * id, coefficient, modul, publie, description and the lists are not carried over. The copy
     * therefore has a null id, which makes it equal to any other instance without an id but not to
     * a source that has one. The year, class and teacher are the same object references, not
     * clones.
     */
    public ModulClasse(ModulClasse classe) {
        this.dateCreated = new Date();
        this.lastUpdated = new Date();
        this.anneeScolaire = classe.getAnneeScolaire();
        this.classe = classe.getClasse();
        this.enseignant = classe.getEnseignant();
        this.montantByHeure = classe.getMontantByHeure();
        this.volumeHeure = classe.getVolumeHeure();
    }

    /**
     * volumeHeure is not a parameter here and stays at 0F. The timestamps, enabled and
     * isCoursDelete keep their field defaults.
     */
    public ModulClasse(Long id, float coefficient, Long montantByHeure, Enseignant enseignant, Modul modul, Classe classe, AnneeScolaire anneeScolaire, List<Modul> moduls, Boolean publie, List<File> uploadFileDatas, String description, User user) {
        this.id = id;
        this.coefficient = coefficient;
        this.montantByHeure = montantByHeure;
        this.enseignant = enseignant;
        this.modul = modul;
        this.classe = classe;
        this.anneeScolaire = anneeScolaire;
        this.moduls = moduls;
        this.publie = publie;
        this.uploadFileDatas = uploadFileDatas;
        this.description = description;
        this.user = user;
    }

    public void setModules(List<Modul> moduls) {
        this.moduls = moduls;
    }

    @Override
    public int hashCode() {
        // Only id is mixed in. A null id gives 7*97 + 0 = 679, and id 5 gives 679 + 5 = 684.
        int hash = 7;
        hash = 97 * hash + Objects.hashCode(this.id);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // The class must match exactly, so a subclass instance never equals a ModulClasse, even
        // when the ids are the same.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ModulClasse other = (ModulClasse) obj;
        if (!Objects.equals(this.id, other.id)) {
            return false;
        }
        return true;
    }

}
