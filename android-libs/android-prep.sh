#!/usr/bin/env bash
# Does for Maven what the Android Gradle plugin does with AARs and resources.
# Input: the AARs that maven-dependency-plugin copied into <target>/aar-files/{main,test}.
# Output (all under this module's target/, which the app module gets on its class paths):
#   classes/      classes.jar + libs/*.jar of every main AAR
#   test-classes/ the same for AARs only the tests use (androidx.test:monitor ...),
#                 plus com/android/tools/test_config.properties for Robolectric
#   generated-sources/r/  R.java for the app package and for every AAR package (compiled by this module)
#   resources.ap_         app res + every AAR's res/, compiled by Debian's aapt
# Usage: android-prep.sh <app dir> <target dir>
set -euo pipefail
APP=$1
TARGET=$2
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$APP/src/main/AndroidManifest.xml
APP_RES=$APP/src/main/res
GEN=$TARGET/generated-sources/r

for tool in "$AAPT" unzip; do
  command -v "$tool" >/dev/null || { echo "$tool not found: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

unpack() { # <aar-files dir> <classes dest> [<aar-files dir whose AARs to skip>]
  local src=$1 dest=$2 skip=${3:-} aar name dir jar
  mkdir -p "$dest" "$TARGET/aars"
  for aar in "$src"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    if [ -n "$skip" ] && [ -e "$skip/$name.aar" ]; then continue; fi
    dir=$TARGET/aars/$name
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$dest"; fi
    done
  done
}
rm -rf "$TARGET/aars"
unpack "$TARGET/aar-files/main" "$TARGET/classes"
# the test copy holds every AAR of the test class path: keep those that main lacks
unpack "$TARGET/aar-files/test" "$TARGET/test-classes" "$TARGET/aar-files/main"

# aapt 1 (Debian's, Android 10) rejects two things that aapt2-era AARs contain; rewrite the unpacked copies:
#  * <id name="x"/>  -> <item type="id" name="x"/>          ("Found tag id where item is expected")
#  * <attr format="float" name="android:alpha"/> in a declare-styleable -> drop the format
#                                                           ("Attribute "android:alpha" has already been defined")
find "$TARGET/aars" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'

# resource dirs: the app first (first -S wins), then every main AAR that has res/; packages for R classes
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
res_args=(-S "$APP_RES")
pkgs=()
for aar in "$TARGET"/aar-files/main/*.aar; do
  [ -e "$aar" ] || continue
  dir=$TARGET/aars/$(basename "$aar" .aar)
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  # an R class only for libraries with resource symbols (an empty R.txt means the code uses no R)
  if [ -n "$pkg" ] && [ "$pkg" != "$app_pkg" ] && { [ ! -f "$dir/R.txt" ] || [ -s "$dir/R.txt" ]; }; then pkgs+=("$pkg"); fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

# aapt 1 rejects "@id/x" used before the "@+id/x" that declares it in the same file (material 1.4.0's
# layouts do this, and so do many ConstraintLayout layouts): declare every @+id up front
IDS_RES=$TARGET/generated-res/ids
mkdir -p "$IDS_RES/values"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  for d in "${res_args[@]}"; do if [ "$d" != -S ]; then grep -rhoE '@\+id/[A-Za-z0-9_]+' "$d" || true; fi; done \
    | sed 's#@+id/##' | sort -u | sed 's#.*#    <item type="id" name="&"/>#'
  echo '</resources>'
} > "$IDS_RES/values/ids.xml"
res_args+=(-S "$IDS_RES")

asset_args=()
[ -d "$APP/src/main/assets" ] && asset_args=(-A "$APP/src/main/assets")

rm -rf "$GEN"
mkdir -p "$GEN"
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  "${asset_args[@]}" \
  -I "$FRAMEWORK_RES" \
  "${res_args[@]}" \
  --extra-packages "$extra" \
  -J "$GEN" \
  -F "$TARGET/resources.ap_"

# what Gradle's testOptions.unitTests.includeAndroidResources writes; Robolectric 4.18.1 reads these keys
mkdir -p "$TARGET/test-classes/com/android/tools"
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$TARGET/resources.ap_
android_custom_package=$app_pkg
PROPS
