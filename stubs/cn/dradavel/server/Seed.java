/*
 * Replacement of the app's server (stands for the *.example hosts the helpers post to): its seed data.
 */
package cn.dradavel.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.TreeSet;

/**
 * The seed files: {@code seed.json}, then every {@code seed-*.json}, in the package folder
 * {@code cn/dradavel/server/}. Each is a JSON object whose "accounts" key holds accounts and whose
 * other keys hold the rows of the table of that name (see {@link Store#load}). They are read from
 * the classpath, or else from {@value #SOURCE_DIR} under the working folder.
 */
public final class Seed {

    static final String DIR = "cn/dradavel/server";
    static final String SOURCE_DIR = "stubs/" + DIR;

    private Seed() {
    }

    /** Loads every seed file into the store. */
    static void loadAll(Store store) {
        ClassLoader loader = Seed.class.getClassLoader();
        TreeSet<String> names = Scan.entries(loader, DIR);
        if (!names.contains("seed.json")) {
            names = Scan.fileEntries(new File(SOURCE_DIR));
        }
        if (!names.contains("seed.json")) {
            System.err.println("[server] seed.json not found (classpath " + DIR + " or " + SOURCE_DIR + ")");
        }
        if (names.remove("seed.json")) {
            store.load(read("seed.json").getAsJsonObject());
        }
        for (String name : names) {
            if (name.startsWith("seed-") && name.endsWith(".json")) {
                store.load(read(name).getAsJsonObject());
            }
        }
    }

    /**
     * Reads a JSON file of the server's folder: from the classpath, else from {@value #SOURCE_DIR}.
     * Returns null when it is in neither.
     */
    public static JsonElement read(String name) {
        try {
            InputStream in = Seed.class.getClassLoader().getResourceAsStream(DIR + "/" + name);
            if (in == null) {
                File file = new File(SOURCE_DIR, name);
                if (!file.isFile()) {
                    return null;
                }
                in = Files.newInputStream(file.toPath());
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return new JsonParser().parse(reader);
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed file " + name, e);
        }
    }
}
