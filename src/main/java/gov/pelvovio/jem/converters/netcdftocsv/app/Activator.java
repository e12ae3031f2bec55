/*
 * Plug-in activator that, while it is being constructed, reads the product version from the
 * product file in this bundle and stores it in Application. It then picks a log4j setup and writes
 * one info line with the product name, version, plug-in version and logging mode. start and stop
 * set and clear the shared instance that getDefault returns, so getDefault gives null before start
 * and after stop.
 */
package gov.pelvovio.jem.converters.netcdftocsv.app;

import com.google.common.base.MoreObjects;

import java.io.File;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Activator extends AbstractUIPlugin {
    /**
     * Bundle-relative path; when no such entry exists, the constructor falls back to log4j's basic
     * console configuration.
     */
    public static final String LOG_CONFIG_PATH = "/log4j.properties";
    private static Activator plugin;
    public static final String PLUGIN_ID = "gov.pelvovio.jem.converters.netcdftocsv";
    public static final String PRODUCT_FILE_PATH = "/netcdftocsv.product";

    /**
     * Returns the shared instance
     * 
     * @return the shared instance
     */
    public static Activator getDefault() {
        return plugin;
    }

    /**
     * Returns an image descriptor for the image file at the given plug-in
     * relative path
     * 
     * @param path
     *            the path
     * @return the image descriptor
     */
    public static ImageDescriptor getImageDescriptor(String path) {
        return AbstractUIPlugin.imageDescriptorFromPlugin(PLUGIN_ID, path);
    }

    public Activator() {
        // Create the application info object for logging
        MoreObjects.ToStringHelper appInfo = MoreObjects.toStringHelper(Platform.getProduct().getName());

        // Get the product version
        Bundle bundle = Platform.getBundle(Activator.PLUGIN_ID);
        try {
            Path productFilePath = new Path(Activator.PRODUCT_FILE_PATH);
            URL productFileURL = FileLocator.find(bundle, productFilePath, null);
            // Turns the bundle URL into a local file URL so that the standard XML parser can open
            // the product file by path.
            String productFile = new File(FileLocator.toFileURL(productFileURL).getPath()).getAbsolutePath();
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(productFile);
            NodeList nodeList = doc.getElementsByTagName("product");
            // Only the first product element is read, and its version attribute becomes the
            // product version: version="1.2.3" gives "1.2.3".
            Node versionNode = nodeList.item(0).getAttributes().getNamedItem("version");
            Application.setProductVersion(versionNode.getNodeValue());
            appInfo.add("version", Application.getProductVersion());
        } catch (Exception e) {
            // On any failure, such as unparsable XML or a missing product element or version
            // attribute, the summary records the exception in place of a version.
            appInfo.add("version", e);
        }
        // Ensures the product version is not null after construction: if no version was set above,
        // the empty string is stored.
        Application.setProductVersion(MoreObjects.firstNonNull(Application.getProductVersion(), ""));

        // Add the plug-in version to the application info
        try {
            // Reports the version of the bundle that defines the running product, which need not
            // be this plug-in's bundle.
            appInfo.add("pluginVersion", Platform.getProduct().getDefiningBundle().getVersion());
        } catch (Exception e) {
            appInfo.add("pluginVersion", e);
        }

        // Configure the logger - log4j
        URL url = FileLocator.find(bundle, new Path(Activator.LOG_CONFIG_PATH), null);
        if (url != null) {
            PropertyConfigurator.configure(url);
            appInfo.add("logging", "custom");
        } else {
            BasicConfigurator.configure();
            appInfo.add("logging", "basic");
        }
        // Log the application info
        Logger.getRootLogger().info(appInfo.toString());
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.
     * BundleContext)
     */
    @Override
    public void start(BundleContext context) throws Exception {
        super.start(context);
        // Set only after super.start returns; if it throws, getDefault stays null.
        plugin = this;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.
     * BundleContext)
     */
    @Override
    public void stop(BundleContext context) throws Exception {
        // Cleared before super.stop, so callers stop getting the instance while it shuts down.
        plugin = null;
        super.stop(context);
    }
}
