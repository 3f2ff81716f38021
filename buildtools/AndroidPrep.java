import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Android build steps for a plain Maven build (no Gradle, no Android SDK).
 * Run by exec-maven-plugin as a JDK single-file program: java AndroidPrep.java key=value ...
 *
 *  1. explodes every AAR (lists written by dependency:build-classpath, in Maven's resolution order),
 *     expanding aapt2 <macro> resources that Debian's aapt2 (2.19) cannot compile;
 *  2. merges classes.jar + libs/*.jar of main AARs into target/classes, of test-only AARs into target/test-classes;
 *  3. compiles resources with aapt2 (one flat zip per AAR, cached) and links app res + all AAR res
 *     (as overlays: lowest priority first, app last) against an android-all jar into a resources APK;
 *  4. writes R.java for the app (all symbols) and for every AAR package that has an R.txt
 *     (its own symbols, ids from the final table) - the non-namespaced AGP behaviour;
 *  5. writes com/android/tools/test_config.properties for Robolectric's binary resources mode.
 */
public class AndroidPrep {
    static final Map<String, String> opt = new HashMap<>();
    static boolean verbose;

    record Aar(Path file, Path dir, String name, boolean test) {}

    public static void main(String[] args) throws Exception {
        for (String a : args) {
            int i = a.indexOf('=');
            if (i > 0) opt.put(a.substring(0, i), a.substring(i + 1));
        }
        verbose = Boolean.parseBoolean(opt.getOrDefault("verbose", "false"));
        long t0 = System.currentTimeMillis();
        Path work = path("work");
        Path repo = Paths.get(opt.getOrDefault("repo", System.getProperty("user.home") + "/.m2/repository"));
        Path classes = path("classes"), testClasses = path("testClasses");
        Files.createDirectories(work);

        // ---- 1. explode AARs --------------------------------------------------------------
        List<Aar> aars = new ArrayList<>();
        Set<Path> seen = new HashSet<>();
        for (String[] l : new String[][] {{"mainAars", "false"}, {"testAars", "true"}}) {
            for (Path f : readList(opt.get(l[0]))) {
                if (!seen.add(f)) continue;
                String name = dirName(repo, f);
                aars.add(new Aar(f, work.resolve("exploded").resolve(name), name, Boolean.parseBoolean(l[1])));
            }
        }
        for (Aar a : aars) explode(a);

        // ---- 2. classes.jar (+ libs/*.jar) onto the class path ------------------------------
        for (Aar a : aars) mergeClasses(a, a.test ? testClasses : classes);
        warnStale(classes, aars.stream().filter(x -> !x.test).collect(Collectors.toList()));
        warnStale(testClasses, aars.stream().filter(Aar::test).collect(Collectors.toList()));

        // ---- 3. resources -------------------------------------------------------------------
        String aapt2 = opt.getOrDefault("aapt2", "aapt2");
        Path flat = work.resolve("flat");
        Files.createDirectories(flat);
        List<Path> overlays = new ArrayList<>(); // lowest priority first
        List<Aar> reversed = new ArrayList<>(aars);
        Collections.reverse(reversed); // Maven order = dependents before dependencies; test AARs last
        for (Aar a : reversed) {
            Path res = a.dir.resolve("res");
            if (!Files.isDirectory(res) || isEmptyDir(res)) continue;
            Path out = flat.resolve(a.name.replace('/', '_') + ".zip");
            Path stamp = flat.resolve(a.name.replace('/', '_') + ".stamp");
            String st = stamp(a.file);
            if (!Files.exists(out) || !Files.exists(stamp) || !Files.readString(stamp).equals(st)) {
                run(List.of(aapt2, "compile", "--dir", res.toString(), "-o", out.toString()));
                Files.writeString(stamp, st);
            }
            overlays.add(out);
        }
        Path appRes = path("res");
        if (Files.isDirectory(appRes) && !isEmptyDir(appRes)) {
            Path out = flat.resolve("app.zip");
            Files.deleteIfExists(out);
            run(List.of(aapt2, "compile", "--dir", appRes.toString(), "-o", out.toString()));
            overlays.add(out);
        }
        Path manifest = path("manifest");
        Path apk = path("apk");
        Path rTxt = work.resolve("R.txt");
        List<String> link = new ArrayList<>(List.of(aapt2, "link", "-o", apk.toString(),
                "--manifest", manifest.toString(), "-I", opt.get("androidJar"),
                "--auto-add-overlay", "--output-text-symbols", rTxt.toString()));
        Path assets = opt.containsKey("assets") ? path("assets") : null;
        if (assets != null && Files.isDirectory(assets)) { link.add("-A"); link.add(assets.toString()); }
        for (Aar a : aars) { // AAR assets (-A: first one given wins on conflicts, app first)
            Path as = a.dir.resolve("assets");
            if (Files.isDirectory(as)) { link.add("-A"); link.add(as.toString()); }
        }
        if (opt.containsKey("linkArgs")) link.addAll(Arrays.asList(opt.get("linkArgs").trim().split("\\s+")));
        for (Path o : overlays) { link.add("-R"); link.add(o.toString()); }
        Files.createDirectories(apk.getParent());
        run(link);

        // ---- 4. R.java -----------------------------------------------------------------------
        String appPackage = opt.getOrDefault("package", manifestPackage(manifest));
        SymbolTable table = SymbolTable.read(rTxt);
        Path gen = path("gen");
        Set<Path> written = new HashSet<>();
        writeR(gen, appPackage, table, null, true, written);
        Map<String, Set<String>> libSymbols = new LinkedHashMap<>();
        for (Aar a : aars) {
            Path libR = a.dir.resolve("R.txt");
            if (!Files.exists(libR) || Files.size(libR) == 0) continue;
            String pkg = manifestPackage(a.dir.resolve("AndroidManifest.xml"));
            if (pkg == null || pkg.equals(appPackage)) continue;
            libSymbols.computeIfAbsent(pkg, k -> new HashSet<>()).addAll(SymbolTable.keys(libR));
        }
        // the project's own library packages with an R of their own (extraR=pkg=dir;...): the symbols their sources name
        for (String spec : opt.getOrDefault("extraR", "").split(";")) {
            if (spec.isBlank()) continue;
            String[] kv = spec.trim().split("=", 2);
            Set<String> names = libSymbols.computeIfAbsent(kv[0], k -> new HashSet<>());
            Pattern ref = Pattern.compile("\\bR\\.(\\w+)\\.(\\w+)");
            try (Stream<Path> s = Files.walk(Paths.get(kv[1]))) {
                for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    Matcher m = ref.matcher(Files.readString(f, StandardCharsets.UTF_8));
                    while (m.find()) names.add(m.group(1) + "/" + m.group(2));
                }
            }
        }
        int missing = 0;
        for (Map.Entry<String, Set<String>> e : libSymbols.entrySet())
            missing += writeR(gen, e.getKey(), table, e.getValue(), false, written);
        try (Stream<Path> s = Files.walk(gen)) { // drop R.java of packages no longer present
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList()))
                if (!written.contains(f)) Files.delete(f);
        }

        // ---- 5. Robolectric build-system API properties -----------------------------------
        Properties p = new Properties();
        p.setProperty("android_merged_manifest", manifest.toAbsolutePath().toString());
        p.setProperty("android_resource_apk", apk.toAbsolutePath().toString());
        p.setProperty("android_custom_package", appPackage);
        Path cfg = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        try (Writer w = Files.newBufferedWriter(cfg)) { p.store(w, "generated by AndroidPrep"); }

        System.out.printf("[AndroidPrep] %d AARs (%d test-only), %d resource sets, R for %s + %d library packages"
                + " (%d library symbols absent from the final table), %d ms%n",
                aars.size(), aars.stream().filter(Aar::test).count(), overlays.size(), appPackage,
                libSymbols.size(), missing, System.currentTimeMillis() - t0);
    }

    // ------------------------------------------------------------------------------------------
    static Path path(String key) {
        String v = opt.get(key);
        if (v == null) throw new IllegalArgumentException("missing option " + key + "=...");
        return Paths.get(v);
    }

    static List<Path> readList(String file) throws IOException {
        if (file == null || !Files.exists(Paths.get(file))) return List.of();
        String s = Files.readString(Paths.get(file)).trim();
        if (s.isEmpty()) return List.of();
        return Arrays.stream(s.split(Pattern.quote(File.pathSeparator)))
                .map(String::trim).filter(x -> x.endsWith(".aar")).map(Paths::get).collect(Collectors.toList());
    }

    /** groupPath/artifactId/version when the AAR lives in the local repository, else its file name. */
    static String dirName(Path repo, Path aar) {
        Path parent = aar.toAbsolutePath().normalize().getParent();
        Path r = repo.toAbsolutePath().normalize();
        if (parent.startsWith(r)) return r.relativize(parent).toString().replace(File.separatorChar, '/');
        String n = aar.getFileName().toString();
        return "other/" + n.substring(0, n.length() - 4) + "-" + Integer.toHexString(aar.toAbsolutePath().hashCode());
    }

    static String stamp(Path f) throws IOException {
        return Files.size(f) + ":" + Files.getLastModifiedTime(f).toMillis() + ":" + f.toAbsolutePath();
    }

    static void explode(Aar a) throws IOException {
        Path stampFile = a.dir.resolve(".exploded");
        String st = stamp(a.file);
        if (Files.exists(stampFile) && Files.readString(stampFile).equals(st)) return;
        deleteTree(a.dir);
        Files.createDirectories(a.dir);
        unzip(a.file, a.dir, n -> true);
        Path res = a.dir.resolve("res");
        if (Files.isDirectory(res)) {
            int n = expandMacros(res);
            if (n > 0) log("expanded " + n + " <macro> resources in " + a.name);
        }
        Files.writeString(stampFile, st);
    }

    /** classes.jar and libs/*.jar contents, without signatures, module-info and multi-release parts. */
    static void mergeClasses(Aar a, Path dest) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(a.dir.resolve("classes.jar"))) jars.add(a.dir.resolve("classes.jar"));
        Path libs = a.dir.resolve("libs");
        if (Files.isDirectory(libs))
            try (Stream<Path> s = Files.list(libs)) { s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add); }
        Path stampFile = dest.resolve("META-INF/aar-classes/" + a.name.replace('/', '_') + ".stamp");
        String st = stamp(a.file);
        if (Files.exists(stampFile) && Files.readString(stampFile).equals(st)) return;
        for (Path j : jars)
            unzip(j, dest, n -> !(n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")
                    || n.startsWith("META-INF/versions/") || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)")));
        Files.createDirectories(stampFile.getParent());
        Files.writeString(stampFile, st);
    }

    /** Classes of an AAR that left the dependency list stay in the output folder until `mvn clean`. */
    static void warnStale(Path dest, List<Aar> current) throws IOException {
        Path dir = dest.resolve("META-INF/aar-classes");
        if (!Files.isDirectory(dir)) return;
        Set<String> names = current.stream().map(a -> a.name.replace('/', '_') + ".stamp").collect(Collectors.toSet());
        try (Stream<Path> s = Files.list(dir)) {
            List<String> stale = s.map(p -> p.getFileName().toString()).filter(n -> !names.contains(n)).sorted()
                    .collect(Collectors.toList());
            if (!stale.isEmpty())
                System.out.println("[AndroidPrep] WARNING: " + dest + " still holds classes of AARs no longer in the"
                        + " dependencies (" + String.join(", ", stale) + "): run mvn clean");
        }
    }

    static void unzip(Path zip, Path dest, java.util.function.Predicate<String> filter) throws IOException {
        Path root = dest.toAbsolutePath().normalize();
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (!filter.test(e.getName())) continue;
                Path out = root.resolve(e.getName()).normalize();
                if (!out.startsWith(root)) throw new IOException("bad zip entry " + e.getName() + " in " + zip);
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static final Pattern MACRO_DEF = Pattern.compile("[ \\t]*<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>[ \\t]*\\r?\\n?", Pattern.DOTALL);
    static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");

    /** aapt2 2.19 (Debian) predates <macro>: inline each @macro/x reference and drop the definitions. */
    static int expandMacros(Path res) throws IOException {
        List<Path> xml;
        try (Stream<Path> s = Files.walk(res)) { xml = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList()); }
        Map<String, String> macros = new HashMap<>();
        for (Path p : xml) {
            String s = Files.readString(p, StandardCharsets.UTF_8);
            if (!s.contains("<macro")) continue;
            Matcher m = MACRO_DEF.matcher(s);
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        if (macros.isEmpty()) return 0;
        for (Path p : xml) {
            String s = Files.readString(p, StandardCharsets.UTF_8);
            if (!s.contains("<macro") && !s.contains("@macro/")) continue;
            String n = MACRO_DEF.matcher(s).replaceAll("");
            for (int i = 0; i < 10 && n.contains("@macro/"); i++)
                n = MACRO_REF.matcher(n).replaceAll(mr -> Matcher.quoteReplacement(
                        macros.getOrDefault(mr.group(1), mr.group())));
            if (n.contains("@macro/")) throw new IOException("unresolved @macro in " + p);
            Files.writeString(p, n, StandardCharsets.UTF_8);
        }
        return macros.size();
    }

    static final Pattern PKG = Pattern.compile("<manifest[^>]*?\\spackage\\s*=\\s*\"([^\"]+)\"", Pattern.DOTALL);

    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        Matcher m = PKG.matcher(Files.readString(manifest, StandardCharsets.UTF_8));
        return m.find() ? m.group(1) : null;
    }

    /** The final symbol table (aapt2 --output-text-symbols), in R.txt format. */
    static final class SymbolTable {
        // key "type/name" -> line remainder (value, or { ... } for styleable arrays); insertion-ordered
        final Map<String, String[]> entries = new LinkedHashMap<>(); // key -> {javaType, type, name, value}

        static SymbolTable read(Path rTxt) throws IOException {
            SymbolTable t = new SymbolTable();
            for (String line : Files.readAllLines(rTxt)) {
                String[] f = line.trim().split("\\s+", 4);
                if (f.length < 4) continue;
                t.entries.put(f[1] + "/" + f[2], f);
            }
            return t;
        }

        static Set<String> keys(Path rTxt) throws IOException {
            Set<String> k = new HashSet<>();
            for (String line : Files.readAllLines(rTxt)) {
                String[] f = line.trim().split("\\s+", 4);
                if (f.length >= 3) k.add(f[1] + "/" + f[2]);
            }
            return k;
        }
    }

    /** Writes pkg/R.java with the symbols of {@code only} (all when null); returns how many were absent. */
    static int writeR(Path gen, String pkg, SymbolTable t, Set<String> only, boolean isFinal, Set<Path> written)
            throws IOException {
        Map<String, StringBuilder> byType = new TreeMap<>();
        int found = 0;
        for (Map.Entry<String, String[]> e : t.entries.entrySet()) {
            if (only != null && !only.contains(e.getKey())) continue;
            String[] f = e.getValue();
            StringBuilder sb = byType.computeIfAbsent(f[1], k -> new StringBuilder());
            String mod = isFinal ? "public static final " : "public static ";
            if (f[0].equals("int[]")) sb.append("    ").append(mod).append("int[] ").append(f[2]).append(" = ").append(f[3]).append(";\n");
            else sb.append("    ").append(mod).append("int ").append(f[2]).append(" = ").append(f[3]).append(";\n");
            found++;
        }
        int missing = only == null ? 0 : only.size() - found;
        if (missing > 0) log(pkg + ": " + missing + " symbols of its R.txt are not in the final table (skipped)");
        StringBuilder src = new StringBuilder("/* generated by AndroidPrep from aapt2 symbols; do not edit */\npackage ")
                .append(pkg).append(";\n\npublic final class R {\n  private R() {}\n");
        for (Map.Entry<String, StringBuilder> e : byType.entrySet())
            src.append("  public static final class ").append(e.getKey()).append(" {\n    private ").append(e.getKey())
                    .append("() {}\n").append(e.getValue()).append("  }\n");
        src.append("}\n");
        Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        // rewrite only on change, so that unchanged R.java keep their time stamps (incremental javac)
        if (!Files.exists(out) || !Files.readString(out, StandardCharsets.UTF_8).contentEquals(src))
            Files.writeString(out, src.toString(), StandardCharsets.UTF_8);
        written.add(out);
        return missing;
    }

    static void run(List<String> cmd) throws IOException, InterruptedException {
        log(String.join(" ", cmd));
        Process p;
        try {
            p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        } catch (IOException e) {
            throw new IOException("cannot run " + cmd.get(0) + " (Debian: apt-get install aapt): " + e.getMessage(), e);
        }
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = p.waitFor();
        // aapt2 2.19 warns about a chunk type (0x200) of API 34's resources.arsc that it does not know: harmless
        String shown = out.lines().filter(l -> !l.contains("Unknown chunk type '200'")).collect(Collectors.joining("\n"));
        if (!shown.isBlank()) System.out.println(shown);
        if (rc != 0) throw new IOException("command failed (exit " + rc + "): " + String.join(" ", cmd));
    }

    static boolean isEmptyDir(Path d) throws IOException {
        try (Stream<Path> s = Files.walk(d)) { return s.noneMatch(Files::isRegularFile); }
    }

    static void deleteTree(Path d) throws IOException {
        if (!Files.exists(d)) return;
        Files.walkFileTree(d, new SimpleFileVisitor<>() {
            @Override public FileVisitResult visitFile(Path f, BasicFileAttributes a) throws IOException { Files.delete(f); return FileVisitResult.CONTINUE; }
            @Override public FileVisitResult postVisitDirectory(Path x, IOException e) throws IOException { Files.delete(x); return FileVisitResult.CONTINUE; }
        });
    }

    static void log(String s) { if (verbose) System.out.println("[AndroidPrep] " + s); }
}
