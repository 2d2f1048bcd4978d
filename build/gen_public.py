#!/usr/bin/env python3
"""Writes <out>/values/public.xml (and ids.xml) so that aapt keeps the resource ids that the
app's constant classes (app/resource2, app/resources, app/res, app/resource, res/*,
app/app/resource2) hold. Every view id is declared; any other type only where src/main/res
defines the name, since aapt refuses a public symbol that is not defined."""
import os, re, sys
import xml.etree.ElementTree as ET

TOP = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
JAVA = os.path.join(TOP, "src/main/java")
RES = os.path.join(TOP, "src/main/res")
HOLDERS = ["app/resource2", "app/resources", "app/res", "app/resource", "res/appcompat",
           "res/recyclerview", "app/app/resource2"]
TYPES = {0x01: "anim", 0x02: "animator", 0x03: "attr", 0x05: "color", 0x06: "dimen",
         0x07: "drawable", 0x08: "font", 0x09: "id", 0x0c: "layout", 0x13: "string", 0x14: "style"}
FIELD = re.compile(r"(?:public\s+(?:static\s+final|final\s+static)\s+int\s+|^\s+)(\w+)\s*=\s*(-?\d+|0x[0-9a-fA-F]+)\s*;", re.M)


def constants():
    found = {}
    for holder in HOLDERS:
        folder = os.path.join(JAVA, holder)
        for name in sorted(os.listdir(folder)) if os.path.isdir(folder) else []:
            with open(os.path.join(folder, name), encoding="utf-8") as f:
                for field, value in FIELD.findall(f.read()):
                    value = int(value, 0) & 0xffffffff
                    kind = TYPES.get((value >> 16) & 0xff) if value >> 24 == 0x7f else None
                    if kind:
                        found[(kind, field)] = value
    return found


def defined():
    names = set()
    for folder in os.listdir(RES) if os.path.isdir(RES) else []:
        path = os.path.join(RES, folder)
        kind = folder.split("-")[0]
        if kind != "values":
            for name in os.listdir(path):
                names.add((kind, name.split(".")[0]))
            continue
        for name in os.listdir(path):
            for node in ET.parse(os.path.join(path, name)).getroot().iter():
                tag, res_name = node.tag, node.get("name")
                if not res_name or tag == "declare-styleable":
                    continue
                if tag == "item" and node.get("type"):
                    tag = node.get("type")
                elif tag in ("string-array", "integer-array"):
                    tag = "array"
                names.add((tag, res_name))
    return names


def main(out):
    consts, have = constants(), defined()
    os.makedirs(os.path.join(out, "values"), exist_ok=True)
    used, public, ids = set(), [], []
    for (kind, name), value in sorted(consts.items(), key=lambda e: e[1]):
        # aapt 1 gives type 0x01 to attr ("First type is not attr!"): no anim or attr keeps its number.
        if value in used or kind in ("anim", "attr") or (kind != "id" and (kind, name) not in have):
            continue
        used.add(value)
        public.append('  <public type="%s" name="%s" id="0x%08x"/>' % (kind, name, value))
        if kind == "id" and ("id", name) not in have:
            ids.append('  <item type="id" name="%s"/>' % name)
    for file_name, lines in (("public.xml", public), ("ids.xml", ids)):
        with open(os.path.join(out, "values", file_name), "w", encoding="utf-8") as f:
            f.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n%s\n</resources>\n"
                    % "\n".join(lines))


if __name__ == "__main__":
    main(sys.argv[1])
