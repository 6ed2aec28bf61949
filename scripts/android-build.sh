#!/usr/bin/env bash
# Android part of the Maven build: the classes of the unpacked AARs, R and the resource apk from Debian's aapt,
# Robolectric's test_config.properties, and the JNI stand-ins of stubs/jni built with gcc.
# Usage: android-build.sh TARGET_DIR FRAMEWORK_RES_APK
set -euo pipefail
target=$1
framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/generated-test-resources/com/android/tools" "$target/native"

# The app's own packages whose code names R unqualified.
packages="ui.dialog:app.theme:app.ads:com.galnono.android.game.library.ui.view:adlayout"
res_args=(-S "$base/src/main/res")
for file in "$target"/aar/*.aar; do
    aar=${file%.aar}
    [ -d "$aar" ] && [ "$aar" -nt "$file" ] || { rm -rf "$aar"; unzip -qo "$file" -d "$aar"; }
    [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -x 'META-INF/*' -d "$target/classes"
    # Debian's aapt knows no <id> element in values files; <item type="id"> declares the same id.
    grep -rl '<id ' "$aar" --include='*.xml' | xargs -r sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' || true
    if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
        res_args+=(-S "$aar/res")
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)"
    fi
done

rm -rf "$target/generated-sources/r"
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" \
    -I "$framework" \
    --extra-packages "$packages" \
    -J "$target/generated-sources/r" \
    -F "$target/resources.ap_"

cat > "$target/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.galnono.android.game.chess
PROPS

jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
for src in "$base"/stubs/jni/*.c; do
    [ -f "$src" ] || continue
    name=$(basename "$src" .c)
    gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" "$src" -o "$target/native/lib$name.so"
done
