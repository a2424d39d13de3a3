/*
 * Extracts the AAR libraries found under target/aars, merges their resources with the app's, and
 * runs aapt to produce R sources and a resource apk, then writes the properties file that
 * Robolectric reads from the test class path. main skips all of this when a stamp file is newer
 * than every input. Otherwise it unpacks each AAR, copies the classes from its jars into the main
 * or test output directory, patches library values files with fixValues, gathers every @+id name
 * into one extra values directory, and builds the aapt command from those directories. The stamp
 * is written last, so any failure earlier leaves the next run to redo the work.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step run by Maven (exec-maven-plugin) in generate-sources: puts the classes of the AAR libraries
 * on the class paths, and makes R and the resource apk with Debian's aapt from the app's res/ and the
 * libraries' res/. Usage: java AndroidResources.java BASEDIR FRAMEWORK_RES_APK
 */
public class AndroidResources {

    /** These R classes are part of the sources, numbers and all: aapt makes none for them. */
    static final Set<String> OWN_R = Set.of("androidx.cardview", "androidx.lifecycle.runtime", "androidx.navigation.common");
    /**
     * Kept out of --extra-packages and written to the test configuration as
     * android_custom_package.
     */
    static final String APP_PACKAGE = "com.example.navigathiondrawer";

    /**
     * args[0] is the project directory, made absolute so the paths handed to aapt and checked in
     * unzip are absolute; args[1] is the framework apk passed to aapt as -I. Too few arguments
     * fail at once with an index exception.
     */
    public static void main(String[] args) throws Exception {
        Path base = Path.of(args[0]).toAbsolutePath();
        Path framework = Path.of(args[1]);
        Path target = base.resolve("target");
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path appRes = base.resolve("src/main/res");
        Path assets = base.resolve("src/main/assets");
        Path rDir = target.resolve("generated-sources/r");
        Path apk = target.resolve("resources.ap_");
        Path stamp = target.resolve("android-resources.stamp");

        // The skip test compares against the stamp with a strict "<", so an input with the same
        // millisecond as the stamp forces a rebuild. newest returns 0 for a missing directory, so
        // having no aars directory never blocks the skip. The manifest and pom.xml must exist, or
        // mtime throws.
        if (Files.exists(stamp) && Files.exists(rDir) && newest(appRes) < mtime(stamp) && mtime(manifest) < mtime(stamp)
                && newest(target.resolve("aars")) < mtime(stamp) && mtime(base.resolve("pom.xml")) < mtime(stamp)) {
            System.out.println("Android resources are up to date");
            return;
        }

        // Order matters: aapt gives earlier -S directories precedence, and the app's res and the
        // ids directory are passed before all of these. material-* directories are inserted at the
        // front, so they win over the other libraries.
        List<Path> libRes = new ArrayList<>();
        Set<String> packages = new TreeSet<>();
        // main is processed before test. Test AARs only add classes to test-classes; they
        // contribute neither resources nor R packages.
        for (String kind : new String[]{"main", "test"}) {
            Path dir = target.resolve("aars").resolve(kind);
            if (!Files.isDirectory(dir)) continue;
            Path classes = target.resolve(kind.equals("main") ? "classes" : "test-classes");
            for (Path aar : list(dir)) {
                // Only a trailing ".aar" is removed, e.g. "foo.aar" becomes the directory
                // target/aar/foo.
                String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
                Path out = target.resolve("aar").resolve(name);
                // unzip overwrites files left by an earlier run but deletes none, so fixValues
                // below always patches freshly extracted text.
                unzip(aar, out);
                for (Path jar : jarsOf(out)) unzip(jar, classes);
                if (kind.equals("test")) continue;
                // Takes the first package="..." in the library manifest. If there is none, find()
                // fails and the library adds no R package.
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(read(out.resolve("AndroidManifest.xml")));
                // A TreeSet keeps the packages sorted and unique, so the --extra-packages argument
                // is stable from run to run.
                if (m.find() && !OWN_R.contains(m.group(1))) packages.add(m.group(1));
                Path res = out.resolve("res");
                // support-compat only lends graphview its classes: its attrs clash with androidx.core's.
                if (Files.isDirectory(res) && !name.startsWith("support-compat")) {
                    fixValues(res);
                    if (name.startsWith("material-")) libRes.add(0, res); else libRes.add(res);
                }
            }
        }
        // Keeps the app package out of --extra-packages even when a library manifest declares it.
        packages.remove(APP_PACKAGE);

        // Forward @id/ references in library layouts need every @+id declared once.
        Set<String> ids = new TreeSet<>();
        // The walk covers the library res directories and then the app's res.
        List<Path> allRes = new ArrayList<>(libRes);
        allRes.add(appRes);
        Pattern plusId = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");
        for (Path res : allRes) {
            try (Stream<Path> files = Files.walk(res)) {
                // The cast turns the stream into an Iterable so that a for-each loop can use it;
                // the surrounding try closes the walk.
                for (Path f : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".xml"))::iterator) {
                    Matcher m = plusId.matcher(read(f));
                    while (m.find()) ids.add(m.group(1));
                }
            }
        }
        // The ids are written to their own res directory, which is passed to aapt as another -S.
        // The TreeSet means a name declared in several layouts, e.g. @+id/toolbar in two files,
        // yields a single item.
        Path idsRes = target.resolve("aapt-ids/res");
        Files.createDirectories(idsRes.resolve("values"));
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        // The names are inserted without XML escaping; the plusId pattern only admits letters,
        // digits, "_" and ".", so no quote or angle bracket can reach this text.
        for (String id : ids) sb.append("    <item type=\"id\" name=\"").append(id).append("\"/>\n");
        Files.writeString(idsRes.resolve("values/ids.xml"), sb.append("</resources>\n"));

        Files.createDirectories(rDir);
        // -f overwrites existing output, -m creates package directories under -J, and
        // --auto-add-overlay accepts resources that appear only in a later -S directory instead of
        // rejecting them.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", framework.toString(), "-S", appRes.toString(), "-S", idsRes.toString()));
        for (Path res : libRes) { cmd.add("-S"); cmd.add(res.toString()); }
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        // The packages are joined with ":", so an empty set becomes an empty argument.
        cmd.addAll(List.of("--extra-packages", String.join(":", packages), "-J", rDir.toString(), "-F", apk.toString()));
        // inheritIO sends aapt's output to the build log. A non-zero exit throws before the stamp
        // is written, so the next run tries again.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // The file sits under test-classes at the path Robolectric looks up. It names the
        // manifest, the apk just built, and the package whose R the tests use.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + manifest + "\nandroid_resource_apk=" + apk
                + "\nandroid_custom_package=" + APP_PACKAGE + "\n");
        // Written only after everything above has succeeded. The stamp's modification time is the
        // reference for the skip check.
        Files.writeString(stamp, "");
    }

    /** What aapt1 can't read in library values: id tags, and formats on android: attributes. */
    static void fixValues(Path res) throws IOException {
        // Only directories whose names start with "values" are touched, e.g. values or values-v21.
        // Files are rewritten in place in the extracted copy.
        for (Path dir : list(res)) {
            if (!dir.getFileName().toString().startsWith("values")) continue;
            for (Path f : list(dir)) {
                String s = read(f);
                // Turns <id name="x"/> into <item type="id" name="x"/>. The attributes must be
                // exactly name followed by an optional space and "/>"; any other form is left
                // unchanged.
                String t = s.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                // Matches each whole opening attr tag whose name starts with android: and removes
                // only its format attributes, e.g. <attr name="android:textColor" format="color"/>
                // becomes <attr name="android:textColor"/>. quoteReplacement stops a "$" or "\" in
                // the tag from being read as a group reference.
                Matcher m = Pattern.compile("<attr\\b[^>]*name=\"android:[^>]*>").matcher(t);
                StringBuilder sb = new StringBuilder();
                while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(m.group().replaceAll("\\s+format=\"[^\"]*\"", "")));
                t = m.appendTail(sb).toString();
                // The file is rewritten only when a replacement actually changed its text.
                if (!t.equals(s)) Files.writeString(f, t);
            }
        }
    }

    static List<Path> jarsOf(Path aar) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(aar.resolve("classes.jar"))) jars.add(aar.resolve("classes.jar"));
        if (Files.isDirectory(aar.resolve("libs"))) for (Path j : list(aar.resolve("libs"))) if (j.toString().endsWith(".jar")) jars.add(j);
        return jars;
    }

    /**
     * Directory entries and everything under META-INF/ are skipped, and parent directories are
     * created as needed. Entries whose normalized path falls outside "to", e.g. "../x", are
     * skipped. Files.copy reads only the current entry, because ZipInputStream reports end of
     * stream at each entry's boundary.
     */
    static void unzip(Path zip, Path to) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
                Path f = to.resolve(e.getName()).normalize();
                if (!f.startsWith(to)) continue;
                Files.createDirectories(f.getParent());
                Files.copy(in, f, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Sorting makes the AAR order, and with it the -S order and jar overwrite order, independent
     * of how the file system lists entries.
     */
    static List<Path> list(Path dir) throws IOException {
        try (Stream<Path> s = Files.list(dir)) {
            return s.sorted().toList();
        }
    }

    /**
     * Reads the whole file as UTF-8; fixValues writes the text back with writeString, whose
     * default charset is also UTF-8.
     */
    static String read(Path f) throws IOException {
        try (InputStream in = Files.newInputStream(f)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static long mtime(Path f) throws IOException {
        return Files.getLastModifiedTime(f).toMillis();
    }

    /**
     * Includes the directory itself in the walk. A missing directory gives 0, and
     * File.lastModified also gives 0 for an entry it cannot read.
     */
    static long newest(Path dir) throws IOException {
        if (!Files.exists(dir)) return 0;
        try (Stream<Path> s = Files.walk(dir)) {
            return s.mapToLong(p -> p.toFile().lastModified()).max().orElse(0);
        }
    }
}
