#!/usr/bin/env bash
# Explodes every *.aar in AAR_DIR into AAR_DIR/<name>/ (classes.jar, libs/, res/, AndroidManifest.xml)
# and unpacks each classes.jar (and libs/*.jar) into CLASSES_DIR, so that javac and surefire see the
# library classes (javac cannot read .aar files; maven-dependency-plugin cannot unpack them either).
# Uses unzip when installed (fast), else the JDK's jar tool (one JVM start per archive, ~8 s here).
#
# usage: aar.sh JAR_TOOL AAR_DIR CLASSES_DIR
set -euo pipefail
jar=$1 aar_dir=$2 classes_dir=$3
mkdir -p "$aar_dir" "$classes_dir"
aar_dir=$(cd "$aar_dir" && pwd) classes_dir=$(cd "$classes_dir" && pwd)

extract() { # ARCHIVE DEST
  if command -v unzip >/dev/null 2>&1; then
    unzip -q -o "$1" -d "$2"
  else
    (cd "$2" && "$jar" xf "$1")
  fi
}

shopt -s nullglob
for aar in "$aar_dir"/*.aar; do
  out=${aar%.aar}
  rm -rf "$out"
  mkdir -p "$out"
  extract "$aar" "$out"
  for j in "$out"/classes.jar "$out"/libs/*.jar; do
    if [ -f "$j" ]; then extract "$j" "$classes_dir"; fi
  done
done
rm -f "$classes_dir/META-INF/MANIFEST.MF"
