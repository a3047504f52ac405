/*
 * An immutable pair of strings made through the nested builder: set title and owner on
 * OwnerTitleBuilder, then build copies both into final fields. A value never set stays null.
 */
package app.instrument.model;

/**
 * An order entry: its title (the order remark) and its owner (the transaction number).
 */
public class OwnerTitle {

    public final String title;
    public final String owner;

    public OwnerTitle(OwnerTitleBuilder builder) {
        this.title = builder.title;
        this.owner = builder.owner;
    }

    public String getTitle() {
        return title;
    }

    public String getOwner() {
        return owner;
    }

    /**
     * Setters return the builder for chaining. build can be called again to make another instance
     * with the current values.
     */
    public static class OwnerTitleBuilder {
        public String title;
        public String owner;

        public OwnerTitleBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public OwnerTitleBuilder setOwner(String owner) {
            this.owner = owner;
            return this;
        }

        public OwnerTitle build() {
            return new OwnerTitle(this);
        }
    }
}
