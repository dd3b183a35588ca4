#!/usr/bin/env bash
# Links src/main/res with the served libraries' resources (Debian's aapt):
#  - R classes of the app (package "resources") and of each library that has resources;
#  - target/resources.ap_, the resources APK that Robolectric reads in its default (binary) mode;
#  - com/android/tools/test_config.properties on the test class path, naming those files for Robolectric.
# Usage: aapt.sh ROOT TARGET
set -euo pipefail
root=$1 target=$2
aars=$root/android-libs/target/aar
gen=$target/generated-sources/r
# nothing to do when no resource, library or script is newer than the last link
if [ -f "$target/resources.ap_" ] && [ -d "$gen" ] && [ -z "$(find "$root/src/main/res" "$root/src/main/AndroidManifest.xml" \
    "$root/src/main/assets" "$aars/" "$root/build" -newer "$target/resources.ap_" -print -quit 2>/dev/null)" ]; then
  exit 0
fi
libres=$target/aar-res
rm -rf "$gen" "$libres"; mkdir -p "$gen" "$libres" "$target/test-classes/com/android/tools"
args=() pkgs=()
for d in "$aars"/*/; do
  [ -d "$d/res" ] && [ -s "$d/R.txt" ] || continue
  n=$(basename "$d")
  python3 "$root/build/aar_res.py" "$d/res" "$libres/$n"
  args+=(-S "$libres/$n")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --custom-package resources --extra-packages "$extra" \
  -J "$gen" -F "$target/resources.ap_"
# the libraries read ColorStateListItem_android_lStar, an API 31 attribute: point it at their own lStar
find "$gen" -name R.java -exec sed -i -E \
  's/^(\s*public static (final )?int ColorStateListItem_)lStar( = [0-9]+;)$/&\n\1android_lStar\3/' {} +
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$root/src/main/assets
android_custom_package=resources
PROPS
