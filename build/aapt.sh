#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to <build dir>/aars, then runs Debian's aapt over the app's and the AARs'
# resources: R for com.renvira.learnstudent, com.renvira.applibrary and each AAR package (same ids), and the
# resource apk that Robolectric loads.
# Usage: build/aapt.sh [build dir, default target]
set -euo pipefail
cd "$(dirname "$0")/.."
out=$(realpath -m "${1:-target}")
res=(-S src/main/res)
pkgs=com.renvira.applibrary
for f in "$out"/aars/*.aar; do
    d=${f%.aar}
    [ -d "$d" ] || (mkdir -p "$d" && cd "$d" && jar xf "$f")
    [ -d "$d/res" ] && res+=(-S "$d/res")
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && pkgs="$pkgs:$p"
done
mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
    -J "$out/generated-sources/r" --extra-packages "$pkgs" -F "$out/app.ap_"
