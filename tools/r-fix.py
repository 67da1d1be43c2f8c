#!/usr/bin/env python3
"""r-fix.py DIR: adds to every generated R.java the styleable entries of framework attributes newer than the
framework-res.apk that aapt links against (API 29), which AAR classes name: ColorStateListItem_android_lStar
(android:lStar, API 31, 0x01010647). The attribute's slot goes into the styleable array in id order and the
later indices move up by one, as aapt itself would lay them out."""
import os, re, sys

NEWER = {'ColorStateListItem': [('android_lStar', 0x01010647)]}

for root, _, files in os.walk(sys.argv[1]):
    if 'R.java' not in files:
        continue
    path = os.path.join(root, 'R.java')
    text = open(path, encoding='utf-8').read()
    for styleable, attrs in NEWER.items():
        m = re.search(r'public static final int\[\] %s = \{\s*([^}]*)\};' % styleable, text)
        if not m or ('%s_%s' % (styleable, attrs[0][0])) in text:
            continue
        ids = [int(v, 16) for v in re.findall(r'0x[0-9a-fA-F]+', m.group(1))]
        index = dict((int(i), n) for n, i in re.findall(r'public static final int %s_(\w+) = (\d+);' % styleable, text))
        names = [index[i] for i in range(len(ids))]
        for name, attr_id in attrs:
            pos = next((k for k, v in enumerate(ids) if v > attr_id), len(ids))
            ids.insert(pos, attr_id)
            names.insert(pos, name)
        text = text[:m.start(1)] + ', '.join('0x%08x' % v for v in ids) + '\n        ' + text[m.end(1):]
        text = re.sub(r'\n\s*public static final int %s_\w+ = \d+;' % styleable, '', text)
        decls = ''.join('\n        public static final int %s_%s = %d;' % (styleable, n, k) for k, n in enumerate(names))
        end = text.index('};', text.index('public static final int[] %s = {' % styleable)) + 2
        text = text[:end] + decls + text[end:]
    open(path, 'w', encoding='utf-8').write(text)
