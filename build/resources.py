#!/usr/bin/env python3
"""Resource step of the Maven build (process-sources), run from the project root.

Maven puts no AAR on a class path, so this unpacks each AAR that maven-dependency-plugin copied to
target/aars: classes.jar and libs/*.jar go into target/classes (test AARs into target/test-classes),
res/ and the manifest's package into Debian's aapt 1, which links them with src/main/res against
framework-res.apk into target/resources.ap_ (the apk Robolectric loads) and writes the libraries'
R classes. The app's own R.java is committed, so aapt's copy of it is dropped.
"""
import glob, os, re, subprocess, zipfile

FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.mellaro.aibot'
GEN = 'target/generated-sources/r'


def unpack(aar, dest, classes):
    with zipfile.ZipFile(aar) as z:
        z.extractall(dest)
    for jar in [os.path.join(dest, 'classes.jar')] + glob.glob(os.path.join(dest, 'libs', '*.jar')):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as j:
                j.extractall(classes, [n for n in j.namelist() if n != 'META-INF/MANIFEST.MF'])  # keeps *.kotlin_module


def fix_res(res):
    """Three things aapt 1 rejects in library resources: a format on a redeclared android: attr,
    aapt 2's <id> tag, and an @id/ reference to an id no values file declares. Returns the ids the
    files name."""
    ids = set()
    for path in glob.glob(os.path.join(res, '*', '*.xml')):
        with open(path, encoding='utf-8') as f:
            text = f.read()
        ids.update(re.findall(r'@\+?id/([A-Za-z0-9_]+)', text))
        if os.path.basename(os.path.dirname(path)).startswith('values'):
            fixed = re.sub(r'<attr format="[^"]*" (name="android:)', r'<attr \1', text)
            fixed = re.sub(r'(<attr name="android:[^"]+") format="[^"]*"', r'\1', fixed)
            fixed = re.sub(r'<id (name="[^"]+")\s*/>', r'<item type="id" \1/>', fixed)
            if fixed != text:
                with open(path, 'w', encoding='utf-8') as f:
                    f.write(fixed)
    return ids


def main():
    res_dirs, packages, ids = ['src/main/res'], [], set()
    for kind, classes in (('main', 'target/classes'), ('test', 'target/test-classes')):
        for aar in sorted(glob.glob(f'target/aars/{kind}/*.aar')):
            dest = os.path.join('target/aar', os.path.basename(aar)[:-4])
            unpack(aar, dest, classes)
            if kind != 'main':
                continue
            package = re.search(r'package="([^"]+)"', open(os.path.join(dest, 'AndroidManifest.xml')).read())
            res = os.path.join(dest, 'res')
            if package and os.path.isdir(res) and os.listdir(res):
                res_dirs.append(res)
                packages.append(package.group(1))
                ids |= fix_res(res)
    os.makedirs('target/aar/ids/values', exist_ok=True)
    with open('target/aar/ids/values/ids.xml', 'w') as f:
        f.write('<resources>\n%s</resources>\n' % ''.join(f'<item type="id" name="{i}"/>\n' for i in sorted(ids)))
    res_dirs.append('target/aar/ids')
    os.makedirs(GEN, exist_ok=True)
    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--non-constant-id',
               '-M', 'src/main/AndroidManifest.xml', '-A', 'src/main/assets', '-I', FRAMEWORK,
               '-J', GEN, '--custom-package', APP_PACKAGE,
               '--extra-packages', ':'.join(sorted(set(packages) - {APP_PACKAGE})),
               '-F', 'target/resources.ap_']
    for res in res_dirs:
        command += ['-S', res]
    subprocess.run(command, check=True)
    os.remove(os.path.join(GEN, *APP_PACKAGE.split('.'), 'R.java'))


if __name__ == '__main__':
    main()
