#!/usr/bin/env bash
# Prepares everything the Maven build compiles and tests; run by exec-maven-plugin in generate-sources,
# after maven-dependency-plugin copied the AARs (main ones to target/aars, all, test ones too, to
# target/test-aars). Run from any directory; it works in the module directory (where pom.xml is).
#
#  1. AARs: each classes.jar (and libs/*.jar) is unpacked into target/classes (test-only AARs into
#     target/test-classes); res/ is copied to target/aar-res/<aar>/res and rewritten so that Debian's
#     aapt 1 (linking against framework-res of API 29) reads it: <id name> -> <item type="id">;
#     "@id/ -> "@+id/ in layouts and menus; no format on android: attrs in declare-styleable;
#     android: attrs the framework lacks (lStar, ...) -> local android_X attrs (R keeps the field
#     Styleable_android_X), dropped from styles, and dropped from XML files (android:lStar -> app:lStar);
#     <macro> expanded; <dimen>30%</dimen> -> <item type="dimen" format="fraction">; -v30+ folders left
#     out. The old com.android.support AARs (ucrop's) give classes only. assets/ go to
#     target/merged-assets. The refresh-layout AARs (io.github.scwang90), built against the support
#     library, get AndroidX type names in their classes, as Jetifier gave them in the app's build.
#  2. Resources: build/gen_public.py target/gen-res (if that script exists), then aapt 1 builds
#     target/app-resources.ap_ and R.java into target/generated-sources/r: a full R for the app package
#     (read from the manifest), for each package of build/r-packages.txt (one a line) and for each AAR
#     package whose R the sources name; a thin R (inner classes extending the app's) for every other
#     AAR package (from its AndroidManifest.xml). The manifest used is copied to
#     target/AndroidManifest.xml, which Robolectric reads (a minimal one if src/main has none).
#  3. Sources: every *.kt and *.java under src/main/java and stubs/ is copied into
#     target/generated-sources/app (paths kept below src/main/java and below stubs/), except those
#     that build/excluded.txt names.
#
# build/excluded.txt: one path a line, relative to the repository root (src/main/java/app/foo/Bar.kt,
# stubs/x/Y.java); a path ending in / (or naming a directory) excludes everything below it; '#' starts
# a comment; blank lines are ignored; anything after the path (after whitespace) is a free-text reason.
#
# Quiet on success; details in target/prepare.log. PREPARE_VERBOSE=1 prints the log too.
set -euo pipefail

cd "$(dirname "${BASH_SOURCE[0]}")/.."
T=target
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
MANIFEST=src/main/AndroidManifest.xml
APP_PACKAGE=$( [ -f "$MANIFEST" ] && sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1 || true)
APP_PACKAGE=${APP_PACKAGE:-com.ai.social}
LOG=$T/prepare.log
mkdir -p "$T"
: > "$LOG"

die() { echo "prepare.sh: $*" >&2; exit 1; }
command -v "$AAPT" >/dev/null || die "aapt not found: apt-get install -y aapt android-framework-res"
[ -f "$FRAMEWORK_RES" ] || die "$FRAMEWORK_RES not found: apt-get install -y android-framework-res"
[ -d "$T/aars" ] || die "$T/aars missing: run through Maven (mvn generate-sources), which copies the AARs first"

# The rewrites below are cached per AAR; a change to this script redoes them.
SCRIPT_HASH=$(sha1sum "${BASH_SOURCE[0]}" | cut -c1-12)

# Public attributes of the framework we link against: an android:X attribute not among them
# makes aapt 1 fail, so rewrite_res drops or renames it.
FW_ATTRS=$T/framework-public-attrs.txt
if [ ! -s "$FW_ATTRS" ] || [ "$FRAMEWORK_RES" -nt "$FW_ATTRS" ]; then
  "$AAPT" dump resources "$FRAMEWORK_RES" 2>/dev/null \
    | sed -n 's/^ *spec resource 0x[0-9a-f]* android:attr\/\([A-Za-z0-9_]*\): flags=0x40000000.*/\1/p' \
    | sort -u > "$FW_ATTRS"
fi

########################################################################################################
# 1. AARs
########################################################################################################
python3 - "$T" "$SCRIPT_HASH" "$FW_ATTRS" >> "$LOG" <<'PY'
import io, os, re, shutil, sys, zipfile

