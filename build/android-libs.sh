#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks every AAR that maven-dependency-plugin
# copied to target/aar (target/aar-test for test-only AARs), puts their classes into
# target/classes (target/test-classes), and links the app's and the AARs' resources
# with Debian's aapt into target/resources.ap_ and the R classes under
# target/generated-sources/r (package com.jalmenia.briterio plus each AAR's package).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r"

unpack_jars() { # dir-of-aar dest
  local jar
  for jar in "$1"/classes.jar "$1"/libs/*.jar; do
    [ -f "$jar" ] && { unzip -qqo "$jar" -x 'META-INF/*' -d "$2" 2>/dev/null || [ $? = 11 ]; }
  done
  return 0
}

unpack_aars() { # dir-of-.aar-files -> dir/unpacked/<name>
  local f d
  for d in "$1"/unpacked/*/; do # drop what no copied AAR stands behind any more
    [ -d "$d" ] && [ ! -f "$1/$(basename "$d").aar" ] && rm -rf "$d"
  done
  for f in "$1"/*.aar; do
    [ -f "$f" ] || continue
    d="$1/unpacked/$(basename "$f" .aar)"
    [ -d "$d" ] || { mkdir -p "$d" && unzip -qo "$f" -d "$d"; }
  done
}
unpack_aars "$T/aar"
unpack_aars "$T/aar-test"

res_args=()
packages=()
for d in "$T"/aar/unpacked/*/; do
  d=${d%/}
  unpack_jars "$d" "$T/classes"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # AndroidX (brought in by ExoPlayer) redefines the support library's attributes in other
  # formats, which aapt refuses; their classes stay on the class path without resources.
  case "$pkg" in androidx.*) continue ;; esac
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done
for d in "$T"/aar-test/unpacked/*/; do
  [ -d "$d" ] && unpack_jars "${d%/}" "$T/test-classes"
done

extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -vx 'com.jalmenia.briterio' | paste -sd: -)
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
  --extra-packages "$extra" -I "$FRAMEWORK" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
