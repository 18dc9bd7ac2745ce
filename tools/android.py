#!/usr/bin/env python3
"""The Android build steps Maven has no plugin for (run by exec-maven-plugin, see the poms).

  android.py unpack AAR_FILES_DIR AARS_DIR CLASSES_DIR
      unzip every .aar under AAR_FILES_DIR into AARS_DIR/<same path>/ and merge their classes.jar
      (and libs/*.jar) into CLASSES_DIR (META-INF/services files are concatenated). Maven's own
      unpack goals fail on .aar ("No such archiver: 'aar'").
  android.py aapt MANIFEST APP_RES_DIR AARS_DIR WORK_DIR GEN_DIR OUT_AP_ [EXTRA_R_PACKAGES]
      compile the app's and the AARs' resources with Debian's aapt (v1, Android 10) against
      framework-res.apk into OUT_AP_ (the resource APK Robolectric loads; it also packs the app's
      assets, the assets/ folder beside APP_RES_DIR when there is one), write R.java for the app
      package, and an R class for every AAR package that has an R.txt and for each of the comma-separated
      EXTRA_R_PACKAGES (the app's former modules that read their own R), inheriting the app's ids.
      AAR resources are made for aapt2 and newer platforms; a filtered copy under WORK_DIR fixes
      what aapt v1 rejects: <id> and <macro> tags, <dimen> fractions, forward @id/ references,
      android: attrs redeclared with a format, and framework names Android 10 lacks (android:lStar
      gets a stand-in attr so R.styleable.*_android_lStar exists; @android:color/system_* of API 31
      become grey). It prints what it changed.
  Both steps are skipped when their outputs are newer than their inputs.
env: FRAMEWORK_RES (default /usr/share/android-framework-res/framework-res.apk), AAPT (default aapt)
"""
import collections, os, re, shutil, subprocess, sys, zipfile

FRAMEWORK_RES = os.environ.get('FRAMEWORK_RES', '/usr/share/android-framework-res/framework-res.apk')
AAPT = os.environ.get('AAPT', 'aapt')


def newest(paths):
    m = 0
    for p in filter(os.path.exists, paths):
        for root, _, files in os.walk(p) if os.path.isdir(p) else [(os.path.dirname(p), [], [os.path.basename(p)])]:
            for f in files:
                m = max(m, os.path.getmtime(os.path.join(root, f)))
    return m


def up_to_date(stamp, inputs):
    return os.path.exists(stamp) and os.path.getmtime(stamp) >= newest(inputs)


def unpack(src, aars, classes):
    stamp = os.path.join(aars, '.unpacked')
    if up_to_date(stamp, [src, __file__]):
        return
    shutil.rmtree(aars, ignore_errors=True)
    os.makedirs(classes, exist_ok=True)
    owner, services = {}, {}
    for root, _, files in sorted(os.walk(src)):
        for f in sorted(files):
            if not f.endswith('.aar'):
                continue
            d = os.path.join(aars, os.path.relpath(os.path.join(root, f), src)[:-4])
            with zipfile.ZipFile(os.path.join(root, f)) as z:
                z.extractall(d)
            libs = os.path.join(d, 'libs')
            jars = [os.path.join(d, 'classes.jar')] + (
                [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith('.jar')] if os.path.isdir(libs) else [])
            for jar in jars:
                if not os.path.exists(jar):
                    continue
                with zipfile.ZipFile(jar) as z:
                    for e in z.infolist():
                        n = e.filename
                        if e.is_dir() or n == 'META-INF/MANIFEST.MF' or re.match(r'META-INF/[^/]+\.(SF|RSA|DSA)$', n):
                            continue
                        data = z.read(e)
                        if n.startswith('META-INF/services/'):
                            services.setdefault(n, []).append(data)
                            continue
                        if n in owner:
                            print(f'warning: {n} in {jar} and {owner[n]}; keeping the first', file=sys.stderr)
                            continue
                        owner[n] = jar
                        out = os.path.join(classes, n)
                        os.makedirs(os.path.dirname(out), exist_ok=True)
                        with open(out, 'wb') as o:
                            o.write(data)
    for n, parts in services.items():
        out = os.path.join(classes, n)
        os.makedirs(os.path.dirname(out), exist_ok=True)
        with open(out, 'wb') as o:
            o.write(b'\n'.join(p.rstrip(b'\n') for p in parts) + b'\n')
    open(stamp, 'w').close()


