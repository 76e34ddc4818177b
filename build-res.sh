#!/bin/sh
# Unpacks the AARs that Maven resolved, puts their classes on the class path and, for the main
# scope, runs aapt: the app's R, the libraries' R and the resource APK that Robolectric loads.
# usage: build-res.sh main|test <target dir> <local repository> <classes dir> <aar>...
set -e
mode=$1; target=$2; repo=$3; classes=$4; shift 4
res=""
mkdir -p "$target/aars"
for aar in "$@"; do
  dir=$(dirname "${aar#$repo/}")
  version=$(basename "$dir"); artifact=$(basename "$(dirname "$dir")")
  group=$(dirname "$(dirname "$dir")" | tr / .)
  unpacked=$target/aars/$group.$artifact.$version
  [ -d "$unpacked" ] || unzip -qo "$aar" -d "$unpacked"
  for jar in "$unpacked"/classes.jar "$unpacked"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
  done
  [ -d "$unpacked/res" ] && res="$res -S $unpacked/res"
done
[ "$mode" = main ] || exit 0
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $res \
  --extra-packages android.support.v7.appcompat:android.support.design:android.support.v7.recyclerview:android.support.v7.cardview:android.support.compat:android.support.coordinatorlayout:android.support.mediacompat:android.support.transition:com.bumptech.glide \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.ralteno.huolicard
PROPS
