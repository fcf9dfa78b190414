// Build helper run by maven-antrun: jetifies and unpacks the AARs that copy-dependencies put in
// target/aars, puts their classes on the class path and links the resources with Debian's aapt.
// Arguments: project dir, build dir, app package.
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Runs once per build as a plain main: the AARs are taken in file-name order, and each one is
 * jetified when needed, unzipped and has its jars copied into classes while R references are
 * gathered. Then a single aapt call links the app's resources with every non-empty library res
 * directory.
 */
public class PrepareAndroid {
    /**
     * Matches a lowercase slash-separated package path of two or more segments, followed by /R$
     * and a lowercase inner class name. For example, in "com/foo/bar/R$string" group 1 is
     * "com/foo/bar". A segment that starts with a digit or holds an uppercase letter breaks the
     * match.
     */
    static final Pattern R_REF = Pattern.compile("([a-z][a-z0-9_]*(?:/[a-z][a-z0-9_]*)+)/R\\$[a-z]+");

    public static void main(String[] args) throws Exception {
        // Positional arguments in the order project dir, build dir, app package; with fewer than
        // three, indexing throws before anything is touched.
        Path base = Paths.get(args[0]), build = Paths.get(args[1]);
        String appPackage = args[2];
        Path aars = build.resolve("aars"), unpacked = build.resolve("aar-unpacked"),
                classes = build.resolve("classes"), jetified = build.resolve("aars-jetified");
        // Only the unpack directory is wiped. The classes and jetified outputs survive between
        // runs, and the jetified copies act as a cache further down.
        deleteTree(unpacked);
        Files.createDirectories(classes);
        Files.createDirectories(jetified);
        // A TreeSet keeps the package names sorted and free of duplicates, so the --extra-packages
        // value is the same from run to run.
        Set<String> rPackages = new TreeSet<>();
        List<Path> resDirs = new ArrayList<>();
        List<Path> files = new ArrayList<>();
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(aars, "*.aar")) {
            ds.forEach(files::add);
        }
        // Sorting fixes the processing order. A later AAR's entry with the same path overwrites an
        // earlier one in classes, and the -S directories follow this same order.
        Collections.sort(files);
        for (Path aar : files) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            // Jetify runs only on AARs whose name does not start with androidx. and whose
            // classes.jar mentions android/support/ somewhere.
            if (!name.startsWith("androidx.") && namesSupport(aar)) {
                Path out = jetified.resolve(aar.getFileName());
                // An existing jetified file is reused as it is, so deleting aars-jetified is the
                // way to force a new transform.
                if (!Files.exists(out)) {
                    Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(), false, false,
                            true, false, false, null, TimestampsPolicy.Companion.getKEEP_PREVIOUS())
                            .transform2(Collections.singleton(new FileMapping(aar.toFile(), out.toFile())), true, false);
                }
                // From here on, the jetified copy stands in for the original archive.
                aar = out;
            }
            Path dir = unpacked.resolve(name);
            unzip(aar, dir);
            for (Path jar : jarsOf(dir)) {
                extractClasses(jar, classes, rPackages);
            }
            Path res = dir.resolve("res");
            // A res directory is passed to aapt only when it has at least one entry; it gets its
            // id rewrite first.
            if (Files.isDirectory(res) && Files.list(res).findAny().isPresent()) {
                fixIds(res);
                resDirs.add(res);
            }
        }
        // Packages left in this set get an extra R class from aapt; the app's own package and the
        // framework packages are taken out of it.
        rPackages.remove(appPackage);
        rPackages.removeIf(p -> p.equals("android") || p.startsWith("com.android.internal"));

        // With aapt, -f overwrites outputs and -m writes R files under package directories in -J.
        // --auto-add-overlay lets the later -S directories add resources, and -S directories
        // listed first win on clashes, so the app's own res comes before the library ones.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-S", base.resolve("src/main/res").toString()));
        for (Path r : resDirs) {
            cmd.add("-S");
            cmd.add(r.toString());
        }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) {
            cmd.add("-A");
            cmd.add(assets.toString());
        }
        Path rDir = build.resolve("generated-sources/r");
        Files.createDirectories(rDir);
        cmd.addAll(List.of("--extra-packages", String.join(":", rPackages), "-J", rDir.toString(),
                "-F", build.resolve("resources.ap_").toString()));
        // inheritIO sends aapt's output to the build log, and a nonzero exit stops the build with
        // an exception.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }
    }

    /**
     * Reads every entry of classes.jar in full as ISO-8859-1, which maps each byte to one char,
     * and returns true at the first entry holding android/support/. An AAR without classes.jar
     * gives false.
     */
    static boolean namesSupport(Path aar) throws IOException {
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            ZipEntry e = zip.getEntry("classes.jar");
            if (e == null) return false;
            try (ZipInputStream in = new ZipInputStream(zip.getInputStream(e))) {
                for (ZipEntry c; (c = in.getNextEntry()) != null; ) {
                    if (new String(in.readAllBytes(), StandardCharsets.ISO_8859_1).contains("android/support/")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    static List<Path> jarsOf(Path dir) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        Path libs = dir.resolve("libs");
        if (Files.isDirectory(libs)) {
            try (DirectoryStream<Path> ds = Files.newDirectoryStream(libs, "*.jar")) {
                ds.forEach(jars::add);
            }
        }
        return jars;
    }

    static void unzip(Path zipFile, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zipFile))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Entries whose normalized path falls outside dir, such as "../x", are skipped.
                // Directory entries are skipped too, since the parents are created for each file.
                Path out = dir.resolve(e.getName()).normalize();
                if (!out.startsWith(dir) || e.isDirectory()) continue;
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void extractClasses(Path jar, Path classes, Set<String> rPackages) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                // Skips module descriptors, multi-release copies, manifests and signature files,
                // so that jars merged into one tree do not clash on them.
                if (e.isDirectory() || n.endsWith("module-info.class") || n.startsWith("META-INF/versions")
                        || n.equals("META-INF/MANIFEST.MF") || n.matches("META-INF/.*\\.(SF|RSA|DSA|EC)")) {
                    continue;
                }
                byte[] data = in.readAllBytes();
                if (n.endsWith(".class")) {
                    // ISO-8859-1 keeps the ASCII package names of the class bytes intact, so the
                    // regex can find R references without parsing the class file.
                    Matcher m = R_REF.matcher(new String(data, StandardCharsets.ISO_8859_1));
                    while (m.find()) rPackages.add(m.group(1).replace('/', '.'));
                }
                // Non-class entries are copied into classes as well, and a later jar's file with
                // the same path replaces the earlier one.
                Path out = classes.resolve(n);
                Files.createDirectories(out.getParent());
                Files.write(out, data);
            }
        }
    }

    /** aapt 1 does not know aapt2's short form of an id item. */
    static void fixIds(Path res) throws IOException {
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(res, "values*")) {
            for (Path values : ds) {
                try (DirectoryStream<Path> xmls = Files.newDirectoryStream(values, "*.xml")) {
                    for (Path xml : xmls) {
                        String s = Files.readString(xml);
                        // For example, <id name="foo"/> becomes <item type="id" name="foo"/>, and
                        // a file is written back only when something was replaced.
                        String t = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                        if (!t.equals(s)) Files.writeString(xml, t);
                    }
                }
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (var walk = Files.walk(dir)) {
            // Reverse path order deletes children before their parents. Failed deletes are
            // ignored, since the boolean from File.delete is dropped.
            walk.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
    }
}
