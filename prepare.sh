#!/bin/sh
# Unpacks the AAR dependencies (classes and resources) and makes R and the resource APK with aapt.
set -e
t=target
mkdir -p $t/generated-sources/r $t/classes
S=""; P=""
for f in $t/aar/*.aar; do
  [ -f "$f" ] || continue
  d=${f%.aar}; rm -rf "$d"; mkdir -p "$d"
  unzip -o -q "$f" -d "$d" 'classes.jar' 'res/*' AndroidManifest.xml 2>/dev/null || true
  [ -f "$d/classes.jar" ] && unzip -o -q "$d/classes.jar" -d $t/classes
  if [ -d "$d/res" ]; then
    # aapt 1 reads no <id name="x"/>, which newer AARs (lifecycle-runtime 2.3, savedstate 1.1) hold
    sed -i 's|<id name="\([^"]*\)"[ ]*/>|<item type="id" name="\1"/>|g' "$d"/res/values/values.xml 2>/dev/null || true
    S="$S -S $d/res"
    P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets $S \
  --extra-packages com.syrino.sdk${P} -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r -F $t/resources.ap_
