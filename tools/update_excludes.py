#!/usr/bin/env python3
"""Rewrite the exclude list of pom.xml's compiler plugin: the files that don't compile yet.

Compiles every source file with javac, drops the files that have errors, and repeats until the
rest compiles; the dropped files become the exclude list, grouped by package, each group with the
classes or members it still misses. Run after `mvn generate-sources` (it needs the unpacked AARs):

    python3 tools/update_excludes.py [BUILD_DIR]      (BUILD_DIR defaults to target)
"""
import collections
import os
import re
import subprocess
import sys

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(root)
build = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else 'target')
cp_file = os.path.join(build, 'classpath.txt')
subprocess.run(['mvn', '-B', '-q', 'dependency:build-classpath', '-Dmdep.outputFile=' + cp_file],
               check=True, stdout=subprocess.DEVNULL)
cp = open(cp_file).read().strip() + ':' + os.path.join(build, 'classes')
roots = ['src/main/java', 'stubs/java', os.path.join(build, 'generated-sources/aar-r')]
files = subprocess.run(['find'] + [r for r in roots if os.path.isdir(r)] + ['-name', '*.java'],
                       capture_output=True, text=True).stdout.split()
out = os.path.join(build, 'exclude-check')
listing = os.path.join(build, 'exclude-check.files')


def javac(names):
    with open(listing, 'w') as f:
        f.write('\n'.join(names))
    r = subprocess.run(['javac', '-d', out, '-proc:none', '-nowarn', '-encoding', 'UTF-8', '--release', '8',
                        '-Xmaxerrs', '1000000', '-implicit:none', '-cp', cp, '@' + listing],
                       capture_output=True, text=True)
    return r.stderr


first = None
excluded = set()
while True:
    err = javac([f for f in files if f not in excluded])
    first = first if first is not None else err
    bad = set(re.findall(r'^(\S+\.java):\d+: error', err, re.M))
    if not bad:
        break
    if not bad - excluded:
        sys.exit(err[-3000:])
    excluded |= bad

missing = collections.defaultdict(collections.Counter)
lines = first.split('\n')
for i, line in enumerate(lines):
    m = re.match(r'^(\S+\.java):\d+: error: (.*)', line)
    if not m:
        continue
    pkg, msg = os.path.dirname(m.group(1)), m.group(2)
    p = re.match(r'package ([\w.]+) does not exist', msg)
    if p:
        missing[pkg][p.group(1)] += 1
    elif msg.startswith('cannot find symbol'):
        for j in range(i + 1, min(i + 5, len(lines))):
            s = re.match(r'\s+symbol:\s+(?:class|variable|method) (\w+)', lines[j])
            if s:
                missing[pkg][s.group(1)] += 1
                break

by_pkg = collections.defaultdict(list)
for f in sorted(excluded):
    by_pkg[os.path.dirname(f)].append(f)
all_by_pkg = collections.Counter(os.path.dirname(f) for f in files)
rows = []
for pkg in sorted(by_pkg):
    rel = pkg.split('/java/', 1)[1]
    short = rel.replace('cn/com/velbetia/android/browser/learndrivecar/', 'lc/')
    needs = [k.split('.')[-1] for k, _ in missing[pkg].most_common(4)]
    reason = ('needs ' + ', '.join(needs)) if needs else 'uses files excluded here'
    rows.append('            <!-- %s: %s -->' % (short, reason.replace('--', '-')))
    if len(by_pkg[pkg]) == all_by_pkg[pkg]:
        rows.append('            <exclude>%s/*.java</exclude>' % rel)
    else:
        rows += ['            <exclude>%s</exclude>' % f.split('/java/', 1)[1] for f in by_pkg[pkg]]

pom = open('pom.xml', encoding='utf-8').read()
pom = re.sub(r'(<excludes>\n).*?(\s*</excludes>)', lambda m: m.group(1) + '\n'.join(rows) + m.group(2),
             pom, count=1, flags=re.S)
tmp = 'pom.xml.tmp%d' % os.getpid()
open(tmp, 'w', encoding='utf-8').write(pom)
os.replace(tmp, 'pom.xml')
print('%d files compile, %d excluded' % (len(files) - len(excluded), len(excluded)))
