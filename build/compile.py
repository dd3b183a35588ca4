#!/usr/bin/env python3
"""Compile reports for the tree (run from anywhere; needs android-libs installed: see README).

  compile.py errors   compiles the whole of src/main/java but the listed files that README.md leaves
                      out on purpose (and those that the file $LEAVE_OUT names, if set), and prints
                      the errors counted per file and per part (kotlinc's, and javac's: where kotlinc
                      fails, javac runs on its own over the Java files too).
  compile.py fresh    keeps on the list only the files README.md leaves out on purpose, then settles.
  compile.py settle   builds with left-out.txt and puts each file that fails back on the list,
                      until the build compiles; take files off the list first, then settle.
"""
import collections, os, re, shutil, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, 'app', 'target')
SRC = os.path.join(TARGET, 'src-main') + '/'
LIST = os.path.join(ROOT, 'left-out.txt')  # paths under src/main/java
PARTS = os.environ.get('PARTS', os.path.join(ROOT, '..', 'shared', 'notes', 'parts.txt'))
KT = re.compile(r'^\[ERROR\] file://(\S+?):(\d+):(\d+) (.*)$')
JAVA = re.compile(r'^\[ERROR\] (/\S+\.java):\[(\d+),(\d+)\] (.*)$')
JAVAC = re.compile(r'^(/\S+\.java):(\d+): error: (.*)$')


def mvn(left_out, log):
    shutil.rmtree(os.path.join(TARGET, 'classes'), ignore_errors=True)  # no class of a left-out file may stay
    cmd = ['mvn', '-B', '-o', '-pl', 'app', 'compile', '-Dleft.out=' + left_out]
    with open(log, 'w') as f:
        return subprocess.run(cmd, cwd=ROOT, stdout=f, stderr=subprocess.STDOUT).returncode


def source(path):
    """Path under src/main/java of a compiled file (as left-out.txt names it), or None for others."""
    return path[len(SRC):] if path.startswith(SRC) else None


def parse(log):
    errors = collections.OrderedDict()
    for line in open(log, errors='replace'):
        m = KT.match(line) or JAVA.match(line)
        if m:
            errors[(m.group(1), m.group(2), m.group(3), m.group(4))] = 1
    kotlin_failed = any('Failed to execute goal org.jetbrains.kotlin:kotlin-maven-plugin' in line
                        for line in open(log, errors='replace'))
    return list(errors), kotlin_failed


def javac_alone(log):
    cp_file = os.path.join(TARGET, 'errors-cp.txt')
    if not os.path.exists(cp_file):
        subprocess.run(['mvn', '-B', '-o', '-q', '-pl', 'app', 'dependency:build-classpath',
                        '-Dmdep.outputFile=' + cp_file], cwd=ROOT, check=True)
    files = []
    for top in (SRC, os.path.join(ROOT, 'stubs'), os.path.join(TARGET, 'generated-sources', 'r')):
        for d, _, names in os.walk(top):
            files += [os.path.join(d, n) for n in names if n.endswith('.java')]
    argfile = os.path.join(TARGET, 'errors-javafiles.txt')
    open(argfile, 'w').write('\n'.join(files))
    out = os.path.join(TARGET, 'errors-javac')
    os.makedirs(out, exist_ok=True)
    cp = open(cp_file).read().strip() + ':' + os.path.join(TARGET, 'classes')
    with open(log, 'w') as f:
        subprocess.run(['javac', '-J-Xmx4g', '-proc:none', '--release', '17', '-Xmaxerrs', '1000000',
                        '-nowarn', '-encoding', 'UTF-8', '-d', out, '-cp', cp, '@' + argfile],
                       stdout=f, stderr=subprocess.STDOUT)
    errors = []
    for line in open(log, errors='replace'):
        m = JAVAC.match(line)
        if m:
            errors.append((m.group(1), m.group(2), '0', m.group(3)))
    return errors


def parts():
    table = {}
    if os.path.exists(PARTS):
        for line in open(PARTS):
            if line.startswith('#') or '\t' not in line:
                continue
            folder, part = line.split('\t')[:2]
            table[folder] = part
    return table


def errors():
    empty = os.path.join(TARGET, 'empty-list.txt')
    os.makedirs(TARGET, exist_ok=True)
    with open(empty, 'w') as f:  # the build generates the EventBus index in place of the first commit's copy
        extra = set(open(os.environ['LEAVE_OUT']).read().split()) if os.environ.get('LEAVE_OUT') else set()
        f.write(''.join(l + '\n' for l in set(on_purpose()) | extra | {'app/base/EventBusGarriLio.java'}))
    log = os.path.join(TARGET, 'errors-mvn.log')
    mvn(empty, log)
    errs, kotlin_failed = parse(log)
    if kotlin_failed:
        errs = [e for e in errs if e[0].endswith('.kt')] + javac_alone(os.path.join(TARGET, 'errors-javac.log'))
    per_file = collections.Counter()
    for e in errs:
        per_file[source(e[0]) or os.path.relpath(e[0], ROOT)] += 1
    table = parts()
    per_part = collections.Counter()
    files_part = collections.Counter()
    for f, n in per_file.items():
        part = table.get(os.path.dirname(f), f)
        per_part[part] += n
        files_part[part] += 1
    print('# errors per file')
    for f, n in per_file.most_common():
        print(f'{n}\t{f}')
    print('# errors per part (errors, files)')
    for p, n in per_part.most_common():
        print(f'{n}\t{files_part[p]}\t{p}')
    print(f'# total: {sum(per_file.values())} errors in {len(per_file)} files'
          f' (kotlinc {"failed" if kotlin_failed else "passed"}); details in {TARGET}/errors-*.log')


