/*
 * Stand-in for the IDE's part: reads a layer (the file named, else this module's own), creates
 * each update center under Services/AutoupdateType and prints it.
 */
package org.netbeans.modules.autoupdate;

import java.io.File;
import java.net.URL;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.XMLFileSystem;

public class UpdateCenters {

    public static void main(String[] args) throws Exception {
        URL layer = args.length > 0 ? new File(args[0]).toURI().toURL()
                : UpdateCenters.class.getResource("/com/sun/rave/raveupdate/layer.xml"); // NOI18N
        FileObject folder = new XMLFileSystem(layer).findResource("Services/AutoupdateType"); // NOI18N
        for (FileObject file : folder.getChildren()) {
            // null where the factory failed
            Object type = file.getAttribute("instanceCreate"); // NOI18N
            if (type instanceof XMLAutoupdateType) {
                XMLAutoupdateType center = (XMLAutoupdateType) type;
                System.out.println(file.getName() + " enabled=" + center.isEnabled() + " " + center.getServerURL());
            }
        }
    }
}
