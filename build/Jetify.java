// Rewrites the support-library names in the class files given as arguments to their AndroidX names, in
// place, as Gradle's jetifier (android.enableJetifier) does for AARs built against the support library
// (SmartRefreshLayout 2.x). Run by android-prep.sh with the ASM that kotlin-compiler-embeddable bundles.
// A support name missing from the table below stops the build, so that it gets added.
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import org.jetbrains.org.objectweb.asm.ClassReader;
import org.jetbrains.org.objectweb.asm.ClassWriter;
import org.jetbrains.org.objectweb.asm.commons.ClassRemapper;
import org.jetbrains.org.objectweb.asm.commons.Remapper;

public class Jetify {
    static final Map<String, String> NAMES = Map.ofEntries(
            Map.entry("android/support/v4/view/NestedScrollingChild", "androidx/core/view/NestedScrollingChild"),
            Map.entry("android/support/v4/view/NestedScrollingChildHelper", "androidx/core/view/NestedScrollingChildHelper"),
            Map.entry("android/support/v4/view/NestedScrollingParent", "androidx/core/view/NestedScrollingParent"),
            Map.entry("android/support/v4/view/NestedScrollingParentHelper", "androidx/core/view/NestedScrollingParentHelper"),
            Map.entry("android/support/v4/view/ScrollingView", "androidx/core/view/ScrollingView"),
            Map.entry("android/support/v4/view/ViewCompat", "androidx/core/view/ViewCompat"),
            Map.entry("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"),
            Map.entry("android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"),
            Map.entry("android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"),
            Map.entry("android/support/v4/app/FragmentActivity", "androidx/fragment/app/FragmentActivity"),
            Map.entry("android/support/v4/app/FragmentManager", "androidx/fragment/app/FragmentManager"),
            Map.entry("android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"),
            Map.entry("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"),
            Map.entry("android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"),
            Map.entry("android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"));

    public static void main(String[] args) throws Exception {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                if (!name.startsWith("android/support/")) return name;
                if (name.startsWith("android/support/annotation/")) return "androidx/annotation/" + name.substring(27);
                int inner = name.indexOf('$');
                String outer = inner < 0 ? name : name.substring(0, inner);
                String to = NAMES.get(outer);
                if (to == null) throw new IllegalStateException("no AndroidX name for " + name);
                return inner < 0 ? to : to + name.substring(inner);
            }
        };
        for (String file : args) {
            Path path = Path.of(file);
            ClassWriter writer = new ClassWriter(0);
            new ClassReader(Files.readAllBytes(path)).accept(new ClassRemapper(writer, remapper), 0);
            Files.write(path, writer.toByteArray());
        }
        System.out.println("jetify: " + args.length + " classes");
    }
}