def javac_listed(log):
    """javac over the Java files not on the list, against kotlinc's classes in target/classes; failing files."""
    cp_file = os.path.join(TARGET, 'errors-cp.txt')
    if not os.path.exists(cp_file):
        subprocess.run(['mvn', '-B', '-o', '-q', '-pl', 'app', 'dependency:build-classpath',
                        '-Dmdep.outputFile=' + cp_file], cwd=ROOT, check=True)
    listed = set(l.strip() for l in open(LIST) if l.strip())
    files = []
    for top in (SRC, os.path.join(ROOT, 'stubs'), os.path.join(TARGET, 'generated-sources', 'r')):
        for d, _, names in os.walk(top):
            files += [os.path.join(d, n) for n in names if n.endswith('.java')
                      and source(os.path.join(d, n)) not in listed]
    argfile = os.path.join(TARGET, 'settle-javafiles.txt')
    open(argfile, 'w').write('\n'.join(files))
    out = os.path.join(TARGET, 'settle-javac')
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    m2 = os.path.expanduser('~/.m2/repository/')
    proc = ':'.join(m2 + j for j in (
        'org/greenrobot/eventbus-annotation-processor/3.3.1/eventbus-annotation-processor-3.3.1.jar',
        'org/greenrobot/eventbus-java/3.3.1/eventbus-java-3.3.1.jar',
        'de/greenrobot/java-common/2.3.1/java-common-2.3.1.jar'))
    cp = open(cp_file).read().strip() + ':' + os.path.join(TARGET, 'classes')
    with open(log, 'w') as f:
        rc = subprocess.run(['javac', '-J-Xmx4g', '-processorpath', proc, '-AeventBusIndex=app.base.EventBusGarriLio',
                             '--release', '17', '-Xmaxerrs', '1000000', '-nowarn', '-encoding', 'UTF-8',
                             '-d', out, '-s', out, '-cp', cp, '@' + argfile],
                            stdout=f, stderr=subprocess.STDOUT).returncode
    failing = set()
    for line in open(log, errors='replace'):
        m = JAVAC.match(line)
        if m and source(m.group(1)):
            failing.add(source(m.group(1)))
    return rc, sorted(failing)


def put_on_list(failing):
    listed = [l.strip() for l in open(LIST) if l.strip()]
    listed = sorted(set(listed) | set(failing))
    open(LIST, 'w').write(''.join(l + '\n' for l in listed))
    return len(listed)


def settle():

    log = os.path.join(TARGET, 'settle-mvn.log')
    for round_ in range(1, 100):
        os.makedirs(TARGET, exist_ok=True)
        rc = mvn(LIST, log)
        if rc == 0:
            print(f'round {round_}: the build compiles')
            return 0
        errs, kotlin_failed = parse(log)
        failing = sorted({source(e[0]) for e in errs if source(e[0])})
        if not failing:
            print(f'round {round_}: the build fails outside src/main/java; see {log}')
            return 1
        print(f'round {round_}: {len(failing)} failing files put on the list ({put_on_list(failing)} listed)')
        while not kotlin_failed:  # kotlinc passed: javac alone, against its classes, until the Java settles
            rc, failing = javac_listed(os.path.join(TARGET, 'settle-javac.log'))
            if rc == 0 or not failing:
                break
            print(f'  javac: {len(failing)} failing files put on the list ({put_on_list(failing)} listed)')
    return 1


def on_purpose():
    """The listed files that README.md leaves out on purpose."""
    sec = open(os.path.join(ROOT, 'README.md')).read().split('## Files left out of the build', 1)[1]
    pats = []
    for t in re.findall(r'`([^`]+)`', sec):
        r = re.sub(r'\\\{(\w*),\\\}', r'(\1)?', re.escape(t).replace(r'\*', '[^/]*'))
        pats.append(re.compile(r'(^|.*/)' + r + r'(/.*)?$'))
    src = os.path.join(ROOT, 'src', 'main', 'java')
    listed = [l.strip() for l in open(LIST) if l.strip()]
    return [p for p in listed if os.path.exists(os.path.join(src, p)) and any(x.match(p) for x in pats)]


def fresh():
    """The list anew: only the listed files that README.md leaves out on purpose, then settle."""
    keep = on_purpose()
    open(LIST, 'w').write(''.join(l + '\n' for l in keep))
    print(f'{len(keep)} files left out on purpose; settling')
    return settle()


if __name__ == '__main__':
    sys.exit({'errors': errors, 'settle': settle, 'fresh': fresh}[sys.argv[1] if len(sys.argv) > 1 else 'errors']() or 0)
