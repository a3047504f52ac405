package ad.control;

/** What happened to an opened ad; the ordinal is reported. */
public enum OpenEvent {
    OPENED, CLOSED
}
