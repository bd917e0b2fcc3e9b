#!/usr/bin/env bash
# Unpacks the AARs that Maven resolved (their classes.jar onto the class path, their res/ for aapt),
# makes R for the app and for each AAR package with Debian's aapt, packages the app's resources
# for Robolectric and writes the test config that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$(pwd)
t=$top/target
framework=/usr/share/android-framework-res/framework-res.apk
manifest=$top/src/main/AndroidManifest.xml

rm -rf "$t/aar" "$t/aar-classes" "$t/aar-test-classes" "$t/generated-sources/r" "$t/generated-sources/app"
mkdir -p "$t/aar" "$t/aar-classes" "$t/classes" "$t/aar-test-classes" "$t/generated-sources/r" "$t/generated-sources/app" \
  "$t/test-classes/com/android/tools"

# the app's sources, less those that build/excluded.txt keeps out of the build
(cd src/main/java && find . -name '*.java' | grep -vE -f <(grep -vE '^(#|$)' "$top/build/excluded.txt") \
  | xargs cp --parents -l -t "$t/generated-sources/app")

res_args=()
packages=()
for aar in "$t"/aars-all/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aar/$name
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  # main AARs go with the app's classes; test-only AARs (androidx.test) onto the test class path
  dest=$t/aar-classes
  [ -f "$t/aars/$name.aar" ] || dest=$t/aar-test-classes
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"
  done
  if [ -f "$t/aars/$name.aar" ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

rm -rf "$t/aar-classes/META-INF" "$t/aar-test-classes/META-INF"
cp -a "$t/aar-classes/." "$t/classes/"
app_res=()
[ -d "$top/src/main/res" ] && app_res=(-S "$top/src/main/res")
assets=()
[ -d "$top/src/main/assets" ] && assets=(-A "$top/src/main/assets")
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay -M "$manifest" "${app_res[@]}" "${res_args[@]}" "${assets[@]}" \
  -I "$framework" -J "$t/generated-sources/r" --extra-packages "$extra" -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$t/resources.ap_
android_custom_package=com.norrerio.hantalk
PROPS
