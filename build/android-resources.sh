#!/usr/bin/env bash
# Build step run by Maven (phase generate-sources) from the project root:
# unpacks the AARs that maven-dependency-plugin copied to target/aars, makes R with aapt from
# src/main/res and the AARs' res, puts the AARs' classes where javac and Robolectric find them,
# and writes Robolectric's test config.
# Usage: android-resources.sh <framework-res.apk>
set -euo pipefail
framework=$1
top=$(pwd)
target=$top/target
manifest=$top/src/main/AndroidManifest.xml
apk=$target/app-resources.apk

rm -rf "$target/aar"
mkdir -p "$target/aar" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

res=()
packages=()
unpack() { # <aar> <classes folder>
    local dir=$target/aar/$(basename "$1" .aar)
    unzip -qo "$1" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
    done
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
}
for aar in "$target"/aars/main/*.aar; do unpack "$aar" "$target/classes"; done
for aar in "$target"/aars/test/*.aar; do
    if [ -f "$aar" ]; then unpack "$aar" "$target/test-classes"; fi
done
rm -rf "$target/classes/META-INF" "$target/test-classes/META-INF"

aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$manifest" -S "$top/src/main/res" "${res[@]}" -A "$top/src/main/assets" \
    -I "$framework" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$target/generated-sources/r" -F "$apk"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$manifest
android_resource_apk=$apk
android_custom_package=com.velmefen.lgitt
EOF
