#!/usr/bin/env python3
"""Build step run by Maven in generate-sources.

Unpacks the AARs that maven-dependency-plugin copied (classes onto the class path), stages the
app's and the AARs' resources in the form Debian's aapt 1 accepts, runs aapt to make R and
resources.ap_ (read by Robolectric), writes one R class per library from its R.txt, and copies
src/main/java into target/src-build without the files listed in build/excluded.txt.
"""
import fnmatch, os, re, shutil, subprocess, sys, zipfile

base, target = sys.argv[1], sys.argv[2]
gen = os.path.join(target, "generated-sources", "r")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def unpack_aars(kind, classes_dir, skip=()):
    folder = os.path.join(target, "aars", kind)
    unpacked = []
    for name in sorted(os.listdir(folder)) if os.path.isdir(folder) else []:
        if not name.endswith(".aar") or name in skip:
            continue
        dest = os.path.join(target, "aar", name[:-4])
        if not os.path.isdir(dest):
            with zipfile.ZipFile(os.path.join(folder, name)) as z:
                z.extractall(dest)
        os.makedirs(classes_dir, exist_ok=True)
        jars = [os.path.join(dest, "classes.jar")]
        libs = os.path.join(dest, "libs")
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
        for jar in jars:
            if os.path.isfile(jar):
                with zipfile.ZipFile(jar) as z:
                    for entry in z.namelist():
                        if not entry.endswith("/") and not os.path.exists(os.path.join(classes_dir, entry)):
                            z.extract(entry, classes_dir)
        unpacked.append(dest)
    return unpacked


def stage_res(src, dest, library):
    shutil.rmtree(dest, ignore_errors=True)
    for root, _, files in os.walk(src):
        rel = os.path.relpath(root, src)
        folder = rel.split(os.sep)[0]
        if folder == "navigation":
            rel = rel.replace("navigation", "xml", 1)
        os.makedirs(os.path.join(dest, rel), exist_ok=True)
        for f in files:
            path = os.path.join(root, f)
            out = os.path.join(dest, rel, f)
            if not f.endswith(".xml"):
                shutil.copy2(path, out)
                continue
            text = open(path, encoding="utf-8").read()
            text = text.replace("@navigation/", "@xml/")
            if folder.startswith("values"):
                text = re.sub(r"<id name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
                if library:
                    text = re.sub(r"<attr format=\"[^\"]*\" name=\"(android:[^\"]+)\"", r'<attr name="\1"', text)
                    text = re.sub(r"<attr name=\"(android:[^\"]+)\" format=\"[^\"]*\"", r'<attr name="\1"', text)
            else:
                text = re.sub(r"\"@id/", "\"@+id/", text)
            open(out, "w", encoding="utf-8").write(text)


def package_of(aar):
    manifest = open(os.path.join(aar, "AndroidManifest.xml"), encoding="utf-8").read()
    return re.search(r'package="([^"]+)"', manifest).group(1)


def read_symbols(path):
    symbols = {}
    for line in open(path, encoding="utf-8"):
        parts = line.split(" ", 3)
        if len(parts) == 4:
            symbols[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return symbols


def write_library_r(pkg, rtxt, app_symbols):
    classes = {}
    for (kind, name) in read_symbols(rtxt):
        if (kind, name) in app_symbols:
            classes.setdefault(kind, []).append((name, app_symbols[(kind, name)]))
    lines = ["package %s;" % pkg, "public final class R {"]
    for kind, items in sorted(classes.items()):
        lines.append("  public static final class %s {" % kind)
        for name, (jtype, value) in items:
            if jtype == "int[]":
                value = "{ %s }" % value.strip("{} ")
            lines.append("    public static final %s %s = %s;" % (jtype, name, value))
        lines.append("  }")
    lines.append("}")
    out = os.path.join(gen, *pkg.split("."))
    os.makedirs(out, exist_ok=True)
    open(os.path.join(out, "R.java"), "w").write("\n".join(lines) + "\n")


def add_navigation_class(app_r, nav_names):
    text = open(app_r, encoding="utf-8").read()
    fields = []
    for name in nav_names:
        value = re.search(r"public static final int %s=(0x[0-9a-f]+);" % name, text).group(1)
        fields.append("        public static final int %s=%s;" % (name, value))
    cls = "    public static final class navigation {\n%s\n    }\n" % "\n".join(fields)
    text = text.replace("public final class R {\n", "public final class R {\n" + cls, 1)
    open(app_r, "w", encoding="utf-8").write(text)


def copy_sources():
    src = os.path.join(base, "src", "main", "java")
    dest = os.path.join(target, "src-build")
    patterns = []
    for line in open(os.path.join(base, "build", "excluded.txt"), encoding="utf-8"):
        line = line.split("#", 1)[0].strip()
        if line:
            patterns.append(line)
    shutil.rmtree(dest, ignore_errors=True)
    for root, _, files in os.walk(src):
        for f in files:
            rel = os.path.relpath(os.path.join(root, f), src)
            if any(rel == p or fnmatch.fnmatch(rel, p) or rel.startswith(p.rstrip("/") + "/") for p in patterns):
                continue
            os.makedirs(os.path.join(dest, os.path.dirname(rel)), exist_ok=True)
            shutil.copy2(os.path.join(root, f), os.path.join(dest, rel))


def main():
    aars = unpack_aars("main", os.path.join(target, "classes"))
    unpack_aars("test", os.path.join(target, "test-classes"), set(os.listdir(os.path.join(target, "aars", "main"))))
    app_res = os.path.join(base, "src", "main", "res")
    staged = os.path.join(target, "res")
    stage_res(app_res, os.path.join(staged, "app"), False)
    res_args = ["-S", os.path.join(staged, "app")]
    for aar in aars:
        if os.path.isdir(os.path.join(aar, "res")):
            dest = os.path.join(staged, os.path.basename(aar))
            stage_res(os.path.join(aar, "res"), dest, True)
            res_args += ["-S", dest]
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M",
           os.path.join(base, "src", "main", "AndroidManifest.xml"), "-I", FRAMEWORK] + res_args
    assets = os.path.join(base, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-J", gen, "-F", os.path.join(target, "resources.ap_"), "--output-text-symbols", target]
    subprocess.run(cmd, check=True)
    app_symbols = read_symbols(os.path.join(target, "R.txt"))
    app_pkg = "com.zentenix.android.iosland"
    done = {app_pkg}
    for aar in aars:
        rtxt = os.path.join(aar, "R.txt")
        pkg = package_of(aar)
        if os.path.isfile(rtxt) and os.path.getsize(rtxt) and pkg not in done:
            done.add(pkg)
            write_library_r(pkg, rtxt, app_symbols)
    nav = os.path.join(app_res, "navigation")
    if os.path.isdir(nav):
        add_navigation_class(os.path.join(gen, *app_pkg.split("."), "R.java"),
                             [f[:-4] for f in sorted(os.listdir(nav))])
    copy_sources()


main()
