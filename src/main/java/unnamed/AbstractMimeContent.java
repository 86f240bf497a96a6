/*
 * Base for writable content that keeps its MIME type string and splits it into type and subtype at
 * the first slash; a null MIME type is rejected.
 */
package unnamed;

public abstract class AbstractMimeContent implements WritableContent {
    private final String mimeType;
    private final String type;
    private final String subtype;

    public AbstractMimeContent(String mimeType) {
        if (mimeType == null) throw new IllegalArgumentException("MIME type may not be null");
        
        this.mimeType = mimeType;
        
        int index = mimeType.indexOf('/');
        
        // Example: "image/jpeg" gives type "image" and subtype "jpeg"; "text" has no slash, so
        // type is "text" and subtype null; "a/b/c" gives subtype "b/c".
        if (index != -1){
            type = mimeType.substring(0,index);
            subtype = mimeType.substring(index+1);
        } else {
            type = mimeType;
            subtype = null;
        }
    }

    @Override
    public final String getMimeType(){
        return mimeType;
    }
}
