#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks each AAR that dependency:copy-dependencies left in
# target/aars, puts its classes in target/classes, and links the app's resources with the AARs'
# through Debian's aapt into target/app.ap_ and the R classes in target/generated-sources/r.
set -euo pipefail
target=$PWD/target
mkdir -p "$target/classes" "$target/generated-sources/r"
res_args=() packages=()
for aar in "$target"/aars/*.aar; do
  dir=$target/aar/$(basename "$aar" .aar)
  rm -rf "$dir" && mkdir -p "$dir"
  (cd "$dir" && jar xf "$aar")
  for classes in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$classes" ] && (cd "$target/classes" && jar xf "$classes")
  done
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
  -F "$target/app.ap_" --extra-packages "$(IFS=:; echo "${packages[*]}")"
