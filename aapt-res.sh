#!/bin/bash
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied every AAR to target/aar/.
#  1. unzip each AAR to target/aars/<name>/ (once); drop format= on android: attrs in styleables (aapt v1 quirk)
#  2. unzip each AAR's classes.jar (+ libs/*.jar) into target/classes => on compile + test class path
#  3. aapt v1: src/main/res (+ src/main/assets) + every AAR res/ -> target/generated-sources/r/**/R.java
#     (app + library packages) and target/resources.ap_, the resource apk that Robolectric loads
#  4. javac the R.java files straight into target/classes, so kotlinc and javac see R as binaries
set -euo pipefail
BASE=$1; T=$2
AAPT=${AAPT:-aapt}
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1)
command -v "$AAPT" >/dev/null && [ -f "$FRAMEWORK" ] || {
  echo "aapt or $FRAMEWORK missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
GEN=$T/generated-sources/r
rm -rf "$GEN"; mkdir -p "$GEN" "$T/classes"
RES=(-S "$BASE/src/main/res")      # first -S wins on duplicates: app before libraries
ASSETS=()
if [ -d "$BASE/src/main/assets" ]; then ASSETS=(-A "$BASE/src/main/assets"); fi
PKGS=()
for a in "$T"/aar/*.aar; do
  d="$T/aars/$(basename "$a" .aar)/"
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$a" -d "$d"
    # aapt v1 cannot read some AAR resources written for aapt2 (no-ops where absent):
    #  - a format= on an android: attr inside a styleable -> drop the format
    #  - <id name=.../> in values -> <item type="id" name=.../>
    #  - layouts that use @id/ before declaring it -> @+id/
    if [ -d "$d"res ]; then
      find "$d"res -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
        -e 's/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
      find "$d"res -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
  fi
  for j in "$d"classes.jar "$d"libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes"; fi
  done
  if [ -d "$d"res ] && [ -n "$(ls -A "$d"res)" ]; then RES+=(-S "${d}res"); fi
  # an R class for every library whose R.txt is non-empty (what AGP does)
  if [ -s "$d"R.txt ]; then PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -1)"); fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | grep -vx "$APP_PKG" | sort -u | paste -sd: -)
"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" "${RES[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" \
  -J "$GEN" --extra-packages "$EXTRA" \
  -F "$T/resources.ap_"
javac -nowarn -encoding UTF-8 -d "$T/classes" $(find "$GEN" -name R.java)
