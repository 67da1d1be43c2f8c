#!/usr/bin/env python3
"""merge-manifest.py APP_MANIFEST AAR_ROOT OUT: the app's manifest with the libraries' manifests merged in, as an
Android build merges them: each AAR's permissions and <application> components (activities, services, receivers,
providers, meta-data) are added unless the app already names them; a component named by several gets the union of
their children (e.g. the meta-data of Firebase's ComponentDiscoveryService). ${applicationId} becomes the app's
package; relative class names get their library's package."""
import glob, os, sys
import xml.etree.ElementTree as ET

A = '{http://schemas.android.com/apk/res/android}'
ET.register_namespace('android', A[1:-1])
ET.register_namespace('tools', 'http://schemas.android.com/tools')
app_path, aar_root, out = sys.argv[1:4]
app = ET.parse(app_path)
root = app.getroot()
package = root.get('package')
application = root.find('application')


def key(e):
    return e.tag, e.get(A + 'name')


def merge_children(into, source):
    have = {key(c) for c in into}
    for c in source:
        if key(c) not in have or c.get(A + 'name') is None:
            into.append(c)
            have.add(key(c))
        elif c.tag not in ('uses-permission', 'uses-feature', 'meta-data'):
            merge_children(next(x for x in into if key(x) == key(c)), c)


for path in sorted(glob.glob(os.path.join(aar_root, '*', 'AndroidManifest.xml'))):
    text = open(path, encoding='utf-8').read().replace('${applicationId}', package)
    lib = ET.fromstring(text)
    lib_package = lib.get('package')
    for e in lib.iter():
        name = e.get(A + 'name')
        if e.tag in ('activity', 'service', 'receiver', 'provider') and name and name.startswith('.'):
            e.set(A + 'name', lib_package + name)
    merge_children(root, [e for e in lib if e.tag in ('uses-permission', 'permission')])
    lib_app = lib.find('application')
    if lib_app is not None:
        merge_children(application, list(lib_app))
app.write(out, encoding='utf-8', xml_declaration=True)
