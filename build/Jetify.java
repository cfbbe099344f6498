import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;

import java.io.File;
import java.util.Collections;

/**
 * Run by build/android-prep.sh (java single-file launch, jetifier jars from target/jetifier): rewrites a library built
 * against the old support library (android.support.*) to AndroidX, as Gradle's enableJetifier does.
 * Usage: java -cp 'target/jetifier/*' build/Jetify.java IN.aar OUT.aar
 */
public class Jetify {
    public static void main(String[] args) {
        // reversedMode, rewritingSupportLib, useFallbackIfTypeIsMissing, allowAmbiguousPackages, stripSignatures,
        // dataBindingVersion, timestampsPolicy: the defaults that Gradle's jetifier uses
        Processor p = Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true,
                false, false, null, TimestampsPolicy.Companion.getKEEP_PREVIOUS());
        p.transform2(Collections.singleton(new FileMapping(new File(args[0]), new File(args[1]))), true, false);
    }
}
