#!/bin/bash
# Run by the pom's Groovy step: android-res.sh <basedir> <build dir> <app package> <extra R pkgs a:b> <kae.jar>
# Unpacks the AARs in target/aars.txt ("<dir> <file.aar>"), runs aapt (R.java, R.txt, resources.apk), writes slim
# library R classes, Robolectric's test_config.properties, and a patched kotlin-android-extensions in target/kae.
set -euo pipefail
base=$1 out=$2 pkg=$3 extra=$4 kae=$5
fw=/usr/share/android-framework-res/framework-res.apk
gen=$out/generated-sources/r cfg=$out/robolectric/com/android/tools
rm -rf "$gen" "$out/aar"; mkdir -p "$gen" "$cfg"
res=(-S "$base/src/main/res"); declare -A rtxt
while read -r d a; do
  mkdir -p "$d" && unzip -q -o "$a" -d "$d"
  [ -f "$d/classes.jar" ] || (mkdir -p "$d/none" && cd "$d" && jar cf classes.jar -C none .)
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$d/libx" -x 'META-INF/*'; done
  [ -d "$d/libx" ] && jar uf "$d/classes.jar" -C "$d/libx" .
  if [ -d "$d/res" ]; then
    # aapt2-isms that aapt1 rejects: <id name=..>, a format on an android: attr, @id/x used before its @+id/x
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's/"@id\//"@+id\//g' {} +
    res+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1); rtxt[$p]+=" $d/R.txt"; fi
done < "$out/aars.txt"
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" -I "$fw" \
  -J "$gen" --extra-packages "$extra" --output-text-symbols "$out" -F "$out/resources.apk"
for p in "${!rtxt[@]}"; do
  mkdir -p "$gen/${p//.//}"
  awk -v pkg="$p" 'NR==FNR { k=$2" "$3; decl[k]=$1; v=$0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k]=v; next }
    (($2" "$3) in val) && !seen[$2" "$3]++ { body[$2]=body[$2] "    public static final " decl[$2" "$3] " " $3 " = " val[$2" "$3] ";\n" }
    END { print "package " pkg ";\npublic final class R {"; for (t in body) printf "  public static final class %s {\n%s  }\n", t, body[t]; print "}" }' \
    "$out/R.txt" ${rtxt[$p]} > "$gen/${p//.//}/R.java"
done
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$base/src/main/AndroidManifest.xml" "$out/resources.apk" "$pkg" > "$cfg/test_config.properties"
# kotlin-android-extensions >= 1.8 reports an ERROR from AndroidComponentRegistrar.registerProjectComponents:
# getstatic Companion; aload_2; invokevirtual reportRemovedError (b2 00 30 2c b6 00 34) -> 7 nops
rm -rf "$out/kae"; unzip -q "$kae" -d "$out/kae"
f=$out/kae/org/jetbrains/kotlin/android/synthetic/AndroidComponentRegistrar.class
off=$(LC_ALL=C grep -obUaP '\xb2\x00\x30\x2c\xb6\x00\x34' "$f" | cut -d: -f1)
[ "$(echo "$off" | wc -w)" = 1 ] || { echo "android-res.sh: reportRemovedError call not found once in $f" >&2; exit 1; }
printf '\0\0\0\0\0\0\0' | dd of="$f" bs=1 seek="$off" conv=notrunc status=none
echo "android-res.sh: $(wc -l < "$out/aars.txt") AARs, R classes for $pkg:$extra and ${#rtxt[@]} library packages"
