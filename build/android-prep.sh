#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources) from the project dir.
# In:  $TARGET/aars.txt, $TARGET/aars-test.txt (':'-separated .aar paths, from dependency:build-classpath,
#      compile+runtime scope / test scope, in Maven's resolution order = dependents before dependencies)
#      src/main/AndroidManifest.xml, src/main/res, src/main/assets (optional)
# Out: $TARGET/aars/<name>/...          unpacked AARs
#      $TARGET/classes/                 every AAR's classes.jar (+ libs/*.jar) unzipped, so javac,
#                                       kotlinc, kapt and surefire all see them (test AARs: $TARGET/test-classes)
#      $TARGET/generated-sources/r/     R.java for the app, EXTRA_APP_PACKAGES and every library package
#      $TARGET/robolectric/resources.ap_  binary resources for Robolectric (android_resource_apk)
#      $TARGET/robolectric/AndroidManifest.xml  the app's manifest merged with its libraries' (android_merged_manifest)
set -euo pipefail
: "${TARGET:?}" "${APP_PACKAGE:?}"
EXTRA_APP_PACKAGES="${EXTRA_APP_PACKAGES:-}"
FRAMEWORK_RES="${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
AAPT="${AAPT:-aapt}"
command -v "$AAPT" >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

unz() { # unz ZIP DIR [patterns...]
  local zip=$1 dir=$2; shift 2
  mkdir -p "$dir"
  if command -v unzip >/dev/null; then unzip -qo "$zip" "$@" -d "$dir" 2>/dev/null || [ $? -eq 11 ]
  else (cd "$dir" && jar xf "$zip" "$@"); fi
}

in_jar() { { unzip -p "$1" || true; } | grep -qa "$2"; }  # (grep -q closing the pipe early is no failure)

AARS="$TARGET/aars"; GEN="$TARGET/generated-sources/r"; ROBO="$TARGET/robolectric"
rm -rf "$AARS" "$GEN" "$ROBO"; mkdir -p "$AARS" "$GEN" "$ROBO"

res_args=(); pkgs=(); libs=(); aar_files=(); test_aar_files=()
IFS=: read -r -a aar_files < "$TARGET/aars.txt" || true  # no trailing newline -> read returns 1
[ -f "$TARGET/aars-test.txt" ] && { IFS=: read -r -a test_aar_files < "$TARGET/aars-test.txt" || true; }
n_main=${#aar_files[@]}
for f in "${aar_files[@]}" "${test_aar_files[@]}"; do
  [ -n "$f" ] || continue
  if [ "$n_main" -gt 0 ]; then CLASSES="$TARGET/classes"; n_main=$((n_main - 1)); else CLASSES="$TARGET/test-classes"; fi
  name=$(basename "$f" .aar)
  d="$AARS/$name"
  unz "$f" "$d" classes.jar 'libs/*' AndroidManifest.xml R.txt 'res/*' 'assets/*'
  # a library built against the old support library (android.support.*, no androidx) is jetified first, as Gradle's
  # enableJetifier does (build/Jetify.java, jetifier jars in $TARGET/jetifier); kept in $TARGET/jetified between builds
  if [ -f "$d/classes.jar" ] && in_jar "$d/classes.jar" 'android/support/' && ! in_jar "$d/classes.jar" 'androidx/'; then
    j="$TARGET/jetified/$name.aar"; mkdir -p "$TARGET/jetified"
    [ "$j" -nt "$f" ] || java -cp "$TARGET/jetifier/*" "$(dirname "$0")/Jetify.java" "$f" "$j"
    rm -rf "$d"; unz "$j" "$d" classes.jar 'libs/*' AndroidManifest.xml R.txt 'res/*' 'assets/*'
  fi
  [ -f "$d/classes.jar" ] && unz "$d/classes.jar" "$CLASSES" -x 'META-INF/MANIFEST.MF'
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unz "$j" "$CLASSES" -x 'META-INF/MANIFEST.MF'; done
  if [ -d "$d/res" ]; then
    # AARs are built for aapt2; rewrite the few aapt2-only forms that Debian's aapt (v1) rejects:
    #  <id name="x"/>                                   -> <item type="id" name="x"/>
    #  <attr format="f" name="android:x"/> in styleables -> <attr name="android:x"/> (no redefinition)
    #  <dimen name="x">30%</dimen>                     -> <item type="dimen" format="fraction" ...> (material 1.6)
    #  android:lStar (API 31; framework-res here is API 29): styleable attr -> app attr lStar, dropped from
    #  color state lists (core >= 1.7, appcompat >= 1.4). Only the compat inflater for API < 31 reads it.
    #  resource dirs qualified -v30 and up may use API 30+ framework names (@android:color/system_neutral1_1000
    #  in material 1.6 values-v31): dropped; the unqualified defaults are used instead.
    find "$d/res" -mindepth 1 -maxdepth 1 -type d -name '*-v3[0-9]' -exec rm -rf {} +
    find "$d/res" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
      -e 's#<dimen name="([^"]*)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
      -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="lStar" format="float"/>#g' \
      -e '/<item name="android:lStar">/d'
    find "$d/res" -path '*/color*/*.xml' -print0 | xargs -0 -r sed -i -E -e 's#[[:space:]]android:lStar="[^"]*"##g'
    res_args+=(-S "$d/res")
  fi
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2 || true)
  # only libraries that have resources need an R class
  if [ -n "$pkg" ] && [ -s "$d/R.txt" ]; then pkgs+=("$pkg"); libs+=("$pkg=$d/R.txt"); fi
