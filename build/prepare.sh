#!/usr/bin/env bash
# Puts the classes of the unpacked AARs on the class path and compiles the resources with Debian's aapt:
# src/main/res plus every AAR's res/ into R.java (the app's package and each library's) and the resource package.
# Usage: prepare.sh BUILD_DIR (run by Maven in generate-sources, from the project's root)
set -e
B="$1"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$B/classes" "$B/test-classes" "$B/generated-sources/r" "$B/aars"
for aar in "$B"/aar-files/*.aar; do
  [ -f "$aar" ] || continue
  d="$B/aars/$(basename "$aar" .aar)"
  [ -d "$d" ] || unzip -qo "$aar" -d "$d"
done
args=()
pkgs=()
for d in "$B"/aars/*/; do
  name=$(basename "$d")
  case "$name" in
    monitor-*) into="$B/test-classes" ;;
    *) into="$B/classes" ;;
  esac
  [ -n "$RES_ONLY" ] || for jar in "$d"classes.jar "$d"libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' '*module-info.class' -d "$into"
  done
  [ "$into" = "$B/test-classes" ] && continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    args+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -I "$FRAMEWORK" -J "$B/generated-sources/r" -F "$B/resources.ap_" "${assets[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
