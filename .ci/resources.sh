#!/bin/bash
# generate-sources step (maven-antrun): unpacks the AARs copied to target/aar-files, puts their
# classes.jar and libs/*.jar on the class path (target/classes; test AARs into target/test-classes),
# and runs aapt for R.java (target/generated-sources/r) and the binary resources (target/resources.ap_).
set -e
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/generated-sources/r $T/classes $T/test-classes
RES=()
PKGS=()
for f in $T/aar-files/*.aar $T/aar-files/test/*.aar; do
  [ -e "$f" ] || continue
  d=$T/aar/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  out=$T/classes
  case "$f" in */test/*) out=$T/test-classes ;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -e "$j" ]; then unzip -qo "$j" -d "$out"; fi
  done
  rm -rf "$out/META-INF/MANIFEST.MF" "$out/META-INF/versions"
  [ "$out" = $T/classes ] || continue
  # aapt v1 rejects <id name="x"/> and format= on <attr name="android:...">
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*"[[:space:]]+(name="android:[^"]*")#<attr \1#g' {} +
    RES+=(-S "$d/res")
  fi
  pkg=$(grep -oE '[[:space:]]package="[^"]+"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  case "$pkg" in
    ''|androidx.cardview|com.download.library|com.xuexiang.xormlite) ;;  # R.java of these is in src/main/java
    *) PKGS+=("$pkg") ;;
  esac
done
PKGS+=(com.dalbetra.baselib)
ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_ -S src/main/res "${RES[@]}" "${ASSETS[@]}" \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")"
