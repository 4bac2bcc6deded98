#!/usr/bin/env bash
# Usage: aapt.sh <basedir> <builddir> [<bundled library package>...]   (run by exec-maven-plugin in generate-sources)
# In:  <builddir>/aar-files/*.aar, copied there by maven-dependency-plugin:copy-dependencies.
# Does: unzips each AAR to <builddir>/aar/<name>/ and its classes.jar (+ libs/*.jar) into <builddir>/classes;
#       compiles src/main/res + every AAR's res/ with aapt (Android 10, API 29).
# Out: <builddir>/generated-sources/r/**/R.java  (app package + each AAR package whose R is used; constant ids)
#      <builddir>/resources.ap_                  (binary resources + manifest + assets)
#      <builddir>/generated-test-resources/robolectric/com/android/tools/test_config.properties
set -euo pipefail
base=${1:?basedir}; out=${2:?builddir}; shift 2
fw=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$fw" ] || { echo "$fw missing: apt-get install -y android-framework-res" >&2; exit 1; }

unz() { if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else mkdir -p "$2" && (cd "$2" && jar xf "$1"); fi; }
rm -rf "$out/aar"; mkdir -p "$out/aar" "$out/classes"
for f in "$out"/aar-files/*.aar; do
  d=$out/aar/$(basename "$f" .aar)
  unz "$f" "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unz "$j" "$out/classes"; fi
  done
  # aapt2-era syntax that aapt 1 rejects:
  #  <id name="x"/>                          -> <item type="id" name="x"/>   ("Found tag id where item is expected")
  #  <attr format="float" name="android:x"/> -> <attr name="android:x"/>    ("Attribute "android:x" has already been defined")
  #  <dimen name="x">30%</dimen>             -> <item type="dimen" format="fraction" ...> ("Fraction types not allowed")
  if [ -d "$d/res" ]; then
    #  resources for API >= 30 reference framework resources aapt 10 lacks
    #  ("No resource found ... '@android:color/system_neutral1_1000'" in material's values-v31): drop them
    find "$d/res" -mindepth 1 -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])' -exec rm -rf {} +
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"( */>|>[^<]*</id>)#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
      -e 's#<dimen name="([^"]*)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
    #  forward reference "@id/x" to an id declared later in the same layout -> "@+id/x"
    #  ("No resource found that matches the given name (at 'checkedButton' with value '@id/...')")
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
  fi
done
rm -f "$out/classes/META-INF/MANIFEST.MF"

manifest=$base/src/main/AndroidManifest.xml
assets=$base/src/main/assets
pkg_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
app_pkg=$(pkg_of "$manifest")

res=(-S "$base/src/main/res")
pkgs=()
while IFS= read -r m; do
  d=${m%/AndroidManifest.xml}
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  p=$(pkg_of "$m"); [ "$p" != "$app_pkg" ] && pkgs+=("$p")
done < <(find "$out/aar" -name AndroidManifest.xml | sort)
# R only for packages whose R is referenced: by AAR classes (now in target/classes; R*.class left by an
# earlier build are skipped) or by the app's own sources ("x.y.R" / "import x.y.R;"). ~19 of 42 here;
# a full R per package costs javac ~15 s.
used=$( { grep -rhoa --include='*.class' --exclude='R.class' --exclude='R$*.class' -E '[A-Za-z0-9_/]+/R\$' "$out/classes" | sed 's#/R\$$##; s#/#.#g' || true
          grep -rhoE '[a-z][A-Za-z0-9_]*(\.[A-Za-z0-9_]+)*\.R\b' "$base/src" --include='*.java' | sed 's#\.R$##' || true
        } | sort -u)
extra=$( { printf '%s\n' "${pkgs[@]}" | sort -u | { grep -Fxf <(printf '%s\n' "$used") || true; }; printf '%s\n' "$@"; } | paste -sd: -)

rm -rf "$out/generated-sources/r"; mkdir -p "$out/generated-sources/r"
args=(package -f -m --auto-add-overlay -M "$manifest" -I "$fw" "${res[@]}"
      -J "$out/generated-sources/r" --extra-packages "$extra" -F "$out/resources.ap_")
[ -d "$assets" ] && args+=(-A "$assets")
aapt "${args[@]}"

cfg=$out/generated-test-resources/robolectric/com/android/tools
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_merged_assets=$assets
android_resource_apk=$out/resources.ap_
android_custom_package=$app_pkg
PROPS
