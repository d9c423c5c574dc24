#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin has copied
#   target/aar/*.aar       the compile-scope AARs (support libraries, stickylistheaders, circleindicator, swipelayout)
#   target/aar-test/*.aar  the test-scope AARs (androidx.test:monitor, espresso-idling-resource)
# It
#   1. unzips each AAR into target/aar*/<name>/ and its classes.jar (+ libs/*.jar) into
#      target/classes (compile scope) or target/test-classes (test scope): that is how the AAR
#      classes get onto javac's and surefire's class paths;
#   2. runs aapt over src/main/res (listed first, so it wins) plus every AAR's res/ (overlays),
#      writing R.java for the app package and for each AAR package that has resources
#      (target/generated-sources/r) and the resource APK Robolectric reads (target/resources.ap_).
# Usage: android-res.sh <basedir> <build-dir> <framework-res.apk for aapt -I> [app-extra-packages a:b]
#   app-extra-packages: further packages of the app's own code that import their own R
#   (the app's com.ralmetor.base classes import com.ralmetor.base.R).
set -euo pipefail
base=$1 build=$2 android_jar=$3
aapt=${AAPT:-aapt}

res_args=() extra=()
[ -n "${4:-}" ] && IFS=: read -r -a extra <<< "$4"
for scope in aar aar-test; do
  out=$build/classes
  [ "$scope" = aar-test ] && out=$build/test-classes
  mkdir -p "$out"
  for aar in "$build/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir=${aar%.aar}
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -q -o "$jar" -d "$out"
    done
    # Only libraries with resources need an R class (an AAR's classes.jar has its R stripped out).
    if [ "$scope" = aar ] && [ -s "$dir/R.txt" ]; then
      [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
      extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)")
    fi
  done
done

gen=$build/generated-sources/r
rm -rf "$gen" && mkdir -p "$gen"
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")

IFS=:
"$aapt" package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I "$android_jar" \
  -S "$base/src/main/res" "${res_args[@]}" \
  "${assets[@]}" \
  --extra-packages "${extra[*]}" \
  -J "$gen" \
  -F "$build/resources.ap_"
