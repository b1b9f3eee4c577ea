#!/usr/bin/env bash
# Build step (run by the pom in generate-sources): puts the AARs' classes into target/classes and runs
# Debian's aapt once over the app's res and the libraries' res, giving R for com.weldevia.xs (the same ids
# under com.evveza.adreader and under each library package) and target/resources.ap_ for Robolectric.
set -euo pipefail
T=target
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r"
res_dirs=()
androidx_dirs=()
packages=()
support_names="$T/aar/support-names.txt"
: > "$support_names"
# Names a res dir defines (file resources, values entries and <item type="id">), one "type/name" a line.
names() {
  { find "$1" -type f ! -path '*/values*' | sed -E 's#.*/([a-z]+)(-[^/]*)?/([^/.]+)(\..*)?$#\1/\3#'
    cat "$1"/values*/*.xml 2>/dev/null | grep -oE '<(item type="[a-z]+"|[a-z-]+) name="[^"]+"' |
      sed -E 's#<item type="([a-z]+)" name="([^"]+)"#\1/\2#; s#<([a-z-]+) name="([^"]+)"#\1/\2#'
  } | sort -u
}
for aar in "$T"/aars/*.aar; do
  n=$(basename "$aar" .aar)
  d="$T/aar/$n"
  unzip -q -o "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && { unzip -q -o "$d/classes.jar" -d "$T/classes" -x 'META-INF/*' || [ $? -eq 11 ]; }
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && { unzip -q -o "$j" -d "$T/classes" -x 'META-INF/*' || [ $? -eq 11 ]; }; done
  [ -f "$d/AndroidManifest.xml" ] && grep -q 'package=' "$d/AndroidManifest.xml" &&
    packages+=("$(grep -oE 'package="[^"]+"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  case "$n" in
    *-1.*|*-2.*|constraintlayout-*) androidx_dirs+=("$d/res") ;;
    *) names "$d/res" >> "$support_names"; res_dirs+=(-S "$d/res") ;;
  esac
done
sort -u -o "$support_names" "$support_names"
# An androidx AAR's res goes in only where it defines a name its support twin does not.
for r in "${androidx_dirs[@]}"; do
  if [ -n "$(comm -23 <(names "$r") "$support_names")" ]; then res_dirs+=(-S "$r"); fi
done
extra=$(printf '%s\n' com.evveza.adreader "${packages[@]}" | grep -vx com.weldevia.xs | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$FW" -S src/main/res "${res_dirs[@]}" \
  -J "$T/generated-sources/r" --extra-packages "$extra" -F "$T/resources.ap_"
