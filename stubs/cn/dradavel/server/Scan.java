/*
 * Replacement of the app's server (stands for the *.example hosts the helpers post to): finds its files.
 */
package cn.dradavel.server;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/** Lists the files of a classpath folder (class folders and jars). */
final class Scan {

    private Scan() {
    }

    /** Names of the files directly in {@code dir} (e.g. "cn/dradavel/server/routes"), sorted. */
    static TreeSet<String> entries(ClassLoader loader, String dir) {
        TreeSet<String> names = new TreeSet<>();
        try {
            Enumeration<URL> urls = loader.getResources(dir);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if ("file".equals(url.getProtocol())) {
                    names.addAll(fileEntries(new File(URLDecoder.decode(url.getPath(), StandardCharsets.UTF_8.name()))));
                } else {
                    URLConnection connection = url.openConnection();
                    if (connection instanceof JarURLConnection) {
                        connection.setUseCaches(false);
                        try (JarFile jar = ((JarURLConnection) connection).getJarFile()) {
                            Enumeration<JarEntry> entries = jar.entries();
                            while (entries.hasMoreElements()) {
                                String name = entries.nextElement().getName();
                                if (name.startsWith(dir + "/")) {
                                    String rest = name.substring(dir.length() + 1);
                                    if (!rest.isEmpty() && rest.indexOf('/') < 0) {
                                        names.add(rest);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            System.err.println("[server] cannot list " + dir + ": " + e);
        }
        return names;
    }

    /** Names of the files directly in a folder of the file system, sorted. */
    static TreeSet<String> fileEntries(File folder) {
        TreeSet<String> names = new TreeSet<>();
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    names.add(file.getName());
                }
            }
        }
        return names;
    }
}
