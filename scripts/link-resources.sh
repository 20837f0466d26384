#!/usr/bin/env bash
# Unpacks the Support Library AARs (classes into target/classes, test AARs into target/test-classes)
# and links the app's res/ with theirs through Debian's aapt: R.java for the app and for each library
# package, and the resource apk that Robolectric reads (test_config.properties).
set -euo pipefail
target=$1
gen=$target/generated-sources/r
rm -rf "$gen" "$target/aar/x"
mkdir -p "$gen" "$target/tmp" "$target/aar/x"
res=()
packages=()
for scope in main test; do
  out=$target/classes
  if [ "$scope" = test ]; then out=$target/test-classes; fi
  mkdir -p "$out"
  for aar in "$target/aar/$scope"/*.aar; do
    if [ ! -e "$aar" ]; then continue; fi
    dir=$target/aar/x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -qo "$jar" -d "$out"; fi
    done
    if [ "$scope" = main ] && [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    if [ "$scope" = main ] && [ -s "$dir/R.txt" ]; then
      packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
  done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" \
  --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)" \
  -F "$target/ghostcamera.ap_"
