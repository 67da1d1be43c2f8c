#!/bin/bash
# aapt.sh MANIFEST AAR_ROOT TARGET EXTRA_PKGS ASSETS RES... : one run of Debian's aapt (apt-get install aapt
# android-framework-res) over the app's, the stubs' and the AARs' resources. It writes R.java for the manifest's
# package, for every AAR that has resources and for EXTRA_PKGS (colon-separated) into TARGET/generated-sources/aapt,
# the resource APK that Robolectric loads into TARGET/resources.apk, and the test_config.properties that points
# Robolectric at it into TARGET/generated-test-resources/aapt.
set -euo pipefail
manifest=$(realpath "$1"); aarroot=$2; target=$(realpath -m "$3"); own=$4; assets=$(realpath -m "$5"); shift 5
fw=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
out=$target/generated-sources/aapt; work=$target/aapt-res; cfg=$target/generated-test-resources/aapt/com/android/tools
rm -rf "$work" "$out"; mkdir -p "$work" "$out" "$cfg"
S=(); for r in "$@"; do S+=(-S "$(realpath "$r")"); done
PK=()
for m in $(find "$aarroot" -name AndroidManifest.xml | sort); do
  d=$(dirname "$m"); [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  n=$(echo "${d#$aarroot/}" | tr '/' '_'); cp -r "$d/res" "$work/$n"
  S+=(-S "$work/$n"); PK+=("$(grep -o 'package="[^"]*"' "$m" | head -1 | cut -d'"' -f2)")
done
python3 "$(dirname "$0")/aar-res-fix.py" "$work"/*
PK+=(${own//:/ })
extra=$(IFS=:; echo "${PK[*]}")
aapt package -f -m -J "$out" -M "$manifest" "${S[@]}" $([ -d "$assets" ] && echo -A "$assets") -I "$fw" --auto-add-overlay \
  --extra-packages "$extra" -F "$target/resources.apk"
cat > "$cfg/test_config.properties" <<EOT
android_resource_apk=$target/resources.apk
android_merged_manifest=$manifest
android_merged_assets=$assets
android_custom_package=$(grep -o 'package="[^"]*"' "$manifest" | head -1 | cut -d'"' -f2)
EOT
echo "aapt: R.java for $(find "$out" -name R.java | wc -l) packages, $target/resources.apk"
