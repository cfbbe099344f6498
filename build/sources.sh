#!/usr/bin/env bash
# Run by Maven (generate-sources). Links every .java/.kt file of src/main/java and of each stand-in folder stubs/*/
# into $TARGET/sources, which kotlinc and javac compile, except the files that build/left-out.txt names
# (one path a line, relative to the project; a path ending in / names a folder; # starts a comment).
set -euo pipefail
: "${TARGET:?}"
out="$TARGET/sources"; rm -rf "$out"; mkdir -p "$out"
# no class of an earlier build may stand in for a file that is left out now; nor may the compiler plugin's list of
# the classes it wrote (maven-status) delete one that now comes from Kotlin
rm -rf "$TARGET/classes" "$TARGET/kotlin-classes" "$TARGET/maven-status"
touch build/left-out.txt
for root in src/main/java stubs/*; do
  [ -d "$root" ] || continue
  find "$root" -path "$root/res" -prune -o -type f \( -name '*.java' -o -name '*.kt' \) -print |
    awk -v root="$root" 'FILENAME != "-" { sub(/#.*/, ""); gsub(/[ \t]+$/, ""); if ($0 != "") left[$0] = 1; next }
      { for (l in left) if ($0 == l || (l ~ /\/$/ && index($0, l) == 1)) next
        print root "\t" substr($0, length(root) + 2) }' build/left-out.txt -
done | while IFS=$'\t' read -r root rel; do
  mkdir -p "$out/$(dirname "$rel")"
  ln -s "$PWD/$root/$rel" "$out/$rel"
done
echo "sources: $(find "$out" -type l | wc -l) files in the build"
