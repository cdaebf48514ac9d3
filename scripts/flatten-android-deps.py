#!/usr/bin/env python3
"""Resolve Android (AAR) dependency graphs the way Gradle would (highest version wins,
AAR vs JAR taken from each POM's <packaging>), and print a flat list of Maven <dependency>
elements, each with a wildcard exclusion, so Maven does no transitive resolution of its own.

Why: Google's POMs often name AARs without <type>aar</type> (Maven then looks for a .jar that
does not exist) and pin exact versions with [x] ranges that conflict under Maven's nearest-wins.

usage: flatten-android-deps.py scope=g:a:v [scope=g:a:v ...]   (POMs come from ~/.m2; missing ones
are fetched with mvn in batches). Only deps whose groupId matches KEEP are followed/emitted;
others (kotlin stdlib, coroutines, dagger, guava...) are left to normal Maven resolution.
"""
import os, re, subprocess, sys, tempfile
import xml.etree.ElementTree as ET

M2 = os.path.expanduser('~/.m2/repository')
NS = '{http://maven.apache.org/POM/4.0.0}'
ALIGN = ['androidx.lifecycle', 'androidx.activity', 'androidx.core', 'androidx.fragment', 'androidx.navigation',
         'androidx.room', 'androidx.savedstate', 'androidx.emoji2', 'androidx.collection',
         'androidx.compose.ui', 'androidx.compose.runtime', 'androidx.compose.foundation',
         'androidx.compose.animation', 'androidx.compose.material', 'androidx.sqlite', 'androidx.arch.core',
         'androidx.appcompat', 'androidx.concurrent', 'com.google.dagger', 'androidx.work', 'androidx.datastore',
         'androidx.databinding']
KEEP = re.compile(r'^(androidx\.|com\.google\.dagger$|com\.google\.android\.material$|com\.google\.firebase$|'
                  r'com\.google\.android\.gms$|com\.google\.android\.play$|com\.google\.android\.datatransport$|'
                  r'com\.github\.bumptech\.glide$|net\.openid$|com\.auth0\.android$)')


def vkey(v):
    parts = re.split(r'[.\-]', v)
    out = []
    for p in parts:
        if p.isdigit():
            out.append((2, int(p), ''))
        else:
            q = {'alpha': 0, 'beta': 1, 'rc': 1.5}.get(re.sub(r'\d+$', '', p.lower()), -1)
            n = re.search(r'(\d+)$', p)
            out.append((0 if q >= 0 else 1, q, int(n.group(1)) if n else 0))
    # releases sort above pre-releases of the same numbers
    return out + [(1.5, 0, '')]


def pom_path(g, a, v):
    return os.path.join(M2, g.replace('.', '/'), a, v, f'{a}-{v}.pom')


def fetch(coords):
    """fetch POMs with maven (one JVM for the whole batch)"""
    deps = ''.join(
        f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>pom</type>'
        f'<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>'
        for g, a, v in coords)
    d = tempfile.mkdtemp()
    open(os.path.join(d, 'pom.xml'), 'w').write(
        '<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
        '<groupId>x</groupId><artifactId>fetch</artifactId><version>1</version><packaging>pom</packaging>'
        f'<dependencies>{deps}</dependencies></project>')
    subprocess.run(['mvn', '-B', '-q', 'dependency:resolve'], cwd=d, stdout=subprocess.DEVNULL)


def text(e, tag):
    x = e.find(NS + tag)
    return x.text.strip() if x is not None and x.text else None


def read_pom(g, a, v):
    root = ET.parse(pom_path(g, a, v)).getroot()
    props = {'project.version': v, 'project.groupId': g, 'pom.version': v}
    pe = root.find(NS + 'properties')
    if pe is not None:
        for p in pe:
            props[p.tag.replace(NS, '')] = (p.text or '').strip()
    sub = lambda s: re.sub(r'\$\{([^}]+)\}', lambda m: props.get(m.group(1), m.group(0)), s) if s else s
    packaging = text(root, 'packaging') or 'jar'
    deps = []
    de = root.find(NS + 'dependencies')
    for d in (de if de is not None else []):
        scope = text(d, 'scope') or 'compile'
        if scope in ('test', 'provided', 'system') or text(d, 'optional') == 'true':
            continue
        dv = sub(text(d, 'version') or '')
        m = re.match(r'^[\[(]([^,\])]*)', dv)  # [1.6.0] or [1.5.1,1.5.1]
        if m:
            dv = m.group(1)
        excl = set()
        ee = d.find(NS + 'exclusions')
        for x in (ee if ee is not None else []):
            excl.add((text(x, 'groupId'), text(x, 'artifactId')))
        deps.append((sub(text(d, 'groupId')), sub(text(d, 'artifactId')), dv, excl))
    return packaging, deps


def main():
    roots = []
    for arg in sys.argv[1:]:
        scope, c = arg.split('=')
        g, a, v = c.split(':')
        roots.append((scope, g, a, v))
    selected = {}   # (g,a) -> version
    ext = {}        # non-Google deps met on the way: (g,a) -> highest version
    scope_of = {}   # (g,a) -> 'compile' or 'test'
    for scope, g, a, v in roots:
        selected[(g, a)] = v
    last_missing = None
    while True:
        changed = False
        info = {}
        scope_of.clear()
        missing = set()
        stack = [(s, g, a, frozenset()) for s, g, a, v in roots]
        visited = set()
        while stack:
            s, g, a, excl = stack.pop()
            v = selected[(g, a)]
            if (g, a, s) in visited:
                continue
            visited.add((g, a, s))
            if scope_of.get((g, a)) != 'compile':
                scope_of[(g, a)] = s
            if not os.path.exists(pom_path(g, a, v)):
                missing.add((g, a, v))
                continue
            packaging, deps = read_pom(g, a, v)
            info[(g, a)] = packaging
            for dg, da, dv, dex in deps:
                if (dg, da) in excl or ('*', '*') in excl:
                    continue
                if not KEEP.match(dg or ''):
                    if dv and (ext.get((dg, da)) is None or vkey(dv) > vkey(ext[(dg, da)])):
                        ext[(dg, da)] = dv
                    continue
                cur = selected.get((dg, da))
                if cur is None or vkey(dv) > vkey(cur):
                    selected[(dg, da)] = dv
                    changed = True
                stack.append((s, dg, da, excl | dex))
        if missing:
            if missing == last_missing:
                sys.exit(f'POMs not found: {sorted(missing)}')
            last_missing = missing
            print(f'fetching {len(missing)} POMs', file=sys.stderr)
            fetch(sorted(missing))
            continue
        # Gradle aligns these groups (constraints in .module files): one version per group
        for grp in ALIGN:
            keys = [k for k in selected if k[0] == grp]
            if keys:
                top = max((selected[k] for k in keys), key=vkey)
                for k in keys:
                    if selected[k] != top:
                        selected[k] = top
                        changed = True
        if not changed:
            break
    for (g, a), v in sorted(selected.items()):
        if (g, a) not in scope_of:
            continue
        typ = info.get((g, a), 'jar')
        t = '<type>aar</type>' if typ == 'aar' else ''
        sc = '<scope>test</scope>' if scope_of[(g, a)] == 'test' else ''
        print(f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>{t}{sc}'
              f'<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')


    print('    <!-- non-Google dependencies of the above (highest version asked for):', file=sys.stdout)
    for (g, a), v in sorted(ext.items()):
        print(f'         {g}:{a}:{v}')
    print('    -->')


if __name__ == '__main__':
    main()