# ---- resources --------------------------------------------------------------------------------
def framework_public(work):
    """{(type, name)} of the public resources of framework-res.apk (cached)."""
    cache = os.path.join(work, 'framework-public.txt')
    if not up_to_date(cache, [FRAMEWORK_RES]):
        out = subprocess.run([AAPT, 'dump', 'resources', FRAMEWORK_RES], capture_output=True, text=True).stdout
        names = re.findall(r'spec resource 0x01\w+ android:(\w+)/(\S+): flags=0x4', out)
        os.makedirs(work, exist_ok=True)
        with open(cache, 'w') as f:
            f.write('\n'.join(f'{t}/{n}' for t, n in names))
    return {tuple(l.split('/', 1)) for l in open(cache).read().split()}


MACRO = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>\s*', re.S)


def filter_res(src, dst, public, macros, fixes):
    """Copy one AAR's res/ to dst, rewritten so that aapt v1 with Android 10's framework accepts it."""
    def known(t, n):
        return (t, n) in public

    def sub(key, pattern, repl, text, flags=0):
        text, n = re.subn(pattern, repl, text, flags=flags)
        fixes[key] += n
        return text

    def unknown_ref(m):  # @android:color/system_accent1_600 (API 31)... -> a neutral colour
        if known('color', m.group(1)):
            return m.group(0)
        fixes['@android:color/<API 30+> -> #ff808080'] += 1
        return '#ff808080'

    def attr(m):  # <attr name="android:x" format="..."/> in a declare-styleable: aapt v1 wants no format
        tag, name = m.group(0), m.group(1)
        tag = re.sub(r'\s+format="[^"]*"', '', tag)
        if not known('attr', name):  # newer platform attr (android:lStar): keep the R.styleable field
            fixes['stand-in attr android_' + name] += 1  # ..._android_lStar, backed by an app attr never set
            tag = tag.replace(f'"android:{name}"', f'"android_{name}"')
        return tag

    def item(m):  # <item name="android:x"> setting a framework attr this platform lacks: drop it
        if known('attr', m.group(1)):
            return m.group(0)
        fixes['dropped style item android:' + m.group(1)] += 1
        return ''

    def xml_attr(m):  # android:x="..." in a layout/drawable/color this platform lacks: drop it
        if known('attr', m.group(1)):
            return m.group(0)
        fixes['dropped xml attribute android:' + m.group(1)] += 1
        return ''

    for d in sorted(os.listdir(src)):
        os.makedirs(os.path.join(dst, d), exist_ok=True)
        for f in os.listdir(os.path.join(src, d)):
            s, t = os.path.join(src, d, f), os.path.join(dst, d, f)
            if not f.endswith('.xml'):
                shutil.copyfile(s, t)
                continue
            text = open(s, encoding='utf-8').read()
            for _ in range(5):  # <macro> (aapt2 only): inline their values
                text = sub('inlined @macro', r'@macro/(\w+)', lambda m: macros.get(m.group(1), m.group(0)), text)
            text = re.sub(r'@android:color/(\w+)', unknown_ref, text)
            if d.startswith('values'):
                text = sub('removed <macro>', MACRO, '', text)
                text = sub('<id> -> <item type="id">', r'<id\s+name="([^"]+)"\s*(?:/>|>\s*</id>)', r'<item type="id" name="\1"/>', text)
                text = sub('<dimen>N%</dimen> -> fraction item', r'<dimen\s+name="([^"]+)"\s*>\s*([-\d.]+%p?)\s*</dimen>',
                           r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
                text = re.sub(r'<attr\b[^>]*\bname="android:(\w+)"[^>]*?/?>', attr, text)
                text = re.sub(r'\s*<item\s+name="android:(\w+)"[^>]*>[^<]*</item>', item, text)
            else:
                text = sub('@id/ -> @+id/ (forward reference)', r'="@id/', '="@+id/', text)
                text = re.sub(r'\s+android:(\w+)="[^"]*"', xml_attr, text)
            open(t, 'w', encoding='utf-8').write(text)


def write_r_classes(gen, app_package, packages):
    """aapt v1 gives every package the same ids, so instead of a full copy of R.java per library package
    (--extra-packages: ~2.5 MB of source each) each library R class just inherits the app's R fields.
    Precompiled library code does getstatic androidx/core/R$attr.alpha, which the JVM resolves in the superclass."""
    app_r = os.path.join(gen, *app_package.split('.'), 'R.java')
    text = open(app_r, encoding='utf-8').read()
    text = re.sub(r'/\*\*.*?\*/\s*', '', text, flags=re.S)  # javadoc: most of the size
    text = text.replace('public static final class ', 'public static class ')
    open(app_r, 'w', encoding='utf-8').write(text)
    inner = re.findall(r'public static class (\w+) \{', text)
    for pkg in sorted(set(packages) - {app_package}):
        d = os.path.join(gen, *pkg.split('.'))
        os.makedirs(d, exist_ok=True)
        with open(os.path.join(d, 'R.java'), 'w') as f:
            f.write(f'package {pkg};\n\n/** Generated: the ids are those of {app_package}.R. */\npublic final class R {{\n'
                    + ''.join(f'  public static final class {c} extends {app_package}.R.{c} {{}}\n' for c in inner) + '}\n')


def aapt(manifest, app_res, aars, work, gen, out, extra_packages=''):
    stamp = os.path.join(work, '.aapt')
    assets = os.path.join(os.path.dirname(os.path.abspath(app_res)), 'assets')
    asset_args = ['-A', assets] if os.path.isdir(assets) else []
    if up_to_date(stamp, [manifest, app_res, assets, os.path.join(aars, '.unpacked'), __file__]) and os.path.exists(out) \
            and os.path.isdir(gen):
        return
    public = framework_public(work)
    libs = sorted(r for r, _, fs in os.walk(aars) if 'AndroidManifest.xml' in fs)
    macros = {}
    for lib in libs:
        for r, _, fs in os.walk(os.path.join(lib, 'res')):
            for f in fs:
                if f.endswith('.xml') and os.path.basename(r).startswith('values'):
                    macros.update(MACRO.findall(open(os.path.join(r, f), encoding='utf-8').read()))
    res_root = os.path.join(work, 'res')
    shutil.rmtree(res_root, ignore_errors=True)
    res_args, packages, fixes = ['-S', app_res], [], collections.Counter()
    for i, lib in enumerate(libs):
        if os.path.isdir(os.path.join(lib, 'res')) and os.listdir(os.path.join(lib, 'res')):
            dst = os.path.join(res_root, f'{i:03d}-{os.path.basename(lib)}')
            filter_res(os.path.join(lib, 'res'), dst, public, macros, fixes)
            res_args += ['-S', dst]
        rtxt = os.path.join(lib, 'R.txt')
        if os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
            packages.append(re.search(r'package="([^"]+)"', open(os.path.join(lib, 'AndroidManifest.xml')).read()).group(1))
    stand_ins = sorted(k.split(' ')[-1] for k in fixes if k.startswith('stand-in attr '))
    if stand_ins:  # one definition of each stand-in attr
        os.makedirs(os.path.join(res_root, 'stand-ins', 'values'))
        with open(os.path.join(res_root, 'stand-ins', 'values', 'attrs.xml'), 'w') as f:
            f.write('<resources>\n' + ''.join(f'  <attr name="{n}" format="float|reference|color|dimension|string|'
                                               'integer|boolean|fraction"/>\n' for n in stand_ins) + '</resources>\n')
        res_args += ['-S', os.path.join(res_root, 'stand-ins')]
    print('aapt v1 compatibility fixes in AAR resources: ' + ', '.join(f'{k}: {v}' for k, v in sorted(fixes.items())),
          file=sys.stderr)
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    os.makedirs(os.path.dirname(os.path.abspath(out)), exist_ok=True)
    cmd = [AAPT, 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', manifest,
           '-I', FRAMEWORK_RES, *res_args, *asset_args, '-J', gen, '-F', out]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit('aapt failed')
    app_package = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
    write_r_classes(gen, app_package, packages + [p for p in extra_packages.split(',') if p])
    open(stamp, 'w').close()


if __name__ == '__main__':
    {'unpack': unpack, 'aapt': aapt}[sys.argv[1]](*sys.argv[2:])
