import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;

import java.io.File;
import java.nio.file.*;
import java.util.Set;

/**
 * java -cp JETIFIER_CLASSPATH tools/Jetify.java LIB.aar...
 * Rewrites each served library built on the old support library (android.support.*) to AndroidX in place, with
 * Jetifier's own processor and default mapping (the tool Android builds use for the same job).
 */
public class Jetify {
    public static void main(String[] a) throws Exception {
        Processor p = Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null, TimestampsPolicy.Companion.getKEEP_PREVIOUS());
        for (String arg : a) {
            File in = new File(arg), out = new File(in.getPath() + ".jetified");
            p.transform2(Set.of(new FileMapping(in, out)), true, false);
            Files.move(out.toPath(), in.toPath(), StandardCopyOption.REPLACE_EXISTING);
            System.out.println("Jetify: " + in.getName() + " now uses AndroidX");
        }
    }
}
