/*
 * Scans a directory's AAR files for support-library references and rewrites only those that match,
 * using one Jetifier processor built once from the default config. Detection walks every zip
 * entry, including entries of embedded jars, and stops at the first match.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;

import java.io.File;
import java.nio.file.*;
import java.util.Set;

/**
 * java -cp JETIFIER_CLASSPATH tools/Jetify.java AAR_DIR
 * Rewrites each served library in AAR_DIR that is built on the old support library (android.support.*) to AndroidX
 * in place, with Jetifier's own processor and default mapping, as Android builds with Jetifier on do. AndroidX's
 * own libraries are left as they are.
 */
public class Jetify {
    public static void main(String[] a) throws Exception {
        Processor p = Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null, TimestampsPolicy.Companion.getKEEP_PREVIOUS());
        // Selection goes by file name alone, so any ".aar" whose name starts with "androidx." is
        // never opened.
        File[] aars = new File(a[0]).listFiles((dir, name) -> name.endsWith(".aar") && !name.startsWith("androidx."));
        for (File in : aars) {
            if (!usesSupportLibrary(in)) continue;
            // The processor writes to a sibling file that then replaces the original, so the
            // archive is overwritten only after transform2 returns.
            File out = new File(in.getPath() + ".jetified");
            p.transform2(Set.of(new FileMapping(in, out)), true, false);
            Files.move(out.toPath(), in.toPath(), StandardCopyOption.REPLACE_EXISTING);
            System.out.println("Jetify: " + in.getName() + " now uses AndroidX");
        }
    }

    private static boolean usesSupportLibrary(File aar) throws Exception {
        byte[] marker = "android/support/".getBytes(), dotted = "android.support.".getBytes();
        try (java.util.zip.ZipInputStream zip = new java.util.zip.ZipInputStream(Files.newInputStream(aar.toPath()))) {
            return scan(zip, marker, dotted);
        }
    }

    /** Whether an entry of the archive, or of a jar inside it, names the support library. */
    private static boolean scan(java.util.zip.ZipInputStream zip, byte[] marker, byte[] dotted) throws Exception {
        for (java.util.zip.ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
            if (entry.getName().endsWith(".jar")) {
                // The embedded jar is read as a zip straight from the outer stream's current
                // entry, without extracting it.
                if (scan(new java.util.zip.ZipInputStream(zip), marker, dotted)) return true;
                continue;
            }
            byte[] bytes = zip.readAllBytes();
            // Class files name classes with slashes, so every entry is searched for that form,
            // while the dotted form counts only in XML entries.
            if (contains(bytes, marker) || (entry.getName().endsWith(".xml") && contains(bytes, dotted))) return true;
        }
        return false;
    }

    private static boolean contains(byte[] data, byte[] part) {
        outer:
        for (int i = 0; i + part.length <= data.length; i++) {
            for (int j = 0; j < part.length; j++) if (data[i + j] != part[j]) continue outer;
            return true;
        }
        return false;
    }
}
