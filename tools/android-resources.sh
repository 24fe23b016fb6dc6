#!/usr/bin/env bash
# Run by Maven in generate-sources, after the AARs were copied to target/aar/{compile,all}.
# Unpacks each AAR; puts the classes of compile-scope AARs into target/classes and of test-only
# AARs into target/test-classes; then runs aapt over the app's and the libraries' resources,
# writing R (target/generated-sources/r) and the resource table Robolectric loads (target/aapt).
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
framework=/usr/share/android-framework-res/framework-res.apk
[ -f "$framework" ] || { echo "missing $framework: apt-get install aapt android-framework-res" >&2; exit 1; }

res_args=()
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r" "$target/aapt"
for aar in "$target"/aar/all/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar/unpacked/$name"
  if [ -f "$target/aar/compile/$name.aar" ]; then out="$target/classes"; else out="$target/test-classes"; fi
  rm -rf "$dir" && mkdir -p "$dir"
  (cd "$dir" && jar xf "$OLDPWD/$aar")
  for classes in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$classes" ] || continue
    (cd "$out" && jar xf "$OLDPWD/$classes")
  done
  rm -rf "$out/META-INF"
  if [ "$out" = "$target/classes" ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
done

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" \
  -I "$framework" \
  -J "$target/generated-sources/r" \
  -F "$target/aapt/resources.ap_" \
  --extra-packages android.support.compat:android.support.coordinatorlayout:android.support.v7.appcompat:android.support.v7.cardview:com.mikhaellopez.circularprogressbar:com.skyfishjy.library
