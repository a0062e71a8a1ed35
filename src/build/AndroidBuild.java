/*
 * Prepares Android inputs for a plain Java build. Each AAR in the build directory's aar folder is
 * unpacked beside itself, its classes.jar and libs jars are extracted into classes, and its res
 * folder and manifest package are collected. AARs in aar-test only add classes to test-classes.
 * One aapt run then compiles the app's resources plus every collected res folder into
 * resources.ap_, and writes R sources for the app and each library package into
 * generated-sources/r. Last, a properties file in test-classes points at the manifest and that
 * resource package. The aapt call comes after all AARs are unpacked, since it reads their res
 * folders.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step run by maven-antrun-plugin in generate-sources (args: basedir, build directory,
 * framework-res.apk). Unpacks each AAR that maven-dependency-plugin copied (classes into
 * target/classes, Robolectric's test AARs into target/test-classes), runs Debian's aapt to make R
 * for the app and for each library package, and writes the resource package and the test config
 * that Robolectric reads.
 */
public class AndroidBuild {

    public static void main(String[] args) throws Exception {
        // args[0] is the project base, args[1] the build directory and args[2] the framework
        // resource package given to -I; a missing argument throws ArrayIndexOutOfBoundsException.
        Path base = Paths.get(args[0]).toAbsolutePath(), target = Paths.get(args[1]).toAbsolutePath();
        // -m makes aapt create package folders under -J. The app's res is the first -S; library
        // folders are appended after it, and --auto-add-overlay lets resources found only in those
        // later folders be added.
        List<String> aapt = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", args[2],
                "-S", base.resolve("src/main/res").toString()));
        List<String> packages = new ArrayList<>();
        for (Path aar : list(target.resolve("aar"))) {
            Path dir = unpack(aar);
            unzipClasses(dir, target.resolve("classes"));
            if (Files.isDirectory(dir.resolve("res"))) {
                aapt.add("-S");
                aapt.add(dir.resolve("res").toString());
            }
            // The package comes from the first package="..." match in the raw manifest text, not
            // from parsed XML; a manifest without one adds nothing to --extra-packages.
            Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                    .matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
            if (m.find()) packages.add(m.group(1));
        }
        // Test AARs only supply classes; their res folders and packages never reach aapt.
        for (Path aar : list(target.resolve("aar-test"))) {
            unzipClasses(unpack(aar), target.resolve("test-classes"));
        }
        Path r = target.resolve("generated-sources/r"), apk = target.resolve("resources.ap_");
        Files.createDirectories(r);
        // --extra-packages takes colon-separated names, e.g. [a.b, c.d] becomes a.b:c.d, so an R
        // class is also generated under each library package.
        aapt.addAll(List.of("-J", r.toString(), "--extra-packages", String.join(":", packages), "-F", apk.toString()));
        // inheritIO sends aapt's output to this build's console; a nonzero exit code aborts the
        // step.
        Process p = new ProcessBuilder(aapt).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        // Both paths come from toAbsolutePath, so the properties do not depend on the working
        // directory the tests run in.
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml")
                + "\nandroid_resource_apk=" + apk + "\nandroid_custom_package=com.melvolor.platform\n");
    }

    /**
     * Returns dir's .aar files in sorted path order, so aapt gets the library -S folders in a
     * repeatable order; a missing folder gives an empty list.
     */
    private static List<Path> list(Path dir) throws IOException {
        List<Path> aars = new ArrayList<>();
        if (Files.isDirectory(dir)) {
            try (DirectoryStream<Path> s = Files.newDirectoryStream(dir, "*.aar")) {
                s.forEach(aars::add);
            }
        }
        Collections.sort(aars);
        return aars;
    }

    /** Unzips the AAR into a folder of its own name beside it. */
    private static Path unpack(Path aar) throws IOException {
        // Strips only a trailing .aar, e.g. lib-1.0.aar unpacks into lib-1.0 beside it; files
        // already there are overwritten.
        Path dir = Paths.get(aar.toString().replaceAll("\\.aar$", ""));
        unzip(Files.newInputStream(aar), dir, false);
        return dir;
    }

    /** Unzips classes.jar and libs/*.jar of an unpacked AAR into a class folder. */
    private static void unzipClasses(Path dir, Path classes) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        // newDirectoryStream throws on a missing folder, hence the isDirectory check first.
        if (Files.isDirectory(dir.resolve("libs"))) jars.addAll(listJars(dir.resolve("libs")));
        // All jars unzip into the same folder in order, so a class present in two jars ends up as
        // the later copy.
        for (Path jar : jars) unzip(Files.newInputStream(jar), classes, true);
    }

    private static List<Path> listJars(Path dir) throws IOException {
        List<Path> jars = new ArrayList<>();
        try (DirectoryStream<Path> s = Files.newDirectoryStream(dir, "*.jar")) {
            s.forEach(jars::add);
        }
        return jars;
    }

    private static void unzip(InputStream in, Path to, boolean skipMetaInf) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                // Directory entries need no handling because createDirectories makes each file's
                // parent; META-INF is skipped only for class jars.
                if (e.isDirectory() || (skipMetaInf && e.getName().startsWith("META-INF"))) continue;
                Path out = to.resolve(e.getName()).normalize();
                Files.createDirectories(out.getParent());
                // Files.copy reads the zip stream only to the end of the current entry, so the
                // loop can go on to the next one.
                Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
