package app.sdk.core.base.model;

/** A download asked for by a page: what to fetch (url), its label (title) and how it is handled. */
public class RequestParams {
    public int mode;
    public int category;
    public int kind;
    public String title;
    public String url;
    public int status;
}
