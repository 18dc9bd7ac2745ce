#!/usr/bin/env python3
"""Lay out the sources that the build compiles: src/main/java less the files that build-excluded.txt keeps out.

  sources.py SRC_DIR EXCLUDED_LIST OUT_DIR [CLASSES_DIR]
      hard-links (or copies) every .kt/.java file under SRC_DIR into OUT_DIR, except those that
      EXCLUDED_LIST names, and empties CLASSES_DIR so that no class of a file now kept out stays behind. Each line of the list: a path under SRC_DIR (a file, or a folder ending in /),
      then whitespace and why it stays out; '#' starts a comment. Skipped when OUT_DIR is newer than both.
"""
import os, shutil, sys


def main(src, listing, out, classes=None):
    stamp = os.path.join(out, '.laid-out')
    newest = max([os.path.getmtime(listing), os.path.getmtime(__file__)] +
                 [os.path.getmtime(os.path.join(r, f)) for r, _, fs in os.walk(src) for f in fs] +
                 [os.path.getmtime(r) for r, _, _ in os.walk(src)])
    if os.path.exists(stamp) and os.path.getmtime(stamp) >= newest:
        return
    files, folders = set(), []
    for line in open(listing, encoding='utf-8'):
        line = line.split('#', 1)[0].strip()
        if not line:
            continue
        path = line.split()[0]
        (folders.append(path) if path.endswith('/') else files.add(path))
    shutil.rmtree(out, ignore_errors=True)
    if classes:
        shutil.rmtree(classes, ignore_errors=True)
    kept = left = 0
    for root, _, names in os.walk(src):
        for name in names:
            if not name.endswith(('.kt', '.java')):
                continue
            rel = os.path.relpath(os.path.join(root, name), src).replace(os.sep, '/')
            if rel in files or any(rel.startswith(f) for f in folders):
                left += 1
                continue
            dst = os.path.join(out, rel)
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            try:
                os.link(os.path.join(root, name), dst)
            except OSError:
                shutil.copyfile(os.path.join(root, name), dst)
            kept += 1
    open(stamp, 'w').close()
    print(f'sources: {kept} files compiled, {left} kept out by {listing}')


if __name__ == '__main__':
    main(*sys.argv[1:5])
