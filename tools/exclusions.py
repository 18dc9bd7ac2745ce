#!/usr/bin/env python3
"""Bring build-excluded.txt up to date: compile, keep out each file that has errors, repeat until the build is clean.

  exclusions.py [CHECKOUT]
      drops the list's "does not compile yet" lines (every file gets another try), then compiles the app
      (mvn -o -pl app compile) and appends "<path>\tdoes not compile yet: <first error>" for each Kotlin or Java
      file with errors, until a compile succeeds. Lines with other reasons stay as they are.
"""
import os, re, subprocess, sys

root = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else os.path.join(os.path.dirname(__file__), '..'))
listing = os.path.join(root, 'build-excluded.txt')
src = re.escape(os.path.join(root, 'app', 'target', 'src')) + '/'
KT = re.compile(r'^\[ERROR\] file://' + src + r'(\S+?\.kt):\d+:\d+ (.*)$')
JV = re.compile(r'^\[ERROR\] ' + src + r'(\S+?\.java):\[\d+,\d+\] (.*)$')
MARK = 'does not compile yet'

kept = [l for l in open(listing, encoding='utf-8') if MARK not in l]
with open(listing, 'w', encoding='utf-8') as f:
    f.writelines(kept)
for n in range(100):
    out = subprocess.run(['mvn', '-B', '-o', '-pl', 'app', 'compile'], cwd=root, capture_output=True, text=True).stdout
    bad = {}
    for line in out.splitlines():
        m = KT.match(line) or JV.match(line)
        if m:
            bad.setdefault(m.group(1), m.group(2).strip()[:150])
    print(f'pass {n}: {len(bad)} files with errors', flush=True)
    if not bad:
        sys.exit(0 if 'BUILD SUCCESS' in out else out[-3000:])
    with open(listing, 'a', encoding='utf-8') as f:
        f.writelines(f'{p}\t{MARK}: {why}\n' for p, why in sorted(bad.items()))
