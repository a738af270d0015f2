#!/usr/bin/env bash
# Build step run by Maven in target/: unpacks the AARs (their classes into classes/) and lets aapt
# write R for the app, for com.renvonix.sdk and for every AAR package. $1: the project folder.
set -e
mkdir -p classes generated-sources/r
res=''; pkgs=com.renvonix.sdk
for a in aar/*.aar; do
  d=${a%.aar}; rm -rf "$d"; unzip -qo "$a" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d classes -x 'META-INF/*'; fi
  if [ -d "$d/res" ]; then res="$res -S $d/res"; fi
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
aapt package -f -m --auto-add-overlay -M "$1/src/main/AndroidManifest.xml" -S "$1/src/main/res" $res \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_ --extra-packages "$pkgs"
