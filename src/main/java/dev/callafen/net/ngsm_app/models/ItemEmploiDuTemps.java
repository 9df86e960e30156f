/*
 * Holds heureDebut and heureFin strings, seven Matiere references from lundiMatiere through
 * dimanchediMatiere, and a parent EmploieDuTemps. Lombok generates its getters and setters.
 * Identity rests on id alone, because equals and hashCode both read nothing else.
 */
package dev.callafen.net.ngsm_app.models;

import com.owlike.genson.annotation.JsonProperty;

import java.util.Objects;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ItemEmploiDuTemps {

    @JsonProperty("id")
    private Long id;

    /**
     * Public as well as Lombok-accessed, so code may read or write it directly without the setter.
     */
    @JsonProperty("heureDebut")
    public String heureDebut;

    @JsonProperty("heureFin")
    public String heureFin;

    @JsonProperty("lundiMatiere")
    private Matiere lundiMatiere;

    @JsonProperty("mardiMatiere")
    private Matiere mardiMatiere;

    @JsonProperty("mercrediMatiere")
    private Matiere mercrediMatiere;

    @JsonProperty("jeudiMatiere")
    private Matiere jeudiMatiere;

    @JsonProperty("vendrediMatiere")
    private Matiere vendrediMatiere;

    @JsonProperty("samediMatiere")
    private Matiere samediMatiere;

    /**
     * The JSON key repeats the field name exactly as spelled.
     */
    @JsonProperty("dimanchediMatiere")
    private Matiere dimanchediMatiere;

    @JsonProperty("emploieDuTemps")
    private EmploieDuTemps emploieDuTemps;

    public ItemEmploiDuTemps() {
    }

    /**
     * Assigns every field in declaration order; any argument may be null.
     */
    public ItemEmploiDuTemps(Long id, String heureDebut, String heureFin, Matiere lundiMatiere, Matiere mardiMatiere, Matiere mercrediMatiere, Matiere jeudiMatiere, Matiere vendrediMatiere, Matiere samediMatiere, Matiere dimanchediMatiere, EmploieDuTemps emploieDuTemps) {
        this.id = id;
        this.heureDebut = heureDebut;
        this.heureFin = heureFin;
        this.lundiMatiere = lundiMatiere;
        this.mardiMatiere = mardiMatiere;
        this.mercrediMatiere = mercrediMatiere;
        this.jeudiMatiere = jeudiMatiere;
        this.vendrediMatiere = vendrediMatiere;
        this.samediMatiere = samediMatiere;
        this.dimanchediMatiere = dimanchediMatiere;
        this.emploieDuTemps = emploieDuTemps;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        // Objects.hashCode gives 0 for a null id, so a null id yields 7*41 = 287 and id 3L yields
        // 287 + 3 = 290.
        hash = 41 * hash + Objects.hashCode(this.id);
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
        // Because of the getClass comparison, an instance of a subclass never equals an
        // ItemEmploiDuTemps, even with the same id.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ItemEmploiDuTemps other = (ItemEmploiDuTemps) obj;
        // Objects.equals treats two null ids as equal.
        if (!Objects.equals(this.id, other.id)) {
            return false;
        }
        return true;
    }

}
