#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): puts the classes of the Android
# libraries (AARs) on the class path, and has Debian's aapt write the R classes and
# the resource APK that Robolectric reads.
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
main=$root/src/main
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/aar" "$target/generated-sources/r"

res_args=() packages=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$target/aar/$name
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    # aapt 1 knows <item type="id"> but not the newer <id> tag
    [ -d "$dir/res" ] && find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes" -x 'META-INF/*' >/dev/null 2>&1 || true
    done
    touch "$dir/.done"
  fi
  # classes are unpacked again if the compiler's output was cleaned
  [ -f "$target/classes/.aars-$name" ] || { for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes" -x 'META-INF/*' >/dev/null 2>&1 || true; done; touch "$target/classes/.aars-$name"; }
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

# The R classes that the project's own files import from other packages.
app=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$main/AndroidManifest.xml" | head -1)
for p in $(grep -rhoE '^import [a-z0-9_.]+\.R;' "$main/java" "$root/stubs/java" 2>/dev/null | sed -E 's/import (.*)\.R;/\1/' | sort -u); do
  [ "$p" = "$app" ] || [ -f "$main/java/${p//.//}/R.java" ] || packages+=("$p")
done
extra=$(IFS=:; echo "${packages[*]}")

rm -rf "$target/generated-sources/r" && mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$main/AndroidManifest.xml" -S "$main/res" "${res_args[@]}" $([ -d "$main/assets" ] && echo -A "$main/assets") \
  --extra-packages "$extra" -I "$framework" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"

# Robolectric finds the app's manifest, resources and assets through this file.
mkdir -p "$target/classes/com/android/tools"
cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$main/AndroidManifest.xml
android_merged_assets=$main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=$app
PROPS
