#!/usr/bin/env python3
"""Copies one AAR's res/ folder for Debian's aapt (v1, API 29 framework):
drops folders for API 30 and above and the API 31 attribute android:lStar (aapt.sh aliases its
styleable index to the library's own lStar), writes <id name=".."/> as <item type="id" ..>,
inlines <macro> values where they are used, lets ids be used before they are declared,
keeps no format on android: attributes, writes fraction dimens as items, and drops attributes repeated in one declare-styleable.
Usage: aar_res.py SRC_RES DEST_RES"""
import os, re, shutil, sys

src, dest = sys.argv[1], sys.argv[2]
macros = {}
for folder in os.listdir(src):
    if folder.startswith('values') and os.path.isdir(os.path.join(src, folder)):
        for f in os.listdir(os.path.join(src, folder)):
            text = open(os.path.join(src, folder, f), encoding='utf-8').read()
            for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                macros[name] = value.strip()

def fix(text):
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
    text = text.replace('"@id/', '"@+id/')
    text = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
    for _ in range(3):
        text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
    def dedupe(m):
        seen = set()
        def one(a):
            name = a.group(1)
            if name in seen:
                return ''
            seen.add(name)
            return a.group(0)
        return re.sub(r'<attr name="([^"]+)"(?:\s*/>|[^>]*>.*?</attr>|[^>]*/>)', one, m.group(0), flags=re.S)
    return re.sub(r'<declare-styleable.*?</declare-styleable>', dedupe, text, flags=re.S)

for folder in os.listdir(src):
    m = re.search(r'-v(\d+)(?:$|-)', folder)
    if m and int(m.group(1)) >= 30:
        continue
    os.makedirs(os.path.join(dest, folder), exist_ok=True)
    for f in os.listdir(os.path.join(src, folder)):
        s, d = os.path.join(src, folder, f), os.path.join(dest, folder, f)
        if f.endswith('.xml'):
            open(d, 'w', encoding='utf-8').write(fix(open(s, encoding='utf-8').read()))
        else:
            shutil.copyfile(s, d)
