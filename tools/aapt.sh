#!/usr/bin/env bash
# Compiles the app's Android resources together with the resources of every unpacked AAR,
# using Debian's aapt (package "aapt", Android 10) against Debian's framework-res.apk (API 29).
# Produces R.java for the app package and for every library package that has resources
# (--extra-packages), plus a binary resources apk that Robolectric loads (android_resource_apk).
#
# usage: aapt.sh MANIFEST APP_RES_DIR UNPACKED_AARS_DIR FRAMEWORK_RES_APK R_JAVA_OUT_DIR RESOURCES_APK_OUT
set -euo pipefail
manifest=$1 app_res=$2 aars=$3 framework=$4 gen_dir=$5 apk=$6

command -v aapt >/dev/null 2>&1 || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework not found: apt-get install android-framework-res" >&2; exit 1; }

res_args=(-S "$app_res")          # first -S wins: the app's own resources override the libraries'
packages=()
for dir in "$aars"/*/; do
  dir=${dir%/}
  [ -d "$dir/res" ] || continue
  [ -n "$(find "$dir/res" -type f -print -quit)" ] || continue
  pkg=$(tr '\n' ' ' < "$dir/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*[[:space:]]package="\([^"]*\)".*/\1/p')
  [ -n "$pkg" ] || { echo "no package attribute in $dir/AndroidManifest.xml" >&2; exit 1; }
  res_args+=(-S "$dir/res")
  packages+=("$pkg")
done
extra=$(IFS=:; echo "${packages[*]}")

rm -rf "$gen_dir"
mkdir -p "$gen_dir" "$(dirname "$apk")"
set -x
aapt package -f -m --auto-add-overlay \
  -M "$manifest" \
  "${res_args[@]}" \
  -I "$framework" \
  -J "$gen_dir" \
  -F "$apk" \
  --extra-packages "$extra"
