/*
 * Prepares an Android build without the Android Gradle plugin, and main picks the step from its
 * first argument. The full prep empties target/classes, target/test-classes and the annotation
 * output, then expands every AAR on the main and test classpaths. It then writes BuildConfig,
 * links resources with aapt2 into res.apk, R classes and Robolectric's config, and copies the
 * flavour's sources into target/src. The static base and target paths, set first in main, are
 * shared by every step. dedupe compares against the target/src that a prep run left behind.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The build's Android steps, run by maven-antrun with the JDK's single-file launcher (there is no Android Gradle plugin).
 * <pre>
 * java Prep.java prep BASEDIR FLAVOR   expands the AARs' classes into target/classes (test-only ones into target/test-classes),
 *                                      links the resources with aapt2 (R classes for the app and every library, res.apk),
 *                                      writes BuildConfig and Robolectric's test_config.properties, and lays the sources
 *                                      of the build (src/main/java, src/FLAVOR/java, stubs/) into target/src less src/build/excluded.txt
 * java Prep.java dedupe BASEDIR DIR    deletes from DIR the annotation processors' copies of classes that the sources hold
 * java Prep.java stubs BASEDIR         gives kapt's stubs plain FunctionN types for @Composable ones
 * </pre>
 * BuildConfig's values come from system properties (-Dtsp.*, -Dflavor, -Ddebug) that the pom hands on.
 */
