/*
 * Tests check that RaveXMLAutoupdateType fills {platform_code} in update-center URLs from os.name
 * and os.arch, turns spaces into pluses and keeps a preset platform_code property. They also check
 * that its factory prefers url_key over url, and that the layer registers an enabled center. All
 * tests share JVM-wide system properties, so restore undoes them after each one.
 */
package com.sun.rave.raveupdate;

import java.io.IOException;
import java.net.URL;

import org.junit.After;
import org.junit.Test;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.filesystems.XMLFileSystem;

import static org.junit.Assert.*;

public class RaveXMLAutoupdateTypeTest {

    /**
     * Read once at class load so restore can put back the real os.name.
     */
    private static final String OS = System.getProperty("os.name");
    private static final String ARCH = System.getProperty("os.arch");

    @After
    public void restore() {
        System.setProperty("os.name", OS);
        System.clearProperty("platform_code");
    }

    private static String modify(String os) throws IOException {
        System.setProperty("os.name", os);
        return new RaveXMLAutoupdateType().modifyURL(new URL("http://h/a b/{platform_code}")).toString();
    }

    @Test
    public void urlGetsPlatformCodeOnceAndPluses() throws IOException {
        assertEquals("http://h/a+b/Linux_" + ARCH, modify("Linux"));
        // Cleared so the next call derives the code from the new os.name rather than reusing one
        // left in platform_code.
        System.clearProperty("platform_code");
        assertEquals("http://h/a+b/Windows_" + ARCH, modify("Windows 10"));
        System.clearProperty("platform_code");
        assertEquals("http://h/a+b/other", modify("FreeBSD"));
        System.setProperty("platform_code", "mine");
        assertEquals("http://h/a+b/mine", modify("Linux"));
        // h:x gives the rebuilt URL a non-numeric port, so the URL is malformed and null is
        // expected rather than an exception.
        System.setProperty("platform_code", "h:x");
        assertNull(new RaveXMLAutoupdateType().modifyURL(new URL("http://{platform_code}/")));
    }

    /**
     * Builds an in-memory file with the attributes the factory reads; enabled=false must come
     * through whichever URL is chosen.
     */
    private static String create(Object url, String key) throws IOException {
        FileObject file = FileUtil.createMemoryFileSystem().getRoot().createData("uc");
        file.setAttribute("url", url);
        file.setAttribute("url_key", key);
        file.setAttribute("enabled", false);
        RaveXMLAutoupdateType type = RaveXMLAutoupdateType.createRaveXMLAutoupdateType(file);
        assertFalse(type.isEnabled());
        return type.getServerURL().toString();
    }

    @Test
    public void factoryTakesUrlKeyElseUrl() throws IOException {
        System.setProperty("platform_code", "p");
        // The key wins over url, and p replaces {platform_code} in the expected default.
        assertEquals("http://localhost:8080/updates/p/catalog.xml", create("http://x", "URL_Default"));
        assertEquals("http://h/s", create("http://h/s", null));
        assertEquals("http://h/u", create(new URL("http://h/u"), null));
    }

    @Test(expected = IOException.class)
    public void factoryRejectsMalformedUrl() throws IOException {
        // Unparseable url text must surface from the factory as IOException.
        create("not a url", null);
    }

    @Test
    public void layerCreatesEnabledUpdateCenter() throws Exception {
        FileObject file = new XMLFileSystem(RaveXMLAutoupdateType.class.getResource("layer.xml"))
                .findResource("Services/AutoupdateType/rave_update_center.instance");
        RaveXMLAutoupdateType type = (RaveXMLAutoupdateType) file.getAttribute("instanceCreate");
        assertTrue(type.isEnabled());
        String url = type.getServerURL().toString();
        // platform_code is read only after getServerURL, which the expectation shows leaves it
        // set.
        assertEquals("http://localhost:8080/rave/" + System.getProperty("platform_code") + "/catalog.xml", url);
    }
}
