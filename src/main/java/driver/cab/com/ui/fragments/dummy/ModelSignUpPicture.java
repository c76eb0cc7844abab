/*
 * A mutable holder in which only the picked image can change after construction, through
 * setImaeg64; id, content, status and drawable stay fixed. content is also a public final field,
 * so it can be read directly or through getContent.
 */
package driver.cab.com.ui.fragments.dummy;

/**
 * A document picture in a list: its name, the picked image (a file path or an https URL; empty
 * while none is picked), whether it may be removed, and the drawable shown while it is empty.
 */
public class ModelSignUpPicture {

    /**
     * id has no getter, so nothing outside this class reads it.
     */
    private final String id;
    public final String content;
    private String imaeg64;
    private boolean status;
    private int drawable;

    public ModelSignUpPicture(String id, String content, String imaeg64, boolean status, int drawable) {
        this.id = id;
        this.content = content;
        this.imaeg64 = imaeg64;
        this.status = status;
        this.drawable = drawable;
    }

    public String getContent() {
        return content;
    }

    public String getImaeg64() {
        return imaeg64;
    }

    public void setImaeg64(String imaeg64) {
        this.imaeg64 = imaeg64;
    }

    public boolean isStatus() {
        return status;
    }

    public int getDrawable() {
        return drawable;
    }
}