T, HASH, FW_ATTRS = sys.argv[1:4]
fw_attrs = set(open(FW_ATTRS).read().split())
MAX_API = 29   # API level of Debian's framework-res.apk

main_aars = sorted(f for f in os.listdir(f'{T}/aars') if f.endswith('.aar'))
all_aars = sorted(f for f in os.listdir(f'{T}/test-aars') if f.endswith('.aar')) if os.path.isdir(f'{T}/test-aars') else []
test_only = [f for f in all_aars if f not in main_aars]

# Libraries whose resources stay out (classes only): the old support library, which ucrop 2.2.0 still
# uses; its resources clash with androidx appcompat's, whose names it shares.
CLASSES_ONLY = ('com.android.support.',)

SKIP_IN_JAR = re.compile(r'^(META-INF/MANIFEST\.MF|META-INF/[^/]*\.(SF|RSA|DSA|EC)|META-INF/versions/.*|(.*/)?module-info\.class)$')

# Libraries published against the old support library that the app used through Jetifier: their
# classes get the AndroidX names (support-library type names rewritten in each class's constant pool).
JETIFIED = ('io.github.scwang90.',)
JETIFIER_MAP = [
    (b'android/support/annotation/', b'androidx/annotation/'),
    (b'android/support/design/widget/AppBarLayout', b'com/google/android/material/appbar/AppBarLayout'),
    (b'android/support/design/widget/CoordinatorLayout', b'androidx/coordinatorlayout/widget/CoordinatorLayout'),
    (b'android/support/v4/app/', b'androidx/fragment/app/'),
    (b'android/support/v4/content/ContextCompat', b'androidx/core/content/ContextCompat'),
    (b'android/support/v4/view/ViewPager', b'androidx/viewpager/widget/ViewPager'),
    (b'android/support/v4/view/', b'androidx/core/view/'),
    (b'android/support/v4/widget/NestedScrollView', b'androidx/core/widget/NestedScrollView'),
    (b'android/support/v7/widget/RecyclerView', b'androidx/recyclerview/widget/RecyclerView'),
]
CP_SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}

def jetify_class(data):
    count = int.from_bytes(data[8:10], 'big')
    out, i, k = [data[:10]], 10, 1
    while k < count:
        tag = data[i]
        if tag == 1:
            n = int.from_bytes(data[i + 1:i + 3], 'big')
            text = data[i + 3:i + 3 + n]
            for old, new in JETIFIER_MAP:
                text = text.replace(old, new)
            out.append(bytes([1]) + len(text).to_bytes(2, 'big') + text)
            i += 3 + n
        else:
            out.append(data[i:i + 1 + CP_SIZES[tag]])
            i += 1 + CP_SIZES[tag]
        k += 2 if tag in (5, 6) else 1
    out.append(data[i:])
    return b''.join(out)

def unpack_jar(data, dest, jetify=False):
    with zipfile.ZipFile(io.BytesIO(data)) as z:
        for info in z.infolist():
            if info.is_dir() or SKIP_IN_JAR.match(info.filename):
                continue
            out = os.path.join(dest, info.filename)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            body = z.read(info)
            if jetify and info.filename.endswith('.class'):
                body = jetify_class(body)
            with open(out, 'wb') as f:
                f.write(body)

def stamp_ok(path):
    try:
        return open(path).read() == HASH
    except OSError:
        return False

def write_stamp(path):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, 'w').write(HASH)

# ---- resource rewrites for aapt 1 ----------------------------------------------------------------
ATTR_TAG = re.compile(r'<attr\b([^>]*?)(/?)>')
ATTR_KV = re.compile(r'([\w:]+)\s*=\s*"([^"]*)"')
compat_attrs = {}   # name -> format, for android:X attributes the framework lacks (declared locally)
KNOWN_FORMATS = {'lStar': 'float'}

def version_of(dirname):
    m = re.search(r'-v(\d+)(?:-|$)', dirname)
    return int(m.group(1)) if m else 0

def fix_styleable(block):
    def one(m):
        kv = dict(ATTR_KV.findall(m.group(1)))
        name = kv.get('name', '')
        if not name.startswith('android:'):
            return m.group(0)
        x = name[len('android:'):]
        if x in fw_attrs:
            # aapt 1: no format on a framework attribute inside a declare-styleable
            return f'<attr name="{name}"{m.group(2)}>'
        # an attribute newer than the framework we link against: a local one keeps the R field
        # (Styleable_android_X) the library reads
        compat_attrs[f'android_{x}'] = kv.get('format') or KNOWN_FORMATS.get(x) or 'reference|string|color|dimension|float|integer|boolean|fraction'
        return f'<attr name="android_{x}"{m.group(2)}>'
    return ATTR_TAG.sub(one, block)

