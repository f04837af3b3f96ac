#!/usr/bin/env python3
"""Android resources for the Maven build (run by exec-maven-plugin at generate-sources).

Unpacks the AARs that copy-dependencies left in target/aars, puts their classes on the class path
(target/classes, or target/test-classes for test-only AARs), rewrites the few aapt2-era resource
forms that Debian's aapt 1 cannot read, packages src/main/res with the libraries' res against
Debian's framework-res.apk, writes R for the app, for the packages whose R the code imports and for
each library, and writes the test_config.properties through which Robolectric loads the result.
"""
import glob, hashlib, os, re, shutil, subprocess, sys, zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = sys.argv[1] if len(sys.argv) > 1 else os.path.join(BASE, 'target')
APP = 'com.caldalix.smart'
# Packages whose R the code imports besides the app's own.
EXTRA = ['com.selnebex.common', 'xyz.zalvofen.easyconfig']
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
STAMP = hashlib.md5(open(__file__, 'rb').read()).hexdigest()


def rewrite_res(res):
    """aapt 1 forms of the libraries' values files."""
    for path in glob.glob(os.path.join(res, '*')):
        name = os.path.basename(path)
        m = re.search(r'-v(\d+)', name)
        if m and int(m.group(1)) >= 30:  # the API 29 framework lacks what these refer to
            shutil.rmtree(path)
    for path in glob.glob(os.path.join(res, 'values*', '*.xml')):
        text = open(path, encoding='utf-8').read()
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        new = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', new)
        new = re.sub(r'(<attr[^>]*name="android:[^"]+")\s+format="[^"]*"', r'\1', new)
        new = re.sub(r'(<attr)\s+format="[^"]*"(\s+name="android:[^"]+")', r'\1\2', new)
        new = re.sub(r'<dimen name="([^"]+)">(-?[\d.]+%)</dimen>',
                     r'<item name="\1" type="dimen" format="fraction">\2</item>', new)
        new = new.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
        if new != text:
            open(path, 'w', encoding='utf-8').write(new)


def unpack(aar, out, classes_dir):
    marker = os.path.join(out, '.unpacked')
    if os.path.exists(marker) and open(marker).read() == STAMP:
        return
    shutil.rmtree(out, ignore_errors=True)
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
    if os.path.isdir(os.path.join(out, 'res')):
        rewrite_res(os.path.join(out, 'res'))
    jars = [os.path.join(out, 'classes.jar')] + glob.glob(os.path.join(out, 'libs', '*.jar'))
    os.makedirs(classes_dir, exist_ok=True)
    for jar in jars:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for member in z.namelist():
                    if member.endswith('.class'):
                        z.extract(member, classes_dir)
    open(marker, 'w').write(STAMP)


def symbols(path):
    """R.txt lines: (type, javatype, name, value)."""
    out = []
    for line in open(path, encoding='utf-8'):
        parts = line.split(None, 3)
        if len(parts) == 4:
            out.append((parts[0], parts[1], parts[2], parts[3].strip()))
    return out


def write_r(package, rows, gen):
    types = {}
    for jtype, rtype, name, value in rows:
        types.setdefault(rtype, []).append((jtype, name, value))
    lines = ['package %s;' % package, '', 'public final class R {']
    for rtype in sorted(types):
        lines.append('  public static final class %s {' % rtype)
        for jtype, name, value in types[rtype]:
            if jtype == 'int[]':
                lines.append('    public static final int[] %s = %s;' % (name, value))
            else:
                lines.append('    public static final int %s = %s;' % (name, value))
        lines.append('  }')
    lines.append('}')
    d = os.path.join(gen, *package.split('.'))
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, 'R.java'), 'w', encoding='utf-8').write('\n'.join(lines) + '\n')


def main():
    main_aars = sorted(glob.glob(os.path.join(T, 'aars', 'main', '*.aar')))
    names = {os.path.basename(a) for a in main_aars}
    test_aars = [a for a in sorted(glob.glob(os.path.join(T, 'aars', 'test', '*.aar')))
                 if os.path.basename(a) not in names]
    libs = []
    for aar, classes in [(a, 'classes') for a in main_aars] + [(a, 'test-classes') for a in test_aars]:
        out = os.path.join(T, 'aar', os.path.basename(aar)[:-4])
        unpack(aar, out, os.path.join(T, classes))
        if classes == 'classes':
            libs.append(out)

    # aapt 1 makes no id for one that is only referenced (@id/x): declare every id the libraries name.
    ids_dir = os.path.join(T, 'android', 'lib-ids', 'values')
    os.makedirs(ids_dir, exist_ok=True)
    ids = set()
    for lib in libs:
        rtxt = os.path.join(lib, 'R.txt')
        if os.path.exists(rtxt):
            ids.update(n for j, t, n, v in symbols(rtxt) if t == 'id' and j == 'int')
    with open(os.path.join(ids_dir, 'ids.xml'), 'w') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        f.writelines('  <item type="id" name="%s"/>\n' % n for n in sorted(ids))
        f.write('</resources>\n')

    gen = os.path.join(T, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    android = os.path.join(T, 'android')
    assets = os.path.join(BASE, 'src', 'main', 'assets')
    if not os.path.isdir(assets):
        assets = os.path.join(android, 'assets')
        os.makedirs(assets, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(BASE, 'src', 'main', 'AndroidManifest.xml'),
           '-S', os.path.join(BASE, 'src', 'main', 'res')]
    for lib in libs:
        if os.path.isdir(os.path.join(lib, 'res')):
            cmd += ['-S', os.path.join(lib, 'res')]
    cmd += ['-S', os.path.join(android, 'lib-ids'), '-A', assets, '-I', FRAMEWORK,
            '-J', gen, '--output-text-symbols', android, '-F', os.path.join(android, 'resources.ap_')]
    proc = subprocess.run(cmd, capture_output=True, text=True)
    for line in (proc.stdout + proc.stderr).splitlines():
        if 'nothing matches overlay file' not in line and line.strip():
            print(line)
    if proc.returncode != 0:
        sys.exit('aapt failed')

    final = symbols(os.path.join(android, 'R.txt'))
    for package in EXTRA:
        write_r(package, final, gen)
    by_key = {(t, n): (j, v) for j, t, n, v in final}
    for lib in libs:
        rtxt = os.path.join(lib, 'R.txt')
        manifest = os.path.join(lib, 'AndroidManifest.xml')
        if not (os.path.exists(rtxt) and os.path.exists(manifest)):
            continue
        package = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read()).group(1)
        rows = []
        for j, t, n, v in symbols(rtxt):
            fj, fv = by_key.get((t, n), (j, '0' if j == 'int' else '{}'))
            rows.append((j, t, n, fv))
        if rows and package != APP:
            write_r(package, rows, gen)

    props = os.path.join(T, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(props, exist_ok=True)
    with open(os.path.join(props, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % os.path.join(BASE, 'src', 'main', 'AndroidManifest.xml'))
        f.write('android_merged_assets=%s\n' % assets)
        f.write('android_resource_apk=%s\n' % os.path.join(android, 'resources.ap_'))
        f.write('android_custom_package=%s\n' % APP)


if __name__ == '__main__':
    main()
