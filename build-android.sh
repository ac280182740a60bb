#!/usr/bin/env bash
# Android steps of the Maven build (run by maven-antrun-plugin at generate-sources):
# unpacks the androidx AARs into target/classes, makes their resources readable by Debian's aapt,
# generates R.java for com.example and every library, builds the resource APK and writes the
# test_config.properties that Robolectric reads.
set -euo pipefail
T=$(realpath -m "${1:-target}")
AARS=$T/aars
UNP=$T/aar
mkdir -p "$UNP" "$T/classes" "$T/generated-sources/r" "$T/android/assets" "$T/generated-test-resources/com/android/tools"

stamp=$T/aar/.unpacked
if [ ! -f "$stamp" ] || [ -n "$(find "$AARS" -newer "$stamp" -name '*.aar' | head -1)" ]; then
  for aar in "$AARS"/*.aar; do
    d=$UNP/$(basename "$aar" .aar)
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      # exit 11: an empty jar
      [ ! -f "$jar" ] || unzip -q -o "$jar" -d "$T/classes" || [ $? -eq 11 ]
    done
    if [ -d "$d/res" ]; then
      find "$d/res" -name '*.xml' -path '*/values*' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g'
      find "$d/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E -e 's#\s*android:lStar="[^"]*"##g'
    fi
  done
  touch "$stamp"
fi

# What ui-test-manifest merges into a debug build: the host activity of createComposeRule.
sed 's#</application>#    <activity android:name="androidx.activity.ComponentActivity" android:exported="true" />\n    </application>#' \
  src/main/AndroidManifest.xml > "$T/android/AndroidManifest.xml"

res_args=(-S src/main/res)
pkgs=()
for d in "$UNP"/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$T/android/AndroidManifest.xml" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -A "$T/android/assets" -J "$T/generated-sources/r" \
  --extra-packages "$extra" -F "$T/android/resources.ap_"

cat > "$T/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$T/android/AndroidManifest.xml
android_merged_assets=$T/android/assets
android_resource_apk=$T/android/resources.ap_
android_custom_package=com.example
PROPS
