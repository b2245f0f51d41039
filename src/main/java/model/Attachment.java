package model;

/**
 * A document of a notification: its title and the URL it is loaded from.
 */
public class Attachment {

    private String mTitle;
    private String mUrl;

    public Attachment(String title, String url) {
        mTitle = title;
        mUrl = url;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getUrl() {
        return mUrl;
    }
}
