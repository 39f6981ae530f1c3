#!/usr/bin/env bash
# Android resource step for a Gradle-less, SDK-less Maven build.
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin has
# copied the AAR files to target/aar-files (app) and target/test-aar-files (test only).
#  1. unzips every AAR into target/aars/<group.artifact>/
#  2. copies each AAR's res/ and patches what Debian's old aapt cannot read
#  3. links app res + library res with aapt against framework-res.apk (API 29):
#     R.java for the app and every library package -> target/generated-sources/r,
#     resources + assets -> target/app.ap_
#  4. puts every AAR's classes.jar content on the class path (target/classes, and
#     target/test-aar-classes for test-only AARs such as androidx.test:monitor)
#  5. writes Robolectric's com/android/tools/test_config.properties
# Before step 3 it builds the alarm database asset (target/assets/databases/Alarms.db) from the
# SQL text in src/main/sql/Alarms.sql with sqlite3.
set -euo pipefail
shopt -s nullglob
cd "${1:-$(dirname "$0")}"
B=$(pwd)
T=$B/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
GEN=$T/generated-sources/r

command -v aapt >/dev/null && command -v sqlite3 >/dev/null && [ -f "$FRAMEWORK" ] ||
  { echo "need Debian packages: apt-get install aapt android-framework-res sqlite3 unzip" >&2; exit 1; }

rm -rf "$T/aars" "$T/test-aars" "$T/libres" "$GEN"
mkdir -p "$T/libres" "$GEN" "$T/classes" "$T/test-classes/com/android/tools"

# 1. unzip the AARs (maven-dependency-plugin has no 'aar' unarchiver)
unpack() { # <dir of .aar files> <dest>
  [ -d "$1" ] || return 0
  mkdir -p "$2"
  for f in "$1"/*.aar; do
    unzip -q -o "$f" -d "$2/$(basename "$f" .aar)"
  done
}
unpack "$T/aar-files" "$T/aars"
unpack "$T/test-aar-files" "$T/test-aars"

# 2. library res copies, patched for aapt 1
res_args=()
pkgs=()
for d in "$T"/aars/*/; do
  n=$(basename "$d")
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  cp -r "$d/res" "$T/libres/$n"
  res_args+=(-S "$T/libres/$n")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
find "$T/libres" -name '*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]*)"/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
  -e 's#"@id/#"@+id/#g' {} +
# inline <aapt:attr> drawables are unknown to aapt 1: replace those files with an empty shape
{ grep -rl 'aapt:attr' "$T/libres" || true; } | while read -r f; do
  echo '<shape xmlns:android="http://schemas.android.com/apk/res/android"/>' > "$f"
done

# the database asset that AlarmsDatabase copies on first start
rm -rf "$T/assets"; mkdir -p "$T/assets/databases"
sqlite3 "$T/assets/databases/Alarms.db" < src/main/sql/Alarms.sql

# 3. aapt: the app's res come first, so they win over the libraries'
assets=(-A "$T/assets")
aapt package -f -m \
  -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" --auto-add-overlay \
  "${assets[@]}" \
  -I "$FRAMEWORK" \
  -J "$GEN" \
  -F "$T/app.ap_" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"

# 4. AAR classes onto the class path
#    main AARs: into target/classes, so javac and surefire see them with no extra config
#    test-only AARs: into target/test-aar-classes (surefire additionalClasspathElements), not
#    target/test-classes, where surefire would scan androidx.test's Test* classes as tests
rm -rf "$T/test-aar-classes"; mkdir -p "$T/test-aar-classes"
for d in "$T"/aars/*/; do unzip -q -o "$d/classes.jar" -d "$T/classes"; done
for d in "$T"/test-aars/*/; do unzip -q -o "$d/classes.jar" -d "$T/test-aar-classes"; done

# 5. Robolectric's build-system API file (read from the test class path)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/app.ap_
android_custom_package=com.lorviza.cncalarms
EOF
