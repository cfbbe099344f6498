package com.renromex.tutuba.project;

/**
 * A signed cooperation agreement of a project; disclosureCard is the image of the signed card.
 */
public class ProjectAgreement {
    private String id;
    private String disclosureCard;

    public String getId() {
        return id;
    }

    public String getDisclosureCard() {
        return disclosureCard;
    }
}
