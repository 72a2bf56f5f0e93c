#!/usr/bin/env bash
# Unpacks each AAR's classes into target/classes and makes R (app and library packages) and
# target/resources.ap_ with Debian's aapt. Run by Maven in generate-sources.
set -euo pipefail
cd "$(dirname "$0")"
t=target
mkdir -p "$t/classes" "$t/generated-sources/r" "$t/aar"
res=() pkgs=()
for aar in "$t"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$t/aar/$name"
  rm -rf "$dir" && python3 -m zipfile -e "$aar" "$dir"
  [ -f "$dir/classes.jar" ] && python3 -m zipfile -e "$dir/classes.jar" "$t/classes"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
  # AndroidX 1.0 attributes clash with support-compat's: their packages get R, their res stays out.
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && [[ "$pkg" != androidx.* ]]; then
    res+=(-S "$dir/res")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" -F "$t/resources.ap_" --extra-packages "$extra"
