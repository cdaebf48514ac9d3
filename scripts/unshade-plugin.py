#!/usr/bin/env python3
"""kotlin-parcelize-compiler is built against kotlin-compiler-embeddable, whose IntelliJ classes live
under org.jetbrains.kotlin.com.intellij; kotlin-maven-plugin runs kotlin-compiler, where they are
plain com.intellij. This rewrites the class files' constant pools of the jar in place so the plugin
loads in kotlin-maven-plugin (usage: unshade-plugin.py JAR)."""
import struct, sys, zipfile, io

OLD, NEW = b'org/jetbrains/kotlin/com/intellij/', b'com/intellij/'
OLD_DOT, NEW_DOT = b'org.jetbrains.kotlin.com.intellij.', b'com.intellij.'
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def rewrite(data):
    out = bytearray(data[:10])
    count = struct.unpack('>H', data[8:10])[0]
    i, n = 10, 1
    while n < count:
        tag = data[i]
        if tag == 1:
            length = struct.unpack('>H', data[i + 1:i + 3])[0]
            s = data[i + 3:i + 3 + length].replace(OLD, NEW).replace(OLD_DOT, NEW_DOT)
            out += bytes([1]) + struct.pack('>H', len(s)) + s
            i += 3 + length
        else:
            size = SIZES[tag]
            out += data[i:i + 1 + size]
            i += 1 + size
            if tag in (5, 6):
                n += 1
        n += 1
    return bytes(out + data[i:])


jar = sys.argv[1]
entries = [(info, zipfile.ZipFile(jar).read(info.filename)) for info in zipfile.ZipFile(jar).infolist()]
buf = io.BytesIO()
with zipfile.ZipFile(buf, 'w', zipfile.ZIP_DEFLATED) as z:
    for info, data in entries:
        z.writestr(info, rewrite(data) if info.filename.endswith('.class') else data)
open(jar, 'wb').write(buf.getvalue())
