// Build helper, run by Maven (exec-maven-plugin) with the JDK's single-file source launcher.
// Maven puts no AAR on a class path, and there is no Android Gradle plugin here, so this step:
//  1. unpacks each AAR listed by dependency:build-classpath into target/android/aars/<name>/;
//  2. copies its classes.jar and libs/*.jar classes into target/classes (test-only AARs: target/test-classes);
//  3. rewrites the AAR resources that Debian's aapt (v1) cannot read;
//  4. runs aapt once: the app's R.java (final ids) and the resource package Robolectric loads;
//  5. writes an R.java for each library package, with the names of that library's R.txt;
//  6. writes com/android/tools/test_config.properties for Robolectric.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class AndroidPrep {
  /**
   * main sets these once, before any helper runs; runAapt and writeLibraryRs read target and
   * appPackage, so they only work after main has assigned them.
   */
  static Path base, target;
  static String appPackage;
  static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

  public static void main(String[] args) throws Exception {
    Map<String, String> opts = new HashMap<>();
    // Each argument is key=value and is split at the first '=', so "a=b=c" gives key "a" and value
    // "b=c". An argument with no '=' makes indexOf return -1, and substring then throws.
    for (String a : args) {
      int i = a.indexOf('=');
      opts.put(a.substring(0, i), a.substring(i + 1));
    }
    // A missing base or target key gives null here, and the run fails before anything is written.
    base = Paths.get(opts.get("base"));
    target = Paths.get(opts.get("target"));
    appPackage = opts.get("package");
    // Both files are checked first, so a missing tool stops the run before any AAR is unpacked.
    for (String tool : new String[] {"/usr/bin/aapt", FRAMEWORK}) {
      if (!Files.exists(Paths.get(tool))) {
        throw new IllegalStateException(tool + " is missing: apt-get install aapt android-framework-res");
      }
    }
    List<Path> mainAars = readList(target.resolve("android-main-aars.txt"));
    List<Path> allAars = readList(target.resolve("android-all-aars.txt"));
    Path aarsDir = target.resolve("android/aars");
    Files.createDirectories(aarsDir);
    List<Path> unpacked = new ArrayList<>();
    Map<String, String> macros = new HashMap<>();
    for (Path aar : allAars) {
      // This is Path equality, so an AAR counts as main only if both lists spell its path the same
      // way. An AAR found only in the full list is test-only.
      boolean main = mainAars.contains(aar);
      // For example, ".../foo.aar" unpacks into aars/foo.
      String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
      Path dir = aarsDir.resolve(name);
      // The .unpacked marker is created only after unzip finishes. An interrupted unpack has no
      // marker, so the next run deletes the partial folder and starts over.
      if (!Files.exists(dir.resolve(".unpacked"))) {
        deleteTree(dir);
        unzip(aar, dir, null);
        Files.createFile(dir.resolve(".unpacked"));
      }
      // Classes are extracted on every run, and REPLACE_EXISTING overwrites earlier copies. Each
      // jar's own MANIFEST.MF is left out, so it is not copied into the class folder.
      Path classes = target.resolve(main ? "classes" : "test-classes");
      if (Files.exists(dir.resolve("classes.jar"))) {
        unzip(dir.resolve("classes.jar"), classes, "META-INF/MANIFEST.MF");
      }
      if (Files.isDirectory(dir.resolve("libs"))) {
        try (DirectoryStream<Path> libs = Files.newDirectoryStream(dir.resolve("libs"), "*.jar")) {
          for (Path lib : libs) {
            unzip(lib, classes, "META-INF/MANIFEST.MF");
          }
        }
      }
      // Only main AARs take part in resource processing. Macros from all of them are gathered
      // before any rewrite, because a file in one AAR may use a macro defined in another.
      if (main) {
        unpacked.add(dir);
        collectMacros(dir.resolve("res"), macros);
      }
    }
    // The rewrite edits files in place. The .fixed marker makes sure each unpacked folder is
    // rewritten only once.
    for (Path dir : unpacked) {
      if (!Files.exists(dir.resolve(".fixed"))) {
        fixResources(dir.resolve("res"), macros);
        Files.createFile(dir.resolve(".fixed"));
      }
    }
    Path rDir = target.resolve("generated-sources/android-r");
    // R sources are rebuilt from an empty folder, so an R.java left from a library that has since
    // been dropped does not survive.
    deleteTree(rDir);
    Files.createDirectories(rDir);
    // This must run before writeLibraryRs, which reads the android/R.txt that aapt writes here.
    runAapt(unpacked, rDir);
    writeLibraryRs(unpacked, rDir);
    Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
    Files.createDirectories(config.getParent());
    Files.writeString(config,
        "android_resource_apk=" + target.resolve("android/resources.ap_").toAbsolutePath() + "\n"
            + "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml").toAbsolutePath() + "\n"
            + "android_custom_package=" + appPackage + "\n");
  }

  static List<Path> readList(Path file) throws IOException {
    List<Path> out = new ArrayList<>();
    // The file is trimmed and then split on File.pathSeparator. Blank pieces are skipped, so
    // "a.aar:b.aar\n" gives two paths and an empty file gives none.
    for (String p : Files.readString(file).trim().split(File.pathSeparator)) {
      if (!p.isBlank()) {
        out.add(Paths.get(p.trim()));
      }
    }
    return out;
  }

  /**
   * skip is one exact entry name to leave out. A null skip leaves nothing out, because
   * equals(null) is false.
   */
  static void unzip(Path zip, Path into, String skip) throws IOException {
    try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        String n = e.getName();
        // Only signature files directly under META-INF are dropped; those in deeper folders are
        // copied like any other entry.
        if (e.isDirectory() || n.equals(skip) || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA)")) {
          continue;
        }
        // An entry such as "../../x" normalizes to a path outside into and is skipped without any
        // message.
        Path out = into.resolve(n).normalize();
        if (!out.startsWith(into)) {
          continue;
        }
        // Directory entries are skipped, so each file creates its own parent folders.
        Files.createDirectories(out.getParent());
        // Files.copy reads from the zip stream only up to the end of the current entry.
        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static void deleteTree(Path dir) throws IOException {
    if (!Files.exists(dir)) {
      return;
    }
    try (var walk = Files.walk(dir)) {
      // In reverse order, a deeper path such as a/b/c comes before a/b, so files are deleted
      // before the folders that hold them.
      for (Path p : walk.sorted(Comparator.reverseOrder()).toList()) {
        Files.delete(p);
      }
    }
  }

  static List<Path> xmlFiles(Path res) throws IOException {
    if (!Files.isDirectory(res)) {
      // An AAR with no res folder gives an empty list, so collectMacros and the rewrite simply do
      // nothing for it.
      return List.of();
    }
    try (var walk = Files.walk(res)) {
      return walk.filter(p -> p.toString().endsWith(".xml")).toList();
    }
  }

  static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>([^<]*)</macro>");

  static void collectMacros(Path res, Map<String, String> macros) throws IOException {
    for (Path f : xmlFiles(res)) {
      // Only files in values* folders are scanned. If a name is defined twice, the later put wins,
      // in the order Files.walk returns the files.
      if (f.getParent().getFileName().toString().startsWith("values")) {
        Matcher m = MACRO.matcher(Files.readString(f));
        while (m.find()) {
          macros.put(m.group(1), m.group(2).trim());
        }
      }
    }
  }

  static String expandMacros(String s, Map<String, String> macros) {
    // Several passes let a macro whose value names another macro resolve. For example, with
    // a→"@macro/b" and b→"#fff", pass 1 gives "@macro/b" and pass 2 gives "#fff". An unknown name
    // is put back unchanged, so its text stays and the loop runs all 6 passes.
    for (int depth = 0; depth < 6 && s.contains("@macro/"); depth++) {
      Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(s);
      StringBuilder sb = new StringBuilder();
      while (m.find()) {
        // quoteReplacement makes any '$' or '\' in a macro value literal text instead of a group
        // reference.
        m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
      }
      m.appendTail(sb);
      s = sb.toString();
    }
    return s;
  }

  /** Rewrites the aapt2-era constructs that aapt v1 rejects (see design/build.md section 4). */
  static void fixResources(Path res, Map<String, String> macros) throws IOException {
    for (Path f : xmlFiles(res)) {
      String s = Files.readString(f);
      // The original text is kept so the file is written back only when some rewrite changed it.
      String o = s;
      boolean values = f.getParent().getFileName().toString().startsWith("values");
      s = expandMacros(s, macros);
      // Every system_ color reference becomes the same opaque grey literal.
      s = s.replaceAll("@android:color/system_[A-Za-z0-9_]+", "#ff808080");
      // This applies to all files, values and others alike; for example, an lStar attribute in a
      // color state list is removed.
      s = s.replaceAll("\\s+android:lStar=\"[^\"]*\"", "");
      if (values) {
        // Macro definitions are removed only after their uses have been expanded from the map
        // gathered earlier.
        s = MACRO.matcher(s).replaceAll("");
        // This line handles <id name="x"/> and the next handles <id name="x"></id>; both become
        // <item type="id" name="x"/>.
        s = s.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        s = s.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
        // A dimen with a bare number or percent, such as "50%", "50%p" or "1.5", becomes a
        // fraction item. Values with units such as "4dp" do not match and are left as they are.
        s = s.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>([0-9.\\-]+%p?)</dimen>",
            "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
        // The android:lStar declaration is renamed before the general step below, so that step no
        // longer sees it as an android: attribute.
        s = s.replaceAll("<attr\\s+name=\"android:lStar\"\\s*/>", "<attr name=\"android_lStar\" format=\"float\"/>");
        // In every attr tag whose name starts with android:, format is removed. For example, <attr
        // name="android:textColor" format="color"/> becomes <attr name="android:textColor"/>.
        Matcher m = Pattern.compile("<attr\\b[^>]*name=\"android:[^\"]*\"[^>]*>").matcher(s);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
          m.appendReplacement(sb, Matcher.quoteReplacement(m.group().replaceAll("\\s+format=\"[^\"]*\"", "")));
        }
        m.appendTail(sb);
        s = sb.toString();
      } else {
        // Outside values folders, every "@id/ reference becomes "@+id/, which makes aapt declare
        // the id if no file defines it.
        s = s.replace("\"@id/", "\"@+id/");
      }
      if (!s.equals(o)) {
        Files.writeString(f, s);
      }
    }
  }

  static void runAapt(List<Path> aars, Path rDir) throws Exception {
    Path out = target.resolve("android");
    // -J writes the app's R.java under rDir, --output-text-symbols writes R.txt into
    // target/android, and -F writes the resource package that the test config points to.
    List<String> cmd = new ArrayList<>(List.of("/usr/bin/aapt", "package", "-f", "--auto-add-overlay", "--no-crunch",
        "-m", "-J", rDir.toString(), "--output-text-symbols", out.toString(),
        "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", FRAMEWORK,
        "-F", out.resolve("resources.ap_").toString()));
    List<String> assets = new ArrayList<>();
    if (Files.isDirectory(base.resolve("src/main/assets"))) {
      assets.add(base.resolve("src/main/assets").toString());
    }
    // The app's res is the first -S, ahead of every AAR. aapt gives priority to the leftmost
    // directory where a resource is found, so app resources win over library resources.
    cmd.add("-S");
    cmd.add(base.resolve("src/main/res").toString());
    for (Path aar : aars) {
      if (Files.isDirectory(aar.resolve("res"))) {
        cmd.add("-S");
        cmd.add(aar.resolve("res").toString());
      }
      if (Files.isDirectory(aar.resolve("assets"))) {
        assets.add(aar.resolve("assets").toString());
      }
    }
    for (String a : assets) {
      cmd.add("-A");
      cmd.add(a);
    }
    // The command is saved before aapt runs, so a failing run can be repeated by hand.
    Files.writeString(out.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
    Process p = new ProcessBuilder(cmd).inheritIO().start();
    if (p.waitFor() != 0) {
      throw new IllegalStateException("aapt failed; command in " + out.resolve("aapt-command.txt"));
    }
  }

  /** One R.java per library package: the library's own names, with the app's final values. */
  static void writeLibraryRs(List<Path> aars, Path rDir) throws IOException {
    Map<String, String> values = new HashMap<>();
    for (String line : Files.readAllLines(target.resolve("android/R.txt"))) {
      // R.txt lines look like "int id foo 0x7f0b0001". The limit of 4 keeps a styleable array
      // value "{ 0x..., 0x... }" whole in parts[3]. The key here is "id foo".
      String[] parts = line.split(" ", 4);
      if (parts.length == 4) {
        values.put(parts[1] + " " + parts[2], line);
      }
    }
    // TreeMap and TreeSet give sorted, stable output. AARs that share a package are merged into
    // one R class.
    Map<String, TreeMap<String, TreeSet<String>>> packages = new TreeMap<>();
    for (Path aar : aars) {
      Path rTxt = aar.resolve("R.txt");
      if (!Files.exists(rTxt) || Files.size(rTxt) == 0) {
        continue;
      }
      Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(aar.resolve("AndroidManifest.xml")));
      // AARs with no package attribute are skipped, and so is the app's own package, since aapt
      // already wrote its R.java.
      if (!m.find() || m.group(1).equals(appPackage)) {
        continue;
      }
      TreeMap<String, TreeSet<String>> types = packages.computeIfAbsent(m.group(1), k -> new TreeMap<>());
      for (String line : Files.readAllLines(rTxt)) {
        String[] parts = line.split(" ", 4);
        // Names that the app's R.txt lacks are skipped, so each library R lists only resources
        // present in the merged build.
        if (parts.length == 4 && values.containsKey(parts[1] + " " + parts[2])) {
          types.computeIfAbsent(parts[1], k -> new TreeSet<>()).add(parts[2]);
        }
      }
    }
    for (Map.Entry<String, TreeMap<String, TreeSet<String>>> pkg : packages.entrySet()) {
      StringBuilder sb = new StringBuilder("package " + pkg.getKey() + ";\n\npublic final class R {\n");
      for (Map.Entry<String, TreeSet<String>> type : pkg.getValue().entrySet()) {
        sb.append("  public static final class ").append(type.getKey()).append(" {\n");
        for (String name : type.getValue()) {
          // The value comes from the app's line, not the library's. For example, library "int id
          // foo 0x0" and app "int id foo 0x7f0b0001" give "public static final int foo =
          // 0x7f0b0001;".
          String[] parts = values.get(type.getKey() + " " + name).split(" ", 4);
          // Styleable arrays are int[] and are written as Java array initializers. Styleable index
          // entries are plain int lines.
          if (parts[0].equals("int[]")) {
            sb.append("    public static final int[] ").append(name).append(" = ").append(parts[3]).append(";\n");
          } else {
            sb.append("    public static final int ").append(name).append(" = ").append(parts[3]).append(";\n");
          }
        }
        sb.append("  }\n");
      }
      sb.append("}\n");
      // For example, package "com.x.lib" is written to rDir/com/x/lib/R.java.
      Path file = rDir.resolve(pkg.getKey().replace('.', '/')).resolve("R.java");
      Files.createDirectories(file.getParent());
      Files.writeString(file, sb.toString(), StandardCharsets.UTF_8);
    }
  }
}
