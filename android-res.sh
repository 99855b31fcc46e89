#!/bin/bash
# Run by Maven (exec-maven-plugin, generate-sources) from the project directory, after
# maven-dependency-plugin copied the AARs to target/aar (app) and target/aar-test (test only).
set -euo pipefail
FW=/usr/share/android-framework-res/framework-res.apk
T=target
res=() pkgs=()
unpack() { # unpack() AAR DIR CLASSES_DIR: AAR into DIR, its jars' classes into CLASSES_DIR
  rm -rf "$2"; unzip -q "$1" -d "$2"
  for j in "$2"/classes.jar "$2"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$3"; fi
  done
}
for a in "$T"/aar/*.aar; do
  d="${a%.aar}"
  unpack "$a" "$d" "$T/classes"
  if [ -d "$d/res" ]; then
    # aapt (v1) rejects the <id name="x"/> shorthand that newer AARs use: "Found tag id where item is expected"
    find "$d/res" -path '*/values*/*.xml' -exec sed -i 's|<id name="\([^"]*\)"[[:space:]]*/>|<item type="id" name="\1"/>|g' {} +
    res+=(-S "$d/res")
  fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
for a in "$T"/aar-test/*.aar; do
  unpack "$a" "${a%.aar}" "$T/test-classes"
done
mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I "$FW" -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=orissa.GroundWidget.MeetingPad
PROPS
