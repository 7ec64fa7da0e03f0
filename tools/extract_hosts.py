#!/usr/bin/env python3
"""Writes stubs/server/hosts: every host named in a URL in a string literal of src/main/java
(and stubs/java), mapped to 127.0.0.1, for the JVM option -Djdk.net.hosts.file.
IP literals are listed as a comment only: a hosts file cannot redirect them."""
import os, re, sys

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
literal = re.compile(r'"(?:[^"\\\n]|\\.)*"')
url = re.compile(r'[a-zA-Z][a-zA-Z0-9+.-]*://([A-Za-z0-9.-]+)')
ip = re.compile(r'^\d+(\.\d+){3}$')
hosts = set()
for src in ("src/main/java", "stubs/java"):
    for d, _, files in os.walk(os.path.join(root, src)):
        for f in files:
            if f.endswith(".java"):
                text = open(os.path.join(d, f), encoding="utf-8", errors="replace").read()
                for lit in literal.findall(text):
                    hosts.update(h.lower().rstrip(".") for h in url.findall(lit) if "." in h)
names = sorted(h for h in hosts if not ip.match(h))
ips = sorted(h for h in hosts if ip.match(h))
out = os.path.join(root, "stubs/server/hosts")
with open(out, "w") as f:
    f.write("# Every host the app's code names, sent to the stand-in server (tools/extract_hosts.py).\n")
    if ips:
        f.write("# IP literals in the code, which no hosts file redirects: %s\n" % " ".join(ips))
    f.write("127.0.0.1 localhost\n")
    for h in names:
        f.write("127.0.0.1 %s\n" % h)
print("%d hosts -> %s" % (len(names), out))
