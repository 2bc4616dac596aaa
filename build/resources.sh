#!/usr/bin/env bash
# Unpacks the AARs and the apklib, puts their classes on the class path, and runs Debian's aapt over
# the app's res with every library's res: R classes into target/generated-sources/r, a resource apk
# for Robolectric, and Robolectric's test_config.properties.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t="$base/target"
mkdir -p "$t/aar" "$t/assets" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res_args=(-S "$base/src/main/res" -S "$base/stubs/switch-backport/res")
pkgs="app.core"
for aar in "$t"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$t/aar/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && { unzip -qo "$jar" -d "$t/classes" -x 'META-INF/*' || [ $? -eq 11 ]; }
    done
  fi
  # library assets (betterpickers' fonts) for Robolectric's asset manager
  [ -d "$dir/assets" ] && cp -r "$dir/assets/." "$t/assets/"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  fi
done
for apklib in "$t"/aars/*.apklib; do
  [ -f "$apklib" ] || continue
  if [ ! -d "$t/apklib" ]; then
    mkdir -p "$t/apklib"
    unzip -qo "$apklib" -d "$t/apklib"
    # written for an older framework, where LinearLayout had no hasDividerBeforeChildAt of its own
    sed -i 's/private boolean hasDividerBeforeChildAt/protected boolean hasDividerBeforeChildAt/' \
      "$t/apklib/src/com/viewpagerindicator/IcsLinearLayout.java"
  fi
  res_args+=(-S "$t/apklib/res")
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$t/apklib/AndroidManifest.xml" | head -1)"
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -A "$t/assets" \
  --extra-packages "$pkgs" -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=be.fennetia.mybino
PROPS