def rewrite_values(text, macros):
    # 1. aapt 2 syntax <id name="x"/> -> <item type="id" name="x"/>
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    # a fraction as a dimen (aapt 2 takes <dimen>30%</dimen>, aapt 1 only with an explicit format)
    text = re.sub(r'<dimen\s+name="([^"]+)"\s*>\s*(-?[\d.]+%p?)\s*</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    # 2. macros (aapt 2 only): dropped here, their uses expanded by expand_macros
    text = re.sub(r'\s*<macro\s+name="[^"]+"\s*>.*?</macro>', '', text, flags=re.S)
    # 3./4. framework attributes inside declare-styleable
    text = re.sub(r'<declare-styleable\b.*?</declare-styleable>', lambda m: fix_styleable(m.group(0)), text, flags=re.S)
    # style items that set a framework attribute newer than the framework we link against
    def item(m):
        return '' if m.group(1) not in fw_attrs else m.group(0)
    text = re.sub(r'\s*<item\s+name="android:(\w+)"[^>]*?(?:/>|>.*?</item>)', item, text, flags=re.S)
    return text

def rewrite_xml(text, is_layout):
    if is_layout:
        # forward references inside a layout: aapt 1 wants @+id
        text = text.replace('"@id/', '"@+id/')
    def attr(m):
        x = m.group(1)
        if x in fw_attrs:
            return m.group(0)
        if x == 'lStar':   # androidx.core reads app:lStar as well as android:lStar
            return f' app:lStar="{m.group(2)}"'
        return ''
    new = re.sub(r'\sandroid:(\w+)="([^"]*)"', attr, text)
    if new != text and ' app:lStar=' in new and 'xmlns:app=' not in new:
        new = re.sub(r'(<(?!\?)[\w.:-]+)', r'\1 xmlns:app="http://schemas.android.com/apk/res-auto"', new, count=1)
    return new

def expand_macros(text, macros):
    if '@macro/' not in text:
        return text
    for _ in range(10):
        new = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
        if new == text:
            break
        text = new
    return text

def copy_res(z, names, dest):
    """Copy res/ of an AAR to dest/res, rewritten for aapt 1. Returns number of files."""
    macros = {}
    for n in names:
        if n.startswith('res/values') and n.endswith('.xml'):
            for m in re.finditer(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', z.read(n).decode('utf-8'), re.S):
                macros[m.group(1)] = m.group(2).strip()
    count = 0
    for n in names:
        parts = n.split('/')
        if len(parts) != 3 or not parts[2]:
            continue
        d = parts[1]
        if version_of(d) > MAX_API:
            continue    # e.g. values-v31: framework attributes aapt 1 (API 29) doesn't know
        data = z.read(n)
        if n.endswith('.xml'):
            text = data.decode('utf-8')
            if d == 'values' or d.startswith('values-'):
                text = rewrite_values(text, macros)
            else:
                text = rewrite_xml(text, d.startswith('layout') or d.startswith('menu'))
            text = expand_macros(text, macros)
            data = text.encode('utf-8')
        out = os.path.join(dest, 'res', d, parts[2])
        os.makedirs(os.path.dirname(out), exist_ok=True)
        with open(out, 'wb') as f:
            f.write(data)
        count += 1
    return count

# ---- per AAR ---------------------------------------------------------------------------------------
packages = []
res_dirs = []
shutil.rmtree(f'{T}/merged-assets', ignore_errors=True)
os.makedirs(f'{T}/merged-assets', exist_ok=True)
for kind, files, src, classes in (('main', main_aars, f'{T}/aars', f'{T}/classes'),
                                  ('test', test_only, f'{T}/test-aars', f'{T}/test-classes')):
    for f in files:
        name = f[:-len('.aar')]
        path = f'{src}/{f}'
        with zipfile.ZipFile(path) as z:
            names = z.namelist()
            manifest = z.read('AndroidManifest.xml').decode('utf-8') if 'AndroidManifest.xml' in names else ''
            m = re.search(r'\bpackage\s*=\s*"([^"]+)"', manifest)
            pkg = m.group(1) if m else None
            # classes
            cstamp = f'{classes}/.aar-stamps/{name}'
            if not stamp_ok(cstamp) or os.path.getmtime(path) > os.path.getmtime(cstamp):
                for n in names:
                    if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar')):
                        unpack_jar(z.read(n), classes, name.startswith(JETIFIED))
                write_stamp(cstamp)
                print(f'{kind} classes: {name}')
            if kind != 'main':
                continue
            if pkg:
                packages.append(pkg)
            # assets
            for n in names:
                if n.startswith('assets/') and not n.endswith('/'):
                    out = os.path.join(T, 'merged-assets', n[len('assets/'):])
                    os.makedirs(os.path.dirname(out), exist_ok=True)
                    with open(out, 'wb') as o:
                        o.write(z.read(n))
            # resources
            if name.startswith(CLASSES_ONLY):
                continue
            res_names = [n for n in names if n.startswith('res/') and not n.endswith('/')]
            if not res_names:
                continue
            dest = f'{T}/aar-res/{name}'
            rstamp = f'{dest}/.stamp'
            if not stamp_ok(rstamp) or os.path.getmtime(path) > os.path.getmtime(rstamp):
                shutil.rmtree(dest, ignore_errors=True)
                n = copy_res(z, res_names, dest)
                write_stamp(rstamp)
                print(f'res: {name} ({n} files)')
            res_dirs.append(f'{dest}/res')

# attributes newer than the framework, declared once for all libraries
compat_file = f'{T}/aar-res/_compat/res/values/compat-attrs.xml'
known = {}
if os.path.exists(compat_file):
    known = dict(re.findall(r'<attr name="([^"]+)" format="([^"]+)"/>', open(compat_file).read()))
known.update(compat_attrs)
if known:
    os.makedirs(os.path.dirname(compat_file), exist_ok=True)
    body = ''.join(f'    <attr name="{k}" format="{v}"/>\n' for k, v in sorted(known.items()))
    open(compat_file, 'w').write(f'<?xml version="1.0" encoding="utf-8"?>\n<resources>\n{body}</resources>\n')
    res_dirs.append(f'{T}/aar-res/_compat/res')

# Material overrides what it shares with appcompat & co. (aapt 1: the first -S wins); then the rest.
first = [d for d in res_dirs if '/com.google.android.material.' in d]
res_dirs = first + [d for d in res_dirs if d not in first]
open(f'{T}/aar-res/dirs.txt', 'w').write(''.join(d + '\n' for d in res_dirs))
open(f'{T}/aar-res/packages.txt', 'w').write(''.join(p + '\n' for p in dict.fromkeys(packages)))
PY

########################################################################################################
# 2. Resources
########################################################################################################
if [ -f "$MANIFEST" ]; then
  cp "$MANIFEST" "$T/AndroidManifest.xml"
else
  echo "prepare.sh: $MANIFEST missing: using a minimal manifest for package $APP_PACKAGE" >&2
  cat > "$T/AndroidManifest.xml" <<EOF
<?xml version="1.0" encoding="utf-8"?>
<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="$APP_PACKAGE">
    <application/>
</manifest>
EOF
fi

if [ -f build/gen_public.py ]; then
  rm -rf "$T/gen-res"
  python3 build/gen_public.py "$T/gen-res" >> "$LOG" 2>&1 || { tail -30 "$LOG" >&2; die "build/gen_public.py failed"; }
fi

[ -d src/main/assets ] && cp -r src/main/assets/. "$T/merged-assets/"

# R classes. aapt writes a full R.java for the app package and for --extra-packages: those of
# build/r-packages.txt and the AAR packages whose R the sources name. Every other AAR package gets a
# thin R (below) whose inner classes extend the app's: the JVM finds a static field through the
# superclass, so the libraries' bytecode reads the app's values; that saves compiling ~100 copies
# of a 50,000-line R.java.
R_PACKAGES=
if [ -f build/r-packages.txt ]; then
  R_PACKAGES=$(sed -e 's/#.*//' -e 's/[[:space:]]//g' build/r-packages.txt | grep -v '^$' || true)
fi
NAMED=$(grep -rhoE '(import[[:space:]]+|[^A-Za-z0-9_.])[a-z][A-Za-z0-9_]*(\.[a-z][A-Za-z0-9_]*)*\.R\b' src/main/java $( [ -d stubs ] && echo stubs ) 2>/dev/null \
        | sed -E 's/^(import[[:space:]]+|[^A-Za-z0-9_.])//; s/\.R$//' | sort -u | grep -xFf "$T/aar-res/packages.txt" || true)
FULL=$(printf '%s\n' "$R_PACKAGES" "$NAMED" | grep -v '^$' | grep -vxF "$APP_PACKAGE" | awk '!seen[$0]++' || true)
THIN=$(grep -vxF -f <(printf '%s\n' "$APP_PACKAGE" $FULL) "$T/aar-res/packages.txt" | awk '!seen[$0]++' || true)
EXTRA=$(printf '%s\n' $FULL | paste -sd: -)

args=(package -f -m --auto-add-overlay --no-crunch
      -M "$T/AndroidManifest.xml" -I "$FRAMEWORK_RES"
      -J "$T/generated-sources/r" -F "$T/app-resources.ap_")
[ -d src/main/res ] && args+=(-S src/main/res)
[ -d "$T/gen-res" ] && args+=(-S "$T/gen-res")
while read -r d; do args+=(-S "$d"); done < "$T/aar-res/dirs.txt"
[ -n "$(ls -A "$T/merged-assets")" ] && args+=(-A "$T/merged-assets")
[ -n "$EXTRA" ] && args+=(--extra-packages "$EXTRA")

rm -rf "$T/generated-sources/r"
mkdir -p "$T/generated-sources/r"
echo "aapt ${args[*]}" >> "$LOG"
if ! "$AAPT" "${args[@]}" >> "$LOG" 2>&1; then
  grep -iE 'error|failed' "$LOG" | head -40 >&2
  die "aapt failed (whole output: $LOG)"
fi
APP_R=$T/generated-sources/r/${APP_PACKAGE//.//}/R.java
sed -i -E 's/^(    public static )final (class [A-Za-z_]+ \{)/\1\2/' "$APP_R"
INNER=$(sed -n -E 's/^    public static class ([A-Za-z_]+) \{.*/\1/p' "$APP_R")
for p in $THIN; do
  d=$T/generated-sources/r/${p//.//}
  mkdir -p "$d"
  { echo "/* Written by build/prepare.sh: the R of an AAR package, its fields inherited from $APP_PACKAGE.R. */"
    echo "package $p;"
    echo "public final class R {"
    echo "    private R() {}"
    for c in $INNER; do echo "    public static final class $c extends $APP_PACKAGE.R.$c { private $c() {} }"; done
    echo "}"
  } > "$d/R.java"
done

########################################################################################################
# 3. Sources
########################################################################################################
python3 - "$T/generated-sources/app" >> "$LOG" <<'PY'
import os, shutil, sys

out = sys.argv[1]
excluded, prefixes = set(), []
entries = []
if os.path.exists('build/excluded.txt'):
    for line in open('build/excluded.txt', encoding='utf-8'):
        line = line.split('#', 1)[0].strip()
        if not line:
            continue
        p = line.split()[0]
        while p.startswith('./'):
            p = p[2:]
        entries.append(p)
        if p.endswith('/') or os.path.isdir(p):
            prefixes.append(p.rstrip('/') + '/')
        else:
            excluded.add(p)

shutil.rmtree(out, ignore_errors=True)
copied, skipped, used = {}, 0, set()
for root in ('src/main/java', 'stubs'):
    if not os.path.isdir(root):
        continue
    for dirpath, dirnames, filenames in os.walk(root):
        dirnames.sort()
        for fn in sorted(filenames):
            if not fn.endswith(('.kt', '.java')):
                continue
            src = os.path.join(dirpath, fn)
            hit = src if src in excluded else next((p for p in prefixes if src.startswith(p)), None)
            if hit:
                used.add(hit)
                skipped += 1
                continue
            rel = os.path.relpath(src, root)
            if rel in copied:
                print(f'sources: {src} ignored: {copied[rel]} has the same path')
                continue
            dst = os.path.join(out, rel)
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            shutil.copy2(src, dst)
            copied[rel] = src
print(f'sources: {len(copied)} copied, {skipped} excluded by build/excluded.txt')
for p in entries:
    if p not in used and p.rstrip('/') + '/' not in used:
        print(f'sources: build/excluded.txt names {p}, which matches no source file')
PY

[ -n "${PREPARE_VERBOSE:-}" ] && cat "$LOG" >&2
exit 0
