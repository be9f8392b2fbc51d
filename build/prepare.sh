#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied to target/aars,
# compiles the app's resources with the AARs' resources into R (aapt), writes Robolectric's
# test_config.properties and builds native-lib with gcc.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
java_home=${1:-$JAVA_HOME}
t=$base/target
mkdir -p "$t/classes" "$t/generated-sources/r" "$t/native" "$t/test-classes/com/android/tools" "$t/aar-unpacked"
res_args=() pkgs=()
for aar in "$t"/aars/*.aar; do
  [ -e "$aar" ] || continue
  d=$t/aar-unpacked/$(basename "$aar" .aar)
  rm -rf "$d"; mkdir -p "$d"
  unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/classes"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=()
if [ ${#pkgs[@]} -gt 0 ]; then extra=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")"); fi
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
  "${res_args[@]}" "${extra[@]}" "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.aldeto.twentynine
PROPS
gcc -shared -fPIC -I"$java_home/include" -I"$java_home/include/linux" \
  -o "$t/native/libnative-lib.so" "$base/src/main/c/native-lib.c"