done
# full R (same ids) for the app's second package(s); libraries get an R from their R.txt below
extra=(); [ -n "$EXTRA_APP_PACKAGES" ] && extra=(--extra-packages "$(echo "$EXTRA_APP_PACKAGES" | tr ', ' '::')")

# aapt (v1) rejects forward references (@id/x used above the @+id/x that declares it), which aapt2
# and so the AARs allow: declare every id referenced anywhere as a value resource, lowest priority.
ids="$AARS/_ids/res/values"; mkdir -p "$ids"
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  { grep -rhoE '@\+?id/[A-Za-z0-9_]+' src/main/res stubs/*/res "$AARS"/*/res 2>/dev/null || true; } | sed -E 's#.*id/##' | sort -u \
    | sed -E 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'; } > "$ids/ids.xml"
res_args+=(-S "$AARS/_ids/res")

# resources of the stand-ins in stubs/ (stubs/<name>/res), merged into the app's R
for r in stubs/*/res; do [ -d "$r" ] && res_args+=(-S "$r"); done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
set -x
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK_RES" \
  --custom-package "$APP_PACKAGE" "${extra[@]}" \
  -J "$GEN" --output-text-symbols "$ROBO" \
  -F "$ROBO/resources.ap_"
set +x
# library R classes: only the symbols each library's R.txt names (as AGP does), app ids from R.txt.
# One R per package; several AARs may share a package (then the union of their symbols).
here=$(cd "$(dirname "$0")" && pwd)
printf '%s\n' "${libs[@]}" | sort | awk -F= '{a[$1]=a[$1] " " $2} END {for (p in a) print p a[p]}' |
while read -r pkg rtxts; do
  [ "$pkg" = "$APP_PACKAGE" ] && continue
  out="$GEN/${pkg//.//}"; mkdir -p "$out"
  # shellcheck disable=SC2086
  cat $rtxts | awk -v pkg="$pkg" -f "$here/r-from-symbols.awk" - "$ROBO/R.txt" > "$out/R.java"
done
# the manifest Robolectric reads is merged as AGP's manifest merger does: the components (activities, services,
# providers, receivers) that the app's libraries declare join the app's own, with ${applicationId} filled in
{ sed '/<\/application>/,$d' src/main/AndroidManifest.xml
  for f in "${aar_files[@]}"; do
    m="$AARS/$(basename "$f" .aar)/AndroidManifest.xml"
    [ -f "$m" ] && awk '/<application>/ {on = 1; next} /<\/application>/ {on = 0} on' "$m" | sed "s/\${applicationId}/$APP_PACKAGE/g"
  done
  sed -n '/<\/application>/,$p' src/main/AndroidManifest.xml; } > "$ROBO/AndroidManifest.xml"
mkdir -p "$ROBO/assets"; [ -d src/main/assets ] && cp -r src/main/assets/. "$ROBO/assets/"
echo "android-prep: ${#aar_files[@]} AARs + ${#test_aar_files[@]} test AARs, $(find "$GEN" -name R.java | wc -l) R classes"
