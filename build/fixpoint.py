#!/usr/bin/env python3
"""Recomputes build/excluded.txt from scratch: compiles everything, leaves out each file that fails
(with its first error), and repeats until the rest compiles; then rewrites README.md's list of the
files still out. Run it after a change brings files in: python3 build/fixpoint.py"""
import os, re, subprocess

TOP = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(TOP)
EXC = 'build/excluded.txt'
KOTLIN = re.compile(r'\[ERROR\] (\S+?\.kt): \(\d+, \d+\) (.*)')
JAVA = re.compile(r'\[ERROR\] (\S+?\.java):\[\d+,\d+\] (.*)')


def save(excluded):
    with open(EXC, 'w') as f:
        f.write('# Files left out of the build, each with the first compile error that keeps it out.\n'
                '# build/prepare.sh skips them; build/fixpoint.py recomputes this list.\n')
        for path in sorted(excluded):
            f.write(f'{path}  {excluded[path]}\n')


def origin(generated):
    rel = generated.split('generated-sources/app/', 1)[1]
    for base in ('src/main/java/', 'stubs/'):
        if os.path.exists(base + rel):
            return base + rel
    return None


def readme(excluded):
    text = open('README.md').read()
    start, end = text.index('<!-- out-of-build:start -->'), text.index('<!-- out-of-build:end -->')
    rows = [f"- `{p.replace('src/main/java/', '')}`: {excluded[p]}" for p in sorted(excluded)]
    with open('README.md', 'w') as f:
        f.write(text[:start] + '<!-- out-of-build:start -->\n' + '\n'.join(rows) + '\n' + text[end:])


excluded = {}
save(excluded)
while True:
    run = subprocess.run(['mvn', '-B', '-q', 'clean', 'compile'], capture_output=True, text=True)
    if run.returncode == 0:
        break
    added = 0
    for pattern in (KOTLIN, JAVA):
        for generated, message in pattern.findall(run.stdout + run.stderr):
            path = origin(generated)
            if path and path not in excluded:
                excluded[path] = message.strip()[:160]
                added += 1
    save(excluded)
    print(f'{len(excluded)} files out', flush=True)
    if added == 0:
        raise SystemExit((run.stdout + run.stderr)[-3000:])
readme(excluded)
print(f'compiles; {len(excluded)} files out')
