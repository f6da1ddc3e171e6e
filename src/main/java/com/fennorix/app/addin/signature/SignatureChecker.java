/*
 * Checks the app's signing signature against a value read from an XML config and reports the
 * result to the entry. onResume parses configs/anti_cheating.config.xml into expectedSignatures
 * and then starts a thread running run. Because the list is assigned before Thread.start, the new
 * thread sees it. run compares the first signature of the installed package with the first
 * expected string and passes the outcome to entry.setActive. When killOnMismatch is set, a
 * mismatch finishes the activity and kills the process. The remaining lifecycle hooks do nothing.
 */
package com.fennorix.app.addin.signature;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.fennorix.app.addin.AddinBase;
import com.fennorix.platform.media.ResourceLoader;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SignatureChecker extends AddinBase implements Runnable {
    /**
     * When false, a mismatch only reaches entry.setActive(false). When true, the activity is
     * finished and the process is killed as well.
     */
    public static boolean killOnMismatch = false;

    public static boolean checkEnabled = false;

    /**
     * Raw list of strings in document order; run compares only element 0.
     */
    private List expectedSignatures;

    @Override
    public final void onResume() {
        try {
            final InputStream inputStream = ResourceLoader.openStreamFrom("configs/", "anti_cheating.config.xml");

            expectedSignatures = parseSignatures(inputStream);

            inputStream.close();
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        // Every onResume starts a new thread, so the package lookup and the comparison run off the
        // calling thread.
        new Thread(this).start();
    }

    @Override
    public final void reconnect() {
    }

    @Override
    public final void disconnect() {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onPause() {
    }

    @Override
    public void run() {
        try {
            // A config with no matching entries gives an empty list, and then setActive is never
            // called.
            if (expectedSignatures.size() == 0) {
                return;
            }

            final String expected = (String) expectedSignatures.get(0);
            final PackageInfo pi = entry.getPackageManager().getPackageInfo(entry.getPackageName(),
                    PackageManager.GET_SIGNATURES);

            // toCharsString renders the signature as hex characters, and equals makes the match
            // exact and case-sensitive. Only signatures[0] is examined, even when the package has
            // more than one.
            final boolean matched = pi.signatures[0].toCharsString().equals(expected);

            entry.setActive(matched);

            if (killOnMismatch && !matched) {
                // kill silently
                entry.finish();

                android.os.Process.killProcess(android.os.Process.myPid());
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

    }

    @Override
    public final void dispose() {
    }

    @Override
    public final void onValueChanged(Object newValue) {
    }

    @Override
    public final String getPrefix() {
        return null;
    }

    /**
     * Collects the text of every element child named PackageName, ignoring case, under each App
     * element. For example, two App elements with one PackageName each give a two-element list. A
     * parse error is printed and the entries gathered so far are returned, so the result is never
     * null.
     */
    private static List parseSignatures(InputStream is) {
        final List expected = new ArrayList<String>();

        try {
            final Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is);
            final Element root = doc.getDocumentElement();
            final NodeList apps = root.getElementsByTagName("App");

            for (int i = 0; i < apps.getLength(); i++) {
                final Element app = (Element) apps.item(i);
                final NodeList properties = app.getChildNodes();

                for (int j = 0; j < properties.getLength(); j++) {
                    final Node property = properties.item(j);

                    if (property.getNodeType() == Node.ELEMENT_NODE
                            && "PackageName".equalsIgnoreCase(property.getNodeName())) {
                        expected.add(property.getFirstChild().getNodeValue());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return expected;
    }
}
