/*
 * Stand-in for XMLAutoupdateType of the IDE's autoupdate module, which no registry serves:
 * only what this module and UpdateCenters call.
 */
package org.netbeans.modules.autoupdate;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.openide.filesystems.FileObject;

public class XMLAutoupdateType {

    private URL url;
    private boolean enabled = true;

    public XMLAutoupdateType() {
    }

    public XMLAutoupdateType(URL url, String name, FileObject file, String key, Boolean enabled) {
        this.url = url;
        this.enabled = !Boolean.FALSE.equals(enabled);
    }

    /** Puts the system property <code>name</code> in place of each <code>{name}</code> that has one. */
    protected String replace(String original) {
        Matcher m = Pattern.compile("\\{([^{}]+)\\}").matcher(original); // NOI18N
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String value = System.getProperty(m.group(1));
            m.appendReplacement(sb, Matcher.quoteReplacement(value == null ? m.group() : value));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** @return the URL with its tokens replaced, or null if that is malformed */
    protected URL modifyURL(URL original) {
        try {
            return new URL(replace(original.toString()));
        } catch (MalformedURLException e) {
            return null;
        }
    }

    public URL getServerURL() {
        return modifyURL(url);
    }

    public boolean isEnabled() {
        return enabled;
    }
}