public class Prep {
    /**
     * Set once by main from the second argument before any step runs; every other method resolves
     * its paths against them.
     */
    static Path base, target;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[1]).toAbsolutePath();
        target = base.resolve("target");
        // args[1] is BASEDIR in every mode; dedupe and stubs return before the classpath files are
        // read.
        if (args[0].equals("dedupe")) {
            dedupe(Paths.get(args[2]));
            return;
        }
        if (args[0].equals("stubs")) {
            plainComposableTypes(target.resolve("kaptStubs"));
            return;
        }
        String flavor = args[2];
        List<String> mainCp = readCp(target.resolve("main.cp"));
        List<String> testCp = readCp(target.resolve("test.cp"));
        // Leaves in testCp only entries absent from the main classpath, so an AAR on both is
        // expanded once, into classes; e.g. main {a.aar, b.jar} and test {a.aar, junit.jar} leave
        // test {junit.jar}.
        testCp.removeAll(mainCp);
        clean(target.resolve("classes"));
        clean(target.resolve("test-classes"));
        // A stale processed-root sentinel there would keep Hilt from regenerating the components.
        clean(target.resolve("generated-sources/annotations"));
        Path aarDir = target.resolve("aar");
        clean(aarDir);
        List<Path> libs = new ArrayList<>();
        // Main AARs are added first, so libs lists them ahead of test ones, and that is the order
        // their res folders reach aapt2 as overlays.
        for (String cp : mainCp) if (cp.endsWith(".aar")) libs.add(expandAar(Paths.get(cp), target.resolve("classes"), aarDir));
        for (String cp : testCp) if (cp.endsWith(".aar")) libs.add(expandAar(Paths.get(cp), target.resolve("test-classes"), aarDir));
        writeBuildConfig(flavor);
        // Runs after expansion because it reads each aar/NAME folder, and it writes Robolectric's
        // properties into test-classes, which was emptied above.
        linkResources(flavor, libs);
        layOutSources(flavor);
    }

    static List<String> readCp(Path p) throws IOException {
        String s = Files.readString(p).trim();
        // A blank file yields an empty list; both branches return a mutable ArrayList because main
        // calls removeAll on the result.
        return s.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(s.split(File.pathSeparator)));
    }

    static void clean(Path dir) throws IOException {
        if (Files.exists(dir)) try (Stream<Path> w = Files.walk(dir)) {
            // Reverse order puts every path after its children, so files and subfolders are
            // deleted before the folder holding them; the folder is then recreated empty.
            w.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
        Files.createDirectories(dir);
    }

    /** Unpacks an AAR's classes into {@code classes} and its res/, R.txt and manifest into aar/NAME; returns that folder. */
    static Path expandAar(Path aar, Path classes, Path aarDir) throws IOException {
        // The folder is named after the file less its .aar suffix, e.g. core-1.2.aar gives
        // aar/core-1.2.
        Path dir = aarDir.resolve(aar.getFileName().toString().replaceAll("\\.aar$", ""));
        Files.createDirectories(dir);
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                // Both classes.jar and any jar bundled under libs/ merge into the one classes
                // tree; entries matching neither branch are dropped.
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (InputStream in = zip.getInputStream(e)) { unzipJar(in, classes); }
                } else if (n.startsWith("res/") || n.equals("R.txt") || n.equals("AndroidManifest.xml")) {
                    Path out = dir.resolve(n);
                    Files.createDirectories(out.getParent());
                    try (InputStream in = zip.getInputStream(e)) { Files.copy(in, out); }
                }
            }
        }
        return dir;
    }

    static void unzipJar(InputStream in, Path to) throws IOException {
        ZipInputStream z = new ZipInputStream(in);
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
            String n = e.getName();
            // META-INF/*.kotlin_module stays: without it kotlinc finds no top-level function of the AAR (viewModelScope...).
            if (e.isDirectory() || n.startsWith("META-INF/") && !n.startsWith("META-INF/services/") && !n.endsWith(".kotlin_module")) continue;
            Path out = to.resolve(n);
            Files.createDirectories(out.getParent());
            // Files.copy reads to the end of the current entry, and REPLACE_EXISTING lets a later
            // jar overwrite a class at the same path, so the last one expanded wins.
            Files.copy(z, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static void writeBuildConfig(String flavor) throws IOException {
        String[][] hosts = {{"TSP_GATEWAY_URL", "tsp.gateway.url"}, {"TSP_VALIDATOR_URL", "tsp.validator.url"},
                {"AUTH_SERVICE_URL", "tsp.auth.url"}, {"CORE_SERVICE_URL", "tsp.core.url"}, {"TSP_PORTAL_URL", "tsp.portal.url"}};
        StringBuilder s = new StringBuilder("package ir.tordarex.tsp;\n\n/** Made by the build (src/build/Prep.java) from the pom's settings. */\npublic final class BuildConfig {\n");
        // An absent property gives true; any value other than a case-insensitive "true" gives
        // false.
        s.append("  public static final boolean DEBUG = ").append(Boolean.parseBoolean(System.getProperty("debug", "true"))).append(";\n");
        s.append("  public static final String APPLICATION_ID = \"ir.tordarex.tsp\";\n");
        s.append("  public static final String FLAVOR = \"").append(flavor).append("\";\n");
        // Each constant takes the system property named in its pair, e.g. TSP_GATEWAY_URL from
        // -Dtsp.gateway.url.
        for (String[] h : hosts)
            s.append("  public static final String ").append(h[0]).append(" = \"").append(System.getProperty(h[1])).append("\";\n");
        s.append("}\n");
        Path out = target.resolve("generated-sources/buildconfig/ir/tordarex/tsp/BuildConfig.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, s);
    }

    static void run(List<String> cmd) throws IOException, InterruptedException {
        // inheritIO sends the tool's output straight to the build log, so only the exit code is
        // checked here.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        String line = String.join(" ", cmd);
        // The message keeps at most 300 characters of the command, since the link command carries
        // one -R per compiled archive.
        if (p.waitFor() != 0) throw new IOException("failed: " + line.substring(0, Math.min(300, line.length())));
    }

    /** aapt2: the app's res over every library's res, against API 34's framework; R classes from the linked symbols. */
    static void linkResources(String flavor, List<Path> libs) throws Exception {
        Path work = target.resolve("aapt");
        clean(work);
        // aapt2's -I takes an APK-shaped archive, so the framework's resources.arsc and manifest
        // are copied out of the android-all jar into a minimal android.apk.
        Path framework = work.resolve("android.apk");
        try (ZipFile all = new ZipFile(target.resolve("android-all-14.jar").toFile());
             ZipOutputStream z = new ZipOutputStream(Files.newOutputStream(framework))) {
            for (String n : new String[]{"resources.arsc", "AndroidManifest.xml"}) {
                ZipEntry src = all.getEntry(n);
                ZipEntry e = new ZipEntry(n);
                z.putNextEntry(e);
                try (InputStream in = all.getInputStream(src)) { in.transferTo(z); }
                z.closeEntry();
            }
        }
        // aapt2 lets the last conflicting -R overlay win, so library res goes first, then
        // src/main/res, then the flavour's res. --auto-add-overlay lets an overlay add resources
        // that earlier ones lack.
        List<String> link = new ArrayList<>(List.of("aapt2", "link", "-I", framework.toString(), "--auto-add-overlay",
                "--manifest", base.resolve("src/main/AndroidManifest.xml").toString(), "-o", target.resolve("res.apk").toString(),
                "--output-text-symbols", work.resolve("R.txt").toString(), "--no-version-vectors"));
        // Maps a library's manifest package to its own R.txt. Insertion order keeps R classes in
        // classpath order, and a later library with the same package replaces the earlier R.txt.
        Map<String, Path> packages = new LinkedHashMap<>();
        // One counter numbers the compiled archives across both loops, so library and app archives
        // never share a name (0.zip, 1.zip, ...).
        int i = 0;
        for (Path lib : libs) {
            Path res = lib.resolve("res");
            // A library gets an R class whenever its R.txt is non-empty, even if it has no res
            // folder of its own.
            if (Files.exists(lib.resolve("R.txt")) && Files.size(lib.resolve("R.txt")) > 0)
                packages.put(manifestPackage(lib.resolve("AndroidManifest.xml")), lib.resolve("R.txt"));
            if (!Files.isDirectory(res)) continue;
            // Must run before compile so the compiled archive holds the substituted values.
            expandMacros(res);
            Path flat = work.resolve((i++) + ".zip");
            run(List.of("aapt2", "compile", "--dir", res.toString(), "-o", flat.toString()));
            link.add("-R");
            link.add(flat.toString());
        }
        for (String dir : new String[]{"src/main/res", "src/" + flavor + "/res"}) {
            if (!Files.isDirectory(base.resolve(dir))) continue;
            Path flat = work.resolve((i++) + ".zip");
            run(List.of("aapt2", "compile", "--dir", base.resolve(dir).toString(), "-o", flat.toString()));
            link.add("-R");
            link.add(flat.toString());
        }
        run(link);
        // Each line reads TYPE CLASS NAME VALUE, e.g. int string app_name 0x7f120001, or int[]
        // styleable Foo { 0x7f040001, 0x7f040002 } for attribute arrays.
        List<String> symbols = Files.readAllLines(work.resolve("R.txt"));
        Path gen = target.resolve("generated-sources/r");
        clean(gen);
        // A null filter passes every linked symbol, so both of these packages get the full set.
        writeR(gen, "ir.tordarex.tsp", symbols, null);
        writeR(gen, "ir.tordarex.uikit", symbols, null);
        for (Map.Entry<String, Path> p : packages.entrySet()) {
            Set<String> names = new HashSet<>();
            for (String l : Files.readAllLines(p.getValue())) {
                String[] f = l.split(" ");
                // Keys are CLASS NAME, e.g. int string lib_title 0x7f0e0001 gives "string
                // lib_title". Values come from the app's linked R.txt, so each library's R carries
                // the final IDs.
                if (f.length >= 3) names.add(f[1] + " " + f[2]);
            }
            writeR(gen, p.getKey(), symbols, names);
        }
        // Robolectric reads this file from the test classpath at com/android/tools to find the
        // manifest, res.apk and package; test-classes was emptied in main, so it is rewritten on
        // every prep.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\nandroid_resource_apk="
                + target.resolve("res.apk") + "\nandroid_custom_package=ir.tordarex.tsp\n");
    }

    static String manifestPackage(Path manifest) throws IOException {
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        // The first package attribute anywhere in the file wins; a manifest without one gives
        // null.
        return m.find() ? m.group(1) : null;
    }

    /** aapt2 here predates {@code <macro>}: each macro's uses take its value, and the macro goes. */
    static void expandMacros(Path res) throws IOException {
        List<Path> files;
        try (Stream<Path> w = Files.walk(res)) { files = w.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList()); }
        Map<String, String> macros = new HashMap<>();
        // Trailing whitespace is part of the match, so removing a definition removes the
        // whitespace after it. A body holding '<' does not match and stays in the file.
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>\\s*");
        for (Path f : files) {
            String s = Files.readString(f);
            if (!s.contains("<macro")) continue;
            Matcher m = macro.matcher(s);
            while (m.find()) macros.put(m.group(1), m.group(2));
            Files.writeString(f, macro.matcher(s).replaceAll(""));
        }
        if (macros.isEmpty()) return;
        for (Path f : files) {
            String s = Files.readString(f);
            if (!s.contains("@macro/")) continue;
            Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(s);
            StringBuilder out = new StringBuilder();
            while (m.find()) m.appendReplacement(out, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
            m.appendTail(out);
            Files.writeString(f, out.toString());
        }
    }

    /** Writes PACKAGE.R from the linked R.txt, with only the symbols in {@code only} where it is given (a library's own). */
    static void writeR(Path gen, String pkg, List<String> symbols, Set<String> only) throws IOException {
        // The TreeMap writes the nested classes sorted by name, e.g. attr before string before
        // styleable.
        Map<String, StringBuilder> classes = new TreeMap<>();
        for (String l : symbols) {
            // The limit of 4 keeps a styleable array's spaced value whole in f[3].
            String[] f = l.split(" ", 4);
            // Lines with fewer than four fields are skipped; with a filter given, only the
            // library's own CLASS NAME pairs pass.
            if (f.length < 4 || only != null && !only.contains(f[1] + " " + f[2])) continue;
            // Array values lose their braces and get them back around the trimmed list, so {
            // 0x7f040001, 0x7f040002 } becomes a valid Java array initializer.
            String value = f[0].equals("int[]") ? "{ " + f[3].replaceAll("[{}]", "").trim() + " }" : f[3];
            classes.computeIfAbsent(f[1], k -> new StringBuilder())
                    .append("    public static ").append(f[0]).append(' ').append(f[2]).append(" = ").append(value).append(";\n");
        }
        StringBuilder s = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> c : classes.entrySet())
            s.append("  public static final class ").append(c.getKey()).append(" {\n").append(c.getValue()).append("  }\n");
        s.append("}\n");
        Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, s);
    }

    /** target/src: the sources of this flavour's build, less the first commit's files that src/build/excluded.txt leaves out. */
    static void layOutSources(String flavor) throws IOException {
        Path out = target.resolve("src");
        clean(out);
        Set<String> excluded = new HashSet<>();
        for (String l : Files.readAllLines(base.resolve("src/build/excluded.txt")))
            if (!l.isBlank() && !l.startsWith("#")) excluded.add(l.trim());
        // Roots are copied in this order with REPLACE_EXISTING, so a same-path file in the
        // flavour's java replaces main's, and one in stubs/app replaces both; e.g.
        // src/FLAVOR/java/a/B.kt overrides src/main/java/a/B.kt.
        for (String root : new String[]{"src/main/java", "src/" + flavor + "/java", "stubs/app"}) {
            Path r = base.resolve(root);
            if (!Files.isDirectory(r)) continue;
            try (Stream<Path> w = Files.walk(r)) {
                for (Path p : w.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    // Exclusion matches the path relative to base, e.g. src/main/java/a/B.kt, not
                    // the one relative to its root.
                    if (excluded.contains(base.relativize(p).toString())) continue;
                    Path dest = out.resolve(r.relativize(p));
                    Files.createDirectories(dest.getParent());
                    Files.copy(p, dest, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /**
     * kapt's stubs name a @Composable function type by the Compose compiler's synthetic ComposableFunctionN, which no
     * jar holds; javac's processing pass gets the plain FunctionN instead (the stubs serve that pass only).
     */
    static void plainComposableTypes(Path stubs) throws IOException {
        if (!Files.isDirectory(stubs)) return;
        try (Stream<Path> w = Files.walk(stubs)) {
            for (Path p : w.filter(f -> f.toString().endsWith(".java")).collect(Collectors.toList())) {
                String s = Files.readString(p);
                // The contains check rewrites only files that use the synthetic type, and the
                // regex keeps the arity, e.g. ComposableFunction2 becomes
                // kotlin.jvm.functions.Function2.
                if (s.contains("androidx.compose.runtime.internal.ComposableFunction"))
                    Files.writeString(p, s.replaceAll("androidx\\.compose\\.runtime\\.internal\\.ComposableFunction(\\d+)", "kotlin.jvm.functions.Function$1"));
            }
        }
    }

    static void dedupe(Path dir) throws IOException {
        // Each file's path relative to dir is looked up under target/src, e.g. dir/a/B.java is
        // deleted when target/src/a/B.java exists; a missing dir is a no-op.
        Path src = target.resolve("src");
        if (!Files.isDirectory(dir)) return;
        try (Stream<Path> w = Files.walk(dir)) {
            for (Path p : w.filter(Files::isRegularFile).collect(Collectors.toList()))
                if (Files.exists(src.resolve(dir.relativize(p)))) Files.delete(p);
        }
    }
}
