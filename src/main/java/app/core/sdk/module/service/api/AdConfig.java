package app.core.sdk.module.service.api;

/** The plugin service told whether a special pay type is on offer. */
public interface AdConfig {
    void setHasSpecialPayType(boolean hasSpecialPayType);
}
