package com.sun.rave.raveupdate;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import org.netbeans.modules.autoupdate.XMLAutoupdateType;
import org.openide.ErrorManager;
import org.openide.filesystems.FileObject;
import org.openide.util.NbBundle;

/**
 * RaveXMLAutoupdateType.java
 *
 * Subclass of XMLAutoupdateType for Rave Update Center
 *
 * @see XMLAutoupdateType
 *
 */
public class RaveXMLAutoupdateType extends XMLAutoupdateType {
    
    static final long serialVersionUID =2254731310578614840L;
    
    
    private static final String PLATFORM_CODE = "platform_code"; // NOI18N
    
    /** Creates a new instance of RaveXMLAutoupdateType */
    public RaveXMLAutoupdateType() {
    }
    
    /** Creates a new instance of RaveXMLAutoupdateType
     *  @param url URL of the server with updates
     *  @param name diplay name
     *  @param file file object providing additional configuration
     * @param key URL key for localization
     * @param b enabled
     */
    public RaveXMLAutoupdateType(URL url, String name, FileObject file, String key, Boolean b) {
        super(url, name, file, key, b);
    }
    
    protected String replace(String original) {
        return super.replace(original);
    }
    
    
    /** Modifies URL. Sets the {platform_code} system property if it is
     * not set yet and converts spaces to '+'.
     * @param original URL to modify
     * @return Properly set URL which points to Update Download Support.
     * If the modified URL is illegal then null is returned.
     */
    protected URL modifyURL(URL original) {
        URL retValue = null;
        
        // platform code - Rave-specific
        if (System.getProperty(PLATFORM_CODE,null)==null) {
            // Set once per JVM: later calls keep the first value, and a value supplied on the
            // command line is never overwritten.
            String os =System.getProperty("os.name");
            boolean bWin = os.startsWith("Windows");
            if (os.startsWith("Linux") || os.startsWith("Mac") || bWin || os.startsWith("SunOS")) {
                StringBuffer sb = new StringBuffer();
                // All Windows variants collapse to "Windows", while other OS names keep their full
                // text, e.g. "Linux" on "amd64" gives "Linux_amd64".
                sb.append(bWin?"Windows":os);
                sb.append('_');
                sb.append(System.getProperty("os.arch"));

                System.setProperty(PLATFORM_CODE,sb.toString());
            } else {
                // Any OS not matched above, such as one named "FreeBSD", is reported as "other".
                System.setProperty(PLATFORM_CODE,"other");
            }        
        }


        // Runs after platform_code is set so the superclass substitution can read it.
        URL superURL = super.modifyURL(original);
        if (superURL == null)
            return null;
        String tmpURL = superURL.toString();
        
        // convert ' ' to '+'
        tmpURL = tmpURL.replaceAll(" ", "+"); // NOI18N

        // A malformed result is reported through ErrorManager rather than thrown, so callers must
        // handle a null return.
        try {
            retValue = new URL(tmpURL);
        } catch (MalformedURLException e) {
            ErrorManager.getDefault().notify(e);
        }
        
        return retValue;
    }
    
    /** Create object as instructed in layer file.
     * @param file <code>FileObject</code> the layer file with initialization.
     * @return create object under specified name.
     * @exception IOException thrown if instantiation fails.
     */
    public static RaveXMLAutoupdateType createRaveXMLAutoupdateType(
            FileObject file) throws IOException {
        URL url;
        // A "url_key" attribute takes precedence over "url" and is resolved from the
        // XMLAutoupdateType bundle, not this class's.
        String sKey = (String) file.getAttribute("url_key");
        
        if (sKey != null) {
            url = new URL(NbBundle.getBundle(XMLAutoupdateType.class).getString (sKey));
        } else {
            Object o = file.getAttribute("url");
            // The "url" attribute may hold either a String or a URL; any other type fails the cast
            // with ClassCastException.
            if (o instanceof String)
                url = new URL((String)o);
            else
                url = (URL) o;
        }
            
        // A missing "enabled" attribute is passed on as null.
        Boolean enabled = (Boolean) file.getAttribute("enabled");
        
        return new RaveXMLAutoupdateType (url, null, file, sKey, enabled);
    }
    
}
