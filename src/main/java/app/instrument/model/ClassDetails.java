package app.instrument.model;

/**
 * Details of a purchased item, keyed by its label (the order key the pay code caches).
 */
public class ClassDetails {

    public final String label;

    public ClassDetails(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
